/*
 * Opens a catalog screen holding one catalog fragment for a block. createIntent builds the base
 * catalog intent with a fixed catalog type and adds the block key; setupContent reads that key
 * back and adds the fragment to the container, so both must use the same extra name.
 */
package com.galbero.tv.ivi.activity.kinotvcatalog;

import android.content.Context;
import android.content.Intent;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.CatalogBaseActivity;

import app.resources.ResourceIds;
import app.resources.StringResources;
import app.bratafen.BratafenCatalogFragment;

public class BrataFenCatalogActivity extends CatalogBaseActivity {

	private void showCatalogFragment(BlockKey blockKey) {
		addFragmentToContainer(ResourceIds.catalog_fragment_container, BratafenCatalogFragment.newInstance(blockKey, null, null),
				getString(StringResources.frag_tag_bratafen));
	}

	@Override
	protected void setupContent(Intent intent) {
		BlockKey blockKey = intent.getParcelableExtra("extraBlockKey");
		showCatalogFragment(blockKey);
	}

	@Override
	protected boolean isSearchEnabled(String catalogType) {
		// Search is off for every catalog type passed in.
		return false;
	}

	public static Intent createIntent(Context context, BlockKey blockKey, String catalogTitle, String catalog) {
		String catalogType = "catalogTypeBratafen";
		return createCatalogIntent(context, BrataFenCatalogActivity.class, catalogType, catalogTitle, catalog)
				.putExtra("extraBlockKey", blockKey);
	}

}
