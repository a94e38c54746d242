/*
 * Hosts a paged grid catalog: the layout is inflated, its recycler, loading indicator and error
 * view are looked up, and once the activity exists a subclass-supplied adapter and a vertical grid
 * are attached. A scroll listener on the grid forwards page requests to a presenter that is
 * rebuilt on every onStart. That presenter, a CatalogPresenter for example, calls the CatalogView
 * methods here to append items and to toggle the loading and empty views.
 */
package app.ui.catalog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.ui.view.listener.PagedScrollListener;
import com.galbero.tv.base.ui.view.spacing.GridSpacingDecoration;
import com.google.common.base.Preconditions;

import app.core.DimenRes;
import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;
import app.ui.fragments.MenuScreenFragment;

import java.util.List;

@Deprecated
public abstract class BaseCatalogFragment<T> extends MenuScreenFragment implements CatalogView<T> {

    private RecyclerView recyclerView;

    private View loadingIndicator;
    private View errorView;

    private BaseListAdapter<T> adapter;

    private CatalogPageListener<T> presenter;

    private PagedScrollListener scrollListener;

    @Override
    public void showItems(List<T> items) {
        // Items are appended, not replaced; before onActivityCreated the adapter is null and the
        // list is dropped.
        if (adapter != null) adapter.addItems(items);
    }

    @Override
    public boolean canLoad() {
        // True only while nothing is shown, which is when a presenter may run its first load or
        // show the empty view; an adapter holding 20 items returns false.
        return adapter == null || adapter.isEmpty();
    }

    @Override
    public void reset() {
        removeScrollListener();
        if (adapter != null) adapter.clear();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = createAdapter();
        // A null adapter fails here with a NullPointerException instead of later inside the
        // RecyclerView.
        Preconditions.checkNotNull(adapter, " Adapter must be not null ");

        // The same manager instance goes to the RecyclerView and to the scroll listener, so the
        // listener reads the positions the grid actually lays out.
        final GridLayoutManager layoutManager = createLayoutManager();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        addItemSpacing(recyclerView);

        scrollListener = new PagedScrollListener(layoutManager) {
            @Override public void onLoadMore(int currentPage) {
                // Pages requested before the first onStart find no presenter and are dropped.
                if (presenter != null) presenter.onPageRequested(currentPage);
            }
        };
        recyclerView.addOnScrollListener(scrollListener);

    }

    @Override
    public void onStart() {
        super.onStart();
        presenter = createPresenter();
    }

    @Override
    public void showEmpty() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        recyclerView = ((RecyclerView) view.findViewById(ViewIds.rv_catalog_container));
        loadingIndicator = view.findViewById(ViewIds.pb_loading_indicator);
        errorView = view.findViewById(ViewIds.view_base_error_root);
    }

    protected void addItemSpacing(RecyclerView recyclerView) {
        final int spanCount = getSpanCount();
        // Spacing applies only above two columns: with a span count of 4, an 8dp gap converted to
        // pixels and truncated to int is added; with 2 no decoration is added. Index 0 places it
        // ahead of other decorations.
        if (spanCount > 2) {
            int spacing = (int) getResources().getDimension(DimenRes.dimen_8dp);
            recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, spacing, false), 0);
        }
    }

    protected abstract int getSpanCount();

    protected abstract CatalogPageListener<T> createPresenter();

    protected abstract BaseListAdapter<T> createAdapter();

    @Override
    public void showContent() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRetryClicked() {

    }

    @Override
    public void onRefreshed() {

    }

    protected GridLayoutManager createLayoutManager() {
        return new GridLayoutManager(getActivity(), getSpanCount(), GridLayoutManager.VERTICAL, false);
    }

    protected void removeScrollListener() {
        if (scrollListener != null) scrollListener.reset();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_catalog_base, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Detaches the listener added in onActivityCreated; recyclerView still points at the view
        // being destroyed until the next onViewCreated reassigns it.
        recyclerView.removeOnScrollListener(scrollListener);
    }

    @Override
    public void hideLoading() {
        errorView.setVisibility(View.GONE);
    }

}
