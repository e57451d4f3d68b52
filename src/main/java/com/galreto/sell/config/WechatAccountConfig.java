package com.galreto.sell.config;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 微信公众号和微信支付配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "wechat")
public class WechatAccountConfig {

    /** 公众平台id **/
    private String mpAppId;

    /** 公众平台密钥 **/
    private String mpAppSecret;

    /** 商户号 **/
    private String mchId;

    /** 商户密钥 **/
    private String mchKey;

    /** 微信支付异步通知地址 **/
    private String notifyUrl;

    /** 微信模版id **/
    private Map<String, String> templateId;
}
