/*
 * LRU cache of bitmaps keyed by string, weighing each entry by its allocation size and passing
 * every removed bitmap to an optional listener.
 */
package ru.valvonex.tools.imagefetcher;

import android.graphics.Bitmap;
import android.util.LruCache;

import ru.valvonex.utils.BitmapUtils;

public class RecyclableBitmapLruCache extends LruCache<String, Bitmap> {

    private final EvictedListener listener;

    RecyclableBitmapLruCache(int maxSize, EvictedListener listener) {
        super(maxSize);
        this.listener = listener;
    }

    /**
     * LruCache calls this for evictions, explicit removals and replacements alike, and the
     * listener gets oldValue in each case.
     */
    @Override
    protected void entryRemoved(boolean evicted, String key, Bitmap oldValue, Bitmap newValue) {
        if (listener != null){
            listener.onEvicted(oldValue);
        }
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        // A zero size is raised to 1 so every entry still counts toward maxSize.
        int size = BitmapUtils.getAllocationSize(value);
        return size == 0 ? 1 : size;
    }

    public interface EvictedListener {
        void onEvicted(Bitmap bitmap);
    }
}
