/*
 * Loads a list page by page for a ListView. loadNextPage takes a snapshot from PageTracker, runs
 * the subclass request, records the items in the pager and then appends them or shows an empty
 * state. A loadTask that is non-null and not disposed marks a page in flight and blocks
 * overlapping loads. resume reloads when nothing has been loaded, reload resets the pager and view
 * and fetches the first page, and pause drops the task reference.
 */
package app.ui.list;

import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.google.common.base.Preconditions;

import app.fragment.util.PageTracker;
import app.presenter.base.BasePresenter;

import io.reactivex.Single;

import java.util.List;

public abstract class ListPresenter<T> extends BasePresenter implements LoadMoreListener<T> {

    private final PageTracker pager;
    protected ListView<T> view;
    private io.reactivex.disposables.Disposable loadTask;

    public ListPresenter(ListView<T> view) {
        Preconditions.checkNotNull(view, "view");
        this.view = view;
        // getPageSize runs inside this superclass constructor, so its result must not depend on
        // subclass fields set later.
        int pageSize = getPageSize();
        this.pager = new PageTracker(pageSize);
    }

    protected abstract int getPageSize();

    protected abstract Single<List<T>> createRequest(PageTracker.PageSnapshot snapshot);

    protected abstract boolean canLoadMore();

    private boolean isPagingEmpty() {
        // True while the pager count is zero or less, as right after reset.
        return pager.getCount() <= 0;
    }

    private boolean isLoading() {
        return loadTask != null && !loadTask.isDisposed();
    }


    @Override
    public void loadNextPage() {
        // Stops when the subclass forbids loading or the pager says no pages remain.
        if (!canLoadMore() || pager.isExhausted()) {
            return;
        }
        // do not start if another loading didn't complete yet
        if (isLoading()) {
            return;
        }
        PageTracker.PageSnapshot request = pager.createSnapshot();
        loadTask = executeSingleWith(createRequest(request), new ActionMaybeObserver<>(
                items -> {
                    loadTask = null;
                    pager.onItemsLoaded(items);
                    view.showContent();
                    // An empty page while the pager count is at most 1 goes to showEmpty2 and not
                    // appendItems; any other page, even an empty later one, is appended.
                    if (items.isEmpty() && pager.getCount() <= 1) {
                        view.showEmpty2();
                    } else {
                        view.appendItems(items);
                    }
                },
                throwable -> {
                    loadTask = null;
                    view.showContent();
                    // A failure shows the empty state only when nothing has been loaded, and items
                    // already shown stay.
                    if (isPagingEmpty()) {
                        view.showEmpty();
                    }
                }
        ));
    }

    @Override
    public void resume() {
        super.resume();
        if (isPagingEmpty() && canLoadMore()) {
            reload();
        }
    }

    /**
     * The order matters: the pager is reset and any running load is disposed and forgotten, so
     * isLoading is false and the final loadNextPage is not skipped.
     */
    protected void reload() {
        if (!canLoadMore()) {
            return;
        }
        pager.reset();
        if (isLoading()) {
            loadTask.dispose();
        }
        loadTask = null;
        view.clearItems();
        view.hideLoading();
        view.showLoading();
        view.onLoadStart();
        loadNextPage();
    }

    @Override
    public void pause() {
        super.pause();
        // Only the reference is dropped, so after resume isLoading is false and a new load can
        // start.
        loadTask = null;
    }
}
