package app.tv.core.vod;

import app.R;

/**
 * Animation resource ids: aliases of R (`= R.anim.x`), like app/res/ResourceIds.
 */
public final class ResourceAnimations {

    public static final int fade_in = R.anim.fade_in;
    public static final int fade_out = R.anim.fade_out;

    private ResourceAnimations() {
    }
}
