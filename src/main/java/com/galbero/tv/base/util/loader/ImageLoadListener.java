/*
 * Request listener that, when a Glide load fails, asks the GlideImageLoader to load the same URL
 * into the same ImageView through its fit-XY path. Both callbacks return false, so Glide still
 * updates the target itself on failure and on success.
 */
package com.galbero.tv.base.util.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Hands the image back to the loader's fit-XY path if the request
 * fails when using Glide.
 */
class ImageLoadListener implements RequestListener<Drawable> {

    final ImageView imageView;
    final String imageUrl;
    final GlideImageLoader loader;


    ImageLoadListener(GlideImageLoader loader, String imageUrl, ImageView imageView) {
        this.loader = loader;
        this.imageUrl = imageUrl;
        this.imageView = imageView;
    }

    @Override
    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        // The GlideException is ignored, so any failure, whatever its cause, triggers the fit-XY
        // load.
        this.loader.loadFitXY(imageUrl, imageView);
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        return false;
    }
}
