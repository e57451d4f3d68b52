/*
 * MongoDB repository for ThumbList documents. It lists the entries for one moment.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.moment.ThumbList;

import java.util.List;

import org.springframework.data.mongodb.repository.MongoRepository;

public interface ThumbListRespository extends MongoRepository<ThumbList,String> {



    List<ThumbList> findThumbListByMomentId(String momentId);


    /**
     * Removes only the entries whose openId and momentId both match the arguments.
     */
    void deleteThumbListByOpenIdAndMomentId(String openId,String momentId);


}
