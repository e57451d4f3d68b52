/*
 * JPA entity for one cart line: a user's openId, a copy of the product's name, price, rate, stock,
 * colour, size and images, and the quantity chosen. Lombok generates the accessors, equals,
 * hashCode and toString.
 */
package com.galreto.sell.entity;

import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galreto.sell.utils.serializer.Json2ObjectSerializer;

import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * 购物车
 */
@Entity
@Data
public class ShoppingCart {

    @Id
    private String cartId;

    private String openId;

    private String productId;

    private String productName;

    private BigDecimal productPrice;

    private BigDecimal productRate;//折扣率

    private Integer productQuantity;

    private Integer productStock;

    private String productColor;

    private String productSize;

    private String productIcon; //小图标

    /**
     * When Jackson writes this object, it passes the stored string to Json2ObjectSerializer
     * instead of writing it as plain text.
     */
    @JsonSerialize(using = Json2ObjectSerializer.class) //json 转对象
    private String smallModelPhoto; //缩略图数组



}
