/*
 * Implements the category service directly over ProductCategoryRepository, and the class-level
 * @Transactional runs every public method in a Spring transaction. Reads and saves delegate to the
 * repository unchanged, while deletion checks that the category exists first.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.entity.ProductCategory;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.ProductCategoryRepository;
import com.galreto.sell.service.CategoryService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional
public class CategoryServiceImpl implements CategoryService{

    @Autowired
    private ProductCategoryRepository respository;

    @Override
    public ProductCategory findOne(Integer categoryId) {
        // Optional.get throws NoSuchElementException when no category has this id, so this method
        // never returns null.
        return respository.findById(categoryId).get();
    }

    @Override
    public List<ProductCategory> findAll(){
        return respository.findAll();
    }

    @Override
    public List<ProductCategory> findByCategoryTypeIn(List<Integer> categoryTypeList) {
        return respository.findByCategoryTypeIn(categoryTypeList);
    }

    //存储新的类目
    @Override
    public ProductCategory save(ProductCategory productCategory) {
        return respository.save(productCategory);
    }

    //分页查询所有类目
    @Override
    public Page<ProductCategory> findList(Pageable pageable) {
        return respository.findAll(pageable);
    }

    //删除类目，类目不存在时抛出异常
    @Override
    public void deleteByCategoryId(Integer categoryId) {

        // A null id is rejected before the repository is touched.
        if (categoryId == null){
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }

        // The existence lookup turns the delete of an unknown id into a UnityException carrying
        // CATEGORY_NOT_EXIT.
        ProductCategory productCategory = respository.findByCategoryId(categoryId);
        if (productCategory == null){
            throw new UnityException(ResultExceptionEnum.CATEGORY_NOT_EXIT);
        }

        // Runs in the same transaction as the lookup above, so the check and the delete happen
        // together.
        respository.deleteByCategoryId(categoryId);
    }
}
