/*
 * Takes byte-level memory snapshots as MemoryUsage objects, either system-wide from
 * ActivityManager or for this process's Java heap from Runtime. In both, used is derived as total
 * minus free.
 */
package com.galbero.logger.sysinfo;

import android.app.ActivityManager;
import android.content.Context;

public class MemoryProbe {

    public static class MemoryUsage {
        public long limitBytes;
        public long totalBytes;
        public long freeBytes;
        public long usedBytes;

        private MemoryUsage(long limit, long total, long free, long used) {
            limitBytes = limit;
            totalBytes = total;
            freeBytes = free;
            usedBytes = used;
        }
    }

    public static MemoryUsage getSystemMemory(Context context) {
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        activityManager.getMemoryInfo(mi);
        // System memory has no per-process cap, so limitBytes is 0; e.g. 3000 MB total and 1200 MB
        // available gives 1800 MB used.
        return new MemoryUsage(0, mi.totalMem, mi.availMem, mi.totalMem - mi.availMem);
    }

    public static MemoryUsage getRuntimeMemory() {
        try {
            Runtime info = Runtime.getRuntime();
            long limit = info.maxMemory();
            // Long.MAX_VALUE means the runtime reports no heap cap, so it becomes 0, matching the
            // no-limit value getSystemMemory uses.
            if (limit == Long.MAX_VALUE)
                limit = 0;
            long total = info.totalMemory();
            long free = info.freeMemory();
            return new MemoryUsage(limit, total, free, total - free);
        } catch (Exception ignored) {
        }

        // Null is returned only when a Runtime call threw, so callers must check for it.
        return null;
    }
}
