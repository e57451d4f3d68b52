/*
 * Hands Spring one AlipayClient built from two beans: AliyunConfig supplies only the gateway
 * address, while AlipayProperties, enabled here so that it gets bound, supplies the app id, the
 * private key, the gateway's public key used to check response signatures, and the sign type.
 * Request format and charset are fixed to JSON and UTF-8.
 */
package com.galreto.sell.config;

import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;

import net.guerlab.sdk.alipay.properties.AlipayProperties;

import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 支付宝客户端，网关地址取自配置 aliyun.gateway-url
 */
@Configuration
@EnableConfigurationProperties(AlipayProperties.class)
public class AlipayConfig {

    @Bean
    public AlipayClient alipayClient(AliyunConfig aliyunConfig, AlipayProperties properties) {
        return new DefaultAlipayClient(aliyunConfig.getGatewayUrl(), properties.getAppId(), properties.getPrivateKey(),
                "json", "UTF-8", properties.getAlipayPublicKey(), properties.getSignType());
    }
}
