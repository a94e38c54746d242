package app.tv.client.start;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenResources {

    public static final int banners_view_pager_horizontal_padding = R.dimen.banners_view_pager_horizontal_padding;

    private DimenResources() {
    }
}
