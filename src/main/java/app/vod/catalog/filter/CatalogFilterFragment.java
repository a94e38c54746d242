/*
 * Shows a VOD catalog with a row of filters above the list, using two presenters: the inherited
 * catalog presenter built in createVodCatalogPresenter, and presenter12, which builds the filter
 * items and keeps category and genre in agreement. In onCreate the title is read; in
 * onActivityCreated the host listener is attached, then presenter12 is created and started.
 * presenter12 answers through setFilters, which fills the adapter and may pick the first item. It
 * also answers through appendFilters, which passes the computed list to the catalog presenter.
 * Taps in the adapter go to the host activity with the current category ids, and the app bar
 * offset sets the top padding of the overlays.
 */
package app.vod.catalog.filter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.ivi.activity.catalog.VodCatalogFragment;
import com.galbero.tv.ivi.activity.catalog.VodCatalogPresenter;
import com.galbero.tv.ivi.util.FilterUtils;
import com.google.android.material.appbar.AppBarLayout;

import app.di.AppContainer;
import app.presenter.FilterListener;
import app.ui.adapter.CatalogFilterAdapter;
import app.resources.BoolFlags;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.ivi.data.IviServiceFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles VOD catalogs with filters.
 */
public class CatalogFilterFragment extends VodCatalogFragment implements FilterListener {

    /**
     * Created in onViewCreated, before presenter12 exists, so it is ready when setFilters and
     * requestFilterChange first run.
     */
    private CatalogFilterAdapter filterAdapter;
    /**
     * Created and started in initPresenter; onResume and onPause forward to it, so it must exist
     * before the fragment resumes.
     */
    private CatalogFilterPresenter presenter12;
    /**
     * Host activity cast in attachListener; only the adapter's tap callback uses it.
     */
    private FilterSelectionListener listener;
    /**
     * Read in onCreate, so it is set before onViewCreated passes it to the toolbar.
     */
    private String title;
    private AppBarLayout appBarLayout;
    /**
     * These three overlays get their top padding from applyTopPadding, so the part under the app
     * bar stays clear.
     */
    private View loadingContainer;
    private View errorContainer;
    private View emptyView;

    @Override
    protected VodCatalogPresenter createVodCatalogPresenter() {
        // Builds the inherited catalog presenter with a service for the block key's app version
        // and the selection, section and filter flags; displayFilters later hands it each filter
        // list computed by presenter12.
        final BlockKey blockKey = getBlockKey();
        boolean withFilter = isWithFilter();
        boolean isSelector = isSelectionMode();
        int sectionId = getSectionId();
        return new VodCatalogPresenter(AppContainer.getRegistry().get(IviServiceFactory.class).createService(blockKey.getIviAppVersion()),
                this,
                blockKey,
                AppContainer.getContext(),
                isSelector,
                sectionId,
                withFilter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_vod_catalog_filter, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The category ids are found again from the adapter's items at tap time, so they match the
        // last list given to setFilters; listener is assigned in onActivityCreated, which runs
        // before any tap can arrive.
        filterAdapter = new CatalogFilterAdapter(null, filter -> {
            int[] selectedIds = findSelectedIds(filterAdapter.getItems());
            listener.onFilterSelected(filter, selectedIds);
        });
        RecyclerView filterRecyclerView = view.findViewById(ResourceIds.catalog_filter_view);
        LinearLayoutManager linearLayoutManager;
        // Phones stack the filters in a vertical list; other devices get one horizontal row.
        if (getResources().getBoolean(BoolFlags.isPhone))
            linearLayoutManager = new LinearLayoutManager(getActivity());
        else
            linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        filterRecyclerView.setLayoutManager(linearLayoutManager);
        filterRecyclerView.setAdapter(filterAdapter);
        loadingContainer = view.findViewById(ResourceIds.loading_container);
        errorContainer = view.findViewById(ResourceIds.error_container);
        emptyView = view.findViewById(ResourceIds.empty_view);
        // The inner indicator and error root are made visible once; after this only their
        // containers are toggled by showLoading, showEmpty and hideLoading.
        view.findViewById(ResourceIds.pb_loading_indicator).setVisibility(View.VISIBLE);
        view.findViewById(ResourceIds.view_base_error_root).setVisibility(View.VISIBLE);
        appBarLayout = view.findViewById(ResourceIds.app_bar);
        // Each offset change moves the overlays' top padding so they begin under the visible part
        // of the app bar.
        appBarLayout.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (layout, verticalOffset) -> applyTopPadding(layout, verticalOffset));
        // установим заголовок activity
        BaseActivity activity = getBaseActivity();
        // getBaseActivity may return null, and then the toolbar is left as it is.
        if (activity != null) {
            activity.setToolbarTitle(title);
            activity.setupToolbar();
        }
    }

    public static CatalogFilterFragment newInstance(BlockKey blockKey,
                                                    boolean isFilter,
                                                    boolean isSelector,
                                                    String title) {
        // Of these keys, this class itself reads only extraWithFilter (isWithFilter) and
        // extraTitle (readTitle).
        final Bundle args = new Bundle();
        args.putParcelable("extraBlockKey", blockKey);
        args.putBoolean("extraWithFilter", isFilter);
        args.putBoolean("extraSelection", isSelector);
        args.putString("extraTitle", title);
        CatalogFilterFragment fragment = new CatalogFilterFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setFilters(List<FilterItemImpl> filters, boolean display) {
        // display is true for the first load, so the first item goes through requestFilterChange
        // and presenter12 is asked about it; presenter12 sends reset lists with display false, so
        // they only refresh the adapter without starting another change.
        filterAdapter.setItems(filters);
        if (!filters.isEmpty() && display)
            requestFilterChange(filters.get(0));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        readTitle();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Attaching first means an activity without FilterSelectionListener fails before any
        // filter load starts.
        attachListener();
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter12.resume();
    }

    @Override
    public void appendFilters(List<FilterItemImpl> filters) {
        this.displayFilters(filters);
    }

    /**
     * Returns early on null or when isAdded() is false. The presenter is called only when the adapter
     * reports a changed selection, and it gets a copy so later adapter edits do not affect the
     * computation.
     */
    public void requestFilterChange(FilterItemImpl filter) {
        if (filter == null || !isAdded())
            return;
        if (filterAdapter.selectFilter(filter)) {
            List<FilterItemImpl> oldFilters = new ArrayList<>(filterAdapter.getItems());
            presenter12.onFilterChanged(oldFilters, filter);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter12.pause();
    }

    @Override
    public void showContent() {
        // The loading overlay is hidden before the base class shows the catalog; showLoading makes
        // it visible again.
        loadingContainer.setVisibility(View.GONE);
        super.showContent();
    }

    @Override
    public void showLoading() {
        loadingContainer.setVisibility(View.VISIBLE);
        super.showLoading();
    }

    @Override
    public void showEmpty() {
        // The empty state uses errorContainer here, and hideLoading hides it again.
        errorContainer.setVisibility(View.VISIBLE);
        super.showEmpty();
    }

    @Override
    public void onRefreshed() {
        // After a refresh the app bar is pinned and emptyView is shown; onRetryClicked restores
        // scrolling and hides emptyView.
        this.disableAppBarScroll();
        emptyView.setVisibility(View.VISIBLE);
        super.onRefreshed();
    }

    @Override
    public void onRetryClicked() {
        this.enableAppBarScroll();
        emptyView.setVisibility(View.GONE);
        super.onRetryClicked();
    }

    @Override
    public void hideLoading() {
        errorContainer.setVisibility(View.GONE);
        super.hideLoading();
    }

    private void displayFilters(final List<FilterItemImpl> filters) {
        // Lists from presenter12's change path end here and go on to the inherited catalog
        // presenter.
        vodCatalogPresenter.applyFilters(filters);
    }

    private boolean isWithFilter() {
        boolean filter = false;
        // Without arguments the screen is treated as having no filter.
        Bundle bundle = getArguments();
        if (bundle != null)
            filter = bundle.getBoolean("extraWithFilter", false);
        return filter;
    }

    private void readTitle() {
        Bundle bundle = getArguments();
        this.title = bundle == null ? null : bundle.getString("extraTitle");
    }

    /**
     * The start() call starts the initial filter load, which ends in setFilters with display
     * true.
     */
    private void initPresenter() {
        final BlockKey blockKey = getBlockKey();
        presenter12 = new CatalogFilterPresenter(AppContainer.getRegistry().get(IviServiceFactory.class).createService(blockKey.getIviAppVersion()),
                this,
                blockKey,
                getResources()
        );
        presenter12.start();
    }

    private void attachListener() {
        FragmentActivity activity = getActivity();
        // Throws IllegalArgumentException when the host activity does not implement
        // FilterSelectionListener.
        if (!(activity instanceof FilterSelectionListener))
            throw new IllegalArgumentException(" Activity must implement OnToolbarChanged");
        listener = (FilterSelectionListener) activity;
    }

    private void applyTopPadding(AppBarLayout appBar, int offset) {
        // AppBarLayout reports offset 0 when fully expanded and a negative offset as it collapses;
        // with height 200 and offset -50 the padding is 150.
        int padding = appBar.getHeight() + offset;
        emptyView.setPadding(0, padding, 0, 0);
        loadingContainer.setPadding(0, padding, 0, 0);
        errorContainer.setPadding(0, padding, 0, 0);
    }

    private int[] findSelectedIds(List<FilterItemImpl> filters) {
        // The first category item wins; a null list, or one without a category item, falls back to
        // FilterUtils' default ids.
        if (filters != null)
            for (FilterItemImpl filter : filters)
                if (FilterUtils.isCategoryFilter(filter))
                    return FilterUtils.getCategoryIds(filter);
        return FilterUtils.getDefaultCategoryIds();
    }

    private void disableAppBarScroll() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // With no behavior the bar no longer scrolls with the content, so padding is reset to the
        // full bar height by passing offset 0.
        layoutParams.setBehavior(null);
        appBarLayout.setLayoutParams(layoutParams);
        applyTopPadding(appBarLayout, 0);
    }

    private void enableAppBarScroll() {
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) appBarLayout.getLayoutParams();
        // A fresh AppBarLayout.Behavior lets the bar collapse again; padding is reset to full
        // height until the next offset event.
        layoutParams.setBehavior(new AppBarLayout.Behavior());
        appBarLayout.setLayoutParams(layoutParams);
        applyTopPadding(appBarLayout, 0);
    }

    /**
     * Listener used by {@link CatalogFilterFragment} for catalog manipulation.
     */
    public interface FilterSelectionListener {
        /**
         * Called when new catalog filter was chosen.
         *
         * @param filter new filter
         */
        void onFilterSelected(FilterItemImpl filter, int[] categoryIds);
    }

}
