/*
 * Keeps a single Room database named app-room-db for the whole process and exposes one abstract
 * DAO accessor per data area; callers get it through getInstance.
 */
package com.galbero.tv.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

/***
 * Room sqlite database
 */
public abstract class AppRoomDatabase extends RoomDatabase {
    /**
     * Volatile so other threads see the instance once it is published; it is written only inside
     * the synchronized getInstance.
     */
    private static volatile AppRoomDatabase instance;

    /**
     * singleton method for AppRoomDatabase
     * @param context context whose application context backs the database
     * @return AppRoomDatabase instance
     */
    public synchronized static AppRoomDatabase getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so the database does not keep the caller's
            // shorter-lived context alive.
            instance = (AppRoomDatabase) Room.databaseBuilder(context.getApplicationContext(),
                    AppRoomDatabase.class, "app-room-db")
                    .a()
                    .b();
        }
        return instance;
    }

    /**
     * Room generates the implementation of each abstract DAO accessor below.
     */
    public abstract UserDao userDao();

    public abstract CacheTimeDao cacheTimeDao();

    public abstract IndentDao indentDao();

    public abstract ServiceDao serviceDao();

    public abstract CasTokenDao casTokenDao();

    public abstract EpgDao epgDao();

    public abstract ChannelDao channelDao();

    public abstract LikeDao likeDao();

    public abstract RatingDao ratingDao();

    public abstract ApiUrlDao apiUrlDao();

    public abstract DeviceDao deviceDao();

    public abstract IndentProviderDao indentProviderDao();
}
