/*
 * Defines the on-disk SQLite schema for twelve tables and hands out one data-access object per
 * table group. createOpenHelper builds a RoomOpenHelper delegate and passes it to the SQLite
 * helper factory from the configuration. On open, that delegate creates all tables and the master
 * row on a new file, drops them for a rebuild, and passes create and open events to registered
 * callbacks. After migrations it checks each live table against the expected column set.
 * createInvalidationTracker lists the same twelve tables so observers hear about writes to them.
 * Each DAO getter builds its implementation at most once, behind a volatile field and a lock on
 * this instance, and passes the database itself so the DAO runs its statements here.
 */
package com.galbero.tv.data.db;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Turns off unchecked-conversion warnings across the whole class. It changes only compiler
 * diagnostics, not behaviour.
 */
@SuppressWarnings("unchecked")
public final class AppRoomDatabase_Impl extends AppRoomDatabase {
  /**
   * Stays null until userDao() first runs, then holds that one instance. It is volatile so a
   * thread reading it outside the lock sees a fully built object, which the double-checked getter
   * depends on.
   */
  private volatile UserDao _userDao;

  /**
   * Lazily filled by cacheTimeDao() under the same volatile, lock-guarded pattern as _userDao.
   */
  private volatile CacheTimeDao _cacheTimeDao;

  /**
   * Lazily filled by indentDao(). It stays null until the first call, and later calls return the
   * cached instance.
   */
  private volatile IndentDao _indentDao;

  /**
   * Lazily filled by serviceDao() with the same double-checked caching.
   */
  private volatile ServiceDao _serviceDao;

  /**
   * Lazily filled by casTokenDao(). It is volatile for the lock-free fast path in its getter.
   */
  private volatile CasTokenDao _casTokenDao;

  /**
   * Lazily filled by epgDao() with the same double-checked caching.
   */
  private volatile EpgDao _epgDao;

  /**
   * Lazily filled by channelDao() with the same double-checked caching.
   */
  private volatile ChannelDao _channelDao;

  /**
   * Lazily filled by likeDao() with the same double-checked caching.
   */
  private volatile LikeDao _likeDao;

  /**
   * Lazily filled by ratingDao() with the same double-checked caching.
   */
  private volatile RatingDao _ratingDao;

  /**
   * Lazily filled by apiUrlDao() with the same double-checked caching.
   */
  private volatile ApiUrlDao _apiUrlDao;

  /**
   * Lazily filled by deviceDao() with the same double-checked caching.
   */
  private volatile DeviceDao _deviceDao;

  /**
   * Lazily filled by indentProviderDao() with the same double-checked caching.
   */
  private volatile IndentProviderDao _indentProviderDao;

  /**
   * Builds the helper but does not open the file. Opening happens when the helper first hands out
   * a database, and only then do the create, upgrade and open callbacks below fire. The returned
   * helper owns the connection from then on.
   */
  @Override
  protected androidx.sqlite.db.SupportSQLiteOpenHelper createOpenHelper(androidx.room.DatabaseConfiguration configuration) {
    // The delegate gets schema version 11, which RoomOpenHelper compares with the file's stored
    // version to choose between creating, migrating or just opening. The first trailing string is
    // the identity hash, which must equal the value createAllTables writes into room_master_table.
    // The second is another hash that is also accepted. If the stored hash matches neither on
    // open, Room throws instead of opening the file.
    final androidx.room.RoomOpenHelper _openCallback = new androidx.room.RoomOpenHelper(configuration, new androidx.room.RoomOpenHelper.Delegate(11) {
      // Runs on a brand-new file, and again after dropAllTables during a rebuild. IF NOT EXISTS
      // keeps each statement from failing when a table is already there. Column names, types,
      // nullability and keys here must stay in step with validateMigration, because migrated files
      // are checked against that shape, not against these statements.
      @Override
      public void createAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Rows are keyed by the non-null TEXT uid, while id is plain nullable TEXT. Two rows may
        // therefore share an id or both leave it null, but never share a uid. push, cohort and
        // request_app_rating are NOT NULL integers, so inserts must always supply them.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_user` (`id` TEXT, `uid` TEXT NOT NULL, `iid` TEXT, `mdisdn` TEXT, `email` TEXT, `push` INTEGER NOT NULL, `date_reg` TEXT, `verimatrix_id` TEXT, `device_name` TEXT, `cohort` INTEGER NOT NULL, `request_app_rating` INTEGER NOT NULL, PRIMARY KEY(`uid`))");
        // Holds one row per entity_type, since that is the primary key. Writing a second row for
        // the same type collides on the key. last_time and ttl are both non-null integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_cache_time` (`entity_type` TEXT NOT NULL, `last_time` INTEGER NOT NULL, `ttl` INTEGER NOT NULL, PRIMARY KEY(`entity_type`))");
        // The group column is wrapped in backticks because GROUP is an SQL keyword, and the
        // statement would not parse without the quoting. button_visible_fl is the only nullable
        // INTEGER flag, unlike trial_fl, subscribe_fl and recurring_fl.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_indent` (`id` INTEGER NOT NULL, `service_id` INTEGER NOT NULL, `ivi_content_id` INTEGER NOT NULL, `app_versions` TEXT, `paid_type` TEXT, `trial_fl` INTEGER NOT NULL, `status` TEXT, `start_at_str` TEXT, `end_at_str` TEXT, `name` TEXT, `subscribe_fl` INTEGER NOT NULL, `recurring_fl` INTEGER NOT NULL, `image_url` TEXT, `price` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `group` TEXT, `title` TEXT, `list_desc` TEXT, `detail_desc` TEXT, `detail_sub_title` TEXT, `disconnect_title` TEXT, `disconnect_desc` TEXT, `connect_title` TEXT, `connect_desc` TEXT, `connect_button` TEXT, `disconnect_button` TEXT, `description_status` TEXT, `error_message` TEXT, `button_visible_fl` INTEGER, `refresh_text` TEXT, `refresh_button` TEXT, `multi_connect_title` TEXT, `multi_connect_desc` TEXT, `tariff_payment_option` TEXT, `payment_button` TEXT, PRIMARY KEY(`id`))");
        // Shares the descriptive and button-text columns with app_indent, from image_url through
        // payment_button. Each table is created and validated on its own, so a change meant for
        // both needs editing in both statements and both validation blocks.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_service` (`id` INTEGER NOT NULL, `priority` INTEGER NOT NULL, `visible` INTEGER NOT NULL, `trial_fl` INTEGER NOT NULL, `subscribe_fl` INTEGER NOT NULL, `recurring_fl` INTEGER NOT NULL, `image_url` TEXT, `name` TEXT, `price` INTEGER NOT NULL, `sort` INTEGER NOT NULL, `icon` INTEGER NOT NULL, `group` TEXT, `title` TEXT, `list_desc` TEXT, `detail_desc` TEXT, `detail_sub_title` TEXT, `disconnect_title` TEXT, `disconnect_desc` TEXT, `connect_title` TEXT, `connect_desc` TEXT, `connect_button` TEXT, `disconnect_button` TEXT, `description_status` TEXT, `error_message` TEXT, `button_visible_fl` INTEGER, `refresh_text` TEXT, `refresh_button` TEXT, `multi_connect_title` TEXT, `multi_connect_desc` TEXT, `tariff_payment_option` TEXT, `payment_button` TEXT, PRIMARY KEY(`id`))");
        // The token string itself is the key, so storing the same token twice collides.
        // expire_date is a required integer.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_cas_token` (`token_str` TEXT NOT NULL, `expire_date` INTEGER NOT NULL, PRIMARY KEY(`token_str`))");
        // Keyed by an integer id. channel_id is nullable TEXT, the same type as live_channel.id,
        // but no foreign key is declared, so SQLite enforces no link between the two.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_epg` (`id` INTEGER NOT NULL, `channel_id` TEXT, `program_id` INTEGER NOT NULL, `title` TEXT, `start_at` INTEGER NOT NULL, `end_at` INTEGER NOT NULL, `entity_type` TEXT, PRIMARY KEY(`id`))");
        // Keyed by a TEXT id. title_lowercase is a separate stored column next to title, so any
        // code that writes title has to fill it as well. number and wide_screen are required
        // integers.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_channel` (`id` TEXT NOT NULL, `number` INTEGER NOT NULL, `title` TEXT, `title_lowercase` TEXT, `live_url` TEXT, `screenshot_url` TEXT, `ndvr_url` TEXT, `wide_screen` INTEGER NOT NULL, `image_url` TEXT, `ndvr_depth` TEXT, `provider` TEXT, `providers` TEXT, PRIMARY KEY(`id`))");
        // Keyed by an integer id. user_id is a required integer, while entity_type and entity_id
        // are nullable TEXT.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_like` (`id` INTEGER NOT NULL, `date` TEXT, `entity_type` TEXT, `entity_id` TEXT, `user_id` INTEGER NOT NULL, `app_versions` TEXT, PRIMARY KEY(`id`))");
        // Holds one REAL rating per integer channel_id key, with no declared link to live_channel.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `live_rating` (`channel_id` INTEGER NOT NULL, `rating` REAL NOT NULL, PRIMARY KEY(`channel_id`))");
        // All four columns are NOT NULL and name is the key, so each name maps to exactly one
        // stored protocol, host and path.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_api_url` (`name` TEXT NOT NULL, `protocol` TEXT NOT NULL, `host` TEXT NOT NULL, `path` TEXT NOT NULL, PRIMARY KEY(`name`))");
        // Keyed by the non-null TEXT iid. The name and registration date are optional.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_device` (`iid` TEXT NOT NULL, `device_name` TEXT, `registration_date` TEXT, PRIMARY KEY(`iid`))");
        // The key spans all three columns. For example, (5, 7, "a") and (5, 7, "b") can both
        // exist, but a second (5, 7, "a") collides. The same service and indent pair can therefore
        // repeat once per distinct provider name.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `app_service_indent_provider` (`service_id` INTEGER NOT NULL, `indent_id` INTEGER NOT NULL, `provider_name` TEXT NOT NULL, PRIMARY KEY(`service_id`, `indent_id`, `provider_name`))");
        // room_master_table stores the identity hash that RoomOpenHelper reads back on every open
        // to check the schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE on the fixed id 42 keeps a single row, overwriting any earlier hash.
        // The quoted string must equal the first hash passed to RoomOpenHelper, or the next open
        // fails its identity check.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"35d9994aa732d99a1a6df5088ba00037\")");
      }

      // RoomOpenHelper calls this when it rebuilds the file instead of migrating, and runs
      // createAllTables straight after. It drops only the twelve entity tables, and IF EXISTS
      // avoids errors for tables already missing. room_master_table survives, and the following
      // create overwrites its row.
      @Override
      public void dropAllTables(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `app_user`");
        _db.execSQL("DROP TABLE IF EXISTS `app_cache_time`");
        _db.execSQL("DROP TABLE IF EXISTS `app_indent`");
        _db.execSQL("DROP TABLE IF EXISTS `app_service`");
        _db.execSQL("DROP TABLE IF EXISTS `app_cas_token`");
        _db.execSQL("DROP TABLE IF EXISTS `live_epg`");
        _db.execSQL("DROP TABLE IF EXISTS `live_channel`");
        _db.execSQL("DROP TABLE IF EXISTS `app_like`");
        _db.execSQL("DROP TABLE IF EXISTS `live_rating`");
        _db.execSQL("DROP TABLE IF EXISTS `app_api_url`");
        _db.execSQL("DROP TABLE IF EXISTS `app_device`");
        _db.execSQL("DROP TABLE IF EXISTS `app_service_indent_provider`");
      }

      // Runs after the tables exist on a new file and hands the database to each callback
      // registered on the builder. mCallbacks is null when none were added, so the guard skips the
      // loop. The size is read once before iterating.
      @Override
      protected void onCreate(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // Runs each time a connection opens, after creation or migration. It first wires the
      // database into RoomDatabase, then notifies callbacks, so by the time any callback runs,
      // this instance can already serve queries.
      @Override
      public void onOpen(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // Stores the open connection in RoomDatabase, which runs DAO statements and transactions
        // through it.
        mDatabase = _db;
        // Sets up the invalidation tracker's bookkeeping on this connection. It has to happen on
        // every open, because that state lives with the connection, not in the file.
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          int _size = mCallbacks.size();
          for (int _i = 0; _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations finish. For each of the twelve tables it builds the expected shape,
      // reads the live shape from SQLite, and compares them. It throws on the first table that
      // differs, in the order listed, so one error names only the first bad table.
      @Override
      protected void validateMigration(androidx.sqlite.db.SupportSQLiteDatabase _db) {
        // The capacity of 11 matches the app_user column count. It is only an initial map size,
        // not a limit.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_user = new HashMap<String, androidx.room.util.TableInfo.Column>(11);
        // The Column arguments are the name, type affinity, not-null flag and primary-key
        // position. A position of 0 marks a column outside the key.
        _columnsApp_user.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", false, 0));
        // Position 1 marks uid as the sole key column, matching PRIMARY KEY(`uid`) in the create
        // statement.
        _columnsApp_user.put("uid", new androidx.room.util.TableInfo.Column("uid", "TEXT", true, 1));
        _columnsApp_user.put("iid", new androidx.room.util.TableInfo.Column("iid", "TEXT", false, 0));
        _columnsApp_user.put("mdisdn", new androidx.room.util.TableInfo.Column("mdisdn", "TEXT", false, 0));
        _columnsApp_user.put("email", new androidx.room.util.TableInfo.Column("email", "TEXT", false, 0));
        _columnsApp_user.put("push", new androidx.room.util.TableInfo.Column("push", "INTEGER", true, 0));
        _columnsApp_user.put("date_reg", new androidx.room.util.TableInfo.Column("date_reg", "TEXT", false, 0));
        _columnsApp_user.put("verimatrix_id", new androidx.room.util.TableInfo.Column("verimatrix_id", "TEXT", false, 0));
        _columnsApp_user.put("device_name", new androidx.room.util.TableInfo.Column("device_name", "TEXT", false, 0));
        _columnsApp_user.put("cohort", new androidx.room.util.TableInfo.Column("cohort", "INTEGER", true, 0));
        _columnsApp_user.put("request_app_rating", new androidx.room.util.TableInfo.Column("request_app_rating", "INTEGER", true, 0));
        // Both sets are empty, so the expected app_user shape declares no foreign keys and no
        // indices.
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_user = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_user = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_user = new androidx.room.util.TableInfo("app_user", _columnsApp_user, _foreignKeysApp_user, _indicesApp_user);
        // Reads the live table's columns, foreign keys and indices from SQLite. A table the
        // migration failed to create comes back with no columns, so the comparison below fails.
        final androidx.room.util.TableInfo _existingApp_user = androidx.room.util.TableInfo.read(_db, "app_user");
        // TableInfo equality compares the table name, every column's type, nullability and key
        // position, and the foreign keys and indices.
        if (! _infoApp_user.equals(_existingApp_user)) {
          // The message prints both shapes so the differing column can be spotted. Throwing here
          // stops the database from opening with a schema the DAOs do not expect.
          throw new IllegalStateException("Migration didn't properly handle app_user(com.galbero.tv.base.model.app.UserInfo).\n"
                  + " Expected:\n" + _infoApp_user + "\n"
                  + " Found:\n" + _existingApp_user);
        }
        // app_cache_time has three expected columns, with entity_type as the single key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_cache_time = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsApp_cache_time.put("entity_type", new androidx.room.util.TableInfo.Column("entity_type", "TEXT", true, 1));
        _columnsApp_cache_time.put("last_time", new androidx.room.util.TableInfo.Column("last_time", "INTEGER", true, 0));
        _columnsApp_cache_time.put("ttl", new androidx.room.util.TableInfo.Column("ttl", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_cache_time = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_cache_time = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_cache_time = new androidx.room.util.TableInfo("app_cache_time", _columnsApp_cache_time, _foreignKeysApp_cache_time, _indicesApp_cache_time);
        final androidx.room.util.TableInfo _existingApp_cache_time = androidx.room.util.TableInfo.read(_db, "app_cache_time");
        if (! _infoApp_cache_time.equals(_existingApp_cache_time)) {
          throw new IllegalStateException("Migration didn't properly handle app_cache_time(com.talnemex.tele2.models.app.CacheTimeInfo).\n"
                  + " Expected:\n" + _infoApp_cache_time + "\n"
                  + " Found:\n" + _existingApp_cache_time);
        }
        // app_indent is the widest table, and this map holds every one of its columns. Any column
        // added to the create statement also needs an entry here, or validation of migrated files
        // fails.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_indent = new HashMap<String, androidx.room.util.TableInfo.Column>(36);
        // Integer id at key position 1, the table's only key column.
        _columnsApp_indent.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApp_indent.put("service_id", new androidx.room.util.TableInfo.Column("service_id", "INTEGER", true, 0));
        _columnsApp_indent.put("ivi_content_id", new androidx.room.util.TableInfo.Column("ivi_content_id", "INTEGER", true, 0));
        _columnsApp_indent.put("app_versions", new androidx.room.util.TableInfo.Column("app_versions", "TEXT", false, 0));
        _columnsApp_indent.put("paid_type", new androidx.room.util.TableInfo.Column("paid_type", "TEXT", false, 0));
        _columnsApp_indent.put("trial_fl", new androidx.room.util.TableInfo.Column("trial_fl", "INTEGER", true, 0));
        _columnsApp_indent.put("status", new androidx.room.util.TableInfo.Column("status", "TEXT", false, 0));
        _columnsApp_indent.put("start_at_str", new androidx.room.util.TableInfo.Column("start_at_str", "TEXT", false, 0));
        _columnsApp_indent.put("end_at_str", new androidx.room.util.TableInfo.Column("end_at_str", "TEXT", false, 0));
        _columnsApp_indent.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsApp_indent.put("subscribe_fl", new androidx.room.util.TableInfo.Column("subscribe_fl", "INTEGER", true, 0));
        _columnsApp_indent.put("recurring_fl", new androidx.room.util.TableInfo.Column("recurring_fl", "INTEGER", true, 0));
        _columnsApp_indent.put("image_url", new androidx.room.util.TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsApp_indent.put("price", new androidx.room.util.TableInfo.Column("price", "INTEGER", true, 0));
        _columnsApp_indent.put("sort", new androidx.room.util.TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsApp_indent.put("icon", new androidx.room.util.TableInfo.Column("icon", "INTEGER", true, 0));
        // The column is registered under the plain name group; the backticks appear only in the
        // SQL text.
        _columnsApp_indent.put("group", new androidx.room.util.TableInfo.Column("group", "TEXT", false, 0));
        _columnsApp_indent.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsApp_indent.put("list_desc", new androidx.room.util.TableInfo.Column("list_desc", "TEXT", false, 0));
        _columnsApp_indent.put("detail_desc", new androidx.room.util.TableInfo.Column("detail_desc", "TEXT", false, 0));
        _columnsApp_indent.put("detail_sub_title", new androidx.room.util.TableInfo.Column("detail_sub_title", "TEXT", false, 0));
        _columnsApp_indent.put("disconnect_title", new androidx.room.util.TableInfo.Column("disconnect_title", "TEXT", false, 0));
        _columnsApp_indent.put("disconnect_desc", new androidx.room.util.TableInfo.Column("disconnect_desc", "TEXT", false, 0));
        _columnsApp_indent.put("connect_title", new androidx.room.util.TableInfo.Column("connect_title", "TEXT", false, 0));
        _columnsApp_indent.put("connect_desc", new androidx.room.util.TableInfo.Column("connect_desc", "TEXT", false, 0));
        _columnsApp_indent.put("connect_button", new androidx.room.util.TableInfo.Column("connect_button", "TEXT", false, 0));
        _columnsApp_indent.put("disconnect_button", new androidx.room.util.TableInfo.Column("disconnect_button", "TEXT", false, 0));
        _columnsApp_indent.put("description_status", new androidx.room.util.TableInfo.Column("description_status", "TEXT", false, 0));
        _columnsApp_indent.put("error_message", new androidx.room.util.TableInfo.Column("error_message", "TEXT", false, 0));
        // The not-null flag is false here, matching the nullable INTEGER in the create statement.
        // Marking it true would reject databases that follow the create statement.
        _columnsApp_indent.put("button_visible_fl", new androidx.room.util.TableInfo.Column("button_visible_fl", "INTEGER", false, 0));
        _columnsApp_indent.put("refresh_text", new androidx.room.util.TableInfo.Column("refresh_text", "TEXT", false, 0));
        _columnsApp_indent.put("refresh_button", new androidx.room.util.TableInfo.Column("refresh_button", "TEXT", false, 0));
        _columnsApp_indent.put("multi_connect_title", new androidx.room.util.TableInfo.Column("multi_connect_title", "TEXT", false, 0));
        _columnsApp_indent.put("multi_connect_desc", new androidx.room.util.TableInfo.Column("multi_connect_desc", "TEXT", false, 0));
        _columnsApp_indent.put("tariff_payment_option", new androidx.room.util.TableInfo.Column("tariff_payment_option", "TEXT", false, 0));
        _columnsApp_indent.put("payment_button", new androidx.room.util.TableInfo.Column("payment_button", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_indent = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_indent = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_indent = new androidx.room.util.TableInfo("app_indent", _columnsApp_indent, _foreignKeysApp_indent, _indicesApp_indent);
        final androidx.room.util.TableInfo _existingApp_indent = androidx.room.util.TableInfo.read(_db, "app_indent");
        if (! _infoApp_indent.equals(_existingApp_indent)) {
          throw new IllegalStateException("Migration didn't properly handle app_indent(com.galbero.tv.base.model.app.Indent).\n"
                  + " Expected:\n" + _infoApp_indent + "\n"
                  + " Found:\n" + _existingApp_indent);
        }
        // app_service carries 31 expected columns, most of them shared by name with app_indent.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_service = new HashMap<String, androidx.room.util.TableInfo.Column>(31);
        // Integer id at key position 1, the table's only key column.
        _columnsApp_service.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApp_service.put("priority", new androidx.room.util.TableInfo.Column("priority", "INTEGER", true, 0));
        _columnsApp_service.put("visible", new androidx.room.util.TableInfo.Column("visible", "INTEGER", true, 0));
        _columnsApp_service.put("trial_fl", new androidx.room.util.TableInfo.Column("trial_fl", "INTEGER", true, 0));
        _columnsApp_service.put("subscribe_fl", new androidx.room.util.TableInfo.Column("subscribe_fl", "INTEGER", true, 0));
        _columnsApp_service.put("recurring_fl", new androidx.room.util.TableInfo.Column("recurring_fl", "INTEGER", true, 0));
        _columnsApp_service.put("image_url", new androidx.room.util.TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsApp_service.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", false, 0));
        _columnsApp_service.put("price", new androidx.room.util.TableInfo.Column("price", "INTEGER", true, 0));
        _columnsApp_service.put("sort", new androidx.room.util.TableInfo.Column("sort", "INTEGER", true, 0));
        _columnsApp_service.put("icon", new androidx.room.util.TableInfo.Column("icon", "INTEGER", true, 0));
        _columnsApp_service.put("group", new androidx.room.util.TableInfo.Column("group", "TEXT", false, 0));
        _columnsApp_service.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsApp_service.put("list_desc", new androidx.room.util.TableInfo.Column("list_desc", "TEXT", false, 0));
        _columnsApp_service.put("detail_desc", new androidx.room.util.TableInfo.Column("detail_desc", "TEXT", false, 0));
        _columnsApp_service.put("detail_sub_title", new androidx.room.util.TableInfo.Column("detail_sub_title", "TEXT", false, 0));
        _columnsApp_service.put("disconnect_title", new androidx.room.util.TableInfo.Column("disconnect_title", "TEXT", false, 0));
        _columnsApp_service.put("disconnect_desc", new androidx.room.util.TableInfo.Column("disconnect_desc", "TEXT", false, 0));
        _columnsApp_service.put("connect_title", new androidx.room.util.TableInfo.Column("connect_title", "TEXT", false, 0));
        _columnsApp_service.put("connect_desc", new androidx.room.util.TableInfo.Column("connect_desc", "TEXT", false, 0));
        _columnsApp_service.put("connect_button", new androidx.room.util.TableInfo.Column("connect_button", "TEXT", false, 0));
        _columnsApp_service.put("disconnect_button", new androidx.room.util.TableInfo.Column("disconnect_button", "TEXT", false, 0));
        _columnsApp_service.put("description_status", new androidx.room.util.TableInfo.Column("description_status", "TEXT", false, 0));
        _columnsApp_service.put("error_message", new androidx.room.util.TableInfo.Column("error_message", "TEXT", false, 0));
        _columnsApp_service.put("button_visible_fl", new androidx.room.util.TableInfo.Column("button_visible_fl", "INTEGER", false, 0));
        _columnsApp_service.put("refresh_text", new androidx.room.util.TableInfo.Column("refresh_text", "TEXT", false, 0));
        _columnsApp_service.put("refresh_button", new androidx.room.util.TableInfo.Column("refresh_button", "TEXT", false, 0));
        _columnsApp_service.put("multi_connect_title", new androidx.room.util.TableInfo.Column("multi_connect_title", "TEXT", false, 0));
        _columnsApp_service.put("multi_connect_desc", new androidx.room.util.TableInfo.Column("multi_connect_desc", "TEXT", false, 0));
        _columnsApp_service.put("tariff_payment_option", new androidx.room.util.TableInfo.Column("tariff_payment_option", "TEXT", false, 0));
        _columnsApp_service.put("payment_button", new androidx.room.util.TableInfo.Column("payment_button", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_service = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_service = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_service = new androidx.room.util.TableInfo("app_service", _columnsApp_service, _foreignKeysApp_service, _indicesApp_service);
        final androidx.room.util.TableInfo _existingApp_service = androidx.room.util.TableInfo.read(_db, "app_service");
        if (! _infoApp_service.equals(_existingApp_service)) {
          throw new IllegalStateException("Migration didn't properly handle app_service(com.galbero.tv.base.model.app.ServiceItem).\n"
                  + " Expected:\n" + _infoApp_service + "\n"
                  + " Found:\n" + _existingApp_service);
        }
        // app_cas_token has just two columns, both required.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_cas_token = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        // The token text is the whole key, at position 1.
        _columnsApp_cas_token.put("token_str", new androidx.room.util.TableInfo.Column("token_str", "TEXT", true, 1));
        _columnsApp_cas_token.put("expire_date", new androidx.room.util.TableInfo.Column("expire_date", "INTEGER", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_cas_token = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_cas_token = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_cas_token = new androidx.room.util.TableInfo("app_cas_token", _columnsApp_cas_token, _foreignKeysApp_cas_token, _indicesApp_cas_token);
        final androidx.room.util.TableInfo _existingApp_cas_token = androidx.room.util.TableInfo.read(_db, "app_cas_token");
        if (! _infoApp_cas_token.equals(_existingApp_cas_token)) {
          throw new IllegalStateException("Migration didn't properly handle app_cas_token(com.galbero.tv.base.model.app.CasToken).\n"
                  + " Expected:\n" + _infoApp_cas_token + "\n"
                  + " Found:\n" + _existingApp_cas_token);
        }
        // live_epg expects seven columns keyed by the integer id.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLive_epg = new HashMap<String, androidx.room.util.TableInfo.Column>(7);
        _columnsLive_epg.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        // channel_id is TEXT and nullable here, as in the create statement.
        _columnsLive_epg.put("channel_id", new androidx.room.util.TableInfo.Column("channel_id", "TEXT", false, 0));
        _columnsLive_epg.put("program_id", new androidx.room.util.TableInfo.Column("program_id", "INTEGER", true, 0));
        _columnsLive_epg.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsLive_epg.put("start_at", new androidx.room.util.TableInfo.Column("start_at", "INTEGER", true, 0));
        _columnsLive_epg.put("end_at", new androidx.room.util.TableInfo.Column("end_at", "INTEGER", true, 0));
        _columnsLive_epg.put("entity_type", new androidx.room.util.TableInfo.Column("entity_type", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLive_epg = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLive_epg = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoLive_epg = new androidx.room.util.TableInfo("live_epg", _columnsLive_epg, _foreignKeysLive_epg, _indicesLive_epg);
        final androidx.room.util.TableInfo _existingLive_epg = androidx.room.util.TableInfo.read(_db, "live_epg");
        if (! _infoLive_epg.equals(_existingLive_epg)) {
          throw new IllegalStateException("Migration didn't properly handle live_epg(com.galbero.tv.base.model.app.EpgItem).\n"
                  + " Expected:\n" + _infoLive_epg + "\n"
                  + " Found:\n" + _existingLive_epg);
        }
        // live_channel expects twelve columns keyed by a TEXT id.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLive_channel = new HashMap<String, androidx.room.util.TableInfo.Column>(12);
        // The TEXT affinity must match live_channel's create statement; an INTEGER id here would
        // fail every comparison.
        _columnsLive_channel.put("id", new androidx.room.util.TableInfo.Column("id", "TEXT", true, 1));
        _columnsLive_channel.put("number", new androidx.room.util.TableInfo.Column("number", "INTEGER", true, 0));
        _columnsLive_channel.put("title", new androidx.room.util.TableInfo.Column("title", "TEXT", false, 0));
        _columnsLive_channel.put("title_lowercase", new androidx.room.util.TableInfo.Column("title_lowercase", "TEXT", false, 0));
        _columnsLive_channel.put("live_url", new androidx.room.util.TableInfo.Column("live_url", "TEXT", false, 0));
        _columnsLive_channel.put("screenshot_url", new androidx.room.util.TableInfo.Column("screenshot_url", "TEXT", false, 0));
        _columnsLive_channel.put("ndvr_url", new androidx.room.util.TableInfo.Column("ndvr_url", "TEXT", false, 0));
        _columnsLive_channel.put("wide_screen", new androidx.room.util.TableInfo.Column("wide_screen", "INTEGER", true, 0));
        _columnsLive_channel.put("image_url", new androidx.room.util.TableInfo.Column("image_url", "TEXT", false, 0));
        _columnsLive_channel.put("ndvr_depth", new androidx.room.util.TableInfo.Column("ndvr_depth", "TEXT", false, 0));
        _columnsLive_channel.put("provider", new androidx.room.util.TableInfo.Column("provider", "TEXT", false, 0));
        _columnsLive_channel.put("providers", new androidx.room.util.TableInfo.Column("providers", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLive_channel = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLive_channel = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoLive_channel = new androidx.room.util.TableInfo("live_channel", _columnsLive_channel, _foreignKeysLive_channel, _indicesLive_channel);
        final androidx.room.util.TableInfo _existingLive_channel = androidx.room.util.TableInfo.read(_db, "live_channel");
        if (! _infoLive_channel.equals(_existingLive_channel)) {
          throw new IllegalStateException("Migration didn't properly handle live_channel(com.galbero.tv.base.model.app.ChannelItem).\n"
                  + " Expected:\n" + _infoLive_channel + "\n"
                  + " Found:\n" + _existingLive_channel);
        }
        // app_like expects six columns keyed by the integer id.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_like = new HashMap<String, androidx.room.util.TableInfo.Column>(6);
        _columnsApp_like.put("id", new androidx.room.util.TableInfo.Column("id", "INTEGER", true, 1));
        _columnsApp_like.put("date", new androidx.room.util.TableInfo.Column("date", "TEXT", false, 0));
        _columnsApp_like.put("entity_type", new androidx.room.util.TableInfo.Column("entity_type", "TEXT", false, 0));
        _columnsApp_like.put("entity_id", new androidx.room.util.TableInfo.Column("entity_id", "TEXT", false, 0));
        _columnsApp_like.put("user_id", new androidx.room.util.TableInfo.Column("user_id", "INTEGER", true, 0));
        _columnsApp_like.put("app_versions", new androidx.room.util.TableInfo.Column("app_versions", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_like = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_like = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_like = new androidx.room.util.TableInfo("app_like", _columnsApp_like, _foreignKeysApp_like, _indicesApp_like);
        final androidx.room.util.TableInfo _existingApp_like = androidx.room.util.TableInfo.read(_db, "app_like");
        if (! _infoApp_like.equals(_existingApp_like)) {
          throw new IllegalStateException("Migration didn't properly handle app_like(com.galbero.tv.base.model.app.LikeInfo).\n"
                  + " Expected:\n" + _infoApp_like + "\n"
                  + " Found:\n" + _existingApp_like);
        }
        // live_rating expects only the key and the rating value.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsLive_rating = new HashMap<String, androidx.room.util.TableInfo.Column>(2);
        _columnsLive_rating.put("channel_id", new androidx.room.util.TableInfo.Column("channel_id", "INTEGER", true, 1));
        // REAL affinity for rating; a migration that stored it as INTEGER would fail here.
        _columnsLive_rating.put("rating", new androidx.room.util.TableInfo.Column("rating", "REAL", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysLive_rating = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesLive_rating = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoLive_rating = new androidx.room.util.TableInfo("live_rating", _columnsLive_rating, _foreignKeysLive_rating, _indicesLive_rating);
        final androidx.room.util.TableInfo _existingLive_rating = androidx.room.util.TableInfo.read(_db, "live_rating");
        if (! _infoLive_rating.equals(_existingLive_rating)) {
          throw new IllegalStateException("Migration didn't properly handle live_rating(com.talnemex.tele2.models.app.LiveRating).\n"
                  + " Expected:\n" + _infoLive_rating + "\n"
                  + " Found:\n" + _existingLive_rating);
        }
        // app_api_url expects four required TEXT columns keyed by name.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_api_url = new HashMap<String, androidx.room.util.TableInfo.Column>(4);
        // Every column in this table is flagged not-null, the key included.
        _columnsApp_api_url.put("name", new androidx.room.util.TableInfo.Column("name", "TEXT", true, 1));
        _columnsApp_api_url.put("protocol", new androidx.room.util.TableInfo.Column("protocol", "TEXT", true, 0));
        _columnsApp_api_url.put("host", new androidx.room.util.TableInfo.Column("host", "TEXT", true, 0));
        _columnsApp_api_url.put("path", new androidx.room.util.TableInfo.Column("path", "TEXT", true, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_api_url = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_api_url = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_api_url = new androidx.room.util.TableInfo("app_api_url", _columnsApp_api_url, _foreignKeysApp_api_url, _indicesApp_api_url);
        final androidx.room.util.TableInfo _existingApp_api_url = androidx.room.util.TableInfo.read(_db, "app_api_url");
        if (! _infoApp_api_url.equals(_existingApp_api_url)) {
          throw new IllegalStateException("Migration didn't properly handle app_api_url(com.talnemex.tele2.models.bradbury.ApiUrl).\n"
                  + " Expected:\n" + _infoApp_api_url + "\n"
                  + " Found:\n" + _existingApp_api_url);
        }
        // app_device expects the iid key plus two optional TEXT columns.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_device = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        _columnsApp_device.put("iid", new androidx.room.util.TableInfo.Column("iid", "TEXT", true, 1));
        _columnsApp_device.put("device_name", new androidx.room.util.TableInfo.Column("device_name", "TEXT", false, 0));
        _columnsApp_device.put("registration_date", new androidx.room.util.TableInfo.Column("registration_date", "TEXT", false, 0));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_device = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_device = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_device = new androidx.room.util.TableInfo("app_device", _columnsApp_device, _foreignKeysApp_device, _indicesApp_device);
        final androidx.room.util.TableInfo _existingApp_device = androidx.room.util.TableInfo.read(_db, "app_device");
        if (! _infoApp_device.equals(_existingApp_device)) {
          throw new IllegalStateException("Migration didn't properly handle app_device(com.galbero.tv.base.model.app.Device).\n"
                  + " Expected:\n" + _infoApp_device + "\n"
                  + " Found:\n" + _existingApp_device);
        }
        // The composite-key table's three columns all take part in the key.
        final HashMap<String, androidx.room.util.TableInfo.Column> _columnsApp_service_indent_provider = new HashMap<String, androidx.room.util.TableInfo.Column>(3);
        // Key positions 1, 2 and 3 follow the column order in PRIMARY KEY(`service_id`,
        // `indent_id`, `provider_name`). Reordering the key in SQL without updating these
        // positions fails the check.
        _columnsApp_service_indent_provider.put("service_id", new androidx.room.util.TableInfo.Column("service_id", "INTEGER", true, 1));
        _columnsApp_service_indent_provider.put("indent_id", new androidx.room.util.TableInfo.Column("indent_id", "INTEGER", true, 2));
        _columnsApp_service_indent_provider.put("provider_name", new androidx.room.util.TableInfo.Column("provider_name", "TEXT", true, 3));
        final HashSet<androidx.room.util.TableInfo.ForeignKey> _foreignKeysApp_service_indent_provider = new HashSet<androidx.room.util.TableInfo.ForeignKey>(0);
        final HashSet<androidx.room.util.TableInfo.Index> _indicesApp_service_indent_provider = new HashSet<androidx.room.util.TableInfo.Index>(0);
        final androidx.room.util.TableInfo _infoApp_service_indent_provider = new androidx.room.util.TableInfo("app_service_indent_provider", _columnsApp_service_indent_provider, _foreignKeysApp_service_indent_provider, _indicesApp_service_indent_provider);
        final androidx.room.util.TableInfo _existingApp_service_indent_provider = androidx.room.util.TableInfo.read(_db, "app_service_indent_provider");
        if (! _infoApp_service_indent_provider.equals(_existingApp_service_indent_provider)) {
          throw new IllegalStateException("Migration didn't properly handle app_service_indent_provider(com.galbero.tv.base.model.app.ServiceIndentProvider).\n"
                  + " Expected:\n" + _infoApp_service_indent_provider + "\n"
                  + " Found:\n" + _existingApp_service_indent_provider);
        }
      }
    }, "35d9994aa732d99a1a6df5088ba00037", "8cdc095cad4484ee297e5cdf522bff6e");
    // Passes the database name and the RoomOpenHelper callback to the SQLite layer. A null name,
    // as in-memory Room builders use, gives a database that lives only in memory.
    final androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration _sqliteConfig = androidx.sqlite.db.SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the builder configuration, so the SQLite implementation is chosen
    // there, not in this class.
    final androidx.sqlite.db.SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * RoomDatabase calls this to get the tracker that reports which tables changed after writes.
   */
  @Override
  protected androidx.room.InvalidationTracker createInvalidationTracker() {
    // The names must match the created tables exactly. A table left out of this list would not
    // notify observers when its rows change.
    return new androidx.room.InvalidationTracker(this, "app_user","app_cache_time","app_indent","app_service","app_cas_token","live_epg","live_channel","app_like","live_rating","app_api_url","app_device","app_service_indent_provider");
  }

  /**
   * Double-checked lazy creation. The first read skips the lock once the DAO exists, and the
   * second check under the lock keeps two threads from building separate instances.
   */
  @Override
  public UserDao userDao() {
    // Fast path: no lock is taken once the field is set, which volatile makes visible across
    // threads.
    if (_userDao != null) {
      return _userDao;
    } else {
      // Locks on this database instance. Every DAO getter shares this one monitor, so the first
      // calls to different getters also wait for each other.
      synchronized(this) {
        // Checks again because another thread may have built the DAO while this one waited for the
        // lock.
        if(_userDao == null) {
          // Passes this database so the DAO runs its statements through the connection stored in
          // onOpen.
          _userDao = new UserDaoImpl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same double-checked pattern as userDao(), caching the app_cache_time accessor in
   * _cacheTimeDao.
   */
  @Override
  public CacheTimeDao cacheTimeDao() {
    if (_cacheTimeDao != null) {
      return _cacheTimeDao;
    } else {
      synchronized(this) {
        if(_cacheTimeDao == null) {
          _cacheTimeDao = new CacheTimeDaoImpl(this);
        }
        return _cacheTimeDao;
      }
    }
  }

  /**
   * Same double-checked pattern, building the indent accessor once and reusing it afterwards.
   */
  @Override
  public IndentDao indentDao() {
    if (_indentDao != null) {
      return _indentDao;
    } else {
      synchronized(this) {
        if(_indentDao == null) {
          _indentDao = new IndentDaoImpl(this);
        }
        return _indentDao;
      }
    }
  }

  /**
   * Same double-checked pattern, returning one cached service accessor per database instance.
   */
  @Override
  public ServiceDao serviceDao() {
    if (_serviceDao != null) {
      return _serviceDao;
    } else {
      synchronized(this) {
        if(_serviceDao == null) {
          _serviceDao = new ServiceDaoImpl(this);
        }
        return _serviceDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the CAS token accessor, guarded by the shared lock on this.
   */
  @Override
  public CasTokenDao casTokenDao() {
    if (_casTokenDao != null) {
      return _casTokenDao;
    } else {
      synchronized(this) {
        if(_casTokenDao == null) {
          _casTokenDao = new CasTokenDaoImpl(this);
        }
        return _casTokenDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the programme-guide accessor stored in _epgDao.
   */
  @Override
  public EpgDao epgDao() {
    if (_epgDao != null) {
      return _epgDao;
    } else {
      synchronized(this) {
        if(_epgDao == null) {
          _epgDao = new EpgDaoImpl(this);
        }
        return _epgDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the channel accessor stored in _channelDao.
   */
  @Override
  public ChannelDao channelDao() {
    if (_channelDao != null) {
      return _channelDao;
    } else {
      synchronized(this) {
        if(_channelDao == null) {
          _channelDao = new ChannelDaoImpl(this);
        }
        return _channelDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the like accessor stored in _likeDao.
   */
  @Override
  public LikeDao likeDao() {
    if (_likeDao != null) {
      return _likeDao;
    } else {
      synchronized(this) {
        if(_likeDao == null) {
          _likeDao = new LikeDaoImpl(this);
        }
        return _likeDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the rating accessor stored in _ratingDao.
   */
  @Override
  public RatingDao ratingDao() {
    if (_ratingDao != null) {
      return _ratingDao;
    } else {
      synchronized(this) {
        if(_ratingDao == null) {
          _ratingDao = new RatingDaoImpl(this);
        }
        return _ratingDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the API URL accessor stored in _apiUrlDao.
   */
  @Override
  public ApiUrlDao apiUrlDao() {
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

  /**
   * Same double-checked pattern for the device accessor stored in _deviceDao.
   */
  @Override
  public DeviceDao deviceDao() {
    if (_deviceDao != null) {
      return _deviceDao;
    } else {
      synchronized(this) {
        if(_deviceDao == null) {
          _deviceDao = new DeviceDaoImpl(this);
        }
        return _deviceDao;
      }
    }
  }

  /**
   * Same double-checked pattern for the accessor of the three-column composite-key table, stored
   * in _indentProviderDao.
   */
  @Override
  public IndentProviderDao indentProviderDao() {
    if (_indentProviderDao != null) {
      return _indentProviderDao;
    } else {
      synchronized(this) {
        if(_indentProviderDao == null) {
          _indentProviderDao = new IndentProviderDaoImpl(this);
        }
        return _indentProviderDao;
      }
    }
  }
}
