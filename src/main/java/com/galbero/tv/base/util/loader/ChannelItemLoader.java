/*
 * Lets Glide load a ChannelItem as an InputStream. MainGlideModel registers the factory, and the
 * factory wraps Glide's GlideUrl loader in a ChannelItemLoader. That loader hands the item's image
 * URL to the base class, which adds the User-Agent header.
 */
package com.galbero.tv.base.util.loader;

import androidx.annotation.NonNull;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class ChannelItemLoader extends ImageUrlLoader<ChannelItem> {

    ChannelItemLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(ChannelItem channelItem, int width, int height, Options options) {
        // The requested size is not used, so the same URL is returned at any width and height.
        return channelItem.getImageUrl();
    }


    public static class ChannelItemLoaderFactory implements ModelLoaderFactory<ChannelItem, InputStream> {

        @NonNull
        @Override
        public ModelLoader<ChannelItem, InputStream>
        build(@NonNull MultiModelLoaderFactory multiFactory) {
            // multiFactory.build resolves the GlideUrl loader registered at that time, which is
            // the OkHttp-backed one that MainGlideModel installs.
            return new ChannelItemLoader(multiFactory
                    .build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
            // nothing to release
        }
    }
}
