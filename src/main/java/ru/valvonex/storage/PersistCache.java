/*
 * Two-level cache keyed by string: an in-memory LruCache plus one file per key under "mapi" in the
 * app's files directory, named by StringUtils.hash of the key. putObject updates memory at once
 * and queues serialisation and the file write, so disk trails memory. invalidate clears memory
 * immediately and queues the file delete behind any pending writes. getObject and getArray look
 * only in memory, while getObjectOfType and getArrayOfType fall back to reading and decoding the
 * file and then refill memory. Construction schedules a cleanup that empties the directory once it
 * holds more than 2000 files.
 */
package ru.valvonex.storage;

import android.content.Context;
import android.os.Bundle;
import android.util.LruCache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicLong;

import ru.valvonex.logging.L;
import ru.valvonex.mapping.Serializer;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.ICache;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public class PersistCache implements ICache {
    private static class InstanceHolder {
        public static final PersistCache instance = new PersistCache();
    }

    public static ICache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * With LruCache's default size of one per entry, this keeps up to 1000 values, and the file of
     * an evicted value stays on disk for typed reads.
     */
    private final LruCache<String, Object> memory = new LruCache<>(1000);
    /**
     * Volatile because the cleanup task on ioExecutor replaces it while other threads read it in
     * getCacheFile.
     */
    private volatile File cacheDir;

    /**
     * putObject serialises on writeExecutor and then hands the bytes to ioExecutor, which does all
     * file creation and deletion. Both run on one thread, so tasks run in the order queued.
     */
    private static final ExecutorService writeExecutor = ThreadUtils.getSlowSingleExecutor();
    private static final ExecutorService ioExecutor = ThreadUtils.getSlowSingleExecutor();

    static {
        new AtomicLong();
    }

    @Override
    public void invalidate(String key) {
        // The memory entry goes at once; the file is deleted later by a task passed through
        // writeExecutor to ioExecutor, so it follows any write already queued for the key.
        memory.remove(key);
        writeExecutor.execute(() -> ioExecutor.submit(() -> {
            String fileName = hashKey(key);
            File file = getCacheFile(fileName);
            if (file.exists()) {
                file.delete();
            }
        }));
    }

    /**
     * LruCache rejects null values, so null is turned into removal.
     */
    public void putInMemory(String key, Object value) {
        if (value != null) {
            memory.put(key, value);
        } else {
            memory.remove(key);
        }
    }


    public PersistCache() {
        cacheDir = getCacheDir("mapi");
        // Clears leftovers and moves an oversized cache directory aside to be emptied
        ioExecutor.submit(() -> {
            File tmpFolder = getCacheDir("to_delete");
            if (tmpFolder.isDirectory()) {
                deleteFiles(tmpFolder);
            }

            final File[] files = cacheDir.listFiles();
            if (files != null) {
                int max_number = 2000;

                // Example: with 2500 files the whole directory is renamed to to_delete, a fresh
                // empty mapi is created and the moved files are deleted, while at 2000 or fewer
                // nothing happens.
                if (files.length > max_number) {
                    if (tmpFolder.isDirectory()) {
                        deleteFiles(tmpFolder);
                    } else {
                        tmpFolder.mkdir();
                    }

                    cacheDir.renameTo(tmpFolder);
                    cacheDir = getCacheDir("mapi");

                    deleteFiles(tmpFolder);
                }
            }
        });
    }

    /**
     * Deletes only the direct children and keeps the folder itself. Failures are ignored, and a
     * non-empty subdirectory is left in place because File.delete cannot remove it.
     */
    private static void deleteFiles(File tmpFolder) {
        final File[] files = tmpFolder.listFiles();
        if (files != null) {
            for (File file : files) {
                try {
                    file.delete();
                } catch (Exception ignored) {
                }
            }
        }
    }

    private static String hashKey(String value) {
        return StringUtils.hash(value);
    }

    /**
     * Resolves <files dir>/<moduleName>/ from the EventBus context and creates it, with parents,
     * when missing.
     */
    private static File getCacheDir(String moduleName) {
        final EventBus eventBus = EventBus.getInstance();
        final Context context = (eventBus != null) ? eventBus.getContext() : null;
        String filesPath = context != null ? context.getFilesDir().getPath() : null;
        File cacheDir = new File(filesPath + File.separator + moduleName + File.separator);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        return cacheDir;
    }

    private File getCacheFile(String fileName) {
        if (cacheDir == null) {
            cacheDir = getCacheDir("mapi");
        }

        return new File(cacheDir, fileName);
    }

    /**
     * Looks in memory only. A cached value of another class is evicted, so a later getObjectOfType
     * for the key goes to the file.
     */
    @Override
    public <T> T getObject(String key, Class<T> objectClass) {
        T result = null;
        Object object = memory.get(key);
        if (object != null) {
            final Class<?> fileObjectClass = object.getClass();
            if (objectClass.isAssignableFrom(fileObjectClass)) {
                result = (T) object;
            } else {
                memory.remove(key);
            }
        }
        return result;
    }

    /**
     * Null removes the memory entry but queues no file work, so an older file for the key
     * survives, and an empty array is kept in memory but not written. Serialisation errors are
     * logged and reported, which leaves only the in-memory copy.
     */
    @Override
    public void putObject(String key, Object value, Class<?> objectClass) {
        putInMemory(key, value);
        writeExecutor.execute(() -> {
            try {
                if (value instanceof Bundle) {
                    writeBytesAsync(Serializer.serializeBundle((Bundle) value), hashKey(key));
                } else if (value instanceof String) {
                    // Encoded as UTF-8 to match the UTF-8 decoding in getObjectOfType, so strings
                    // round-trip.
                    writeBytesAsync(((String) value).getBytes(Charset.forName("UTF-8")), hashKey(key));
                } else if (value instanceof Object[]) {
                    final Object[] objects = (Object[]) value;
                    if (objects.length > 0) {
                        writeBytesAsync(Serializer.serializeArray(objects, objectClass), hashKey(key));
                    }
                } else if (value != null) {
                    writeBytesAsync(Serializer.serialize(value, objectClass), hashKey(key));
                }
            } catch (Throwable ex) {
                L.logErrorValues(ex);
                Assert.reportQuietly(ex);
            }
        });
    }

    @Override
    public <T> T[] getArray(String key) {
        // Looks in memory only, and unlike getArrayOfType it has no file fallback or type check.
        return (T[]) memory.get(key);
    }

    @Override
    public <T> T getObjectOfType(String key, Class<T> objectClass) {
        T object = getObject(key, objectClass);

        // On a memory miss the file is decoded according to the requested class: Bundle, String or
        // the generic Serializer. Any decode failure, including a VersionChangedException, returns
        // null without touching memory.
        if (object == null) {
            byte[] data = readBytes(key);
            if (data != null) {
                if (objectClass == Bundle.class) {
                    try {
                        object = (T) Serializer.deserializeBundle(data);
                    } catch (Throwable ex) {
                        L.logErrorValues(ex);
                        Assert.reportQuietly(ex);
                        return null;
                    }
                } else if (objectClass == String.class) {
                    object = (T) new String(data, StandardCharsets.UTF_8);
                } else {
                    try {
                        object = Serializer.deserialize(data, objectClass);
                    } catch (Serializer.VersionChangedException exc) {
                        exc.printStackTrace();
                        return null;
                    } catch (Throwable ex) {
                        L.logErrorValues(ex);
                        Assert.reportQuietly(ex);
                        return null;
                    }
                }
                putInMemory(key, object);
            }

            // Guards the decoded value: if it cannot be assigned to objectClass, it is removed
            // from memory again and null is returned.
            if (object != null && !objectClass.isAssignableFrom(object.getClass())) {
                object = null;
                memory.remove(key);
            }
        }
        return object;
    }

    @Override
    public <T> T[] getArrayOfType(String key, Class<T> objectsClass) {
        T[] objects = getArray(key);

        if (objects == null) {
            byte[] data = readBytes(key);
            if (data != null) {
                try {
                    objects = Serializer.deserializeArray(data, objectsClass);
                } catch (Serializer.VersionChangedException exc) {
                    exc.printStackTrace();
                } catch (Throwable ex) {
                    L.logErrorValues(ex);
                    Assert.reportQuietly(ex);
                }
                // When decoding fails, objects is still null here, and putInMemory then removes
                // the key, so memory holds nothing for it.
                putInMemory(key, objects);
            }
        }
        return objects;
    }

    /**
     * Reads synchronously on the caller's thread. A missing file is logged at debug level, and it
     * and any other failure all yield null.
     */
    private byte[] readBytes(String key) {
        final String fileName = hashKey(key);
        try {
            InputStream inputStream = new FileInputStream(getCacheFile(fileName));
            byte[] buffer = IoUtils.readToBuffer(inputStream, true).toByteArray();
            if (buffer != null) {
                return buffer;
            } else {
                L.logDebug("Cache absent ", key);
            }
        } catch (FileNotFoundException ex) {
            L.logDebug("Cache absent ", key);
        } catch (Exception ex) {
            ex.printStackTrace();
        } catch (Throwable ex) {
            L.logErrorValues(ex);
            Assert.reportQuietly(ex);
        }
        return null;
    }

    /**
     * The key parameter is already the hashed file name. The old file is deleted and recreated
     * before writing, and a createNewFile failure is only printed while the write is still
     * attempted.
     */
    private void writeBytesAsync(final byte[] bytes, final String key) {
        ioExecutor.submit(() -> {
            final File cacheFile = getCacheFile(key);
            if (cacheFile.exists()) {
                cacheFile.delete();
            }

            try {
                cacheFile.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                IoUtils.writeBytes(bytes, new FileOutputStream(cacheFile), true);
            } catch (Exception ex) {
                ex.printStackTrace();
            } catch (Throwable ex) {
                L.logErrorValues(ex);
                Assert.reportQuietly(ex);
            }
        });
    }
}
