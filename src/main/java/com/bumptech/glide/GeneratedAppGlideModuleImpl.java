package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.galbero.tv.base.util.loader.GlideRequests;
import com.galbero.tv.base.util.loader.MainGlideModel;

import java.util.Collections;
import java.util.Set;

/**
 * The registry Glide's annotation processor writes for an app that uses the generated API: Glide loads this
 * class by name, and its factory makes every Glide.with(...) a GlideRequests, the type GlideHelper casts to
 * (com/galbero/tv/base/util/loader holds the generated GlideRequests/GlideRequest classes, this was missing).
 * It hands applyOptions/registerComponents on to the app's own AppGlideModule, loader/MainGlideModel, as the
 * processor's output does.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    private final MainGlideModel appGlideModule;

    GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new MainGlideModel();
    }

    @Override
    public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(@NonNull Context context, @NonNull Glide glide, @NonNull Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @NonNull
    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return GlideRequests::new;
    }
}
