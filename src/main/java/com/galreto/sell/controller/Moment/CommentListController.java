/*
 * Handles POST requests under /commentList for comments on moments. Each handler checks the
 * required request fields and throws UnityException with a ResultExceptionEnum code on the first
 * missing one. It then hands the work to CommentListService and wraps the outcome with
 * resultDataUtil.success. Saving takes a CommentList JSON body, and listing takes a JSON map whose
 * momentId key selects the comments, newest first.
 */
package com.galreto.sell.controller.Moment;

import com.galreto.sell.entity.moment.CommentList;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.CommentListService;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @program: sell
 * @description: 朋友圈评论控制器
 */
@RestController
@RequestMapping("/commentList")
public class CommentListController {

    @Autowired
    private CommentListService commentListService;

    /**
     * 保存评论列表
     * @param commentList
     */
    @PostMapping("saveCommentList")
    public ResultData<CommentList>  saveCommentList(@RequestBody CommentList commentList){

        //1.先做参数校验
        if(StringUtils.isEmpty(commentList.getOpenId())){
            // Checks run in the order openId, momentId, content, so a body missing several fields
            // reports only the first one. StringUtils.isEmpty treats null and "" as missing but
            // lets whitespace through.
            throw  new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }

        if(StringUtils.isEmpty(commentList.getMomentId())){
            throw  new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }
        if(StringUtils.isEmpty(commentList.getContent())){
            throw  new UnityException(ResultExceptionEnum.MOMENT_CONTENT_EMPTY);
        }
        //2.执行业务
        commentListService.SaveCommentList(commentList);
        //3.成功响应
       return resultDataUtil.success(commentList);
    }


    /**
     * 通过动态ID 按创建时间倒序查询评论列表 1对n
     * @param map
     * @return
     */
    @PostMapping("findByMomentId")
    public ResultData<CommentList> findByMomentId( @RequestBody Map<String,String> map){
        //1.做参数校验
        if(StringUtils.isEmpty(map.get("momentId"))){
            // Only the momentId key of the map is read, and any other keys are ignored.
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }
        //2.执行业务,查询评论列表

        List<CommentList> commentLists = commentListService.findByMomentIdOrderByCreateTimeDesc(map.get("momentId"));
        return resultDataUtil.success(commentLists) ;
    }

}
