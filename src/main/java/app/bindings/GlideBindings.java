package app.bindings;

import android.content.Context;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.util.loader.GlideConfigModule;
import com.bumptech.glide.Glide;

import app.obverix.helpers.image.EpisodeImageLoader;
import app.obverix.helpers.image.VodImageLoader;

import java.io.InputStream;

/**
 * Registered under "obverix" in ProviderBindings. Pairs each Obverix model type with its own
 * loader factory, both producing InputStream.
 */
public class GlideBindings implements GlideConfigModule {
    @Override
    public void applyOptions(Context context, Glide builder) {
        builder.getRegistry().append(ObverixVodItem.class, InputStream.class, new VodImageLoader.VodLoaderFactory());
        builder.getRegistry().append(ObverixEpisode.class, InputStream.class, new EpisodeImageLoader.EpisodeLoaderFactory());
    }
}
