/*
 * Adds products to shopping carts and reads or deletes cart rows. save builds a ShoppingCart row
 * by copying the matching ProductInfo and then laying the quantity, color, size and cart id from
 * the CartDTO over it; the other methods pass straight through to ShoppingCartRepository. The
 * class-level @Transactional makes every public method run in a transaction.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.dto.CartDTO;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.entity.ShoppingCart;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.ShoppingCartRepository;
import com.galreto.sell.service.ShoppingCartService;
import com.galreto.sell.utils.KeyUtil;

import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

@Service
@Transactional
public class ShoppingCartServiceImpl implements ShoppingCartService {

    private static final Logger log = LoggerFactory.getLogger(ShoppingCartServiceImpl.class);

    @Autowired
    private ShoppingCartRepository shoppingCartRepository;

    @Autowired
    private ProductServiceImpl productService;
    /**
     * 用户添加进购物车
     * @param cartDTO
     * @return
     */
    @Override
    public ShoppingCart save(CartDTO cartDTO) {

        ProductInfo productInfo = productService.findOne(cartDTO.getProductId());
        // findOne returns null for an unknown id and ObjectUtils.isEmpty treats null as empty, so
        // an unknown product fails here before anything is built.
        if (ObjectUtils.isEmpty(productInfo)){
            throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
        }

        ShoppingCart shoppingCart = new ShoppingCart();
        // Copies every same-named property from the product; the setters after this line replace
        // whatever the copy put in those fields, so they must stay after it.
        BeanUtils.copyProperties(productInfo,shoppingCart);
        // A null cart id creates a new row under a fresh key; a supplied id makes the repository
        // save write to the row with that id.
        if (cartDTO.getCartId()==null){
            shoppingCart.setCartId(KeyUtil.getUniqueKey());
        }
        else {
            shoppingCart.setCartId(cartDTO.getCartId());
        }
        shoppingCart.setOpenId("110110");//前后端对接需要修改
        shoppingCart.setProductQuantity(cartDTO.getProductQuantity());
        shoppingCart.setProductColor(cartDTO.getProductColor());
        shoppingCart.setProductSize(cartDTO.getProductSize());
        shoppingCart.setProductIcon("");//这里需要和前端争取接口
        return shoppingCartRepository.save(shoppingCart);
    }

    /**
     * 删除购物车
     * @param cartDTOList
     */
    @Override
    public void deleteShoppingCartByCartIdIn(List<CartDTO> cartDTOList) {

        // Only the cart id of each DTO is used; its other fields are ignored.
        List<String> cartIds = cartDTOList.stream().map(e -> e.getCartId()).collect(Collectors.toList());
        shoppingCartRepository.deleteShoppingCartByCartIdIn(cartIds);

    }

    /**
     * 显示用户的购物车
     * @param openId
     * @return
     */
    @Override
    public List<ShoppingCart> findByOpenId(String openId) {
        List<ShoppingCart> shoppingCartList = shoppingCartRepository.findByOpenId(openId);
        return shoppingCartList;
    }

    /**
     * 显示用户购物车中的商品根据购物车出的商品ID
     * @param cartId
     * @return
     */
    @Override
    public List<ShoppingCart> findByCartId(String cartId) {
        List<ShoppingCart> shoppingCartList = shoppingCartRepository.findByCartId(cartId);
        return shoppingCartList;
    }
    /**
     * 查询所有的购物车商品
     * @return
     */
    @Override
    public List<ShoppingCart> findAll() {
        List<ShoppingCart> shoppingCartList = shoppingCartRepository.findAll();
        return shoppingCartList;
    }


}
