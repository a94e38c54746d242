/*
 * Holds the process-wide Room database for the ivi tables and the DAOs that read and write them.
 * getInstance builds it once, lazily, and every later call returns the same object.
 */
package com.galbero.tv.ivi.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galbero.tv.base.data.db.AppRoomDatabase;

public abstract class IviRoomDatabase extends RoomDatabase {
    public abstract GenreDao getGenreDao();
    public abstract CountryDao getCountryDao();
    public abstract LikeAppVersionDao getLikeAppVersionDao();
    public abstract VodItemDao getVodItemDao();
    public abstract AdditionalVodItemDao getAdditionalVodItemDao();
    public abstract GenreMovieDao getGenreMovieDao();
    public abstract SerialEpisodeDao getSerialEpisodeDao();

    private static volatile IviRoomDatabase INSTANCE;

    /**
     * Double-checked locking: the volatile field lets the unlocked first check see a fully built
     * instance, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static IviRoomDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (IviRoomDatabase.class) {
                if (INSTANCE == null) {
                    // Passing the application context means the database never holds a
                    // shorter-lived context such as an activity.
                    RoomDatabase.Builder builder = Room.databaseBuilder(context.getApplicationContext(),
                            IviRoomDatabase.class, "ivi-room-db");
                    // When the schema version differs and no migration is registered, Room drops
                    // and recreates every table, so all cached ivi data is lost.
                    builder.fallbackToDestructiveMigration();
                    INSTANCE = (IviRoomDatabase) builder.build();
                }
            }
        }
        return INSTANCE;
    }

    @Override
    public void clearAllTables() {
        AppRoomDatabase.clearTables(this);
    }
}
