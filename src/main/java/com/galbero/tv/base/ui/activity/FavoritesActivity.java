/*
 * Opens a catalog screen with the type "favorites" that shows the favorites fragment in the
 * catalog container.
 */
package com.galbero.tv.base.ui.activity;

import android.content.Context;
import android.content.Intent;

import app.core.StringResources;
import app.core.ViewIds;
import app.favorites.FavoritesFragment;

public class FavoritesActivity extends CatalogBaseActivity {

    /**
     * Sent as the catalog type for every favorites intent; it is static but not final.
     */
    private static String catalogType = "favorites";

    public static Intent newIntent(Context context, String title, String searchParameter) {
        return createCatalogIntent(context, FavoritesActivity.class, catalogType, title, searchParameter);
    }

    @Override
    protected void setupContent(Intent intent) {
        final String tag = getString(StringResources.frag_tag_favorite);
        FavoritesFragment fragment = FavoritesFragment.newInstance();
        addFragmentToContainer(ViewIds.catalog_fragment_container, fragment, tag);
    }
}
