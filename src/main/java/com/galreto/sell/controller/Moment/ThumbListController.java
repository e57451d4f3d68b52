/*
 * Exposes POST endpoints under /moment/ThumbList that save, list and delete thumb-up records for a
 * moment. Each handler first checks the ids it needs from the JSON body and throws UnityException
 * with the matching ResultExceptionEnum code before any service call. It then hands the work to
 * ThumbListService and wraps the result with resultDataUtil.success.
 */
package com.galreto.sell.controller.Moment;

import com.galreto.sell.entity.moment.ThumbList;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.ThumbListService;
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
 * @description:朋友圈点赞用户控制层
 */
@RestController
@RequestMapping("/moment/ThumbList")
public class ThumbListController {
    /**
     * Injected service shared by all three handlers; the controller keeps no state of its own.
     */
    @Autowired
    private ThumbListService thumbListService;

    /**
     * @param thumbList
     * @return com.galreto.sell.viewData.ResultData<com.galreto.sell.entity.moment.ThumbList>
     * @Description 保存点赞列表
     */
    @PostMapping("/saveThumbList")
    public ResultData<ThumbList> saveThumbList(@RequestBody ThumbList thumbList) {
        // StringUtils.isEmpty is true for both null and "", so an omitted openId and an empty one
        // both stop the request here.
        if (StringUtils.isEmpty(thumbList.getOpenId())) {
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        if (StringUtils.isEmpty(thumbList.getMomentId())) {
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }
        // Runs only after both ids pass; the response echoes the same thumbList instance that was
        // handed to the service.
        thumbListService.SaveThumbList(thumbList);
        return resultDataUtil.success(thumbList);
    }

    /**
     *通过ID查询点赞列表
     * @param map
     * @return com.galreto.sell.viewData.ResultData<com.galreto.sell.entity.moment.ThumbList>
     */
    @PostMapping("findThumbListByMomentId")
    public ResultData<ThumbList> findThumbListByMomentId(@RequestBody Map<String, String> map){
        //1.做参数校验
        if(StringUtils.isEmpty(map.get("momentId"))){
            // Map.get returns null when the key is absent, so a body without momentId fails here
            // just like one with an empty value.
            throw new UnityException(ResultExceptionEnum.MOMENTID_NOT_EXIST);
        }

        //2.执行业务,查询点赞列表
        List<ThumbList> thumbLists = thumbListService.findThumbListByMomentId(map.get("momentId"));
        // The whole list from the service becomes the success payload, so a moment with no thumbs
        // returns whatever the service gives for that case.
        return resultDataUtil.success(thumbLists) ;
    }


    /**
     * 删除点赞
     * @param thumbList
     * @return
     */
    @PostMapping("deleteThumbListByOpenId")
    public ResultData<ThumbList>  deleteThumbListByOpenId(@RequestBody ThumbList thumbList){
        //1.参数校验
        if(StringUtils.isEmpty(thumbList.getOpenId())){
            // Only openId is checked here; the momentId in the body goes to the service exactly as
            // sent.
            throw  new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        //2.根据openID和动态ID删除点赞数据
        thumbListService.deleteThumbListByOpenIdAndMomentId(thumbList);
        //3.返回
        return  resultDataUtil.success();
    }
}
