/*
 * Declares one condition query that returns the products matched by a ProductAndPageDTO.
 */
package com.galreto.sell.service;

import com.galreto.sell.dto.ProductAndPageDTO;
import com.galreto.sell.entity.ProductInfo;

import java.util.List;

public interface ProductDetailService {
    List<ProductInfo> findOrderDetailByCondition(ProductAndPageDTO productAndPageDTO);
}
