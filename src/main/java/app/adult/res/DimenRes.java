package app.adult.res;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenRes {

    public static final int zero_margin = R.dimen.zero_margin;

    private DimenRes() {
    }
}
