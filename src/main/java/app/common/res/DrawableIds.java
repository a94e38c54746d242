package app.common.res;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class DrawableIds {

    public static final int ic_sad_smile = R.drawable.ic_sad_smile;
    public static final int ic_time = R.drawable.ic_time;

    private DrawableIds() {
    }
}
