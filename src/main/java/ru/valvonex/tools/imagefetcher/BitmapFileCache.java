/*
 * Stores bitmaps as PNG files in one app directory, one file per URL, and reads them back with a
 * 30-day expiry and a size cap. Saving, deleting and the first size scan share a four-thread save
 * pool. Reads hop to a four-thread load pool and wait at most five seconds, and trimming runs on
 * its own single thread. cacheSize is a running byte count. A directory scan sets it at
 * construction, each successful write adds to it, and deletes and trims subtract from it.
 * knownFileNames remembers file names already seen on disk so contains can skip the file system.
 */
package ru.valvonex.tools.imagefetcher;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public final class BitmapFileCache {
    /**
     * PNG is lossless, so Android ignores the quality value that save passes to compress. The
     * format's name also becomes the file extension in getFilePath.
     */
    private static final Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.PNG;

    /**
     * Codes that setState records per file name in writeStates.
     */
    private static class State {
        private static final Integer writing = -11;
        private static final Integer written = -22;
        private static final Integer writeFailed = -33;
        private static final Integer loading = -44;
        private static final Integer loaded = -55;
        private static final Integer loadFailed = -66;
        private static final Integer deleting = -77;
        private static final Integer deleted = -88;
        private static final Integer deleteFailed = -99;
    }

    /**
     * An absolute path that ends in a separator, so getFilePath can append a file name directly.
     */
    private String cacheDirectory;
    private final OnWriteEndedListener writeListener;
    private boolean expiryEnabled;
    /**
     * The trailing L makes the last multiplication long. The result, 2,592,000,000, would overflow
     * int.
     */
    private static final long MILLISECONDS_IN_30_DAYS = 30 * 24 * 60 * 60 * 1000L;
    /**
     * 209,715,200 bytes. trim does nothing until cacheSize exceeds this.
     */
    private static final long MAX_CACHE_SIZE = 200 * 1024 * 1024L;
    // trimming stops once this many bytes above the deleted amount remain
    private static final long TRIM_RESERVE = 34952533L;
    /**
     * trim reads this without the lock, but every write to it happens under sizeLock, so updates
     * from the save, delete and trim threads are not lost.
     */
    private volatile long cacheSize;
    private final Executor trimExecutor;
    private final ExecutorService loadExecutor;
    private final Executor saveExecutor;

    /**
     * Holds names only, not paths. deleteFile removes single names and a trim clears the whole
     * set, after which contains falls back to checking the disk.
     */
    private final Collection<String> knownFileNames;
    /**
     * Guarded by its own monitor in setState.
     */
    private final Map<String, Integer> writeStates = new HashMap<>();
    /**
     * Serialises the exists-then-create check, so two saves of the same URL cannot both create the
     * file.
     */
    private final Object fileLock = new Object();
    private final Object sizeLock = new Object();

    /**
     * Called on the save thread when a save task finishes, whether it wrote the file, skipped it
     * or hit an error.
     */
    static interface OnWriteEndedListener {
        void onWriteEnded(Bitmap usedBitmap);
    }

    public BitmapFileCache(Context context, String cacheDir, OnWriteEndedListener writeListener) {
        NamedThreadFactory logicalThreadFactory = new NamedThreadFactory("trim cache pool");
        logicalThreadFactory.setDaemon();
        trimExecutor = Executors.newSingleThreadExecutor(logicalThreadFactory);
        NamedThreadFactory networkThreadFactory = new NamedThreadFactory("disk cache saver");
        networkThreadFactory.setDaemon();
        saveExecutor = Executors.newFixedThreadPool(4, networkThreadFactory);
        loadExecutor = Executors.newFixedThreadPool(4, new NamedThreadFactory("disk cache loader"));
        knownFileNames = Collections.newSetFromMap(new ConcurrentHashMap<>());
        expiryEnabled = true;

        this.writeListener = writeListener;
        cacheDirectory = getCacheDirectory(context, cacheDir).getAbsolutePath() + File.separator;
        // The size scan is queued on the save pool, so cacheSize reads 0 until that task runs.
        executeSave(() -> {
            synchronized (sizeLock) {
                cacheSize = calculateDirectorySize();
            }
        });
    }

    /**
     * Only existing files can expire. A file is expired when expiry is on and its last-modified
     * time is more than 30 days before now.
     */
    private boolean isExpired(File file) {
        Assert.assertNotNull(file);
        return file.exists() && expiryEnabled && System.currentTimeMillis() - file.lastModified() > MILLISECONDS_IN_30_DAYS;
    }

    /**
     * Adds the name to knownFileNames when the file exists, and reports whether it does.
     */
    private boolean registerIfExists(File file) {
        Assert.assertNotNull(file);

        boolean success = file.exists();
        if (success) {
            knownFileNames.add(file.getName());
        }
        return success;
    }

    /**
     * Deletes on the save pool. The length is read before deletion and subtracted only if the
     * delete succeeds, clamped at 0 so the count cannot go negative.
     */
    private void deleteAsync(String filePath, File file) {
        Assert.assertNotNull(filePath);
        executeSave(() -> {
            long fileSize = file.length();
            if (deleteFile(file)) {
                synchronized (sizeLock) {
                    cacheSize = Math.max(0, cacheSize - fileSize);
                }
            }
        });
    }

    private void executeSave(Runnable runnable) {
        saveExecutor.execute(runnable);
    }

    /**
     * Sums the lengths of plain files directly inside the cache directory and skips
     * subdirectories. If listFiles returns null, the total is 0.
     */
    private long calculateDirectorySize() {
        long total = 0;
        File[] files = new File(cacheDirectory).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile()) {
                    total += f.length();
                }
            }
        }
        return total;
    }

    /**
     * Builds <filesDir>/<cacheDir>/, falling back to the app cache dir when getFilesDir returns
     * null, and creates the directory if it is missing.
     */
    public static File getCacheDirectory(Context context, String cacheDir) {
        Assert.assertNotNull(cacheDir);

        String folderName;
        String cachePath = null;

        File cache = context.getCacheDir();
        if (cache != null) {
            cachePath = cache.getPath();
        }
        File files = context.getFilesDir();
        if (files != null) {
            folderName = files.getPath();
        } else {
            folderName = cachePath;
        }
        String cacheDirPath = folderName + File.separator + cacheDir + File.separator;

        File cacheDir2save = new File(cacheDirPath);
        if (!cacheDir2save.exists()) {
            cacheDir2save.mkdirs();
        }
        return cacheDir2save;
    }

    /**
     * An expired file is queued for deletion and reported as a miss (null) at once.
     */
    private Bitmap decodeFile(String filePath) {
        Assert.assertNotNull(filePath);

        File cacheFile = new File(filePath);
        Bitmap bitmap = null;
        if (isExpired(cacheFile)) {
            deleteAsync(filePath, cacheFile);
        } else if (cacheFile.exists()) {
            try {
                // Decoding runs on the load pool while the caller blocks. A timeout after 5000 ms,
                // an interruption or an exception from the task is printed, and the method returns
                // null.
                Future<Bitmap> future = loadExecutor.submit(() -> decodeImage(filePath, cacheFile.getName()));
                bitmap = future.get(5000, TimeUnit.MILLISECONDS);
            } catch (Throwable ignore) {
                ignore.printStackTrace();
            }
        }
        return bitmap;
    }

    /**
     * Runs on a load thread; the assert rejects the main thread.
     */
    private Bitmap decodeImage(String filePath, String name) {
        setState(name, State.loading);
        Bitmap bitmap = null;
        try {
            Assert.assertFalse(ThreadUtils.isMainThread());
            bitmap = ImageUtils.decodeFile(filePath);
        } catch (OutOfMemoryError oom) {
            ImageCache.getInstance().clear();
            bitmap = ImageUtils.decodeFile(filePath);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        // A null bitmap is recorded as a failed load, anything else as loaded.
        setState(name, bitmap == null
                ? State.loadFailed
                : State.loaded);
        return bitmap;
    }

    /**
     * The name leaves knownFileNames before the delete, so contains re-checks the disk if deletion
     * fails. Returns the result of File.delete, which is also false for a missing file.
     */
    private boolean deleteFile(File file) {
        Assert.assertNotNull(file);

        String name = file.getName();
        knownFileNames.remove(name);
        setState(name, State.deleting);
        boolean success;
        try {
            success = file.delete();
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            setState(name, State.deleteFailed);
            success = false;
        }
        return success;
    }

    private void setState(String fileName, Integer state) {
        synchronized (writeStates) {
            writeStates.put(fileName, state);
        }
    }

    /**
     * The size is checked here and again on the trim thread, because an earlier queued trim may
     * already have brought it under the cap.
     */
    private void trim() {
        if (cacheSize > MAX_CACHE_SIZE) {
            trimExecutor.execute(() -> {
                if (cacheSize > MAX_CACHE_SIZE) {
                    // Sorts oldest last-modified first. Equal times fall back to path order, so
                    // the TreeSet keeps every file that shares a timestamp.
                    Collection<File> files = new TreeSet<>((o1, o2) -> {
                        long val1 = o1.lastModified();
                        long val2 = o2.lastModified();
                        return val1 < val2
                                ? -1
                                : val1 == val2 ? o1.compareTo(o2) : +1;
                    });
                    File[] filesInCache = new File(cacheDirectory).listFiles();
                    if (filesInCache != null) {
                        Collections.addAll(files, filesInCache);
                    }
                    long amountOfDeletedBytes = 0;
                    for (File toDelete : files) {
                        // the length must be read before the file is gone
                        long fileSize = toDelete.length();
                        long deleteSize = deleteFile(toDelete) ? fileSize : 0;
                        amountOfDeletedBytes += deleteSize;
                        // Deletion goes oldest-first and stops at the first file where the running
                        // total of removed bytes reaches cacheSize minus TRIM_RESERVE.
                        if (amountOfDeletedBytes >= cacheSize - TRIM_RESERVE) {
                            break;
                        }
                    }
                    synchronized (sizeLock) {
                        // Subtracts what was removed, clamped at 0 if the count is already lower
                        // than the bytes deleted.
                        cacheSize = amountOfDeletedBytes <= cacheSize
                                ? cacheSize - amountOfDeletedBytes
                                : 0;
                    }
                    // Cleared because deleted names may still be listed. contains re-registers
                    // surviving files from disk on demand.
                    knownFileNames.clear();
                }
            });
        }
    }

    /**
     * @param file created file
     * @return true if created, false if file exists
     * @throws IOException
     */
    private boolean createFileIfAbsent(File file) throws IOException {
        Assert.assertNotNull(file);

        synchronized (fileLock) {
            if (!file.exists()) {
                file.createNewFile();
                return true;
            }
            return false;
        }
    }

    /**
     * True when the name is already known, or when the file exists on disk, in which case it is
     * also registered. Expiry is not checked here.
     */
    public boolean contains(String url) {
        Assert.assertNotNull(url);

        String origFilePath = getFilePath(url);
        File f = new File(origFilePath);
        return knownFileNames.contains(f.getName()) || registerIfExists(f);
    }

    /**
     * Example: the result is cacheDirectory, then the name from StringUtils.toFileName, then
     * "_v2_." and the enum's name "PNG".
     */
    public String getFilePath(String url) {
        String fileName = StringUtils.toFileName(url);
        return cacheDirectory + fileName + "_v2_." + compressFormat;
    }

    public Bitmap get(String url) {
        Assert.assertNotNull(url);

        return decodeFile(getFilePath(url));
    }

    public void save(final String url, final Bitmap bitmap) {
        Assert.assertNotNull(url);
        Assert.assertNotNull(bitmap);

        // The path is computed on the caller's thread; all file work runs on the save pool.
        final String filePathChain = getFilePath(url);
        executeSave(() -> {
            if (cacheDirectory != null) {
                try {
                    File saveFile = new File(filePathChain);
                    // Only the task that creates the file writes it. If the file already exists,
                    // nothing is written, but the listener in finally still fires.
                    boolean fileCreated = createFileIfAbsent(saveFile);
                    if (fileCreated) {
                        String fileName = saveFile.getName();
                        setState(fileName, State.writing);
                        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(saveFile))) {
                            bitmap.compress(compressFormat, 60, os);
                        } catch (Throwable t) {
                            t.printStackTrace();
                            // A failed write deletes the partial file so it cannot be served
                            // later. The existence check below then records writeFailed.
                            saveFile.delete();
                        }
                        // Re-derives the same path. Whether the file exists after the write
                        // decides success and registers the name.
                        fileCreated = registerIfExists(new File(getFilePath(url)));
                        if (fileCreated) {
                            synchronized (sizeLock) {
                                cacheSize += saveFile.length();
                            }
                        }
                        setState(fileName, fileCreated
                                ? State.written
                                : State.writeFailed);
                        // Runs after each new file, so the cap is checked as soon as the size
                        // grows.
                        trim();
                    }
                } catch (IOException e) {
                    Log.e("error", "error ImageCacheClient " + filePathChain, e);
                } finally {
                    // Runs for every finished save task, including existing files and IO errors,
                    // so ImageCache can release the usage tag on the bitmap.
                    writeListener.onWriteEnded(bitmap);
                }
            }
        });
    }
}
