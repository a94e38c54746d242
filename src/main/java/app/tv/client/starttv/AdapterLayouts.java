package app.tv.client.starttv;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class AdapterLayouts {

    public static final int adapter_serial_episode = R.layout.adapter_serial_episode;
    public static final int adapter_vod_item = R.layout.adapter_vod_item;

    private AdapterLayouts() {
    }
}
