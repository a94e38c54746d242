/*
 * Measures total, available and used bytes of the filesystem holding a path, via StatFs, by
 * multiplying the block size by each block count.
 */
package com.galbero.logger.sysinfo;

import android.os.StatFs;

public class StorageProbe {
    public static class SpaceUsage {
        public final long totalBytes;
        public final long availableBytes;
        public final long usedBytes;

        private SpaceUsage(long total, long avail, long used) {
            totalBytes = total;
            availableBytes = avail;
            usedBytes = used;
        }
    }

    public static SpaceUsage probeStorage(String path) {
        StatFs stat = new StatFs(path);
        final long bytesPerBlock = stat.getBlockSize();
        // The block size is held as a long, so e.g. 4096 × 1,000,000 blocks = 4,096,000,000 bytes
        // does not overflow int.
        final long totalBytes = bytesPerBlock * stat.getBlockCount();
        final long availableBytes = bytesPerBlock * stat.getAvailableBlocks();
        return new SpaceUsage(totalBytes, availableBytes, totalBytes - availableBytes);
    }
}
