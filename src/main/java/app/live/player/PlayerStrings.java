package app.live.player;

import app.R;

/**
 * String resource ids of the players: aliases of R (`= R.string.x`), like app/res/ResourceIds.
 */
public final class PlayerStrings {

    public static final int ivi_player_recommended_films_caption = R.string.ivi_player_recommended_films_caption;

    private PlayerStrings() {
    }
}
