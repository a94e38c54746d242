/*
 * Glide listener that loadPosterUrl attaches, retrying a failed url through its GlidePosterLoader
 * and resetting that loader's shared retryCount when a load succeeds or is given up.
 */
package com.galbero.tv.ivi.util.l;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PosterLoadListener implements RequestListener<Drawable> {

    final ImageView view;
    final GlidePosterLoader owner;

    PosterLoadListener(GlidePosterLoader owner, ImageView view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
        BradburyLogger.logError(GlidePosterLoader.logTag, e);
        if(DeviceUtils.isFatalError(e)) {
            // Errors that DeviceUtils reports as fatal are never retried, and the counter is left
            // unchanged.
            return false;
        }
        // Retry the same url a few times before giving up
        if(isFirstResource && owner.retryCount <= 3) {
            // Counter values 0 to 3 pass the check, so one failure chain makes up to four retries,
            // five attempts in all, before the fifth failure resets the counter.
            owner.retryCount++;
            // The cast holds because loadPosterUrl passes a String url as the model; returning
            // true tells Glide the failure is handled, so the error drawable is not shown yet.
            owner.loadPosterUrl((String) model, view);
            return true;
        }
        owner.retryCount = 0;
        return false;
    }

    @Override
    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
        owner.retryCount = 0;
        return false;
    }
}
