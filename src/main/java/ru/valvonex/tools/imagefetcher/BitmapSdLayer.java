/*
 * Serves callbacks from memory and disk on one background thread, then hands misses to
 * BitmapNetLayer. Its deque is filled at the tail and drained from the tail, so the latest
 * submission is taken first. BitmapNetLayer also calls tryLoadProcessed and tryLoadFromCache. Both
 * return true when the callback needs nothing more, which includes a cancelled callback.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.NamedThreadFactory;

public class BitmapSdLayer {
    private final BlockingDeque<ImageFetcherCallback> queue = new LinkedBlockingDeque<>();
    private static final BitmapSdLayer instance = new BitmapSdLayer();
    private static volatile boolean paused = false;
    private static final Collection<ImageFetcherCallback> pendingCallbacks = new ArrayList<>();

    private BitmapSdLayer() {
        Runnable runnable = () -> {
            while (true) {
                try {
                    ImageFetcherCallback fetcherCallback = queue.pollLast(1000, TimeUnit.DAYS);
                    process(fetcherCallback);

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
        NamedThreadFactory loader = new NamedThreadFactory("bitmap sd receiver");
        loader.setPriority();
        Thread t = loader.newThread(runnable);
        t.start();

    }

    private void enqueue(ImageFetcherCallback callback) {
        try {
            queue.putLast(callback);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static BitmapSdLayer getInstance() {
        return instance;
    }

    /**
     * The order is: the processed variant, then the original from memory or disk, then joining a
     * running prefetch, and only then the network queue.
     */
    private static void process(ImageFetcherCallback callback) {
        if (tryLoadProcessed(callback)) {
            return;
        }
        if (tryLoadFromCache(callback)) {
            return;
        }

        if (Prefetcher.getInstance().subscribe(callback)) {
            return;
        }
        BitmapNetLayer.getInstance().submit(callback);
    }

    /**
     * Only ImageProcessorCallback holders can be served here; every other holder gets false. The
     * key plus the holder's cache suffix names the processed bitmap, which is looked up in the
     * main memory cache and then on disk. It is delivered under the plain key.
     */
    public static boolean tryLoadProcessed(ImageFetcherCallback holder) {
        if (holder.isCancelled()) {
            return true;
        }

        String key = holder.getKey();
        ImageCache imageCache = ImageCache.getInstance();
        if (holder instanceof ImageProcessorCallback) {
            ImageProcessorCallback processorHolder = (ImageProcessorCallback) holder;
            String cacheSuffix = processorHolder.getCacheSuffix();
            String key2 = key + cacheSuffix;
            Bitmap bitmapDisaturate = imageCache.getFromMain(key2);
            if (bitmapDisaturate != null) {
                processorHolder.deliver(bitmapDisaturate, key, false);
                return true;
            }

            if (imageCache.isOnDisk(key2)) {
                // Passing false skips scrap creation, so processed variants get no hi or low
                // copies.
                bitmapDisaturate = imageCache.loadBitmapFromDisk(key2, false);
                if (bitmapDisaturate != null) {
                    processorHolder.deliver(bitmapDisaturate, key, false);
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Checks memory first, then disk through loadBitmap, which also puts the bitmap in the main
     * cache and queues scrap creation. Returns false only when both miss.
     */
    public static boolean tryLoadFromCache(ImageFetcherCallback holder) {
        if (holder.isCancelled()) {
            return true;
        }

        String key = holder.getKey();
        ImageCache imageCache = ImageCache.getInstance();
        Bitmap bitmap = imageCache.getFromMain(key);
        if (bitmap == null) {
            bitmap = imageCache.loadBitmap(key);
            if (bitmap != null) {
                holder.onResult(bitmap, key, false);
            } else {
                return false;
            }
        } else {
            holder.onResult(bitmap, key, false);
        }
        return true;
    }

    /**
     * While paused, callbacks are parked in pendingCallbacks instead of being queued.
     */
    public void submit(ImageFetcherCallback callback) {
        if (paused) {
            synchronized (pendingCallbacks) {
                pendingCallbacks.add(callback);
            }
        } else {
            enqueue(callback);
        }
    }
}
