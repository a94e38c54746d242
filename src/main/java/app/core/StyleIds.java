package app.core;

import app.R;

/**
 * Style resource ids: aliases of R (`= R.style.x`), like app/res/ResourceIds.
 */
public final class StyleIds {

    public static final int AlertDialog = R.style.AlertDialog;
    public static final int AppTheme_NoActionBar = R.style.AppTheme_NoActionBar;

    private StyleIds() {
    }
}
