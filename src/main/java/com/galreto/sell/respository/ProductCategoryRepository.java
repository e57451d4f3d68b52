/*
 * JPA repository for ProductCategory keyed by an Integer, with lookups by a list of types, by a
 * single type or by id, and a delete by id.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.ProductCategory;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

/**
 * 类目接口继承JpaRepository实现简单的CRUD
 * 传入的参数的实体名和实体的主键
 */
public interface ProductCategoryRepository extends JpaRepository<ProductCategory,Integer> {

    /*
        由方法名生成sql
        select *from product_category where categoryType in （？）
     */
    List<ProductCategory> findByCategoryTypeIn(List<Integer> type);

    /**
     * Native SQL on the product_category table, where ?1 binds categoryType. It returns null when
     * no row matches and fails when more than one row matches.
     */
    @Query(value="select * from product_category where category_type =?1 ",nativeQuery = true)
    ProductCategory  findByCategoryType(Integer categoryType);

  ProductCategory findByCategoryId(Integer categoryId);
  /**
   * Derived delete: it loads the matching entity, then removes it, so it needs an active
   * transaction.
   */
  void deleteByCategoryId(Integer categoryId);

}
