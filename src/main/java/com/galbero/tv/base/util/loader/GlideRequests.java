/*
 * Request manager whose builders are GlideRequest instances. as() creates each one, and the
 * superclass's asBitmap, asDrawable and load paths go through as(), which is why their results can
 * be cast. setRequestOptions keeps the manager's default options typed as GlideRequestOptions.
 */
package com.galbero.tv.base.util.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

/**
 * Request manager that hands out GlideRequest builders.
 */
public class GlideRequests extends RequestManager {

    /**
     * The lifecycle and tree node tie requests to the owning fragment or activity, so they pause,
     * resume and clear with it.
     */
    public GlideRequests(Glide glide, Lifecycle lifecycle,
            RequestManagerTreeNode treeNode, Context context) {
        super(glide, lifecycle, treeNode, context);
    }

    // wraps plain options so the stored options are always GlideRequestOptions
    @Override
    protected void setRequestOptions(@NonNull RequestOptions options) {
        // An options object that is already a GlideRequestOptions is stored as is; any other is
        // copied into a new GlideRequestOptions by apply, so its values carry over.
        if (options instanceof GlideRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new GlideRequestOptions().apply(options));
        }
    }

    @NonNull
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(@NonNull Class<ResourceType> resourceClass) {
        // Each call creates a new builder bound to this manager, so its requests follow this
        // manager's lifecycle.
        return new GlideRequest<>(this.glide, this, resourceClass, this.context);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Bitmap> asBitmap() {
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Integer i) {
        return (GlideRequest<Drawable>) super.load(i);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable Object o) {
        // Models such as ChannelItem, IBanner or ServiceItem are routed to the loaders that
        // MainGlideModel registers.
        return (GlideRequest<Drawable>) super.load(o);
    }

    @NonNull
    @CheckResult
    @Override
    public GlideRequest<Drawable> load(@Nullable String s) {
        return (GlideRequest<Drawable>) super.load(s);
    }
}
