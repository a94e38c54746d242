package com.galbero.tv.ivi.data.db;

import androidx.room.RoomDatabase;

/** Room implementation of {@link LikeAppVersionDao}. */
public final class LikeAppVersionDaoImpl implements LikeAppVersionDao {
    private final RoomDatabase __db;

    public LikeAppVersionDaoImpl(RoomDatabase __db) {
        this.__db = __db;
    }
}
