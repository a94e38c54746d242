/*
 * Implements the concrete Room database for the ivi tables. It builds the SQLite open helper whose
 * delegate creates, drops and validates eight tables at schema version 9, registers the same eight
 * tables with an invalidation tracker, and hands out one lazily created DAO object per DAO type.
 * RoomOpenHelper chooses between creating, migrating and validating when the file is first opened.
 * For that reason the CREATE statements, the column expectations in onValidateSchema and the table
 * list in createInvalidationTracker must always describe the same schema. The DAO getters share
 * this database object and cache their DAOs in volatile fields.
 */
package com.galbero.tv.ivi.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

/**
 * Room instantiates this subclass for IviRoomDatabase, and getInstance casts the built database to
 * the abstract type. Each DAO field below starts null and is filled at most once by its getter.
 */
public final class IviRoomDatabase_Impl extends IviRoomDatabase {
  /**
   * The field is volatile so the unlocked read in getGenreDao sees a fully constructed DAO. The
   * same holds for the six DAO fields that follow.
   */
  private volatile GenreDao _genreDao;

  private volatile CountryDao _countryDao;

  private volatile LikeAppVersionDao _likeAppVersionDao;

  private volatile VodItemDao _vodItemDao;

  private volatile AdditionalVodItemDao _additionalVodItemDao;

  private volatile GenreMovieDao _genreMovieDao;

  private volatile SerialEpisodeDao _serialEpisodeDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // 9 is the schema version. The identity hash written into room_master_table must equal the
    // first hash argument passed at the end of this constructor. Any change to a CREATE statement
    // or to the expectations in onValidateSchema() has to change the version and those hashes together. Otherwise
    // an existing database file no longer matches.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      // Runs on a brand-new file, and again after dropAllTables during a destructive migration.
      // Columns backed by primitives are INTEGER NOT NULL, while TEXT columns allow null. Every
      // column name and type here must match the TableInfo.Column entries in onValidateSchema
      // exactly.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_genre` (`id` INTEGER NOT NULL, `title` TEXT, `category_id` INTEGER NOT NULL, `hru` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_country` (`id` INTEGER NOT NULL, `title` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_like_app_version` (`like_id` INTEGER NOT NULL, `app_version` INTEGER NOT NULL, PRIMARY KEY(`like_id`))");
        // This table has 23 columns. The HashMap in onValidateSchema is sized to 23 and lists them
        // in the same order, and adding a column means changing both places.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_vod_item` (`id` INTEGER NOT NULL, `title` TEXT, `desc` TEXT, `year` TEXT, `years` TEXT, `imdb_rating` TEXT, `kp_rating` TEXT, `duration` TEXT, `restrict` TEXT, `genres` TEXT, `country` INTEGER NOT NULL, `content_paid_types` TEXT, `posters` TEXT, `posters_v7` TEXT, `thumbs` TEXT, `kind` INTEGER NOT NULL, `drm_only` INTEGER NOT NULL, `fake` INTEGER NOT NULL, `credits_begin_time` INTEGER NOT NULL, `season_count` INTEGER NOT NULL, `seasons` TEXT, `episodes` TEXT, `allow_download` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // The composite primary key means the same vod_id and img_id pair can occur at most once.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_image_to_vod` (`vod_id` INTEGER NOT NULL, `img_id` INTEGER NOT NULL, PRIMARY KEY(`vod_id`, `img_id`))");
        // The key is the pair vod_id and additional_data_id, so one VOD can have many additional
        // items, but each additional_data_id appears only once per VOD.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_additional_vod_item` (`vod_id` INTEGER NOT NULL, `additional_data_id` INTEGER NOT NULL, `title` TEXT, `data_type` TEXT, `priority` INTEGER NOT NULL, PRIMARY KEY(`vod_id`, `additional_data_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_genre_to_movie` (`vod_id` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`vod_id`, `genre_id`))");
        // posterUrl is camelCase, unlike the other columns. The same spelling must be used in onValidateSchema()
        // and in queries.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ivi_serial_episode` (`id` INTEGER NOT NULL, `vod_id` INTEGER NOT NULL, `season_num` INTEGER NOT NULL, `episode` INTEGER NOT NULL, `title` TEXT, `credits_begin_time` INTEGER NOT NULL, `posterUrl` TEXT, PRIMARY KEY(`id`))");
        // Room's bookkeeping table holds a single row. INSERT OR REPLACE keeps it at one row even
        // when createAllTables runs again after a destructive drop, because this table is not
        // dropped there.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '1c42c0e7339c3882fbb0d2a5c7d8bfe7')");
      }

      // Called when the version changes with no migration path, because
      // fallbackToDestructiveMigration is set. No table declares a foreign key, so the drop order
      // does not matter. Registered callbacks hear about it only after every table is gone.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `ivi_genre`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_country`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_like_app_version`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_vod_item`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_image_to_vod`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_additional_vod_item`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_genre_to_movie`");
        _db.execSQL("DROP TABLE IF EXISTS `ivi_serial_episode`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file was newly created, after createAllTables. It forwards the event to
      // each registered RoomDatabase.Callback in registration order.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase is assigned first because the invalidation tracker set up on the next line and
      // the callbacks that follow work through this open database.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any FTS content-sync triggers before migrating. No FTS table is created in this
      // schema, so there is normally nothing to drop.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing needs to happen after a migration here. No FTS triggers have to be rebuilt because
      // none exist.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks every table in the on-disk file against the expected layout and returns a failure
      // for the first table that differs. The tables are checked in the same order as in
      // createAllTables.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // The number passed to the HashMap is only an initial capacity hint sized to the column
        // count. It is not a limit on the number of entries.
        final HashMap<String, TableInfo.Column> _columnsGenreIvi = new HashMap<String, TableInfo.Column>(4);
        // The Column arguments are name, declared type, not-null flag, position in the primary key
        // (0 means not part of the key, 1 the first key column) and default value. For example, id
        // here is INTEGER, NOT NULL and the first key column, matching PRIMARY KEY(`id`).
        _columnsGenreIvi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenreIvi.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenreIvi.put("category_id", new TableInfo.Column("category_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsGenreIvi.put("hru", new TableInfo.Column("hru", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysGenreIvi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesGenreIvi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoGenreIvi = new TableInfo("ivi_genre", _columnsGenreIvi, _foreignKeysGenreIvi, _indicesGenreIvi);
        // TableInfo.read queries SQLite for the table's actual columns, keys and indices. A table
        // that is missing yields an empty description, which then fails the equals check.
        final TableInfo _existingGenreIvi = TableInfo.read(_db, "ivi_genre");
        // On a mismatch the result carries the expected and found descriptions. RoomOpenHelper
        // reports that as an error when the database opens instead of continuing with a broken
        // schema.
        if (! _infoGenreIvi.equals(_existingGenreIvi)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_genre(com.galbero.tv.ivi.model.GenreIvi).\n"
                  + " Expected:\n" + _infoGenreIvi + "\n"
                  + " Found:\n" + _existingGenreIvi);
        }
        final HashMap<String, TableInfo.Column> _columnsCountryIvi = new HashMap<String, TableInfo.Column>(2);
        _columnsCountryIvi.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCountryIvi.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCountryIvi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCountryIvi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCountryIvi = new TableInfo("ivi_country", _columnsCountryIvi, _foreignKeysCountryIvi, _indicesCountryIvi);
        final TableInfo _existingCountryIvi = TableInfo.read(_db, "ivi_country");
        if (! _infoCountryIvi.equals(_existingCountryIvi)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_country(com.galbero.tv.ivi.model.CountryIvi).\n"
                  + " Expected:\n" + _infoCountryIvi + "\n"
                  + " Found:\n" + _existingCountryIvi);
        }
        final HashMap<String, TableInfo.Column> _columnsIviLikeAppVersion = new HashMap<String, TableInfo.Column>(2);
        _columnsIviLikeAppVersion.put("like_id", new TableInfo.Column("like_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIviLikeAppVersion.put("app_version", new TableInfo.Column("app_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIviLikeAppVersion = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIviLikeAppVersion = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIviLikeAppVersion = new TableInfo("ivi_like_app_version", _columnsIviLikeAppVersion, _foreignKeysIviLikeAppVersion, _indicesIviLikeAppVersion);
        final TableInfo _existingIviLikeAppVersion = TableInfo.read(_db, "ivi_like_app_version");
        if (! _infoIviLikeAppVersion.equals(_existingIviLikeAppVersion)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_like_app_version(com.galbero.tv.ivi.model.IviLikeAppVersion).\n"
                  + " Expected:\n" + _infoIviLikeAppVersion + "\n"
                  + " Found:\n" + _existingIviLikeAppVersion);
        }
        // The 23 entries must match the 23 columns of the ivi_vod_item CREATE statement. A column
        // added to one but not the other fails validation on every open of an existing file.
        final HashMap<String, TableInfo.Column> _columnsVodItem = new HashMap<String, TableInfo.Column>(23);
        _columnsVodItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("year", new TableInfo.Column("year", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("years", new TableInfo.Column("years", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("imdb_rating", new TableInfo.Column("imdb_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("kp_rating", new TableInfo.Column("kp_rating", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("duration", new TableInfo.Column("duration", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("restrict", new TableInfo.Column("restrict", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("genres", new TableInfo.Column("genres", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // country is INTEGER NOT NULL, unlike the TEXT columns around it, so a value must always
        // be written for it.
        _columnsVodItem.put("country", new TableInfo.Column("country", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("content_paid_types", new TableInfo.Column("content_paid_types", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("posters", new TableInfo.Column("posters", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("posters_v7", new TableInfo.Column("posters_v7", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("thumbs", new TableInfo.Column("thumbs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("kind", new TableInfo.Column("kind", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("drm_only", new TableInfo.Column("drm_only", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("fake", new TableInfo.Column("fake", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("credits_begin_time", new TableInfo.Column("credits_begin_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("season_count", new TableInfo.Column("season_count", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("seasons", new TableInfo.Column("seasons", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("episodes", new TableInfo.Column("episodes", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsVodItem.put("allow_download", new TableInfo.Column("allow_download", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysVodItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesVodItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoVodItem = new TableInfo("ivi_vod_item", _columnsVodItem, _foreignKeysVodItem, _indicesVodItem);
        final TableInfo _existingVodItem = TableInfo.read(_db, "ivi_vod_item");
        if (! _infoVodItem.equals(_existingVodItem)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_vod_item(com.galbero.tv.ivi.model.VodItem).\n"
                  + " Expected:\n" + _infoVodItem + "\n"
                  + " Found:\n" + _existingVodItem);
        }
        final HashMap<String, TableInfo.Column> _columnsIviImageToVod = new HashMap<String, TableInfo.Column>(2);
        // For composite keys the position follows the order inside PRIMARY KEY(...). vod_id is 1
        // and img_id is 2, so writing the key as (`img_id`, `vod_id`) in the CREATE statement
        // would swap the positions and fail validation.
        _columnsIviImageToVod.put("vod_id", new TableInfo.Column("vod_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIviImageToVod.put("img_id", new TableInfo.Column("img_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIviImageToVod = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIviImageToVod = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIviImageToVod = new TableInfo("ivi_image_to_vod", _columnsIviImageToVod, _foreignKeysIviImageToVod, _indicesIviImageToVod);
        final TableInfo _existingIviImageToVod = TableInfo.read(_db, "ivi_image_to_vod");
        if (! _infoIviImageToVod.equals(_existingIviImageToVod)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_image_to_vod(com.galbero.tv.ivi.model.IviImageToVod).\n"
                  + " Expected:\n" + _infoIviImageToVod + "\n"
                  + " Found:\n" + _existingIviImageToVod);
        }
        final HashMap<String, TableInfo.Column> _columnsAdditionalVodItemIvi = new HashMap<String, TableInfo.Column>(5);
        // vod_id and additional_data_id have key positions 1 and 2, the same order as the
        // composite key in the CREATE statement. title and data_type may be null, but priority may
        // not.
        _columnsAdditionalVodItemIvi.put("vod_id", new TableInfo.Column("vod_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionalVodItemIvi.put("additional_data_id", new TableInfo.Column("additional_data_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionalVodItemIvi.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionalVodItemIvi.put("data_type", new TableInfo.Column("data_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAdditionalVodItemIvi.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAdditionalVodItemIvi = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAdditionalVodItemIvi = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAdditionalVodItemIvi = new TableInfo("ivi_additional_vod_item", _columnsAdditionalVodItemIvi, _foreignKeysAdditionalVodItemIvi, _indicesAdditionalVodItemIvi);
        final TableInfo _existingAdditionalVodItemIvi = TableInfo.read(_db, "ivi_additional_vod_item");
        if (! _infoAdditionalVodItemIvi.equals(_existingAdditionalVodItemIvi)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_additional_vod_item(com.galbero.tv.ivi.model.AdditionalVodItemIvi).\n"
                  + " Expected:\n" + _infoAdditionalVodItemIvi + "\n"
                  + " Found:\n" + _existingAdditionalVodItemIvi);
        }
        final HashMap<String, TableInfo.Column> _columnsIviGenreToMovie = new HashMap<String, TableInfo.Column>(2);
        // This table has the same two-column key shape as ivi_image_to_vod, with genre_id in
        // position 2.
        _columnsIviGenreToMovie.put("vod_id", new TableInfo.Column("vod_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsIviGenreToMovie.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysIviGenreToMovie = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesIviGenreToMovie = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoIviGenreToMovie = new TableInfo("ivi_genre_to_movie", _columnsIviGenreToMovie, _foreignKeysIviGenreToMovie, _indicesIviGenreToMovie);
        final TableInfo _existingIviGenreToMovie = TableInfo.read(_db, "ivi_genre_to_movie");
        if (! _infoIviGenreToMovie.equals(_existingIviGenreToMovie)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_genre_to_movie(com.galbero.tv.ivi.model.IviGenreToMovie).\n"
                  + " Expected:\n" + _infoIviGenreToMovie + "\n"
                  + " Found:\n" + _existingIviGenreToMovie);
        }
        final HashMap<String, TableInfo.Column> _columnsSerialEpisode = new HashMap<String, TableInfo.Column>(7);
        _columnsSerialEpisode.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        // Here vod_id has position 0 because the key is only id. Many episodes can therefore share
        // one vod_id.
        _columnsSerialEpisode.put("vod_id", new TableInfo.Column("vod_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerialEpisode.put("season_num", new TableInfo.Column("season_num", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerialEpisode.put("episode", new TableInfo.Column("episode", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerialEpisode.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerialEpisode.put("credits_begin_time", new TableInfo.Column("credits_begin_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSerialEpisode.put("posterUrl", new TableInfo.Column("posterUrl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSerialEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSerialEpisode = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSerialEpisode = new TableInfo("ivi_serial_episode", _columnsSerialEpisode, _foreignKeysSerialEpisode, _indicesSerialEpisode);
        final TableInfo _existingSerialEpisode = TableInfo.read(_db, "ivi_serial_episode");
        if (! _infoSerialEpisode.equals(_existingSerialEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "ivi_serial_episode(com.galbero.tv.ivi.model.SerialEpisode).\n"
                  + " Expected:\n" + _infoSerialEpisode + "\n"
                  + " Found:\n" + _existingSerialEpisode);
        }
        // The schema is accepted only after all eight tables have matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "1c42c0e7339c3882fbb0d2a5c7d8bfe7", "b1994639f19b9c7df62839f86c7e3643");
    // The helper configuration reuses the database name and context from Room's configuration and
    // installs the RoomOpenHelper above as its callback. The file is opened later, when the
    // database is first used, and not here.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views. The tracker
    // therefore watches exactly the eight tables named next.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The table names must match the CREATE statements. A table missing here would not notify
    // observers when its rows change.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "ivi_genre","ivi_country","ivi_like_app_version","ivi_vod_item","ivi_image_to_vod","ivi_additional_vod_item","ivi_genre_to_movie","ivi_serial_episode");
  }

  /**
   * Returns the one GenreDaoImpl for this database. The volatile field is read without a lock on
   * the common path. On the first call the lock on this and the second null check ensure that
   * racing threads all get the same object.
   */
  @Override
  public GenreDao getGenreDao() {
    if (_genreDao != null) {
      return _genreDao;
    } else {
      synchronized(this) {
        if(_genreDao == null) {
          _genreDao = new GenreDaoImpl(this);
        }
        return _genreDao;
      }
    }
  }

  @Override
  public CountryDao getCountryDao() {
    // Follows the same lazy pattern as getGenreDao: the unlocked read is the fast path and
    // creation happens once under the lock on this.
    if (_countryDao != null) {
      return _countryDao;
    } else {
      synchronized(this) {
        if(_countryDao == null) {
          _countryDao = new CountryDaoImpl(this);
        }
        return _countryDao;
      }
    }
  }

  @Override
  public LikeAppVersionDao getLikeAppVersionDao() {
    // Follows the same once-only creation under the lock on this. The LikeAppVersionDaoImpl
    // receives this database as its constructor argument.
    if (_likeAppVersionDao != null) {
      return _likeAppVersionDao;
    } else {
      synchronized(this) {
        if(_likeAppVersionDao == null) {
          _likeAppVersionDao = new LikeAppVersionDaoImpl(this);
        }
        return _likeAppVersionDao;
      }
    }
  }

  @Override
  public VodItemDao getVodItemDao() {
    // Every caller of getVodItemDao shares one VodItemDaoImpl, which is created on the first call
    // and returned from the field afterwards.
    if (_vodItemDao != null) {
      return _vodItemDao;
    } else {
      synchronized(this) {
        if(_vodItemDao == null) {
          _vodItemDao = new VodItemDaoImpl(this);
        }
        return _vodItemDao;
      }
    }
  }

  @Override
  public AdditionalVodItemDao getAdditionalVodItemDao() {
    // Backs the AdditionalVodItemDao interface with a single AdditionalVodItemDaoImpl, which is
    // created on first use under the lock on this.
    if (_additionalVodItemDao != null) {
      return _additionalVodItemDao;
    } else {
      synchronized(this) {
        if(_additionalVodItemDao == null) {
          _additionalVodItemDao = new AdditionalVodItemDaoImpl(this);
        }
        return _additionalVodItemDao;
      }
    }
  }

  @Override
  public GenreMovieDao getGenreMovieDao() {
    // Uses the same double-checked creation. The return inside the synchronized block reads the
    // field after the write, so the first caller gets the new object.
    if (_genreMovieDao != null) {
      return _genreMovieDao;
    } else {
      synchronized(this) {
        if(_genreMovieDao == null) {
          _genreMovieDao = new GenreMovieDaoImpl(this);
        }
        return _genreMovieDao;
      }
    }
  }

  @Override
  public SerialEpisodeDao getSerialEpisodeDao() {
    // This is the last of the seven DAO getters. All of them lock on this same object, so creating
    // different DAOs at the same time is serialized.
    if (_serialEpisodeDao != null) {
      return _serialEpisodeDao;
    } else {
      synchronized(this) {
        if(_serialEpisodeDao == null) {
          _serialEpisodeDao = new SerialEpisodeDaoImpl(this);
        }
        return _serialEpisodeDao;
      }
    }
  }
}
