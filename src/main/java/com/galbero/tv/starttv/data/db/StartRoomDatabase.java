/*
 * Declares the app's Room database with its two DAOs and hands out one instance for the whole
 * process.
 */
package com.galbero.tv.starttv.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class StartRoomDatabase extends RoomDatabase {
    private static StartRoomDatabase instance;

    public abstract StartVodItemDao vodItemDao();
    public abstract DownloadOptionsCacheDao downloadOptionsCacheDao();

    /**
     * The method is synchronized so that concurrent first calls build only one database. The
     * application context is used so the instance does not hold on to the caller's context. With
     * destructive fallback, a version change that has no migration drops and recreates the tables,
     * losing all cached data.
     */
    static synchronized StartRoomDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), StartRoomDatabase.class, "start-room-db")
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

}
