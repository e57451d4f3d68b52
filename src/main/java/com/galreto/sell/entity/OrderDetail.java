/*
 * JPA entity for one line of an order, linked to its order only through the orderId string. On
 * create, the service fills the id and orderId and copies the name, price and icon from the
 * product.
 */
package com.galreto.sell.entity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * 订单详情
 */
@Entity
@Data
public class OrderDetail {

    @Id
    private String detailId;

    private String orderId;

    private String productId;

    private String productName;

    private BigDecimal productPrice;

    /** 购买数量 **/
    private Integer productQuantity;

    private String productIcon;

    private Date createTime;

    private Date updateTime;
}
