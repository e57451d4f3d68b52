/*
 * Order states paired with the integer codes stored in orderStatus. The service moves an order
 * only out of NEW (0), either to FINISHED (1) or to CANCEL (2).
 */
package com.galreto.sell.enums;

/**
 * 订单状态
 */
public enum OrderStatusEnum {
    NEW(0,"新订单"),
    FINISHED(1,"完结"),
    CANCEL(2,"已取消"),
    ;

    private Integer code;
    private String msg;

    OrderStatusEnum(Integer code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public Integer getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
