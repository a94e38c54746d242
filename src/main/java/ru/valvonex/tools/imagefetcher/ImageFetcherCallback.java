/*
 * Callback contract for one image fetch: cancellation and skip queries, a lookup key, and result,
 * error and loaded-image notifications.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;

public interface ImageFetcherCallback {
    boolean isCancelled();

    boolean shouldSkip();

    String getKey();

    void onResult(Bitmap bitmap, String fileName, boolean immediate);

    void onError(String info);

    void onImageLoaded(Bitmap image);
}
