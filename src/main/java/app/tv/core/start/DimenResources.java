package app.tv.core.start;

import app.R;

/**
 * Dimension resource ids: aliases of R (`= R.dimen.x`), like app/res/ResourceIds.
 */
public final class DimenResources {

    public static final int horizontal_spacing_between_block_items = R.dimen.horizontal_spacing_between_block_items;

    private DimenResources() {
    }
}
