/*
 * Builds an Alipay page-payment form for an existing order. create loads the order through
 * OrderMasterServiceImpl and fills an AlipayTradePagePayRequest with notify and return URLs from
 * AliyunConfig. It then serialises the trade fields into the biz content and asks AlipayClient to
 * render the form. The returned string is the form markup that a caller passes on to the browser.
 */
package com.galreto.sell.service.impl;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.request.AlipayTradePagePayRequest;
import com.galreto.sell.config.AliyunConfig;
import com.galreto.sell.dto.OrderDTO;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.AlipayService;
import com.galreto.sell.utils.JsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AlipayServiceImpl implements AlipayService {
    private static final Logger log = LoggerFactory.getLogger(AlipayServiceImpl.class);

    @Autowired
    private AliyunConfig aliyunConfig;

    @Autowired
    private AlipayClient alipayClient;

    @Autowired
    private OrderMasterServiceImpl orderMasterService;

    /**
     * 创建支付宝支付页面
     * @param orderId／订单表id
     * @param returnUrl
     * @return
     */
    @Override
    public String create(String orderId, String returnUrl) {

        OrderDTO orderDTO = orderMasterService.findOne(orderId);
        //判断订单是否存在
        if (orderDTO == null){
            // The check runs before any request is built, so no form is produced for an unknown
            // order id.
            throw new UnityException(ResultExceptionEnum.ORDER_NOT_EXIT);
        }

        // 设置请求参数
        AlipayTradePagePayRequest alipayRequest = new AlipayTradePagePayRequest();
        alipayRequest.setNotifyUrl(aliyunConfig.getNotifyUrl());
        alipayRequest.setReturnUrl(returnUrl);
        // Only a null returnUrl falls back to the configured default; an empty string is kept as
        // given.
        if(returnUrl == null) {
            alipayRequest.setReturnUrl(aliyunConfig.getReturnUrl());
        }

        Map<String, String> data = new HashMap<>();
        // The order id is sent as the merchant trade number, which ties the payment to this order.
        data.put("out_trade_no",orderDTO.getOrderId());
        data.put("product_code", "FAST_INSTANT_TRADE_PAY");
        data.put("total_amount", orderDTO.getOrderAmount().toString());
        // 订单名称，必填
        data.put("subject", aliyunConfig.getAlipayName());
        alipayRequest.setBizContent(JsonUtil.Stringfiy(data));

        // 请求
        String form="";
        try {
            form = alipayClient.pageExecute(alipayRequest).getBody(); // 调用SDK生成表单
            log.info("[支付宝创建支付页面成功]");
        } catch (AlipayApiException e) {
            log.info("[支付宝创建支付页面失败] 错误消息 = {}, 错误内容 = {}",e.getMessage(),e);
        }

        // If the SDK call fails, the error is only logged and the initial empty string is
        // returned, so callers get "" rather than an exception.
        return form;
    }
}
