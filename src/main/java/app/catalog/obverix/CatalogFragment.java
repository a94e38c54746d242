/*
 * Shows a grid of VOD items, optionally preceded by channel header rows, under a row of filters,
 * and turns taps into channel or VOD commands on the host activity. onActivityCreated reads the
 * screen id and channel flag from the arguments and builds a CatalogPresenter, which then drives
 * the view through the CatalogView callbacks for filters, title and trademark. Tapping a filter
 * opens a sort dialog with this fragment as its target; a filter that arrives at onFilterSelected
 * goes to the presenter, which clears and reloads the list. The host must implement
 * StringListener, which receives every title.
 */
package app.catalog.obverix;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.model.app.ObverixChannelItem;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.ui.activity.StringListener;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.loader.GlideHelper;

import app.adult.res.AttrIds;
import app.adult.res.DimenIds;
import app.adult.res.LayoutRes;
import app.adult.res.StringResources;
import app.adult.res.ViewIds;
import app.obverix.catalog.CatalogAdapter;
import app.obverix.catalog.CatalogAdapter.CatalogItem;
import app.obverix.command.ChannelCommand;
import app.obverix.command.VodDetailCommand;
import app.obverix.helpers.image.ItemPosterLoader;
import app.di.AppContainer;
import app.filter.FilterDialog;
import app.filter.sort.FilterSortFragment;
import app.ui.adapter.BaseListAdapter;
import app.ui.adapter.CatalogFilterAdapter;
import app.ui.list.LoadMoreListener;
import app.ui.list.RecyclerListFragment;

import java.util.List;

public class CatalogFragment extends RecyclerListFragment<CatalogItem> implements
        FilterDialog.Callback,
        CatalogView {


    // presenter
    private CatalogPresenter presenter;
    private boolean showChannels;
    /**
     * Created in onViewCreated; setFilters, onFilterSelected and applyFilter use it, so they
     * expect the view to exist already.
     */
    private CatalogFilterAdapter filterAdapter;
    /**
     * setTrademark hides this view when the screen has no trademark text.
     */
    private TextView trademarkView;

    private StringListener toolbarCallback;

    /**
     * Opens the sort dialog for the tapped filter, with this fragment, which implements
     * FilterDialog.Callback, set as target under request code 1.
     */
    private void openFilterDialog(FilterItemImpl filter) {
        FilterSortFragment fragment = FilterSortFragment.newInstance(filter);
        fragment.setTargetFragment(this, 1);
        fragment.show(getFragmentManager(), "dialog");
    }

    /**
     * A host that is not a StringListener fails here at creation rather than at the first title
     * update.
     */
    private void attachToolbarCallback() {
        boolean failureCase = !(getActivity() instanceof StringListener);
        if (failureCase) {
            throw new IllegalArgumentException(" Activity must implement OnToolbarChanged");
        }
        toolbarCallback = (StringListener) getActivity();
    }

    /**
     * Runs the callback check before readArguments, and both before onResume, whose
     * presenter.resume() needs the presenter built here.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        attachToolbarCallback();
        readArguments();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_obverix_catalog, container, false);

        return root;
    }


    /**
     * Without a bundle the screen id is null and showChannels false; a null or empty screen id
     * makes the presenter's screen load fail with IllegalStateException.
     */
    private void readArguments() {
        Bundle arguments = getArguments();
        String screenId = (arguments == null) ? null : arguments.getString("screen_id");
        showChannels = (arguments != null && arguments.getBoolean("show_channels"));

        CatalogPresenter presenter_;
        Context context_ = AppContainer.getContext();
        presenter_ = new CatalogPresenter(
                context_,
                this,
                screenId,
                showChannels
        );

        this.presenter = presenter_;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected void configureRecyclerView(RecyclerView recyclerView) {

    }

    @Override
    protected BaseListAdapter<CatalogItem> createAdapter() {
        CatalogAdapter adapter_;
        ItemPosterLoader ipl = new ItemPosterLoader(GlideHelper.withFragment(this));
        adapter_ = new CatalogAdapter(
                ipl,
                (view, item) -> {
                    openVod(item);
                },
                (view, item) -> {
                    openChannel(item);
                });
        return adapter_;
    }

    @Override
    protected int getSpanCount() {
        Resources resources = getResources();
        return resources.getInteger(DimenIds.obverix_columns);
    }


    @Override
    protected GridLayoutManager createLayoutManager() {
        GridLayoutManager manager = super.createLayoutManager();
        // Items of type 0 or 3 take the whole row; all others, and positions with no adapter or no
        // item, take one column. With getSpanCount() at 4, a type-0 item spans 4 columns, while
        // four items of any other type share one row.
        GridLayoutManager.SpanSizeLookup sizeLookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                CatalogItem item = (getAdapter() == null) ?
                        null : getAdapter().getItem(position);
                if (item == null) {
                    return 1;
                }
                switch (item.getType()) {
                    case 0:
                    case 3:
                        return getSpanCount();
                    default:
                        return 1;
                }
            }
        };
        manager.setSpanSizeLookup(sizeLookup);
        return manager;
    }


    private void openChannel(ObverixChannelItem item) {
        // Returns without opening anything when isActivityReady() reports true; a null
        // BaseActivity also skips the command.
        if (isActivityReady()) {
            return;
        }
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.openCommand(
                    new ChannelCommand(
                            item.getId(),
                            activity.getScreenName()
                    )
            );
        }
    }


    private void openVod(ObverixVodItem item) {
        // Same guard as openChannel; past it, the tap is sent to analytics before the activity
        // check, so it is counted even when getBaseActivity() returns null.
        if (isActivityReady()) {
            return;
        }
        AnalyticsTracker.sendTapCatalogCover(
                AppContainer.getContext(),
                CatalogFragment.class.getName()
        );

        BaseActivity activity = this.getBaseActivity();
        if (activity != null) {
            VodDetailCommand command_ = new VodDetailCommand(
                    item.getId(),
                    null,
                    CatalogFragment.class.getName()
            );
            activity.openCommand(
                    command_
            );
        }
    }


    @Override
    protected LoadMoreListener<CatalogItem> createLoadMoreListener() {
        return presenter;
    }



    // view callback implementation
    @Override
    public void setFilters(List<FilterItemImpl> filters, boolean applyFirstFilter) {
        // The presenter's first filter load passes applyFirstFilter true, so the first filter goes
        // through applyFilter, ending in presenter.updateFilter and a reload; an empty list skips
        // that step.
        filterAdapter.setItems(filters);
        if (!filters.isEmpty() && applyFirstFilter) {
            FilterItemImpl currentFilter = filters.get(0);
            applyFilter(currentFilter);
        }
    }


    @Override
    public void onFilterSelected(FilterItemImpl filter) {
        // Only a filter the adapter accepts through selectFilter, while the fragment is added,
        // reaches the presenter, which replaces its matching filter and reloads.
        boolean applicationStarted = isAdded();
        if (applicationStarted && filterAdapter.selectFilter(filter)) {
            presenter.updateFilter(filter);
        }
    }

    @Override
    public void appendFilters(List<FilterItemImpl> filterData) {
    }

    @Override
    public void setScreenTitle(PageScreen screen) {
        // The presenter calls this once per screen load, on the main thread.
        toolbarCallback.onTitleChanged(screen.getTitle());
    }

    public void applyFilter(FilterItemImpl filter) {
        // Same gate as onFilterSelected plus a null check, so a null filter leaves the list
        // unchanged.
        boolean validFilter = (filter != null);
        boolean applicationStarted = isAdded();
        if (validFilter && applicationStarted && filterAdapter.selectFilter(filter)) {
            presenter.updateFilter(filter);
        }
    }

    public static CatalogFragment newInstance(String screenId, boolean showChannels) {
        // These keys are the ones readArguments reads back.
        Bundle arguments = new Bundle();
        arguments.putString("screen_id", screenId);
        arguments.putBoolean("show_channels", showChannels);
        CatalogFragment fragment_ = new CatalogFragment();
        fragment_.setArguments(arguments);

        return fragment_;
    }


    @Override
    public void setTrademark(String _text) {
        // Null or empty text hides the view with GONE, so it takes no layout space; any other text
        // shows it.
        boolean isEmpty = TextUtils.isEmpty(_text);
        int visibility_ = isEmpty ? View.GONE : View.VISIBLE;
        trademarkView.setVisibility(visibility_);
        trademarkView.setText(_text);
    }

    @Override
    public void showDefaultTitle() {
        String title_ = getString(StringResources.amediteka_title);
        toolbarCallback.onTitleChanged(title_);
    }

// fragment life cycles
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {


        super.onViewCreated(view, savedInstanceState);
        // The trademark view and the filter adapter are created here, before onResume, where the
        // presenter may call setTrademark and setFilters.
        trademarkView = view.findViewById(ViewIds.trademark);

        // filters config
        CatalogFragment self = this;
        filterAdapter = new CatalogFilterAdapter(null, (filter) -> {
            self.openFilterDialog(filter);
        });



        RecyclerView filterView = view.findViewById(ViewIds.catalog_filter_view);
        boolean isPhone = getResources().getBoolean(AttrIds.isPhone);
        RecyclerView.LayoutManager layoutManager =
                isPhone ? new LinearLayoutManager(getActivity())
                        : new LinearLayoutManager(getActivity(),
                RecyclerView.HORIZONTAL, false);
        filterView.setLayoutManager(layoutManager);
        filterView.setAdapter(filterAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The presenter loads filters here when it has none yet.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

}
