package com.galbero.tv.base.util.loader;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.g_2;
import com.bumptech.glide.load.b;
import com.bumptech.glide.load.engine.j_2;
import com.bumptech.glide.load.h_2;
import com.bumptech.glide.load.m;
import com.bumptech.glide.load.resource.bitmap.k;
import com.bumptech.glide.q.a;
import com.bumptech.glide.q.f_2;

/**
 * Request options whose chained calls return this type.
 */
public final class GlideRequestOptions extends f_2 implements Cloneable {
    /**
     * Every override here calls the superclass and casts the result. The cast fails with
     * ClassCastException if the superclass returns an object that is not a GlideRequestOptions.
     */
    @Override
    public GlideRequestOptions i(j_2 cacheStrategy) {
        return (GlideRequestOptions) super.i(cacheStrategy);
    }

    @Override
    public GlideRequestOptions j() {
        return (GlideRequestOptions) super.j();
    }

    @Override
    public GlideRequestOptions k(k downsampleStrategy) {
        return (GlideRequestOptions) super.k(downsampleStrategy);
    }

    @Override
    public GlideRequestOptions l(int resourceId) {
        return (GlideRequestOptions) super.l(resourceId);
    }

    @Override
    public GlideRequestOptions n(Drawable drawable) {
        return (GlideRequestOptions) super.n(drawable);
    }

    @Override
    public GlideRequestOptions o() {
        return (GlideRequestOptions) super.o();
    }

    @Override
    public GlideRequestOptions p(b format) {
        return (GlideRequestOptions) super.p(format);
    }

    /**
     * This ignores the superclass result and returns this instance, so the chain stays on this
     * object whatever super.V() returns.
     */
    @Override
    public GlideRequestOptions V() {
        super.V();
        return (GlideRequestOptions) this;
    }

    @Override
    public GlideRequestOptions W() {
        return (GlideRequestOptions) super.W();
    }

    @Override
    public GlideRequestOptions X() {
        return (GlideRequestOptions) super.X();
    }

    @Override
    public GlideRequestOptions Y() {
        return (GlideRequestOptions) super.Y();
    }

    @Override
    public GlideRequestOptions b0(int width, int height) {
        return (GlideRequestOptions) super.b0(width, height);
    }

    @Override
    public GlideRequestOptions c0(int resourceId) {
        return (GlideRequestOptions) super.c0(resourceId);
    }

    @Override
    public GlideRequestOptions d0(g_2 priority) {
        return (GlideRequestOptions) super.d0(priority);
    }

    /**
     * The value's type is tied to the option's type parameter, so a mismatched pair does not
     * compile.
     */
    @Override
    public <Y> GlideRequestOptions i0(h_2<Y> option, Y value) {
        return (GlideRequestOptions) super.i0(option, value);
    }

    @Override
    public GlideRequestOptions j0(com.bumptech.glide.load.f_2 key) {
        return (GlideRequestOptions) super.j0(key);
    }

    @Override
    public GlideRequestOptions k0(float multiplier) {
        return (GlideRequestOptions) super.k0(multiplier);
    }

    @Override
    public GlideRequestOptions l0(boolean skip) {
        return (GlideRequestOptions) super.l0(skip);
    }

    @Override
    public GlideRequestOptions m0(m<Bitmap> transformation) {
        return (GlideRequestOptions) super.m0(transformation);
    }

    @Override
    @Deprecated
    @SafeVarargs
    public final GlideRequestOptions q0(m<Bitmap>... transformations) {
        return (GlideRequestOptions) super.q0(transformations);
    }

    @Override
    public GlideRequestOptions r0(boolean flag) {
        return (GlideRequestOptions) super.r0(flag);
    }

    @Override
    public GlideRequestOptions a(a<?> options) {
        return (GlideRequestOptions) super.a(options);
    }

    @Override
    public GlideRequestOptions b() {
        return (GlideRequestOptions) super.b();
    }

    @Override
    public GlideRequestOptions c() {
        return (GlideRequestOptions) super.c();
    }

    /**
     * The cast holds only while super.clone() keeps the runtime class, as Object.clone does.
     */
    @Override
    public GlideRequestOptions clone() {
        return (GlideRequestOptions) super.clone();
    }

    @Override
    public GlideRequestOptions h(Class<?> resourceClass) {
        return (GlideRequestOptions) super.h(resourceClass);
    }
}
