/*
 * Finds the products that appear in order details created within an optional date range. A JPA
 * Specification filters OrderDetail rows on createTime, the matching rows are reduced to their
 * product ids, and ProductService turns those ids into ProductInfo records, which are what this
 * search returns rather than the order details themselves.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.dto.ProductAndPageDTO;
import com.galreto.sell.entity.OrderDetail;
import com.galreto.sell.entity.ProductInfo;
import com.galreto.sell.respository.OrderDetailRepository;
import com.galreto.sell.service.ProductDetailService;
import com.galreto.sell.service.ProductService;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.persistence.criteria.CriteriaBuilder;
import javax.persistence.criteria.CriteriaQuery;
import javax.persistence.criteria.Predicate;
import javax.persistence.criteria.Root;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class ProductDetailServiceImpl implements ProductDetailService {

    private static final Logger log = LoggerFactory.getLogger(ProductDetailServiceImpl.class);

    @Autowired
    private OrderDetailRepository orderDetailRepository;

    @Autowired
    private ProductService productService;

    /**
     * 根据条件搜索订单详情
     * @param productAndPageDTO
     * @return
     */
    @Override
    public List<ProductInfo> findOrderDetailByCondition(ProductAndPageDTO productAndPageDTO) {
        // Each bound is added only when the DTO supplies it, so a request with just an end date
        // yields createTime <= end, and one with neither date matches every order detail.
        Specification<OrderDetail> specification = new Specification<OrderDetail>() {
            @Nullable
            @Override
            public Predicate toPredicate(Root<OrderDetail> root, CriteriaQuery<?> criteriaQuery, CriteriaBuilder criteriaBuilder) {
                List<Predicate> predicates = new ArrayList<>();

                if(!StringUtils.isEmpty(productAndPageDTO.getStartDate())) {
                    predicates.add(criteriaBuilder.greaterThanOrEqualTo(root.get("createTime"), productAndPageDTO.getStartDate()));
                }

                if(!StringUtils.isEmpty(productAndPageDTO.getEndDate())) {
                    predicates.add(criteriaBuilder.lessThanOrEqualTo(root.get("createTime"), productAndPageDTO.getEndDate()));
                }

                // and() over an empty array is an always-true conjunction, which is why a request
                // without dates applies no filtering at all.
                return criteriaBuilder.and(predicates.toArray((new Predicate[predicates.size()])));
            }
        };
        List<OrderDetail> orderDetailList = orderDetailRepository.findAll(specification);
        // One id is taken per order detail, so a product ordered several times contributes its id
        // several times.
        List<String> productIdList = orderDetailList.stream().map(e -> e.getProductId()).collect(Collectors.toList());
        List<ProductInfo> productInfoList = productService.findByProductIdIn(productIdList);
        return productInfoList;
    }
}
