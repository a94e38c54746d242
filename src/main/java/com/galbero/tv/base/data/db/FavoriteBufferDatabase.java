package com.galbero.tv.base.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Buffer of likes (table app_like, DAO {@link AppLikeDaoAlt}) that AppDataRepository copies into the app
 * database; one instance per process. Written from its caller AppDataRepository.
 */
public abstract class FavoriteBufferDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "favorite-buffer-db";

    private static volatile FavoriteBufferDatabase instance;

    public static synchronized FavoriteBufferDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), FavoriteBufferDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract LikeInfoDao getLikeInfoDao();

    @Override
    public void clearAllTables() {
        AppRoomDatabase.clearTables(this);
    }
}
