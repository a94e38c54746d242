package app.tv.modules.obverix;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class ObverixDimens {

    public static final int zero_margin = R.dimen.zero_margin;

    private ObverixDimens() {
    }
}
