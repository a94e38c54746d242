/*
 * Glide ModelLoader and factory for VodItem models, used when
 * GlidePosterLoader.loadVodPosterTarget loads a VodItem directly, mapping it to its poster URL for
 * the registry's GlideUrl-to-InputStream loader.
 */
package com.galbero.tv.ivi.util.m;

import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.galbero.tv.ivi.model.VodItem;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class VodThumbLoader extends ImageUrlLoader<VodItem> {
    VodThumbLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(VodItem vodItem, int width, int height, Options options) {
        return vodItem.getPosterUrl();
    }

    public static class Factory implements ModelLoaderFactory<VodItem, InputStream> {

        @Override
        public ModelLoader<VodItem, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // A new loader wraps the registry's GlideUrl loader on each build; teardown is empty
            // as nothing is held.
            return new VodThumbLoader(multiFactory.build(GlideUrl.class,InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
