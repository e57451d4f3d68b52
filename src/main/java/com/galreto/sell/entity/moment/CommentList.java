/*
 * MongoDB document for one comment on a moment. It refers to the moment through momentId and
 * stores the commenter's nickname and avatar inside the comment itself.
 */
package com.galreto.sell.entity.moment;

import java.util.Date;

import lombok.Data;

import org.springframework.data.annotation.Id;
import org.springframework.data.mongodb.core.mapping.Document;

/**
 * 朋友圈评论
 */
@Document
@Data
public class CommentList {

    @Id
    private String commentId;

    private String openId;

    private String momentId;

    private String content;

    private String nickname;

    /** 头像 **/
    private String picture;

    private Date createTime;
}
