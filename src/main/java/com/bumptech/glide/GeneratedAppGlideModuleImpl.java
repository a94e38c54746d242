package com.bumptech.glide;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.manager.RequestManagerRetriever;
import com.galbero.tv.base.util.loader.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The registry Glide's annotation processor writes for an app that uses the generated API: Glide loads this
 * class by name, and its factory makes every Glide.with(...) a GlideRequests, the type GlideHelper casts to
 * (com/galbero/tv/base/util/loader holds the generated GlideRequests/GlideRequest classes, this was missing).
 * The app's own AppGlideModule, loader/MainGlideModel, is not in the build yet; once it compiles, this class
 * hands applyOptions/registerComponents on to it as the processor's output does.
 */
@SuppressWarnings("unused")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {

    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return false;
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
