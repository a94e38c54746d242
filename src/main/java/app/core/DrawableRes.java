package app.core;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class DrawableRes {

    public static final int background_tap_to_scroll_left = R.drawable.background_tap_to_scroll_left;
    public static final int background_tap_to_scroll_right = R.drawable.background_tap_to_scroll_right;
    public static final int ic_close = R.drawable.ic_close;
    public static final int ic_episodes = R.drawable.ic_episodes;
    public static final int ic_menu = R.drawable.ic_menu;
    public static final int ic_more = R.drawable.ic_more;
    public static final int ic_notification = R.drawable.ic_notification;
    public static final int ic_recommend = R.drawable.ic_recommend;
    public static final int ico_arrow_down_green = R.drawable.ico_arrow_down_green;
    public static final int ico_arrow_up_green = R.drawable.ico_arrow_up_green;
    public static final int ico_back = R.drawable.ico_back;
    public static final int ico_back_white = R.drawable.ico_back_white;
    public static final int ico_smart_tv_activated = R.drawable.ico_smart_tv_activated;
    public static final int ico_smart_tv_disabled = R.drawable.ico_smart_tv_disabled;
    public static final int ico_smart_tv_normal = R.drawable.ico_smart_tv_normal;
    public static final int img_18plus = R.drawable.img_18plus;
    public static final int img_fail = R.drawable.img_fail;
    public static final int img_smart_tv = R.drawable.img_smart_tv;
    public static final int img_tv = R.drawable.img_tv;
    public static final int img_video = R.drawable.img_video;
    public static final int loader = R.drawable.loader;

    private DrawableRes() {
    }
}
