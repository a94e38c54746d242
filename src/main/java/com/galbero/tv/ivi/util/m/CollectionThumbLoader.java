/*
 * Glide ModelLoader and factory that let GlidePosterLoader.loadCollectionPoster pass a
 * CollectionIvi straight to glide.load, resolving it to a URL fetched by the registry's GlideUrl
 * loader.
 */
package com.galbero.tv.ivi.util.m;

import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class CollectionThumbLoader extends ImageUrlLoader<CollectionIvi> {
    CollectionThumbLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(CollectionIvi collectionIvi, int width, int height, Options options) {
        return collectionIvi.getTitleImageUrl();
    }

    public static class Factory implements ModelLoaderFactory<CollectionIvi, InputStream> {

        @Override
        public ModelLoader<CollectionIvi, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // teardown stays empty because the factory holds no state between builds.
            return new CollectionThumbLoader(multiFactory.build(GlideUrl.class,InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
