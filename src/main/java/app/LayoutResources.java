package app;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutResources {

    public static final int adapter_epg_channel = R.layout.adapter_epg_channel;
    public static final int adapter_fake_header = R.layout.adapter_fake_header;
    public static final int adapter_header_epg = R.layout.adapter_header_epg;
    public static final int adapter_live_channel_item = R.layout.adapter_live_channel_item;
    public static final int adapter_tv_catalog = R.layout.adapter_tv_catalog;

    private LayoutResources() {
    }
}
