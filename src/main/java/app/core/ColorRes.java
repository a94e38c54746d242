package app.core;

import app.R;

/**
 * Colour resource ids: aliases of R (`= R.color.x`), like app/res/ResourceIds.
 */
public final class ColorRes {

    public static final int common_secondary_text = R.color.common_secondary_text;
    public static final int common_text = R.color.common_text;
    public static final int gray_button = R.color.gray_button;
    public static final int snackbar_background = R.color.snackbar_background;
    public static final int snackbar_green = R.color.snackbar_green;
    public static final int snackbar_red = R.color.snackbar_red;
    public static final int transparent = R.color.transparent;
    public static final int transparent20 = R.color.transparent20;

    private ColorRes() {
    }
}
