/*
 * Keeps user addresses by passing each call to AddressRepository, and gives an address without an
 * id a generated key before saving it.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.entity.Address;
import com.galreto.sell.respository.AddressRepository;
import com.galreto.sell.service.AddressService;
import com.galreto.sell.utils.KeyUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.StringUtils;

@Service
@Transactional
public class AddressServiceImpl implements AddressService {

    @Autowired
    private AddressRepository addressRepository;

    @Override
    public Address findByAddressId(String addressId) {
        return addressRepository.findByAddressId(addressId);
    }

    @Override
    public Address save(Address address) {
        // isEmpty treats both null and "" as missing, so either gets a fresh key from KeyUtil; a
        // non-empty id is passed through unchanged.
        if(StringUtils.isEmpty(address.getAddressId())){
            address.setAddressId(KeyUtil.getUniqueKey());
        }
        return addressRepository.save(address);
    }

    @Override
    public void deleteByAddressId(String addressId) {
        addressRepository.deleteByAddressId(addressId);

    }

    @Override
    public List<Address> findByOpenId(String openId) {
        // Returns the repository's openid match list as is, with no filtering or sorting here.
        return addressRepository.findByOpenid(openId);
    }
}
