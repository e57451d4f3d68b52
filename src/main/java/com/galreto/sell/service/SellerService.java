/*
 * Declares seller lookup by open id, saving a seller, and attaching an address to a seller.
 */
package com.galreto.sell.service;

import com.galreto.sell.entity.Address;
import com.galreto.sell.entity.SellerInfo;

public interface SellerService {
    SellerInfo findSellerInfoByOpenId(String openId);
    SellerInfo saveAddress(Address address);
    SellerInfo save(SellerInfo sellerInfo);
}
