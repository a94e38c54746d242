package app.vod.resources;

import app.R;

/**
 * Boolean resource ids: aliases of R (`= R.bool.x`), like app/res/ResourceIds.
 */
public final class ResourceBooleans {

    public static final int isPhone = R.bool.isPhone;

    private ResourceBooleans() {
    }
}
