/*
 * Lets Glide fetch an image for an IBanner model. The factory builds a BannerLoader around the
 * GlideUrl-to-InputStream loader that Glide has registered. The loader reports the banner's own
 * image URL, which the shared base class sends with its User-Agent header.
 */
package com.galbero.tv.base.util.loader;

import androidx.annotation.NonNull;

import com.galbero.tv.base.data.model.app.IBanner;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class BannerLoader extends ImageUrlLoader<IBanner> {

    BannerLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(IBanner banner, int width, int height, Options options) {
        // Width, height and options are ignored, so each banner maps to one URL whatever size is
        // requested.
        return banner.getImageUrl();
    }

    public static class BannerLoaderFactory implements ModelLoaderFactory<IBanner, InputStream> {

        @NonNull
        @Override
        public ModelLoader<IBanner, InputStream>
        build(@NonNull MultiModelLoaderFactory multiFactory) {
            return new BannerLoader(multiFactory
                    .build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
