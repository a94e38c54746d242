package com.galbero.tv.base.util.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;

/**
 * Required interface to dynamically configure glide options.
 *
 */
public interface GlideConfigModule {

    /**
     * Called for each registered implementation at the end of MainGlideModel.registerComponents.
     */
    void applyOptions(Context context, @NonNull Glide glide);
}
