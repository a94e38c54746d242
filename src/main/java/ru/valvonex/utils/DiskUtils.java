/*
 * Reports free space in kilobytes via StatFs, either on external storage or on the data partition.
 * getAvailableKb picks the volume from the prefix of the app's source directory.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DiskUtils {

    @Deprecated
    public static long getExternalAvailableKb() throws Exception {
        // -1 is returned when external storage is not mounted.
        long retVal = -1;

        if (isExternalStorageMounted()) {
            File external = Environment.getExternalStorageDirectory();
            final StatFs stat = new StatFs(external.getPath());
            final long blockSize = stat.getBlockSize();

            // Free blocks times block size, divided by 1024; for example, 1000 blocks of 4096
            // bytes give 4000.
            retVal = stat.getAvailableBlocks() * blockSize / 1024;
        }

        return retVal;
    }

    @Deprecated
    public static long getDataAvailableKb() throws Exception {
        final StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        final long blockSize = stat.getBlockSize();

        return stat.getAvailableBlocks() * blockSize / 1024;
    }

    @Deprecated
    public static long getAvailableKb(Context context) throws Exception {
        final ApplicationInfo applicationInfo = context.getApplicationInfo();

        // Apps installed under /mnt/ or /sdcard/ are measured on external storage, and all others
        // on the data directory.
        if (applicationInfo.sourceDir.startsWith("/mnt/") || applicationInfo.sourceDir.startsWith("/sdcard/"))
            return getExternalAvailableKb();
        else
            return getDataAvailableKb();
    }

    @Deprecated
    public static boolean isExternalStorageMounted() {
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }
}
