package app.resources;

import app.R;

/**
 * Menu resource ids: aliases of R (`= R.menu.x`), like app/res/ResourceIds.
 */
public final class MenuIds {

    public static final int activity_catalog = R.menu.activity_catalog;
    public static final int activity_ivi_player = R.menu.activity_ivi_player;

    private MenuIds() {
    }
}
