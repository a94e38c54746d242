package ivi.sdk.setup;

import android.content.Context;

import com.galbero.tv.base.util.loader.GlideConfigModule;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.BratafenItem;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.util.glide.collection.CollectionThumbLoaderFactory;
import com.galbero.tv.ivi.util.glide.bratafen.BratafenThumbLoaderFactory;
import com.galbero.tv.ivi.util.glide.vod.VodThumbLoaderFactory;
import com.galbero.tv.ivi.util.l.SerialEpisodeThumbLoader;

import java.io.InputStream;

/**
 * Gives each of four model classes its own thumbnail loader factory, with InputStream as the data
 * type. Thumbnails for a model class not listed here get none of these factories.
 */
public class GlideLoaderRegistrar implements GlideConfigModule {
    @Override
    public void applyOptions(Context context, com.bumptech.glide.c builder) {
        builder.j().d(VodItem.class, InputStream.class, new VodThumbLoaderFactory());
        builder.j().d(CollectionIvi.class, InputStream.class, new CollectionThumbLoaderFactory());
        builder.j().d(SerialEpisode.class, InputStream.class, new SerialEpisodeThumbLoader.Factory2());
        builder.j().d(BratafenItem.class, InputStream.class, new BratafenThumbLoaderFactory());
    }
}
