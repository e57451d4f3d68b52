/*
 * Carries product data sent from the frontend, with @NotEmpty requiring a non-empty product name
 * and price; the price arrives as a String. Fields left out of the request keep their defaults:
 * the rate is 1, the three photo lists start empty, and the status starts at the code of
 * ProductStatusEnum.UP. Lombok @Data generates the accessors, equals, hashCode and toString.
 */
package com.galreto.sell.dto.form;

import com.galreto.sell.enums.ProductStatusEnum;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.validation.constraints.NotEmpty;

import lombok.Data;

/**
 * 商品Form类
 * 把前端传过来的商品数据转化成商品对象
 */
@Data
public class ProductInfoForm {

    /**
     * productId has no validation annotation, so it may arrive null or empty.
     */
    private String productId;

    /**
     * 商品名称
     */
    @NotEmpty(message = "商品名称必填")
    private String productName;

    /**
     * 商品价格
     */
    @NotEmpty(message = "商品单价必填")
    private String productPrice;

    /**
     * 库存
     */
    private Integer productStock;

    /**
     * 商品折扣
     */
    private BigDecimal productRate = new BigDecimal(1);

    /**
     * 小模特图片
     */
    private List<Map<String, String>> smallModelPhoto = new ArrayList<>();

    /**
     * 超模图片
     */
    private List<Map<String, String>> superModelPhoto = new ArrayList<>();

    /**
     * 详情图片
     */
    private List<Map<String, String>> detailPhoto = new ArrayList<>();

    /**
     * 尺寸
     */
    private List size;

    /**
     * 颜色
     */
    private List color;

    /**
     * 描述
     */
    private String productDescription;

    /**
     * 商品状态
     */
    private Integer productStatus = ProductStatusEnum.UP.getCode();

    /**
     * 小图
     */
    private String productIcon;

    /**
     * 类目编号
     */
    private Integer categoryType;
}
