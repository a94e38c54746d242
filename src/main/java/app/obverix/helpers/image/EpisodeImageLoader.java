package app.obverix.helpers.image;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.base.util.loader.ImageUrlLoader;
import com.bumptech.glide.load.i_2;
import com.bumptech.glide.load.o.g_2;
import com.bumptech.glide.load.o.n;
import com.bumptech.glide.load.o.o;
import com.bumptech.glide.load.o.r;

import java.io.InputStream;

/**
 * Image loader for episodes built on ImageUrlLoader; the source is the episode's poster string.
 */
public class EpisodeImageLoader extends ImageUrlLoader<ObverixEpisode> {

    EpisodeImageLoader(n<g_2, InputStream> urlLoader) {
        super(urlLoader);
    }

    /**
     * Returns the poster as is, whatever width, height and options are requested, so every size
     * shares one source.
     */
    @Override
    public String g(ObverixEpisode model, int width, int height, i_2 options) {
        return model.getPoster();
    }

    /**
     * Wraps whatever multiFactory returns for the g_2/InputStream pair; a() has an empty body.
     */
    public static class EpisodeLoaderFactory implements o<ObverixEpisode, InputStream> {

        @Override
        public n<ObverixEpisode, InputStream> c(r multiFactory) {
            return new EpisodeImageLoader(
                    multiFactory.d(g_2.class, InputStream.class)
            );
        }

        @Override
        public void a() {
        }
    }
}
