/*
 * Product shelf states paired with integer codes and labels: 0 means on the shelf and 1 means off
 * it.
 */
package com.galreto.sell.enums;

/**
 * 商品状态
 */
public enum ProductStatusEnum {
    UP(0,"在架"),
    DOWM(1,"下架"),
    ;

    private Integer code;
    private String msg;

    ProductStatusEnum(Integer code, String msg) {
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
