/*
 * Lets Glide load an episode object directly. The loader maps an episode to its poster URL and
 * hands the fetch to the GlideUrl-to-stream loader that its factory gets from Glide's registry.
 */
package app.obverix.helpers.image;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class EpisodeImageLoader extends ImageUrlLoader<ObverixEpisode> {

    /**
     * Package-private, so instances are created through EpisodeLoaderFactory.
     */
    EpisodeImageLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(ObverixEpisode model, int width, int height, Options options) {
        // Width, height and options are ignored, so every target size requests the same poster
        // URL.
        return model.getPoster();
    }

    /**
     * Wraps whatever multiFactory returns for the GlideUrl/InputStream pair; teardown() has an empty body.
     */
    public static class EpisodeLoaderFactory implements ModelLoaderFactory<ObverixEpisode, InputStream> {

        @Override
        public ModelLoader<ObverixEpisode, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // A new loader is built around the delegate on each call, keeping no state between
            // builds.
            return new EpisodeImageLoader(
                    multiFactory.build(GlideUrl.class, InputStream.class)
            );
        }

        @Override
        public void teardown() {
        }
    }
}
