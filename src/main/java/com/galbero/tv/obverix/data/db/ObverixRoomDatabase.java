/*
 * Abstract Room database for the obverix tables; each abstract getter returns a DAO whose
 * implementation ObverixRoomDatabase_Impl provides, and clearAllTables is handed to a shared
 * helper.
 */
package com.galbero.tv.obverix.data.db;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.galbero.tv.base.data.db.AppRoomDatabase;

/**
 * One database per process: getInstance hands out the same instance, and every DAO getter on it
 * works against the same "obverix-room-db" file.
 */
public abstract class ObverixRoomDatabase extends RoomDatabase {
    public abstract ItemCountryDao getItemCountryDao();
    public abstract ItemGenreDao getItemGenreDao();
    public abstract SerialSeasonDao getSeasonDao();
    public abstract VodItemDao getVodItemDao();
    public abstract AgeCategoryDao getAgeCategoryDao();
    public abstract CountryDao getCountryDao();
    public abstract EpisodeDao getEpisodeDao();
    public abstract GenreDao getGenreDao();
    public abstract ItemAgeDao getItemAgeDao();

    /**
     * Volatile so a thread that skips the lock in getInstance sees a fully built database, not a
     * half-published reference.
     */
    private static volatile ObverixRoomDatabase INSTANCE = null;
    public static ObverixRoomDatabase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (ObverixRoomDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the process-wide instance does not keep
                    // an Activity or other short-lived context alive.
                    RoomDatabase.Builder<ObverixRoomDatabase> builder = Room.databaseBuilder(context.getApplicationContext(),
                                    ObverixRoomDatabase.class, "obverix-room-db");
                    // The builder registers no migrations, so a version change drops and recreates
                    // every table and stored rows are lost instead of opening failing.
                    builder.fallbackToDestructiveMigration();
                    INSTANCE = builder.build();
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
