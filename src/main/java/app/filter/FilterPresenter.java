/*
 * Loads filter items from a Single that a subclass supplies, keeps the last result and forwards
 * each result to its FilterListener. resume reloads only while nothing non-empty is cached, so
 * pausing and resuming keeps earlier items, while refresh always starts a new load.
 */
package app.filter;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;

import app.presenter.base.BasePresenter;

import io.reactivex.Single;

import java.util.List;

public abstract class FilterPresenter extends BasePresenter {

    private List<FilterItemImpl> items;

    private final FilterListener<FilterItemImpl> listener;

    public FilterPresenter(FilterListener<FilterItemImpl> listener) {
        this.listener = listener;
    }

    private boolean hasItems() {
        return !ListUtils.isNullOrEmpty(items);
    }

    private void setItems(List<FilterItemImpl> items) {
        this.items = items;
        listener.onDataLoaded(items);
    }

    @Override
    public void resume() {
        super.resume();
        // A null or empty result counts as missing, so every resume after an empty load asks the
        // source again.
        if (!hasItems()) {
            refresh();
        }
    }

    public void refresh() {
        executeSingleWith(createSource(), new ActionMaybeObserver<>(this::setItems));
    }

    protected abstract Single<List<FilterItemImpl>> createSource();
}
