/*
 * Glide ModelLoader and factory for BratafenItem models, which
 * GlidePosterLoader.loadBratafenPoster hands to glide.load directly.
 */
package com.galbero.tv.ivi.util.m;

import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.galbero.tv.ivi.model.BratafenItem;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

/**
 * Resolves a BratafenItem model to its title image URL through the GlideUrl-to-InputStream loader.
 */
public class BratafenThumbLoader extends ImageUrlLoader<BratafenItem> {
    BratafenThumbLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(BratafenItem bratafenItem, int width, int height, Options options) {
        return bratafenItem.getTitleImageUrl();
    }

    public static class Factory implements ModelLoaderFactory<BratafenItem, InputStream> {
        @Override
        public ModelLoader<BratafenItem, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Each build call wraps the loader the registry currently returns for GlideUrl to
            // InputStream; teardown has nothing to release since the factory keeps no state.
            return new BratafenThumbLoader(multiFactory.build(GlideUrl.class,InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
