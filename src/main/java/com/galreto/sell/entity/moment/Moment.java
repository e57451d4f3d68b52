/*
 * MongoDB document for one feed post, keyed by momentId. It holds the poster's openId, nickname
 * and picture, the text, tags and images, and nested lists of comments and likes; Lombok's @Data
 * supplies the accessors.
 */
package com.galreto.sell.entity.moment;

import java.util.Date;
import java.util.List;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 朋友圈动态
 */
@Document
@Data
public class Moment {

    @Id
    private String momentId;

    private String openId;

    private String nickname;

    /** 头像 **/
    private String picture;

    private String content;

    private Date createTime;

    private List<String> tags;

    private List<String> images;

    /** 自己是否点赞 1是 0否 **/
    private Integer thumbsUpBySelf;

    private List<CommentList> commentList;

    private List<ThumbList> thumbLists;
}
