/*
 * Glide ModelLoader that lets a SerialEpisode be passed straight to glide.load: it maps the
 * episode to its poster URL and leaves fetching to the GlideUrl-to-InputStream loader handed to
 * ImageUrlLoader.
 */
package com.galbero.tv.ivi.util.l;

import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class SerialEpisodeThumbLoader extends ImageUrlLoader<SerialEpisode> {
    SerialEpisodeThumbLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(SerialEpisode serialEpisode, int width, int height, Options options) {
        return serialEpisode.getPosterUrl();
    }

    public static class Factory implements ModelLoaderFactory<SerialEpisode, InputStream> {

        @Override
        public ModelLoader<SerialEpisode, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // Asks the registry for its current GlideUrl-to-InputStream loader; teardown is empty
            // because the factory holds no state.
            return new SerialEpisodeThumbLoader(multiFactory.build(GlideUrl.class,InputStream.class));
        }

        @Override
        public void teardown() {

        }
    }
}
