package com.galreto.sell.viewData;

import lombok.Data;

/**
 * http请求返回的最外层对象
 */
@Data
public class ResultData<T> {

    /** 错误码 **/
    private Integer code;

    /** 提示信息 **/
    private String msg;

    /** 具体内容 **/
    private T data;
}
