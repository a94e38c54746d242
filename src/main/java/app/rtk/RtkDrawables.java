package app.rtk;

import app.R;

/**
 * Drawable ids of the rtk channels' player: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class RtkDrawables {

    public static final int img_placeholder_rtk = R.drawable.img_placeholder_rtk;

    private RtkDrawables() {
    }
}
