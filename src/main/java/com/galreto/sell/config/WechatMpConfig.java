/*
 * Exposes a WxMpService for the official account, configured only with the mp app id and secret
 * from WechatAccountConfig.
 */
package com.galreto.sell.config;

import me.chanjar.weixin.mp.api.WxMpInMemoryConfigStorage;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微信公众号（模版消息）
 */
@Configuration
public class WechatMpConfig {

    @Bean
    public WxMpService wxMpService(WechatAccountConfig accountConfig) {
        // In-memory storage keeps the fetched access token inside this process, so each running
        // instance of the application obtains and refreshes its own.
        WxMpInMemoryConfigStorage configStorage = new WxMpInMemoryConfigStorage();
        configStorage.setAppId(accountConfig.getMpAppId());
        configStorage.setSecret(accountConfig.getMpAppSecret());

        WxMpService wxMpService = new WxMpServiceImpl();
        wxMpService.setWxMpConfigStorage(configStorage);
        return wxMpService;
    }
}
