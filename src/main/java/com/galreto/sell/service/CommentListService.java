/*
 * Declares saving a comment on a moment and listing a moment's comments by moment id.
 */
package com.galreto.sell.service;

import com.galreto.sell.entity.moment.CommentList;

import java.util.List;

public interface CommentListService {
    void SaveCommentList(CommentList commentList);

    List<CommentList> findByMomentIdOrderByCreateTimeDesc(String momentId);

}
