package app.obverix.helpers.image;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.o.g_2;
import com.bumptech.glide.load.o.n;
import com.bumptech.glide.load.o.o;
import com.bumptech.glide.load.o.r;

import java.io.InputStream;

/**
 * Image loader for VOD items built on ImageUrlLoader; the source is the item's poster string.
 */
public class VodImageLoader extends ImageUrlLoader<ObverixVodItem> {

    VodImageLoader(n<g_2, InputStream> urlLoader) {
        super(urlLoader);
    }

    /**
     * Returns the poster as is, ignoring width, height and options, so every size shares one
     * source.
     */
    @Override
    public String g(ObverixVodItem model, int width, int height, i_2 options) {
        return model.getPoster();
    }

    /**
     * Wraps whatever multiFactory returns for the g_2/InputStream pair; a() has an empty body.
     */
    public static class VodLoaderFactory implements o<ObverixVodItem, InputStream> {

        @Override
        public n<ObverixVodItem, InputStream> c(r multiFactory) {
            return new VodImageLoader(
                    multiFactory.d(g_2.class, InputStream.class)
            );
        }

        @Override
        public void a() {
        }
    }
}
