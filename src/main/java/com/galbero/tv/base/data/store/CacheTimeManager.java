/*
 * Tracks how fresh each entity type's cache is, using records in the Room database. markCached
 * stores the current time with a lifetime derived from a server TTL given in seconds. isCached
 * compares the clock against the stored time plus that lifetime. touch restarts the window of an
 * existing record and keeps its lifetime. Every call fetches the DAO through the application
 * context held by the singleton.
 */
package com.galbero.tv.base.data.store;

import android.content.Context;

import com.galbero.tv.base.data.db.AppRoomDatabase;
import com.galbero.tv.base.data.db.CacheTimeInfoDao;
import com.galbero.tv.base.data.model.app.CacheTimeInfo;

import java.util.concurrent.TimeUnit;

public class CacheTimeManager {
    private static volatile CacheTimeManager instance;
    private final Context context;

    private CacheTimeManager(Context context) {
        // Keeps the application context so the singleton does not hold on to an Activity passed in
        // by the first caller.
        this.context = context.getApplicationContext();
    }

    /**
     * The context argument is used only on the first call; later calls return the existing
     * instance unchanged.
     */
    public static CacheTimeManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CacheTimeManager.class) {
                if (instance == null) {
                    instance = new CacheTimeManager(context);
                }
            }
        }
        return instance;
    }

    private boolean isCacheValid(String entityType) {
        CacheTimeInfoDao cacheTimeDao = AppRoomDatabase.getInstance(context).getCacheTimeInfoDao();
        final CacheTimeInfo info = cacheTimeDao.findByKey(entityType);

        // No stored record means the entity type was never marked, so it counts as stale.
        if (info == null) {
            return false;
        }

        final long currentTime = System.currentTimeMillis();

        // Example: a record stored at 1,000,000 ms with a 63,000 ms lifetime is valid until the
        // clock reaches 1,063,000 ms.
        return currentTime < info.getLastResponseTime() + info.getTimeToLive();
    }

    private long toTtlMillis(long serverTimeToLive) {
        // Converts seconds to milliseconds and adds a three-second margin, so 60 s becomes 63,000
        // ms.
        return TimeUnit.SECONDS.toMillis(serverTimeToLive) + TimeUnit.SECONDS.toMillis(3L);
    }

    private void saveCacheTime(String entityType, long ttl) {
        final CacheTimeInfoDao cacheTimeDao = AppRoomDatabase.getInstance(context).getCacheTimeInfoDao();
        final CacheTimeInfo cacheTimeInfo = new CacheTimeInfo();
        cacheTimeInfo.setEntityType(entityType);
        cacheTimeInfo.setLastResponseTime(System.currentTimeMillis());
        cacheTimeInfo.setTimeToLive(ttl);
        cacheTimeDao.insert(cacheTimeInfo);
    }

    public boolean isCached(String entityType) {
        return isCacheValid(entityType);
    }

    public void touch(String entityType) {
        CacheTimeInfoDao cacheTimeDao = AppRoomDatabase.getInstance(context).getCacheTimeInfoDao();
        final CacheTimeInfo info = cacheTimeDao.findByKey(entityType);
        // Entity types with no record are left alone, so touch cannot create a cache entry.
        if (info != null) {
            info.setLastResponseTime(System.currentTimeMillis());
            cacheTimeDao.insert(info);
        }
    }

    public void markCached(String entityType, long serverTimeToLive) {
        final long ttl = toTtlMillis(serverTimeToLive);
        saveCacheTime(entityType, ttl);
    }
}
