/*
 * Catalog view for StartVodItem lists, adding nothing to CatalogView.
 */
package app.start.data;

import com.galbero.tv.starttv.model.StartVodItem;

import app.ui.catalog.CatalogView;

public interface VodListListener extends CatalogView<StartVodItem> {

}
