/*
 * Adds Glide model loaders so StartVodItem and StartEpisode objects can be given to Glide as image
 * models and read as InputStreams. Append places them after any loaders already registered for the
 * same model and data types.
 */
package app.start.registry;

import android.content.Context;

import com.galbero.tv.base.util.loader.GlideConfigModule;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartVodItem;
import com.bumptech.glide.Glide;

import app.tv.client.start.images.loader.StartEpisodeLoader;
import app.tv.client.start.images.loader.StartVodItemLoader;

import java.io.InputStream;

public class StartGlideModule implements GlideConfigModule {
    @Override
    public void applyOptions(Context context, Glide builder) {
        builder.getRegistry().append(StartVodItem.class, InputStream.class, new StartVodItemLoader.Factory());
        builder.getRegistry().append(StartEpisode.class, InputStream.class, new StartEpisodeLoader.Factory());
    }
}
