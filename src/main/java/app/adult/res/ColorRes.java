package app.adult.res;

import app.R;

/**
 * Colour resource ids: aliases of R (`= R.color.x`), like app/res/ResourceIds.
 */
public final class ColorRes {

    public static final int common_blue = R.color.common_blue;
    public static final int vod_placeholder_background = R.color.vod_placeholder_background;

    private ColorRes() {
    }
}
