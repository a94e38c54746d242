/*
 * Base callback that turns a raw fetched bitmap into a processed variant and caches it in
 * ImageCache under the file name plus a subclass suffix. onResult picks one of three paths:
 * deliver the bitmap as is, deliver a processed copy already cached, or report the cached source
 * through onImageLoaded and queue processing on a shared priority pool. On the pool, applyImage
 * checks memory, then disk, then calls process. A raw bitmap that is not delivered is released
 * under one tag, also when the callback was cancelled.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

import java.util.concurrent.Executor;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import ru.valvonex.tools.ComparableRunnable;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.ThreadUtils;

public abstract class ImageProcessorCallback extends BaseCallback {
    /**
     * One thread per CPU, shared by all instances. PriorityBlockingQueue orders tasks by natural
     * ordering, so every submitted task must be Comparable, hence ComparableRunnable.
     */
    private static final Executor executor = new ThreadPoolExecutor(ThreadUtils.getCpuCount(),
            ThreadUtils.getCpuCount(),
            0, TimeUnit.MILLISECONDS,
            new PriorityBlockingQueue<>(),
            new NamedThreadFactory("process image fetcher tasks executor"));

    protected abstract Bitmap process(Bitmap sourse);

    public abstract String getCacheSuffix();

    public abstract void deliver(Bitmap bitmap, String fileName, boolean immediate);


    /**
     * Looks up only the processed variant in the main cache. On a hit it delivers with immediate
     * true and returns true; otherwise nothing is delivered.
     */
    public boolean loadFromCache() {
        final String key = getKey();
        final String cacheKey = key + getCacheSuffix();
        ImageCache cache = ImageCache.getInstance();
        Bitmap bitmap = cache.getFromMain(cacheKey);
        if (bitmap != null) {
            deliver(bitmap, key, true);
            return true;
        }
        return false;
    }



    /**
     * Returning true makes onResult deliver a non-null bitmap unprocessed; with the default false
     * every non-null bitmap that has a file name goes through the cache and processing path.
     */
    @SuppressWarnings("EmptyMethod")
    protected boolean isFinal(Bitmap bitmap) {
        return false;
    }

    /**
     * Either delivers or releases bitmap. For example, fileName "a.jpg" with suffix "_r" looks up
     * "a.jpg_r": a hit is delivered and the raw bitmap released, a miss queues processing. A null
     * fileName skips caching and delivers the input unchanged.
     */
    @Override
    public final void onResult(final Bitmap bitmap, final String fileName, final boolean immediate) {
        final ImageCache cache = ImageCache.getInstance();
        if (!isCancelled()) {
            if (bitmap != null && isFinal(bitmap)) {
                deliver(bitmap, fileName, immediate);
            } else {
                if (fileName != null) {
                    final String cacheKey = fileName + getCacheSuffix();
                    Bitmap result = cache.getFromMain(cacheKey);
                    if (result != null) {
                        if (bitmap != null) {
                            cache.release(bitmap, "in_apply_image_view_operation");
                        }
                        deliver(result, fileName, immediate);
                    } else {
                        if (bitmap != null) {
                            onImageLoaded(cache.getFromHiOrLow(fileName));

                            final UsagesAfterThreadChangedAsserter.CheckPreconditions preconditions = UsagesAfterThreadChangedAsserter.checkFor(bitmap);
                            executor.execute(new ComparableRunnable() {
                                @Override
                                public void run() {
                                    preconditions.check();
                                    applyImage(cacheKey, fileName, bitmap);
                                }
                            });
                        } else {
                            deliver(bitmap, fileName, immediate);
                        }
                    }

                } else {
                    deliver(bitmap, fileName, immediate);
                }
            }
        } else {
            if (bitmap != null) {
                cache.release(bitmap, "in_apply_image_view_operation");
            }
        }
    }

    /**
     * Cancellation is checked again because the task may wait in the queue. Every hit or new
     * result is delivered with immediate false; a null from process delivers nothing.
     */
    private void applyImage(final String cacheKey, final String fileName, Bitmap bitmap) {
        final ImageCache cache = ImageCache.getInstance();
        if (!isCancelled()) {
            Bitmap result = cache.getFromMain(cacheKey);
            if (result != null) {
                deliver(result, fileName, false);
            } else {
                Bitmap fromDisk = cache.loadBitmapFromDisk(cacheKey, false);
                if (fromDisk != null) {
                    deliver(fromDisk, fileName, false);
                } else {
                     result = process(bitmap);
                    if (result != null) {
                        cache.acquire(result, "in_apply_image_view_operation");
                        cache.put(cacheKey, result);
                        deliver(result, fileName, false);
                    }
                }
            }
        }
        // The source bitmap is released on every path, cancelled or not, balancing what onResult
        // handed over.
        cache.release(bitmap, "in_apply_image_view_operation");
    }

    static class UsagesAfterThreadChangedAsserter {
        private static final CheckPreconditions INSTANCE = new CheckPreconditions(null, null, null);

        static class CheckPreconditions {
            private CheckPreconditions(StackTraceElement[] acquireTrace, String description, Bitmap bitmap) {
            }

            public void check() {
            }
        }

        public static CheckPreconditions checkFor(Bitmap bitmap) {
            return INSTANCE;
        }
    }

}
