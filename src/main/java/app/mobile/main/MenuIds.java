package app.mobile.main;

import app.R;

/**
 * Menu resource ids: aliases of R (`= R.menu.x`), like app/res/ResourceIds.
 */
public final class MenuIds {

    public static final int activity_player_main = R.menu.activity_player_main;

    private MenuIds() {
    }
}
