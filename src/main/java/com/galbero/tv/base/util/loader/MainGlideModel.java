/*
 * Glide's app-wide setup. applyOptions runs while Glide is being built and sizes the caches and
 * sets the default decode format. registerComponents then routes network loads through OkHttp,
 * registers the ChannelItem, IBanner and ServiceItem loaders, and lets each GlideConfigModule in
 * the app registry adjust the finished Glide instance.
 */
package com.galbero.tv.base.util.loader;

import android.content.Context;
import android.text.format.Formatter;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.IBanner;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.util.BradburyLogger;
import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.engine.cache.MemorySizeCalculator;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

import app.di.AppConstants;
import app.di.AppContainer;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Configuration module for glide
 */
public class MainGlideModel extends AppGlideModule {

    private static final String TAG = BradburyLogger.makeLogTag(MainGlideModel.class);

    private String formatSize(Context context, int size) {
        // Outside debug builds this returns null, so the log line prints null for both sizes.
        return (AppConstants.DEBUG) ? Formatter.formatFileSize(context, size) : null;
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // Builds a fresh client used only by Glide, so these timeouts apply to image loads alone.
        OkHttpClient.Builder okHttpBuilder = new OkHttpClient().newBuilder();

        // increase load timeouts for all glide requests
        okHttpBuilder.connectTimeout(20, TimeUnit.SECONDS);
        // With both timeouts at 20 seconds, a slower connect or a stalled read fails the load,
        // which reaches onLoadFailed in any attached listener such as ImageLoadListener.
        okHttpBuilder.readTimeout(20, TimeUnit.SECONDS);

        OkHttpClient okHttpClient = okHttpBuilder.build();

        // load Glide URLs through our OkHttp client
        registry.replace(GlideUrl.class,
                InputStream.class,
                new com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader.Factory(okHttpClient));

        // add additional Glide loaders for our objects
        registry.replace(ChannelItem.class,
                InputStream.class,
                new ChannelItemLoader.ChannelItemLoaderFactory());

        // replace drops any loaders already registered for the model and data pair, so only these
        // factories serve these models.
        registry.replace(IBanner.class,
                InputStream.class,
                new BannerLoader.BannerLoaderFactory());

        // ServiceItem goes through ServiceItemLoader, which yields an empty URL when the item has
        // no poster image.
        registry.replace(
                ServiceItem.class,
                InputStream.class,
                new ServiceItemLoader.ServiceItemLoaderFactory());

        // Runs after the loaders are registered, so each config module sees the final registry;
        // modules run in the order getAll returns them.
        for (GlideConfigModule configModule : AppContainer.getRegistry().getAll(GlideConfigModule.class)) {
            configModule.applyOptions(context, glide);
        }
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // PREFER_ARGB_8888 uses four bytes per pixel, so a 1920x1080 image takes 8,294,400 bytes.
        builder.setDefaultRequestOptions(
                new RequestOptions()
                        .format(DecodeFormat.PREFER_ARGB_8888));

        // 1024 * 1024 * 150 is 157,286,400 bytes, kept in the app's internal cache directory.
        int diskCacheSizeBytes = 1024 * 1024 * 150; // 150 MB
        builder.setDiskCache(new com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory(context, diskCacheSizeBytes));

        MemorySizeCalculator calculator = new MemorySizeCalculator.Builder(context)
                .build();
        // Halves Glide's computed default to save memory at the cost of more cache misses; for
        // example, a computed 40 MB becomes 20 MB.
        int memoryCacheSize = calculator.getMemoryCacheSize() / 2;

        // The bitmap pool is halved the same way.
        int bitmapPoolSize = calculator.getBitmapPoolSize() / 2;

        BradburyLogger.logDebug(TAG, " memoryCacheSize: " + formatSize(context, memoryCacheSize) + " bitmapPoolSize: " + formatSize(context, bitmapPoolSize));

        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        builder.setBitmapPool(new LruBitmapPool(bitmapPoolSize));
    }
}
