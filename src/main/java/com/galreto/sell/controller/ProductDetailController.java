/*
 * Exposes one POST endpoint that takes a combined filter-and-paging body, passes it to
 * ProductDetailService and returns the resulting ProductInfo list inside the shared ResultData
 * success wrapper.
 */
package com.galreto.sell.controller;

import com.galreto.sell.dto.ProductAndPageDTO;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.service.ProductDetailService;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("seller/productDetail")
public class ProductDetailController {
    @Autowired
    private ProductDetailService productDetailService;

    @PostMapping("/findOrderDetailByCondition")
    public ResultData findOrderDetailByCondition(@RequestBody ProductAndPageDTO productAndPageDTO){
        // The whole DTO goes to the service unchanged, so any filtering or paging happens there,
        // and an empty list is still returned as a success.
        List<ProductInfo> productInfoList = productDetailService.findOrderDetailByCondition(productAndPageDTO);
        return resultDataUtil.success(productInfoList);
    }
}
