/*
 * JPA entity for one product row, keyed by productId, that Jackson also serializes to JSON. Size,
 * color and the three photo fields are stored as Strings and written through
 * Json2ObjectSerializer. In the JSON output, size and color are renamed productSizes and
 * productColors. Both timestamps are written through Date2SimpleFormatSerializer.
 */
package com.galreto.sell.entity;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;
import com.galreto.sell.utils.serializer.Date2SimpleFormatSerializer;
import com.galreto.sell.utils.serializer.Json2ObjectSerializer;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

import org.hibernate.annotations.DynamicUpdate;

@Entity
@DynamicUpdate
@Data
public class ProductInfo implements Serializable {

    /**
     * Serializable uses this fixed serialVersionUID to check that serialized instances are
     * compatible, and they stay compatible only while it is left unchanged.
     */
    private static final long serialVersionUID = -3523277913814531332L;
    /**
     * 商品Id
     */
    @Id
    private String productId;

    /**
     * 商品名称
     */
    private String productName;

    /**
     * 商品价格
     */
    private BigDecimal productPrice;

    /**
     * 商品折扣
     */
    private BigDecimal productRate = new BigDecimal(1);

    /**
     * 商品库存
     */
    private Integer productStock;

    /**
     * 商品描述
     */
    private String productDescription;

    /**
     * 商品状态
     */
    private Integer productStatus;

    /**
     * 商品尺寸
     */
    @JsonProperty("productSizes")
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String productSize;

    /**
     * 商品颜色
     */
    @JsonProperty("productColors")
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String productColor;

    /**
     * 小模特图片
     */
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String smallModelPhoto;
    /**
     * 超模图片
     */
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String superModelPhoto;
    /**
     * 详情图片
     */
    @JsonSerialize(using = Json2ObjectSerializer.class)
    private String detailPhoto;
    /**
     * 图标
     */
    private String productIcon;

    /**
     * 商品种类编号
     */
    private Integer categoryType;

    /**
     * 创建时间
     */
    @JsonSerialize(using = Date2SimpleFormatSerializer.class)
    private Date createTime;
    /**
     * 更新时间
     */
    @JsonSerialize(using = Date2SimpleFormatSerializer.class)
    private Date updateTime;
}
