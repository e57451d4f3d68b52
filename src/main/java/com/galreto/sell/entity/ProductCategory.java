/*
 * JPA entity for a product category. The database identity column generates the numeric id, and
 * @DynamicUpdate makes Hibernate's UPDATE list only the columns that changed.
 */
package com.galreto.sell.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;

import lombok.Data;

import org.hibernate.annotations.DynamicUpdate;

/**
 * 类目
 */
@Entity
@DynamicUpdate
@Data
public class ProductCategory {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer categoryId;

    /** 类目名字 **/
    private String categoryName;

    /** 类目编号 **/
    private Integer categoryType;

    private Date createTime;

    private Date updateTime;
}
