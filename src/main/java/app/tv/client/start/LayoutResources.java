package app.tv.client.start;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutResources {

    public static final int adapter_banner = R.layout.adapter_banner;
    public static final int adapter_collections = R.layout.adapter_collections;
    public static final int adapter_tape_or_grid_block = R.layout.adapter_tape_or_grid_block;
    public static final int fragment_starttv_vod_set = R.layout.fragment_starttv_vod_set;

    private LayoutResources() {
    }
}
