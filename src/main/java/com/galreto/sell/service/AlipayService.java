package com.galreto.sell.service;

public interface AlipayService {

    /**
     * 创建支付宝支付页面并获得支付宝页面html返回
     * @param orderId／订单表id
     * @param returnUrl
     * @return
     */
    String create(String orderId,String returnUrl);
}
