package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

/**
 * Default ImageFetcherCallback that is never cancelled, never skips, ignores loaded images, and
 * reports as its key the last value passed to onError, which is null until an error occurs.
 */
abstract class BaseCallback implements ImageFetcherCallback {
    private String url;

    @Override
    public void onError(final String key) {
        this.url = key;
    }

    @Override
    public String getKey() {
        return url;
    }

    @Override
    public boolean shouldSkip() {
        return false;
    }

    @Override
    public void onImageLoaded(final Bitmap bitmap) {

    }

    @Override
    public boolean isCancelled() {
        return false;
    }
}
