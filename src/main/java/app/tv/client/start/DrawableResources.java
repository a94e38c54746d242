package app.tv.client.start;

import app.R;

/**
 * Drawable resource ids: aliases of R (`= R.drawable.x`), like app/res/ResourceIds.
 */
public final class DrawableResources {

    public static final int ic_more = R.drawable.ic_more;

    private DrawableResources() {
    }
}
