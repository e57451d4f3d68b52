/*
 * Serves a GET endpoint that gives clients an upload token read from Redis under the key uptoken;
 * the token is not created here, so something else must have stored it first.
 */
package com.galreto.sell.controller;

import com.galreto.sell.config.QiniuConfig;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/qiniu")
public class QiniuController {

    @Autowired
    private QiniuConfig qiniuConfig;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @GetMapping("/getUpToken")
    public ResultData getToken(){
        // Spring's ValueOperations.get returns null for an absent key, so a missing token still
        // yields a success response whose upToken entry is null.
        String upToken = stringRedisTemplate.opsForValue().get("uptoken");
        Map<String, String> map = new HashMap<>();
        map.put("upToken", upToken);
        return resultDataUtil.success(map);
    }

}
