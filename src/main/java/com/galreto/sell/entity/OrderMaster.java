/*
 * JPA entity for one order's header row, keyed by the orderId string. @DynamicUpdate makes
 * Hibernate write only the changed columns on update, and Lombok's @Data generates the accessors,
 * equals and hashCode.
 */
package com.galreto.sell.entity;

import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

import org.hibernate.annotations.DynamicUpdate;

/**
 * 订单
 */
@Entity
@DynamicUpdate
@Data
public class OrderMaster {

    @Id
    private String orderId;

    private String buyerName;

    private String buyerPhone;

    private String buyerAddress;

    private String buyerOpenid;

    /** 订单总金额 **/
    private BigDecimal orderAmount;

    /** 订单状态，默认新订单 **/
    private Integer orderStatus;

    /** 支付状态，默认等待支付 **/
    private Integer payStatus;

    private Date createTime;

    private Date updateTime;
}
