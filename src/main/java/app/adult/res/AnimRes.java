package app.adult.res;

import app.R;

/**
 * Animation resource ids: aliases of R (`= R.anim.x`), like app/res/ResourceIds.
 */
public final class AnimRes {

    public static final int fade_in = R.anim.fade_in;

    private AnimRes() {
    }
}
