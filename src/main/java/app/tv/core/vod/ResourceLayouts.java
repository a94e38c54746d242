package app.tv.core.vod;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class ResourceLayouts {

    public static final int detail_serial_season_block = R.layout.detail_serial_season_block;
    public static final int fragment_starttv_video_detail = R.layout.fragment_starttv_video_detail;

    private ResourceLayouts() {
    }
}
