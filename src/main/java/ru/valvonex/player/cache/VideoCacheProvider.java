package ru.valvonex.player.cache;

import android.content.Context;

import com.google.android.exoplayer2.upstream.cache.SimpleCache;

public interface VideoCacheProvider {

    interface CacheRunner{
    }

    /**
     * Must be called before the first get call, because neither cache can be created without a
     * context.
     */
    void setContext(Context context);

    void releasePersistentCache(String cachePath);

    SimpleCache getLruCache();

    /**
     * {@link VideoCacheProvider} will contain lru cache as long as somebody acquires it.
     * Call {@link #releaseLruCache()} after each {@link #getLruCache()} (finally, onDestroy/finish/etc.)
     */
    void releaseLruCache();

    /**
     * Each call must be matched by releasePersistentCache with the same path.
     */
    SimpleCache getPersistentCache(String cachePath);
}
