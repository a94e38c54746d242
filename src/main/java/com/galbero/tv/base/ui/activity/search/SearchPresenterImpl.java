package com.galbero.tv.base.ui.activity.search;

import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.fragment.search.SearchPresenter;
import com.galbero.tv.base.ui.fragment.search.SearchView;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.presenter.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Runs a search query against the app's data store (all providers, or the type the screen was
 * opened with) and hands the results to the search view. A blank query clears the screen.
 */
public class SearchPresenterImpl extends BasePresenter implements SearchPresenter {

    private final SearchView view;
    private final AppDataStore dataStore;
    private final String type;
    private Disposable running;

    public SearchPresenterImpl(SearchView view, AppDataStore dataStore, String type) {
        this.view = view;
        this.dataStore = dataStore;
        this.type = type;
    }

    @Override
    public void onSearch(String search, boolean remote) {
        if (running != null) {
            running.dispose();
            running = null;
        }
        if (search == null || TextUtils.isEmpty(search.trim())) {
            view.hideLoading();
            view.hideEmpty();
            return;
        }
        view.showLoading();
        final String query = search.trim();
        running = executeObservable(Observable.fromCallable(() -> dataStore.search(query, type)),
                new LoggingObserver<List<SearchItem>>() {
                    @Override
                    public void onNext(List<SearchItem> items) {
                        super.onNext(items);
                        view.hideLoading();
                        if (items == null || items.isEmpty()) {
                            view.showEmpty();
                        } else {
                            view.showResults(items);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        view.hideLoading();
                        view.showEmpty();
                    }
                });
    }
}
