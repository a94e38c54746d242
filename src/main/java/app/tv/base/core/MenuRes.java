package app.tv.base.core;

import app.R;

/**
 * Menu resource ids: aliases of R (`= R.menu.x`), like app/res/ResourceIds.
 */
public final class MenuRes {

    public static final int activity_catalog = R.menu.activity_catalog;

    private MenuRes() {
    }
}
