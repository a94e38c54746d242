/*
 * Base screen showing a ListView as a vertical grid, with the adapter, span count, load listener
 * and extra RecyclerView setup supplied by subclasses. When scrolling settles with the last
 * adapter position visible, it asks the load listener for the next page. appendItems and
 * clearItems go to the adapter, and the other view callbacks toggle the loading and error views.
 * The scroll listener is created in onViewCreated, attached again in onStart and removed in
 * onStop. The load listener is created in onCreate and replaced on each onResume.
 */
package app.ui.list;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.MenuScreenFragment;

import java.util.List;

public abstract class RecyclerListFragment<T> extends MenuScreenFragment implements ListView<T> {

    private BaseListAdapter<T> adapter;
    private LoadMoreListener<T> loadMoreListener;

    private RecyclerView recyclerView;
    private View loadingView;
    private View errorRoot;
    private GridLayoutManager layoutManager;
    private RecyclerView.OnScrollListener scrollListener;

    public BaseListAdapter<T> getAdapter() {
        return adapter;
    }

    protected abstract int getSpanCount();

    protected abstract BaseListAdapter<T> createAdapter();

    protected abstract LoadMoreListener<T> createLoadMoreListener();

    /**
     * Vertical, not reversed, with getSpanCount columns; subclasses may override it.
     */
    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), getSpanCount(), RecyclerView.VERTICAL, false);
    }

    protected abstract void configureRecyclerView(RecyclerView view);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(ViewIds.rv_catalog_container);
        loadingView = view.findViewById(ViewIds.pb_loading_indicator);
        errorRoot = view.findViewById(ViewIds.view_base_error_root);
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        layoutManager = createLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        configureRecyclerView(recyclerView);
        scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Checking only on idle means a fling asks for at most one page when it stops, not
                // one per scrolled frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    loadMoreIfAtEnd();
                }
            }
        };
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loadMoreListener = createLoadMoreListener();
    }

    private void loadMoreIfAtEnd() {
        // The adapter is null until onViewCreated has run.
        if (adapter == null) {
            return;
        }
        // Loads more only when layoutManager.findLastVisibleItemPosition() equals the last
        // position, which is 19 for 20 items.
        if (layoutManager.findLastVisibleItemPosition() == adapter.getItemCount() - 1) {
            this.loadMoreListener.loadNextPage();
        }
    }

    @Override
    public void appendItems(List<T> items) {
        if (adapter != null) {
            adapter.addItems(items);
        }
    }

    @Override
    public void clearItems() {
        if (adapter != null) {
            adapter.clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Replaced on each resume, so paging always goes to the listener createLoadMoreListener
        // returned most recently.
        loadMoreListener = createLoadMoreListener();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Removing before adding keeps a single registration when onStart follows onViewCreated,
        // which has already added it.
        recyclerView.removeOnScrollListener(scrollListener);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onStop() {
        super.onStop();
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty2() {
    }

    @Override
    public void showEmpty() {
        errorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        // Hides the error view; the loading indicator is hidden by showContent.
        errorRoot.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void onLoadStart() {

    }
}
