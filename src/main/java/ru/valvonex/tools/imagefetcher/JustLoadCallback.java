/*
 * Fetch callback that passes each loaded bitmap to an ImageLoading listener, acquiring it under a
 * tag that releaseBitmap later releases.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

public final class JustLoadCallback extends BaseCallback {

    public interface ImageLoading {
        void onLoaded(Bitmap bitmap, String fileName);
    }

    private final ImageLoading loader;

    public JustLoadCallback(ImageLoading l) {
        loader = l;
    }

    @Override
    public final void onResult(Bitmap bitmap, String fileName, boolean immediate) {
        if (bitmap != null) {
            ImageCache.getInstance().acquire(bitmap, "in_image_view_");
        }
        loader.onLoaded(bitmap, fileName);
    }

    /**
     * Each call first notifies the listener with a null bitmap and name, then returns the base
     * class's answer.
     */
    @Override
    public boolean shouldSkip() {
        loader.onLoaded(null, null);
        return super.shouldSkip();
    }

    public static void releaseBitmap(Bitmap b) {
        if (b != null && !b.isRecycled()) {
            ImageCache.getInstance().release(b, "in_image_view_");
        }
    }
}
