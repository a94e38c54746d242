package app.tv.client;

import app.R;

/**
 * Integer resource ids: aliases of R (`= R.integer.x`), like app/res/ResourceIds.
 */
public final class Integers {

    public static final int number_tv_catalog_columns_grid_group = R.integer.number_tv_catalog_columns_grid_group;

    private Integers() {
    }
}
