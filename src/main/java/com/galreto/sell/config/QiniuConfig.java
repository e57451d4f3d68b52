/*
 * Holds the Qiniu credentials and target bucket, bound from properties under the qiniu prefix.
 * QiniuUptokenUtil reads all three fields to sign upload tokens.
 */
package com.galreto.sell.config;

import lombok.Data;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 七牛云配置
 */
@Data
@Component
@ConfigurationProperties(prefix = "qiniu")
public class QiniuConfig {

    private String accessKey;

    private String secretKey;

    /** 存储空间名 **/
    private String bucket;
}
