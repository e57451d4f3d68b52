/*
 * Holds one product's view fields for JSON output through Jackson. The three photo strings are
 * written through Json2ObjectSerializer, productIcon is written under the key "icon", and
 * productRate stays 1 unless it is set.
 */
package com.galreto.sell.viewData;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galreto.sell.utils.serializer.Json2ObjectSerializer;
import lombok.Data;

import java.math.BigDecimal;

/**
 * Lombok generates getters, setters, equals, hashCode and toString for every field, and Jackson
 * reads the fields through these getters.
 */
@Data
public class ProductInfoData {
    /** 产品ID **/
    private String productId;

    /** 产品名称 **/
    private String productName;

    /** 产品折扣 **/
    private BigDecimal productRate = new BigDecimal(1);

    /** 产品价格 **/
    private BigDecimal productPrice;

    /** 产品描述 **/
    private String productDescription;

    /** 小模特图片 **/
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String smallModelPhoto;

    /** 超模图片 **/
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String superModelPhoto;

    /** 详情页图片 **/
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String detailPhoto;

    /** 产品小图标 **/
    @JsonProperty("icon")
    private String productIcon;

}
