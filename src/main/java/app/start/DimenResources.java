package app.start;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenResources {

    public static final int zero_margin = R.dimen.zero_margin;

    private DimenResources() {
    }
}
