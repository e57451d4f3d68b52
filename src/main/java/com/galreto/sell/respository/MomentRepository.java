/*
 * MongoDB repository for Moment documents, keyed by a String.
 */
package com.galreto.sell.respository;

import com.galreto.sell.entity.moment.Moment;

import java.util.Date;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.mongodb.repository.MongoRepository;

public interface MomentRepository extends MongoRepository<Moment,String> {

    Moment findByMomentId(String momentId);


    /**
     * Returns one page of moments whose createTime falls between the two dates. Page size, page
     * number and sort all come from pageable.
     */
    Page<Moment> findByCreateTimeBetween(Date startTime,Date endTime,Pageable pageable);
}
