/*
 * Handles seller accounts under /seller: profile lookup and update by openId, address saving, and
 * a login and logout pair that keep session tokens in Redis. Login stores a random token mapped to
 * the seller's openId and hands it to the client as the token cookie. Logout reads that cookie
 * back to delete the same Redis key. Login also caches an upload token under one fixed Redis key,
 * which logout deletes.
 */
package com.galreto.sell.controller;

import com.galreto.sell.constant.RedisConstant;
import com.galreto.sell.entity.Address;
import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.enums.ResultExceptionEnum;
import com.galreto.sell.exception.UnityException;
import com.galreto.sell.service.SellerService;
import com.galreto.sell.utils.CookieUtil;
import com.galreto.sell.utils.QiniuUptokenUtil;
import com.galreto.sell.utils.resultDataUtil;
import com.galreto.sell.viewData.ResultData;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.util.StringUtils;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/seller")
public class SellerUserController {
    private static final Logger log = LoggerFactory.getLogger(SellerUserController.class);
    @Autowired
    private SellerService sellerService;

    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    /**
     * 获取个人信息
     */
    @PostMapping("/getUserInfoByOpenId")
    public ResultData getUserInfoByOpenId(@RequestBody Map<String, String> param){
        SellerInfo sellerInfo = sellerService.findSellerInfoByOpenId(param.get("openId"));
        return resultDataUtil.success(sellerInfo);
    }

    /**
     * 设置地址
     */
    @PostMapping("/saveAddressToUserInfo")
    public ResultData saveAddressToUserInfo(@RequestBody Address param){
        SellerInfo sellerInfo = sellerService.saveAddress(param);
        return resultDataUtil.success(sellerInfo);
    }

    /**
     * 保存个人信息
     */
    @PostMapping("/saveUserInfo")
    public ResultData saveUserInfo(@RequestBody SellerInfo param){
        // Only fields present in the request overwrite the stored profile. Nickname, country and
        // sex are skipped when empty, but signature is applied whenever it is non-null, so an
        // empty string clears it.
        SellerInfo findSellerInfo = sellerService.findSellerInfoByOpenId(param.getOpenId());
        if(!StringUtils.isEmpty(param.getNickname())){
            findSellerInfo.setNickname(param.getNickname());
        }
        if(!StringUtils.isEmpty(param.getCountry())){
            findSellerInfo.setCountry(param.getCountry());
        }
        if(param.getSignature() != null){
            findSellerInfo.setSignature(param.getSignature());
        }
        if(!StringUtils.isEmpty(param.getSex())){
            findSellerInfo.setSex(param.getSex());
            // Sex codes 0, 1 and 2 also set the matching description; any other code updates the
            // code but leaves the old description in place.
            if(param.getSex() == 0){
                findSellerInfo.setSexDesc("无");
            }else if(param.getSex() == 1){
                findSellerInfo.setSexDesc("男");
            }else if(param.getSex() == 2){
                findSellerInfo.setSexDesc("女");
            }
        }
        SellerInfo sellerInfo = sellerService.save(findSellerInfo);
        return resultDataUtil.success(sellerInfo);
    }

    @PostMapping("/login")
    public ResultData login(@RequestBody Map<String, String> param, HttpServletResponse response) {
        SellerInfo sellerInfo = sellerService.findSellerInfoByOpenId(param.get("openId"));
        if (sellerInfo == null) {
            throw new UnityException(ResultExceptionEnum.USER_NOT_EXIT);
        }
        // The Redis key is TOKEN_PREFIX formatted with the random UUID, and its value is the
        // seller's openId, expiring after EXPIREDTIME minutes.
        String token = UUID.randomUUID().toString();
        stringRedisTemplate.opsForValue().set(String.format(RedisConstant.TOKEN_PREFIX, token), sellerInfo.getOpenId(),
                RedisConstant.EXPIREDTIME, TimeUnit.MINUTES);
        CookieUtil.SetCookie(response,"token",token,60);
        // The upload token is stored under the fixed key uptoken, shared by every login, so each
        // login replaces the previous value and resets its QINIU_EXPIREDTIME-minute expiry.
        String upToken = QiniuUptokenUtil.getUptoken();
        stringRedisTemplate.opsForValue().set("uptoken", upToken, RedisConstant.QINIU_EXPIREDTIME,TimeUnit.MINUTES);
        Map<String, String> map = new HashMap<>();
        // The client is told to navigate to nav after a successful login.
        map.put("url", "nav");
        return resultDataUtil.success(map);
    }

    @PostMapping("/logout")
    public ResultData logout(HttpServletRequest request, HttpServletResponse response){
        //1.从cookie里查询
        Cookie cookie = CookieUtil.getCookie(request, "token");
        //2.清除redis
        if (cookie != null)
            stringRedisTemplate.opsForValue().getOperations().delete(String.format(RedisConstant.TOKEN_PREFIX, cookie.getValue()));
        // The shared uptoken key is deleted even when no token cookie was sent.
        stringRedisTemplate.opsForValue().getOperations().delete("uptoken");
        //3.清除cookie
        if (cookie != null)
            CookieUtil.SetCookie(response, "token", null, 0);
        return resultDataUtil.success();
    }

}
