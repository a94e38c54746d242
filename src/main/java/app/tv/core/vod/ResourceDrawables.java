package app.tv.core.vod;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class ResourceDrawables {

    public static final int ico_arrow_down_green = R.drawable.ico_arrow_down_green;
    public static final int ico_arrow_up_green = R.drawable.ico_arrow_up_green;
    public static final int ico_fav_disabled = R.drawable.ico_fav_disabled;
    public static final int ico_fav_filled = R.drawable.ico_fav_filled;
    public static final int ico_fav_outline = R.drawable.ico_fav_outline;

    private ResourceDrawables() {
    }
}
