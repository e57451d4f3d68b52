/*
 * Spring Data JPA repository for Address entities keyed by a String. Its lookups and its delete
 * are derived from the method names.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.Address;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;

public interface AddressRepository extends JpaRepository<Address,String> {
    void deleteByAddressId(String addressId);

    List<Address> findByOpenid(String openid);
    Address findByAddressId(String addressId);
}
