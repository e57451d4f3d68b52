/*
 * Declares thumbs on moments: saving one, listing a moment's thumbs, and removing one by open id
 * and moment id.
 */
package com.galreto.sell.service;

import com.galreto.sell.entity.moment.ThumbList;

import java.util.List;

public interface ThumbListService {
    void SaveThumbList(ThumbList thumbList);
    public List<ThumbList> findThumbListByMomentId(String momentId);
    public void deleteThumbListByOpenIdAndMomentId(ThumbList thumbList);
}
