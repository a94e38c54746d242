package app.tv.client.start.images.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.galbero.tv.starttv.model.StartEpisode;

import java.io.InputStream;

/** Glide model loader of the Start provider: loads the episode's still by its URL. */
public class StartEpisodeLoader extends ImageUrlLoader<StartEpisode> {

    StartEpisodeLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(StartEpisode model, int width, int height, Options options) {
        return model.getPackshotUrl();
    }

    public static class Factory implements ModelLoaderFactory<StartEpisode, InputStream> {

        @Override
        public ModelLoader<StartEpisode, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StartEpisodeLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
