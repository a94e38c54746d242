package app.resources2;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class Dimens {

    public static final int dimen_16dp = R.dimen.dimen_16dp;
    public static final int player_next_channel_height = R.dimen.player_next_channel_height;
    public static final int player_next_channel_width = R.dimen.player_next_channel_width;

    private Dimens() {
    }
}
