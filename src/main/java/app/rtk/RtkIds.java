package app.rtk;

import app.R;

/**
 * View id resource ids: aliases of R (`= R.id.x`), like app/res/ResourceIds.
 */
public final class RtkIds {

    public static final int placeholder_rtk = R.id.placeholder_rtk;

    private RtkIds() {
    }
}
