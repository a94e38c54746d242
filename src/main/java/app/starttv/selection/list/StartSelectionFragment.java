/*
 * Shows a searchable grid of selections loaded from an API URL supplied in the fragment arguments.
 * The presenter is built in onActivityCreated from those arguments and returned to the base
 * catalog through createPresenter. onResume and onPause are forwarded to it. Tapping a selection,
 * or the presenter calling showItem, opens a vod-set screen built from the selection's title and
 * URL.
 */
package app.starttv.selection.list;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.ui.view.spacing.GridSpacingDecoration;
import com.galbero.tv.starttv.activity.vodset.StartTvVodSetActivity;
import com.galbero.tv.starttv.model.StartSelection;
import com.google.common.base.Preconditions;

import app.ui.adapter.BaseListAdapter;
import app.ui.catalog.BaseCatalogFragment;
import app.ui.catalog.CatalogPageListener;
import app.tv.core.start.DimenResources;
import app.res.IntegerResources;
import app.tv.core.start.LayoutResources;
import start.adapters.SelectionsAdapter;
import app.start.tv.image.StartTvImageLoader;

/**
 * To show collection by design, structure like a GridView
 */

public class StartSelectionFragment extends BaseCatalogFragment<StartSelection> implements StartSelectionCallback {

    /**
     * Null until onActivityCreated; onPause, onResume and createPresenter all read it.
     */
    private StartSelectionSource presenter;

    /**
     * Each checkNotNull throws if the fragment has no activity, no arguments, or no
     * "EXTRA_API_URL" value, so instances must come from createWithApiUrl.
     */
    private void initPresenter() {
        final Context context = Preconditions.checkNotNull(getActivity(), "getActivity()");
        final String apiUrl = Preconditions.checkNotNull(Preconditions.checkNotNull(getArguments()).getString("EXTRA_API_URL"));
        presenter = new StartSelectionPresenter(context, this, apiUrl);
    }

    /**
     * Stores the URL under the same argument key that initPresenter reads back.
     */
    public static StartSelectionFragment createWithApiUrl(String apiUrl) {
        Bundle args = new Bundle();
        args.putString("EXTRA_API_URL", apiUrl);
        StartSelectionFragment fragment = new StartSelectionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Passes the selection's URL in the API URL argument, together with the activity's current
     * search parameter; nothing opens when no BaseActivity is attached.
     */
    private void openSelection(StartSelection selection) {
        if (isActivityReady()) {
            return;
        }
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.startActivity(StartTvVodSetActivity.createVodListIntent(activity, selection.getTitle(), selection.getUrl(), activity.getSearchParameter()));
        }
    }

    @Override
    public void onActivityCreated(Bundle inState) {
        super.onActivityCreated(inState);
        // The presenter is built here, after super, because getActivity is non-null only once the
        // fragment is attached.
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_starttv_vod_set, container, false);
    }

    @Override
    protected CatalogPageListener<StartSelection> createPresenter() {
        return presenter;
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected BaseListAdapter<StartSelection> createAdapter() {
        // The adapter starts with no items; the catalog presenter's pages fill it, and each click
        // routes to openSelection.
        return new SelectionsAdapter(null, new StartTvImageLoader(GlideHelper.withFragment(this)), (view, item) -> openSelection(item));
    }

    @Override
    public void showItem(StartSelection selection) {
        // The isAdded check keeps a detached fragment from touching its activity when the
        // presenter pushes an item.
        if (this.isAdded()) {
            openSelection(selection);
        }
    }

    @Override
    protected int getSpanCount() {
        // The column count comes from an integer resource; addItemSpacing reuses the same value so
        // spacing matches the columns.
        return getResources().getInteger(IntegerResources.number_collections_columns_grid_group);
    }

    @Override
    protected void addItemSpacing(RecyclerView recyclerView) {
        int itemSpacing = getResources().getDimensionPixelSize(DimenResources.horizontal_spacing_between_block_items);
        int spanCount = getSpanCount();
        recyclerView.addItemDecoration(new GridSpacingDecoration(spanCount, itemSpacing, false));
    }
}
