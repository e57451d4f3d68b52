/*
 * Publishes moments built from the author's seller profile and reads them back with their comments
 * and thumbs attached. publishMoment copies seller fields into a fresh Moment and keeps only the
 * content, tags and images from the request. The paged read turns the DTO into a descending
 * PageRequest, filters by creation time when both dates are given, and then loads comments and
 * thumbs for each moment on the page. The full read attaches comments only.
 */
package com.galreto.sell.service.impl;

import com.galreto.sell.dto.MomentByConditionDTO;
import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.entity.moment.CommentList;
import com.galreto.sell.entity.moment.Moment;
import com.galreto.sell.entity.moment.ThumbList;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.respository.CommentListRepository;
import com.galreto.sell.respository.MomentRepository;
import com.galreto.sell.service.MomentService;
import com.galreto.sell.service.SellerService;
import com.galreto.sell.service.ThumbListService;
import com.galreto.sell.utils.KeyUtil;

import java.util.Date;
import java.util.List;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Sort;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;

@Service
public class MomentServiceImpl implements MomentService {

    @Autowired
    private MongoTemplate mongoTemplate;
    @Autowired
    private SellerService sellerService;

    @Autowired
    private MomentRepository momentRepository;

    @Autowired
    private ThumbListService thumbListService;

    @Autowired
    private CommentListRepository commentListRepository;


    @Override
    public void publishMoment(Moment moment) {
        if(moment.getOpenId() == null){
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        SellerInfo sellerInfo = sellerService.findSellerInfoByOpenId(moment.getOpenId());
        // A fresh instance is used so that only the fields set below come from the client, and
        // anything else in the request body is dropped.
        Moment momentInstance = new Moment();
        BeanUtils.copyProperties(sellerInfo,momentInstance);
        //通过openid查找到卖家信息，这样实体类中的openid有了，昵称有了实体类中的name也有了，但是头像url是picture，内容只需要从前台传输

        //还需要设置其他属性，创建时间，头像，id，图片，tags列表
        momentInstance.setPicture(sellerInfo.getHeadImgUrl());
        momentInstance.setContent(moment.getContent());
        momentInstance.setCreateTime(new Date());
        momentInstance.setTags(moment.getTags());
        // The id is generated here each time and is not taken from the request.
        momentInstance.setMomentId(KeyUtil.getUniqueKey());
        momentInstance.setImages(moment.getImages());

        momentRepository.save(momentInstance);
    }

    @Override
    public Moment findByMomentId(String momentId) {
        // A null id is rejected before any repository query.
        if(momentId == null){
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }

        Moment moment = momentRepository.findByMomentId(momentId);
        return moment;
    }

    @Override
    public Page<Moment> findByCreateTimeBetweenAndPage(MomentByConditionDTO momentByConditionDTO) {
        // start is one-based while PageRequest pages are zero-based: start 1 with size 10 gives
        // page 0, the first ten moments in descending order of the DTO's sort field. A start of 0
        // would give page -1, which PageRequest rejects.
        PageRequest pageRequest=new PageRequest(momentByConditionDTO.getStart()-1,momentByConditionDTO.getSize(),new Sort(Sort.Direction.DESC,momentByConditionDTO.getSort()));
        Page<Moment> momentPage = null;
        //如果存在时间区间进行分页查询
        if (!StringUtils.isEmpty(momentByConditionDTO.getStartDate()) && !StringUtils.isEmpty(momentByConditionDTO.getEndDate())){
            // Both dates must be non-empty; if either is missing, the range is ignored and all
            // moments are paged.
            momentPage = momentRepository.findByCreateTimeBetween(momentByConditionDTO.getStartDate(),momentByConditionDTO.getEndDate(),pageRequest);
        }else {
            //全部分页查询
            momentPage = momentRepository.findAll(pageRequest);
        }

        // getContent holds the page's own Moment objects, so setting comments and thumbs on them
        // changes the moments inside the returned page.
        List<Moment> momentList = momentPage.getContent();
        // Costs two extra queries per moment on the page, for example twenty for a page of ten.
        for (Moment moment:momentList){
            List<CommentList> commentListList = commentListRepository.findByMomentIdOrderByCreateTime(moment.getMomentId());
            List<ThumbList> thumbLists = thumbListService.findThumbListByMomentId(moment.getMomentId());
            moment.setCommentList(commentListList);
            moment.setThumbLists(thumbLists);
        }

        return momentPage;
    }

    @Override
    public List<Moment> findAllByCondition(MomentByConditionDTO momentByConditionDTO) {
        // Loads every moment with no paging, then runs one comment query for each; thumb lists are
        // not set here.
        List<Moment> momentList = momentRepository.findAll();
        for (Moment moment:momentList){
            List<CommentList> commentListList = commentListRepository.findByMomentIdOrderByCreateTime(moment.getMomentId());
            moment.setCommentList(commentListList);
        }

        return momentList;
    }

}
