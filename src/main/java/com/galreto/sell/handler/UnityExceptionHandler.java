/*
 * Catches a UnityException, including any subclass, that escapes a controller and turns it into a
 * response body that resultDataUtil.error builds from the exception's code and message. The client
 * then reads the failure as $.code and $.msg in an ordinary answer.
 */
package com.galreto.sell.handler;

import com.galreto.sell.exception.UnityException;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 统一的异常处理：UnityException 返回 {code, msg}
 */
@ControllerAdvice
public class UnityExceptionHandler {

    @ExceptionHandler(value = UnityException.class)
    @ResponseBody
    public ResultData handlerUnityException(UnityException e) {
        return resultDataUtil.error(e.getCode(), e.getMessage());
    }
}
