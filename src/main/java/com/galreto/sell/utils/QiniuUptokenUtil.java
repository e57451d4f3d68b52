/*
 * Gives static code access to the Spring-managed QiniuConfig: Spring calls the instance setter,
 * which stores the config in a static field. getUptoken therefore works only after this component
 * has been created, and before that it fails with NullPointerException.
 */
package com.galreto.sell.utils;

import com.galreto.sell.config.QiniuConfig;
import com.qiniu.util.Auth;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * 七牛上传凭证，由配置的accessKey、secretKey和bucket在本地计算
 */
@Component
public class QiniuUptokenUtil {

    private static QiniuConfig qiniuConfig;

    @Autowired
    public void setQiniuConfig(QiniuConfig qiniuConfig) {
        QiniuUptokenUtil.qiniuConfig = qiniuConfig;
    }

    public static String getUptoken() {
        Auth auth = Auth.create(qiniuConfig.getAccessKey(), qiniuConfig.getSecretKey());
        return auth.uploadToken(qiniuConfig.getBucket());
    }
}
