/*
 * Fixed catalogue of error cases, each pairing a numeric code with a message. UnityException
 * copies both values from a constant into itself when it is built, so the code travels with the
 * exception.
 */
package com.galreto.sell.enums;

public enum ResultExceptionEnum {
    /**
     * Each constant has its own code. PARAM_ERROR uses 1, and the rest run without gaps from 10 to
     * 30, so the next free code is 31.
     */
    PARAM_ERROR(1,"参数不正确"),
    PRODUCT_NOT_EXIT(10,"商品不存在"),
    PRODUCT_STOCK_ERROR(11,"商品库存不正确"),
    ORDER_NOT_EXIT(12,"订单不存在"),
    ORDERDETAIL_NOT_EXIT(13,"订单详情不存在"),
    ORDER_STATUS_ERROR(14,"订单状态错误"),
    ORDER_UPDATE_FAIL(15,"订单更新失败"),
    ORDER_DETAIL_EMPTY(16,"订单详情为空"),
    PAY_STATUS_ERROT(17,"订单支付状态不正确"),
    CART_NOT_EMPTY(18,"购物车不能为空"),
    ORDER_OWNER_ERROR(19,"该订单不属于当前用户"),
    PRODUCT_STATUS_ERROR(20,"商品状态不正确"),
    CATEGORY_TYPE_ERROR(21,"类目类型不能重复"),
    CATEGORY_NOT_EXIT(22,"类目不存在"),
    SMALL_MODEL_PHOTO_NOT_EXIT(23,"缩略图不能为空"),
    SUPER_MODEL_PHOTO_NOT_EXIT(24,"大图不能为空"),
    WECHAT_NOTIFY_MONEY_VERIFY_ERROR(25,"微信支付异步通知金额校验不通过"),
    USER_NOT_EXIT(26,"当前用户不存在"),
    ALIPAY_ERROR(27,"支付宝付款失败"),
    OPENID_NOT_EXIST(28,"用户的openId为空"),
    MOMENTID_NOT_EXIST(29,"momentid为空"),
    MOMENT_CONTENT_EMPTY(30,"发布的内容不能为空")
    ;



    /**
     * Set only in the constructor and exposed through getters, so a constant's code and message
     * never change after loading.
     */
    private Integer code;
    private String msg;

    ResultExceptionEnum(Integer code, String msg) {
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
