/*
 * Catalog presenter that fetches collections for one block key page by page from the ivi service
 * chosen by the key's app version. The page size comes from an integer resource.
 */
package com.galbero.tv.ivi.activity.catalog;

import android.content.Context;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.ivi.model.CollectionIvi;

import app.di.AppContainer;
import app.resources.IntegerValues;
import app.ui.catalog.CatalogPresenter;
import app.ui.catalog.CatalogView;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import io.reactivex.Observable;

import java.util.List;

public class CollectionPager extends CatalogPresenter<CollectionIvi> {

    private final BlockKey blockKey;
    private final IviService repository;

    public CollectionPager(CatalogView<CollectionIvi> view,
                           BlockKey blockKey,
                           Context context) {
        super(context, view);
        this.blockKey = blockKey;
        // blockKey must be non-null here, because its app version selects the service instance.
        repository = AppContainer.getRegistry().get(IviServiceFactory.class)
                .createService(blockKey.getIviAppVersion());
    }

    @Override
    protected int getPageSize(Context context) {
        return context.getResources().getInteger(IntegerValues.catalog_number_items_one_page);
    }

    /**
     * The service call sits inside map, so it runs when the observable is subscribed and not when
     * fetchPage is called. For example, offset 20 and pageSize 20 request items 20 to 39.
     */
    @Override
    protected Observable<List<CollectionIvi>> fetchPage(int position, int pageSize, int offset) {
        // Only the item range from..to (inclusive) reaches the service. position is not used.
        return Observable.just(blockKey)
                .map(blockKey -> repository.loadCollectionsByBlock(blockKey, offset, offset + pageSize - 1));
    }
}
