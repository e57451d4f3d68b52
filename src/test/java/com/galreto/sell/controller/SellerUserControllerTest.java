/*
 * Exercises the seller endpoints over MockMvc against sellers saved through the shared base class:
 * lookup and profile updates by openId, login, the upload-token endpoint and logout. Login links
 * the tests together. It answers a token cookie, stores that token's openId under a per-token
 * Redis key, and stores one shared upload token under the key uptoken. getUpToken serves that
 * upload token back and logout deletes it. Each test saves its own seller rather than sharing one.
 */
package com.galreto.sell.controller;

import com.galreto.sell.SellTestBase;
import com.galreto.sell.constant.RedisConstant;
import com.galreto.sell.entity.SellerInfo;

import java.util.Base64;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.cookie;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

public class SellerUserControllerTest extends SellTestBase {

    /**
     * Read directly to check what login and logout leave in Redis.
     */
    @Autowired
    private StringRedisTemplate stringRedisTemplate;

    @Test
    public void getUserInfoByOpenIdAnswersTheSeller() throws Exception {
        SellerInfo sellerInfo = saveSeller("张三");
        post("/seller/getUserInfoByOpenId", "{\"openId\":\"" + sellerInfo.getOpenId() + "\"}")
                .andExpect(jsonPath("$.data.nickname").value("张三"));
    }

    @Test
    public void saveAddressToUserInfoSetsTheAddressOfAKnownSeller() throws Exception {
        SellerInfo sellerInfo = saveSeller("李四");
        post("/seller/saveAddressToUserInfo", "{\"openid\":\"" + sellerInfo.getOpenId() + "\",\"addressId\":\"a1\"}")
                .andExpect(jsonPath("$.data.addressId").value("a1"));
        // Checks the stored row as well as the response.
        assertEquals("a1", sellerInfoRepository.findByOpenId(sellerInfo.getOpenId()).getAddressId());
        // An openid with no saved seller must be answered with code 26 instead of data.
        post("/seller/saveAddressToUserInfo", "{\"openid\":\"no-such-seller\",\"addressId\":\"a1\"}")
                .andExpect(jsonPath("$.code").value(26));
    }

    @Test
    public void saveUserInfoChangesOnlyTheGivenFields() throws Exception {
        SellerInfo sellerInfo = saveSeller("王五");
        // An unclosed JSON prefix; each request appends its own fields and the closing brace.
        String openId = "{\"openId\":\"" + sellerInfo.getOpenId() + "\"";
        post("/seller/saveUserInfo", openId + ",\"country\":\"中国\",\"sex\":1}")
                .andExpect(jsonPath("$.data.nickname").value("王五"))
                .andExpect(jsonPath("$.data.sexDesc").value("男"));
        // Sex 0 is described as 无.
        post("/seller/saveUserInfo", openId + ",\"sex\":0}").andExpect(jsonPath("$.data.sexDesc").value("无"));
        post("/seller/saveUserInfo", openId + ",\"nickname\":\"老王\",\"sex\":2}");
        // Country was sent only in the first request, so finding 中国 after two later saves shows
        // that omitted fields keep their stored value while nickname 老王 and sex 2 (女) replace
        // theirs.
        SellerInfo saved = sellerInfoRepository.findByOpenId(sellerInfo.getOpenId());
        assertEquals("老王", saved.getNickname());
        assertEquals("中国", saved.getCountry());
        assertEquals("女", saved.getSexDesc());
    }

    /** 卖家登录，返回 cookie 里的 token */
    private String login(SellerInfo sellerInfo) throws Exception {
        // Fails the calling test unless the answer points to nav; a refused login sets no token
        // cookie, so getCookie yields null and this chain ends in an exception.
        return post("/seller/login", "{\"openId\":\"" + sellerInfo.getOpenId() + "\"}")
                .andExpect(jsonPath("$.data.url").value("nav")).andReturn().getResponse().getCookie("token").getValue();
    }

    @Test
    public void loginStoresTheSellersTokenAndAQiniuUpToken() throws Exception {
        SellerInfo sellerInfo = saveSeller("赵六");
        String token = login(sellerInfo);
        // The key is TOKEN_PREFIX filled in with the cookie token and must hold the seller's
        // openId.
        assertEquals(sellerInfo.getOpenId(), stringRedisTemplate.opsForValue().get(String.format(RedisConstant.TOKEN_PREFIX, token)));
        // The key must still have more than an hour (3600 seconds) to live.
        assertTrue(stringRedisTemplate.getExpire(String.format(RedisConstant.TOKEN_PREFIX, token)) > 60 * 60);

        // The upload token is colon separated: the first part is the access key and the third is
        // URL-safe Base64 of a JSON policy whose scope must be sell.
        String[] upToken = stringRedisTemplate.opsForValue().get("uptoken").split(":");
        assertEquals("local-qiniu-access-key", upToken[0]);
        assertTrue(new String(Base64.getUrlDecoder().decode(upToken[2]), "UTF-8").contains("\"scope\":\"sell\""));
    }

    @Test
    public void loginRefusesAnUnknownSeller() throws Exception {
        MockHttpServletResponse login = post("/seller/login", "{\"openId\":\"no-such-seller\"}")
                .andExpect(jsonPath("$.code").value(26)).andReturn().getResponse();
        // A refused login sets no token cookie.
        assertNull(login.getCookie("token"));
    }

    @Test
    public void getUpTokenAnswersTheTokenThatLoginStored() throws Exception {
        login(saveSeller("孙七"));
        // Compares with whatever login just stored, so the test does not depend on how the token
        // is built.
        mockMvc.perform(get("/qiniu/getUpToken"))
                .andExpect(jsonPath("$.data.upToken").value(stringRedisTemplate.opsForValue().get("uptoken")));
    }

    @Test
    public void logoutRemovesItsOwnTokenAndTheUpTokenAndClearsTheCookie() throws Exception {
        String token = login(saveSeller("周八"));
        // A second seller's login shows that logout deletes only the key of the token in its own
        // cookie.
        String otherToken = login(saveSeller("吴九"));
        // Max-age 0 tells the browser to drop the cookie.
        mockMvc.perform(MockMvcRequestBuilders.post("/seller/logout").cookie(new Cookie("token", token)))
                .andExpect(cookie().maxAge("token", 0));
        assertFalse(stringRedisTemplate.hasKey(String.format(RedisConstant.TOKEN_PREFIX, token)));
        assertTrue(stringRedisTemplate.hasKey(String.format(RedisConstant.TOKEN_PREFIX, otherToken)));
        // The upload token is one key for all sellers, so it is gone even though the other seller
        // is still logged in.
        assertFalse(stringRedisTemplate.hasKey("uptoken"));
    }
}
