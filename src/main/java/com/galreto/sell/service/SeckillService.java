package com.galreto.sell.service;

public interface SeckillService {

    /**
     * 查询秒杀活动详情
     * @param productId
     * @return
     */
    String querySecKillProductInfo(String productId);

    /**
     * 秒杀的核心业务
     * 要加入AOP切面控制行为每次都会删除缓存中的number
     * @param productId
     */
    void orderProductMockDiffUser(String productId);
}
