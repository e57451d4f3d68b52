/*
 * Declares category reads, paging, saving and deleting, with cache settings tied to the shared
 * "category" cache.
 */
package com.galreto.sell.service;

import com.galreto.sell.entity.ProductCategory;

import java.util.List;

import org.springframework.cache.annotation.CacheConfig;
import org.springframework.cache.annotation.CacheEvict;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;

@CacheConfig(cacheNames = "category")
public interface CategoryService {
    ProductCategory findOne(Integer categoryId);

    List<ProductCategory> findAll();

    Page<ProductCategory> findList(Pageable pageable);

    /**
     * Each call of this lookup evicts the single entry under key "1" of the category cache, as
     * save and delete below also do.
     */
    @CacheEvict(key = "1")
    List<ProductCategory> findByCategoryTypeIn(List<Integer> categoryTypeList);

    @CacheEvict(key = "1")
    ProductCategory save(ProductCategory productCategory);

    //删除类目，类目不存在时抛出异常
    @CacheEvict(key = "1")
    void deleteByCategoryId(Integer categoryId);

    
}
