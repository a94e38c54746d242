/*
 * Shows a program guide with a strip of channels and a vertical list of programs for the selected
 * channel, with ChannelEpgPresenter doing the loading and the EpgView methods updating the screen
 * when called. onViewCreated builds both lists, applies the layout for the current orientation,
 * reads the provider and optional channel from the arguments and then starts the presenter. The
 * stored channel position, the display metrics and the two spacing decorations are shared by
 * onChannelClick, showChannels and onConfigurationChanged, which all scroll the selected channel
 * toward the middle of the strip. A tap on a program is passed to the host activity, which must
 * implement EpgSelectionListener.
 */
package app.guide2;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppContainer;
import app.ui.adapter.EpgAdapter;
import app.ui.fragments.BaseScreenFragment;
import app.tv.client.Dimens;
import app.tv.client.Drawables;
import app.resources2.IdResources;
import app.tv.client.Layouts;
import app.resources2.StringIds;
import app.guide.ChannelAdapter;
import app.guide.EpgHeaderAdapter;
import app.presenter.live.ChannelEpgPresenter;

import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.ui.view.listener.EpgEndlessScrollListener;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.ui.view.spacing.VerticalSpacingDecoration;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.talnemex.tele2.contact.ChannelPlaylistView;
import com.talnemex.tele2.contact.EpgView;
import com.talnemex.tele2.models.app.ChannelWrapper;

import java.util.List;

public class EpgFragment extends BaseScreenFragment
        implements EpgView, ChannelAdapter.OnChannelClickListener,
        EpgAdapter.OnEpgItemClickListener {
    /**
     * Set in onActivityCreated from the host activity and used only by onEpgItemClicked.
     */
    private EpgSelectionListener listener;

    /**
     * Screen size in pixels, read by computeScrollOffset; it is rebuilt in onViewCreated and
     * onConfigurationChanged and keeps zero sizes when no activity is attached.
     */
    private DisplayMetrics displayMetrics;
    private Toolbar toolbar;
    private View loadingIndicator;
    private View errorView;
    private View toolbarContainer;

    private RecyclerView epgRecycler;
    private RecyclerView channelsRecycler;
    /**
     * Created in onViewCreated; onResume and onPause forward to it, so those calls rely on the
     * view having been created first.
     */
    private ChannelPlaylistView presenter;

    private LinearLayoutManager epgLayoutManager;
    private LinearLayoutManager channelLayoutManager;

    private EpgHeaderAdapter epgAdapter;
    private ChannelAdapter channelAdapter;

    /**
     * Read from "arg_provider" in onViewCreated and used as the registry key when choosing the
     * toolbar title.
     */
    private String provider;

    /**
     * Both decorations use the same spacing dimension; the horizontal one belongs to the
     * channels-on-top layout and the vertical one to the channels-on-left layout.
     */
    private HorizontalSpacingDecoration channelItemDecoration;
    private VerticalSpacingDecoration channelSpacingDecoration;

    /**
     * Index of the selected channel in the channel list, written by onChannelClick and
     * showChannels and turned into an adapter position by scrollToPosition.
     */
    private int position;

    private static final String TAG = BradburyLogger.makeLogTag(EpgFragment.class);

    public EpgFragment() {
    }

    public static EpgFragment newInstance(String provider) {
        return newInstanceWithChannel(provider, null);
    }

    /**
     * These keys must match the ones read in onViewCreated. A null channelItem leaves "arg_channel"
     * out, and the screen then starts from presenter.showChannelTitle instead of a channel's
     * details.
     */
    public static EpgFragment newInstanceWithChannel(String provider, ChannelItem channelItem) {
        Bundle args = new Bundle();
        args.putString("arg_provider", provider);
        if (channelItem != null) {
            args.putParcelable("arg_channel", channelItem);
        }
        EpgFragment epgFragment = new EpgFragment();
        epgFragment.setArguments(args);
        return epgFragment;
    }

    public interface EpgSelectionListener {
        void onEpgItemSelected(EpgItem epgItem, ChannelItem channelItem);
    }

    /**
     * Despite its name this returns a LinearLayoutManager orientation, not a count: HORIZONTAL in
     * portrait so channels run across the top, VERTICAL otherwise so they stack down the left.
     */
    private int getColumnCount(int orientation) {
        int column = Configuration.ORIENTATION_PORTRAIT == orientation ?
                LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL;
        return column;
    }

    /**
     * Offset that places the selected channel in the middle of the visible channel list
     */
    private int computeScrollOffset(int orientation) {
        // When isAdded() is false the offset is 0.
        if (isAdded()) {
            int channelSize = getResources()
                    .getDimensionPixelSize(Dimens.epg_channel_size);

            int rvWidthPx = displayMetrics.widthPixels;
            int rvHeightPx = displayMetrics.heightPixels;

            // The full screen width or height stands in for the list's length along its scroll
            // direction: width when the strip is horizontal, height when it is vertical.
            int rvSizePx = Configuration.ORIENTATION_PORTRAIT == orientation ?
                    rvWidthPx : rvHeightPx;

            // Uses the decoration that applyLayoutForOrientation attaches for this orientation, so
            // the spacing matches what is drawn.
            int itemSpacingDecorationPx = Configuration.ORIENTATION_PORTRAIT == orientation ?
                    channelItemDecoration.getSpacing() : channelSpacingDecoration.getSpacing();

            // One item's footprint is its size plus the decoration spacing on both sides.
            int currentSize = ((channelSize) + (itemSpacingDecorationPx * 2));
            int countShownItems = rvSizePx / currentSize;
            int centeredSizeRecyclerView = countShownItems / 2;
            // The offset puts the selected item's start half an item before the middle of the
            // visible items. Example: channel size 80 px and spacing 8 px give 96 px per item; a
            // 1080 px wide portrait screen fits 11, half of that is 5, so the offset is 5 * 96 -
            // 48 = 432 px.
            int scrollOffset = centeredSizeRecyclerView * currentSize - (currentSize / 2);
            return scrollOffset;
        }
        return 0;
    }

    /**
     * The title is the provider's registered EPG toolbar title when the registry has one and it is
     * not null, otherwise the channel's title, otherwise the default string resource. Before
     * onViewCreated reads the arguments provider is null, so the registry lookup uses a null key.
     */
    private String resolveToolbarTitle(ChannelItem channelItem) {
        String providerForTitle = null;
        if (AppContainer.getRegistry().contains(
                ILiveTvProviderInfo.class, provider)) {
            ILiveTvProviderInfo tvProvider = AppContainer.getRegistry().get(
                        ILiveTvProviderInfo.class, provider);
            providerForTitle = tvProvider.getEpgToolbarTitle();
        }
        return providerForTitle != null ? providerForTitle :
                (channelItem != null ? channelItem.getTitle() : getString(StringIds.epg_toolbar_def_title));
    }

    /**
     * Portrait puts the channels above the programs; undefined, landscape and 6 put them on the
     * left. Any other value leaves the current layout and layout manager as they are.
     */
    private void applyLayoutForOrientation(int orientation) {
        switch (orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                applyChannelsTopLayout(orientation);
                break;
            case Configuration.ORIENTATION_UNDEFINED:
            case Configuration.ORIENTATION_LANDSCAPE:
            case 6:
                applyChannelsLeftLayout(orientation);
                break;
        }
    }

    private void applyChannelsTopLayout(int orientation) {
        // Removing both decorations before adding one keeps exactly one spacing decoration on the
        // list however often the layout switches or is reapplied.
        channelsRecycler.removeItemDecoration(channelSpacingDecoration);
        channelsRecycler.removeItemDecoration(channelItemDecoration);
        channelsRecycler.addItemDecoration(channelItemDecoration);
        int column = getColumnCount(orientation);
        // Replacing the field matters because scrollToPosition scrolls through
        // channelLayoutManager, which must be the manager now attached to the list.
        channelLayoutManager = new LinearLayoutManager(getActivity(), column, false);
        channelsRecycler.setLayoutManager(channelLayoutManager);

        RelativeLayout.LayoutParams layoutParams =
                new RelativeLayout.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.WRAP_CONTENT);

        // The channel strip sits under the toolbar container at full width and wraps its height.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        layoutParams.addRule(RelativeLayout.BELOW, toolbarContainer.getId());

        layoutParams.topMargin = getResources()
                .getDimensionPixelSize(Dimens.epg_channel_top_margin);

        channelsRecycler.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams epgLayoutParams =
                new RelativeLayout.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);

        // The program list fills the space below the channel strip, with the same top margin as
        // the strip.
        epgLayoutParams.addRule(RelativeLayout.BELOW, channelsRecycler.getId());
        epgLayoutParams.topMargin = getResources()
                .getDimensionPixelSize(Dimens.epg_channel_top_margin);
        epgRecycler.setLayoutParams(epgLayoutParams);
    }

    /**
     * The channel column sits at the left under the toolbar, wrapping its width, and the program
     * list fills the space to its right.
     */
    private void applyChannelsLeftLayout(int orientation) {
        int column = getColumnCount(orientation);
        channelsRecycler.removeItemDecoration(channelItemDecoration);
        channelsRecycler.removeItemDecoration(channelSpacingDecoration);
        channelsRecycler.addItemDecoration(channelSpacingDecoration);
        channelLayoutManager = new LinearLayoutManager(getActivity(), column, false);
        channelsRecycler.setLayoutManager(channelLayoutManager);

        RelativeLayout.LayoutParams channelParams =
                new RelativeLayout.LayoutParams(
                        RecyclerView.LayoutParams.WRAP_CONTENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
        channelParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
        channelParams.addRule(RelativeLayout.BELOW, toolbarContainer.getId());
        channelParams.leftMargin = getResources()
                .getDimensionPixelSize(Dimens.epg_channel_left_margin);
        channelParams.rightMargin = getResources()
                .getDimensionPixelSize(Dimens.epg_channel_right_margin);
        channelsRecycler.setLayoutParams(channelParams);

        RelativeLayout.LayoutParams epgParams =
                new RelativeLayout.LayoutParams(
                        RecyclerView.LayoutParams.MATCH_PARENT,
                        RecyclerView.LayoutParams.MATCH_PARENT);
        epgParams.addRule(RelativeLayout.BELOW, toolbarContainer.getId());
        epgParams.addRule(RelativeLayout.RIGHT_OF, channelsRecycler.getId());
        epgRecycler.setLayoutParams(epgParams);
    }

    /**
     * Fails with IllegalStateException when the host activity does not implement
     * EpgSelectionListener, since program taps have nowhere else to go.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (activity instanceof EpgSelectionListener) {
            listener = (EpgSelectionListener) activity;
        } else {
            throw new IllegalStateException("Activity must be implemented OnEpgChangeOrientation");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setHasOptionsMenu(true);
        return inflater.inflate(Layouts.fragment_epg, container, false);
    }

    private void setupToolbar() {
        View view = getView();
        if (view != null) {
            toolbar = (Toolbar) view.findViewById(IdResources.toolbar);
            // The back arrow calls goBack, which forwards to the activity's back handling and does
            // nothing once the fragment is detached.
            toolbar.setNavigationOnClickListener(v -> goBack());
            toolbar.setNavigationIcon(androidx.core.content.ContextCompat.getDrawable(getActivity(), Drawables.ico_back));
            setToolbarTitle(resolveToolbarTitle(null));
        }
    }

    private void goBack() {
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Does nothing if the toolbar has not been found yet or has no toolbar_title child.
     */
    protected void setToolbarTitle(String title) {
        ViewGroup groupToolbar = toolbar;
        if (groupToolbar != null) {
            TextView tvTitle = (TextView) groupToolbar.findViewById(IdResources.toolbar_title);
            if (tvTitle != null) {
                tvTitle.setText(title);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // This runs before provider is read from the arguments, so this title lookup sees provider
        // as null. The title is set again below once provider is read.
        setupToolbar();

        // The decorations must exist before applyLayoutForOrientation runs further down, because
        // that method attaches them and computeScrollOffset reads their spacing.
        int channelSpaceHorizontalPx = (int) getResources()
                .getDimension(Dimens.horizontal_spacing_between_block_items);
        channelItemDecoration =
                new HorizontalSpacingDecoration(
                        channelSpaceHorizontalPx);
        channelSpacingDecoration = new VerticalSpacingDecoration(channelSpaceHorizontalPx);
        /**
         * Storing width and height screen for future calculation and scroll position
         */
        updateDisplayMetrics();

        loadingIndicator = view.findViewById(IdResources.pb_loading_indicator);
        errorView = view.findViewById(IdResources.view_base_error_root);
        toolbarContainer = view.findViewById(IdResources.epg_toolbar_container);
        /**
         * Channels initialization
         */
        channelsRecycler = (RecyclerView) view.findViewById(IdResources.rv_epg_channels);
        // The channel list is created with a layout manager for the current orientation, which
        // applyLayoutForOrientation replaces shortly after along with its decoration and layout
        // params.
        channelsRecycler.setHasFixedSize(true);
        int columnCount = getColumnCount(getResources().getConfiguration().orientation);
        channelLayoutManager = new LinearLayoutManager(getActivity(), columnCount, false);
        channelsRecycler.setLayoutManager(channelLayoutManager);
        // This fragment is the adapter's click listener, so channel taps arrive at onChannelClick.
        channelAdapter =
                new ChannelAdapter(
                        new GlideImageLoader(
                                GlideHelper.withFragmentActivity(getActivity())),
                        this);
        channelsRecycler.setAdapter(channelAdapter);

        /**
         * Epg initialization
         */
        epgRecycler = (RecyclerView) view.findViewById(IdResources.rv_epg);
        epgLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        epgRecycler.setLayoutManager(epgLayoutManager);

        // The header adapter receives the "today" header text and the user's time zone; the sticky
        // header decoration takes the same adapter as its header source.
        epgAdapter =
                new EpgHeaderAdapter(getString(StringIds.epg_today_header_title),
                        this, AppPreferences.getTimeZone(getActivity()));

        sticky.header.list.StickyHeaderDecoration headerItemDecoration =
                new sticky.header.list.StickyHeaderDecoration(epgAdapter);

        epgRecycler.addItemDecoration(headerItemDecoration);
        epgRecycler.setAdapter(epgAdapter);
        /**
         * Presenter
         */
        presenter = new ChannelEpgPresenter(this);
        int orientation = getResources().getConfiguration().orientation;
        applyLayoutForOrientation(orientation);

        /**
         * Arguments are mandatory, missing arguments throw IllegalArgumentException
         */
        Bundle args = getArguments();
        if (null == args) {
            throw new IllegalArgumentException("Arguments is null");
        }
        provider = args.getString("arg_provider");
        // Without "arg_channel" this reads null and the screen starts from the provider alone.
        ChannelItem channel = args.getParcelable("arg_channel");
        if (channel != null) {
            setToolbarTitle(resolveToolbarTitle(channel));
            presenter.showChannelDetails(provider, channel);
        } else {
            setToolbarTitle(resolveToolbarTitle(null));
            presenter.showChannelTitle(provider);
        }
    }

    private void updateDisplayMetrics() {
        displayMetrics = new DisplayMetrics();
        if (getActivity() != null) {
            getActivity()
                    .getWindowManager()
                    .getDefaultDisplay()
                    .getMetrics(displayMetrics);
        }
    }

    @Override
    public void onChannelClick(ChannelWrapper channelWrapper, int position) {
        // The field must be set first because scrollToPosition reads this.position, not a
        // parameter.
        this.position = position;
        setToolbarTitle(resolveToolbarTitle(channelWrapper.channelItem));
        presenter.showSelectedChannel(channelWrapper);
        int offset = computeScrollOffset(getResources().getConfiguration().orientation);
        scrollToPosition(offset);
        AnalyticsTracker.sendChannelSwitchFromEpg(getActivity());
    }

    @Override
    public void onEpgItemClicked(EpgItem epgItem) {
        // The channel passed on is the presenter's current selection, not anything stored in this
        // fragment.
        ChannelItem channelWrapper = presenter.getSelectedChannel().channelItem;
        AnalyticsTracker.sendTapChannel(
                getContext(),
                channelWrapper.getId(),
                channelWrapper.getProvider(),
                channelWrapper.getProviders(),
                channelWrapper.getTitle()
        );
        listener.onEpgItemSelected(epgItem, channelWrapper);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Metrics are refreshed first because computeScrollOffset reads them; the layout is
        // reapplied before scrolling so the scroll goes through the newly created layout manager.
        super.onConfigurationChanged(newConfig);
        updateDisplayMetrics();
        applyLayoutForOrientation(newConfig.orientation);
        scrollToPosition(computeScrollOffset(newConfig.orientation));
    }

    private void scrollToPosition(int offset) {
        // The local position is the adapter's position for the stored index, taken from
        // channelAdapter.toInfinitePosition; the log line prints both.
        int position = channelAdapter.toInfinitePosition(this.position);
        channelLayoutManager.scrollToPositionWithOffset(position, offset);
        BradburyLogger.logDebug(TAG, " scroll to(real position): " + this.position +
                " offset: " + offset +
                " scroll to(virtual position): " + position);
    }

    @Override
    public void showChannels(List<ChannelWrapper> items, int indexSelectedElement) {
        // Items are set before the position and scroll so the scroll targets an index in the new
        // list.
        channelAdapter.setItems(items);
        this.position = indexSelectedElement;
        int offset = computeScrollOffset(getResources().getConfiguration().orientation);
        scrollToPosition(offset);
    }

    @Override
    public void showEpgList(List<EpgItem> items) {
        BradburyLogger.logDebug(TAG, "swapEpg " + items);
        epgAdapter.setItems(items);
        // Clearing first keeps a single load-more listener even though each new list adds one.
        epgRecycler.clearOnScrollListeners();
        epgRecycler.addOnScrollListener(new EpgEndlessScrollListener(epgLayoutManager) {
            @Override
            public void onLoadMore(EpgItem epgItem) {
                BradburyLogger.logDebug(TAG, "onLoadMore " + epgItem);
                presenter.showEpgItem(epgItem);
            }
        });
        // Places the current program two rows after the first visible one. When
        // findCurrentItemIndex() is 0 or 1 this value is held at 0.
        int positionStartEpgItem =
                Math.max(0, epgAdapter.findCurrentItemIndex() - 2);
        // The 24dp dimension in pixels is the offset from the list's start. Example: if
        // findCurrentItemIndex returns 7, the list opens at item 5 placed 24dp from the top.
        int paddingLeftRecycler =
                (int) getResources().getDimension(Dimens.dimen_24dp);
        epgLayoutManager.scrollToPositionWithOffset(positionStartEpgItem, paddingLeftRecycler);
    }

    @Override
    public void showEmptyEpg() {
        // Does nothing before onViewCreated has created the adapter.
        if (epgAdapter != null) {
            epgAdapter.clear();
        }
    }

    @Override
    public void appendEpgList(List<EpgItem> items) {
        BradburyLogger.logDebug(TAG, "loadedMoreEpg " + items);
        // New items are added to the adapter without resetting the scroll position or the
        // load-more listener.
        epgAdapter.addItems(items);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void showEmpty() {
        // The error view doubles as the empty-state view.
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideError() {
        errorView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        // Showing the loading indicator also hides the error view.
        loadingIndicator.setVisibility(View.VISIBLE);
        hideError();
    }

    @Override
    public void showContent() {
        // Only the loading indicator is hidden; the error view keeps whatever state it had.
        loadingIndicator.setVisibility(View.GONE);
    }

}
