package com.galbero.tv.base.data.db;

import android.content.Context;
import android.database.Cursor;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's Room database (schema of {@link AppRoomDatabase_Impl}); one instance per process.
 */
public abstract class AppRoomDatabase extends RoomDatabase {

    public static final String DATABASE_NAME = "app-room-db";

    private static volatile AppRoomDatabase instance;

    public static synchronized AppRoomDatabase getInstance(Context context) {
        if (instance == null) {
            instance = Room.databaseBuilder(context.getApplicationContext(), AppRoomDatabase.class, DATABASE_NAME)
                    .fallbackToDestructiveMigration()
                    .build();
        }
        return instance;
    }

    public abstract UserInfoDao getUserInfoDao();

    public abstract CacheTimeInfoDao getCacheTimeInfoDao();

    public abstract IndentDao getIndentDao();

    public abstract ServiceItemDao getServiceItemDao();

    public abstract ServiceContentDao getServiceContentDao();

    public abstract CasTokenDao getCasTokenDao();

    public abstract EpgDao getEpgDao();

    public abstract ApiUrlDao getApiUrlDao();

    public abstract DeviceDao getDeviceDao();

    public abstract ChannelItemDao getChannelItemDao();

    public abstract LikeInfoDao getLikeInfoDao();

    public abstract LiveRatingDao getLiveRatingDao();

    public abstract ServiceIndentDao getServiceIndentDao();

    public abstract SavedVodPositionDao getSavedVodPositionDao();

    public abstract CentralBannerDao getCentralBannerDao();

    public abstract DownloadFilmQualityDao getDownloadFilmQualityDao();

    public abstract ApiImageDao getApiImageDao();

    public abstract DialogTextsDao getDialogTextsDao();

    public abstract UniversalSelectionDao getUniversalSelectionDao();

    public abstract AppVersionsDao getAppVersionsDao();

    @Override
    public void clearAllTables() {
        clearTables(this);
    }

    /**
     * Deletes every row of every table of the database (Room's own bookkeeping tables excepted).
     */
    public static void clearTables(RoomDatabase database) {
        database.assertNotMainThread();
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        List<String> tables = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'")) {
            while (cursor.moveToNext()) {
                String name = cursor.getString(0);
                if (!name.startsWith("sqlite_") && !name.equals("android_metadata") && !name.equals("room_master_table")) {
                    tables.add(name);
                }
            }
        }
        database.beginTransaction();
        try {
            for (String table : tables) {
                db.execSQL("DELETE FROM `" + table + "`");
            }
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
        if (!db.inTransaction()) {
            db.execSQL("VACUUM");
        }
    }
}
