/*
 * Exposes the shopping-cart operations under seller/cart: listing every cart row, saving one cart
 * built from a CartDTO, and deleting a batch of carts. Each handler hands its input straight to
 * ShoppingCartService and wraps the result, or nothing for deletes, in the common ResultData
 * success wrapper, so failures reach the client only as exceptions thrown by the service.
 */
package com.galreto.sell.controller;

import com.galreto.sell.dto.CartDTO;
import com.galreto.sell.entity.ShoppingCart;
import com.galreto.sell.service.ProductService;
import com.galreto.sell.service.ShoppingCartService;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("seller/cart")
public class ShoppingCartController {

    private static final Logger log = LoggerFactory.getLogger(ShoppingCartController.class);

    @Autowired
    private ShoppingCartService shoppingCartService;

    @Autowired
    private ProductService productService;

    @GetMapping("/list")
    public ResultData<ShoppingCart> findList(){
        List<ShoppingCart> shoppingCartList = shoppingCartService.findAll();
        return resultDataUtil.success(shoppingCartList);
    }

    @PostMapping("save")
    public ResultData<ShoppingCart> save(@RequestBody CartDTO cartDTO){
        // The caller receives the ShoppingCart the service returns, not the request DTO it sent.
        ShoppingCart result = shoppingCartService.save(cartDTO);
        return resultDataUtil.success(result);
    }

    @PostMapping("deleteByCartId")
    public ResultData deleteByCartId(@RequestBody List<CartDTO> cartDTOList){
        // The whole list goes to the service in one call, and the reply carries no data, so
        // callers learn nothing about how many carts matched.
        shoppingCartService.deleteShoppingCartByCartIdIn(cartDTOList);
        return resultDataUtil.success();
    }

}
