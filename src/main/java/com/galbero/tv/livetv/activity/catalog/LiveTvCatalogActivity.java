/*
 * Opens a live-TV catalog screen. newIntent packs a block key into a catalog intent. When the
 * activity gets that intent, setupContent checks it and places a catalog fragment for that block
 * into the container.
 */
package com.galbero.tv.livetv.activity.catalog;

import android.content.Context;
import android.content.Intent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.CatalogBaseActivity;
import com.galbero.tv.base.util.BradburyLogger;

import app.resources2.IdResources;
import app.resources2.StringIds;
import app.guide2.TvCatalogFragment;

public class LiveTvCatalogActivity extends CatalogBaseActivity {

    private static final String LOG_TAG = LogUtil.tagFor(LiveTvCatalogActivity.class);

    /**
     * The catalog type passed here must match the constant that setupContent checks. The block key
     * must be non-null, or setupContent throws.
     */
    public static Intent newIntent(Context context, String screenName, BlockKey blockKey, String pingId) {
        Intent intent = CatalogBaseActivity.createCatalogIntent(context, LiveTvCatalogActivity.class, "catalogTypeLive", screenName, pingId);
        intent.putExtra("block_key", blockKey);
        return intent;
    }

    @Override
    protected void setupContent(Intent intent) {
        if (intent == null) {
            throw new IllegalArgumentException("Intent can't be null");
        }
        final String catalogType = intent.getStringExtra("catalogType");
        BradburyLogger.logDebug(LOG_TAG, "setupCatalog catalogType: " + catalogType);
        if (!"catalogTypeLive".equals(catalogType)) {
            throw new UnsupportedOperationException(" Unknown catalog type: " + catalogType);
        }
        // Read under the same "block_key" name that newIntent writes, so an intent built without
        // that extra ends here with an exception.
        BlockKey blockKey = intent.getParcelableExtra("block_key");
        if (blockKey == null) {
            throw new IllegalArgumentException("blockKey can not be null");
        }
        addFragmentToContainer(IdResources.catalog_fragment_container, TvCatalogFragment.newInstanceForBlock(blockKey, null), getString(StringIds.frag_tag_live_catalog));

    }
}
