package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.UserInfo;

/**
 * UserInfoDao - DAO класс для работы с данными БД
 */
public interface UserInfoDao {
    void deleteAll();

    void insert(UserInfo userInfo);

    /**
     * Returns null when the user table has no rows.
     */
    UserInfo get();

    io.reactivex.Flowable<Integer> observeCount();
}
