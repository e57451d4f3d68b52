/*
 * Unchecked exception that carries a numeric code next to its message. It can be built from a
 * ResultExceptionEnum constant, copying that constant's msg and code, or from any code and message
 * given directly.
 */
package com.galreto.sell.exception;

import com.galreto.sell.enums.ResultExceptionEnum;

/**
 * 统一的异常处理
 */
public class UnityException extends RuntimeException {
    private Integer code;

    public UnityException(ResultExceptionEnum resultExceptionEnum) {
        super(resultExceptionEnum.getMsg());
        this.code = resultExceptionEnum.getCode();
    }

    public UnityException(Integer code, String msg) {
        super(msg);
        this.code = code;
    }

    public Integer getCode() {
        return code;
    }
}
