package com.galreto.sell.constant;

/**
 * redis常量（过期时间单位：分钟）
 */
public interface RedisConstant {

    /** 登录token的key，值为卖家openId **/
    String TOKEN_PREFIX = "token_%s";

    /** 登录token过期时间 2小时 **/
    int EXPIREDTIME = 120;

    /** 七牛上传凭证过期时间 与七牛默认的3600秒一致 **/
    int QINIU_EXPIREDTIME = 60;
}
