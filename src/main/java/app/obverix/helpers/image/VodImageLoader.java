/*
 * Lets Glide load a VOD item object directly. The loader maps the item to its poster URL and
 * passes the actual fetch to the GlideUrl-to-stream loader supplied by its factory.
 */
package app.obverix.helpers.image;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class VodImageLoader extends ImageUrlLoader<ObverixVodItem> {

    /**
     * Package-private, so instances are created through VodLoaderFactory.
     */
    VodImageLoader(ModelLoader<GlideUrl, InputStream> urlLoader) {
        super(urlLoader);
    }

    @Override
    public String getModelUrl(ObverixVodItem model, int width, int height, Options options) {
        // Width, height and options are ignored, so every target size requests the same poster
        // URL.
        return model.getPoster();
    }

    /**
     * Wraps whatever multiFactory returns for the GlideUrl/InputStream pair; teardown() has an empty body.
     */
    public static class VodLoaderFactory implements ModelLoaderFactory<ObverixVodItem, InputStream> {

        @Override
        public ModelLoader<ObverixVodItem, InputStream> build(MultiModelLoaderFactory multiFactory) {
            // A new loader is built around the delegate on each call, keeping no state between
            // builds.
            return new VodImageLoader(
                    multiFactory.build(GlideUrl.class, InputStream.class)
            );
        }

        @Override
        public void teardown() {
        }
    }
}
