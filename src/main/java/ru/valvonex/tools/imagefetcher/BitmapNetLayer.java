/*
 * Downloads images for callbacks that memory and disk could not serve, on one background thread
 * owned by a singleton. Callbacks wait in a deque that the thread drains from the tail, so the
 * newest tail submission is handled first. While each item is processed, the Prefetcher is paused.
 * Before downloading, each callback tries the caches and a Prefetcher subscription, and after the
 * download the cache is read again.
 */
package ru.valvonex.tools.imagefetcher;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Tracer;

public class BitmapNetLayer {

    private final BlockingDeque<ImageFetcherCallback> queue = new LinkedBlockingDeque<>();
    private static final BitmapNetLayer instance = new BitmapNetLayer();
    private static volatile boolean paused = false;
    private static final Collection<ImageFetcherCallback> pendingCallbacks = new ArrayList<>();

    private BitmapNetLayer() {
        Runnable imageDownloaderLoop = () -> {
            while (true) {
                try {
                    // Waits effectively without limit for the next callback, taking it from the
                    // tail.
                    ImageFetcherCallback holder = queue.pollLast(1000, TimeUnit.DAYS);
                    // The resume sits in finally, so an exception in process cannot leave the
                    // Prefetcher paused.
                    Prefetcher.getInstance().setPaused(true);
                    try {
                        process(holder);
                    } finally {
                        Prefetcher.getInstance().setPaused(false);
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        NamedThreadFactory loader = new NamedThreadFactory("bitmap net downloader");
        loader.newThread(imageDownloaderLoop).start();
    }

    private static void process(ImageFetcherCallback holder) {
        if (BitmapSdLayer.tryLoadProcessed(holder)) {
            return;
        }
        if (BitmapSdLayer.tryLoadFromCache(holder)) {
            return;
        }
        if (Prefetcher.getInstance().subscribe(holder)) {
            return;
        }

        // The result is only traced, because the cache lookup below decides the outcome.
        boolean downloadedToCache = ImageUtils.downloadToCache(holder.getKey());
        if (!downloadedToCache) {
            Tracer.trace("could not download image for callback " + holder);
        }
        if (BitmapSdLayer.tryLoadFromCache(holder)) {
            // ok
        } else {
            // A cancelled callback is dropped. One that should not be skipped has its cached file
            // deleted, and any other is queued again at the tail.
            if (holder.isCancelled()) {
                // ok
            } else if (!holder.shouldSkip()) {
                ImageUtils.deleteFile(holder.getKey());
            } else {
                getInstance().submit(holder);
            }
        }
    }

    private void enqueue(ImageFetcherCallback callback, boolean tail) {
        try {
            if (tail) {
                queue.putLast(callback);
            } else {
                queue.putFirst(callback);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static BitmapNetLayer getInstance() {
        return instance;
    }

    public void submit(ImageFetcherCallback callback) {
        submitCallback(callback, true);
    }

    /**
     * While paused, callbacks are parked in pendingCallbacks instead of the deque. tail chooses
     * putLast, taken next, or putFirst, taken last.
     */
    public void submitCallback(ImageFetcherCallback callback, boolean tail) {
        if (paused) {
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(callback);
            }
        } else {
            enqueue(callback, tail);
        }
    }
}
