package app.resources2;

import app.R;

/** bool resources by name (aliases of R.bool), as app/res/ResourceIds holds the ids. */
public final class BoolResources {
    public static final int isPhone = R.bool.isPhone;

    private BoolResources() {
    }
}
