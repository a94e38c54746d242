/*
 * Loads the selections of one block for the catalog screen. Page 1 fetches the block from the
 * repository and hands it to the view on the main thread. It then loads that block's selections on
 * the io scheduler. Every other page is an empty list, so the whole collection arrives as a single
 * page.
 */
package app.collections.ui;

import android.content.Context;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;

import app.di.AppContainer;
import app.ui.catalog.CatalogPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class UniversalSelectionPresenter extends CatalogPresenter<UniversalSelection> implements
        UniversalSelectionListView {

    private BlockKey blockKey;
    private UniversalSelectionCallbacks view;
    private AppDataStore repository;

    UniversalSelectionPresenter(Context context, UniversalSelectionCallbacks view,
                                BlockKey blockKey) {
        super(context, view);
        this.view = view;
        this.blockKey = blockKey;
        // The repository is looked up once from the app registry and reused for every fetch.
        this.repository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    @Override
    protected int getPageSize(Context context) {
        return 0;
    }

    @Override
    protected Observable<List<UniversalSelection>> fetchPage(int page, int pageSize, int offset) {
        // The cast fails the stream with ClassCastException if the block is not a
        // MultiproviderSelectionsBlock. setBlock runs before getSelections, so the fragment has
        // the block before any item can be shown.
        if (page == 1)
            return Single.just(blockKey)
                    .map(repository::getBlock)

                    .cast(MultiproviderSelectionsBlock.class)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnSuccess(desUniversalSelectionBlock -> view.setBlock(desUniversalSelectionBlock))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(repository::getSelections)
                    .toObservable();
        else
            return Observable.just(Collections.emptyList());
    }
}
