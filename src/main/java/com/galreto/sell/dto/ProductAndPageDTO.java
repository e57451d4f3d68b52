/*
 * Holds product search filters and paging. Unlike MomentByConditionDTO, page and size have no
 * defaults and stay null unless they are sent.
 */
package com.galreto.sell.dto;

import java.util.Date;

import lombok.Data;

/**
 * 商品搜索条件和分页
 */
@Data
public class ProductAndPageDTO {

    /** 页码，从1开始 **/
    private Integer page;

    private Integer size;

    private String productName;

    private Integer categoryType;

    /** 创建时间区间 **/
    private Date startDate;

    private Date endDate;
}
