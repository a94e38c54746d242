/*
 * Builds and checks the app's SQLite database: it supplies the open helper that creates, drops and
 * validates twenty tables, registers the same twenty tables with an invalidation tracker, and
 * exposes twenty DAO getters. Control reaches the schema code only through RoomOpenHelper, which
 * runs once the helper's database is first requested. A new file gets createAllTables and then
 * onCreate. A version change gets onPreMigrate, the migrations, onValidateSchema and
 * onPostMigrate, or dropAllTables plus createAllTables on destructive fallback. Every open ends in
 * onOpen, which publishes mDatabase and starts the tracker before user callbacks run. Each getter
 * builds its DAO once, passing this object, and caches it in a volatile field.
 */
package com.galbero.tv.base.data.db;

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
 * Concrete subclass of AppRoomDatabase that overrides its DAO getters and schema hooks. Every DAO
 * built below is constructed with this instance, so they all go through the same open helper and
 * invalidation tracker that the two create methods set up.
 */
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * Cache for getUserInfoDao. It is volatile so that a thread reading a non-null value without
   * taking the lock also sees a fully constructed UserInfoDaoImpl. It is null until the first call
   * and is assigned nowhere else in this class.
   */
  private volatile UserInfoDao _uDao;

  /**
   * Holds the object built by getCacheTimeInfoDao, which is a CacheTimeDaoImpl even though the
   * field's type is CacheTimeInfoDao.
   */
  private volatile CacheTimeInfoDao _cDao;

  private volatile IndentDao _iDao;

  private volatile ServiceItemDao _serDao;

  private volatile ServiceContentDao _srcDao;

  private volatile CasTokenDao _tDao;

  private volatile EpgDao _eDao;

  /**
   * Filled by getChannelItemDao with a RoomChannelDao, a class that does not follow the DaoImpl
   * naming of most of its neighbours.
   */
  private volatile ChannelItemDao _cIDao;

  /**
   * Filled by getLikeInfoDao with an AppLikeDaoImpl instance.
   */
  private volatile LikeInfoDao _lDao;

  private volatile LiveRatingDao _rDao;

  private volatile ApiUrlDao _apiUrlDao;

  private volatile DeviceDao _devDao;

  /**
   * Filled by getServiceIndentDao with a RoomServiceIndentProviderDao instance.
   */
  private volatile ServiceIndentDao _sDao;

  private volatile SavedVodPositionDao _sVPDao;

  private volatile CentralBannerDao _centralBannerDao;

  private volatile DownloadFilmQualityDao _downloadFilmQualityDao;

  private volatile ApiImageDao _apiImageDao;

  private volatile DialogTextsDao _dialogTextsDao;

  /**
   * Cache for getUniversalSelectionDao. It follows the same volatile, lock-on-this pattern as the
   * other DAO fields despite its generic name.
   */
  private volatile UniversalSelectionDao _dao;

  /**
   * Cache for getAppVersionsDao, which stores an AppVersionsDaoImpl here.
   */
  private volatile AppVersionsDao _fDao;

  /**
   * Called by the base class while the database object is set up. It wraps the schema delegate
   * below in a RoomOpenHelper callback and asks the configured factory for the real
   * SupportSQLiteOpenHelper. Nothing is opened here: the delegate methods run later, when the
   * helper's database is first requested.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Delegate(24) declares schema version 24, which the helper compares with the file's stored
    // version to choose between create, migrate or plain open. The two strings closing this call
    // are the current identity hash and a legacy one. On open, the hash stored in
    // room_master_table must equal one of them or opening fails. A change to any CREATE statement,
    // the version, these strings and the INSERT at the end of createAllTables must move together.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(24) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // app_user is keyed by uid, the only TEXT column declared NOT NULL. The column named id is
        // nullable and plays no part in the key. Every CREATE here uses IF NOT EXISTS, so this
        // method also succeeds on a file that already holds some of the tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_user` (`id` TEXT, `uid` TEXT NOT NULL, `iid` TEXT, `mdisdn` TEXT, `email` TEXT, `push` INTEGER NOT NULL, `date_reg` TEXT, `verimatrix_id` TEXT, `device_name` TEXT, `cohort` INTEGER NOT NULL, `request_app_rating` INTEGER NOT NULL, `pincode` TEXT, `pincode_attempts` INTEGER NOT NULL, `obverix_token` TEXT, PRIMARY KEY(`uid`))");
        // Keyed by entity_type, so each entity type has at most one row carrying its last_time and
        // ttl. A second row with the same entity_type conflicts on the key instead of adding a
        // row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_cache_time` (`entity_type` TEXT NOT NULL, `last_time` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, PRIMARY KEY(`entity_type`))");
        // app_indent has 37 columns with the integer id as key. Among its INTEGER columns only
        // button_visible_fl lacks NOT NULL, so it alone may hold NULL, while trial_fl,
        // subscribe_fl, recurring_fl, price, sort and icon may not. All identifiers are
        // back-quoted, which matters for `group` because GROUP is an SQL keyword.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_indent` (`id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `ivi_content_id` INTEGER NOT NULL, `app_versions` TEXT, `paid_type` TEXT, `trial_fl` INTEGER NOT NULL, `status` TEXT, `start_at_str` TEXT, `end_at_str` TEXT, `name` TEXT, `subscribe_fl` INTEGER NOT NULL, `recurring_fl` INTEGER NOT NULL, `image_url` TEXT, `price` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `group` TEXT, `providers` TEXT, `title` TEXT, `list_desc` TEXT, `detail_desc` TEXT, `detail_sub_title` TEXT, `disconnect_title` TEXT, `disconnect_desc` TEXT, `connect_title` TEXT, `connect_desc` TEXT, `connect_button` TEXT, `disconnect_button` TEXT, `description_status` TEXT, `error_message` TEXT, `button_visible_fl` INTEGER, `refresh_text` TEXT, `refresh_button` TEXT, `multi_connect_title` TEXT, `multi_connect_desc` TEXT, `tariff_payment_option` TEXT, `payment_button` TEXT, PRIMARY KEY(`id`))");
        // app_service shares most of app_indent's text and flag columns. It lacks service_id,
        // status, the start and end strings, providers, paid_type and app_versions, and adds
        // required priority and visible columns, for 31 in total. The two tables are validated
        // separately, so a column added to one is not required in the other.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_service` (`id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `trial_fl` INTEGER NOT NULL, `subscribe_fl` INTEGER NOT NULL, `recurring_fl` INTEGER NOT NULL, `image_url` TEXT, `name` TEXT, `price` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `group` TEXT, `title` TEXT, `list_desc` TEXT, `detail_desc` TEXT, `detail_sub_title` TEXT, `disconnect_title` TEXT, `disconnect_desc` TEXT, `connect_title` TEXT, `connect_desc` TEXT, `connect_button` TEXT, `disconnect_button` TEXT, `description_status` TEXT, `error_message` TEXT, `button_visible_fl` INTEGER, `refresh_text` TEXT, `refresh_button` TEXT, `multi_connect_title` TEXT, `multi_connect_desc` TEXT, `tariff_payment_option` TEXT, `payment_button` TEXT, PRIMARY KEY(`id`))");
        // Only id is required here. The tv, content_map, app_versions and paid_types columns are
        // nullable TEXT, so any structure they carry is held as text in a single column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_service_content` (`id` INTEGER NOT NULL, `tv` TEXT, `content_map` TEXT, `app_versions` TEXT, `paid_types` TEXT, PRIMARY KEY(`id`))");
        // Keyed by the token text itself, so the same token string can be stored once. expire_date
        // is a required INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_cas_token` (`token_str` TEXT NOT NULL, `expire_date` INTEGER NOT NULL, PRIMARY KEY(`token_str`))");
        // live_epg is keyed by id, not by program_id, so one program_id may appear on several
        // rows. start_at and end_at are required integers, while channel_id is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_epg` (`id` INTEGER NOT NULL, `channel_id` TEXT, `program_id` INTEGER NOT NULL, `title` TEXT, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `entity_type` TEXT, PRIMARY KEY(`id`))");
        // live_channel uses a TEXT id as its key. number and wide_screen are the only required
        // non-key columns, and all URL and provider columns are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_channel` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT, `title_lowercase` TEXT, `live_url` TEXT, `non_free_live_url` TEXT, `screenshot_url` TEXT, `overlay_image_url` TEXT, `ndvr_url` TEXT, `wide_screen` INTEGER NOT NULL, `image_url` TEXT, `vitrina_config_url` TEXT, `ndvr_depth` TEXT, `provider` TEXT, `providers` TEXT, PRIMARY KEY(`id`))");
        // app_like has an integer id key; date, entity_type, entity_id and app_versions are all
        // nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_like` (`id` INTEGER NOT NULL, `date` TEXT, `entity_type` TEXT, `entity_id` TEXT, `app_versions` TEXT, PRIMARY KEY(`id`))");
        // One rating per channel_id. Here channel_id is INTEGER, unlike the TEXT id of
        // live_channel, and no foreign key links the two tables. rating is a required REAL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_rating` (`channel_id` INTEGER NOT NULL, `rating` REAL NOT NULL, PRIMARY KEY(`channel_id`))");
        // All four columns are NOT NULL with name as key, so each stored address is split into
        // protocol, host and path, and none of the three parts may be missing.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_api_url` (`name` TEXT NOT NULL, `protocol` TEXT NOT NULL, `host` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // app_device is keyed by iid TEXT; device_name and registration_date may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_device` (`iid` TEXT NOT NULL, `device_name` TEXT, `registration_date` TEXT, PRIMARY KEY(`iid`))");
        // The key spans all three columns, so a row is nothing but its key. Inserting the same
        // (service_id, indent_id, provider_name) triple twice conflicts. For example, (5, 12, "a")
        // and (5, 12, "b") are distinct rows, while a second (5, 12, "a") is not.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_service_indent_provider` (`service_id` INTEGER NOT NULL, `indent_id` INTEGER NOT NULL, `provider_name` TEXT NOT NULL, PRIMARY KEY(`service_id`, `indent_id`, `provider_name`))");
        // The key is (content_id, serial_id, provider_name), all required TEXT, so one position is
        // stored per content within a serial per provider. current_time, duration, app_version,
        // season_number and episode_number are required. The next_* columns, last_watch and
        // to_server may be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `saved_vod_position` (`content_id` TEXT NOT NULL, `serial_id` TEXT NOT NULL, `type` TEXT, `provider_name` TEXT NOT NULL, `content_title` TEXT, `indent_id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `current_time` INTEGER NOT NULL, `duration` INTEGER NOT NULL, `image_url` TEXT, `app_version` INTEGER NOT NULL, `season_number` INTEGER NOT NULL, `episode_number` INTEGER NOT NULL, `next_content_id` TEXT, `next_image_url` TEXT, `next_season_number` INTEGER, `next_episode_number` INTEGER, `last_watch` INTEGER, `to_server` INTEGER, PRIMARY KEY(`content_id`, `serial_id`, `provider_name`))");
        // Keyed by (screen_id, banner_id), so each banner has one row per screen. deeplink,
        // from_user and date are all required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `central_banner_position` (`screen_id` TEXT NOT NULL, `banner_id` TEXT NOT NULL, `deeplink` TEXT NOT NULL, `from_user` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`screen_id`, `banner_id`))");
        // Keyed by (provider, id) with every column NOT NULL, so one quality, size and key are
        // recorded per item per provider.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `download_film_quality_item` (`provider` TEXT NOT NULL, `id` TEXT NOT NULL, `quality` TEXT NOT NULL, `size` INTEGER NOT NULL, `key` TEXT NOT NULL, PRIMARY KEY(`provider`, `id`))");
        // Keyed by name; imageurl is required.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_api_image` (`name` TEXT NOT NULL, `imageurl` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // Keyed by name; image, title, description and button may each be NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_dialog_texts` (`name` TEXT NOT NULL, `image` TEXT, `title` TEXT, `description` TEXT, `button` TEXT, PRIMARY KEY(`name`))");
        // The four-column key leaves out position and title, so one entity from one provider
        // appears at most once per block whatever its position. position is a plain required
        // INTEGER.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `universal_selection` (`screen_id` TEXT NOT NULL, `block_id` TEXT NOT NULL, `position` INTEGER NOT NULL, `entity_id` TEXT NOT NULL, `provider` TEXT NOT NULL, `title` TEXT, `image_url` TEXT, PRIMARY KEY(`screen_id`, `block_id`, `entity_id`, `provider`))");
        // Keyed by the required base_version INTEGER; versions is nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_ivi_versions` (`base_version` INTEGER NOT NULL, `versions` TEXT, PRIMARY KEY(`base_version`))");
        // room_master_table is the helper's bookkeeping table holding a single row with id 42. It
        // is neither dropped by dropAllTables nor listed in the invalidation tracker.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE overwrites the single row, so running createAllTables again after
        // dropAllTables refreshes the stored hash instead of failing on the existing id. This
        // literal must equal the first hash string passed to RoomOpenHelper.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '9f66d19c134a42d1c6b9a5e04814af50')");
      }

      // RoomOpenHelper calls this on a version change with no migration path when destructive
      // fallback is allowed, and then calls createAllTables. Every row in the twenty tables is
      // lost. The order of the DROP statements has no effect because no table declares a foreign
      // key.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_user`");
        _db.execSQL("DROP TABLE IF EXISTS `app_cache_time`");
        _db.execSQL("DROP TABLE IF EXISTS `app_indent`");
        _db.execSQL("DROP TABLE IF EXISTS `app_service`");
        _db.execSQL("DROP TABLE IF EXISTS `app_service_content`");
        _db.execSQL("DROP TABLE IF EXISTS `app_cas_token`");
        _db.execSQL("DROP TABLE IF EXISTS `live_epg`");
        _db.execSQL("DROP TABLE IF EXISTS `live_channel`");
        _db.execSQL("DROP TABLE IF EXISTS `app_like`");
        _db.execSQL("DROP TABLE IF EXISTS `live_rating`");
        _db.execSQL("DROP TABLE IF EXISTS `app_api_url`");
        _db.execSQL("DROP TABLE IF EXISTS `app_device`");
        _db.execSQL("DROP TABLE IF EXISTS `app_service_indent_provider`");
        _db.execSQL("DROP TABLE IF EXISTS `saved_vod_position`");
        _db.execSQL("DROP TABLE IF EXISTS `central_banner_position`");
        _db.execSQL("DROP TABLE IF EXISTS `download_film_quality_item`");
        _db.execSQL("DROP TABLE IF EXISTS `app_api_image`");
        _db.execSQL("DROP TABLE IF EXISTS `app_dialog_texts`");
        _db.execSQL("DROP TABLE IF EXISTS `universal_selection`");
        _db.execSQL("DROP TABLE IF EXISTS `app_ivi_versions`");
        // mCallbacks holds the RoomDatabase.Callback objects registered on the builder and is null
        // when none were. The size is read once before the loop, so a callback appended during the
        // loop is not called in this pass.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Runs only for a brand-new file, right after createAllTables. It forwards to the registered
      // callbacks, so rows a callback inserts land in tables that already exist.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs on every successful open, after the stored identity hash has been checked.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // Publishing the connection first means that anything reaching the database through this
        // object during the tracker setup or the callbacks below finds it already open.
        mDatabase = _db;
        // Prepares the invalidation tracker on this connection before user callbacks run. Without
        // it, writes to the tables listed in createInvalidationTracker would not be reported to
        // observers.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Before migrations run, DBUtil.dropFtsSyncTriggers removes the FTS content-sync triggers
      // the library keeps, so migration SQL can alter tables without them firing.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Called after the migrations and a passing onValidateSchema. This schema has no shadow
      // tables in the tracker, so there are no sync triggers to restore and the body stays empty.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After a migration, this rebuilds the expected shape of each table in creation order and
      // compares it with what is read from the file. It returns at the first mismatch, so the
      // report names one table even when several differ. RoomOpenHelper turns a false result into
      // an IllegalStateException carrying the message.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each map is sized to its table's column count, 14 here. The Column arguments are name,
        // declared type, not-null flag, primary-key position (0 means not in the key), default
        // value (null means none declared) and origin. The flags must mirror createAllTables: uid
        // is true with position 1, matching "uid TEXT NOT NULL" and PRIMARY KEY(uid).
        final HashMap<String, TableInfo.Column> _columnsAppUser = new HashMap<String, TableInfo.Column>(14);
        _columnsAppUser.put("id", new TableInfo.Column("id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("iid", new TableInfo.Column("iid", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("mdisdn", new TableInfo.Column("mdisdn", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("push", new TableInfo.Column("push", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("date_reg", new TableInfo.Column("date_reg", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("verimatrix_id", new TableInfo.Column("verimatrix_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("cohort", new TableInfo.Column("cohort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("request_app_rating", new TableInfo.Column("request_app_rating", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("pincode", new TableInfo.Column("pincode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("pincode_attempts", new TableInfo.Column("pincode_attempts", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppUser.put("obverix_token", new TableInfo.Column("obverix_token", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty, matching a table with no foreign keys and no explicit indices. An
        // index or foreign key added to app_user by a migration would therefore make the
        // comparison below fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppUser = new TableInfo("app_user", _columnsAppUser, _foreignKeysAppUser, _indicesAppUser);
        // Reads the live columns, foreign keys and indices of app_user from the open file. A table
        // that does not exist reads back with no columns and so cannot equal the expected
        // description.
        final TableInfo _existingAppUser = TableInfo.read(_db, "app_user");
        // Equality covers the table name and, per column, name, type affinity, nullability, key
        // position and default, plus the foreign-key and index sets. Column order in the CREATE
        // statement does not matter because columns are matched by name.
        if (! _infoAppUser.equals(_existingAppUser)) {
          // The message names the table and its entity class, then prints both descriptions, so a
          // failed migration shows exactly which columns diverged.
          return new RoomOpenHelper.ValidationResult(false, "app_user(com.galbero.tv.base.data.model.app.UserInfo).\n"
                  + " Expected:\n" + _infoAppUser + "\n"
                  + " Found:\n" + _existingAppUser);
        }
        // entity_type is the only key column (position 1), and both numeric columns are required,
        // mirroring the CREATE above.
        final HashMap<String, TableInfo.Column> _columnsAppCacheTime = new HashMap<String, TableInfo.Column>(3);
        _columnsAppCacheTime.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppCacheTime.put("last_time", new TableInfo.Column("last_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppCacheTime.put("ttl", new TableInfo.Column("ttl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppCacheTime = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppCacheTime = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppCacheTime = new TableInfo("app_cache_time", _columnsAppCacheTime, _foreignKeysAppCacheTime, _indicesAppCacheTime);
        final TableInfo _existingAppCacheTime = TableInfo.read(_db, "app_cache_time");
        if (! _infoAppCacheTime.equals(_existingAppCacheTime)) {
          return new RoomOpenHelper.ValidationResult(false, "app_cache_time(com.galbero.tv.base.data.model.app.CacheTimeInfo).\n"
                  + " Expected:\n" + _infoAppCacheTime + "\n"
                  + " Found:\n" + _existingAppCacheTime);
        }
        // There are 37 entries. button_visible_fl is the only INTEGER entry with notNull false,
        // matching its missing NOT NULL. Changing nullability in the entity but not in the CREATE,
        // or the reverse, fails here.
        final HashMap<String, TableInfo.Column> _columnsAppIndent = new HashMap<String, TableInfo.Column>(37);
        _columnsAppIndent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("ivi_content_id", new TableInfo.Column("ivi_content_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("app_versions", new TableInfo.Column("app_versions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("paid_type", new TableInfo.Column("paid_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("trial_fl", new TableInfo.Column("trial_fl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("start_at_str", new TableInfo.Column("start_at_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("end_at_str", new TableInfo.Column("end_at_str", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("subscribe_fl", new TableInfo.Column("subscribe_fl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("recurring_fl", new TableInfo.Column("recurring_fl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("providers", new TableInfo.Column("providers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("list_desc", new TableInfo.Column("list_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("detail_desc", new TableInfo.Column("detail_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("detail_sub_title", new TableInfo.Column("detail_sub_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("disconnect_title", new TableInfo.Column("disconnect_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("disconnect_desc", new TableInfo.Column("disconnect_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("connect_title", new TableInfo.Column("connect_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("connect_desc", new TableInfo.Column("connect_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("connect_button", new TableInfo.Column("connect_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("disconnect_button", new TableInfo.Column("disconnect_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("description_status", new TableInfo.Column("description_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("button_visible_fl", new TableInfo.Column("button_visible_fl", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("refresh_text", new TableInfo.Column("refresh_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("refresh_button", new TableInfo.Column("refresh_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("multi_connect_title", new TableInfo.Column("multi_connect_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("multi_connect_desc", new TableInfo.Column("multi_connect_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("tariff_payment_option", new TableInfo.Column("tariff_payment_option", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIndent.put("payment_button", new TableInfo.Column("payment_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppIndent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppIndent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppIndent = new TableInfo("app_indent", _columnsAppIndent, _foreignKeysAppIndent, _indicesAppIndent);
        final TableInfo _existingAppIndent = TableInfo.read(_db, "app_indent");
        if (! _infoAppIndent.equals(_existingAppIndent)) {
          return new RoomOpenHelper.ValidationResult(false, "app_indent(com.galbero.tv.base.data.model.app.Indent).\n"
                  + " Expected:\n" + _infoAppIndent + "\n"
                  + " Found:\n" + _existingAppIndent);
        }
        // The 31 entries are checked independently of app_indent. A column renamed in only one of
        // the two tables fails only that table's check.
        final HashMap<String, TableInfo.Column> _columnsAppService = new HashMap<String, TableInfo.Column>(31);
        _columnsAppService.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("priority", new TableInfo.Column("priority", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("visible", new TableInfo.Column("visible", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("trial_fl", new TableInfo.Column("trial_fl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("subscribe_fl", new TableInfo.Column("subscribe_fl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("recurring_fl", new TableInfo.Column("recurring_fl", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("price", new TableInfo.Column("price", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("sort", new TableInfo.Column("sort", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("icon", new TableInfo.Column("icon", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("group", new TableInfo.Column("group", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("list_desc", new TableInfo.Column("list_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("detail_desc", new TableInfo.Column("detail_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("detail_sub_title", new TableInfo.Column("detail_sub_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("disconnect_title", new TableInfo.Column("disconnect_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("disconnect_desc", new TableInfo.Column("disconnect_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("connect_title", new TableInfo.Column("connect_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("connect_desc", new TableInfo.Column("connect_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("connect_button", new TableInfo.Column("connect_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("disconnect_button", new TableInfo.Column("disconnect_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("description_status", new TableInfo.Column("description_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("error_message", new TableInfo.Column("error_message", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("button_visible_fl", new TableInfo.Column("button_visible_fl", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("refresh_text", new TableInfo.Column("refresh_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("refresh_button", new TableInfo.Column("refresh_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("multi_connect_title", new TableInfo.Column("multi_connect_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("multi_connect_desc", new TableInfo.Column("multi_connect_desc", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("tariff_payment_option", new TableInfo.Column("tariff_payment_option", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppService.put("payment_button", new TableInfo.Column("payment_button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppService = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppService = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppService = new TableInfo("app_service", _columnsAppService, _foreignKeysAppService, _indicesAppService);
        final TableInfo _existingAppService = TableInfo.read(_db, "app_service");
        if (! _infoAppService.equals(_existingAppService)) {
          return new RoomOpenHelper.ValidationResult(false, "app_service(com.galbero.tv.base.data.model.app.ServiceItem).\n"
                  + " Expected:\n" + _infoAppService + "\n"
                  + " Found:\n" + _existingAppService);
        }
        // All four data columns are expected nullable. id must still be a required INTEGER at key
        // position 1.
        final HashMap<String, TableInfo.Column> _columnsAppServiceContent = new HashMap<String, TableInfo.Column>(5);
        _columnsAppServiceContent.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServiceContent.put("tv", new TableInfo.Column("tv", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServiceContent.put("content_map", new TableInfo.Column("content_map", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServiceContent.put("app_versions", new TableInfo.Column("app_versions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServiceContent.put("paid_types", new TableInfo.Column("paid_types", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppServiceContent = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppServiceContent = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppServiceContent = new TableInfo("app_service_content", _columnsAppServiceContent, _foreignKeysAppServiceContent, _indicesAppServiceContent);
        final TableInfo _existingAppServiceContent = TableInfo.read(_db, "app_service_content");
        if (! _infoAppServiceContent.equals(_existingAppServiceContent)) {
          return new RoomOpenHelper.ValidationResult(false, "app_service_content(com.galbero.tv.base.data.model.app.ServiceContent).\n"
                  + " Expected:\n" + _infoAppServiceContent + "\n"
                  + " Found:\n" + _existingAppServiceContent);
        }
        // token_str must be the whole key (position 1) and expire_date a required INTEGER.
        final HashMap<String, TableInfo.Column> _columnsAppCasToken = new HashMap<String, TableInfo.Column>(2);
        _columnsAppCasToken.put("token_str", new TableInfo.Column("token_str", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppCasToken.put("expire_date", new TableInfo.Column("expire_date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppCasToken = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppCasToken = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppCasToken = new TableInfo("app_cas_token", _columnsAppCasToken, _foreignKeysAppCasToken, _indicesAppCasToken);
        final TableInfo _existingAppCasToken = TableInfo.read(_db, "app_cas_token");
        if (! _infoAppCasToken.equals(_existingAppCasToken)) {
          return new RoomOpenHelper.ValidationResult(false, "app_cas_token(com.galbero.tv.base.data.model.app.CasToken).\n"
                  + " Expected:\n" + _infoAppCasToken + "\n"
                  + " Found:\n" + _existingAppCasToken);
        }
        // Only id carries a key position. program_id at 0 confirms that programs are not unique
        // per row.
        final HashMap<String, TableInfo.Column> _columnsLiveEpg = new HashMap<String, TableInfo.Column>(7);
        _columnsLiveEpg.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEpg.put("channel_id", new TableInfo.Column("channel_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEpg.put("program_id", new TableInfo.Column("program_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEpg.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEpg.put("start_at", new TableInfo.Column("start_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEpg.put("end_at", new TableInfo.Column("end_at", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveEpg.put("entity_type", new TableInfo.Column("entity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveEpg = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveEpg = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveEpg = new TableInfo("live_epg", _columnsLiveEpg, _foreignKeysLiveEpg, _indicesLiveEpg);
        final TableInfo _existingLiveEpg = TableInfo.read(_db, "live_epg");
        if (! _infoLiveEpg.equals(_existingLiveEpg)) {
          return new RoomOpenHelper.ValidationResult(false, "live_epg(com.galbero.tv.base.data.model.app.EpgItem).\n"
                  + " Expected:\n" + _infoLiveEpg + "\n"
                  + " Found:\n" + _existingLiveEpg);
        }
        // There are 15 entries. The TEXT id must keep key position 1, and number and wide_screen
        // must stay required.
        final HashMap<String, TableInfo.Column> _columnsLiveChannel = new HashMap<String, TableInfo.Column>(15);
        _columnsLiveChannel.put("id", new TableInfo.Column("id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("number", new TableInfo.Column("number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("title_lowercase", new TableInfo.Column("title_lowercase", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("live_url", new TableInfo.Column("live_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("non_free_live_url", new TableInfo.Column("non_free_live_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("screenshot_url", new TableInfo.Column("screenshot_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("overlay_image_url", new TableInfo.Column("overlay_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("ndvr_url", new TableInfo.Column("ndvr_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("wide_screen", new TableInfo.Column("wide_screen", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("vitrina_config_url", new TableInfo.Column("vitrina_config_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("ndvr_depth", new TableInfo.Column("ndvr_depth", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("provider", new TableInfo.Column("provider", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveChannel.put("providers", new TableInfo.Column("providers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveChannel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveChannel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveChannel = new TableInfo("live_channel", _columnsLiveChannel, _foreignKeysLiveChannel, _indicesLiveChannel);
        final TableInfo _existingLiveChannel = TableInfo.read(_db, "live_channel");
        if (! _infoLiveChannel.equals(_existingLiveChannel)) {
          return new RoomOpenHelper.ValidationResult(false, "live_channel(com.galbero.tv.base.data.model.app.ChannelItem).\n"
                  + " Expected:\n" + _infoLiveChannel + "\n"
                  + " Found:\n" + _existingLiveChannel);
        }
        // Only id is expected in the key, and the other four columns must be nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAppLike = new HashMap<String, TableInfo.Column>(5);
        _columnsAppLike.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLike.put("date", new TableInfo.Column("date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLike.put("entity_type", new TableInfo.Column("entity_type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLike.put("entity_id", new TableInfo.Column("entity_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppLike.put("app_versions", new TableInfo.Column("app_versions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppLike = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppLike = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppLike = new TableInfo("app_like", _columnsAppLike, _foreignKeysAppLike, _indicesAppLike);
        final TableInfo _existingAppLike = TableInfo.read(_db, "app_like");
        if (! _infoAppLike.equals(_existingAppLike)) {
          return new RoomOpenHelper.ValidationResult(false, "app_like(com.galbero.tv.base.data.model.app.LikeInfo).\n"
                  + " Expected:\n" + _infoAppLike + "\n"
                  + " Found:\n" + _existingAppLike);
        }
        // The REAL type must match the CREATE. A migration that declares rating with a different
        // type falls into another affinity and fails here.
        final HashMap<String, TableInfo.Column> _columnsLiveRating = new HashMap<String, TableInfo.Column>(2);
        _columnsLiveRating.put("channel_id", new TableInfo.Column("channel_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsLiveRating.put("rating", new TableInfo.Column("rating", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysLiveRating = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesLiveRating = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoLiveRating = new TableInfo("live_rating", _columnsLiveRating, _foreignKeysLiveRating, _indicesLiveRating);
        final TableInfo _existingLiveRating = TableInfo.read(_db, "live_rating");
        if (! _infoLiveRating.equals(_existingLiveRating)) {
          return new RoomOpenHelper.ValidationResult(false, "live_rating(com.galbero.tv.base.data.model.app.LiveRating).\n"
                  + " Expected:\n" + _infoLiveRating + "\n"
                  + " Found:\n" + _existingLiveRating);
        }
        // All four entries are notNull true, so a migration that creates any of them nullable
        // fails validation even if the names and types match.
        final HashMap<String, TableInfo.Column> _columnsAppApiUrl = new HashMap<String, TableInfo.Column>(4);
        _columnsAppApiUrl.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppApiUrl.put("protocol", new TableInfo.Column("protocol", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppApiUrl.put("host", new TableInfo.Column("host", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppApiUrl.put("path", new TableInfo.Column("path", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppApiUrl = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppApiUrl = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppApiUrl = new TableInfo("app_api_url", _columnsAppApiUrl, _foreignKeysAppApiUrl, _indicesAppApiUrl);
        final TableInfo _existingAppApiUrl = TableInfo.read(_db, "app_api_url");
        if (! _infoAppApiUrl.equals(_existingAppApiUrl)) {
          return new RoomOpenHelper.ValidationResult(false, "app_api_url(com.galbero.tv.base.data.model.bradbury.ApiUrl).\n"
                  + " Expected:\n" + _infoAppApiUrl + "\n"
                  + " Found:\n" + _existingAppApiUrl);
        }
        // iid must be the required TEXT key; the other two columns must be nullable.
        final HashMap<String, TableInfo.Column> _columnsAppDevice = new HashMap<String, TableInfo.Column>(3);
        _columnsAppDevice.put("iid", new TableInfo.Column("iid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDevice.put("device_name", new TableInfo.Column("device_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDevice.put("registration_date", new TableInfo.Column("registration_date", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDevice = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDevice = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDevice = new TableInfo("app_device", _columnsAppDevice, _foreignKeysAppDevice, _indicesAppDevice);
        final TableInfo _existingAppDevice = TableInfo.read(_db, "app_device");
        if (! _infoAppDevice.equals(_existingAppDevice)) {
          return new RoomOpenHelper.ValidationResult(false, "app_device(com.galbero.tv.base.data.model.app.Device).\n"
                  + " Expected:\n" + _infoAppDevice + "\n"
                  + " Found:\n" + _existingAppDevice);
        }
        // Key positions 1, 2 and 3 follow the column order inside PRIMARY KEY(service_id,
        // indent_id, provider_name). Swapping that order in the CREATE without changing the
        // positions here fails the check.
        final HashMap<String, TableInfo.Column> _columnsAppServiceIndentProvider = new HashMap<String, TableInfo.Column>(3);
        _columnsAppServiceIndentProvider.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServiceIndentProvider.put("indent_id", new TableInfo.Column("indent_id", "INTEGER", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppServiceIndentProvider.put("provider_name", new TableInfo.Column("provider_name", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppServiceIndentProvider = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppServiceIndentProvider = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppServiceIndentProvider = new TableInfo("app_service_indent_provider", _columnsAppServiceIndentProvider, _foreignKeysAppServiceIndentProvider, _indicesAppServiceIndentProvider);
        final TableInfo _existingAppServiceIndentProvider = TableInfo.read(_db, "app_service_indent_provider");
        if (! _infoAppServiceIndentProvider.equals(_existingAppServiceIndentProvider)) {
          return new RoomOpenHelper.ValidationResult(false, "app_service_indent_provider(com.galbero.tv.base.data.model.app.ServiceIndentProvider).\n"
                  + " Expected:\n" + _infoAppServiceIndentProvider + "\n"
                  + " Found:\n" + _existingAppServiceIndentProvider);
        }
        // There are 19 entries. content_id, serial_id and provider_name hold positions 1, 2 and 3,
        // while type, listed between them, has 0. The key order comes from these positions and not
        // from the order of puts.
        final HashMap<String, TableInfo.Column> _columnsSavedVodPosition = new HashMap<String, TableInfo.Column>(19);
        _columnsSavedVodPosition.put("content_id", new TableInfo.Column("content_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("serial_id", new TableInfo.Column("serial_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("type", new TableInfo.Column("type", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("provider_name", new TableInfo.Column("provider_name", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("content_title", new TableInfo.Column("content_title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("indent_id", new TableInfo.Column("indent_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("service_id", new TableInfo.Column("service_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("current_time", new TableInfo.Column("current_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("app_version", new TableInfo.Column("app_version", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("season_number", new TableInfo.Column("season_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("episode_number", new TableInfo.Column("episode_number", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("next_content_id", new TableInfo.Column("next_content_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("next_image_url", new TableInfo.Column("next_image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("next_season_number", new TableInfo.Column("next_season_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("next_episode_number", new TableInfo.Column("next_episode_number", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("last_watch", new TableInfo.Column("last_watch", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSavedVodPosition.put("to_server", new TableInfo.Column("to_server", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSavedVodPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSavedVodPosition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSavedVodPosition = new TableInfo("saved_vod_position", _columnsSavedVodPosition, _foreignKeysSavedVodPosition, _indicesSavedVodPosition);
        final TableInfo _existingSavedVodPosition = TableInfo.read(_db, "saved_vod_position");
        if (! _infoSavedVodPosition.equals(_existingSavedVodPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "saved_vod_position(com.galbero.tv.base.data.model.app.SavedVodPositionHolder).\n"
                  + " Expected:\n" + _infoSavedVodPosition + "\n"
                  + " Found:\n" + _existingSavedVodPosition);
        }
        // screen_id is at position 1 and banner_id at 2, matching PRIMARY KEY(screen_id,
        // banner_id). deeplink, from_user and date must all be required.
        final HashMap<String, TableInfo.Column> _columnsCentralBannerPosition = new HashMap<String, TableInfo.Column>(5);
        _columnsCentralBannerPosition.put("screen_id", new TableInfo.Column("screen_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentralBannerPosition.put("banner_id", new TableInfo.Column("banner_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentralBannerPosition.put("deeplink", new TableInfo.Column("deeplink", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentralBannerPosition.put("from_user", new TableInfo.Column("from_user", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCentralBannerPosition.put("date", new TableInfo.Column("date", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCentralBannerPosition = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCentralBannerPosition = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCentralBannerPosition = new TableInfo("central_banner_position", _columnsCentralBannerPosition, _foreignKeysCentralBannerPosition, _indicesCentralBannerPosition);
        final TableInfo _existingCentralBannerPosition = TableInfo.read(_db, "central_banner_position");
        if (! _infoCentralBannerPosition.equals(_existingCentralBannerPosition)) {
          return new RoomOpenHelper.ValidationResult(false, "central_banner_position(com.galbero.tv.base.data.model.app.CentralBannerPosition).\n"
                  + " Expected:\n" + _infoCentralBannerPosition + "\n"
                  + " Found:\n" + _existingCentralBannerPosition);
        }
        // provider comes first in the key (1) and id second (2), reversing the usual id-first
        // layout, and the CREATE must keep that order.
        final HashMap<String, TableInfo.Column> _columnsDownloadFilmQualityItem = new HashMap<String, TableInfo.Column>(5);
        _columnsDownloadFilmQualityItem.put("provider", new TableInfo.Column("provider", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFilmQualityItem.put("id", new TableInfo.Column("id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFilmQualityItem.put("quality", new TableInfo.Column("quality", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFilmQualityItem.put("size", new TableInfo.Column("size", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadFilmQualityItem.put("key", new TableInfo.Column("key", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadFilmQualityItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadFilmQualityItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadFilmQualityItem = new TableInfo("download_film_quality_item", _columnsDownloadFilmQualityItem, _foreignKeysDownloadFilmQualityItem, _indicesDownloadFilmQualityItem);
        final TableInfo _existingDownloadFilmQualityItem = TableInfo.read(_db, "download_film_quality_item");
        if (! _infoDownloadFilmQualityItem.equals(_existingDownloadFilmQualityItem)) {
          return new RoomOpenHelper.ValidationResult(false, "download_film_quality_item(com.galbero.tv.base.data.model.app.DownloadFilmQualityItem).\n"
                  + " Expected:\n" + _infoDownloadFilmQualityItem + "\n"
                  + " Found:\n" + _existingDownloadFilmQualityItem);
        }
        // Both columns must be required TEXT, with name at key position 1.
        final HashMap<String, TableInfo.Column> _columnsAppApiImage = new HashMap<String, TableInfo.Column>(2);
        _columnsAppApiImage.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppApiImage.put("imageurl", new TableInfo.Column("imageurl", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppApiImage = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppApiImage = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppApiImage = new TableInfo("app_api_image", _columnsAppApiImage, _foreignKeysAppApiImage, _indicesAppApiImage);
        final TableInfo _existingAppApiImage = TableInfo.read(_db, "app_api_image");
        if (! _infoAppApiImage.equals(_existingAppApiImage)) {
          return new RoomOpenHelper.ValidationResult(false, "app_api_image(com.galbero.tv.base.data.model.bradbury.ApiImage).\n"
                  + " Expected:\n" + _infoAppApiImage + "\n"
                  + " Found:\n" + _existingAppApiImage);
        }
        // Only name is required. The four display columns must stay nullable to match.
        final HashMap<String, TableInfo.Column> _columnsAppDialogTexts = new HashMap<String, TableInfo.Column>(5);
        _columnsAppDialogTexts.put("name", new TableInfo.Column("name", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDialogTexts.put("image", new TableInfo.Column("image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDialogTexts.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDialogTexts.put("description", new TableInfo.Column("description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppDialogTexts.put("button", new TableInfo.Column("button", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppDialogTexts = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppDialogTexts = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppDialogTexts = new TableInfo("app_dialog_texts", _columnsAppDialogTexts, _foreignKeysAppDialogTexts, _indicesAppDialogTexts);
        final TableInfo _existingAppDialogTexts = TableInfo.read(_db, "app_dialog_texts");
        if (! _infoAppDialogTexts.equals(_existingAppDialogTexts)) {
          return new RoomOpenHelper.ValidationResult(false, "app_dialog_texts(com.galbero.tv.base.data.model.bradbury.DialogTexts).\n"
                  + " Expected:\n" + _infoAppDialogTexts + "\n"
                  + " Found:\n" + _existingAppDialogTexts);
        }
        // screen_id, block_id, entity_id and provider have positions 1 to 4, while position has 0
        // although it is listed third. This mirrors PRIMARY KEY(screen_id, block_id, entity_id,
        // provider).
        final HashMap<String, TableInfo.Column> _columnsUniversalSelection = new HashMap<String, TableInfo.Column>(7);
        _columnsUniversalSelection.put("screen_id", new TableInfo.Column("screen_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUniversalSelection.put("block_id", new TableInfo.Column("block_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUniversalSelection.put("position", new TableInfo.Column("position", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUniversalSelection.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUniversalSelection.put("provider", new TableInfo.Column("provider", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUniversalSelection.put("title", new TableInfo.Column("title", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsUniversalSelection.put("image_url", new TableInfo.Column("image_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUniversalSelection = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUniversalSelection = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUniversalSelection = new TableInfo("universal_selection", _columnsUniversalSelection, _foreignKeysUniversalSelection, _indicesUniversalSelection);
        final TableInfo _existingUniversalSelection = TableInfo.read(_db, "universal_selection");
        if (! _infoUniversalSelection.equals(_existingUniversalSelection)) {
          return new RoomOpenHelper.ValidationResult(false, "universal_selection(com.galbero.tv.base.data.db.model.UniversalSelectionDbEntity).\n"
                  + " Expected:\n" + _infoUniversalSelection + "\n"
                  + " Found:\n" + _existingUniversalSelection);
        }
        // base_version must be the required INTEGER key, with versions nullable TEXT.
        final HashMap<String, TableInfo.Column> _columnsAppIviVersions = new HashMap<String, TableInfo.Column>(2);
        _columnsAppIviVersions.put("base_version", new TableInfo.Column("base_version", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAppIviVersions.put("versions", new TableInfo.Column("versions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAppIviVersions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAppIviVersions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAppIviVersions = new TableInfo("app_ivi_versions", _columnsAppIviVersions, _foreignKeysAppIviVersions, _indicesAppIviVersions);
        final TableInfo _existingAppIviVersions = TableInfo.read(_db, "app_ivi_versions");
        if (! _infoAppIviVersions.equals(_existingAppIviVersions)) {
          return new RoomOpenHelper.ValidationResult(false, "app_ivi_versions(com.galbero.tv.base.data.model.bradbury.AppVersions).\n"
                  + " Expected:\n" + _infoAppIviVersions + "\n"
                  + " Found:\n" + _existingAppIviVersions);
        }
        // Reaching this line means all twenty tables matched, so the helper may complete the
        // migration and record the new identity hash.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "9f66d19c134a42d1c6b9a5e04814af50", "d89556e33349248e65ea33920e8523e8");
    // The configuration carries the builder's context, the file name and the callback built above.
    // With a null name, SupportSQLiteOpenHelper opens an in-memory database instead of a file.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder's configuration, so a different SQLite implementation can
    // be plugged in without touching the schema code above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists the twenty tables that observers may watch; each name must match a table created above.
   * The map of shadow tables is empty because no FTS tables exist, and the views map is empty
   * because no views exist. Asking the tracker about a table missing from this list fails.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "app_user","app_cache_time","app_indent","app_service","app_service_content","app_cas_token","live_epg","live_channel","app_like","live_rating","app_api_url","app_device","app_service_indent_provider","saved_vod_position","central_banner_position","download_film_quality_item","app_api_image","app_dialog_texts","universal_selection","app_ivi_versions");
  }

  @Override
  public UserInfoDao getUserInfoDao() {
    // Fast path: once the DAO exists, the volatile read returns it without locking.
    if (_uDao != null) {
      return _uDao;
    } else {
      // Locks on the database object itself. All twenty getters share this one lock, so a first
      // call to one getter briefly blocks first calls to the others.
      synchronized(this) {
        // Second check inside the lock, so two threads that both saw null build only one
        // UserInfoDaoImpl and both return the same instance.
        if(_uDao == null) {
          _uDao = new UserInfoDaoImpl(this);
        }
        return _uDao;
      }
    }
  }

  @Override
  public CacheTimeInfoDao getCacheTimeInfoDao() {
    // Same double-checked pattern; the instance built is a CacheTimeDaoImpl.
    if (_cDao != null) {
      return _cDao;
    } else {
      synchronized(this) {
        if(_cDao == null) {
          _cDao = new CacheTimeDaoImpl(this);
        }
        return _cDao;
      }
    }
  }

  @Override
  public IndentDao getIndentDao() {
    // Lazily builds a single IndentDaoImpl under the shared lock.
    if (_iDao != null) {
      return _iDao;
    } else {
      synchronized(this) {
        if(_iDao == null) {
          _iDao = new IndentDaoImpl(this);
        }
        return _iDao;
      }
    }
  }

  @Override
  public ServiceItemDao getServiceItemDao() {
    // Lazily builds a single ServiceItemDaoImpl; later calls return the cached one without
    // locking.
    if (_serDao != null) {
      return _serDao;
    } else {
      synchronized(this) {
        if(_serDao == null) {
          _serDao = new ServiceItemDaoImpl(this);
        }
        return _serDao;
      }
    }
  }

  @Override
  public ServiceContentDao getServiceContentDao() {
    // Lazily builds a single ServiceContentDaoImpl under the shared lock.
    if (_srcDao != null) {
      return _srcDao;
    } else {
      synchronized(this) {
        if(_srcDao == null) {
          _srcDao = new ServiceContentDaoImpl(this);
        }
        return _srcDao;
      }
    }
  }

  @Override
  public CasTokenDao getCasTokenDao() {
    // Lazily builds a single CasTokenDaoImpl; the second null check inside the lock prevents
    // duplicates.
    if (_tDao != null) {
      return _tDao;
    } else {
      synchronized(this) {
        if(_tDao == null) {
          _tDao = new CasTokenDaoImpl(this);
        }
        return _tDao;
      }
    }
  }

  @Override
  public EpgDao getEpgDao() {
    // Lazily builds a single EpgDaoImpl under the shared lock.
    if (_eDao != null) {
      return _eDao;
    } else {
      synchronized(this) {
        if(_eDao == null) {
          _eDao = new EpgDaoImpl(this);
        }
        return _eDao;
      }
    }
  }

  @Override
  public ApiUrlDao getApiUrlDao() {
    // Lazily builds a single ApiUrlDaoImpl; later calls return the cached one without locking.
    if (_apiUrlDao != null) {
      return _apiUrlDao;
    } else {
      synchronized(this) {
        if(_apiUrlDao == null) {
          _apiUrlDao = new ApiUrlDaoImpl(this);
        }
        return _apiUrlDao;
      }
    }
  }

  @Override
  public DeviceDao getDeviceDao() {
    // Lazily builds a single DeviceDaoImpl under the shared lock.
    if (_devDao != null) {
      return _devDao;
    } else {
      synchronized(this) {
        if(_devDao == null) {
          _devDao = new DeviceDaoImpl(this);
        }
        return _devDao;
      }
    }
  }

  @Override
  public ChannelItemDao getChannelItemDao() {
    // Returns a RoomChannelDao typed as ChannelItemDao. It is built once and then cached in
    // _cIDao.
    if (_cIDao != null) {
      return _cIDao;
    } else {
      synchronized(this) {
        if(_cIDao == null) {
          _cIDao = new RoomChannelDao(this);
        }
        return _cIDao;
      }
    }
  }

  @Override
  public LikeInfoDao getLikeInfoDao() {
    // Returns an AppLikeDaoImpl typed as LikeInfoDao. It is built once and then cached in _lDao.
    if (_lDao != null) {
      return _lDao;
    } else {
      synchronized(this) {
        if(_lDao == null) {
          _lDao = new AppLikeDaoImpl(this);
        }
        return _lDao;
      }
    }
  }

  @Override
  public LiveRatingDao getLiveRatingDao() {
    // Lazily builds a single LiveRatingDaoImpl under the shared lock.
    if (_rDao != null) {
      return _rDao;
    } else {
      synchronized(this) {
        if(_rDao == null) {
          _rDao = new LiveRatingDaoImpl(this);
        }
        return _rDao;
      }
    }
  }

  @Override
  public ServiceIndentDao getServiceIndentDao() {
    // Returns a RoomServiceIndentProviderDao typed as ServiceIndentDao. It is built once and
    // cached in _sDao.
    if (_sDao != null) {
      return _sDao;
    } else {
      synchronized(this) {
        if(_sDao == null) {
          _sDao = new RoomServiceIndentProviderDao(this);
        }
        return _sDao;
      }
    }
  }

  @Override
  public SavedVodPositionDao getSavedVodPositionDao() {
    // Lazily builds a single SavedVodPositionDaoImpl under the shared lock.
    if (_sVPDao != null) {
      return _sVPDao;
    } else {
      synchronized(this) {
        if(_sVPDao == null) {
          _sVPDao = new SavedVodPositionDaoImpl(this);
        }
        return _sVPDao;
      }
    }
  }

  @Override
  public CentralBannerDao getCentralBannerDao() {
    // Lazily builds a single CentralBannerDaoImpl; later calls return the cached one without
    // locking.
    if (_centralBannerDao != null) {
      return _centralBannerDao;
    } else {
      synchronized(this) {
        if(_centralBannerDao == null) {
          _centralBannerDao = new CentralBannerDaoImpl(this);
        }
        return _centralBannerDao;
      }
    }
  }

  @Override
  public DownloadFilmQualityDao getDownloadFilmQualityDao() {
    // Lazily builds a single DownloadFilmQualityDaoImpl under the shared lock.
    if (_downloadFilmQualityDao != null) {
      return _downloadFilmQualityDao;
    } else {
      synchronized(this) {
        if(_downloadFilmQualityDao == null) {
          _downloadFilmQualityDao = new DownloadFilmQualityDaoImpl(this);
        }
        return _downloadFilmQualityDao;
      }
    }
  }

  @Override
  public ApiImageDao getApiImageDao() {
    // Lazily builds a single ApiImageDaoImpl under the shared lock.
    if (_apiImageDao != null) {
      return _apiImageDao;
    } else {
      synchronized(this) {
        if(_apiImageDao == null) {
          _apiImageDao = new ApiImageDaoImpl(this);
        }
        return _apiImageDao;
      }
    }
  }

  @Override
  public DialogTextsDao getDialogTextsDao() {
    // Lazily builds a single DialogTextsDaoImpl; later calls return the cached one without
    // locking.
    if (_dialogTextsDao != null) {
      return _dialogTextsDao;
    } else {
      synchronized(this) {
        if(_dialogTextsDao == null) {
          _dialogTextsDao = new DialogTextsDaoImpl(this);
        }
        return _dialogTextsDao;
      }
    }
  }

  @Override
  public UniversalSelectionDao getUniversalSelectionDao() {
    // Lazily builds a single UniversalSelectionDaoImpl and caches it in the field named _dao.
    if (_dao != null) {
      return _dao;
    } else {
      synchronized(this) {
        if(_dao == null) {
          _dao = new UniversalSelectionDaoImpl(this);
        }
        return _dao;
      }
    }
  }

  @Override
  public AppVersionsDao getAppVersionsDao() {
    // Lazily builds a single AppVersionsDaoImpl and caches it in _fDao. It is the last of the
    // twenty getters, each following the same check, lock, recheck and build sequence.
    if (_fDao != null) {
      return _fDao;
    } else {
      synchronized(this) {
        if(_fDao == null) {
          _fDao = new AppVersionsDaoImpl(this);
        }
        return _fDao;
      }
    }
  }
}
