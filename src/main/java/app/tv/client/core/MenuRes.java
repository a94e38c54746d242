package app.tv.client.core;

import app.R;

/**
 * Menu resource ids: aliases of R (`= R.menu.x`), like app/res/ResourceIds.
 */
public final class MenuRes {

    public static final int activity_main = R.menu.activity_main;
    public static final int auth_term_use = R.menu.auth_term_use;

    private MenuRes() {
    }
}
