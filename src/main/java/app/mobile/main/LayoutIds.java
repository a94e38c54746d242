package app.mobile.main;

import app.R;

/**
 * Layout resource ids: aliases of R (`= R.layout.x`), like app/res/ResourceIds.
 */
public final class LayoutIds {

    public static final int activity_smarttv_player = R.layout.activity_smarttv_player;

    private LayoutIds() {
    }
}
