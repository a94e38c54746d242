/*
 * Catalog screen listing the StartVodItems behind an API url, which newInstance stores in the
 * arguments. onActivityCreated checks the host activity and builds the VodSetPresenter from that
 * url. The base catalog receives it through createPresenter, and onResume and onPause drive it. A
 * tap, or a showItem call from the presenter, is recorded with AnalyticsTracker before an
 * OpenVideoDetailCommand goes to the activity.
 */
package app.start.vod.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.activity.StringListener;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Preconditions;

import app.di.AppContainer;
import app.ui.adapter.BaseListAdapter;
import app.ui.catalog.BaseCatalogFragment;
import app.ui.catalog.CatalogPageListener;
import app.res.IntegerResources;
import app.tv.client.start.LayoutResources;
import app.ui.adapters.ChannelVodAdapter;
import app.start.command.OpenVideoDetailCommand;
import app.start.data.VodListListener;
import app.start.tv.image.StartTvImageLoader;

public class VodSetFragment extends BaseCatalogFragment<StartVodItem> implements VodListListener {

    private VodSetPresenter presenter;

    /**
     * Fails with IllegalArgumentException unless the host activity implements StringListener.
     */
    private void ensureToolbarHost() {
        if (!(getActivity() instanceof StringListener)) {
            throw new IllegalArgumentException(" Activity must implement OnToolbarChanged");
        }
        StringListener changed = (StringListener) getActivity();
    }

    private void initPresenter() {
        Bundle arguments = getArguments();
        Context ctx = Preconditions.checkNotNull(getActivity(), "getActivity()");
        // Missing arguments or a missing EXTRA_URL_API value throw NullPointerException from
        // checkNotNull.
        String url = Preconditions.checkNotNull(Preconditions.checkNotNull(arguments).getString("EXTRA_URL_API"));

        presenter = new VodSetPresenter(ctx, this, url);
    }

    public static VodSetFragment newInstance(String apiUrl) {
        Bundle args = new Bundle();
        args.putString("EXTRA_URL_API", apiUrl);

        VodSetFragment fragment = new VodSetFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void openVodItem(StartVodItem vodItem) {
        if (isActivityReady()) return;
        // The class name serves as the analytics tap target and as the command's third argument.
        String tapTarget = VodSetFragment.class.getName();
        AnalyticsTracker.sendTapCatalogCover(AppContainer.getContext(), tapTarget);
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            activity.openCommand(new OpenVideoDetailCommand(vodItem.getUrl(), null, tapTarget));
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onActivityCreated(Bundle b) {
        super.onActivityCreated(b);

        ensureToolbarHost();
        initPresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // presenter is set in onActivityCreated, so resume and pause rely on that having run
        // first.
        presenter.resume();
    }

    /**
     * Left empty so the grid gets no extra item spacing.
     */
    @Override
    protected void addItemSpacing(RecyclerView view) {

    }

    @Override
    protected BaseListAdapter<StartVodItem> createAdapter() {
        return new ChannelVodAdapter(new StartTvImageLoader(GlideHelper.withFragment(this)), (view, item) -> openVodItem(item));
    }

    @Override
    protected boolean shouldShowSearch() {
        return true;
    }

    @Override
    protected CatalogPageListener<StartVodItem> createPresenter() {
        // Returns the presenter field, which stays null until initPresenter has run in
        // onActivityCreated.
        return presenter;
    }

    @Override
    protected int getSpanCount() {
        return getResources().getInteger(IntegerResources.vod_catalog_columns);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(LayoutResources.fragment_starttv_vod_set, container, false);
    }

    @Override
    public void showItem(StartVodItem vodItem) {
        // Ignored while the fragment is not added, since openVodItem needs the host activity.
        if (isAdded()) {
            openVodItem(vodItem);
        }
    }
}
