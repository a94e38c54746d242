/*
 * Glide model loader for ServiceItem. The factory wraps Glide's GlideUrl loader, and the loader
 * uses the item's poster image URL, sent with the base class's User-Agent header.
 */
package com.galbero.tv.base.util.loader;

import androidx.annotation.NonNull;

import com.galbero.tv.base.data.model.app.ServiceItem;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class ServiceItemLoader extends ImageUrlLoader<ServiceItem> {

    ServiceItemLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(ServiceItem serviceItem, int width, int height, Options options) {
        // getPosterImage is called twice, so the null check holds only if it returns the same
        // object both times.
        if (serviceItem.getPosterImage() != null) {
            return serviceItem.getPosterImage().getImageUrl();
        }
        // When there is no poster image, the URL is an empty string rather than null.
        return "";
    }

    public static class ServiceItemLoaderFactory implements ModelLoaderFactory<ServiceItem, InputStream> {

        @NonNull
        @Override
        public ModelLoader<ServiceItem, InputStream>
        build(@NonNull MultiModelLoaderFactory multiFactory) {
            // Builds a new loader each time Glide asks the factory, wrapped around whatever
            // GlideUrl loader is registered at that point.
            return new ServiceItemLoader(multiFactory
                    .build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
