/*
 * Pairs an ICache backend, which holds the cached values, with per-URL CacheInfo records (ETag and
 * lifetime) that are kept in a concurrent map and saved to DatabaseStorage on a worker thread.
 * While GeneralConstants.DevelopOptions.enabledFlag is set, every read returns null, so the cache
 * is bypassed. A typed read that finds nothing in the backend resets that URL's record through
 * putString. Writes store the value in the backend, except that an empty BaseValue invalidates the
 * key instead.
 */
package ru.valvonex.storage;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.models.BaseValue;
import ru.valvonex.storage.db.DatabaseStorage;
import ru.valvonex.storage.db.DatabaseStorageSqliteImpl;
import ru.valvonex.tools.ICache;
import ru.valvonex.tools.cache.CacheInfo;
import ru.valvonex.tools.cache.ICacheManager;
import ru.valvonex.utils.ParseUtils;
import ru.valvonex.utils.ThreadUtils;

public class CacheManager implements ICacheManager {

    private static class InstanceHolder {
        static {
            new CacheManager(PersistCache.getInstance(), DatabaseStorageSqliteImpl.getDefaultInstance());
        }
    }

    private final ICache backend;
    private final DatabaseStorage database;

    /**
     * A record is created the first time any URL is looked up, including by plain reads, and this
     * class never removes one; 500 is only the initial capacity.
     */
    private final Map<String, CacheInfo> cacheInfos = new ConcurrentHashMap<>(500);

    public CacheManager(ICache persistCache, DatabaseStorage database) {
        backend = persistCache;
        this.database = database;
    }

    /**
     * Null ETag and cache-control set the lifetime to 0 and clear the ETag before the record is
     * persisted, so afterwards hasKey is false and getString returns null.
     */
    private void invalidateIfAbsent(String urlCached, boolean isCacheHitted) {
        if (!isCacheHitted) {
            putString(urlCached, null, null);
        }
    }

    /**
     * Returns milliseconds. "max-age=60" is read after its 8-character prefix and gives 60000, and
     * "Private, max-age=30" matches case-insensitively and gives 30000. Null, any other leading
     * directive or an unreadable number gives 0, and a negative number is returned unscaled.
     */
    private static long parseMaxAge(String cacheControl) {
        long period = 0;
        if (cacheControl != null) {
            if (cacheControl.toLowerCase().startsWith("max-age=")) {
                period = ParseUtils.parseLongOrDefault(cacheControl.substring(8), 0);
            } else if (cacheControl.toLowerCase().startsWith("private, max-age=")) {
                period = ParseUtils.parseLongOrDefault(cacheControl.substring(17), 0);
            }
        }
        return (period > 0) ? period * 1000 : period;
    }

    private CacheInfo getOrCreateInfo(String url) {
        return cacheInfos.computeIfAbsent(url, key -> new CacheInfo(key));
    }

    @Override
    public <T> T getObject(String key, Class<T> objectClass) {
        return GeneralConstants.DevelopOptions.enabledFlag ? null : backend.getObject(key, objectClass);
    }

    @Override
    public <T> void putObject(String urlCached, T persistObject, Class<T> objectClass) {
        CacheInfo cacheInfo = getOrCreateInfo(urlCached);

        // An empty BaseValue is treated as an error result, so it is not stored and any earlier
        // value for the key is removed.
        boolean isErrorObject = persistObject instanceof BaseValue
                && ((BaseValue) persistObject).isEmptyValue();
        if (hasInfo(cacheInfo) && !isErrorObject) {
            backend.putObject(urlCached, persistObject, objectClass);
        } else {
            backend.invalidate(urlCached);
        }
    }

    @Override
    public <T> T[] getArray(String key) {
        return GeneralConstants.DevelopOptions.enabledFlag ? null : backend.getArray(key);
    }

    @Override
    public <T> T getObjectOfType(String urlCached, Class<T> objectClass) {
        T res;
        if (GeneralConstants.DevelopOptions.enabledFlag) {
            res = null;
        } else {
            res = backend.getObjectOfType(urlCached, objectClass);

            invalidateIfAbsent(urlCached, res != null);
        }
        return res;
    }

    @Override
    public <T> T[] getArrayOfType(String urlCached, Class<T> objectClass) {
        T[] res;
        if (GeneralConstants.DevelopOptions.enabledFlag) {
            res = null;
        } else {
            res = backend.getArrayOfType(urlCached, objectClass);

            invalidateIfAbsent(urlCached, res != null);
        }
        return res;
    }

    @Override
    public <T> void putArray(final String urlCached, final T[] persistObject, final Class<T> objectClass) {
        CacheInfo cacheInfo = getOrCreateInfo(urlCached);

        if (hasInfo(cacheInfo)) {
            backend.putObject(urlCached, persistObject, objectClass);
        } else {
            backend.invalidate(urlCached);
        }
    }

    @Override
    public String getString(String url) {
        // The returned string is the ETag from the metadata record, not a backend value, and
        // calling this creates an empty record when none exists.
        return GeneralConstants.DevelopOptions.enabledFlag ? null : getOrCreateInfo(url).getETag();
    }

    @Override
    public boolean hasKey(String url) {
        boolean hasKey = false;

        CacheInfo cacheInfo = getOrCreateInfo(url);

        if (cacheInfo != null
                && cacheInfo.getCreateTimestamp() != 0
                && cacheInfo.getLifeTime() != 0) {
            long currentTime = System.currentTimeMillis();
            // Example: a record created at 1,000,000 ms with a lifetime of 60,000 ms stays fresh
            // up to and including 1,060,000 ms, while a zero timestamp or lifetime always reads as
            // absent.
            hasKey = currentTime - cacheInfo.getCreateTimestamp() <= cacheInfo.getLifeTime();
        }

        return hasKey;
    }

    @Override
    public void putString(final String url, final String eTag, String cacheControl) {
        CacheInfo cacheInfo = getOrCreateInfo(url);

        cacheInfo.setLifeTime(parseMaxAge(cacheControl));
        cacheInfo.setETag(eTag);
        cacheInfos.put(cacheInfo.getUrl(), cacheInfo);

        // The save runs on a worker so callers do not wait on storage, and the lambda captures the
        // same record object held in the map.
        ThreadUtils.runOnWorkerReporting(() -> database.saveCacheInfo(cacheInfo));
    }

    private static boolean hasInfo(CacheInfo cacheInfo) {
        return cacheInfo != null;
    }
}
