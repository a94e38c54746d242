/*
 * Extends the catalog view for UniversalSelection items with a setter through which the loaded
 * block is handed back.
 */
package app.collections.ui;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockAbstract;

import app.ui.catalog.CatalogView;

public interface UniversalSelectionCallbacks extends CatalogView<UniversalSelection> {
    void setBlock(BlockAbstract block);
}
