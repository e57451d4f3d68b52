/*
 * Declares publishing moments, fetching one by id, and paged or full listings driven by a
 * MomentByConditionDTO that carries page, sort and date range.
 */
package com.galreto.sell.service;

import com.galreto.sell.dto.MomentByConditionDTO;
import com.galreto.sell.entity.moment.Moment;

import java.util.List;

import org.springframework.data.domain.Page;

public interface MomentService {
     void publishMoment(Moment moment);

     Moment findByMomentId(String momentId);

     Page<Moment> findByCreateTimeBetweenAndPage(MomentByConditionDTO momentByConditionDTO);

     List<Moment> findAllByCondition(MomentByConditionDTO momentByConditionDTO);

}
