package app.resources2;

import app.R;

/** color resources by name (aliases of R.color), as app/res/ResourceIds holds the ids. */
public final class ColorResources {
    public static final int common_blue = R.color.common_blue;
    public static final int vod_placeholder_background = R.color.vod_placeholder_background;

    private ColorResources() {
    }
}
