/*
 * Opens the catalog screen for a chosen collection by starting the intent built from the block
 * key, the selection's id and title, and the activity's current search parameter.
 */
package ivi.catalog;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.ivi.activity.catalog.IviCatalogActivity;

import app.collections.SelectionCallback;

public class CatalogOpener implements SelectionCallback {

    @Override
    public void onSelected(BaseActivity baseActivity, BlockKey blockKey, UniversalSelection selection) {
        baseActivity.startActivity(IviCatalogActivity.createVodSelectionIntent(baseActivity, blockKey,
                Integer.valueOf(selection.getId()),
                selection.getTitle(), baseActivity.getSearchParameter()));
    }
}
