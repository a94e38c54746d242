package app.tv.base.core;

import app.R;

/**
 * Integer resource ids: aliases of R (`= R.integer.x`), like app/res/ResourceIds.
 */
public final class IntegerRes {

    public static final int animation_duration_medium = R.integer.animation_duration_medium;
    public static final int animation_duration_short = R.integer.animation_duration_short;

    private IntegerRes() {
    }
}
