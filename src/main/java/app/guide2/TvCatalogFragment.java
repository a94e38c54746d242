/*
 * Displays a catalog of live channels for either a block key or a screen id, with
 * LiveChannelsPresenter doing the loading and the ChannelListView methods updating the list.
 * onViewCreated reads the arguments, builds a CatalogAdapter whose taps go to openChannel, picks a
 * grid or a single-column list, and only then creates the presenter; resume and pause are
 * forwarded to it. showChannelsMessage stores the back-button and search flags that
 * shouldShowActionBar and shouldShowSearch return and passes the title to the host activity, which
 * must implement StringListener. A tap sends analytics and hands an OpenChannelCommand to the
 * BaseActivity.
 */
package app.guide2;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.fragments.Dismissable;
import app.ui.fragments.MenuScreenFragment;
import app.resources2.IdResources;
import app.tv.client.Integers;
import app.tv.client.Layouts;
import app.guide.CatalogAdapter;
import app.presenter.live.LiveChannelsPresenter;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.command.OpenChannelCommand;
import com.galbero.tv.base.ui.activity.StringListener;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.talnemex.tele2.contact.ChannelListView;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class TvCatalogFragment extends MenuScreenFragment
        implements ChannelListView, Dismissable {
    private LiveChannelsPresenter blockPresenter;
    private CatalogAdapter catalogAdapter;
    private ProgressBar progressBar;
    private View errorView;
    /**
     * Both flags report false until showChannelsMessage sets them.
     */
    private boolean showBackButton = false;
    private boolean showNavigation = false;
    private StringListener toolbarListener;
    /**
     * Read from the arguments and passed unchanged into every OpenChannelCommand this screen
     * creates.
     */
    private Map<String, String> additionalParams;

    public TvCatalogFragment() {
    }

    /**
     * Only "block_key" is stored, so onViewCreated reads a null screen id.
     */
    public static TvCatalogFragment newInstanceForBlock(BlockKey block,
                                                        Map<String, String> additionalParams) {
        Bundle args = new Bundle();
        args.putParcelable("block_key", block);
        // The cast throws ClassCastException for a map that is not Serializable; a null map is
        // stored and read back as null.
        args.putSerializable("additional_params",
                (Serializable)additionalParams);

        TvCatalogFragment channelsFragmentLarge = new TvCatalogFragment();
        channelsFragmentLarge.setArguments(args);
        return channelsFragmentLarge;
    }

    /**
     * Only "id_screen" is stored, so onViewCreated reads a null block key.
     */
    public static TvCatalogFragment newInstanceForScreen(String idScreen,
                                                         Map<String, String> additionalParams) {
        Bundle args = new Bundle();
        args.putString("id_screen", idScreen);
        args.putSerializable("additional_params",
                (Serializable) additionalParams);

        TvCatalogFragment channelsFragmentLarge = new TvCatalogFragment();
        channelsFragmentLarge.setArguments(args);
        return channelsFragmentLarge;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(Layouts.fragment_tv_catalog, container, false);
    }

    @Override
    protected boolean shouldShowActionBar() {
        return showBackButton;
    }

    @Override
    protected boolean shouldShowSearch() {
        return showNavigation;
    }

    /**
     * Fails with IllegalArgumentException when the host activity does not implement
     * StringListener, which showChannelsMessage needs for the title.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof StringListener) {
            toolbarListener = (StringListener) activity;
        } else {
            throw new IllegalArgumentException(" Activity must implement " + "OnToolbarChanged");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args == null) {
            throw new IllegalStateException("Arguments is empty");
        }
        String idScreen = args.getString("id_screen");
        BlockKey blockKey = args.getParcelable("block_key");
        // Unchecked cast, so the stored map's entry types are not checked here.
        additionalParams = (Map<String, String>) args
                .getSerializable("additional_params");

        catalogAdapter =
                new CatalogAdapter(
                        new GlideImageLoader(GlideHelper.withFragment(this)),
                        this::openChannel);
        // Times shown in the catalog use the user's stored time zone; refreshTimeZone applies a
        // later change.
        catalogAdapter.setTimeZone(AppPreferences.getTimeZone(getActivity()));

        errorView = view.findViewById(IdResources.view_base_error_root);
        progressBar = (ProgressBar) view.findViewById(IdResources.pb_loading_indicator);
        RecyclerView mRvChannels = (RecyclerView) view.findViewById(IdResources.rv_channel_catalog);
        // When isActivityUsable is true the channels form a grid whose column count comes from an
        // integer resource; otherwise a single vertical column is used.
        if (isActivityUsable()) {
            int spanCount = getResources().getInteger(Integers.number_tv_catalog_columns_grid_group);
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), spanCount, RecyclerView.VERTICAL, false);
            mRvChannels.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
            mRvChannels.setLayoutManager(linearLayoutManager);
        }
        mRvChannels.setAdapter(catalogAdapter);

        // Created last so the adapter and views used by the methods below already exist; exactly
        // one of idScreen and blockKey is non-null when the fragment comes from the factory
        // methods.
        blockPresenter = new LiveChannelsPresenter(idScreen, blockKey,this);
    }

    /**
     * Replaces an entry found by indexOfChannel; a channel not in the list and a null channel are
     * ignored.
     */
    @Override
    public void addChannel(ChannelItem channel) {
        if (channel != null) {
            int index = catalogAdapter.indexOfChannel(channel);
            if (index >= 0) {
                catalogAdapter.replaceChannel(index, channel);
            }
        }
    }

    /**
     * Looks the channel up by id, overwrites the entry when found and appends it otherwise; null
     * is ignored.
     */
    @Override
    public void removeChannel(ChannelItem channel) {
        if (channel != null) {
            int index = catalogAdapter.indexOfChannelById(channel);
            if (index >= 0) {
                catalogAdapter.setItem(index, channel);
            } else {
                catalogAdapter.addItem(channel);
            }
        }
    }

    @Override
    public boolean isEmpty() {
        // Reports empty before onViewCreated has built the adapter.
        return catalogAdapter == null || catalogAdapter.isEmpty();
    }

    @Override
    public List<ChannelItem> getChannels() {
        return catalogAdapter.getItems();
    }

    /**
     * Notifying the whole data set rebinds every row so displayed times use the new zone; the
     * adapter must already exist, so this needs onViewCreated to have run.
     */
    public void refreshTimeZone() {
        catalogAdapter.setTimeZone(AppPreferences.getTimeZone(getActivity()));
        catalogAdapter.notifyDataSetChanged();
    }

    /**
     * Finishing a dismissable flow reloads the providers through the presenter.
     */
    @Override
    public void onDone() {
        this.blockPresenter.loadProviders();
    }

    @Override
    public void onResume() {
        super.onResume();
        blockPresenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        blockPresenter.pause();
    }

    @Override
    public void showEmpty() {
        // The error view doubles as the empty-state view; showContent hides it again.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showContent() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showChannelsMessage(String message,
                                    boolean showBackButton,
                                    boolean showNavigation) {
        this.showBackButton = showBackButton;
        this.showNavigation = showNavigation;
        // The flags are stored before updateActionBar runs so the overridden shouldShow methods
        // return the new values.
        updateActionBar();
        toolbarListener.onTitleChanged(message);
    }

    private void openChannel(ChannelItem channelItem) {
        String channelId = channelItem.getId();
        String providerId = channelItem.getProvider();
        // Passes the channel's id, provider and provider list; analytics is sent there.
        notifyChannelSelected(channelId, providerId, channelItem.getProviders());
    }

    private void notifyChannelSelected(String id, String providerId, List<String> providers) {
        // Nothing is sent or opened when no BaseActivity is attached.
        BaseActivity activity = getBaseActivity();
        if (activity != null) {
            Context context = activity;
            String toolbarTitle = activity.getToolbarTitle();
            // The activity's current toolbar title is passed as the last analytics argument.
            AnalyticsTracker.sendTapChannel(context, id, providerId, providers, toolbarTitle);
            String screenName = activity.getScreenName();
            // A fixed suffix naming this class and method is appended to the screen name carried
            // by the command.
            screenName = screenName + " (TvCatalogFragment#processSelectedShannel)";
            OpenChannelCommand openChannel = new OpenChannelCommand(id, providerId,
                    additionalParams, screenName);
            activity.openCommand(openChannel);
        }
    }
}
