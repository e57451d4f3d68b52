/*
 * Result codes for responses. Its one constant, SUCCESS, carries code 0 and its message.
 */
package com.galreto.sell.enums;

public enum ResultDataEnum {
    SUCCESS(0,"成功"),
    ;

    private Integer code;
    private String msg;

    ResultDataEnum(Integer code, String msg) {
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
