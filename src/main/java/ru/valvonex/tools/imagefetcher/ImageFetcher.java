/*
 * Entry point for image requests: a lazily built singleton over ImageCache and Prefetcher. A null
 * callback turns the request into a prefetch. Otherwise a main-memory hit is delivered at once,
 * and on a miss the callback gets a hi or low scrap as a placeholder before it is queued on
 * BitmapSdLayer.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.text.TextUtils;

public final class ImageFetcher {

    private static volatile ImageFetcher instance;
    private static final Object instanceLock = new Object();

    private final ImageCache imageCache;
    private final Prefetcher prefetcher;

    protected ImageFetcher() {
        imageCache = ImageCache.getInstance();
        prefetcher = Prefetcher.getInstance();
    }

    /**
     * Double-checked locking on a volatile field, so the instance is built once.
     */
    public static ImageFetcher getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new ImageFetcher();
                }
            }
        }
        return instance;
    }

    public void fetchImage(String key, ImageFetcherCallback holder) {

        prefetcher.block(key);
        if (holder != null) {
            holder.onError(key);
        }

        // An empty key with a callback ends with a null result and no further lookups.
        if (TextUtils.isEmpty(key) && holder != null) {
            holder.onResult(null, null, false);
            return;
        }
        if (holder != null && holder.isCancelled()) {
            return;
        }

        if (holder instanceof ImageProcessorCallback && ((ImageProcessorCallback) holder).loadFromCache()) {
            return;
        }
        if (holder == null) {
            prefetcher.prefetch(key);
        } else {
            Bitmap bitmap = imageCache.getFromMain(key);
            if (bitmap != null) {
                holder.onResult(bitmap, key, true);
                return;
            }

            // The placeholder is null when no scrap is in memory; the full image still goes
            // through BitmapSdLayer.
            Bitmap bitmapView = imageCache.getFromHiOrLow(key);
            holder.onImageLoaded(bitmapView);

            BitmapSdLayer.getInstance().submit(holder);
        }
    }
}
