package com.galbero.tv.base.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/** Room implementation of DownloadsRoomDatabase: the two tables DownloadDaoImpl reads and writes. */
public final class DownloadsRoomDatabase_Impl extends DownloadsRoomDatabase {
    private volatile DownloadDao downloadDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        final SupportSQLiteOpenHelper.Callback callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_item` (`id` TEXT NOT NULL, `provider` TEXT NOT NULL, `type` TEXT, `loaded` INTEGER NOT NULL, `size` INTEGER NOT NULL, `status` TEXT, `poster_url` TEXT, `packshot_url` TEXT, `title` TEXT, `key` TEXT, `download_key` TEXT, `to_sd` INTEGER NOT NULL, `added_at` INTEGER NOT NULL, `quality_name` TEXT, `providers` TEXT, PRIMARY KEY(`id`, `provider`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS `download_episode_item` (`serial_id` TEXT NOT NULL, `id` TEXT NOT NULL, `provider` TEXT NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `loaded` INTEGER NOT NULL, `size` INTEGER NOT NULL, `status` TEXT, `poster_url` TEXT, `key` TEXT, `download_key` TEXT, `quality_name` TEXT, `to_sd` INTEGER NOT NULL, PRIMARY KEY(`serial_id`, `id`, `provider`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'downloads-1')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `download_item`");
                db.execSQL("DROP TABLE IF EXISTS `download_episode_item`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "downloads-1", "downloads-1");
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration
                .builder(configuration.context).name(configuration.name).callback(callback).build());
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0),
                "download_item", "download_episode_item");
    }

    @Override
    public DownloadDao downloadItemDao() {
        if (downloadDao == null) {
            synchronized (this) {
                if (downloadDao == null) {
                    downloadDao = new DownloadDaoImpl(this);
                }
            }
        }
        return downloadDao;
    }
}
