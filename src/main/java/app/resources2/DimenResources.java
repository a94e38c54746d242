package app.resources2;

import app.R;

/** dimen resources by name (aliases of R.dimen), as app/res/ResourceIds holds the ids. */
public final class DimenResources {
    public static final int horizontal_spacing_between_block_items = R.dimen.horizontal_spacing_between_block_items;

    private DimenResources() {
    }
}
