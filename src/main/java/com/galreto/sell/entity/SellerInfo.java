/*
 * JPA entity for a seller's profile, keyed by an assigned string id. It refers to an Address only
 * through the addressId string, with no JPA relation.
 */
package com.galreto.sell.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * 卖家信息
 */
@Entity
@Data
public class SellerInfo {

    @Id
    private String sellerId;

    private String openId;

    private String nickname;

    private String country;

    /** 个性签名 **/
    private String signature;

    /** 性别 0无 1男 2女 **/
    private Integer sex;

    private String sexDesc;

    /** 头像 **/
    private String headImgUrl;

    private String addressId;
}
