/*
 * Exposes /moment endpoints that publish a moment and query moments through MomentService,
 * wrapping results with resultDataUtil.success. Publishing requires only openId in the JSON body
 * and throws UnityException otherwise. Both queries take a MomentByConditionDTO. The list query
 * binds it from GET request parameters, while the paged query reads it from a JSON POST body.
 * Neither validates it, so empty fields are left to the service.
 */
package com.galreto.sell.controller.Moment;

import com.galreto.sell.dto.MomentByConditionDTO;
import com.galreto.sell.entity.moment.Moment;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.MomentService;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

/**
 * @program: sell
 * @description: 朋友圈动态控制器
 */
@RestController
@RequestMapping("/moment")
public class MomentController {

    @Autowired
    private MomentService momentService;


    /**
     * 发布动态
     * @param moment
     * @return
     */
    @PostMapping("publishMoment")
    public ResultData<Moment> publishMoment(@RequestBody Moment moment){
        //1.参数校验
        if(StringUtils.isEmpty(moment.getOpenId())){
            // Other fields, content included, are not checked here, so a body carrying only openId
            // reaches the service.
            throw new UnityException(ResultExceptionEnum.OPENID_NOT_EXIST);
        }
        //2.发布动态业务
        momentService.publishMoment(moment);
        //3.返回
        return resultDataUtil.success(moment);
    }


    /**
     * 根据openid 查询动态信息 或所有
     * @param momentByConditionDTO
     * @return
     */
    @GetMapping("/findAllByCondition")
    public ResultData<List<Moment>> findAllByCondition(MomentByConditionDTO momentByConditionDTO){
        //1.参数不做校验 ，因为一切参数都可以为空（会给出默认值）语义化参数（MomentByConditionDTO）
        //2.执行业务
        List<Moment> momentList = momentService.findAllByCondition(momentByConditionDTO);
        return resultDataUtil.success(momentList);
    }

    /**
     * 按创建时间区间分页查询动态信息
     * @param momentByConditionDTO
     * @return
     */
    @PostMapping("findByCreateTimeBetweenAndPage")
    public ResultData<Moment> findByCreateTimeBetweenAndPage(@RequestBody MomentByConditionDTO momentByConditionDTO){
        //1.参数不做校验 ，因为一切参数都可以为空（会给出默认值） 语义化参数
        //2.执行业务
        Page<Moment> momentPage = momentService.findByCreateTimeBetweenAndPage(momentByConditionDTO);
        // The page is flattened into a map. The total key holds the element count across all pages
        // from getTotalElements, and the data key holds only the current page's moments, so a
        // client can derive the page count from total.
        Map map = new HashMap();
        map.put("total",momentPage.getTotalElements());
        map.put("data",momentPage.getContent());
        return resultDataUtil.success(map);
    }
}
