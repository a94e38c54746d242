package app.vod.resources;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class ResourceLayouts {

    public static final int adapter_fake_header = R.layout.adapter_fake_header;
    public static final int adapter_vod = R.layout.adapter_vod;

    private ResourceLayouts() {
    }
}
