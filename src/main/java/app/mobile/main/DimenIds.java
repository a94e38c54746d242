package app.mobile.main;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenIds {

    public static final int dimen_8dp = R.dimen.dimen_8dp;

    private DimenIds() {
    }
}
