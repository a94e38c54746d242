/*
 * Computes a memory budget for caching from the JVM heap figures and reuses it for ten minutes,
 * recomputing on demand after that. It also stores a trim level set by callers; reset clears the
 * level and forces a fresh computation.
 */
package com.galbero.tv.base.data.store;

import com.galbero.logger.LogUtil;

public class MemoryCacheSize {
    private static volatile MemoryCacheSize instance;
    private static String TAG = LogUtil.tagFor(MemoryCacheSize.class);
    /**
     * lastCalculated starts at 0, so getCacheSize recalculates on its first call and replaces this
     * starting value before returning it.
     */
    private long cacheSize = 52428800L;
    private int trimLevel;
    private long lastCalculated;

    public static MemoryCacheSize getInstance() {
        if (instance == null) {
            synchronized (MemoryCacheSize.class) {
                if (instance == null) {
                    instance = new MemoryCacheSize();
                }
            }
        }
        return instance;
    }

    public boolean isRecent() {
        return System.currentTimeMillis() - lastCalculated < 10 * 60 * 1000;
    }

    public void recalculate() {
        final Runtime runtime = Runtime.getRuntime();
        // Requests a GC first so free memory reflects collectable garbage; this can pause the
        // calling thread.
        runtime.gc();
        long freeMemory = runtime.freeMemory();
        long totalMemory = runtime.totalMemory();
        long maxMemory = runtime.maxMemory();
        // Usable heap is the room the heap can still grow (max minus total) plus the free space
        // inside it. Example: max 512 MB, total 200 MB and free 50 MB give 362 MB, so the cache
        // gets about 241 MB.
        long availableMemoryForApp = maxMemory - totalMemory + freeMemory;
        cacheSize = availableMemoryForApp / 3 * 2; // 2/3 of memory still available to the app
        lastCalculated = System.currentTimeMillis();
        LogUtil.logDebug(TAG, "Calculating cache size: max = " + maxMemory
                + " ; total = " + totalMemory + " ; free = " + freeMemory
                + " ; available = " + availableMemoryForApp
                + " ; cache = " + cacheSize);
    }

    public long getCacheSize() {
        if (!isRecent()) {
            recalculate();
        }
        return cacheSize;
    }

    public int getMaxCacheSize() {
        // Fixed at 2^30 - 1 bytes and independent of the computed size.
        return 1073741823;
    }

    public int getTrimLevel() {
        return trimLevel;
    }

    public void reset() {
        trimLevel = 0;
        recalculate();
    }

    public void setTrimLevel(int TrimLevel) {
        this.trimLevel = TrimLevel;
    }
}
