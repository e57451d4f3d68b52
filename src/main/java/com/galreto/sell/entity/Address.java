/*
 * JPA entity for a delivery address. Its string id has no generator, so the caller assigns it, and
 * openid ties the address to a buyer.
 */
package com.galreto.sell.entity;

import javax.persistence.Entity;
import javax.persistence.Id;

import lombok.Data;

/**
 * 收货地址
 */
@Entity
@Data
public class Address {

    @Id
    private String addressId;

    private String openid;

    /** 收货人 **/
    private String receiverName;

    private String receiverPhone;

    /** 详细地址 **/
    private String receiverAddress;
}
