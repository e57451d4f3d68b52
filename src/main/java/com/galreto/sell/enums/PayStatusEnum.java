/*
 * Payment states paired with the codes stored in payStatus. New orders start at WAIT (0), and pay
 * moves an order only from WAIT to SUCCESS (1).
 */
package com.galreto.sell.enums;

/**
 * 支付状态
 */
public enum PayStatusEnum {
    WAIT(0,"等待支付"),
    SUCCESS(1,"支付成功"),
    ;

    private Integer code;
    private String msg;

    PayStatusEnum(Integer code, String msg) {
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
