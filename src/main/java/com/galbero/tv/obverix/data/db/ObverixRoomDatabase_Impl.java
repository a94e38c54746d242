/*
 * Concrete Room database for the obverix tables: it defines the version 8 schema, checks an
 * existing file against it and lazily builds the DAO implementations. Room calls createOpenHelper
 * and createInvalidationTracker while the database is built. The open helper's delegate creates
 * the tables on a fresh file, drops and recreates them on an upgrade that has no migration, and
 * compares the real tables with the expected layout when Room asks for validation. onOpen stores
 * the connection and starts change tracking, which lets LiveData queries re-run when any of the
 * ten listed tables changes. Each DAO getter creates its implementation once and returns that same
 * object afterwards.
 */
package com.galbero.tv.obverix.data.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class ObverixRoomDatabase_Impl extends ObverixRoomDatabase {
  /**
   * DAO implementations are created on first request by the matching getter and then reused;
   * volatile lets the unlocked null check see an object that was fully constructed under the lock.
   */
  private volatile VodItemDao vodItemDao;

  private volatile AgeCategoryDao ageCategoryDao;

  private volatile CountryDao countryDao;

  private volatile GenreDao genreDao;

  private volatile EpisodeDao episodeDao;

  private volatile ItemAgeDao itemAgeDao;

  private volatile ItemCountryDao itemCountryDao;

  private volatile ItemGenreDao itemGenreDao;

  private volatile SerialSeasonDao seasonDao;

  // Invalidation tracker over all entity tables.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no FTS shadow tables and no views, so only plain
    // table names are tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Changes to any of these ten tables notify observers such as AgeCategoryDao.observeByIds; a
    // table left out of this list would never trigger a LiveData refresh.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "obverix_age_category", "obverix_country", "obverix_genre", "obverix_role", "obverix_episode", "obverix_vod_item", "obverix_item_age", "obverix_item_country", "obverix_item_genre", "obverix_season");
  }

  // Open helper that creates, drops and validates the schema (version 8).
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 8. Any table change must update the CREATE statements, the expected layout in onValidateSchema and
    // the identity hash together, or onValidateSchema reports a mismatch.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(8) {
      // Called on a fresh file and again after a destructive upgrade; IF NOT EXISTS keeps each
      // statement harmless when the table already exists.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_age_category` (`id` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_country` (`id` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_genre` (`id` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_role` (`id` INTEGER NOT NULL, `desc` TEXT, PRIMARY KEY(`id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_episode` (`content_id` TEXT NOT NULL, `vod_id` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `poster` TEXT, `play_url` TEXT, `number` INTEGER NOT NULL, `soon` INTEGER NOT NULL, `date_soon` TEXT, `providers` TEXT, PRIMARY KEY(`content_id`))");
        // Besides the content_id key, this unique index forbids two episodes with the same vod_id,
        // season_number and number, e.g. a second row for (10, 1, 3) with a different content_id
        // cannot coexist with the first.
        _db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_obverix_episode_vod_id_season_number_number` ON `obverix_episode` (`vod_id`, `season_number`, `number`)");
        // duration is the only nullable INTEGER here; id, service_id, season_cnt and sort_number
        // are NOT NULL, so writing null into them fails with a constraint error.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_vod_item` (`id` INTEGER NOT NULL, `title` TEXT, `kp_rating` TEXT, `imdb_rating` TEXT, `service_id` INTEGER NOT NULL, `play_url` TEXT, `season_cnt` INTEGER NOT NULL, `duration` INTEGER, `poster` TEXT, `type` TEXT, `years` TEXT, `desc` TEXT, `copyright` TEXT, `sort_number` INTEGER NOT NULL, `providers` TEXT, `frames` TEXT, PRIMARY KEY(`id`))");
        // Link tables use a composite primary key, so each (item_id, age_id) pair is stored at
        // most once; the same holds for the country, genre and season tables below.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_item_age` (`item_id` INTEGER NOT NULL, `age_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `age_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_item_country` (`item_id` INTEGER NOT NULL, `country_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `country_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_item_genre` (`item_id` INTEGER NOT NULL, `genre_id` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `genre_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `obverix_season` (`item_id` INTEGER NOT NULL, `number` INTEGER NOT NULL, PRIMARY KEY(`item_id`, `number`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The identity hash stored here is compared with the one passed to RoomOpenHelper each
        // time the file is opened; if the layout changes while the version stays 8, the hashes
        // differ and opening fails, so the version must rise with any schema change.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7307eb568ddc919ae4d320bcb5895690')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Drops every table from the CREATE list. Order does not matter because no foreign keys
        // are declared: every foreign-key set in onValidateSchema is empty.
        _db.execSQL("DROP TABLE IF EXISTS `obverix_age_category`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_country`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_genre`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_role`");
        // Dropping obverix_episode also removes its unique index, so createAllTables can recreate
        // that index without a name clash.
        _db.execSQL("DROP TABLE IF EXISTS `obverix_episode`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_vod_item`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_item_age`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_item_country`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_item_genre`");
        _db.execSQL("DROP TABLE IF EXISTS `obverix_season`");
        // mCallbacks can be null when no callbacks were added to the builder; callbacks hear of
        // the drop only after every table is gone and before createAllTables runs again, so they
        // see an empty schema.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only when the file is first created, after createAllTables, so callbacks can seed
      // rows into the new, empty tables.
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
        // The connection is stored before internalInitInvalidationTracker and the callbacks are called.
        mDatabase = _db;
        // Sets up change tracking on this connection; without it, writes through the DAOs would
        // not reach LiveData observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears FTS sync triggers before a migration runs; this schema creates no FTS tables, so
        // no such triggers come from it.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Each table is checked in turn against the layout written out here; the first difference
      // returns an invalid result naming the table and its entity class with Expected and Found
      // dumps, and the tables after it are not checked.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsObverixAgeCategory = new HashMap<String, TableInfo.Column>(2);
        // Column arguments are name, SQL type, NOT NULL flag, primary key position (1 for the
        // first key column, 0 when not in the key) and default value; here id is a NOT NULL key
        // column and desc is nullable text.
        _columnsObverixAgeCategory.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObverixAgeCategory.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixAgeCategory = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixAgeCategory = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixAgeCategory = new TableInfo("obverix_age_category", _columnsObverixAgeCategory, _foreignKeysObverixAgeCategory, _indicesObverixAgeCategory);
        // TableInfo.read loads the real columns, foreign keys and indices from the open database,
        // so the comparison below uses the actual file rather than the entity class.
        final TableInfo _existingObverixAgeCategory = TableInfo.read(_db, "obverix_age_category");
        // The column map is compared as a whole, so an extra or renamed column in the file counts
        // as a mismatch just like a changed type.
        if (!_infoObverixAgeCategory.equals(_existingObverixAgeCategory)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_age_category(com.galbero.tv.obverix.data.model.ObverixAgeCategory).\n"
                  + " Expected:\n" + _infoObverixAgeCategory + "\n"
                  + " Found:\n" + _existingObverixAgeCategory);
        }
        // obverix_country, obverix_genre and obverix_role expect the same two-column id/desc
        // layout as the age category table.
        final HashMap<String, TableInfo.Column> _columnsObverixCountry = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixCountry.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObverixCountry.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixCountry = new TableInfo("obverix_country", _columnsObverixCountry, _foreignKeysObverixCountry, _indicesObverixCountry);
        final TableInfo _existingObverixCountry = TableInfo.read(_db, "obverix_country");
        if (!_infoObverixCountry.equals(_existingObverixCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_country(com.galbero.tv.obverix.data.model.ObverixCountry).\n"
                  + " Expected:\n" + _infoObverixCountry + "\n"
                  + " Found:\n" + _existingObverixCountry);
        }
        final HashMap<String, TableInfo.Column> _columnsObverixGenre = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixGenre.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObverixGenre.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixGenre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixGenre = new TableInfo("obverix_genre", _columnsObverixGenre, _foreignKeysObverixGenre, _indicesObverixGenre);
        final TableInfo _existingObverixGenre = TableInfo.read(_db, "obverix_genre");
        if (!_infoObverixGenre.equals(_existingObverixGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_genre(com.galbero.tv.obverix.data.model.ObverixGenre).\n"
                  + " Expected:\n" + _infoObverixGenre + "\n"
                  + " Found:\n" + _existingObverixGenre);
        }
        final HashMap<String, TableInfo.Column> _columnsObverixRole = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixRole.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObverixRole.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixRole = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixRole = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixRole = new TableInfo("obverix_role", _columnsObverixRole, _foreignKeysObverixRole, _indicesObverixRole);
        final TableInfo _existingObverixRole = TableInfo.read(_db, "obverix_role");
        if (!_infoObverixRole.equals(_existingObverixRole)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_role(com.galbero.tv.obverix.data.model.ObverixRole).\n"
                  + " Expected:\n" + _infoObverixRole + "\n"
                  + " Found:\n" + _existingObverixRole);
        }
        // Capacity 9 matches the nine columns of obverix_episode.
        final HashMap<String, TableInfo.Column> _columnsObverixEpisode = new HashMap<String, TableInfo.Column>(9);
        // content_id is key position 1 and the only NOT NULL text column; vod_id, season_number,
        // number and soon are NOT NULL integers as in the CREATE statement.
        _columnsObverixEpisode.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, 1));
        _columnsObverixEpisode.put("vod_id", new TableInfo.Column("vod_id", "INTEGER", true, 0, null, 1));
        _columnsObverixEpisode.put("season_number", new TableInfo.Column("season_number", "INTEGER", true, 0, null, 1));
        _columnsObverixEpisode.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
        _columnsObverixEpisode.put("play_url", new TableInfo.Column("play_url", "TEXT", false, 0, null, 1));
        _columnsObverixEpisode.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, 1));
        _columnsObverixEpisode.put("soon", new TableInfo.Column("soon", "INTEGER", true, 0, null, 1));
        _columnsObverixEpisode.put("date_soon", new TableInfo.Column("date_soon", "TEXT", false, 0, null, 1));
        _columnsObverixEpisode.put("providers", new TableInfo.Column("providers", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixEpisode = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixEpisode = new HashSet<TableInfo.Index>(1);
        // The expected index must match the CREATE INDEX exactly: same name, unique flag and
        // column order vod_id, season_number, number; changing the order in only one place fails
        // validation.
        _indicesObverixEpisode.add(new TableInfo.Index("index_obverix_episode_vod_id_season_number_number", true, Arrays.asList("vod_id","season_number","number")));
        final TableInfo _infoObverixEpisode = new TableInfo("obverix_episode", _columnsObverixEpisode, _foreignKeysObverixEpisode, _indicesObverixEpisode);
        final TableInfo _existingObverixEpisode = TableInfo.read(_db, "obverix_episode");
        if (!_infoObverixEpisode.equals(_existingObverixEpisode)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_episode(com.galbero.tv.obverix.data.model.ObverixEpisode).\n"
                  + " Expected:\n" + _infoObverixEpisode + "\n"
                  + " Found:\n" + _existingObverixEpisode);
        }
        // Sixteen entries, one per column in the obverix_vod_item CREATE statement; only id is a
        // key column.
        final HashMap<String, TableInfo.Column> _columnsObverixVodItem = new HashMap<String, TableInfo.Column>(16);
        _columnsObverixVodItem.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsObverixVodItem.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("kp_rating", new TableInfo.Column("kp_rating", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("imdb_rating", new TableInfo.Column("imdb_rating", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, 1));
        _columnsObverixVodItem.put("play_url", new TableInfo.Column("play_url", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("season_cnt", new TableInfo.Column("season_cnt", "INTEGER", true, 0, null, 1));
        // duration has notNull false to match the nullable INTEGER in the CREATE statement;
        // setting it to true here alone would make validation of existing files fail.
        _columnsObverixVodItem.put("duration", new TableInfo.Column("duration", "INTEGER", false, 0, null, 1));
        _columnsObverixVodItem.put("poster", new TableInfo.Column("poster", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("years", new TableInfo.Column("years", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("desc", new TableInfo.Column("desc", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("copyright", new TableInfo.Column("copyright", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("sort_number", new TableInfo.Column("sort_number", "INTEGER", true, 0, null, 1));
        _columnsObverixVodItem.put("providers", new TableInfo.Column("providers", "TEXT", false, 0, null, 1));
        _columnsObverixVodItem.put("frames", new TableInfo.Column("frames", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixVodItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixVodItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixVodItem = new TableInfo("obverix_vod_item", _columnsObverixVodItem, _foreignKeysObverixVodItem, _indicesObverixVodItem);
        final TableInfo _existingObverixVodItem = TableInfo.read(_db, "obverix_vod_item");
        if (!_infoObverixVodItem.equals(_existingObverixVodItem)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_vod_item(com.galbero.tv.obverix.data.model.ObverixVodItem).\n"
                  + " Expected:\n" + _infoObverixVodItem + "\n"
                  + " Found:\n" + _existingObverixVodItem);
        }
        final HashMap<String, TableInfo.Column> _columnsObverixItemAge = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixItemAge.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
        // age_id has key position 2, so the expected key is (item_id, age_id) in that order,
        // matching PRIMARY KEY(`item_id`, `age_id`).
        _columnsObverixItemAge.put("age_id", new TableInfo.Column("age_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixItemAge = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixItemAge = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixItemAge = new TableInfo("obverix_item_age", _columnsObverixItemAge, _foreignKeysObverixItemAge, _indicesObverixItemAge);
        final TableInfo _existingObverixItemAge = TableInfo.read(_db, "obverix_item_age");
        if (!_infoObverixItemAge.equals(_existingObverixItemAge)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_item_age(com.galbero.tv.obverix.data.model.ObverixItemAge).\n"
                  + " Expected:\n" + _infoObverixItemAge + "\n"
                  + " Found:\n" + _existingObverixItemAge);
        }
        final HashMap<String, TableInfo.Column> _columnsObverixItemCountry = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixItemCountry.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
        _columnsObverixItemCountry.put("country_id", new TableInfo.Column("country_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixItemCountry = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixItemCountry = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixItemCountry = new TableInfo("obverix_item_country", _columnsObverixItemCountry, _foreignKeysObverixItemCountry, _indicesObverixItemCountry);
        final TableInfo _existingObverixItemCountry = TableInfo.read(_db, "obverix_item_country");
        if (!_infoObverixItemCountry.equals(_existingObverixItemCountry)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_item_country(com.galbero.tv.obverix.data.model.ObverixItemCountry).\n"
                  + " Expected:\n" + _infoObverixItemCountry + "\n"
                  + " Found:\n" + _existingObverixItemCountry);
        }
        final HashMap<String, TableInfo.Column> _columnsObverixItemGenre = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixItemGenre.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
        _columnsObverixItemGenre.put("genre_id", new TableInfo.Column("genre_id", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixItemGenre = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixItemGenre = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixItemGenre = new TableInfo("obverix_item_genre", _columnsObverixItemGenre, _foreignKeysObverixItemGenre, _indicesObverixItemGenre);
        final TableInfo _existingObverixItemGenre = TableInfo.read(_db, "obverix_item_genre");
        if (!_infoObverixItemGenre.equals(_existingObverixItemGenre)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_item_genre(com.galbero.tv.obverix.data.model.ObverixItemGenre).\n"
                  + " Expected:\n" + _infoObverixItemGenre + "\n"
                  + " Found:\n" + _existingObverixItemGenre);
        }
        // Season rows are keyed by (item_id, number); the error message names the entity
        // ObverixSerialSeason while the table is obverix_season.
        final HashMap<String, TableInfo.Column> _columnsObverixSeason = new HashMap<String, TableInfo.Column>(2);
        _columnsObverixSeason.put("item_id", new TableInfo.Column("item_id", "INTEGER", true, 1, null, 1));
        _columnsObverixSeason.put("number", new TableInfo.Column("number", "INTEGER", true, 2, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysObverixSeason = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesObverixSeason = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoObverixSeason = new TableInfo("obverix_season", _columnsObverixSeason, _foreignKeysObverixSeason, _indicesObverixSeason);
        final TableInfo _existingObverixSeason = TableInfo.read(_db, "obverix_season");
        if (!_infoObverixSeason.equals(_existingObverixSeason)) {
          return new RoomOpenHelper.ValidationResult(false, "obverix_season(com.galbero.tv.obverix.data.model.ObverixSerialSeason).\n"
                  + " Expected:\n" + _infoObverixSeason + "\n"
                  + " Found:\n" + _existingObverixSeason);
        }
        // Reached only when all ten entity tables match their expected layout.
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }
    }, "7307eb568ddc919ae4d320bcb5895690", "09a24ad5d19cb6f2a78a560523f07184");
    // The SQLite helper gets the database name from config, which getInstance set to
    // obverix-room-db, together with the callback above; the factory in config creates the helper,
    // and the file is opened only on the first read or write.
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Double-checked lazy creation, used by all nine getters: the unlocked read returns an existing
   * DAO, and the synchronized block checks again so two threads racing on first use still create
   * only one ItemCountryDaoImpl.
   */
  @Override
  public ItemCountryDao getItemCountryDao() {
    if (itemCountryDao != null) {
      return itemCountryDao;
    } else {
      synchronized(this) {
        if(itemCountryDao == null) {
          itemCountryDao = new ItemCountryDaoImpl(this);
        }
        return itemCountryDao;
      }
    }
  }

  /**
   * Same pattern; the lock is this database object, so the first calls of every getter contend on
   * one monitor.
   */
  @Override
  public ItemGenreDao getItemGenreDao() {
    if (itemGenreDao != null) {
      return itemGenreDao;
    } else {
      synchronized(this) {
        if(itemGenreDao == null) {
          itemGenreDao = new ItemGenreDaoImpl(this);
        }
        return itemGenreDao;
      }
    }
  }

  /**
   * The implementation built here is SeasonDaoImpl, returned through the SerialSeasonDao
   * interface.
   */
  @Override
  public SerialSeasonDao getSeasonDao() {
    if (seasonDao != null) {
      return seasonDao;
    } else {
      synchronized(this) {
        if(seasonDao == null) {
          seasonDao = new SeasonDaoImpl(this);
        }
        return seasonDao;
      }
    }
  }

  @Override
  public VodItemDao getVodItemDao() {
    if (vodItemDao != null) {
      return vodItemDao;
    } else {
      synchronized(this) {
        if(vodItemDao == null) {
          vodItemDao = new VodItemDaoImpl(this);
        }
        return vodItemDao;
      }
    }
  }

  /**
   * Each DAO is given this database instance, so all DAOs work on the same obverix-room-db file.
   */
  @Override
  public AgeCategoryDao getAgeCategoryDao() {
    if (ageCategoryDao != null) {
      return ageCategoryDao;
    } else {
      synchronized(this) {
        if(ageCategoryDao == null) {
          ageCategoryDao = new AgeCategoryDaoImpl(this);
        }
        return ageCategoryDao;
      }
    }
  }

  @Override
  public CountryDao getCountryDao() {
    if (countryDao != null) {
      return countryDao;
    } else {
      synchronized(this) {
        if(countryDao == null) {
          countryDao = new CountryDaoImpl(this);
        }
        return countryDao;
      }
    }
  }

  @Override
  public EpisodeDao getEpisodeDao() {
    if (episodeDao != null) {
      return episodeDao;
    } else {
      synchronized(this) {
        if(episodeDao == null) {
          episodeDao = new EpisodeDaoImpl(this);
        }
        return episodeDao;
      }
    }
  }

  @Override
  public GenreDao getGenreDao() {
    if (genreDao != null) {
      return genreDao;
    } else {
      synchronized(this) {
        if(genreDao == null) {
          genreDao = new GenreDaoImpl(this);
        }
        return genreDao;
      }
    }
  }

  /**
   * A new DAO needs an abstract getter in ObverixRoomDatabase, a volatile field here and a getter
   * of this same shape.
   */
  @Override
  public ItemAgeDao getItemAgeDao() {
    if (itemAgeDao != null) {
      return itemAgeDao;
    } else {
      synchronized(this) {
        if(itemAgeDao == null) {
          itemAgeDao = new ItemAgeDaoImpl(this);
        }
        return itemAgeDao;
      }
    }
  }
}
