package app.tv.client.start.images.loader;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.galbero.tv.starttv.model.StartPoster;
import com.galbero.tv.starttv.model.StartVodItem;

import java.io.InputStream;

/** Glide model loader of the Start provider: loads the item's vertical poster by its URL. */
public class StartVodItemLoader extends ImageUrlLoader<StartVodItem> {

    StartVodItemLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(StartVodItem model, int width, int height, Options options) {
        StartPoster poster = model.getVerticalPoster();
        if (poster == null) {
            return null;
        }
        return poster.getImage15x() != null ? poster.getImage15x() : poster.getImage1x();
    }

    public static class Factory implements ModelLoaderFactory<StartVodItem, InputStream> {

        @Override
        public ModelLoader<StartVodItem, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new StartVodItemLoader(multiFactory.build(GlideUrl.class, InputStream.class));
        }

        @Override
        public void teardown() {
        }
    }
}
