package app.vod.resources;

import app.R;

/**
 * Colour resource ids: aliases of R (`= R.color.x`), like app/res/ResourceIds.
 */
public final class ResourceColors {

    public static final int vod_placeholder_background = R.color.vod_placeholder_background;

    private ResourceColors() {
    }
}
