package app.tv.client;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class Layouts {

    public static final int fragment_epg = R.layout.fragment_epg;
    public static final int fragment_tv_catalog = R.layout.fragment_tv_catalog;

    private Layouts() {
    }
}
