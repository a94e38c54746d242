/*
 * Reports app-specific storage on the primary volume and, when present, on a second volume:
 * whether that second volume is mounted, and the total and free bytes of each. Each method lists
 * the app's external files directories and drops null or non-existent entries. It then treats the
 * first remaining entry as internal storage and the second as external. isExternalMounted answers
 * synchronously, observeExternalMounted does the same inside a Single, and getStorageInfo wraps
 * both sizes and a display flag in a QualityOptions.
 */
package com.galbero.tv.base.util.storage;

import android.content.Context;
import android.os.Build;
import android.os.StatFs;

import androidx.annotation.Nullable;
import androidx.core.os.EnvironmentCompat;

import com.galbero.tv.base.util.AppPreferences;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.di.AppContainer;
import app.ui.download.FileSize;
import app.ui.download.QualityOptions;

import io.reactivex.Single;

import java.io.File;
import java.util.List;

public class StorageInfo {
    public static boolean isExternalMounted() {
        // getExternalFilesDirs can return null for a volume that is unavailable. Filtering happens
        // before indexing, so if the second slot is null and a third exists, the third becomes
        // files.get(1).
        List<File> files = Lists.newArrayList(Iterables.filter(Lists.newArrayList(androidx.core.content.ContextCompat.getExternalFilesDirs(AppContainer.getContext(), null)), new Predicate<File>() {
            @Override
            public boolean apply(@Nullable File file) {
                return file != null && file.exists();
            }
        }));
        // With no usable directory the answer here is false, while observeExternalMounted signals
        // an error instead.
        if (files.isEmpty()) {
            return false;
        }


        boolean externalMounted = false;
        int size = files.size();
        if (size > 1) {
            final File file = files.get(1);
            if (null != file) {
                final String absolutePath = file.getAbsolutePath();
                // "mounted" is the value of Environment.MEDIA_MOUNTED; any other state, such as
                // unmounted or removed, counts as not mounted.
                externalMounted = "mounted".equals(EnvironmentCompat.getStorageState(new File(absolutePath)));
            }
        }
        return externalMounted;
    }

    public static Single<Boolean> observeExternalMounted() {
        return Single.create(emitter -> {
            List<File> files = Lists.newArrayList(Iterables.filter(Lists.newArrayList(androidx.core.content.ContextCompat.getExternalFilesDirs(AppContainer.getContext(), null)), new Predicate<File>() {
                @Override
                public boolean apply(@Nullable File file) {
                    return file != null && file.exists();
                }
            }));

            if (files.isEmpty()) {
                emitter.onError(new IllegalStateException("File list is empty"));
                return;
            }
            boolean externalMounted = false;
            int size = files.size();
            if (size > 1) {
                final File file = files.get(1);
                if (null != file) {
                    final String absolutePath = file.getAbsolutePath();
                    externalMounted = "mounted".equals(EnvironmentCompat.getStorageState(new File(absolutePath)));
                }
            }
            emitter.onSuccess(externalMounted);
        });
    }

    public static Single<QualityOptions> getStorageInfo() {
        return Single.create(emitter -> {
            Context context = AppContainer.getContext();
            List<File> files = Lists.newArrayList(Iterables.filter(Lists.newArrayList(androidx.core.content.ContextCompat.getExternalFilesDirs(context, null)), new Predicate<File>() {
                @Override
                public boolean apply(@Nullable File file) {
                    return file != null && file.exists();
                }
            }));

            if (files.isEmpty()) {
                emitter.onError(new IllegalStateException("File list is empty"));
                return;
            }
            // The first existing directory is sized as internal storage. If StatFs fails on it,
            // the exception escapes the lambda and Single.create delivers it as an error.
            final File file = files.get(0);
            boolean showExternalStorage = false;
            long availableBytes = 0;
            long totalBytes = 0;
            final FileSize internalSize;
            final StatFs internalStats = new StatFs(file.getAbsolutePath());
            // availableBytes and totalBytes are reused for the external volume below, so
            // internalSize must be built before they are overwritten.
            availableBytes = availableBytes(internalStats);
            totalBytes = totalBytes(internalStats);
            internalSize = new FileSize(totalBytes, availableBytes);

            boolean sdQuaity = AppPreferences.isProfileSdDefault();
            //get external storage
            final FileSize externalSize;
            int size = files.size();
            if (size > 1) {
                final File externalFile = files.get(1);
                if (null != externalFile) {
                    final String absolutePath = externalFile.getAbsolutePath();
                    final boolean mounted = "mounted".equals(EnvironmentCompat.getStorageState(new File(absolutePath)));
                    if (mounted) {
                        StatFs externalStats = new StatFs(absolutePath);
                        availableBytes = availableBytes(externalStats);
                        totalBytes = totalBytes(externalStats);
                        externalSize = new FileSize(totalBytes, availableBytes);
                    } else {
                        externalSize = null;
                    }
                } else {
                    externalSize = null;
                }
            } else {
                externalSize = null;
            }
            // The flag is set only when isProfileSdDefault returns true and a mounted second
            // volume was sized. QualityOptions receives a null externalSize whenever no such
            // volume exists.
            if (sdQuaity && externalSize != null) {
                showExternalStorage = true;
            }
            emitter.onSuccess(new QualityOptions(showExternalStorage, internalSize, externalSize));
        });
    }

    /**
     * Uses the byte-count API from API 18 (JELLY_BEAN_MR2) onward, and otherwise multiplies the
     * available block count by the block size.
     */
    private static long availableBytes(final StatFs stats) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stats.getAvailableBytes();
        } else {
            // Both factors are widened to long before multiplying: 1,000,000 blocks of 4096 bytes
            // is 4,096,000,000, which would overflow int's limit of 2,147,483,647.
            return ((long) stats.getAvailableBlocks() * ((long) stats.getBlockSize()));
        }
    }

    /**
     * Uses the same version split as availableBytes, but with total rather than available blocks.
     */
    private static long totalBytes(final StatFs stats) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return stats.getTotalBytes();
        } else {
            return ((long) stats.getBlockCount() * ((long) stats.getBlockSize()));
        }
    }
}
