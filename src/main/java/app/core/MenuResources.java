package app.core;

import app.R;

/**
 * Menu resource ids: aliases of R (`= R.menu.x`), like app/res/ResourceIds.
 */
public final class MenuResources {

    public static final int activity_player_main = R.menu.activity_player_main;

    private MenuResources() {
    }
}
