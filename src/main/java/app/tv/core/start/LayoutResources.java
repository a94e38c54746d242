package app.tv.core.start;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutResources {

    public static final int fragment_starttv_vod_set = R.layout.fragment_starttv_vod_set;

    private LayoutResources() {
    }
}
