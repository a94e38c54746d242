package app.tv.client;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class Dimens {

    public static final int dimen_24dp = R.dimen.dimen_24dp;
    public static final int epg_channel_left_margin = R.dimen.epg_channel_left_margin;
    public static final int epg_channel_right_margin = R.dimen.epg_channel_right_margin;
    public static final int epg_channel_size = R.dimen.epg_channel_size;
    public static final int epg_channel_top_margin = R.dimen.epg_channel_top_margin;
    public static final int horizontal_spacing_between_block_items = R.dimen.horizontal_spacing_between_block_items;

    private Dimens() {
    }
}
