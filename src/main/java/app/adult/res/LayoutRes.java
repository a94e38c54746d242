package app.adult.res;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutRes {

    public static final int activity_obverix_video_detail = R.layout.activity_obverix_video_detail;
    public static final int adapter_catalog_channels_block = R.layout.adapter_catalog_channels_block;
    public static final int adapter_serial_episode = R.layout.adapter_serial_episode;
    public static final int adapter_title = R.layout.adapter_title;
    public static final int adapter_vod_item = R.layout.adapter_vod_item;
    public static final int fragment_obverix_catalog = R.layout.fragment_obverix_catalog;

    private LayoutRes() {
    }
}
