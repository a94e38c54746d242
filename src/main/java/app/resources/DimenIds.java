package app.resources;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenIds {

    public static final int banners_view_pager_horizontal_padding = R.dimen.banners_view_pager_horizontal_padding;
    public static final int dimen_8dp = R.dimen.dimen_8dp;
    public static final int rate_close_button_top_margin = R.dimen.rate_close_button_top_margin;

    private DimenIds() {
    }
}
