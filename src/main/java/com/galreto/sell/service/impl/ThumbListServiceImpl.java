/*
 * Records and removes likes on moments. Saving fills the like from the liker's seller profile and
 * stamps it with the current time, and deleting removes the like matched by liker and moment. In
 * both cases a like by the moment's own author sets or clears the moment's thumbsUpBySelf flag so
 * that it follows the like.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.entity.moment.Moment;
import com.galreto.sell.entity.moment.ThumbList;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.MomentRepository;
import com.galreto.sell.respository.ThumbListRespository;
import com.galreto.sell.service.SellerService;
import com.galreto.sell.service.ThumbListService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 点赞
 */
@Service
public class ThumbListServiceImpl implements ThumbListService {

    @Autowired
    private ThumbListRespository thumbListRespository;

    @Autowired
    private SellerService sellerService;

    @Autowired
    private MomentRepository momentRepository;

    @Override
    public void SaveThumbList(ThumbList thumbList) {
        // The open id is required first because it drives both the seller lookup and the
        // comparison with the moment's author.
        if (thumbList.getOpenId() == null) {
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        SellerInfo sellerInfo = sellerService.findSellerInfoByOpenId(thumbList.getOpenId());
        // Copies same-named seller fields onto the like; the picture and creation time set further
        // down come after this copy, so they replace whatever it wrote.
        BeanUtils.copyProperties(sellerInfo, thumbList);
        Moment moment = momentRepository.findByMomentId(thumbList.getMomentId());
        if (moment == null) {
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }
        // When the liker's open id equals the moment's open id the flag becomes 1; likes from
        // other users leave the moment untouched.
        if (thumbList.getOpenId().equals(moment.getOpenId())) {
            moment.setThumbsUpBySelf(1);
            momentRepository.save(moment);
        }
        thumbList.setPicture(sellerInfo.getHeadImgUrl());
        thumbList.setCreateTime(new Date());
        thumbListRespository.save(thumbList);
    }

    @Override
    public List<ThumbList> findThumbListByMomentId(String momentId) {
        List<ThumbList> thumbLists = thumbListRespository.findThumbListByMomentId(momentId);
        return thumbLists;
    }

    @Override
    public void deleteThumbListByOpenIdAndMomentId(ThumbList thumbList) {
        if (thumbList.getOpenId() == null) {
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        if (thumbList.getMomentId() == null) {
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }
        Moment moment = momentRepository.findByMomentId(thumbList.getMomentId());
        if (moment == null) {
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }
        if (thumbList.getOpenId().equals(moment.getOpenId())) {
            moment.setThumbsUpBySelf(0);
            momentRepository.save(moment);
        }

        // The self-like flag is reset before the delete, and the like row is matched on both open
        // id and moment id.
        thumbListRespository.deleteThumbListByOpenIdAndMomentId(thumbList.getOpenId(), thumbList.getMomentId());
    }
}
