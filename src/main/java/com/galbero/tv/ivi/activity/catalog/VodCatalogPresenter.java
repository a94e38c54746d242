/*
 * Presenter that loads a catalog's vod items page by page, with optional filters.
 * LazyLoadManagerOld turns page numbers into index ranges. Each load is a Single run through
 * executeSingleWith, with a VodLoadCallback that updates the view. Once applyFilters has stored
 * filters, later page requests load filtered items. Without filters, selection mode decides
 * between section paging and block paging. destroy shows and hides the loading state, then reloads
 * the first page without filters.
 */
package com.galbero.tv.ivi.activity.catalog;

import android.content.Context;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.ivi.model.VodItem;
import com.google.common.base.Preconditions;
import app.presenter.base.BasePresenter;
import app.resources.IntegerValues;
import app.ui.catalog.CatalogPageListener;
import app.ui.catalog.CatalogView;
import app.ivi.data.IviService;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class VodCatalogPresenter extends BasePresenter implements CatalogPageListener<VodItem> {

    private final CatalogView<VodItem> view;
    private final BlockKey blockKey;
    private final LazyLoadManagerOld loadManager;
    private final IviService repository;
    /**
     * Null until applyFilters gets a non-empty list. After that the same list is cleared and
     * refilled in place, and the shown code never sets it back to null or leaves it empty.
     */
    private List<FilterItemImpl> filters;
    private final boolean  selectionMode;
    private final int sectionId;
    private final boolean autoLoad;

    public VodCatalogPresenter(IviService repository,
                               CatalogView<VodItem> view,
                               BlockKey blockKey,
                               Context context,
                               boolean selectionMode,
                               final int sectionId,
                               final boolean autoLoad) {
        Preconditions.checkNotNull(repository, "repository");
        Preconditions.checkNotNull(view, "view");
        // The page size comes from the same resource CollectionPager uses, and fixes the size of
        // every range the load manager returns.
        final int pageSize = context.getResources().getInteger(IntegerValues.catalog_number_items_one_page);
        this.loadManager = new LazyLoadManagerOld(pageSize);
        this.repository = repository;
        this.view = view;
        this.blockKey = blockKey;
        this.selectionMode = selectionMode;
        this.sectionId = sectionId;
        this.autoLoad = autoLoad;
    }

    @Override
    public void onPageRequested(int page) {
        LazyLoadManagerOld.PageRange indexes = loadManager.getRange(page);
        // Null or empty filters mean unfiltered loading.
        if (ListUtils.isNullOrEmpty(filters)) {
            executeSingleWith(loadPage(blockKey, indexes.index, indexes.end), new VodLoadCallback());
        } else {
            executeSingleWith(loadFilteredPage(blockKey, indexes.index, indexes.end, filters), new VodLoadCallback());
        }
    }

    private Single<List<VodItem>> loadPage(BlockKey blockKey, int index, int end) {
        // The repository call runs inside map, at subscription time. In selection mode it pages
        // within sectionId, which may be -1.
        return Single.just(blockKey).map(key -> selectionMode ?
                repository.loadVodItemsWithPaging(key, sectionId, index, end) :
                repository.loadVodItemsByBlockPage(key, index, end));
    }

    private Single<List<VodItem>> loadFilteredPage(BlockKey blockKey, int index, int end, List<FilterItemImpl> filters) {
        return Single.just(blockKey).map(key -> repository.loadFilteredVodItems(key, index, end, filters));
    }

    /**
     * true only hides the loading indicator. false calls destroy, which reloads the first page.
     */
    private void refreshOrLoad(boolean refresh) {
        if (refresh) {
            view.hideLoading();
        } else {
            destroy();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Nothing happens on resume unless the view reports it can load.
        if (view.canLoad()) {
            refreshOrLoad(autoLoad);
        }
    }

    public void onItemClicked(VodItem item) {
        view.showItem(item);
    }

    public void applyFilters(List<FilterItemImpl> filters) {
        // Null or empty filters are ignored, so this method can never clear filters that were set
        // earlier.
        if (ListUtils.isNullOrEmpty(filters)) return;
        if (view.canLoad()) {
            view.onRetryClicked();
        }
        view.reset();
        view.showLoading();
        view.hideLoading();
        // The caller's list is copied into this field rather than kept, so later changes to the
        // caller's list do not affect paging.
        if (this.filters == null) {
            this.filters = new ArrayList<>(filters.size());
        }
        if (!this.filters.isEmpty()) {
            this.filters.clear();
        }
        this.filters.addAll(filters);

        // The reset comes before taking the initial range, so filtered results start from the
        // first page again.
        loadManager.reset();

        LazyLoadManagerOld.PageRange indexes = loadManager.getInitialRange();
        executeSingleWith(loadFilteredPage(blockKey, indexes.index, indexes.end, this.filters), new VodLoadCallback());
    }

    @Override
    public void destroy() {
        view.showLoading();
        view.hideLoading();
        // Loads the first page without filters while any stored filters are kept, so later
        // onPageRequested calls still apply them.
        LazyLoadManagerOld.PageRange indexes = loadManager.getInitialRange();
        executeSingleWith(loadPage(blockKey, indexes.index, indexes.end), new VodLoadCallback());
    }

    private final class VodLoadCallback extends LoggingMaybeObserver<List<VodItem>> {

        @Override
        public void onSuccess(List<VodItem> vodItems) {
            view.showContent();
            // An empty result while the view can load ends with onRefreshed and adds no items.
            if (view.canLoad() && vodItems.isEmpty()) {
                view.onRefreshed();
                return;
            }
            if (view.canLoad()) {
                view.onRetryClicked();
            }
            view.showItems(vodItems);
        }

        @Override
        public void onError(Throwable throwable) {
            // The base class handles the error first. The view then leaves the loading state and,
            // if it can load, shows its empty state.
            super.onError(throwable);
            view.showContent();
            if (view.canLoad()) {
                view.showEmpty();
            }
        }
    }

}
