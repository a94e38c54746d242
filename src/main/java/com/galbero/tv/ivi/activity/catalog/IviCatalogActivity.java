/*
 * Activity that hosts one of three catalog fragments, chosen from the catalog type in its launch
 * intent. The static factories build intents that carry the type, title, subtitle and block key,
 * plus a section id for the selection type. setupContent reads these extras back and adds the
 * matching fragment to the catalog container. The type strings and extra names used by the
 * factories must match the ones read in setupContent, or the activity throws or gets defaults.
 */
package com.galbero.tv.ivi.activity.catalog;

import android.content.Context;
import android.content.Intent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.CatalogBaseActivity;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.ivi.util.IviTrackingHelper;
import app.resources.ResourceIds;
import app.resources.StringResources;

public class IviCatalogActivity extends CatalogBaseActivity {

    private static final String LOG_TAG = LogUtil.tagFor(IviCatalogActivity.class);

    /**
     * Sends the collection tracking event with this screen's name, then shows the vod fragment in
     * selection mode, limited to the given section.
     */
    private void showVodSelectionCatalog(final BlockKey blockKey, final int sectionId) {
        IviTrackingHelper.logCollection(this, getScreenName());
        addFragmentToContainer(ResourceIds.catalog_fragment_container,
                VodCatalogFragment.newSelectionInstance(blockKey, sectionId),
                getString(StringResources.frag_tag_vod_catalog));
    }

    public static Intent createCollectionsIntent(final Context context,
                                                 final BlockKey blockKey,
                                                 final String title,
                                                 final String subtitle) {
        // The type string must match a case in setupContent; any other value makes it throw.
        return createCatalogIntent(context, blockKey, "catalogTypeCollections", title, subtitle);
    }

    public static Intent createVodIntent(final Context context,
                                 final BlockKey blockKey,
                                 final String title,
                                 final String subtitle) {
        return createCatalogIntent(context, blockKey, "catalogTypeVod", title, subtitle);
    }


    private static Intent createCatalogIntent(final Context context,
                                              final BlockKey blockKey,
                                              final String catalogType,
                                              final String title,
                                              final String subtitle) {
        // The block key is stored under the same extra name that setupContent reads back with
        // getParcelableExtra.
        return CatalogBaseActivity.createCatalogIntent(context, IviCatalogActivity.class, catalogType,
                title, subtitle)
                .putExtra("extraBlockKey", blockKey);
    }

    public static Intent createVodSelectionIntent(final Context context,
                                                  final BlockKey blockKey,
                                                  final int sectionId,
                                                  final String title,
                                                  final String subtitle) {
        return createCatalogIntent(context, blockKey, "catalogTypeVodSelection", title, subtitle)
                .putExtra("extraSectionId", sectionId);
    }

    public static Intent createDefaultVodSelectionIntent(final Context context,
                                                         final BlockKey blockKey,
                                                  final String title,
                                                  final String subtitle) {
        // Uses -1, the same default setupContent gives when the extra is missing, so a default
        // selection and an absent section id look alike downstream.
        return createVodSelectionIntent(context, blockKey, -1, title, subtitle);
    }

    @Override
    protected void setupContent(Intent intent) {
        // A null intent fails at once with IllegalArgumentException, before any extra is read.
        if (intent == null) {
            throw new IllegalArgumentException("Intent can't be null");
        }
        final BlockKey blockKey = intent.getParcelableExtra("extraBlockKey");
        final String catalogType = intent.getStringExtra("catalogType");
        BradburyLogger.logDebug(LOG_TAG, "setupCatalog catalogType: " + catalogType);
        // Switching on a null string throws NullPointerException, so an intent without a catalog
        // type fails here, while an unknown non-null type reaches the default branch.
        switch (catalogType) {
            case "catalogTypeVod": {
                addFragmentToContainer(ResourceIds.catalog_fragment_container, VodCatalogFragment.newInstance(blockKey), getString(StringResources.frag_tag_vod_catalog));
                break;
            }
            case "catalogTypeCollections": {
                addFragmentToContainer(ResourceIds.catalog_fragment_container, CollectionCatalogFragment.newInstance(blockKey), getString(StringResources.frag_tag_collections));
                break;
            }
            case "catalogTypeVodSelection": {
                // A missing section id becomes -1, which the selection fragment also uses as its
                // own default.
                final int sectionId = intent.getIntExtra("extraSectionId", -1);
                showVodSelectionCatalog(blockKey, sectionId);
                break;
            }
            default:{
                // Any type other than the three cases throws, so a new catalog type needs both a
                // factory method and a case here.
                throw new UnsupportedOperationException(" Unknown catalog type: " + catalogType);
            }
        }
    }

}
