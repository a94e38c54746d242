/*
 * Runs a full-screen player screen whose playback is driven through SmartTvManager and a
 * SmartTvPresenter. onCreate binds the views, reads a SmartTvItemInfo from the launching intent
 * and builds the presenter with this activity as its view. After that, lifecycle events, buttons,
 * taps, the seek bar, channel switches and EPG picks are forwarded to presenter9, which calls back
 * through the view methods below. Shared state includes the resumed flag gating pendingAction,
 * hintState gating tap handling, and the stateHolder and accessState tag stacks that onBackPressed
 * unwinds. A connection-state listener invalidates the options menu so that onPrepareOptionsMenu
 * recomputes the connection icon.
 */
package com.talnemex.tele2.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.SmartTvItemInfo;
import com.galbero.tv.base.data.model.command.BuyCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.data.model.command.PlayerCommand;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.ui.activity.BasePlayerActivity;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.ui.activity.player.ControlsSettings;
import com.galbero.tv.base.ui.activity.player.PlayerView;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.ui.view.LivePlayerControlsView;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.LegacyStringItem;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.mobile.main.DimenIds;
import app.mobile.main.DrawableIds;
import app.resources2.IdResources;
import app.mobile.main.LayoutIds;
import app.mobile.main.MenuIds;
import app.resources2.StringIds;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;
import app.vod.control.PlayerCallbacks;
import app.guide.ChannelItemAdapter;
import app.guide2.EpgFragment;
import f.d.a.m.smarttv.SmartTvPresenter;
import f.b.a.d.buy.BuyFragment;
import f.b.a.d.buyselect.BaseConnectDialog;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.tv.android.main.ui.screen.cancelpopup.CancelPopupDialog;
import app.auth.confirm.AuthConfirmFragment;
import app.dialog.DisconnectDialog;
import app.dialog.ErrorDialog;
import app.feedback.FeedbackFragment;
import app.service.detail.ServiceDetailFragment;

import java.util.List;

/**
 * Acts as the presenter's view and as the callback target for the EPG, buy, suspend, disconnect
 * and error fragments and dialogs it opens.
 */
public class SmartTvPlayerActivity extends BasePlayerActivity
        implements ChannelListView,
        SuspendIndentFragment.Callbacks,
        BuyFragment.BuyListener,
        EpgFragment.EpgSelectionListener,
        DisconnectDialog.Callbacks,
        ErrorDialog.OnErrorHandleListener {

    /**
     * Tag shared by every debug, warning and error log line of this screen.
     */
    private static final String TAG11 = BradburyLogger.makeLogTag(SmartTvPlayerActivity.class);

    //***** Data *****//

    private SmartTvItemInfo itemInfo;

    /**
     * Holds the runnable from postOnUi until the activity is resumed, and only the latest one: a
     * second postOnUi before onResume replaces the first unrun action.
     */
    private Runnable pendingAction;

    /**
     * True between onResume and onPause; runPendingAction posts nothing while it is false.
     */
    private boolean resumed;

    //***** Presentation *****//

    private PlayerView presenter9;

    /**
     * Built in onCreate before the presenter exists; bindChannelItem and every ChannelItemAdapter
     * made in showChannels load their images through it.
     */
    private GlideImageLoader imageLoader;

    //***** View *****//

    private ContentLoadingProgressBar loadingIndicator;

    /**
     * showEmpty makes this visible and hideLoading hides it again.
     */
    private View errorRoot;

    /**
     * Horizontal list with 8dp spacing; showChannels and clearRecommendations attach and detach
     * its adapter.
     */
    private RecyclerView recommendedList;

    /**
     * Shown with the channel given to showChannelItem, or hidden when that channel is null.
     */
    private View nextChannelContainer;

    private ImageView nextChannelImage;

    private TextView playerHintText;

    /**
     * Shown with the channel given to showChannelDetails, or hidden when that channel is null.
     */
    private View previousChannelContainer;

    private ImageView previousChannelImage;

    /**
     * Made visible in bindViews; showToast writes to it and getTitleView hands it out.
     */
    private TextView subtitleText;

    private View liveChannelsRoot;

    /**
     * Its visibility alone decides isRecommendedVisible; dismissPanel shows it and
     * onCloseRecommendedContainer hides it.
     */
    private View recommendedContainer;

    /**
     * getSubtitleView returns this caption view.
     */
    private TextView recommendedCaption;

    /**
     * Visible when showChannels receives a null or empty list; getHeaderView returns it.
     */
    private View recommendedErrorImage;

    /**
     * setLoading toggles it and getRootView returns it.
     */
    private View recommendedLoadingIndicator;

    /**
     * Clicking it calls presenter9.reset().
     */
    private View nextEpisodeButton;

    private View playPauseButton;

    private SeekBar seekBar;

    /**
     * Replaced each time bindSeekBar runs; its tracking flag stops presenter progress updates
     * while the user drags.
     */
    private ProgressSeekListener seekListener;

    private TextView startTimeText;

    private TextView endTimeText;//seekBar

    /**
     * Besides holding the bottom controls, its message queue is where pendingAction gets posted.
     */
    private LivePlayerControlsView playerControls;

    /**
     * showChannels keeps the instance when it is a ChannelItemAdapter and refills it; setAdapter
     * only stores the reference without attaching it to recommendedList.
     */
    private RecyclerView.Adapter recommendedAdapter;

    /**
     * Tag stack that only the disconnect dialog uses; it is restored in onCreate, saved in
     * onSaveInstanceState, and checked first by onBackPressed.
     */
    private LegacyStringItem stateHolder = new LegacyStringItem("info");

    /**
     * Null until setControlsSettings runs; while null, the three tap handlers do nothing.
     */
    private ControlsSettings hintState;

    //***** Listener *****//

    private final ConnectionStateListener statusListener = (oldState, newState) -> invalidateOptionsMenu();

    //***** Business logic *****//

    private void sendOkResult() {
        BradburyLogger.logDebug(TAG11, "makeOkResult called");
        // The result carries the base class's playerPlays value and a fixed player type; it is set
        // just before the back paths finish, so the caller receives RESULT_OK.
        Intent data = new Intent();
        data.putExtra("extraPlayerPlays", playerPlays);
        data.putExtra("extraPlayerType", "bbl");
        setResult(RESULT_OK, data);
    }

    /**
     * Disables the tapped view for 200 ms so that repeated taps in that window open the channel
     * only once, then records the orientation and asks the presenter to show the channel.
     */
    private void onEpgChannelClick(View v, ChannelItem item) {
        v.setClickable(false);
        v.postDelayed(() -> v.setClickable(true), 200);

        AnalyticsTracker.sendEpgOpenOrientation(this, getResources().getConfiguration().orientation);
        presenter9.showChannel(item);
    }

    //***** Helper methods *****//

    private void readIntentItem() {
        // itemInfo stays unchanged when the intent has no "extraItem", so an intent without it
        // keeps the previously read item.
        Intent intent = getIntent();
        if (intent != null && intent.hasExtra("extraItem")) {
            itemInfo = intent.getParcelableExtra("extraItem");
        }
    }

    /**
     * A null item hides the container and makes it unclickable; a non-null item loads its image
     * and sets a click that switches to that channel.
     */
    private void bindChannelItem(View channelConteiner, ImageView imageView, ChannelItem item) {

        channelConteiner.setVisibility(item == null ? View.GONE : View.VISIBLE);
        channelConteiner.setClickable(item != null ? true : false);

        if (item != null) {
            imageLoader.loadChannelItem(item, imageView);
            channelConteiner.setOnClickListener(view -> {
                AnalyticsTracker.sendChannelSwitchFromOverlay(this);
                setChannel(item);
            });
        }

    }

    /**
     * The img_recommended view may be an ImageView itself or a ViewGroup whose first child is one;
     * the drawable goes on as that image's background. A missing view is ignored, and visibility
     * is applied to the outer view.
     */
    private void setRecommendedIcon(@DrawableRes int id, int visibility) {
        View v = findViewById(IdResources.img_recommended);

        if (v == null) {
            return;
        }

        v.setVisibility(visibility);

        ImageView image = null;
        if (v instanceof ImageView) {
            image = (ImageView) v;
        } else if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            if (group.getChildCount() > 0) {
                View child0 = group.getChildAt(0);
                if (child0 instanceof ImageView) {
                    image = (ImageView) child0;
                }
            }
        }

        if (image != null) {
            image.setBackgroundResource(id);
        }
    }

    /**
     * Phones follow the current configuration, while other devices always take the landscape path.
     * onLandscapeChanged ignores its argument and onPortraitChanged acts only on true, so an
     * undefined orientation on a phone just logs a warning.
     */
    private void applyOrientation() {
        if (isPhone()) {
            final int orientation = getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    onPortraitChanged(true);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    onLandscapeChanged(true);
                    break;
                default:
                    BradburyLogger.logWarning(TAG11, "Unknown orientation: " + orientation);
                    break;
            }
        } else {
            onLandscapeChanged(false);
        }
    }

    private void showDisconnectDialog() {
        // The dialog is pushed onto stateHolder, so the next back press pops it before any other
        // layer.
        showDialogFragment(DisconnectDialog.newInstanceWithOption(false),
                getString(StringIds.frag_tag_disconnect_from_smart_tv),
                stateHolder);
    }

    /**
     * Hiding uses INVISIBLE, so the labels keep their layout space. Inputs are in milliseconds:
     * currentPosition 65000 and duration 3600000 become 65 and 3600 seconds for formatting. A zero
     * or negative value in either clears both texts.
     */
    private void updateTimeLabels(int currentPosition, int duration, boolean showCurrentPosition) {
        endTimeText.setVisibility(showCurrentPosition ? View.VISIBLE : View.INVISIBLE);
        startTimeText.setVisibility(!showCurrentPosition ? View.INVISIBLE : View.VISIBLE);
        if (currentPosition > 0 && duration > 0) {
            String endString = TimeUtils.formatShortDuration(duration / 1000);
            String startString = TimeUtils.formatShortDuration(currentPosition / 1000);
            endTimeText.setText(endString);
            startTimeText.setText(startString);
        } else {
            endTimeText.setText(null);
            startTimeText.setText(null);
        }
    }

    private void runPendingAction() {
        // Posting to the controls view's queue runs the action on the UI thread after the current
        // work; clearing the field right after makes each action run only once.
        if (resumed && pendingAction != null) {
            playerControls.post(pendingAction);
            pendingAction = null;
        }
    }

    //***** Views binding *****//

    private void bindControls() {
        // Runs again after each layout switch in the orientation handlers, so the fields and click
        // listeners refer to the views found at that moment.
        playerControls = (LivePlayerControlsView) findViewById(IdResources.player_bottom_control);
        // Hidden here until setControlsSettings says otherwise.
        playerControls.setNextEpisodesButtonVisible(false);

        playPauseButton = findViewById(IdResources.img_play_or_pause);
        playPauseButton.setOnClickListener(v -> presenter9.togglePause());

        nextEpisodeButton = findViewById(IdResources.img_next_episode);
        nextEpisodeButton.setOnClickListener(v -> presenter9.reset());

        bindSeekBar();
    }

    /**
     * Sets the same play/pause and next listeners as bindControls, adds the info action on
     * img_recommended, and removes the settings button from view.
     */
    private void bindPlayPauseAndNext() {
        playPauseButton.setOnClickListener(v -> presenter9.togglePause());

        nextEpisodeButton.setOnClickListener(v -> presenter9.reset());

        findViewById(IdResources.img_recommended).setOnClickListener(v -> presenter9.showInfo());

        findViewById(IdResources.img_settings).setVisibility(View.GONE);
    }

    private void createPresenter() {
        // itemInfo must already be read here, because the item is shown as soon as the presenter
        // exists.
        IndentRepository repository = RepositoryProvider.getAccountRepository(this);
        presenter9 = new SmartTvPresenter(SmartTvManager.fromContext(this),
                this, repository);

        if (itemInfo != null) {
            presenter9.showSmartTvItem(itemInfo);
        }
    }

    private void bindSeekBar() {
        seekBar = (SeekBar) findViewById(IdResources.sb_video_time);
        // The listener's constructor sets max to 100 and registers itself, so seek bar progress is
        // a percentage and a new listener replaces the old one.
        seekListener = new ProgressSeekListener(seekBar);

        startTimeText = (TextView) findViewById(IdResources.tv_start_player_time);
        endTimeText = (TextView) findViewById(IdResources.tv_end_player_time);
    }

    private void bindViews() {
        loadingIndicator = (ContentLoadingProgressBar) findViewById(IdResources.content_loading_indicator);

        errorRoot = findViewById(IdResources.view_base_error_root);

        liveChannelsRoot = findViewById(IdResources.root_layout_live_channels);
        nextChannelContainer = findViewById(IdResources.fl_next_channel);
        nextChannelImage = (ImageView) findViewById(IdResources.img_next_channel);

        previousChannelContainer = findViewById(IdResources.fl_prev_channel);
        previousChannelImage = (ImageView) findViewById(IdResources.img_previous_channel);

        recommendedContainer = findViewById(IdResources.fl_recommended_container);
        recommendedCaption = (TextView) findViewById(IdResources.tv_recommended_caption);
        recommendedLoadingIndicator = findViewById(IdResources.pb_recommended_loading_indicator);
        recommendedErrorImage = findViewById(IdResources.recommended_error_image);

        int spacing = (int) getResources().getDimension(DimenIds.dimen_8dp);
        recommendedList = (RecyclerView) findViewById(IdResources.rv_player_recommendation);
        recommendedList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recommendedList.addItemDecoration(new HorizontalSpacingDecoration(spacing));

        subtitleText = (TextView) findViewById(IdResources.tv_sub_title);
        subtitleText.setVisibility(View.VISIBLE);

        playerHintText = (TextView) findViewById(IdResources.player_hint);

        // bindControls comes last; it also binds the seek bar and time labels.
        bindControls();
    }

    //***** Methods *****//

    private boolean isRecommendedVisible() {
        // Returns false while the views are not yet bound.
        return recommendedContainer != null && recommendedContainer.getVisibility() == View.VISIBLE;
    }

    //***** Presentation Action *****//

    @Override
    protected void hideDialog() {
        // On phones this undoes the portrait lock that showDialogFragment applies, handing
        // orientation back to the user.
        super.hideDialog();
        if (isPhone()) {
            forceUserOrientation();
        }
    }

    //***** Interface implementation *****//

    @Override
    public TextView getTitleView() {
        return subtitleText;
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return recommendedAdapter;
    }

    @Override
    public void clearSelection() {
        // Clearing the selection here just closes the recommended panel and re-enables gestures.
        onCloseRecommendedContainer(null);
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        recommendedAdapter = adapter;
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void onBuyServiceError(int contentId, int buyType, String authUrl, String message) {
        // The whole accessState stack is cleared before the payment error appears, so back does
        // not return to the buy screens.
        accessState.clearAll(getSupportFragmentManager());
        PurchaseErrorHandler.showPaymentError(this, message, contentId, buyType, getToolbarTitle() + " (SmartTvPlayerActivity)", "onErrorBuyService");
    }

    @Override
    public void showChannelItem(ChannelItem channel) {
        bindChannelItem(nextChannelContainer, nextChannelImage, channel);
    }

    @Override
    public void onBuyPurchaseError(int contentId, int buyType, boolean purchaseRequest) {
        // Only the top accessState tag is popped, unlike onBuyServiceError which clears them all;
        // the error is reported before the purchase error is shown.
        accessState.popTag(getSupportFragmentManager());
        String screen = getToolbarTitle() + " (SmartTvPlayerActivity)";
        CrashReporter.getInstance(this).reportError(screen, "onErrorBuyPurchase");
        PurchaseErrorHandler.showPurchaseError(this, contentId, buyType, purchaseRequest, screen, "onErrorBuyPurchase", accessState);
    }

    /**
     * Closing the panel first re-enables gestures before the channel switch starts.
     */
    public void onRecommendedChannelSelected(ChannelItem item) {
        AnalyticsTracker.sendTapHandoffPlayer(this);
        onCloseRecommendedContainer(null);

        setChannel(item);
    }

    @Override
    public void onIndentPurchased(Indent indent, Command command) {
        // The presenter gets the purchased indent, then the buy fragments are cleared and the
        // dialog is hidden, which also restores phone orientation.
        presenter9.showIndent(indent);

        accessState.clearAll(getSupportFragmentManager());

        hideDialog();
    }

    @Override
    public void onReturnToTranslation() {
        onBackPressed();
    }

    @Override
    public void showIndent(Indent info) {
        showFragment(
                CommandAlertStatusFragment.newInstance(
                        info.getAlertStatusDialogTitle(),
                        info.getId()),
                getString(StringIds.frag_tag_alert_status)
        );
    }

    @Override
    public void showServices(List<ServiceItem> list) {
        // The dialog is pushed onto accessState, so back goes through handleBackStack while it is
        // open.
        showDialogFragment(BaseConnectDialog.newInstance(list, null), getString(StringIds.frag_tag_buy), accessState);
    }

    @Override
    public void showChannels(List<ChannelItem> items) {
        // The caption is set for both the empty and the filled case. An empty or null list shows
        // the error image and leaves the list's current adapter in place.
        recommendedCaption.setText(StringIds.live_player_recommended_caption);
        if (ListUtils.isNullOrEmpty(items)) {
            recommendedErrorImage.setVisibility(View.VISIBLE);
        } else {
            recommendedErrorImage.setVisibility(View.GONE);

            if (!(recommendedAdapter instanceof ChannelItemAdapter)) {
                this.recommendedAdapter = new ChannelItemAdapter(items, imageLoader, this::onRecommendedChannelSelected);
            } else {
                ((ChannelItemAdapter) recommendedAdapter).setItems(items);
            }

            // Setting the adapter again and calling notifyDataSetChanged fully redraws the list,
            // whether the adapter is new or refilled.
            recommendedList.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        }
    }

    public void onPlaybackProgress(int currentPosition, int duration, boolean showCurrentPosition) {
        // While the user drags, presenter progress is dropped so that it does not move the thumb
        // or the labels away from the drag.
        if (!seekListener.tracking) {
            seekListener.syncProgress(currentPosition, duration);
            updateTimeLabels(currentPosition, duration, showCurrentPosition);
        }
    }

    @Override
    public void onChannelSelected(ChannelItem item) {
        // Gestures stay off while the EPG is open; the back stack pop in onBackPressed or
        // onEpgItemSelected turns them on again. A null item falls back to a fixed EPG type.
        setGesturesEnabled(false);
        String epgType = item == null ? "bbl" : item.getProvider();

        addFragmentToContainer(
                IdResources.full_screen_container,
                EpgFragment.newInstanceWithChannel(epgType, item),
                getString(StringIds.frag_tag_epg)
        );
    }

    @Override
    public void onTapLeft(MotionEvent e) {
        // Acts only when the current controls settings allow taps to scroll.
        if (hintState != null && hintState.isUseTapsToScroll()) {
            presenter9.onBuffering();
        }
    }

    //***** PlayerView *****//

    @Override
    protected PlayerCallbacks getPlayerController() {
        return presenter9;
    }

    @Override
    public void updateProgress(boolean showCurrentPosition, int position, int duration) {
        // Reorders the arguments into onPlaybackProgress's (position, duration, flag) order.
        onPlaybackProgress(position, duration, showCurrentPosition);
    }

    @Override
    public void onBuyCancelled() {
        // Clears all buy fragments and hides the dialog, which returns phone orientation to the
        // user.
        accessState.clearAll(getSupportFragmentManager());

        hideDialog();
    }

    @Override
    public RecyclerView getRecyclerView() {
        return recommendedList;
    }

    @Override
    public void postOnUi(Runnable runnable) {
        // Replaces any action not yet run; it runs now only if the activity is resumed, otherwise
        // onResume runs it.
        pendingAction = runnable;
        runPendingAction();
    }

    @Override
    public String getScreenName() {
        return SmartTvPlayerActivity.class.getSimpleName();
    }

    @Override
    public void showEmpty() {
        errorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideFavActionAlt() {
        super.hideFavActionAlt();
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public View getRootView() {
        // The recommended loading indicator is what is handed out as the root view.
        return recommendedLoadingIndicator;
    }

    @Override
    public void onRefreshRequested() {
        onBackPressed();
    }

    @Override
    public void showChannelDetails(ChannelItem channel) {
        // Binds the previous-channel slot, while showChannelItem binds the next one.
        bindChannelItem(previousChannelContainer, previousChannelImage, channel);
    }

    /** The spinner while content loads (the behaviours and extensions call it as they start; showContent hides it). */
    @Override
    public void showLoading() {
        showSpinner();
    }

    @Override
    public void onAlert(String statusText, String errorDescription, int errorCode) {
        // The processing status is shown through the shared purchase error handler.
        PurchaseErrorHandler.showProcessingStatus(this, statusText, errorDescription, errorCode);
    }

    @Override
    public void showContent() {
        // ContentLoadingProgressBar.hide() may keep the bar up for a minimum time if it was just
        // shown.
        loadingIndicator.hide();
    }

    @Override
    public void showDialogFragment(Fragment dialog, String tag, FragmentTagStack stack) {
        // Phones are locked to portrait while a dialog is up; hideDialog and the back paths
        // release the lock.
        super.showDialogFragment(dialog, tag, stack);
        if (isPhone()) {
            forcePortraitOrientation();
        }
    }

    @Override
    public void showSpinner() {
        // show() alone waits for ContentLoadingProgressBar's delay; setting VISIBLE right after
        // makes the spinner appear at once.
        loadingIndicator.show();
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void onError(int contentId, int buyType, Throwable error) {

        // A connection error sends a BuyCommand and skips crash reporting. Any other error picks
        // an auth-confirm screen by buyType (0 for video, 2 for service), only logs other types,
        // and is then reported with its cause, type and contentId.
        if (DeviceUtils.isConnectionError(error)) {
            String screen = getScreenName() + " (VideoDetailActivity#onErrorBuy)";
            sendCommand(new BuyCommand(screen));
        } else {
            if (buyType == 0) {
                showFragment(AuthConfirmFragment.forVideoPurchaseError(), getString(StringIds.frag_tag_purchase_error));
            } else if (buyType == 2) {
                showFragment(AuthConfirmFragment.forPurchaseServiceError(), getString(StringIds.frag_tag_purchase_error));
            } else {
                BradburyLogger.logError(TAG11, " Unknown type purchase: " + buyType + " content: " + contentId);
            }
            String screen = getScreenName() + " (VideoDetailActivity)";
            CrashReporter.getInstance(this).reportErrorWithCause(error, screen, "onErrorBuy (type:" + buyType + " contentId:" + contentId + ")");
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void setLiked(boolean value) {
        // Passes the value as the visibility flag and the base class's fav setting as the second
        // flag.
        setControlsVisible(value, isFavEnabled());
    }

    @Override
    protected void onLandscapeChanged(boolean isLandscape) {
        // The argument is not read: the controls switch to landscape, the views are rebound to
        // that layout, and the presenter reloads.
        playerControls.showLandscapeLayout();
        playerControls.requestLayout();
        bindControls();
        bindPlayPauseAndNext();
        presenter9.reload();
    }

    @Override
    public View getHeaderView() {
        return recommendedErrorImage;
    }

    @Override
    public void onTapCenter(MotionEvent e) {
        // Acts only when the current controls settings allow taps to scroll.
        if (hintState != null && hintState.isUseTapsToScroll()) {
            presenter9.onPlaybackStopped();
        }
    }

    @Override
    protected void onPortraitChanged(boolean isPortrait) {
        // A false argument does nothing; otherwise this mirrors the landscape path with the
        // portrait layout.
        if (isPortrait) {
            playerControls.showPortraitLayout();
            playerControls.requestLayout();
            bindControls();
            bindPlayPauseAndNext();
            presenter9.reload();
        }
    }

    @Override
    public void showMessage(String text) {
        // Messages appear as the toolbar title.
        setToolbarTitle(text);
    }

    @Override
    public void dismissPanel() {
        // Opens the recommended panel and turns gestures off, the reverse of
        // onCloseRecommendedContainer.
        recommendedContainer.setVisibility(View.VISIBLE);
        setGesturesEnabled(false);
    }

    @Override
    public void setChannel(ChannelItem item) {
        // Needs a non-null item; a live item is built from its id, provider and providers, and the
        // presenter switches to it.
        SmartTvItemInfo smartTvItemInfo = SmartTvItemInfo.createLive(item.getId(), item.getProvider(), item.getProviders());
        presenter9.showSmartTvItem(smartTvItemInfo);
    }

    @Override
    protected boolean handleCommand(Command command) {
        // Player behaviour commands go to the presenter and count as handled; all others fall
        // through to the base class.
        if (command instanceof PlayerBehaviorCommand) {
            presenter9.executeCommand((PlayerBehaviorCommand) command);
            return true;
        }
        return super.handleCommand(command);
    }

    @Override
    public void onCancelled() {
        onBackPressed();
    }

    @Override
    public void hideHeader() {
        // Called from onCreate after applyOrientation, so timing, channel switches and the hint
        // start hidden until setControlsSettings shows them.
        seekBar.setVisibility(View.INVISIBLE);
        startTimeText.setVisibility(View.INVISIBLE);
        endTimeText.setVisibility(View.INVISIBLE);

        liveChannelsRoot.setVisibility(View.GONE);

        playerHintText.setText("");

        setRecommendedIcon(DrawableIds.ic_recommend, View.VISIBLE);
    }

    @Override
    public void scrollToPosition(int position) {
        subtitleText.setText(position);
    }

    @Override
    public void setControlsVisible(boolean visible, boolean showFavAction) {
        updateFavIcon(visible, showFavAction);
    }

    @Override
    public void executeServiceCommand(ServiceItem item, Command command) {
        // Opens the suspend screen with the service's indent; its result comes back through
        // onIndentPaid.
        showFragment(SuspendIndentFragment.newInstance(item.getInputIndent(), command), getString(StringIds.frag_tag_suspend_status));
    }

    @Override
    public void onDisconnectRequested() {
        // The back press runs first. If a connection exists it is disconnected with true;
        // otherwise the presenter is told to close.
        onBackPressed();

        SmartTvManager manager = SmartTvManager.fromContext(this);
        Connection connection = manager.getConnection();
        if (connection != null) {
            connection.disconnect(true);
        } else {
            presenter9.close();
        }
    }

    @Override
    public void clearRecommendations() {

        // Resets the panel to empty: no caption, error image or spinner, and no adapter on the
        // list.
        recommendedCaption.setText("");
        recommendedErrorImage.setVisibility(View.GONE);
        recommendedLoadingIndicator.setVisibility(View.GONE);
        recommendedList.setAdapter(null);
    }

    @Override
    public void showFavActionAlt() {
        super.showFavActionAlt();
    }

    @Override
    public TextView getSubtitleView() {
        return recommendedCaption;
    }

    @Override
    public void showLikeError() {
        // The error snackbar is anchored on main_content.
        SnackbarUtils.showGeneralError(this, findViewById(IdResources.main_content));
    }

    @Override
    public void onBackPressed() {
        androidx.fragment.app.FragmentManager fm = getSupportFragmentManager();

        // Back is consumed by the first layer that is open, in this order: the disconnect dialog
        // tracked in stateHolder, the accessState fragments, status dialogs, the recommended panel,
        // the full-screen container, and finally the activity itself with an OK result.
        if (!stateHolder.isEmpty()) {
            stateHolder.popTag(fm);
            hideDialog();
        } else if (!accessState.isEmpty()) {
            handleBackStack(fm, accessState);
        } else if (isInfoDialogVisible() || isDialogVisible()) {
            Fragment f = getDialogFragment();
            if (f instanceof ProcessingStatusFragment
                    || f instanceof CommandAlertStatusFragment
                    || f instanceof SuspendIndentFragment
                    || f instanceof CancelPopupDialog
                    || f instanceof FeedbackFragment) {
                hideDialog();

                // popBackStackImmediate runs synchronously, so the getDialogFragment call below
                // already sees the new top dialog.
                getSupportFragmentManager().popBackStackImmediate();

                // After fm.popBackStackImmediate(), the top dialog is read again. If one remains, the
                // layout follows it, and phones are kept in portrait.
                f = getDialogFragment();
                if (f != null) {
                    updateLayoutForFragment(f);

                    if (isPhone()) {
                        forcePortraitOrientation();
                    }
                }
            } else {
                // A dialog of any other type closes the whole activity instead of just itself.
                finish();
            }
        } else if (isRecommendedVisible()) {
            onCloseRecommendedContainer(null);
        } else if (fm.getBackStackEntryCount() > 0) {
            Fragment f = fm.findFragmentById(IdResources.full_screen_container);
            // isAssignableFrom is true when f's class is ServiceDetailFragment or one of its
            // supertypes; that case ends the screen with an OK result instead of popping.
            if (f != null && f.getClass().isAssignableFrom(ServiceDetailFragment.class)) {
                sendOkResult();
                finish();
            } else {
                fm.popBackStackImmediate();

                // Re-enables the gestures that onChannelSelected turned off when it added the
                // full-screen fragment.
                setGesturesEnabled(true);

                if (isPhone()) {
                    forceUserOrientation();
                }
            }
        } else {
            // Nothing is left open, so the OK result is set before the default back handling
            // finishes.
            sendOkResult();
            super.onBackPressed();
        }
    }

    /**
     * The view argument is not read, so callers in this class pass null.
     */
    public void onCloseRecommendedContainer(View view) {
        recommendedContainer.setVisibility(View.GONE);
        setGesturesEnabled(true);
    }

    //***** Inherited methods *****//

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The disconnect dialog's tag stack is restored before anything can push onto it.
        stateHolder.restoreState(savedInstanceState);
        setContentView(LayoutIds.activity_smarttv_player);

        bindViews();
        setupToolbar();
        bindPlayPauseAndNext();
        setOutsideClickListener();

        // Built before createPresenter and applyOrientation, which start presenter work.
        imageLoader = new GlideImageLoader(com.bumptech.glide.Glide.with(this));

        readIntentItem();
        createPresenter();

        // Must follow createPresenter, because both orientation branches call presenter9.reload().
        applyOrientation();

        hideHeader();

        SmartTvManager manager = SmartTvManager.fromContext(this);
        // Registered here and removed in onDestroy; each state change rebuilds the menu icon.
        manager.addStateListener(statusListener);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuIds.activity_player_main, menu);

        // A null result hides the fav action (false, false); TRUE gives (true, true) and FALSE
        // gives (false, true).
        Boolean isLiked = this.presenter9.isPlaying();
        updateFavIcon(isLiked != null && isLiked, isLiked != null);
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BradburyLogger.logDebug(TAG11, " OnDestroy ");

        SmartTvManager manager = SmartTvManager.fromContext(this);
        // Removed before the activity goes away, so the manager stops calling
        // invalidateOptionsMenu on it.
        manager.removeStateListener(statusListener);
        presenter9.showLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            // setIntent has to come first so that readIntentItem reads the new intent; without the
            // extra, the previous itemInfo is shown again.
            setIntent(intent);
            readIntentItem();
            if (itemInfo != null) {
                presenter9.showSmartTvItem(itemInfo);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {//toolbar
        int id = item.getItemId();

        if (id == IdResources.action_fav) {
            presenter9.onFavoriteClicked();
            return true;
        }
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }

        // The connection icon opens the disconnect dialog, whatever the connection state.
        if (id == IdResources.action_smart_tv) {
            showDisconnectDialog();
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        // Cleared before pause so that postOnUi calls from now on wait for the next onResume.
        resumed = false;
        super.onPause();
        presenter9.pause();
    }

    @Override
    public void onPendingPosition(boolean pending) {
        seekBar.setEnabled(!pending);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        boolean result = super.onPrepareOptionsMenu(menu);
        SmartTvManager apiWrapper = SmartTvManager.fromContext(this);
        ConnectionState state = apiWrapper.getState();
        // TRANSLATION gives the activated icon, CONNECTED the normal one, and any other state the
        // disabled one.
        int iconId = state == ConnectionState.TRANSLATION ? DrawableIds.ico_smart_tv_activated
                : state == ConnectionState.CONNECTED ? DrawableIds.ico_smart_tv_normal
                : DrawableIds.ico_smart_tv_disabled;
        menu.findItem(IdResources.action_smart_tv).setIcon(iconId);
        return result;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is set before runPendingAction, so an action queued while paused runs now.
        resumed = true;
        presenter9.resume();
        runPendingAction();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the disconnect dialog's tag stack across recreation.
        stateHolder.saveState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter9.start();
    }

    @Override
    protected void onStop() {
        super.onStop();
        presenter9.stop();
    }

    //**** Base view methods ****//

    @Override
    public void clear() {
        // clear selects the play/pause button and refresh unselects it; the button's drawable
        // state decides what that looks like.
        playPauseButton.setSelected(true);
    }

    @Override
    public void onTapRight(MotionEvent e) {
        if (hintState != null && hintState.isUseTapsToScroll()) {
            presenter9.onPlaybackStarted();
        }
    }

    @Override
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(IdResources.toolbar);
        setSupportActionBar(toolbar);
        androidx.appcompat.app.ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The title is hidden and the back icon shown, and the home button routes into
            // onBackPressed.
            actionBar.setHomeAsUpIndicator(DrawableIds.ico_back);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void setSeekBarEnabled(boolean value) {
        seekBar.setEnabled(value);
    }

    @Override
    public void showToast(String value) {
        subtitleText.setText(value);
    }

    //**** EpgSelectionListener ****//

    @Override
    public void onEpgItemSelected(EpgItem epgItem, ChannelItem channelItem) {
        // The presenter switches to the live item only after getSupportFragmentManager().popBackStack() has run.
        getSupportFragmentManager().popBackStack();
        // Re-enables the gestures that onChannelSelected turned off.
        setGesturesEnabled(true);

        // The epgItem is not read; the presenter switches to the live item of the chosen channel.
        SmartTvItemInfo smartTvItemInfo = SmartTvItemInfo.createLive(channelItem.getId(), channelItem.getProvider(), channelItem.getProviders());
        presenter9.showSmartTvItem(smartTvItemInfo);
    }

    @Override
    public void setControlsSettings(ControlsSettings state) {
        // Kept for the tap handlers. showTiming toggles the seek bar and both labels, and the
        // recommended type picks the icon: SERIAL gives episodes, NONE hides it, and anything else
        // gives the recommend icon.
        hintState = state;

        boolean enableSeekBar = state.isShowTiming();

        seekBar.setVisibility(enableSeekBar ? View.VISIBLE : View.INVISIBLE);
        startTimeText.setVisibility(enableSeekBar ? View.VISIBLE : View.INVISIBLE);
        endTimeText.setVisibility(enableSeekBar ? View.VISIBLE : View.INVISIBLE);

        LiveCommonHintView.RecommendedType recommendedType = state.getRecommendedType();

        setRecommendedIcon(
                recommendedType == LiveCommonHintView.RecommendedType.SERIAL ? DrawableIds.ic_episodes : DrawableIds.ic_recommend,
                recommendedType == LiveCommonHintView.RecommendedType.NONE ? View.GONE : View.VISIBLE
        );

        liveChannelsRoot.setVisibility(state.isShowChannelSwitch() ? View.VISIBLE : View.GONE);

        playerHintText.setText(state.getHintString());

        if (state.isShowLikeButton()) {
            showFavActionAlt();
        } else {
            hideFavActionAlt();
        }

        // Overrides the hidden default that bindControls sets.
        playerControls.setNextEpisodesButtonVisible(state.isShowNextEpisodeButton());
    }

    @Override
    public void refresh() {
        playPauseButton.setSelected(false);
    }

    @Override
    public void setLoading(boolean value) {
        recommendedLoadingIndicator.setVisibility(value ? View.VISIBLE : View.GONE);
    }

    //***** OnErrorHandleListener *****//

    @Override
    public void onShowEmpty() {
        // The error is reported under the toolbar title before the general auth error screen
        // opens.
        String screen = getToolbarTitle() + " (SmartTvPlayerActivity)";
        CrashReporter.getInstance(this).reportError(screen, "onErrorBuy");

        showFragment(AuthConfirmFragment.forGeneralError(), getString(StringIds.frag_tag_authorization_error));
    }

    @Override
    public void onConfirm() {
        // The dialog closes before the payment URL opens outside the player.
        hideDialog();

        NavigationUtils.openUrl(this, getString(StringIds.payment_url));
    }

    @Override
    public void playChannel(ChannelItem channel) {
        // Each call replaces the click listener, so the EPG button always opens the last channel
        // passed here.
        findViewById(IdResources.img_epg_channel).setOnClickListener(v -> onEpgChannelClick(v, channel));
    }

    @Override
    public void hideLoading() {
        errorRoot.setVisibility(View.GONE);
    }

    //***** SuspendIndentFragment.Callbacks *****//

    @Override
    public void onIndentPaid(Indent indent, Command command) {
        // The suspend fragment is removed before the paid command is opened.
        removeSuspendFragment();
        openCommand(command);
    }

    public void onPositionChanged(double value) {}

    public void onDurationChanged(double value) {}

    @Override
    public void showDownloadEpisodes(DownloadItem item, int position, List<DownloadEpisodeItem> episodes) {}

    @Override
    protected void hidePlayerControls() {}

    /**
     * Maps seek bar progress 0..100 to a share of playback. tracking is true while the user drags,
     * and during that time presenter updates are ignored.
     */
    private final class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {

        private final SeekBar seekBar;

        /**
         * Also read by the outer onPlaybackProgress to skip presenter updates.
         */
        private boolean tracking;

        ProgressSeekListener(SeekBar seekBar) {
            this.seekBar = seekBar;
            this.seekBar.setMax(100);
            this.seekBar.setOnSeekBarChangeListener(this);
        }

        /**
         * Writes only while the user is not dragging, so a drag is never overwritten.
         */
        void setProgressQuietly(int progress) {
            if (!tracking) {
                this.seekBar.setProgress(progress);
            }
        }

        /**
         * Integer math: duration 200000 gives split 2000, and position 50000 gives progress 25. A
         * duration under 100 makes split 0 and progress 0, and SeekBar clamps values above its max
         * of 100.
         */
        void syncProgress(long currentPosition, long duration) {
            if (tracking) {
                return;
            }
            long split = duration / 100L;
            int value = (int) (split != 0 ?
                    currentPosition / split : 0);
            setProgressQuietly(value);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (tracking && fromUser) {
                // The value from getCurrentPosition serves as the total here, scaled by the thumb
                // percentage: 600000 at progress 25 labels 150000. Non-positive totals leave the
                // labels alone.
                int duration = presenter9.getCurrentPosition();
                if (duration > 0) {
                    int currentPosition = (int) (duration * (progress / 100.f));
                    updateTimeLabels(currentPosition, duration, true);
                }
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            // Player gestures stay off while the thumb is dragged.
            setGesturesEnabled(false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            // tracking is cleared first, and the presenter gets the raw percentage 0..100, not
            // milliseconds.
            presenter9.setPosition(seekBar.getProgress());
            setGesturesEnabled(true);
        }
    }

}
