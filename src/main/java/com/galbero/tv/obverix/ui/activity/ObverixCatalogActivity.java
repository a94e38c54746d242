/*
 * Catalog screen for this provider. createIntent stores the catalog type and title through the
 * base helper and adds a show-channels flag. setupContent reads that flag back and adds a
 * CatalogFragment to the catalog container under this provider's fragment tag. Search is turned
 * off for every catalog type.
 */
package com.galbero.tv.obverix.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.base.ui.activity.CatalogBaseActivity;

import app.adult.res.StringResources;
import app.adult.res.ViewIds;
import app.catalog.obverix.CatalogFragment;

public class ObverixCatalogActivity extends CatalogBaseActivity {

    private void showCatalogFragment(boolean showChannels) {
        // The fragment always gets the same fixed catalog key. The catalogType passed to
        // createIntent is not used here; only showChannels reaches the fragment.
        addFragmentToContainer(ViewIds.catalog_fragment_container,
                CatalogFragment.newInstance("amediatekav2", showChannels),
                getString(StringResources.frag_tag_obverix));
    }

    /**
     * The catalog type goes under the key catalogTypeObverix, and showChannels under
     * extraShowChannels, which setupContent reads back.
     */
    public static Intent createIntent(Context context, String catalogType, boolean showChannels, String title) {
        return createCatalogIntent(context, ObverixCatalogActivity.class, "catalogTypeObverix",
                catalogType, title).putExtra("extraShowChannels", showChannels);
    }

    @Override
    protected void setupContent(Intent intent) {
        // An intent built without createIntent has no flag, so it defaults to false and channels
        // are hidden.
        boolean showChannels = intent.getBooleanExtra("extraShowChannels", false);
        showCatalogFragment(showChannels);
    }

    @Override
    protected boolean isSearchEnabled(String catalogType) {
        return false;
    }

}
