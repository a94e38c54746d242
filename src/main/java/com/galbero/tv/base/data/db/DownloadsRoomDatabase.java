package com.galbero.tv.base.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * Downloads database (tables download_item and download_episode_item, DAO {@link DownloadDaoImpl});
 * one instance per process. Written from its caller AppDataRepository.
 */
public abstract class DownloadsRoomDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "downloads-room-db";

    private static volatile DownloadsRoomDatabase instance;

    public static synchronized DownloadsRoomDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), DownloadsRoomDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract DownloadDao downloadItemDao();

    @Override
    public void clearAllTables() {
        AppRoomDatabase.clearTables(this);
    }
}
