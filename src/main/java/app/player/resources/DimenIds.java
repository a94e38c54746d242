package app.player.resources;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenIds {

    public static final int ivi_player_play_button_size = R.dimen.ivi_player_play_button_size;

    private DimenIds() {
    }
}
