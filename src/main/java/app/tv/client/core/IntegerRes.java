package app.tv.client.core;

import app.R;

/**
 * Integer resource ids: aliases of R (`= R.integer.x`), like app/res/ResourceIds.
 */
public final class IntegerRes {

    public static final int animation_duration_short = R.integer.animation_duration_short;

    private IntegerRes() {
    }
}
