package app.resources;

import app.R;

/**
 * Colour resource ids: aliases of R (`= R.color.x`), like app/res/ResourceIds.
 */
public final class ColorRes {

    public static final int common_blue = R.color.common_blue;

    private ColorRes() {
    }
}
