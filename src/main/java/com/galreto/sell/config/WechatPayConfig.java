/*
 * Builds the BestPayServiceImpl bean used for WeChat H5 payments from the account values held in
 * WechatAccountConfig.
 */
package com.galreto.sell.config;

import com.lly835.bestpay.config.WxPayH5Config;
import com.lly835.bestpay.service.impl.BestPayServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微信支付
 */
@Configuration
public class WechatPayConfig {

    @Bean
    public BestPayServiceImpl bestPayService(WechatAccountConfig accountConfig) {
        WxPayH5Config wxPayH5Config = new WxPayH5Config();
        // The app id and secret are the same mp values that WechatMpConfig uses, so payments and
        // template messages run under one official account. The merchant id, merchant key and
        // notify URL apply to payments only.
        wxPayH5Config.setAppId(accountConfig.getMpAppId());
        wxPayH5Config.setAppSecret(accountConfig.getMpAppSecret());
        wxPayH5Config.setMchId(accountConfig.getMchId());
        wxPayH5Config.setMchKey(accountConfig.getMchKey());
        wxPayH5Config.setNotifyUrl(accountConfig.getNotifyUrl());

        BestPayServiceImpl bestPayService = new BestPayServiceImpl();
        bestPayService.setWxPayH5Config(wxPayH5Config);
        return bestPayService;
    }
}
