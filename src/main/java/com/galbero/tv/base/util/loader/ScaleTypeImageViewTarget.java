/*
 * ImageView target that shows the placeholder, error and cleared states with one scale type and a
 * loaded image with another. Glide calls onLoadStarted, then either onResourceReady or
 * onLoadFailed, and calls onLoadCleared when the request is cleared. Each callback sets the
 * matching scale type on the same view.
 */
package com.galbero.tv.base.util.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Switches the target ImageView scaletype when an image has loaded or after
 * a failure.
 */

public class ScaleTypeImageViewTarget extends DrawableImageViewTarget {

    private final ImageView.ScaleType defaultScaleType;
    private final ImageView.ScaleType readyScaleType;

    public ScaleTypeImageViewTarget(ImageView imageView,
                                    ImageView.ScaleType readyScaleType,
                                    ImageView.ScaleType defaultScaleType) {
        super(imageView);
        this.defaultScaleType = defaultScaleType;
        this.readyScaleType = readyScaleType;
    }

    private ImageView getImageView() {
        return getView();
    }

    @Override
    public void onLoadCleared(Drawable placeholder) {
        super.onLoadCleared(placeholder);
        // Restoring the default after a clear means a reused view starts its next load with the
        // placeholder scale type.
        getImageView().setScaleType(defaultScaleType);
    }

    @Override
    public void onLoadFailed(Drawable errorDrawable) {
        super.onLoadFailed(errorDrawable);
        getImageView().setScaleType(defaultScaleType);
    }

    @Override
    public void onLoadStarted(Drawable placeholder) {
        super.onLoadStarted(placeholder);
        getImageView().setScaleType(defaultScaleType);
    }

    @Override
    public void onResourceReady(Drawable resource, Transition<? super Drawable> glideAnimation) {
        // Clearing the drawable first stops the old placeholder from being drawn with
        // readyScaleType, and setting the scale type before super lays out the new image with it.
        getImageView().setImageDrawable(null);
        getImageView().setScaleType(readyScaleType);
        super.onResourceReady(resource, glideAnimation);
    }


}
