/*
 * Declares product queries, saving, deleting, stock changes driven by cart lines, and shelving,
 * with caching in the "product" cache.
 */
package com.galreto.sell.service;

import com.galreto.sell.dto.CartDTO;
import com.galreto.sell.dto.ProductAndPageDTO;
import com.galreto.sell.entity.ProductInfo;

import java.util.List;

import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.data.domain.Page;

@CacheConfig(cacheNames = "product")
public interface ProductService {

    ProductInfo findOne(String productId);

    //查询所有在架的商品列表

    @Cacheable(key = "1")
    List<ProductInfo> findByProductStatus(Integer productStatus);

    
    //查询所有商品信息
    Page<ProductInfo> findAll(ProductAndPageDTO productAndPageDTO);

    //条件查询商品信息
    List<ProductInfo> findProductByCondition(ProductAndPageDTO productAndPageDTO);

    //列表页面根据商品ID查询商品
    List<ProductInfo> findByProductIdIn(List<String> productIdList);

    //保存商品
    @CacheEvict(key = "1")
    ProductInfo save(ProductInfo productInfo);

    //商品的删除
    void deleteByProductId(String productId);

    //修改库存
    void increatStock(List<CartDTO> cartDTOList);

    //减库存
    void decIncreatStock(List<CartDTO> cartDTOList);

    /**
     * Like save, shelving and unshelving evict key "1", the same constant key under which the
     * status list is cached, so the next status query reloads from the store.
     */
    @CacheEvict(key = "1")
    ProductInfo onSale(String productId);

    @CacheEvict(key = "1")
    ProductInfo offSale(String productId);
}
