package app.resources;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class DrawableIds {

    public static final int ic_episodes = R.drawable.ic_episodes;
    public static final int ic_recommend = R.drawable.ic_recommend;
    public static final int ico_arrow_down_green = R.drawable.ico_arrow_down_green;
    public static final int ico_arrow_up_green = R.drawable.ico_arrow_up_green;
    public static final int ico_smart_tv_activated = R.drawable.ico_smart_tv_activated;
    public static final int ico_smart_tv_disabled = R.drawable.ico_smart_tv_disabled;
    public static final int ico_smart_tv_normal = R.drawable.ico_smart_tv_normal;

    private DrawableIds() {
    }
}
