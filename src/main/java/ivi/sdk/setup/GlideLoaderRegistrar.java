/*
 * Teaches the Glide image loader how to fetch an InputStream for four ivi model types: VOD items,
 * collections, serial episodes and Bratafen items. Each type maps to its own model-loader factory,
 * so views can pass these objects straight to Glide.
 */
package ivi.sdk.setup;

import android.content.Context;

import com.galbero.tv.base.util.loader.GlideConfigModule;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.bumptech.glide.Glide;
import com.galbero.tv.ivi.util.m.CollectionThumbLoader;
import com.galbero.tv.ivi.util.m.BratafenThumbLoader;
import com.galbero.tv.ivi.util.m.VodThumbLoader;
import com.galbero.tv.ivi.util.l.SerialEpisodeThumbLoader;

import java.io.InputStream;

public class GlideLoaderRegistrar implements GlideConfigModule {
    @Override
    public void applyOptions(Context context, Glide builder) {
        // Glide's append places each factory after any loaders already registered for the same
        // model and data pair, so earlier registrations are tried first.
        builder.getRegistry().append(VodItem.class, InputStream.class, new VodThumbLoader.Factory());
        builder.getRegistry().append(CollectionIvi.class, InputStream.class, new CollectionThumbLoader.Factory());
        builder.getRegistry().append(SerialEpisode.class, InputStream.class, new SerialEpisodeThumbLoader.Factory());
        builder.getRegistry().append(BratafenItem.class, InputStream.class, new BratafenThumbLoader.Factory());
    }
}
