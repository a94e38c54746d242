/*
 * Base class for the app's Glide model loaders. A subclass supplies only the URL for its model,
 * and this class passes it to Glide's GlideUrl loader with a User-Agent header. getUrl and
 * getHeaders are final, so every subclass sends the same header and gets its URL through
 * getModelUrl.
 */
package com.galbero.tv.base.util.loader;

import androidx.annotation.NonNull;

import com.galbero.tv.base.util.network.DeviceUtils;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;
import com.bumptech.glide.load.model.LazyHeaders;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.stream.BaseGlideUrlLoader;

import java.io.InputStream;

/**
 * Boiler plate code for our Glide image loaders.
 * Every request carries the app's User-Agent header.
 */
public abstract class ImageUrlLoader<T> extends BaseGlideUrlLoader<T> {

    /**
     * Read once when the loader instance is built, then reused for every request that instance
     * serves.
     */
    private final String userAgent = DeviceUtils.getUserAgent();

    public ImageUrlLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    protected final Headers getHeaders(@NonNull T t, int width, int height, Options options) {
        // Headers are built fresh for each request; width, height and options play no part in
        // them.
        LazyHeaders.Builder headers = new LazyHeaders.Builder();
        headers.setHeader("User-Agent", userAgent);
        return headers.build();
    }

    @Override
    public boolean handles(@NonNull T t) {
        // Accepts every model of type T, so no model of that type falls through to another loader.
        return true;
    }

    @Override
    protected final String getUrl(@NonNull T t,
                             int width,
                             int height,
                             Options options) {
        return getModelUrl(t, width, height, options);
    }

    public abstract String getModelUrl(T model, int width, int height, Options options);

}
