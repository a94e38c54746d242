package app;

import app.R;

/**
 * Colour resource ids: aliases of R (`= R.color.x`), like app/res/ResourceIds.
 */
public final class ColorResources {

    public static final int common_blue = R.color.common_blue;
    public static final int epg_item_background = R.color.epg_item_background;

    private ColorResources() {
    }
}
