/*
 * Product catalogue service over ProductInfoRepository: lookups by id, status and id list,
 * filtered and paged searches, save and delete, stock changes and listing status changes. Searches
 * build JPA Specifications from a ProductAndPageDTO, adding a predicate only for each filled
 * field. The delete and stock methods each run in their own transaction, so an exception on any
 * item undoes what was already changed for earlier items. Missing products are reported by
 * throwing UnityException with PRODUCT_NOT_EXIT, except in findOne, which returns null.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.dto.CartDTO;
import com.galreto.sell.dto.ProductAndPageDTO;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.enums.ProductStatusEnum;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.ProductInfoRepository;
import com.galreto.sell.service.ProductService;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
public class ProductServiceImpl implements ProductService {

    @Autowired
    private ProductInfoRepository respository;

    /**
     * 查询商品详细信息
     * @param id
     * @return
     */
    @Override
    public ProductInfo findOne(String id) {
        // An absent id gives null rather than an exception; the cart service tests for that null
        // before building a cart row.
        return respository.findById(id).orElse(null);
    }

    /**
     * * 根据商品上下架状态查询商品
     * @param status
     * @return
     */
    @Override
    public List<ProductInfo> findByProductStatus(Integer status) {
        return respository.findByProductStatus(status);
    }

    /**
     * 条件搜索商品
     * @param productAndPageDTO
     * @return
     */
    @Override
    public List<ProductInfo> findProductByCondition(ProductAndPageDTO productAndPageDTO) {

        Specification<ProductInfo> specification = new Specification<ProductInfo>() {
            @Nullable
            @Override
            public Predicate toPredicate(Root<ProductInfo> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> predicates = new ArrayList<>();
                // Name matching is a substring LIKE: "tea" becomes "%tea%" and matches "green tea
                // cake".
                if(!StringUtils.isEmpty(productAndPageDTO.getProductName())){
                    predicates.add(criteriaBuilder.like(root.get("productName"), "%"+productAndPageDTO.getProductName()+"%"));
                }
                if(!StringUtils.isEmpty(productAndPageDTO.getStartDate())) {
                    predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("createTime"), productAndPageDTO.getStartDate()));
                }

                if(!StringUtils.isEmpty(productAndPageDTO.getEndDate())) {
                    predicates.add(criteriaBuilder.lessThanOrEqualTo(root.get("createTime"), productAndPageDTO.getEndDate()));
                }

                // With no filled fields the predicate array is empty and and() yields an
                // always-true conjunction, so every product is returned.
                return criteriaBuilder.and(predicates.toArray((new Predicate[predicates.size()])));
            }
        };
        return respository.findAll(specification);
    }

    /**
     * 条件搜索商品加分页
     * @param productAndPageDTO
     * @return
     */
    @Override
    public Page<ProductInfo> findAll(ProductAndPageDTO productAndPageDTO) {
        // The DTO page is 1-based while PageRequest is 0-based: page 1 with size 10 requests index
        // 0, rows 0 to 9; page 0 gives index -1, which PageRequest rejects.
        PageRequest pageRequest = new PageRequest(productAndPageDTO.getPage() - 1, productAndPageDTO.getSize());
        Specification<ProductInfo> specification = new Specification<ProductInfo>() {
            @Nullable
            @Override
            public Predicate toPredicate(Root<ProductInfo> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> predicates = new ArrayList<>();
                if(!StringUtils.isEmpty(productAndPageDTO.getProductName())){
                    predicates.add(criteriaBuilder.like(root.get("productName"), "%"+productAndPageDTO.getProductName()+"%"));
                }
                // Category is compared by equality and is applied only when the DTO carries a
                // category type.
                if (productAndPageDTO.getCategoryType() != null && ! StringUtils.isEmpty(String.valueOf(productAndPageDTO.getCategoryType()))){
                    predicates.add(criteriaBuilder.equal(root.get("categoryType"),productAndPageDTO.getCategoryType()));
                }
                if(!StringUtils.isEmpty(productAndPageDTO.getStartDate())) {
                    predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("createTime"), productAndPageDTO.getStartDate()));
                }

                if(!StringUtils.isEmpty(productAndPageDTO.getEndDate())) {
                    predicates.add(criteriaBuilder.lessThanOrEqualTo(root.get("createTime"), productAndPageDTO.getEndDate()));
                }

                // Same filters as findProductByCondition plus category; when none are filled the
                // pages run over all products.
                return criteriaBuilder.and(predicates.toArray((new Predicate[predicates.size()])));
            }
        };
        return respository.findAll(specification,pageRequest);
    }

    /**
     * 根据商品ProductId eg
     * @param list
     * @return
     */
    @Override
    public List<ProductInfo> findByProductIdIn(List<String> list) {
        return respository.findByProductIdIn(list);
    }

    /**
     * 保存
     * @param productInfo
     * @return
     */
    @Override
    public ProductInfo save(ProductInfo productInfo) {
        return respository.save(productInfo);
    }

    /**
     * 删除商品
     * @param productId
     */
    @Override
    @Transactional
    public void deleteByProductId(String productId) {
        // Existence is checked before deleting so an unknown id fails with PRODUCT_NOT_EXIT
        // instead of silently deleting nothing.
        if (productId == null) {
            throw new UnityException(ResultExceptionEnum.PARAM_ERROR);
        }
        ProductInfo productInfo = respository.findById(productId).orElse(null);
        if (productInfo == null) {
            throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
        }
        // Runs inside the method's transaction, which Spring Data derived delete queries need.
        respository.deleteByProductId(productId);
    }

    /**
     * 加库存
     * @param cartDTOList
     */
    @Override
    @Transactional
    public void increatStock(List<CartDTO> cartDTOList) {
        // Items are processed in list order; if a later product is missing, the thrown exception
        // rolls back the stock already raised for earlier items.
        for (CartDTO cartDTO : cartDTOList) {
            ProductInfo productInfo = respository.findById(cartDTO.getProductId()).orElse(null);
            if (productInfo == null) {
                throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
            }
            // Example: a stock of 5 with a cart quantity of 3 saves 8.
            Integer result = productInfo.getProductStock() + cartDTO.getProductQuantity();
            productInfo.setProductStock(result);
            respository.save(productInfo);
        }
    }

    /**
     * 减库存
     * @param cartDTOList
     */
    @Override
    @Transactional
    public void decIncreatStock(List<CartDTO> cartDTOList) {
        for (CartDTO cartDTO : cartDTOList) {
            ProductInfo productInfo = respository.findById(cartDTO.getProductId()).orElse(null);
            if (productInfo == null) {
                throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
            }
            // Example: a stock of 5 minus a quantity of 7 gives -2, which is rejected below; the
            // exception also rolls back decrements already saved for earlier items in the list.
            Integer result = productInfo.getProductStock() - cartDTO.getProductQuantity();
            if (result < 0){
                throw new UnityException(ResultExceptionEnum.PRODUCT_STOCK_ERROR);
            }
            productInfo.setProductStock(result);
            respository.save(productInfo);
        }
    }

    /**
     * 上架
     * @param productId
     * @return
     */
    @Override
    public ProductInfo onSale(String productId) {
        ProductInfo productInfo = respository.findById(productId).orElse(null);
        if (productInfo == null) {
            throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
        }
        // Listing an already listed product is an error rather than a no-op, so this status check
        // has to come before the update.
        if (productInfo.getProductStatus().equals(ProductStatusEnum.UP.getCode())){
            throw new UnityException(ResultExceptionEnum.PRODUCT_STATUS_ERROR);
        }
        productInfo.setProductStatus(ProductStatusEnum.UP.getCode());
        return respository.save(productInfo);
    }

    /**
     * 下架
     * @param productId
     * @return
     */
    @Override
    public ProductInfo offSale(String productId) {
        ProductInfo productInfo = respository.findById(productId).orElse(null);
        if (productInfo == null) {
            throw new UnityException(ResultExceptionEnum.PRODUCT_NOT_EXIT);
        }
        // Mirror of onSale: a product that is already down cannot be taken down again.
        if (productInfo.getProductStatus().equals(ProductStatusEnum.DOWM.getCode())){
            throw new UnityException(ResultExceptionEnum.PRODUCT_STATUS_ERROR);
        }
        productInfo.setProductStatus(ProductStatusEnum.DOWM.getCode());
        return respository.save(productInfo);
    }

}
