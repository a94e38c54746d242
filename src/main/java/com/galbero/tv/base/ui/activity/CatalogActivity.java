/*
 * Opens a catalog screen that shows the universal selection list for one block. The static factory
 * stores the block key and the catalog type in the intent. On first creation, setupContent reads
 * both back and adds the list fragment to the catalog container.
 */
package com.galbero.tv.base.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockKey;

import app.core.StringResources;
import app.core.ViewIds;
import app.collections.ui.UniversalSelectionFragment;

public class CatalogActivity extends CatalogBaseActivity {

    private static final String TAG = LogUtil.tagFor(CatalogActivity.class);

    /**
     * Builds the shared catalog intent and adds the block key under "extraBlockKey". setupContent
     * reads the key back under that same name and hands it to the fragment.
     */
    private static Intent newIntentWithType(Context context, BlockKey blockKey,
                                            String type, String title, String searchParameter) {
        return createCatalogIntent(context, CatalogActivity.class, type, title, searchParameter)
                .putExtra("extraBlockKey", blockKey);
    }

    public static Intent newUniversalSelectionIntent(Context context, BlockKey blockKey,
                                                     String title, String searchParameter) {
        return newIntentWithType(context, blockKey, "CATALOG_TYPE_UNIVERSAL_SELECTION", title, searchParameter);
    }

    @Override
    protected void setupContent(Intent intent) {
        final BlockKey blockKey = intent.getParcelableExtra("extraBlockKey");
        final String catalogType = intent.getStringExtra("catalogType");
        LogUtil.logDebug(TAG, "setupCatalog catalogType: " + catalogType);
        // Only the universal selection type is handled here. Any other catalog type stops setup
        // with UnsupportedOperationException, so adding a type needs a new case.
        switch (catalogType) {
            case "CATALOG_TYPE_UNIVERSAL_SELECTION":
                String fragTag = getString(StringResources.frag_tag_universal_selections);
                UniversalSelectionFragment universalSelectionFragment = UniversalSelectionFragment.newInstance(blockKey);
                addFragmentToContainer(ViewIds.catalog_fragment_container, universalSelectionFragment, fragTag);
                break;
            default:
                throw new UnsupportedOperationException(" Unknown catalog type: " + catalogType);
        }
    }
}
