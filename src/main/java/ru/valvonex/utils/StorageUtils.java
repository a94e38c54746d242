/*
 * Resolves the app's storage directories and deletes their contents on the shared worker executor.
 * clearAppDirectories queues one separate async clear for each directory it resolves (internal
 * files, primary external Downloads, second-volume Downloads), so its listener fires once per
 * queued directory. Deletion recurses through deleteRecursively, clearDirectory and deleteIfEmpty:
 * files are removed first, then each directory is removed only if it ended up empty. External
 * lookups made on the main thread go through ThreadUtils.callWithDefaultTimeout instead of running
 * inline.
 */
package ru.valvonex.utils;

import android.content.Context;
import android.os.Build;
import android.os.Environment;

import androidx.annotation.Nullable;

import java.io.File;
import java.util.concurrent.ExecutorService;

public final class StorageUtils {

    public static void clearAppDirectories(Context context, OnClearDirectoryCompleteListener listener) {
        File dir;
        dir = getInternalFilesDir(context);
        if (dir != null) {
            // Each directory gets its own task, so with three resolved directories onComplete runs
            // three times, in no guaranteed order.
            clearDirectoryAsync(dir, listener);
        }
        dir = getExternalDownloadsDir(context);
        if (dir != null) {
            clearDirectoryAsync(dir, listener);
        }
        dir = getSecondaryDownloadsDir(context);
        if (dir != null) {
            clearDirectoryAsync(dir, listener);
        }
    }

    public static void clearDirectoryAsync(String dirPath) {
        clearDirectoryAsync(new File(dirPath), null);
    }

    public static void clearDirectoryAsync(final File dir, final OnClearDirectoryCompleteListener listener) {
        getExecutor().execute(() ->
        {
            // Passing the directory itself means it is removed too once emptied, not just its
            // contents.
            deleteRecursively(dir);
            if (listener != null) listener.onComplete();
        });
    }

    /// Удаляет содержимое каталога,
    /// а затем и сам каталог, если он опустел.
    public static void clearDirectory(final File dir) {
        // Does nothing for null, for a missing path or for a plain file.
        if (dir == null || !dir.isDirectory()) return;
        final File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                // A file that cannot be deleted stays behind. deleteIfEmpty below then keeps its
                // parent directory.
                deleteRecursively(file);
            }
        }
        deleteIfEmpty(dir);
    }

    private static void deleteRecursively(final File fileOrDir) {
        if (fileOrDir == null) return;
        if (fileOrDir.isDirectory()) clearDirectory(fileOrDir);
        else deleteFile(fileOrDir);
    }

    /// Удаляет только пустые папки
    private static void deleteIfEmpty(final File dir) {
        if (!dir.isDirectory()) return;
        // A directory still holding anything is left in place.
        if (!ArrayUtils.isEmptyArray(dir.listFiles())) return;
        try {
            dir.delete();
        } catch (Throwable t) {
            Assert.report(t);
        }
    }

    /// Удаляет только пустые папки
    public static void deleteEmptyDirectory(String dirPath) {
        deleteIfEmpty(new File(dirPath));
    }

    public static void deleteFileAsync(final File file) {
        getExecutor().execute(() -> deleteFile(file));
    }

    public static void deleteFileAsync(String filePath) {
        deleteFileAsync(new File(filePath));
    }

    public static void deleteFile(final File file) {
        // Directories and missing paths are skipped. A false result from delete is ignored, and
        // only a thrown error is reported.
        if (file == null || file.isDirectory() || !file.exists()) return;
        try {
            file.delete();
        } catch (Throwable t) {
            Assert.report(t);
        }
    }

    public static ExecutorService getExecutor() {
        return ThreadUtils.getWorkerExecutor();
    }

    @Nullable
    public static File getExternalDownloadsDir(final Context context) {
        if (ThreadUtils.isMainThread()) {
            return ThreadUtils.callWithDefaultTimeout(() -> resolveExternalDownloadsDir(context));
        } else {
            return resolveExternalDownloadsDir(context);
        }
    }

    @Nullable
    private static File resolveExternalDownloadsDir(Context context) {
        File dir = null;
        try {
            // getExternalFilesDir reads the external storage state, which is why main-thread
            // callers are routed through the timeout call.
            dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            final File testDir = new File(dir, ".ivi_downloads/");
            // The directory is kept only if the test subdirectory is usable. If it already exists
            // but is not writable, mkdir fails and the result is null.
            if ((!testDir.exists() || !testDir.canRead() || !testDir.canWrite()) && !testDir.mkdir())
                dir = null;
        } catch (Throwable t) {
            dir = null;
        }
        return dir;
    }

    @Nullable
    public static File getInternalFilesDir(final Context context) {
        // getDir creates the directory if it does not exist yet.
        return context.getDir("files", Context.MODE_PRIVATE);
    }

    @Nullable
    public static File getSecondaryDownloadsDir(final Context context) {
        if (ThreadUtils.isMainThread()) {
            return ThreadUtils.callWithDefaultTimeout(() -> resolveSecondaryDownloadsDir(context));
        } else {
            return resolveSecondaryDownloadsDir(context);
        }
    }

    @Nullable
    private static File resolveSecondaryDownloadsDir(Context context) {
        File dir = null;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                File[] fileDirs = context.getExternalFilesDirs(Environment.DIRECTORY_DOWNLOADS);
                if (fileDirs != null && fileDirs.length > 1) {
                    // Index 1 is the second storage volume, for example a removable card. That
                    // entry can itself be null when the volume is unavailable. Below KitKat the
                    // result is always null.
                    dir = fileDirs[1];
                }
            }
        } catch (Throwable t) {
            dir = null;
        }
        return dir;
    }

    public static boolean hasExternalDownloadsDir(final Context context) {
        // Runs the full resolution, including the timeout path on the main thread. It can also
        // create the test subdirectory as a side effect.
        final File dir = StorageUtils.getExternalDownloadsDir(context);
        return dir != null;
    }

    public static boolean hasSecondaryDownloadsDir(final Context context) {
        final File dir = StorageUtils.getSecondaryDownloadsDir(context);
        return dir != null;
    }

    public interface OnClearDirectoryCompleteListener {
        void onComplete();
    }

}
