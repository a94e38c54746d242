/*
 * Gives app code typed access to Glide: the process-wide Glide instance, and request managers cast
 * to GlideRequests.
 */
package com.galbero.tv.base.util.loader;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;

/**
 * Static helper class for obtaining our own Glide object
 */
public final class GlideHelper {

    public static Glide getGlide(Context context) {
        return Glide.get(context);
    }

    public static GlideRequests withFragment(Fragment fragment) {
        // The cast throws ClassCastException unless Glide hands back a GlideRequests for this
        // fragment; the same holds for the activity below.
        return (GlideRequests) Glide.with(fragment);
    }

    public static GlideRequests withFragmentActivity(FragmentActivity activity) {
        return (GlideRequests) Glide.with(activity);
    }

}
