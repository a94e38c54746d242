/*
 * Singleton prefetcher that downloads image urls to the disk cache and warms ImageCache. One
 * worker thread takes urls newest first from a deque. While paused, new urls collect in a deferred
 * set and move back onto the deque on resume. A callback can subscribe to a url being downloaded
 * and is re-fetched through ImageFetcher once the download succeeds. Every enqueue also schedules
 * ImageCache.tryLoadLowScrap on a separate single thread.
 */
package ru.valvonex.tools.imagefetcher;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.ThreadUtils;

public final class Prefetcher {
    private static final Prefetcher INSTANCE = new Prefetcher();

    private Prefetcher() {
        // Worker thread: takes queued urls and prefetches them, deferring while paused
        final Thread[] prefetchThread = new Thread[1];
        prefetchThread[0] = new NamedThreadFactory("prefetcher").newThread(() -> {
            while (true) {
                try {
                    // pollLast takes the most recently added url, so newer requests run first; the
                    // thousand-day timeout makes the wait effectively unbounded.
                    String url = taskQueue.pollLast(1000, TimeUnit.DAYS);
                    // A blocked url is dropped when taken, even if it was queued before block was
                    // called.
                    if (blocked.contains(url)) {
                        continue;
                    }
                    // While paused, the url goes back through enqueue, which stores it in
                    // deferred.
                    if (isPaused()) {
                        enqueue(url);
                        continue;
                    }
                    loadUrl(url);
                    // After each url, anything deferred during a pause returns to the queue if
                    // running again.
                    flushDeferred();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        prefetchThread[0].start();
    }

    static {
        // This executor is never used
        Executors.newSingleThreadExecutor(new NamedThreadFactory("PREFETCH_TASKS_POOL"));
    }

    /**
     * Runs tryLoadLowScrap tasks one at a time, apart from the download worker.
     */
    private final static ExecutorService loExecutor = Executors.newSingleThreadExecutor(new NamedThreadFactory("LO_PREFETCH_TASKS_POOL"));

    private final Collection<String> blocked = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Collection<String> deferred = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Collection<String> queued = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Collection<String> caching = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Collection<String> waiting = Collections.newSetFromMap(new ConcurrentHashMap<>());
    private final Set<String> downloading = Collections.newSetFromMap(new ConcurrentHashMap<>());
    /**
     * Callbacks waiting on an in-progress download, keyed by url; the inner HashSets are touched
     * only while holding this map's lock.
     */
    private final Map<String, Set<ImageFetcherCallback>> callbacksByKey = new ConcurrentHashMap<>();
    /**
     * Unbounded, so putLast never blocks.
     */
    private final BlockingDeque<String> taskQueue = new LinkedBlockingDeque<>();
    private volatile boolean paused = false;

    /**
     * Registers the callback only while its key is downloading, returning true. The check is
     * repeated under the lock because downloadAndNotify removes the key from downloading before
     * taking the same lock, so a callback is either collected in time or rejected with false.
     */
    public boolean subscribe(ImageFetcherCallback callback) {
        final String key = callback.getKey();
        if (downloading.contains(key)) {
            synchronized (callbacksByKey) {
                if (downloading.contains(key)) {
                    Set<ImageFetcherCallback> set = callbacksByKey.get(key);
                    if (set == null) {
                        set = new HashSet<>();
                        callbacksByKey.put(key, set);
                    }
                    set.add(callback);
                    return true;
                }
            }
        }
        return false;
    }

    public static Prefetcher getInstance() {
        return INSTANCE;
    }

    public void prefetch(String url) {
        if (url != null) {
            enqueue(url);
        }
    }

    private boolean isPaused() {
        return paused;
    }

    private void finishCaching(String url) {
        if (queued.remove(url) && waiting.remove(url)) {
            ImageCache.getInstance().ensureInMain(url);
        }
    }

    private void finishDownloading(String url) {
        if (caching.remove(url)) {
            ImageCache.getInstance().prefetchHi(url);
        }
    }

    /**
     * Skips urls already in the main cache. A file already on disk goes straight to prefetchHi,
     * guarded by the caching mark that finishDownloading clears; otherwise the url is downloaded.
     */
    private void loadUrl(String url) {
        final ImageCache cache = ImageCache.getInstance();
        if (url == null || cache.isInMain(url)) {
            return;
        }
        if (cache.isOnDisk(url)) {
            if (caching.add(url)) {
                finishDownloading(url);
            }
        } else {
            downloadAndNotify(url);
        }
        if (queued.add(url) && waiting.contains(url)) {
            finishCaching(url);
        }
    }

    /**
     * Marks the url as downloading so subscribe can attach callbacks during the transfer. On
     * failure the collected callbacks are dropped without being called.
     */
    private void downloadAndNotify(String url) {
        downloading.add(url);
        final ImageCache cache = ImageCache.getInstance();
        final boolean succeeded = ImageUtils.downloadTo(url, cache.getFilePath(url));
        downloading.remove(url);
        if (succeeded) {
            cache.prefetchHi(url);
        }
        synchronized (callbacksByKey) {
            Set<ImageFetcherCallback> set = callbacksByKey.remove(url);
            if (set != null && succeeded) {
                for (ImageFetcherCallback callback : set) {
                    ImageFetcher.getInstance().fetchImage(url, callback);
                }
            }
        }
    }

    /**
     * Moves every deferred url to the tail of the queue, under the deferred lock that enqueue also
     * takes, and stops if paused again.
     */
    private void flushDeferred() {
        if (!isPaused() && !deferred.isEmpty()) {
            synchronized (deferred) {
                while (!isPaused() && !deferred.isEmpty()) {
                    for (String url : deferred) {
                        taskQueue.addLast(url);
                    }
                    deferred.clear();
                }
            }
        }
    }

    /**
     * Nothing in this class removes a url from blocked, so the worker skips it from then on; it
     * also leaves every tracking set.
     */
    public void block(String url) {
        if (url != null) {
            blocked.add(url);
            deferred.remove(url);
            queued.remove(url);
            caching.remove(url);
            waiting.remove(url);
        }
    }

    /**
     * Does nothing unless DeviceUtils.isFresh() holds. tryLoadLowScrap is scheduled whether the
     * url was queued or deferred.
     */
    public void enqueue(String url) {
        if (url != null && DeviceUtils.isFresh()) {
            if (isPaused()) {
                synchronized (deferred) {
                    deferred.add(url);
                }
            } else {
                try {
                    taskQueue.putLast(url);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            loExecutor.execute(() -> ImageCache.getInstance().tryLoadLowScrap(url));
        }
    }

    /**
     * Flushes only on a change from paused to running: true then false flushes, false then false
     * does not. The worker task rechecks paused because it may have been set again before the task
     * ran.
     */
    public void setPaused(boolean paused) {
        final boolean flush = this.paused && !paused;
        this.paused = paused;
        if (flush) {
            ThreadUtils.runOnWorkerReporting(() -> {
                if (!Prefetcher.this.paused) {
                    flushDeferred();
                }
            });
        }
    }
}
