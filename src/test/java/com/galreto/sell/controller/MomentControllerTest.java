/*
 * Checks the moment feed endpoints through MockMvc: publishing, commenting, liking, unliking and
 * the listing queries. Every test first stores sellers with saveSeller, because the nickname and
 * picture saved with a moment, comment or like are expected to match that seller's record. Stored
 * moments are then read back through MomentRepository to compare with what the endpoints wrote.
 * Each test publishes under its own content text, so a moment can be found by content.
 */
package com.galreto.sell.controller;

import com.galreto.sell.SellTestBase;
import com.galreto.sell.entity.SellerInfo;
import com.galreto.sell.entity.moment.Moment;
import com.galreto.sell.respository.MomentRepository;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;

import static org.hamcrest.Matchers.contains;
import static org.hamcrest.Matchers.hasItem;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

/**
 * 朋友圈：动态、评论、点赞
 */
public class MomentControllerTest extends SellTestBase {

    @Autowired
    private MomentRepository momentRepository;

    /** 发布一条动态，返回存下的动态 */
    private Moment publish(SellerInfo sellerInfo, String content) throws Exception {
        post("/moment/publishMoment", "{\"openId\":\"" + sellerInfo.getOpenId() + "\",\"content\":\"" + content
                + "\",\"tags\":[\"日常\"],\"images\":[\"1.png\"]}").andExpect(jsonPath("$.code").value(0));
        // The moment is found by scanning every stored moment for this content, not from the
        // answer. get() throws if none matches, and with duplicate content the first one found is
        // used.
        return momentRepository.findAll().stream().filter(e -> content.equals(e.getContent())).findFirst().get();
    }

    private String body(SellerInfo sellerInfo, Moment moment, String more) {
        // The extra fields must begin with a comma, for example ,"content":"x", because they are
        // appended after momentId.
        return "{\"openId\":\"" + sellerInfo.getOpenId() + "\",\"momentId\":\"" + moment.getMomentId() + "\"" + more + "}";
    }

    @Test
    public void publishMomentStoresTheSellersNameAndPicture() throws Exception {
        SellerInfo sellerInfo = saveSeller("alice");
        Moment moment = publish(sellerInfo, "第一条");
        assertNotNull(moment.getMomentId());
        assertNotNull(moment.getCreateTime());
        assertEquals("alice", moment.getNickname());
        assertEquals(sellerInfo.getHeadImgUrl(), moment.getPicture());
        assertEquals("日常", moment.getTags().get(0));
        // An empty body is refused with code 28, the same code a comment gets when it lacks
        // openId.
        post("/moment/publishMoment", "{}").andExpect(jsonPath("$.code").value(28));
    }

    @Test
    public void findAllByConditionAnswersMomentsWithTheirComments() throws Exception {
        SellerInfo sellerInfo = saveSeller("bob");
        Moment moment = publish(sellerInfo, "有评论");
        post("/commentList/saveCommentList", body(sellerInfo, moment, ",\"content\":\"沙发\""));
        // The filter picks this test's moment out of everything in the shared database and
        // requires its first comment to be the one just saved.
        mockMvc.perform(get("/moment/findAllByCondition"))
                .andExpect(jsonPath("$.data[?(@.momentId=='" + moment.getMomentId() + "')].commentList[0].content", contains("沙发")));
    }

    @Test
    public void findByCreateTimeBetweenAndPageAnswersOnePageNewestFirst() throws Exception {
        SellerInfo first = saveSeller("carol");
        SellerInfo second = saveSeller("dave");
        // The start bound is taken before either publish and the end bound after both, one
        // millisecond late, so both moments fall inside. The 5 ms sleep keeps their createTime
        // values distinct, so newest-first order is settled.
        long from = System.currentTimeMillis();
        Moment older = publish(first, "较早");
        Thread.sleep(5);
        Moment newer = publish(second, "较晚");
        post("/moment/ThumbList/saveThumbList", body(first, newer, ""));
        String window = ",\"startDate\":" + from + ",\"endDate\":" + (System.currentTimeMillis() + 1) + "}";

        // With size 1, start 1 holds the newer moment and start 2 the older, so start counts pages
        // from 1. The like carol saved shows in the embedded thumbLists.
        post("/moment/findByCreateTimeBetweenAndPage", "{\"start\":1,\"size\":1" + window)
                .andExpect(jsonPath("$.data.total").value(2))
                .andExpect(jsonPath("$.data.data[0].momentId").value(newer.getMomentId()))
                .andExpect(jsonPath("$.data.data[0].thumbLists[0].nickname").value("carol"));
        post("/moment/findByCreateTimeBetweenAndPage", "{\"start\":2,\"size\":1" + window)
                .andExpect(jsonPath("$.data.data[0].momentId").value(older.getMomentId()));
        // With no window, every stored moment counts, matching the repository count.
        post("/moment/findByCreateTimeBetweenAndPage", "{}").andExpect(jsonPath("$.data.total").value(momentRepository.count()));
    }

    @Test
    public void saveCommentListStoresTheSellerAndRefusesEmptyFields() throws Exception {
        SellerInfo sellerInfo = saveSeller("erin");
        Moment moment = publish(sellerInfo, "求评论");
        post("/commentList/saveCommentList", body(sellerInfo, moment, ",\"content\":\"好\""))
                .andExpect(jsonPath("$.data.nickname").value("erin"))
                .andExpect(jsonPath("$.data.picture").value(sellerInfo.getHeadImgUrl()))
                .andExpect(jsonPath("$.data.createTime").isNotEmpty());
        // Leaving out openId, momentId or content is answered with code 28, 29 or 30 respectively.
        post("/commentList/saveCommentList", "{\"momentId\":\"m\",\"content\":\"好\"}").andExpect(jsonPath("$.code").value(28));
        post("/commentList/saveCommentList", "{\"openId\":\"o\",\"content\":\"好\"}").andExpect(jsonPath("$.code").value(29));
        post("/commentList/saveCommentList", "{\"openId\":\"o\",\"momentId\":\"m\"}").andExpect(jsonPath("$.code").value(30));
    }

    @Test
    public void findByMomentIdAnswersTheCommentsInTimeOrder() throws Exception {
        SellerInfo sellerInfo = saveSeller("frank");
        Moment moment = publish(sellerInfo, "排序");
        post("/commentList/saveCommentList", body(sellerInfo, moment, ",\"content\":\"一\""));
        // The pause gives the second comment a later createTime, and findByMomentId must list it
        // after the first.
        Thread.sleep(5);
        post("/commentList/saveCommentList", body(sellerInfo, moment, ",\"content\":\"二\""));
        post("/commentList/findByMomentId", "{\"momentId\":\"" + moment.getMomentId() + "\"}")
                .andExpect(jsonPath("$.data[*].content", contains("一", "二")));
        // A missing momentId gives code 29 here too.
        post("/commentList/findByMomentId", "{}").andExpect(jsonPath("$.code").value(29));
    }

    @Test
    public void saveThumbListMarksTheMomentWithoutCopyingIt() throws Exception {
        SellerInfo sellerInfo = saveSeller("grace");
        Moment moment = publish(sellerInfo, "点赞");
        long moments = momentRepository.count();
        // A like from another seller is stored but leaves thumbsUpBySelf null, so the mark
        // reflects only the owner's own like.
        post("/moment/ThumbList/saveThumbList", body(saveSeller("olivia"), moment, ""));
        assertNull(momentRepository.findByMomentId(moment.getMomentId()).getThumbsUpBySelf());
        post("/moment/ThumbList/saveThumbList", body(sellerInfo, moment, ""))
                .andExpect(jsonPath("$.data.nickname").value("grace"))
                .andExpect(jsonPath("$.data.picture").value(sellerInfo.getHeadImgUrl()));
        // After the owner likes, the mark is 1 and the moment count is unchanged, so liking
        // updates the existing moment instead of saving another.
        assertEquals(1, momentRepository.findByMomentId(moment.getMomentId()).getThumbsUpBySelf().intValue());
        assertEquals(moments, momentRepository.count());
        post("/moment/ThumbList/saveThumbList", "{\"openId\":\"" + sellerInfo.getOpenId() + "\",\"momentId\":\"no-such-moment\"}")
                .andExpect(jsonPath("$.code").value(29));
    }

    @Test
    public void findThumbListByMomentIdAnswersTheLikes() throws Exception {
        SellerInfo sellerInfo = saveSeller("heidi");
        Moment moment = publish(sellerInfo, "赞列表");
        post("/moment/ThumbList/saveThumbList", body(sellerInfo, moment, ""));
        post("/moment/ThumbList/findThumbListByMomentId", "{\"momentId\":\"" + moment.getMomentId() + "\"}")
                .andExpect(jsonPath("$.data[*].openId", contains(sellerInfo.getOpenId())));
    }

    @Test
    public void deleteThumbListByOpenIdRemovesOnlyThatSellersLikeAndTheOwnersMark() throws Exception {
        SellerInfo ivan = saveSeller("ivan");
        SellerInfo judy = saveSeller("judy");
        Moment moment = publish(ivan, "取消赞");
        post("/moment/ThumbList/saveThumbList", body(ivan, moment, ""));
        post("/moment/ThumbList/saveThumbList", body(judy, moment, ""));
        // Unliking removes only judy's like and leaves the owner's mark at 1. Unliking with an
        // openId that never liked still answers code 0. Once the owner unlikes, the mark becomes
        // 0, not null.
        post("/moment/ThumbList/deleteThumbListByOpenId", body(judy, moment, "")).andExpect(jsonPath("$.code").value(0));
        post("/moment/ThumbList/findThumbListByMomentId", "{\"momentId\":\"" + moment.getMomentId() + "\"}")
                .andExpect(jsonPath("$.data[*].openId", contains(ivan.getOpenId())));
        assertEquals(1, momentRepository.findByMomentId(moment.getMomentId()).getThumbsUpBySelf().intValue());
        post("/moment/ThumbList/deleteThumbListByOpenId", "{\"openId\":\"no-such-seller\",\"momentId\":\"" + moment.getMomentId() + "\"}")
                .andExpect(jsonPath("$.code").value(0));
        post("/moment/ThumbList/deleteThumbListByOpenId", body(ivan, moment, "")).andExpect(jsonPath("$.code").value(0));
        assertEquals(0, momentRepository.findByMomentId(moment.getMomentId()).getThumbsUpBySelf().intValue());
    }
}
