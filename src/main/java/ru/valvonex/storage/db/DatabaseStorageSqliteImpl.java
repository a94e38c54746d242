/*
 * Keeps the app's SQLite data (adverts, offline files, app logs, cache keys and the other tables
 * made in onCreate) behind one helper class. The class is reached through two lazily built
 * singletons that open separate database files. Reads run on the caller's thread through
 * executeRead, which hands a ReadOperations object a cursor already on its first row. Writes are
 * queued on one shared single-thread executor and run through executeModify inside a transaction
 * that commits only on a non-null result. Failures from either path go to handleDatabaseError,
 * which may drop and rebuild every table when free space is low or a table is missing.
 */
package ru.valvonex.storage.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.logging.applog.ExceptionManager;
import ru.valvonex.logging.applog.ILogDatabase;
import ru.valvonex.models.AppLog;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.IOfflineFilesDatabase;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.PreviousData;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.storage.db.operation.AddAdvOperation;
import ru.valvonex.storage.db.operation.AppLogReadOperation;
import ru.valvonex.storage.db.operation.CacheInfoSaveOperation;
import ru.valvonex.storage.db.operation.ReadAdvIdOperation;
import ru.valvonex.storage.db.operation.ReadAdvIdsOperation;
import ru.valvonex.storage.db.operation.ReadAdvsMapOperations;
import ru.valvonex.storage.db.operation.ReadAllOfflineFilesOperation;
import ru.valvonex.storage.db.operation.ReadLastAdvTimeForTypeOperation;
import ru.valvonex.storage.db.operation.ReadLastAdvTimeOperation;
import ru.valvonex.storage.db.operation.RemoveOffileFileOperation;
import ru.valvonex.storage.db.operation.SaveOffileFileOperation;
import ru.valvonex.storage.db.operation.UpdateAdvOperation;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.cache.CacheInfo;
import ru.valvonex.tools.persisttask.PersistTaskStorage;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DiskUtils;

public class DatabaseStorageSqliteImpl extends SQLiteOpenHelper implements DatabaseStorage,
        IAdvDatabase, ILogDatabase, PersistTaskStorage, IOfflineFilesDatabase {

    /**
     * A non-null Boolean returned by SimpleModifyOperations, so executeModify sees the work as
     * successful and commits it.
     */
    public final static Boolean TRUE_VALUE = true;
    /**
     * The same object as TRUE_VALUE, returned by SimpleReadOperations once doRead has run.
     */
    public final static Boolean TRUE_READ_RESULT = TRUE_VALUE;

    /**
     * One thread shared by both singleton instances, so every queued write runs one at a time, in
     * the order it was submitted, away from the caller's thread.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor(
            new NamedThreadFactory("db executor"));

    private final static String TABLE_WATCH_HISTORY = "watch_history";

    /**
     * Raised while recreateDatabase runs so that a missing-table error during that time does not
     * start a second rebuild; volatile because errors can arrive from the executor thread and from
     * callers' threads.
     */
    private volatile boolean recreatingDatabase = false;

    private Context appContext;

    /**
     * Private, so instances come only from getInstance and getOfflineInstance; the null factory
     * makes SQLiteOpenHelper use its default cursor factory.
     */
    private DatabaseStorageSqliteImpl(final Context context, final String dbName, final int version) {
        super(context, dbName, null, version);
        appContext = context;
    }

    /**
     * db = readableDb;
     * cursor = execute(db);
     * if (cursor != null && cursor.getCount() > 0) {
     *     cursor.moveToFirst();
     * return read(cursor);
     * } else return null;
     *
     * @param operations Операции чтения данных.
     * @return Прочитанные данные.
     */
    private <T> T executeRead(final ReadOperations<T> operations) {
        Cursor cursor = null;
        SQLiteDatabase db;

        try {
            db = getReadableDatabase();
            if (db != null) {
                cursor = operations.query(db);
                // An empty result and a failed moveToFirst both fall through to null, so read is
                // only ever called with the cursor on its first row.
                if (cursor != null && cursor.getCount() > 0) {
                    if (cursor.moveToFirst()) {
                        return operations.read(cursor);
                    }
                }
            }
        } catch (Exception ex) {
            // Errors are handled here, not rethrown, so callers get null and must supply their own
            // default, as getTimestamp and getCounts do.
            handleDatabaseError(ex);
        } finally {
            // The cursor is closed in every case, including after read returns, so a
            // ReadOperations must copy what it needs before it returns.
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }

    private static final Object instanceLock = new Object();
    /**
     * Double-checked locking: volatile plus the second null check inside the lock stop two threads
     * from building two helpers for the same file.
     */
    private static volatile DatabaseStorageSqliteImpl instance = null;

    public static DatabaseStorageSqliteImpl getDefaultInstance() {
        return getInstance(EventBus.getInstance().getContext());
    }

    /**
     * The context from the first call is kept; later calls ignore their argument and return the
     * same instance, which opens the file "ivi_db" at version 79.
     */
    public static DatabaseStorageSqliteImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new DatabaseStorageSqliteImpl(context, "ivi_db", 79);
                }
            }
        }
        return instance;
    }

    private static final Object offlineInstanceLock = new Object();
    private static volatile DatabaseStorageSqliteImpl offlineInstance = null;

    /**
     * Separate lock and instance for the file "ivi_offline_db" at version 5; it is built by the
     * same onCreate, so it gets the same tables.
     */
    public static DatabaseStorageSqliteImpl getOfflineInstance(final Context context) {
        if (offlineInstance == null) {
            synchronized (offlineInstanceLock) {
                if (offlineInstance == null) {
                    offlineInstance = new DatabaseStorageSqliteImpl(context, "ivi_offline_db", 5);
                }
            }
        }
        return offlineInstance;
    }

    private void handleDatabaseError(Throwable ex) {
        // Stays -1 when no context is available or the space check throws, and the range test
        // below treats -1 as not low.
        long availableSpace = -1L;
        final EventBus bus = EventBus.getInstance();
        try {
            final Context context = bus != null ? bus.getContext() : null;
            availableSpace = context != null ? DiskUtils.getAvailableKb(context) : -1L;
        } catch (Exception e) {
            L.logErrorWithException("DB", e);
        }

        // Anything from 0 to 4999 KB counts as critical: for example 4200 gives true and 5000
        // gives false, while the -1 fallback gives false.
        final boolean isCriticallyLowSpace = 0 <= availableSpace && availableSpace < 5000;

        // A rebuild happens on low space whatever the flag says, or on a missing table unless a
        // rebuild is already running; any other error is only reported.
        if (isCriticallyLowSpace || (ex.getMessage() != null && ex.getMessage().contains("no such table") && !recreatingDatabase)) {
            try {
                // Closes the open database first so that getWritableDatabase below opens a fresh
                // connection to rebuild on.
                close();
            } catch (Exception e) {
                L.logException(e);
            }

            try {
                L.printInfoUnknown("recreating database...");
                recreateDatabase(getWritableDatabase());
                L.printInfoUnknown("recreating database...success");
            } catch (Exception e) {
                L.printInfoUnknown("recreating database...error");
                L.logException(e);
                // Event 2150 is sent only when the rebuild failed while space was critically low.
                if (isCriticallyLowSpace && bus != null) {
                    bus.sendEvent(2150);
                }
            }
        } else {
            L.logErrorValues("DB", ex);
            // The report names the "ivi_db" file and gives its size in whole KB; for example,
            // 3,145,728 bytes shows as 3072.
            final File dbFile = appContext.getDatabasePath("ivi_db");
            ExceptionManager.getInstance().handleWithMessage(new Exception(
                            String.format(Locale.US, "Available space: %d KB; DB path: %s; is DB exist: %b; DB size: %d KB", availableSpace, dbFile.getAbsolutePath(), dbFile.exists(), dbFile.length() / 1024)
                            ,ex)
                    , AppConfiguration.getDefaultValue()
                    , AppConfiguration.resolveValue()
                    , "SQLiteException");
        }
    }

    /**
     * Drops every table and trigger that onCreate makes, then calls onCreate on the same
     * connection, so all stored rows are lost. The flag is up for the whole rebuild so that
     * handleDatabaseError skips missing-table errors in the meantime.
     */
    private void recreateDatabase(final SQLiteDatabase db) {
        recreatingDatabase = true;

        Assert.runSafely(() -> {
            db.execSQL("DROP TABLE IF EXISTS avd");
            db.execSQL("DROP TABLE IF EXISTS tasks");
            db.execSQL("DROP TABLE IF EXISTS local_history");
            db.execSQL("DROP TABLE IF EXISTS notification_data");
            db.execSQL("DROP TABLE IF EXISTS report");

            db.execSQL("DROP TABLE IF EXISTS " + TABLE_WATCH_HISTORY);
            db.execSQL("DROP TABLE IF EXISTS table_app_log");
            db.execSQL("DROP TRIGGER IF EXISTS trigger_limit");

            db.execSQL("DROP TABLE IF EXISTS offline_files");
            db.execSQL("DROP TABLE IF EXISTS cache_keys");
            db.execSQL("DROP TRIGGER IF EXISTS cache_keys_trigger_limit");

            onCreate(db);
        });

        recreatingDatabase = false;
    }

    /**
     * db = getWritable;
     * db.beginTransaction();
     * result = execute(db);
     * if (result != null)
     *     db.setTransactionSuccessful();
     * db.endTransaction();
     * return result;
     *
     * @param operations Операции изменения данных.
     * @return Результат операции
     */
    private <T> T executeModify(final ModifyOperations<T> operations) {
        SQLiteDatabase db = null;
        T result = null;
        try {
            db = getWritableDatabase();
            if (db != null) {
                // All of the operation's statements run in one transaction, which commits only
                // when the result is non-null, so an operation that returns null rolls its changes
                // back.
                db.beginTransaction();
                result = operations.execute(db);
                if (result != null) {
                    db.setTransactionSuccessful();
                }
            }
        } catch (Exception ex) {
            // Reset so that work which threw never reports a result, even if execute had already
            // returned one.
            result = null;
            handleDatabaseError(ex);
        } finally {
            if (db != null) {
                try {
                    // Ends the transaction whenever the database was opened, committing or rolling
                    // back according to the success mark; a failure at this point is handled like
                    // any other.
                    db.endTransaction();
                } catch (Exception ex) {
                    handleDatabaseError(ex);
                }
            }
        }
        return result;
    }

    @Override
    public void setShownAt(final Adv adv, final long linuxTime) {
        // The lookup and the update both run on the executor thread, so the lookup sees earlier
        // queued writes; the update is skipped when no row id is found, and adverts with id 0 or
        // no type are ignored.
        executor.execute(() -> {
            if (adv != null && adv.id != 0 && adv.type != null) {
                final Integer id = executeRead(new ReadAdvIdOperation(adv));
                if (id != null) {
                    executeModify(new UpdateAdvOperation(linuxTime, id));
                }
            }
        });
    }

    /**
     * Runs on the caller's thread and returns null when there are no rows or the read fails.
     */
    public List<OfflineFile> getOfflineFiles() {
        return executeRead(new ReadAllOfflineFilesOperation());
    }

    public void saveOfflineFile(final OfflineFile offlineFile) {
        // Only queued, so this returns before the row is written.
        executor.execute(() -> executeModify(new SaveOffileFileOperation(offlineFile)));
    }

    public void removeOfflineFile(String offlineFileKey) {
        // Null or empty keys are ignored and nothing is queued for them.
        if (!TextUtils.isEmpty(offlineFileKey)) {
            executor.execute(() -> executeModify(new RemoveOffileFileOperation(offlineFileKey)));
        }
    }

    @Override
    public long getTimestamp(final String type) {
        // Returns 0 when no value was read or the read failed.
        final Long res = executeRead(new ReadLastAdvTimeForTypeOperation(type));
        return res != null ? res : 0L;
    }

    @Override
    public AppLog[] getLogs() {
        return executeRead(new AppLogReadOperation());
    }

    @Override
    public long getSize() {
        // Reads through ReadLastAdvTimeOperation and returns 0 when nothing was read.
        final Long res = executeRead(new ReadLastAdvTimeOperation());
        return res != null ? res : 0L;
    }

    public void saveAppLog(final AppLog item) {
        // insert's row id is boxed into a non-null Long, so the transaction commits unless insert
        // throws; the table_app_log trigger then trims the table.
        executor.execute(() -> executeModify(database -> database.insert("table_app_log", null,
                item.toContentValues())));
    }

    /**
     * The map is passed into ReadAdvsMapOperations, and the method returns that map, not
     * executeRead's own return value, which is ignored.
     */
    private Map<String, Integer> countAdvsByTime(final long startTime, final String watchedId) {
        final Map<String, Integer> result = new HashMap<>();
        executeRead(new ReadAdvsMapOperations("count(id)",
                watchedId, startTime, result));
        return result;
    }

    @Override
    public PreviousData getPreviousData(String watchId) {
        // Every window is measured back from this one instant, so the windows nest: the hour goes
        // back 3,600,000 ms, the day 86,400,000 and the week 604,800,000. Each month step adds
        // 2,592,000,000 ms (30 days), up to 15,552,000,000 ms for six months.
        final long currentTime = System.currentTimeMillis();
        final PreviousData result = new PreviousData();
        result.hour = countAdvsByTime(currentTime - 3600000L, watchId);
        result.day = countAdvsByTime(currentTime - 86400000L, watchId);
        result.week = countAdvsByTime(currentTime - 604800000L, watchId);
        result.month = countAdvsByTime(currentTime - 2592000000L, watchId);// 1 месяц
        result.twoMonths = countAdvsByTime(currentTime - 5184000000L, watchId);// 2 месяца
        result.threeMonths = countAdvsByTime(currentTime - 7776000000L, watchId);// 3 месяца
        result.fourMonths = countAdvsByTime(currentTime - 10368000000L, watchId);// 4 месяца
        result.fiveMonths = countAdvsByTime(currentTime - 12960000000L, watchId);// 5 месяцев
        result.sixMonths = countAdvsByTime(currentTime - 15552000000L, watchId);// 6 месяцев
        return result;
    }

    @Override
    public int[] getCounts(final String watchedId, final String type) {
        final int[] res = executeRead(new ReadAdvIdsOperation(type, watchedId));
        // Returns an empty array rather than null when nothing is read.
        return res != null ? res : new int[0];
    }

    @Override
    public void saveAdvData(final Adv data, final String watchedId, final String type) {
        // Adverts with id 0 are not stored. data must not be null, because its id is read here on
        // the caller's thread.
        if (data.id != 0) {
            L.logDebug("AdvBlockType id:", data.id, ", type:", data.type);
            executor.execute(() -> executeModify(new AddAdvOperation(data, watchedId, type)));
        }
    }

    @Override
    public void onCreate(final SQLiteDatabase db) {
        db.execSQL("CREATE TABLE avd (id INTEGER,campaign_id INTEGER,order_id INTEGER,watched_id TEXT,site TEXT,linux_time TIME,last_adv_block_linux_time TIME,type TEXT);");
        db.execSQL("CREATE TABLE tasks (key TEXT UNIQUE,data BLOB );");
        db.execSQL("CREATE TABLE local_history (url TEXT,data BLOB,time INTEGER);");
        db.execSQL("CREATE TABLE notification_data (id INTEGER PRIMARY KEY AUTOINCREMENT,timestamp INTEGER UNIQUE, content_id INTEGER, type INTEGER, attempt INTEGER, delivery_id TEXT, g_campaign TEXT );");
        db.execSQL("CREATE TABLE report (id INTEGER PRIMARY KEY AUTOINCREMENT,app_version INTEGER,name TEXT,email TEXT,subject TEXT,body TEXT,uid TEXT);");

        db.execSQL("CREATE TABLE watch_history (_ID INTEGER, compilation_id INTEGER, season INTEGER, episode INTEGER, watch_time INTEGER, duration INTEGER,watch_date INTEGER, watch_duration INTEGER);");

        db.execSQL("CREATE TABLE table_app_log (_id INTEGER PRIMARY KEY AUTOINCREMENT, request_date INTEGER, request_type TEXT, http_method TEXT, request_url TEXT, request_params TEXT, response_code INTEGER, response_message TEXT, response_date INTEGER);");
        // After any insert that leaves more than 300 log rows, every row except the 300 newest by
        // request_date is deleted, which holds the table at 300.
        db.execSQL("CREATE TRIGGER trigger_limit AFTER INSERT ON table_app_log WHEN (SELECT COUNT(*) FROM table_app_log)>300 BEGIN DELETE FROM table_app_log WHERE _id NOT IN (SELECT _id FROM table_app_log ORDER BY request_date DESC LIMIT 300); END;");

        // offline_file_key is UNIQUE, so the table cannot hold two rows with the same key.
        db.execSQL("CREATE TABLE offline_files (offline_file_key TEXT UNIQUE,offline_file_object_type TEXT,offline_file_is_for_verimatrix_user INTEGER,offline_file TEXT);");

        db.execSQL("CREATE TABLE cache_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, life_time INTEGER);");
        // Trims harder than the log trigger: the 501st row pushes the count past 500, and all but
        // the 250 newest rows by create_timestamp are deleted, so the table drops back to 250 and
        // then grows again.
        db.execSQL("CREATE TRIGGER cache_keys_trigger_limit AFTER INSERT ON cache_keys WHEN (SELECT COUNT(*) FROM cache_keys)>500 BEGIN DELETE FROM cache_keys WHERE _id NOT IN (SELECT _id FROM cache_keys ORDER BY create_timestamp DESC LIMIT 250); END;");
    }

    @Override
    public void onDowngrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        // Downgrades follow the upgrade rules, so going down to 79 keeps data, and going to any
        // other version rebuilds everything.
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(final SQLiteDatabase db, final int oldVersion, final int newVersion) {
        L.logDebug("New version: ", newVersion, " VERSION: ", 79, " Old version: ", oldVersion);
        // For example, going from 78 to 79 rebuilds cache_keys alone and keeps the other tables.
        // The offline database, opened at version 5, always takes the else branch, as does any
        // change to a version other than 79, and every table is dropped and made again.
        if ((newVersion == 79) && (oldVersion > 0)) {
            //обновились
            Assert.runSafely(() -> {
                db.execSQL("DROP TABLE IF EXISTS cache_keys");
                db.execSQL("DROP TRIGGER IF EXISTS cache_keys_trigger_limit");
                db.execSQL("CREATE TABLE cache_keys (_id INTEGER PRIMARY KEY AUTOINCREMENT, create_timestamp INTEGER, url TEXT, e_tag TEXT, life_time INTEGER);");
                db.execSQL("CREATE TRIGGER cache_keys_trigger_limit AFTER INSERT ON cache_keys WHEN (SELECT COUNT(*) FROM cache_keys)>500 BEGIN DELETE FROM cache_keys WHERE _id NOT IN (SELECT _id FROM cache_keys ORDER BY create_timestamp DESC LIMIT 250); END;");
            });
        } else {
            recreateDatabase(db);
        }
    }

    @Override
    public void saveCacheInfo(final CacheInfo data) {
        // Null data is ignored; anything else is queued for saving.
        if (data != null) {
            executor.execute(() -> executeModify(new CacheInfoSaveOperation(data)));
        }
    }
}
