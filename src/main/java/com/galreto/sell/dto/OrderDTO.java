/*
 * Holds an order header together with its detail lines, the shape OrderMasterServiceImpl takes in
 * and returns. The status fields hold codes from OrderStatusEnum and PayStatusEnum.
 */
package com.galreto.sell.dto;

import com.galreto.sell.entity.OrderDetail;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;

import lombok.Data;

/**
 * 订单（含订单详情）
 */
@Data
public class OrderDTO {

    private String orderId;

    private String buyerName;

    private String buyerPhone;

    private String buyerAddress;

    private String buyerOpenid;

    /**
     * On create, the service recomputes this amount from stored product prices and overwrites any
     * value the client sent.
     */
    private BigDecimal orderAmount;

    /** 订单状态 **/
    private Integer orderStatus;

    /** 支付状态 **/
    private Integer payStatus;

    private Date createTime;

    private Date updateTime;

    private List<OrderDetail> orderDetailList;
}
