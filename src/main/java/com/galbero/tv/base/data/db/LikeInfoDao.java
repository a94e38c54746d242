package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.LikeInfo;

import java.util.List;

/**
 * Likes (favourites) stored in table app_like; AppLikeDaoImpl is the Room implementation.
 */
public interface LikeInfoDao {
    void deleteAll();
    void insertAll(List<LikeInfo> infoList);
    List<LikeInfo> getByType(String type);
    io.reactivex.Flowable<Integer> observeCount();
    void deleteByType(String type);
    io.reactivex.Flowable<Integer> observeCountByEntity(String entityId, String entityType);
    void deleteByEntity(String entityId, String entityType);
    List<LikeInfo> getPage(int _limit, int _offset);
    io.reactivex.Flowable<List<LikeInfo>> observeByTypes(List<String> ids);
    void insert(LikeInfo info);
}
