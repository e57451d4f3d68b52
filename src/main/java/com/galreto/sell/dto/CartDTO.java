/*
 * Carries one cart line: product id, quantity, color, size and cart id, with Lombok @Data
 * generating accessors, equals, hashCode and toString.
 */
package com.galreto.sell.dto;

import lombok.Data;

/**
 * 购物车
 */
@Data
public class CartDTO {

    /**
     * 商品Id.
     */
    private String productId;

    /**
     * 购买数量.
     */
    private Integer productQuantity;

    /**
     * 商品颜色.
     */
    private String productColor;

    /**
     * 商品尺寸.
     */
    private String productSize;

    private String cartId;

    /**
     * Sets only id and quantity; color, size and cartId stay null.
     */
    public CartDTO(String productId, Integer productQuantity) {
        this.productId = productId;
        this.productQuantity = productQuantity;
    }

    private CartDTO(){

    }


}
