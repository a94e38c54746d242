/*
 * Drives paged loading for a CatalogView: on resume it fetches the initial page while the view is
 * still empty, and page numbers from the view's scroll handling become page, limit and offset
 * through a LazyLoadManagerOld sized by getPageSize. Every fetch reports to a PageSubscriber,
 * which hides the loader, appends items, or shows the empty view when nothing has been loaded.
 */
package app.ui.catalog;

import android.content.Context;

import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;

import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

import java.util.List;

@Deprecated
public abstract class CatalogPresenter<T> extends BasePresenter implements CatalogPageListener<T> {

    private LazyLoadManagerOld lazyLoadManager;
    protected CatalogView<T> view;

    public CatalogPresenter(Context context, CatalogView<T> view) {
        Preconditions.checkNotNull(view, "view");
        this.view = view;

        // getPageSize runs inside this constructor, before any subclass field initialisers, so it
        // can rely only on the context.
        final int pageSize = getPageSize(context);
        lazyLoadManager = new LazyLoadManagerOld(pageSize);
    }

    protected abstract Observable<List<T>> fetchPage(int page, int limit, int offset);

    protected abstract int getPageSize(Context context);

    @Override
    public void onPageRequested(int currentPage) {
        if (isPagingEnabled()) {
            LazyLoadManagerOld.Page pageInfo = lazyLoadManager.getPage(currentPage);
            executeObservable(fetchPage(pageInfo.page, pageInfo.limit, pageInfo.offset), new PageSubscriber());
        }
    }

    @Override
    public void resume() {
        super.resume();
        loadNextPage();
    }

    protected void loadNextPage() {
        // Skipped once the view holds items, so resuming a screen that already has content does
        // not reload the first page.
        if (view.canLoad() && isPagingEnabled()) {
            view.showLoading();
            view.hideLoading();
            LazyLoadManagerOld.Page pageInfo = lazyLoadManager.getInitialPage();
            executeObservable(fetchPage(pageInfo.page, pageInfo.limit, pageInfo.offset), new PageSubscriber());
        }
    }

    /**
     * Subclasses may return false to stop both the initial load and scroll-driven pages.
     */
    protected boolean isPagingEnabled() {
        return true;
    }

    public void addItem(T item) {
        view.showItem(item);
    }

    private class PageSubscriber extends LoggingObserver<List<T>> {
        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showContent();
            // An error on a later page keeps what is already shown; the empty view appears only
            // when nothing was loaded.
            if (view.canLoad()) {
                view.showEmpty();
            }
        }

        @Override
        public void onNext(List<T> items) {
            super.onNext(items);
            view.showContent();

            // A null or empty result while 40 items are already shown only hides the loader; the
            // empty view needs an empty catalog.
            if (ListUtils.isNullOrEmpty(items)) {
                 if (view.canLoad()){
                     view.showEmpty();
                 }
            } else {
                view.showItems(items);
            }
        }
    }
}
