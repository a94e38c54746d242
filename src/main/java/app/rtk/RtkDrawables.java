package app.rtk;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class RtkDrawables {

    public static final int img_placeholder_rtk = R.drawable.img_placeholder_rtk;

    private RtkDrawables() {
    }
}
