/*
 * Storage contract that CacheManager uses to persist per-URL cache metadata records.
 */
package ru.valvonex.storage.db;

import ru.valvonex.tools.cache.CacheInfo;

public interface DatabaseStorage {

    void saveCacheInfo(CacheInfo cacheInfo);

}
