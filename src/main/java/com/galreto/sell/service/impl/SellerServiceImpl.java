/*
 * Reads and saves SellerInfo records through SellerInfoRepository, looking them up by openid.
 * saveAddress loads the stored record for the address's openid, copies the address id onto it and
 * saves it. It throws UnityException with USER_NOT_EXIT when no record is found. save persists the
 * given record unchanged, and each method returns the repository's result.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.entity.Address;
import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.SellerInfoRepository;
import com.galreto.sell.service.SellerService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.ObjectUtils;

@Service
public class SellerServiceImpl implements SellerService {

    private static final Logger log = LoggerFactory.getLogger(SellerServiceImpl.class);

    @Autowired
    private SellerInfoRepository repository;

    /**
     * 根据openid找用户信息
     * @param openId
     * @return
     */
    @Override
    public SellerInfo findSellerInfoByOpenId(String openId) {
        // Unlike saveAddress, this has no existence check and passes the repository's result
        // straight back.
        return repository.findByOpenId(openId);
    }

    /**
     * 保存地址
     * @param address
     * @return
     */
    @Override
    public SellerInfo saveAddress(Address address) {
        SellerInfo sellerInfo = repository.findByOpenId(address.getOpenid());
        // isEmpty is true for null, so an unknown openid stops here before setAddressId is
        // reached.
        if (ObjectUtils.isEmpty(sellerInfo)){
            log.info("[当前用户不存在] = {}",address.getOpenid());
            throw new UnityException(ResultExceptionEnum.USER_NOT_EXIT);
        }
        // Only the address id changes, and every other field keeps the value loaded from the
        // repository.
        sellerInfo.setAddressId(address.getAddressId());
        SellerInfo result = repository.save(sellerInfo);
        return result;
    }

    /**
     * 保存用户信息
     * @param sellerInfo
     * @return
     */
    @Override
    public SellerInfo save(SellerInfo sellerInfo) {
        // Returns the instance handed back by the repository rather than the argument.
        SellerInfo result = repository.save(sellerInfo);
        return result;
    }

}
