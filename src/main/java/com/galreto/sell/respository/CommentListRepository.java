/*
 * MongoDB repository for CommentList documents. Its query returns one moment's comments, sorted by
 * createTime in ascending order.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.moment.CommentList;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface CommentListRepository extends MongoRepository<CommentList,String> {

    List<CommentList> findByMomentIdOrderByCreateTime(String momentId);
}
