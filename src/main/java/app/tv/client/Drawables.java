package app.tv.client;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class Drawables {

    public static final int ico_back = R.drawable.ico_back;

    private Drawables() {
    }
}
