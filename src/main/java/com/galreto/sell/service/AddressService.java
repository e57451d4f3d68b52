/*
 * Declares address lookups by address id or by owner open id, plus saving and deleting addresses.
 */
package com.galreto.sell.service;

import com.galreto.sell.entity.Address;

import java.util.List;

public interface AddressService {
    Address findByAddressId(String addressId);
    Address save(Address address);
    void deleteByAddressId(String addressId);
    List<Address> findByOpenId(String openId);
}
