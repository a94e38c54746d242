package core;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutIds {

    public static final int adapter_channel = R.layout.adapter_channel;

    private LayoutIds() {
    }
}
