/*
 * Holds the paging, sort and creation-date filters for moment queries. The initialisers give page
 * 1 of 10 items ordered by createTime, while both date bounds start as null.
 */
package com.galreto.sell.dto;

import java.util.Date;

import lombok.Data;

/**
 * 动态查询条件，参数都可以为空（有默认值）
 */
@Data
public class MomentByConditionDTO {

    /** 页码，从1开始 **/
    private Integer start = 1;

    private Integer size = 10;

    /** 排序字段 **/
    private String sort = "createTime";

    /** 创建时间区间 **/
    private Date startDate;

    private Date endDate;
}
