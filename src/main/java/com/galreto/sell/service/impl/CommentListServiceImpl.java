/*
 * Stores moment comments enriched with the commenting seller's profile, and reads a moment's
 * comments back through CommentListRepository.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.entity.moment.CommentList;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.CommentListRepository;
import com.galreto.sell.service.CommentListService;
import com.galreto.sell.service.SellerService;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class CommentListServiceImpl implements CommentListService {

    @Autowired
    private CommentListRepository commentListRepository;

    @Autowired
    private SellerService sellerService;
    @Override
    public void SaveCommentList(CommentList commentList) {
        if(commentList.getOpenId() == null){
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        // BeanUtils.copyProperties then writes every same-named property of the seller onto the
        // incoming comment, so those fields take the seller record's values over whatever the
        // caller sent.
        SellerInfo sellerInfo = sellerService.findSellerInfoByOpenId(commentList.getOpenId());
        BeanUtils.copyProperties(sellerInfo,commentList);
        // Creation time and avatar are set after the copy so it cannot overwrite them; the avatar
        // comes from the seller's head image URL.
        commentList.setCreateTime(new Date());
        commentList.setPicture(sellerInfo.getHeadImgUrl());

        commentListRepository.save(commentList);
    }

    @Override
    public List<CommentList> findByMomentIdOrderByCreateTimeDesc(String momentId) {
        // Returns the repository's list for this moment id as it comes.
        List<CommentList> commentLists = commentListRepository.findByMomentIdOrderByCreateTime(momentId);
        return commentLists;
    }
}
