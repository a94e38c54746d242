/*
 * Concrete database behind StartRoomDatabase. It creates the two cache tables, checks that the
 * schema on disk matches the expected one, tracks both tables for change notifications, and lazily
 * creates one instance of each DAO. Room drives the open-helper callbacks: createAllTables when
 * the file is new, dropAllTables on destructive migration, onValidateSchema to compare schemas,
 * and onOpen each time the database opens. The identity string written to room_master_table is
 * compared on open with the one passed to the helper.
 */
package com.galbero.tv.starttv.data.db;

import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.DatabaseConfiguration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StartRoomDatabase_Impl extends StartRoomDatabase {
  // volatile so that the double-checked creation in vodItemDao publishes a fully built DAO to
  // other threads.
  private volatile StartVodItemDao _startVodItemDao;

  private volatile DownloadOptionsCacheDao _downloadOptionsCacheDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 8 is the schema version the helper upgrades to. With the builder's destructive fallback, a
    // file at another version with no matching migration is dropped and recreated.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(8) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Column names, types and NOT NULL flags here must stay in step with onValidateSchema
        // below, or the expected/found check fails.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `start_vod_item` (`id` TEXT NOT NULL, `url` TEXT, `title` TEXT, `kp_rating` TEXT, `imdb_rating` TEXT, `age_rating` TEXT, `genres` TEXT, `duration` INTEGER, `vertical_poster` TEXT, `background_poster` TEXT, `horizontal_poster` TEXT, `packshot` TEXT, `type` TEXT, `year` TEXT, `desc` TEXT, `playback` TEXT, `seasons` TEXT, `trailer_src` TEXT, `uid` TEXT, `is_preview` INTEGER NOT NULL, `download_options` TEXT, `is_disabled` INTEGER NOT NULL, `downloadable` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // path is the primary key, which is what lets the DAO's INSERT OR REPLACE overwrite by
        // path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `start_download_options` (`path` TEXT NOT NULL, `type` TEXT, `id` TEXT, `sources` TEXT, PRIMARY KEY(`path`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Records the schema identity that Room checks against the identity passed to the helper
        // when the database opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '8d141af45aa7ca66ff99ae05925f0168')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays and is overwritten when
        // createAllTables runs again.
        _db.execSQL("DROP TABLE IF EXISTS `start_vod_item`");
        _db.execSQL("DROP TABLE IF EXISTS `start_download_options`");
        // Registered callbacks hear about the data loss after the tables are gone.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Stores the opened database on the base class and starts change tracking before the
        // registered callbacks run.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Drops any FTS content-sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Expected schema of start_vod_item, built here and compared with what TableInfo.read
        // finds in the file. In each Column, the boolean marks NOT NULL, and the number is the
        // column's position in the primary key, with 0 meaning not part of it.
        final HashMap<String, TableInfo.Column> _columnsStartVodItem = new HashMap<String, TableInfo.Column>(23);
        // id is NOT NULL and position 1 of the key, matching PRIMARY KEY(`id`) in createAllTables.
        _columnsStartVodItem.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("url", new TableInfo.Column("url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("kp_rating", new TableInfo.Column("kp_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("imdb_rating", new TableInfo.Column("imdb_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("age_rating", new TableInfo.Column("age_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("vertical_poster", new TableInfo.Column("vertical_poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("background_poster", new TableInfo.Column("background_poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("horizontal_poster", new TableInfo.Column("horizontal_poster", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("packshot", new TableInfo.Column("packshot", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("playback", new TableInfo.Column("playback", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("seasons", new TableInfo.Column("seasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("trailer_src", new TableInfo.Column("trailer_src", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("uid", new TableInfo.Column("uid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // is_preview, is_disabled and downloadable are the only NOT NULL columns besides id, as in
        // the CREATE statement.
        _columnsStartVodItem.put("is_preview", new TableInfo.Column("is_preview", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("download_options", new TableInfo.Column("download_options", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("is_disabled", new TableInfo.Column("is_disabled", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartVodItem.put("downloadable", new TableInfo.Column("downloadable", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStartVodItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStartVodItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStartVodItem = new TableInfo("start_vod_item", _columnsStartVodItem, _foreignKeysStartVodItem, _indicesStartVodItem);
        final TableInfo _existingStartVodItem = TableInfo.read(_db, "start_vod_item");
        // Any difference in columns, foreign keys or indices returns an invalid result whose
        // message carries both the expected and the found schema.
        if (! _infoStartVodItem.equals(_existingStartVodItem)) {
          return new RoomOpenHelper.ValidationResult(false, "start_vod_item(com.galbero.tv.starttv.model.StartVodItem).\n"
                  + " Expected:\n" + _infoStartVodItem + "\n"
                  + " Found:\n" + _existingStartVodItem);
        }
        // The same check for the download-options table; its four columns are the ones
        // DownloadOptionsCacheDaoImpl binds.
        final HashMap<String, TableInfo.Column> _columnsStartDownloadOptions = new HashMap<String, TableInfo.Column>(4);
        _columnsStartDownloadOptions.put("path", new TableInfo.Column("path", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartDownloadOptions.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartDownloadOptions.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsStartDownloadOptions.put("sources", new TableInfo.Column("sources", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysStartDownloadOptions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesStartDownloadOptions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoStartDownloadOptions = new TableInfo("start_download_options", _columnsStartDownloadOptions, _foreignKeysStartDownloadOptions, _indicesStartDownloadOptions);
        final TableInfo _existingStartDownloadOptions = TableInfo.read(_db, "start_download_options");
        if (! _infoStartDownloadOptions.equals(_existingStartDownloadOptions)) {
          return new RoomOpenHelper.ValidationResult(false, "start_download_options(com.galbero.tv.starttv.model.DownloadOptionsCache).\n"
                  + " Expected:\n" + _infoStartDownloadOptions + "\n"
                  + " Found:\n" + _existingStartDownloadOptions);
        }
        // Reached only when both tables match.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "8d141af45aa7ca66ff99ae05925f0168", "32ba3f8195e73c4d45ef4e1851d3d835");
    // The file name and helper factory come from the configuration, so the database file is the
    // one named in the builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // There are no FTS shadow tables or views, so both maps are empty and only the two entity
    // tables are watched.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "start_vod_item","start_download_options");
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread, since the builder does not allow main-thread queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both tables are emptied in one transaction, so a failure leaves neither of them cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `start_vod_item`");
      _db.execSQL("DELETE FROM `start_download_options`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint moves pending pages into the main file,
      // and VACUUM then shrinks it. VACUUM is skipped while an outer transaction is still open,
      // because SQLite refuses to vacuum inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  public StartVodItemDao vodItemDao() {
    // Double-checked creation: the fast path reads the volatile field without locking, and the
    // synchronized re-check ensures only one DAO is built per database.
    if (_startVodItemDao != null) {
      return _startVodItemDao;
    } else {
      synchronized(this) {
        if(_startVodItemDao == null) {
          _startVodItemDao = new StartVodItemDao_Impl(this);
        }
        return _startVodItemDao;
      }
    }
  }

  @Override
  public DownloadOptionsCacheDao downloadOptionsCacheDao() {
    // Same lazy, build-once pattern for the download-options DAO.
    if (_downloadOptionsCacheDao != null) {
      return _downloadOptionsCacheDao;
    } else {
      synchronized(this) {
        if(_downloadOptionsCacheDao == null) {
          _downloadOptionsCacheDao = new DownloadOptionsCacheDaoImpl(this);
        }
        return _downloadOptionsCacheDao;
      }
    }
  }
}
