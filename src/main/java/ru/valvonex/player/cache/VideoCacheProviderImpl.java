/*
 * Provides ExoPlayer SimpleCache instances across the process: one size-bounded LRU cache under
 * the app cache directory, and one non-evicting cache per caller-given path. Each cache sits in a
 * reference-counted holder. A get creates the holder on first use and increments its count; a
 * release decrements it. The last release frees the SimpleCache and drops the holder, so the next
 * get builds a fresh one. setContext must run before the first get, or the get asserts and returns
 * null. The LRU holder and the persistent map use separate lock wrappers.
 */
package ru.valvonex.player.cache;

import android.content.Context;

import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.NoOpCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class VideoCacheProviderImpl implements VideoCacheProvider {

    private final ThreadUtils.LockWrapper persistentLock = new ThreadUtils.LockWrapper(5000L);
    private final ThreadUtils.LockWrapper lruLock = new ThreadUtils.LockWrapper(5000L);

    private Context context;

    private final Map<String, SimpleCacheHolder> persistentCaches = new HashMap<>();
    /**
     * 209715200 bytes is 200 MiB (200 × 1024 × 1024), the limit handed to the LRU evictor.
     */
    private long maxLruSize = 209715200L;
    private SimpleCacheHolder lruHolder;

    /**
     * Holder idiom: the single instance is created when the nested Holder class is first
     * initialized, on the first call here.
     */
    public static VideoCacheProvider getInstance() {
        return Holder.instance;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void releasePersistentCache(final String cachePath) {
        // The map entry is removed only when its count reaches zero. Releasing a path with no
        // entry asserts and changes nothing.
        persistentLock.runLocked(() -> {
            final SimpleCacheHolder holder = persistentCaches.get(cachePath);
            if (holder != null) {
                if (holder.release()) {
                    persistentCaches.remove(cachePath);
                }
            } else {
                Assert.fail("Trying to release already released persistent cache! Consider check get / release calls inequality");
            }
        });
    }

    @Override
    public SimpleCache getLruCache() {
        return lruLock.callLocked(() -> {
            // Created lazily on the first get, and again after the last release has set it back to
            // null.
            if (lruHolder == null) {
                if (context == null) {
                    Assert.fail("Context is null, initialize cache provider as there is no cachePath to create LRU cache.");
                    // No holder is created, so a caller of getLruCache can receive null.
                    return null;
                }
                lruHolder = SimpleCacheHolder.createLru(context, maxLruSize);
            }
            return lruHolder.acquire();
        });
    }

    @Override
    public void releaseLruCache() {
        lruLock.runLocked(() -> {
            if (lruHolder != null) {
                if (lruHolder.release()) {
                    lruHolder = null;
                }
            } else {
                Assert.fail("Trying to release already released LRU cache! Consider check get / release calls inequality");
            }
        });
    }

    @Override
    public SimpleCache getPersistentCache(final String cachePath) {
        return persistentLock.callLocked(() -> {
            SimpleCacheHolder holder;
            // For example, two getPersistentCache("a") calls share one holder with count 2. One
            // release keeps it, and a second release frees the cache and removes "a" from the map.
            if (!persistentCaches.containsKey(cachePath)) {
                if (context == null) {
                    Assert.fail("Context is null, initialize cache provider to create persistent cache.");
                    return null;
                }
                holder = SimpleCacheHolder.createPersistent(cachePath, context);
                persistentCaches.put(cachePath, holder);
            } else {
                holder = persistentCaches.get(cachePath);
            }
            return holder.acquire();
        });
    }

    /**
     * This wrapper allows ExoPlayer SimpleCache to allocate only one instance per cache.
     */
    private static class SimpleCacheHolder {

            /**
             * Number of get calls not yet matched by a release.
             */
            private int usageCount = 0;
            private final SimpleCache cache;

            private SimpleCacheHolder(String cachePath, Context context) {
                final File file = new File(cachePath);
                // NoOpCacheEvictor never evicts, so a persistent cache only shrinks when its
                // contents are removed.
                cache = new SimpleCache(file, new NoOpCacheEvictor(), new ExoDatabaseProvider(context));
            }

            private SimpleCacheHolder(Context context, long maxSize) {
                // The LRU cache lives in a "player" subfolder of the application's cache
                // directory.
                final File file = new File(context.getCacheDir(), "/player");
                cache = new SimpleCache(file, new LeastRecentlyUsedCacheEvictor(maxSize), new ExoDatabaseProvider(context));
            }

            private static SimpleCacheHolder createLru(Context context, long maxCacheSize) {
                return new SimpleCacheHolder(context, maxCacheSize);
            }

            private static SimpleCacheHolder createPersistent(String cachePath, Context context) {
                return new SimpleCacheHolder(cachePath, context);
            }

            private SimpleCache acquire() {
                usageCount++;
                // The check fails once more than five acquisitions are outstanding on one holder.
                Assert.assertTrueWithMessage("Usage counter is too big. Consider to check whether video cache get...() method called too much.",
                        usageCount <= 5);
                return cache;
            }

            /**
             *
             * @return true if no more usages, false in other case
             */
            private boolean release() {
                usageCount--;
                Assert.assertTrueWithMessage("Usage counter is less than zero! Too much of video cache release...() method calls.",
                        usageCount >= 0);
                // Only the last release calls release() and tells the owner to forget this holder.
                if (usageCount == 0) {
                    cache.release();
                    return true;
                }
                return false;
            }
        }

    /**
     * Private, so the only instance is the one built in Holder.
     */
    private VideoCacheProviderImpl() {}

    private static class Holder {
        private final static VideoCacheProvider instance = new VideoCacheProviderImpl();
    }
}
