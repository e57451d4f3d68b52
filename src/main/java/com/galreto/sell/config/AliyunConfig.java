package com.galreto.sell.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 支付宝配置（密钥等在alipay.*，见AlipayProperties）
 */
@Data
@Component
@ConfigurationProperties(prefix = "aliyun")
public class AliyunConfig {

    /** 支付宝网关地址 **/
    private String gatewayUrl;

    /** 异步通知地址 **/
    private String notifyUrl;

    /** 支付完成后跳转的页面 **/
    private String returnUrl;

    /** 订单名称 **/
    private String alipayName;
}
