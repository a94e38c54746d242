/*
 * Runs the full-screen live channel player: onCreate binds the views, creates a
 * LivePlayerPresenter and a Smart TV controller, then hands the channel item from the launching
 * intent to the presenter. The presenter drives the screen back through the view-contract
 * callbacks, such as loading, errors, hints, channel previews, recommendations, qualities and the
 * placeholder. User input from clicks, the seek bar, screen touches, the settings drawer and the
 * options menu is forwarded to the presenter. A ShadowViewHelper fades the control overlays, and
 * several pieces of shared state decide whether controls may be shown or a touch may switch
 * channel: the seek-tracking flag, the hint views, the drawer and the recommended panel. Back
 * presses are resolved through a fixed order of dialogs, drawer, info fragment, dialog stack,
 * overlay fragments, recommended list and back stack.
 */
package com.talnemex.tele2.activities;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.sdkhls.view.BradburyGLView;
import com.galbero.tv.base.command.Command;
import com.galbero.tv.base.command.Commands;
import com.galbero.tv.base.model.app.ChannelInfo;
import com.galbero.tv.base.model.app.ChannelItem;
import com.galbero.tv.base.model.app.Epg;
import com.galbero.tv.base.model.app.EpgProgram;
import com.galbero.tv.base.model.app.Indent;
import com.galbero.tv.ui.buy.BuyFragment;
import com.galbero.tv.ui.offers.FreeWeeksFragment;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.talnemex.tele2.R;
import com.talnemex.tele2.adapters.ChannelItemAdapter;
import com.talnemex.tele2.adapters.decoration.SpacingItemDecoration;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.PlayerBuyFlow;
import com.talnemex.tele2.contact.PlayerNavigator;
import com.talnemex.tele2.contact.SmartTvControl;
import com.talnemex.tele2.data.ChannelRepository;
import com.talnemex.tele2.data.ConfigRepository;
import com.talnemex.tele2.data.UserInfoRepository;
import com.talnemex.tele2.fragments.AlertStatusFragment;
import com.talnemex.tele2.fragments.ChannelFragment;
import com.talnemex.tele2.fragments.EpgFragment;
import com.talnemex.tele2.fragments.FeedbackFragment;
import com.talnemex.tele2.fragments.FullscreenFragment;
import com.talnemex.tele2.fragments.PurchaseDialogFragment;
import com.talnemex.tele2.fragments.PurchaseErrorFragment;
import com.talnemex.tele2.fragments.ServiceDialogFragment;
import com.talnemex.tele2.fragments.ServiceSelectFragment;
import com.talnemex.tele2.fragments.ServiceSelectListFragment;
import com.talnemex.tele2.fragments.SmartTvDisconnectFragment;
import com.talnemex.tele2.fragments.SmartTvFeatureFragment;
import com.talnemex.tele2.fragments.SuspendStatusFragment;
import com.talnemex.tele2.models.app.LivePlayerQuality;
import com.talnemex.tele2.models.app.command.CheckChannelCommand;
import com.talnemex.tele2.models.app.command.PlayNextChannelCommand;
import com.talnemex.tele2.models.app.command.PlayerBehaviorCommand;
import com.talnemex.tele2.models.app.command.PlayerCommand;
import com.talnemex.tele2.network.NetworkListener;
import com.talnemex.tele2.network.NetworkManager;
import com.talnemex.tele2.presenters.SmartTvControllerImpl;
import com.talnemex.tele2.presenters.live.LivePlayerPresenter;
import com.talnemex.tele2.smarttv.SmartTvListener;
import com.talnemex.tele2.smarttv.SmartTvManager;
import com.talnemex.tele2.smarttv.SmartTvState;
import com.talnemex.tele2.util.ActivityUtils;
import com.talnemex.tele2.util.AnimationUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.talnemex.tele2.util.CollectionUtils;
import com.talnemex.tele2.util.ErrorDialogUtils;
import com.talnemex.tele2.util.FavoritesUtils;
import com.talnemex.tele2.util.FragmentSaver;
import com.talnemex.tele2.util.FragmentTransactionOptions;
import com.talnemex.tele2.util.IntentUtils;
import com.talnemex.tele2.util.JsonHelper;
import com.talnemex.tele2.util.NetworkMonitor;
import com.talnemex.tele2.util.PlayerResultUtils;
import com.talnemex.tele2.util.PreferencesHelper;
import com.talnemex.tele2.util.RepositoryProvider;
import com.talnemex.tele2.util.ShadowViewHelper;
import com.talnemex.tele2.util.TimeFormatter;
import com.talnemex.tele2.util.ViewUtils;
import com.talnemex.tele2.util.crashlytics.CrashlyticsHelper;
import com.talnemex.tele2.util.image.ImageLoader;
import com.talnemex.tele2.util.image.ImageLoaderFactory;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.talnemex.tele2.view.LiveTouchHintView;
import com.talnemex.tele2.view.OrientationLayout;
import com.talnemex.tele2.view.PlayerDrawerHelper;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Activity for live streaming. This activity has custom implementation of
 * player's UI.
 */
public class LivePlayerActivity extends BasePlayerActivity implements View.OnClickListener,
        View.OnSystemUiVisibilityChangeListener,
        LivePlayerContract.LivePlayerView,
        PlayerNavigator,
        PlayerBuyFlow,
        ServiceDialogFragment.ServiceDialogListener,
        ChannelFragment.ChannelFragmentListener,
        SuspendStatusFragment.SuspendStatusListener,
        AlertStatusFragment.AlertStatusListener,
        PurchaseDialogFragment.PurchaseDialogListener,
        ServiceSelectFragment.ServiceSelectListener,
        SmartTvDisconnectFragment.SmartTvDisconnectListener,
        EpgFragment.EpgFragmentListener,
        PurchaseErrorFragment.PurchaseErrorListener,
        NetworkListener, NetworkMonitor.Listener, PlayerDrawerHelper.PlayerControlsListener {

    private static final String LOG_TAG = BradburyLogger.makeLogTag(LivePlayerActivity.class);
    /**
     * controlIds
     *
     * Contains ids of clickable UI elements in player.
     * Each element is handled in <pre>onClick</pre>
     * method.
     *
     */
    private static final int[] controlIds = new int[]{
            R.id.img_recommended,
            R.id.img_settings,
            R.id.tv_reference,
            R.id.rl_live_player_hint_touch_container,
            R.id.rl_live_player_common_hint_container
    };

    /**
     * Key given to the FragmentSaver in infoTag. That saver is written in onSaveInstanceState and
     * read again in onCreate.
     */
    private static final String INFO_TAG = "info";

    /**
     * Created in onCreate before processIntent and before any lifecycle callback. Most methods
     * dereference it without a null check, so it must exist before any view callback runs.
     */
    protected LivePlayerContract.LivePlayerControls presenter;

    /**
     * Built in initImageLoader during onCreate. It loads the channel preview images and is handed
     * to the recommendation adapter.
     */
    protected ImageLoader imageLoader;
    /**
     * The recommended panel has three states. setControlsVisible swaps the loading indicator with
     * the list, and showChannelList swaps the error image with the list.
     */
    protected View recommendedLoading;
    protected View recommendedContainer;
    protected View recommendedError;

    protected RecyclerView recommendationList;
    /**
     * Created on the first non-empty showChannelList call and then reused through updateItems.
     */
    protected RecyclerView.Adapter recommendationAdapter;

    protected TextView recommendedCaption;
    /**
     * Fades and locks the overlay views gathered by collectShadowViews. It is created in onCreate
     * after the views are bound and released in onDestroy.
     */
    private ShadowViewHelper uiController;
    private TextView endTimeView;
    private TextView startTimeView;
    private TextView subTitleView;
    private SeekBar seekBar;
    /**
     * Its tracking flag is true while the user drags the seek bar. updateProgress and
     * onControlsVisibilityChanged both check it.
     */
    private PlaybackSeekListener seekListener;

    /**
     * A single instance is kept so that the listener added in onCreate is the same object removed
     * in onDestroy.
     */
    private final SmartTvListener smartTvListener;
    /**
     * May be null when the layout has no switch_scale view, so every use is guarded.
     */
    private SwitchCompat scaleSwitch;
    private OrientationLayout bottomControl;

    /**
     * The next and previous buttons are hit-tested by ControlsTouchListener and resized by
     * showHint.
     */
    private FrameLayout nextChannelButton;
    private FrameLayout prevChannelButton;

    private View liveChannelsRoot;
    /**
     * Only one layout listener is kept. setupVideoSurface removes the previous one before adding a
     * new one, so repeated layout changes do not stack listeners.
     */
    private ViewTreeObserver.OnGlobalLayoutListener hintLayoutListener;
    /**
     * True while the placeholder from setPlayerSize is showing. onResume and onPause use it to
     * mute the music stream again or unmute it, so the mute applies only while the activity is in
     * the foreground.
     */
    private boolean placeholderMuted;


    private ImageView prevChannelImage;
    private ImageView nextChannelImage;


    // State, in which hint messages are shown
    private LiveTouchHintView touchHintView;
    private LiveCommonHintView commonHintView;

    /**
     * The surface is created in code in bindViews. setupVideoSurface attaches it to this
     * container.
     */
    private RelativeLayout videoContainer;
    private BradburyGLView surfaceView;
    private View loadingIndicator;
    private View errorRoot;
    private DrawerLayout drawerLayout;
    /**
     * Kept so onDestroy can detach the same listener instance from drawerLayout.
     */
    private DrawerLayout.DrawerListener drawerListener;
    private View settingsRoot;
    /**
     * setDeviceDrawerVisible makes exactly one of these two views visible at a time.
     */
    private View deviceDrawerView;
    private View settingsContainer;
    private CoordinatorLayout coordinatorLayout;
    /**
     * Used together with toolbarContainer to compute window positions in updateHintPosition and
     * updateSettingsPadding.
     */
    private View fullscreenContent;
    private View toolbarContainer;
    /**
     * Its background switches between transparent, transparent20 and player_color_view to dim the
     * player behind overlays. On KitKat and lower its height is also set to the toolbar top.
     */
    private View colorView;
    private View placeholderRoot;
    private ImageView placeholderImage;
    /**
     * Its selected state is set by showPlaybackStarted and onPlaybackStarted, not by the click
     * itself.
     */
    private View playPauseButton;


    /**
     * Built in initSmartTvController after drawerLayout and settingsRoot are bound.
     */
    private SmartTvControl.SmartTvController smartTvController;

    private final ScaleSwitchClickListener scaleClickListener = new ScaleSwitchClickListener();
    /**
     * Tracks the fragment shown through showFragment with infoTag as options, such as the Smart TV
     * disconnect dialog. onBackPressed clears it before looking at other dialogs.
     */
    private FragmentSaver infoTag = new FragmentSaver(INFO_TAG);

    public LivePlayerActivity() {
        // The listener ignores both states and only calls onSmartTvStateChanged.
        smartTvListener = (oldState, newState) -> onSmartTvStateChanged(oldState, newState);
    }

    private void onSmartTvStateChanged(SmartTvState oldState, SmartTvState newState) {
        // Forces onPrepareOptionsMenu to run again, so the Smart TV icon is picked from the new
        // state.
        invalidateOptionsMenu();
    }

    /**
     * Wraps the id, type and providers into an item through the factory. processIntent reads that
     * item back from the "extraItem" extra.
     */
    public static Intent createIntent(Context context, String id, String type, List<String> providers) {
        final LivePlayerContract.Item item =
                LivePlayerContract.ChannelItemFactory.createChannel(id, type, providers);
        return createIntentForItem(context, LivePlayerActivity.class, item);
    }

    protected static Intent createIntentForItem(Context context, Class screenClass, LivePlayerContract.Item item) {
        // The extra key must stay "extraItem", because processIntent reads it with getParcelable.
        final Intent intent = new Intent(context, screenClass);
        intent.putExtra("extraItem", item);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order below matters. Views must be bound before setupVideoSurface, whose
        // Preconditions throw on a null container or surface. The presenter must exist before
        // processIntent and the layout calls, which use it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        coordinatorLayout = (CoordinatorLayout) findViewById(R.id.coordinator);
        // Restores the info fragment saved by onSaveInstanceState, so onBackPressed can clear it
        // after recreation.
        infoTag.restoreState(savedInstanceState);
        bindViews();
        initQualityGroup();
        setupToolbar();
        initDrawer();
        initBaseViews();
        initBaseListeners();

        // With true, the surface height and top margin come from the navigation bar metrics when a
        // navigation bar exists. With false it fills the container.
        setupVideoSurface(isLandscapeLayoutEnabled());

        initPresenter();
        initScaleSwitch();
        initBaseState();
        initBaseData();

        // collectShadowViews returns null instead of an empty list when none of its views are
        // found.
        uiController = new ShadowViewHelper(findViewById(R.id.shadow_top_control),
                findViewById(R.id.shadow_bottom_control), getWindow().getDecorView(), collectShadowViews());
        uiController.setListener(this);

        initImageLoader();
        networkMonitor = new NetworkMonitor(this);

        // Needs drawerLayout and settingsRoot, which bindViews and initDrawer set, for the
        // PlayerDrawerHelper.
        initSmartTvController();

        ActivityUtils.getTracker().trackPlayerOpened(this);

        // Hands the channel item from the launch intent to the presenter. A missing item is only
        // logged.
        processIntent(getIntent().getExtras());


        // When the landscape layout is enabled, the layout matching the current orientation is
        // applied with animate true. An undefined or square orientation applies neither layout.
        if (isLandscapeLayoutEnabled()) {
            int orientation = getResources().getConfiguration().orientation;
            switch (orientation) {
                case Configuration.ORIENTATION_PORTRAIT:
                    applyPortraitLayout(true);
                    break;
                case Configuration.ORIENTATION_LANDSCAPE:
                    applyLandscapeLayout(true);
                    break;
                default:
                    BradburyLogger.logWarning(LOG_TAG, "Unknown orientation: " + orientation);
                    break;
            }
        } else {
            // When the landscape layout is disabled, the landscape layout is used. animate false
            // only reaches updatePlaceholderHeight, which gives MATCH_PARENT for landscape anyway.
            applyLandscapeLayout(false);
        }

        ActivityUtils.setOrientation(this, PreferencesHelper.getOrientation(this));

        // Registered last and removed in onDestroy with the same instance.
        SmartTvManager.getInstance(this).addListener(smartTvListener);
    }

    @Override
    protected boolean handleCommand(Command command) {
        // Only PlayNextChannelCommand is handled here. Every other command goes to the base class.
        if (command instanceof PlayNextChannelCommand) {
            return handlePlayNextChannel((PlayNextChannelCommand) command);
        }

        return super.handleCommand(command);
    }

    /**
     * Returns false only when the presenter is null. handleCommand returns that result directly
     * without trying the base class.
     */
    private boolean handlePlayNextChannel(PlayNextChannelCommand command) {
        if (presenter != null) {
            // On tablet layouts the command becomes an item passed to presenter.addToFavorites.
            // Otherwise it is queued and resumed when the network is available, or delivered
            // directly when it is not.
            if (PreferencesHelper.isTabletLayout(this)) {
                final LivePlayerContract.Item item = LivePlayerContract.ChannelItemFactory.createChannel(command.getChannelId(),
                        command.getChannelProvider(), command.getChannelProviders());
                presenter.addToFavorites(item);
            } else {
                if (JsonHelper.isNetworkAvailable(this)) {
                    queueCommand(command);
                    resumeAfterQueue();
                } else {
                    deliverCommand(command);
                }
            }
            return true;
        }
        return false;
    }

    protected void initImageLoader() {
        // Wraps the backend from ImageLoaderFactory for this context in an ImageLoader.
        imageLoader = new ImageLoader(
                ImageLoaderFactory.create(this));
    }

    /**
     * Initialization of presenter.
     * <p/>
     * Called in <pre>onCreate</pre> method
     */
    protected void initPresenter() {
        createPresenter();
    }

    private void createPresenter() {
        // Repositories come from RepositoryProvider. The activity passes itself as the view and
        // the application context, not the activity.
        ChannelRepository channelRepository = RepositoryProvider.getChannelRepository(this);
        UserInfoRepository userInfoRepository = RepositoryProvider.getUserRepository(this);
        presenter = new LivePlayerPresenter(channelRepository, userInfoRepository, this, getApplicationContext());
    }

    /**
     * Initialization of Smart Tv controller.
     */
    private void initSmartTvController() {
        // The helper receives this activity as its PlayerControlsListener, so drawer control
        // events come back to methods here.
        final PlayerDrawerHelper drawerHelper = new PlayerDrawerHelper(drawerLayout, settingsRoot, this);
        final UserInfoRepository userRepository = RepositoryProvider.getUserRepository(this);
        // The config repository is looked up with the Application, while the user repository uses
        // the activity.
        final ConfigRepository configRepository = RepositoryProvider.getConfigRepository(getApplication());
        smartTvController = new SmartTvControllerImpl(this, drawerHelper, userRepository, configRepository);
    }

    /**
     * Passes the extras of a new Intent to the presenter.
     *
     * @param intent new Intent (can be null)
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // A null intent is ignored. Otherwise the new extras take the same path as the launch
        // intent.
        if (intent != null) {
            processIntent(intent.getExtras());
        }
    }


    private void setupVideoSurface(boolean visibility) {
        // Guava's checkNotNull throws NullPointerException with these messages if bindViews has
        // not run yet.
        Preconditions.checkNotNull(videoContainer, " container video view must be not null ");
        Preconditions.checkNotNull(surfaceView, " surface  view must be not null ");
        final RelativeLayout.LayoutParams layoutParams;

        // Example: with true and a navigation bar present, the height is getNavigationBarHeight
        // and the top margin is getTopOffset. Every other case gets MATCH_PARENT in both
        // directions.
        if (visibility && PlayerResultUtils.hasNavigationBar(getResources())) {
            int height = PlayerResultUtils.getNavigationBarHeight(getWindowManager());

            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            layoutParams.topMargin = PlayerResultUtils.getTopOffset(getWindowManager());
        } else {
            layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        // Adds the surface only once. Adding a view that already has a parent throws
        // IllegalStateException, and this method runs again on each layout switch.
        if (videoContainer.getChildCount() == 0) {
            videoContainer.addView(surfaceView);
        }

        surfaceView.setLayoutParams(layoutParams);
        final int nextChannelHeight = getResources().getDimensionPixelSize(R.dimen.player_next_channel_height);

        if (liveChannelsRoot != null) {
            if (hintLayoutListener != null) {
                liveChannelsRoot.getViewTreeObserver().removeOnGlobalLayoutListener(hintLayoutListener);
            }
            // The lambda captures the pixel height read above and runs on every global layout pass
            // of liveChannelsRoot.
            hintLayoutListener = () -> updateHintPosition(nextChannelHeight);
            liveChannelsRoot.getViewTreeObserver().addOnGlobalLayoutListener(hintLayoutListener);
        }
    }

    /**
     * Vertically centres liveChannelsRoot inside fullscreenContent, offset by the toolbar
     * position. Example: toolbar top 24, content height 1080, hint height 200 gives targetTop
     * (1080 - 200) / 2 = 440 and a top margin of 440 - 24 = 416.
     */
    private void updateHintPosition(int hintHeightPx) {
        int[] point = new int[2];
        toolbarContainer.getLocationInWindow(point);
        int toolbarTop = point[1];

        fullscreenContent.getLocationInWindow(point);
        int mainTop = point[1];
        int mainBottom = mainTop + fullscreenContent.getHeight();

        // mainTop cancels out here, so targetTop depends only on the content height and the hint
        // height.
        int targetTop = (mainBottom - mainTop - hintHeightPx) / 2;

        CoordinatorLayout.LayoutParams layoutParams =
                new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.topMargin = targetTop - toolbarTop;
        liveChannelsRoot.setLayoutParams(layoutParams);
    }


    @Override
    public void setupToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // The calls on the action bar run only when getSupportActionBar returns non-null.
        setSupportActionBar(toolbar);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.a(R.drawable.ico_back);
            ab.b(false);
            ab.a(true);
        }
    }

    /**
     * Method, where all UI elements are initialized. Called
     * in <pre>onCreate</pre> method.
     *
     */
    private void bindViews() {
        // Container which contains video player
        videoContainer = (RelativeLayout) findViewById(R.id.video_surface_container);

        // The GL surface is created in code and only given an id here. setupVideoSurface attaches
        // it later.
        surfaceView = new BradburyGLView(this);
        surfaceView.setId(R.id.bradbury_surface_gl);
        // Loading indicator
        loadingIndicator = findViewById(R.id.pb_loading_indicator);
        // UI component for displaying errors
        errorRoot = findViewById(R.id.view_base_error_root);


        // Root view for drawer
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Player settings UI component
        settingsRoot = findViewById(R.id.player_settings_root);

        deviceDrawerView = findViewById(R.id.translate_to_device_drawer);
        settingsContainer = findViewById(R.id.fl_player_setting_container);



        liveChannelsRoot = findViewById(R.id.root_layout_live_channels);
        nextChannelButton = (FrameLayout) findViewById(R.id.fl_next_channel);
        prevChannelButton = (FrameLayout) findViewById(R.id.fl_prev_channel);

        prevChannelImage = (ImageView) findViewById(R.id.img_previous_channel);
        nextChannelImage = (ImageView) findViewById(R.id.img_next_channel);

        bottomControl = (OrientationLayout) findViewById(R.id.player_live_bottom_control);
        recommendedContainer = findViewById(R.id.fl_recommended_container);
        recommendedCaption = (TextView) findViewById(R.id.tv_recommended_caption);
        recommendedLoading = findViewById(R.id.pb_recommended_loading_indicator);
        recommendedError = findViewById(R.id.recommended_error_image);
        // The 8dp dimension, truncated to whole pixels, is the spacing handed to
        // SpacingItemDecoration.
        int orientationPadding = (int) getResources().getDimension(R.dimen.dimen_8dp);

        recommendationList = (RecyclerView) findViewById(R.id.rv_player_recommendation);
        // A horizontal, non-reversed list of recommended channels.
        recommendationList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendationList.a(new SpacingItemDecoration(orientationPadding));

        touchHintView = (LiveTouchHintView) findViewById(R.id.player_live_hint_touch);
        commonHintView = (LiveCommonHintView) findViewById(R.id.player_live_hint_common);
        // The hint toolbar click swaps the common and touch hints, as onHintToolbarClick does.
        commonHintView.setHintToolbarClickListener(() -> onHintToolbarClick());
        // Caption of current channel
        subTitleView = (TextView) findViewById(R.id.tv_sub_title);
        if (subTitleView != null) {
            subTitleView.setVisibility(View.VISIBLE);
        }

        // Also called by both layout-switch methods, which replaces seekListener each time.
        initSeekBar();

        fullscreenContent = findViewById(R.id.fullscreen_content);
        toolbarContainer = findViewById(R.id.ll_toolbar_container);

        colorView = findViewById(R.id.color_view);
        placeholderRoot = findViewById(R.id.placeholder_root);
        placeholderImage = (ImageView) findViewById(R.id.placeholder_image);

        // Runs last because it looks up views and dispatches to handlers that use the fields bound
        // above.
        setupClickListeners();
    }

    private void onHintToolbarClick() {
        AnimationUtils.switchHints(commonHintView, touchHintView);
    }

    /**
     * Only the combination of portrait and fullscreen gives a fixed height, which is seven eighths
     * of the screen width. Example: width 1080 gives 135 * 7 = 945, and width 1001 gives 125 * 7 =
     * 875 because the division truncates first. Every other combination uses MATCH_PARENT.
     */
    private void updatePlaceholderHeight(boolean isPortrait, boolean isFullscreen) {
        int placeholderHeight;
        if (isPortrait && isFullscreen) {
            int screenWidth = getResources().getDisplayMetrics().widthPixels;
            placeholderHeight = (screenWidth / 8) * 7;
        } else {
            placeholderHeight = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        // The existing params are changed in place, then set again so the view requests a new
        // layout.
        ViewGroup.LayoutParams params = placeholderRoot.getLayoutParams();
        params.height = placeholderHeight;
        placeholderRoot.setLayoutParams(params);
    }

    /**
     * Initialization of Seek bar, that is used
     * for displaying time of a channel.
     */
    private void initSeekBar() {
        seekBar = (SeekBar) findViewById(R.id.sb_video_time);
        // A new listener sets the maximum to 100 and starts with tracking false. Any drag in
        // progress is no longer seen as tracking after a rebind.
        seekListener = new PlaybackSeekListener(seekBar);

        // initialization of time-views
        startTimeView = (TextView) findViewById(R.id.tv_start_player_time);
        endTimeView = (TextView) findViewById(R.id.tv_end_player_time);
    }

    private void initQualityGroup() {
        final RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_video_quality);
        // The quality group may be absent from the layout.
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> onQualityChanged(group, checkedId));
        }
    }

    /**
     * Handles the selection in the video quality <pre>RadioGroup</pre>
     * and closes the settings.
     */
    private void onQualityChanged(RadioGroup group, int checkedId) {
        // The selection is tracked before branching, so unknown ids are tracked too. They are only
        // logged and leave the drawer open.
        ActivityUtils.trackQualitySelected(LivePlayerActivity.this);
        // Each known id maps to one presenter call, as the names stand: auto to hideEpg, 720p to
        // showQualityMenu, 480p to hideQualityMenu, 360p to nextChannel. The drawer is closed
        // afterwards.
        if (checkedId == R.id.rb_auto) {
            presenter.hideEpg();
            setSettingsOpen(false);
        } else if (checkedId == R.id.rb_720p) {
            presenter.showQualityMenu();
            setSettingsOpen(false);
        } else if (checkedId == R.id.rb_480p) {
            presenter.hideQualityMenu();
            setSettingsOpen(false);
        } else if (checkedId == R.id.rb_360p) {
            presenter.nextChannel();
            setSettingsOpen(false);
        } else {
            BradburyLogger.logWarning(LOG_TAG, " Unknown btn with id " + checkedId);
        }
    }

    /**
     * Initialization of Scale switch.
     * <i> Call after <pre>bindViews()</pre></i>
     */
    private void initScaleSwitch() {
        scaleSwitch = (SwitchCompat) findViewById(R.id.switch_scale);
        if (scaleSwitch != null) {
            // A click listener is used instead of a checked-change listener. setChecked in
            // onResume and setScaleChecked therefore do not notify the presenter, while user taps
            // do.
            scaleSwitch.setOnClickListener(scaleClickListener);
        }
    }

    private void initDrawer() {
        // Looks up the same view that bindViews already stored.
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Screen touches on the drawer root go to ControlsTouchListener, which switches channel or
        // toggles the controls.
        drawerLayout.setOnTouchListener(new ControlsTouchListener());
        drawerLayout.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
        // Kept in a field so onDestroy can detach it.
        drawerListener = new DrawerStateListener();

        drawerLayout.a(drawerListener);

        // Only on API 19 and lower, the settings padding and colorView height are recomputed on
        // every global layout of the decor view.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().getViewTreeObserver().addOnGlobalLayoutListener(
                    () -> updateSettingsPadding());
        }
    }

    /**
     * Pads the settings container to the area between the toolbar and the bottom control. Example:
     * toolbar at (0, 50), content right and bottom at 1920 and 1080, control right and bottom at
     * 1900 and 1000 give padding (0, 50, 20, 80), and colorView gets height 50.
     */
    private void updateSettingsPadding() {
        int[] point = new int[2];
        toolbarContainer.getLocationInWindow(point);
        int toolbarLeft = point[0];
        int toolbarTop = point[1];

        fullscreenContent.getLocationInWindow(point);
        int mainRight = point[0] + fullscreenContent.getWidth();
        int mainBottom = point[1] + fullscreenContent.getHeight();

        bottomControl.getLocationInWindow(point);
        int controlRight = point[0] + bottomControl.getWidth();
        int controlBottom = point[1] + bottomControl.getHeight();

        settingsContainer.setPadding(toolbarLeft, toolbarTop, mainRight - controlRight, mainBottom - controlBottom);

        ViewGroup.LayoutParams params = colorView.getLayoutParams();
        params.height = toolbarTop;
        colorView.setLayoutParams(params);
    }

    /**
     * Creates list of views, that needs to be smoothly hiding and
     * showing at the screen
     */
    private Collection<View> collectShadowViews() {
        // Views are collected in the order top shadow, previous button, next button, bottom
        // controls, toolbar. Any view missing from the layout is skipped, and the capacity of 2 is
        // only an initial size.
        final List<View> shadowViews = new ArrayList<>(2);
        final View buttonAreaView = findViewById(R.id.fl_prev_channel);
        final View buttonAreaNextView = findViewById(R.id.fl_next_channel);
        final View bottomControls = findViewById(R.id.player_live_bottom_control);
        final View topSadowView = findViewById(R.id.shadow_top_control);

        if (topSadowView != null) {
            shadowViews.add(topSadowView);
        }

        if (buttonAreaView != null) {
            shadowViews.add(buttonAreaView);
        }

        if (buttonAreaNextView != null) {
            shadowViews.add(buttonAreaNextView);
        }

        if (bottomControls != null) {
            shadowViews.add(bottomControls);
        }
        final View toolbarView = findViewById(R.id.ll_toolbar_container);
        if (toolbarView != null) {
            shadowViews.add(toolbarView);
        }
        return shadowViews.isEmpty() ? null : shadowViews;
    }

    private void processIntent(Bundle extras) {
        // A null Bundle or a missing "extraItem" yields null. In that case only an error is logged
        // and the presenter is not told anything.
        final LivePlayerContract.Item item = extras == null
                ? null : extras.<LivePlayerContract.Item>getParcelable("extraItem");
        if (item != null) {
            presenter.showChannelInfo(item);
        } else {
            BradburyLogger.logError(LOG_TAG,  " processingIntent can't because item is null. Live player can't initialize ");
        }
    }

    /**
     * Set up <pre>onClickListener</pre> for player's UI elements.
     *
     */
    private void setupClickListeners() {
        playPauseButton = findViewById(R.id.img_play_or_pause);
        // setOnClickListener replaces the earlier listener, so calling this method again from the
        // layout switches does not add duplicate handlers.
        playPauseButton.setOnClickListener(v -> onPlayPauseClick(v));

        findViewById(R.id.img_epg_channel).setOnClickListener(v -> onEpgClick(v));

        // Every id in controlIds goes through onClick. fl_next_channel and fl_prev_channel are not
        // in that list, and touches on them are handled by ControlsTouchListener.
        for (int id : controlIds) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }

        View scaleButton = findViewById(R.id.scale_button);
        if (scaleButton != null) {
            // Taps on the separate scale button are forwarded to the switch through scaleChange.
            scaleButton.setOnClickListener(this::scaleChange);
        }
    }

    private void onPlayPauseClick(View v) {
        // Calls pausePlayback whatever the current state. The button's selected state changes only
        // when the presenter calls back.
        presenter.pausePlayback();
    }

    private void onEpgClick(View v) {
        // Debounces the EPG button. The view stays unclickable for 200 ms, so a second tap in that
        // window is ignored.
        v.setClickable(false);
        v.postDelayed(() -> enableClickable(v), 200);

        // The current orientation value is sent with the tracking event before the presenter call.
        ActivityUtils.trackEpgClick(this, getResources().getConfiguration().orientation);
        presenter.showControls();
    }

    /**
     * Static, so the posted runnable captures only the view and not the activity.
     */
    private static void enableClickable(View v) {
        v.setClickable(true);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_player_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * Updates the favourite and Smart TV menu items.
     *
     * @param menu (not null)
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final MenuItem favoriteMenu = menu.findItem(R.id.action_fav);
        if (favoriteMenu != null) {
            // Favourite visibility follows presenter.isPlaying, while its checked state follows
            // presenter.isLive and is set before the base class prepares the menu.
            favoriteMenu.setVisible(presenter.isPlaying());
        }
        setFavoriteChecked(presenter.isLive());
        final boolean result = super.onPrepareOptionsMenu(menu);

        final SmartTvState state = SmartTvManager.getInstance(this).getState();
        final int smartTvRes;
        // TRANSLATION selects the activated icon and CONNECTED the normal one. Any other state,
        // including null, falls back to the disabled icon.
        if (state == SmartTvState.TRANSLATION) {
            smartTvRes = R.drawable.ico_smart_tv_activated;
        } else if (state == SmartTvState.CONNECTED) {
            smartTvRes = R.drawable.ico_smart_tv_normal;
        } else {
            smartTvRes = R.drawable.ico_smart_tv_disabled;
        }
        // action_smart_tv must exist in activity_player_main, because findItem is dereferenced
        // directly. The item is shown only while presenter.isBuffering is true.
        menu.findItem(R.id.action_smart_tv).setVisible(presenter.isBuffering()).setIcon(smartTvRes);
        return result;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saved after super so it sits in the same Bundle that onCreate reads back.
        infoTag.saveState(outState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_fav) {
            // presenter.isLive is treated as the current favourite state. The checkmark flips at
            // once, and then the favourite is removed or added under type "live".
            boolean isLive = presenter.isLive();
            setFavoriteChecked(!isLive);

            final ChannelItem channel = presenter.getCurrentChannelItem();
            // Without a current channel item the checkmark still flips, but nothing is stored.
            if (channel != null) {
                final String id = channel.getId();
                if (isLive) {
                    FavoritesUtils.removeFavorite(this, id, "live", channel.getTitle());
                } else {
                    FavoritesUtils.addFavorite(this, id, "live", channel.getTitle());
                }
            }
            return true;
        } else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (itemId == R.id.action_smart_tv) {
            // The device drawer replaces the settings container before the controller starts
            // connecting.
            setDeviceDrawerVisible(true);
            smartTvController.connect();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSmartTvConnectRequested() {
        // CONNECTED disconnects at once. TRANSLATION asks for confirmation through
        // SmartTvDisconnectFragment, tracked by infoTag. Any other state does nothing.
        final SmartTvState state = SmartTvManager.getInstance(this).getState();
        if (state == SmartTvState.CONNECTED) {
            smartTvController.disconnect();
        } else if (state == SmartTvState.TRANSLATION) {
            showFragment(SmartTvDisconnectFragment.newInstance(), getString(R.string.frag_tag_disconnect_from_smart_tv), infoTag);
        }
    }

    @Override
    public void showSmartTvFeature() {
        pushFragment(SmartTvFeatureFragment.newInstance(), getString(R.string.frag_tag_smarttv_feature));
    }

    @Override
    public void requestBack() {
        onBackPressed();
    }

    private void setDeviceDrawerVisible(boolean visible) {
        // The device drawer and the settings container are mutually exclusive, so the drawer shows
        // one or the other.
        deviceDrawerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        settingsContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // The base class dialogs get the first chance. When one consumes the press, nothing else
        // runs.
        if (handleDialogBack()) {
            return;
        }

        final FragmentManager fm = getSupportFragmentManager();
        if (drawerLayout != null && drawerLayout.g(Gravity.END)) {
            // settings are shown, just close them
            drawerLayout.f(Gravity.END);
        } else if (!infoTag.isEmpty()) {
            // Clears the info fragment, then onFragmentPopped restores the normal layout when the
            // landscape layout is enabled.
            infoTag.clear(fm);
            onFragmentPopped();
        } else if (!dialogStack.isEmpty()) {
            // A non-empty dialogStack is passed to showFragmentStack instead of closing the
            // screen.
            showFragmentStack(fm, dialogStack);
        } else if (isFullscreenFragmentShown() || isOverlayFragmentShown()) {
            // there is a dialog to show, close it
            final Fragment current = getCurrentFragment();
            // Only these fragment types are popped. Any other fragment in this branch finishes the
            // activity.
            boolean handled = current instanceof PurchaseDialogFragment
                        || current instanceof AlertStatusFragment
                        || current instanceof SuspendStatusFragment
                        || current instanceof SmartTvFeatureFragment
                        || current instanceof FreeWeeksFragment
                        || current instanceof FeedbackFragment
                        ;
            if (handled) {
                onFragmentPopped();
                colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                getSupportFragmentManager().d();
                // The Smart TV controller is told after the pop that the feature screen has
                // closed.
                if (current instanceof SmartTvFeatureFragment) {
                    smartTvController.onFeatureClosed();
                }
                // restore the fragment that is on top now
                final Fragment fragment = getCurrentFragment();
                if (fragment != null) {
                    restoreFragment(fragment);
                    // onFragmentPopped has just restored the normal layout, so the overlay layout
                    // is applied again for the fragment that remains.
                    if (isLandscapeLayoutEnabled()) {
                        applyOverlayLayout();
                    }
                }
            } else {
                finish();
            }

        } else if (isRecommendedContainerVisible()) {
            // close the recommended list first
            onCloseRecommendedContainer(null);
        } else {
            if (fm.getBackStackEntryCount() > 0) {
                final Fragment fragment = fm.findFragmentById(R.id.full_screen_container);
                // isAssignableFrom matches a fragment whose runtime class is FullscreenFragment or
                // one of its superclasses. A subclass of FullscreenFragment does not match.
                if (fragment != null && fragment.getClass().isAssignableFrom(FullscreenFragment.class)) {
                    // return from player, need to notify calling activity about it
                    setOkResult();
                    finish();
                } else {
                    fm.d();
                    // Undoes the dimming and hidden system UI of the popped screen, then asks for
                    // the controls, which are still subject to the hint, drawer and seek checks.
                    colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                    setSystemUiVisible(true);

                    if (isLandscapeLayoutEnabled()) {
                        restoreNormalLayout();
                    }
                    onControlsVisibilityChanged(true);
                }
            } else {
                // can't go back anyway
                setOkResult();
                super.onBackPressed();
            }
        }
    }

    private boolean isRecommendedContainerVisible() {
        // Null-safe, so back handling works if the layout has no recommended container.
        return recommendedContainer != null
                && recommendedContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Shows or hides the player controls. Controls are not shown while
     * a hint, the settings drawer or seeking is active.
     *
     * @param isVisible -- <b>true</b> to show the controls, otherwise they are hidden
     */
    @Override
    public void onControlsVisibilityChanged(boolean isVisible) {
        // Only the show path is gated. A hide request reaches hideShadows every time.
        if (isVisible) {
            if ((commonHintView != null
                    && commonHintView.getVisibility() == View.VISIBLE)
                    || (touchHintView != null
                    && touchHintView.getVisibility() == View.VISIBLE)) {
                return;
            }
            if (drawerLayout.h(Gravity.END)
                    || seekListener.tracking) {
                return;
            }
            BradburyLogger.logDebug(LOG_TAG, " 1 - enabled: ");

            uiController.showShadows();
        } else {
            BradburyLogger.logDebug(LOG_TAG, " 2 - disable: ");
            // hide
            uiController.hideShadows();
        }
    }

    /**
     * Public with a View parameter, and callers here pass null. It hides controls and then calls
     * showShadows directly, which skips the checks in onControlsVisibilityChanged.
     */
    public void onCloseRecommendedContainer(View view) {
        recommendedContainer.setVisibility(View.GONE);
        colorView.setBackgroundColor(
                ContextCompat.getColor(this, android.R.color.transparent));
        setSystemUiVisible(true);
        onControlsVisibilityChanged(false);
        uiController.showShadows();
    }


    /**
     * Shows the semi-transparent overlay above the player and hides the common hint.
     */
    private void applyTransparentOverlay() {
        // Called from updatePlayerState only when neither hint view is visible.
        colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent20));

        AnimationUtils.hideView(commonHintView);
        setActionBarVisible(false);

        // Fading the shadows before hiding the system UI leaves only the dimmed player visible.
        uiController.fadeOutShadows();

        // user sees overlay, hide system UI
        setSystemUiVisible(false);
    }

    @Override
    public void onEpgChannelSelected(Epg epg, ChannelItem item) {
        // Undoes the EPG dimming before the fragment manager call and the channel switch.
        colorView.setBackgroundColor(
                ContextCompat.getColor(this, android.R.color.transparent));
        setSystemUiVisible(true);
        onControlsVisibilityChanged(true);
        getSupportFragmentManager().c();

        // Posts the same command type that handleCommand intercepts, tagged with the current
        // playback source.
        postCommand(new PlayNextChannelCommand(item.getId(), item.getProvider(), item.getProviders(), getPlaybackSource()));
    }

    @Override
    public void showPlayer() {
        // Opens the recommended panel with the dim overlay. onCloseRecommendedContainer reverses
        // these steps.
        recommendedContainer.setVisibility(View.VISIBLE);
        colorView.setBackgroundColor(
                ContextCompat.getColor(this, R.color.transparent20));
        setSystemUiVisible(false);
        onControlsVisibilityChanged(true);
        uiController.fadeOutShadows();
    }

    @Override
    public void setControlsVisible(boolean visible) {
        // true shows the loading indicator and hides the list, and false does the opposite.
        recommendedLoading.setVisibility(visible ? View.VISIBLE : View.GONE);
        recommendationList.setVisibility(visible ? View.GONE : View.VISIBLE);
    }

    /**
     * Shows full screen EPG for the given channel.
     *
     * @param channel currently playing channel or null if there is no channel currently playing
     */
    @Override
    public void showChannel(ChannelItem channel) {
        setSystemUiVisible(false);
        onControlsVisibilityChanged(false);

        final EpgFragment fragment;
        // Without a channel, the EPG opens empty for the "bbl" provider string.
        if (channel == null) {
            fragment = EpgFragment.newEmptyInstance("bbl");
        } else {
            fragment = EpgFragment.newInstance(channel.getProvider(), channel);
        }

        addFragmentToContainer(R.id.epg_screen_container, fragment, getString(R.string.frag_tag_epg));
        // The player colour is applied 125 ms after the fragment is added, through postDelayed on
        // colorView.
        colorView.postDelayed(this::applyPlayerColorView, 125);
    }

    private void applyPlayerColorView() {
        colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.player_color_view));
    }

    private boolean isEpgShown() {
        // Looks the EPG up by tag and checks its type. onConfigurationChanged uses the result to
        // decide whether controls may be shown.
        final Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_epg));
        return fragment instanceof EpgFragment;
    }

    @Override
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingIndicator.setVisibility(View.GONE);
    }

    /**
     * Shows the player's error view.
     */
    @Override
    public void showPlayerError() {
        errorRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void showError(Throwable throwable) {
        // A throwable counts as a network error when JsonHelper says so or when its direct cause
        // is an UnknownHostException. Only one level of cause is checked. For example, an
        // IOException wrapping an UnknownHostException takes the network branch. The throwable
        // must not be null.
        boolean isNetworkError = JsonHelper.isNetworkError(throwable)
                || (throwable.getCause() != null && (throwable.getCause() instanceof UnknownHostException));
        if (isNetworkError) {
            // The tag combines the playback source with a marker naming this method.
            final String tag = getPlaybackSource() + "(LivePlayerActivity#showError)";
            deliverCommand(new CheckChannelCommand(null, null, tag));
        } else {
            errorRoot.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onNetworkError() {
        // The fixed string tags this network-error PlayerCommand, which retryCommand later
        // handles.
        deliverCommand(new PlayerCommand("LivePlayerActivity#network_error_1"));
    }

    @Override
    public void executeCommand(Command command) {
        deliverCommand(command);
    }

    @Override
    public void hideError() {
        errorRoot.setVisibility(View.GONE);
    }

    @Override
    public void hidePlayer() {
        // Only hides every shadow view through uiController. The surface itself is not touched.
        uiController.hideAllShadows();
    }

    @Override
    public void showPlaceholder() {
        // Only shows every shadow view through uiController.
        uiController.showAllShadows();
    }

    @Override
    public void showTitle(String title) {
        setActionBarTitle((CharSequence) title);
    }

    @Override
    public void showMessage(String message) {
        // An empty or null message hides the subtitle, and the text is still assigned.
        subTitleView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        subTitleView.setText(message);
    }

    @Override
    public void showNextChannel(ChannelItem item) {
        // This controls the previous-channel button and image. showChannelDetails below controls
        // the next-channel pair the same way.
        prevChannelButton.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            imageLoader.loadImage(item, prevChannelImage);
        }
    }

    @Override
    public void showChannelDetails(ChannelItem item) {
        nextChannelButton.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item != null) {
            imageLoader.loadImage(item, nextChannelImage);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        BradburyLogger.logDebug(LOG_TAG, " onStart ");

        // presenter.showLoading is paired with presenter.hideLoading in onStop.
        presenter.showLoading();

        // Registered here and unregistered in onStop.
        networkMonitor.register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BradburyLogger.logDebug(LOG_TAG, " OnResume ");
        // presenter.hideAdvert here is paired with presenter.resumePlayback in onPause, as the
        // names stand.
        presenter.hideAdvert();
        smartTvController.resume();
        if (surfaceView != null) {
            surfaceView.onResume();
        }

        if (scaleSwitch != null) {
            // Scale mode 1 means checked. setChecked does not fire the click listener, so the
            // presenter is not notified here.
            scaleSwitch.setChecked(PreferencesHelper.getScaleMode(this) == 1);
        }

        // Mutes the music stream again if the placeholder was still showing when the activity left
        // the foreground.
        if (placeholderMuted) {
            setFullscreenPlaceholder(true);
        }

        // The cast selects the NetworkListener role of this activity, which also implements
        // NetworkMonitor.Listener. The listener is removed in onPause.
        NetworkManager.getInstance().addListener((NetworkListener) this);
    }

    @Override
    protected void restoreSystemUi() {
        // Locks the shadow views through uiController when the base class restores the system UI.
        uiController.lockShadows();
    }

    @Override
    protected void onPause() {
        super.onPause();
        BradburyLogger.logDebug(LOG_TAG, " OnPause ");
        presenter.resumePlayback();
        smartTvController.pauseSession();
        if (surfaceView != null) {
            surfaceView.onPause();
        }
        // Unmutes while paused so a shown placeholder does not leave the music stream muted
        // outside this screen.
        if (placeholderMuted) {
            setFullscreenPlaceholder(false);
        }
        NetworkManager.getInstance().removeListener((NetworkListener) this);
    }

    @Override
    public void onStop() {
        super.onStop();
        BradburyLogger.logDebug(LOG_TAG, " OnStrop ");
        presenter.hideLoading();
        // Balances the register call in onStart.
        networkMonitor.unregister(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BradburyLogger.logDebug(LOG_TAG, " OnDestroy ");

        // Uses the same listener instance that onCreate added.
        SmartTvManager.getInstance(this).removeListener(smartTvListener);
        uiController.release(this);
        presenter.showHint();
        if (surfaceView != null) {
            surfaceView = null;
        }

        if (drawerListener != null) {
            drawerLayout.b(drawerListener);
            // The field is nulled after detaching, so this block runs at most once.
            drawerListener = null;
        }

        // Removes the layout listener last set by setupVideoSurface.
        if (liveChannelsRoot != null && hintLayoutListener != null) {
            liveChannelsRoot.getViewTreeObserver().removeOnGlobalLayoutListener(hintLayoutListener);
            hintLayoutListener = null;
        }
    }

    /**
     * On click listener, that handles action for click events on player's
     * views. Depending on id's path action selects: show settings, recommended list,
     * switch channel, hide hints, etc.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.img_recommended) {
            presenter.showSettings();
        } else if (id == R.id.fl_next_channel) {
            onNextChannelClick();
        } else if (id == R.id.fl_prev_channel) {
            onPrevChannelClick();
        } else if (id == R.id.tv_reference) {
            ActivityUtils.trackReferenceClick(this);
            setSettingsOpen(false);
            presenter.stopPlayback();
        } else if (id == R.id.rl_live_player_hint_touch_container) {
            // The touch hint animates out, and only when the animation ends are the action bar,
            // transparent colour, controls and system UI restored. presenter.hideControls is
            // called immediately, before the animation finishes.
            AnimationUtils.animateHint(touchHintView, new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    setActionBarVisible(true);
                    colorView.setBackgroundColor(
                            ContextCompat.getColor(LivePlayerActivity.this, android.R.color.transparent));
                    onControlsVisibilityChanged(true);
                    setSystemUiVisible(true);
                }
            });
            presenter.hideControls();
        } else if (id == R.id.rl_live_player_common_hint_container) {
            // Controls are hidden before the common hint switches to the touch hint.
            onControlsVisibilityChanged(false);
            AnimationUtils.switchHints(commonHintView, touchHintView);
        } else if (id == R.id.img_settings) {
            setSettingsOpen(true);
        } else {
            BradburyLogger.logWarning(LOG_TAG, " Unknown view with id: " + v.getId() + " missed click function");
        }

    }

    private void setSettingsOpen(boolean isOpen) {
        if (isOpen) {
            // Opening the drawer first switches it from the device view back to the settings
            // container.
            setDeviceDrawerVisible(false);
            drawerLayout.e(Gravity.END);
        } else {
            drawerLayout.f(Gravity.END);
        }
    }

    @Override
    public void showPlaybackStarted() {
        // showPlaybackStarted marks the button selected, and onPlaybackStarted below clears that
        // mark.
        playPauseButton.setSelected(true);
    }

    @Override
    public void onPlaybackStarted() {
        playPauseButton.setSelected(false);
    }

    @Override
    public void onPlaybackFinished() {
        finish();
    }

    @Override
    public void setPlaying(boolean isPlaying) {
        // The playing state is mirrored into the favourite checkmark.
        setFavoriteChecked(isPlaying);
    }

    @Override
    public void onFavoriteToggled(boolean favorite) {
        // The favourite flag is passed to presenter.setMuted as it stands, and the checkmark is
        // updated to match.
        presenter.setMuted(favorite);
        setFavoriteChecked(favorite);
    }

    /**
     * Plays a channel picked from the recommendation list.
     * @param item channel to play
     */
    private void playChannelFromList(ChannelItem item) {
        // The recommended panel is closed before the channel command is posted, so the dim overlay
        // and hidden controls are undone first.
        ActivityUtils.trackChannelSelected(LivePlayerActivity.this);
        onCloseRecommendedContainer(null);

        postCommand(new PlayNextChannelCommand(item.getId(), item.getProvider(), item.getProviders(), getPlaybackSource()));
    }

    @Override
    public void showEpgProgram(EpgProgram program) {
        // Controls are hidden before SuspendStatusFragment is pushed with the program id and the
        // default command.
        onControlsVisibilityChanged(false);
        pushFragment(
                SuspendStatusFragment.newInstance(program.getId(), Commands.DEFAULT),
                getString(R.string.frag_tag_suspend_status));
    }

    @Override
    public void closeOnBack() {
        onBackPressed();
    }

    @Override
    public void onIndentConfirm(Indent indent, Command command) {
        // Hides the indent dialog, then replays the extras of the activity's current intent
        // through processIntent.
        hideIndentDialog();
        processIntent(getIntent().getExtras());
    }

    @Override
    public void showEpgPrograms(List<EpgProgram> programs) {
        onControlsVisibilityChanged(false);
        // The buy screen goes onto dialogStack, so onPurchaseCancelled and the error paths can
        // dismiss it together with other dialogs.
        showFragment(BuyFragment.newInstance(programs, null), getString(R.string.frag_tag_buy),
                dialogStack);
    }

    @Override
    public void showServiceSelect(List<EpgProgram> programs, Command requestCommand) {
        pushFragment(
                ServiceSelectListFragment.newInstance(programs, requestCommand),
                getString(R.string.frag_tag_buy_select_service),
                dialogStack);
    }

    /**
     * Shows only the available qualities and keeps the checked one if it is
     * still available, otherwise selects auto quality.
     *
     * @param qualities available qualities
     */
    @Override
    public void setQualities(LivePlayerQuality[] qualities) {
        // rg_video_quality must exist here, because it is dereferenced without a check.
        RadioGroup radioGroup = (RadioGroup) findViewById(R.id.rg_video_quality);
        final int checked = radioGroup.getCheckedRadioButtonId();

        // Quality types 1, 2 and 3 map to the 720p, 480p and 360p buttons. The auto button is
        // never hidden.
        LivePlayerQuality q720 = LivePlayerQuality.findByType(qualities, 1);
        findViewById(R.id.rb_720p).setVisibility(q720 != null ? View.VISIBLE : View.GONE);

        LivePlayerQuality q480 = LivePlayerQuality.findByType(qualities, 2);
        findViewById(R.id.rb_480p).setVisibility(q480 != null ? View.VISIBLE : View.GONE);

        LivePlayerQuality q360 = LivePlayerQuality.findByType(qualities, 3);
        findViewById(R.id.rb_360p).setVisibility(q360 != null ? View.VISIBLE : View.GONE);

        // A still-available selection is re-applied through the same presenter calls as
        // onQualityChanged. Example: 720p is checked but only type 2 is offered, so 720p is hidden
        // and auto is checked. RadioGroup.check then fires onQualityChanged unless auto was
        // already checked.
        if (checked == R.id.rb_720p && q720 != null) {
            presenter.showQualityMenu();
        } else if (checked == R.id.rb_480p && q480 != null) {
            presenter.hideQualityMenu();
        } else if (checked == R.id.rb_360p && q360 != null) {
            presenter.nextChannel();
        } else {
            radioGroup.check(R.id.rb_auto);
        }
    }

    @Override
    public void setScaleChecked(boolean checked) {
        if (scaleSwitch != null) {
            // setChecked does not trigger ScaleSwitchClickListener, so the presenter is not told
            // about this change.
            scaleSwitch.setChecked(checked);
        }
    }

    public void scaleChange(View view) {
        if (scaleSwitch != null) {
            ActivityUtils.trackScaleChange(LivePlayerActivity.this);
            // performClick toggles the switch and then runs ScaleSwitchClickListener, which passes
            // the new checked state to the presenter.
            scaleSwitch.performClick();
        }
    }

    private boolean isOverlayShown() {
        // Only a ServiceDialogFragment on top counts as an overlay here.
        final Fragment fragment = getCurrentFragment();
        return fragment instanceof ServiceDialogFragment;
    }

    private boolean canSwitchChannel() {
       // The full-screen container is checked first. The EPG container is consulted only when the
       // full-screen container is empty.
       Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.full_screen_container);
        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.epg_screen_container);
        }

        // Switching requires the recommended panel to be hidden, the container fragment to be
        // absent or to fail its check, the drawer check to be false and neither hint to be
        // visible. recommendedContainer must not be null.
        final boolean recommendedShow = recommendedContainer.getVisibility() == View.VISIBLE;
        return !recommendedShow && (fragment == null
                || !fragment.w()) && !drawerLayout.g(Gravity.END)
                    && !(commonHintView != null
                            && commonHintView.getVisibility() == View.VISIBLE) && !(touchHintView != null
                            && touchHintView.getVisibility() == View.VISIBLE);
    }

    @Override
    public void onScaleRatioChange(MotionEvent event) {
        // Touches on either preview image, or while a ServiceDialogFragment is on top, leave the
        // scale unchanged.
        if (scaleSwitch != null
                && !PlayerResultUtils.isTouchOnView(event, prevChannelImage)
                && !PlayerResultUtils.isTouchOnView(event, nextChannelImage)
                && !isOverlayShown()) {
            // toggle does not fire the click listener, so the new state is passed to the presenter
            // directly.
            scaleSwitch.toggle();
            BradburyLogger.logDebug(LOG_TAG, " onScaleRatioChange toggle");
            presenter.setFullscreen(scaleSwitch.isChecked());
            ActivityUtils.trackScaleToggle(this);
        }
    }

    @Override
    public void openPurchaseScreen() {
        // Unsupported on this screen: any call throws IllegalStateException.
        throw new IllegalStateException("this method not supported ");
    }

    @Override
    public void openSubscriptionScreen() {
        // Unsupported here as well: any call throws IllegalStateException.
        throw new IllegalStateException("this method not supported ");
    }

    @Override
    public void onAlertBack() {
        onBackPressed();
    }

    @Override
    public void openPaymentPage() {
        // Restores the layout before leaving the app for the payment URL taken from string
        // resources.
        onFragmentPopped();
        IntentUtils.openUrl(this, getString(R.string.payment_url));
    }

    @Override
    public void showAlertStatus(Indent indent) {
        // The alert screen gets the indent's description and id.
        pushFragment(AlertStatusFragment.newInstance(indent.getDescription(), indent.getId()),
                getString(R.string.frag_tag_alert_status));
    }

    @Override
    public void onStatusClosed() {
        finish();
    }

    @Override
    public void onPurchaseClosed() {
        finish();
    }

    @Override
    public void onPurchaseCancelled() {
        // dismissAll clears every dialog on dialogStack, including the buy and service selection
        // screens, before the layout is restored.
        dialogStack.dismissAll(getSupportFragmentManager());
        onFragmentPopped();
    }

    @Override
    public void onIndentCompleted(Indent indent, Command command) {
        // After the purchase flow completes, a pending item held by the presenter is replayed
        // through showChannelInfo. A null pending item leaves playback as it is.
        onControlsVisibilityChanged(true);
        dialogStack.dismissAll(getSupportFragmentManager());
        onFragmentPopped();
        LivePlayerContract.Item item = presenter.getPendingItem();
        if (item != null) {
            presenter.showChannelInfo(item);
        }
    }

    @Override
    public void onAuthorizationError() {
        // The Crashlytics log line names this screen before the authorization error fragment is
        // pushed.
        final String source = getScreenName() + " (LivePlayerActivity)";
        CrashlyticsHelper.getInstance(this).log(source, "onErrorBuy");
        pushFragment(PurchaseErrorFragment.newInstance(), getString(R.string.frag_tag_authorization_error));
    }

    @Override
    public void onErrorBuyService(int code, int status, String title, String message) {
        // Open purchase dialogs are dismissed before the service error dialog appears, so the two
        // do not stack.
        dialogStack.dismissAll(getSupportFragmentManager());
        ErrorDialogUtils.showServiceError(this, message, code, status,
                getScreenName() + " (LivePlayerActivity)", "onErrorBuyService");
    }

    @Override
    public void showBuyError(String title, String message, int code) {
        ErrorDialogUtils.showError(this, title, message, code);
    }

    @Override
    public void onErrorBuyPurchase(int code, int status, boolean retry) {
        dialogStack.dismissAll(getSupportFragmentManager());
        // The same source string goes to Crashlytics and to the error dialog helper.
        final String source = getScreenName() + " (LivePlayerActivity)";
        CrashlyticsHelper.getInstance(this).log(source, "onErrorBuyPurchase");
        ErrorDialogUtils.showPurchaseError(this, code, status, retry, source, "onErrorBuyPurchase");
    }

    @Override
    public void onIndentReceived(Indent indent) {
        // This is the same sequence as onIndentCancel. After the fragment manager call and the
        // layout restore, the indent id is passed to presenter.setChannelIndex.
        getSupportFragmentManager().c();
        onFragmentPopped();
        presenter.setChannelIndex(indent.getId());
    }

    @Override
    public void onSelectionClosed() {
        finish();
    }

    @Override
    public void onNetworkStateChanged(NetworkListener.NetworkState state) {
        // Network state changes go straight to the presenter.
        presenter.onNetworkStateChanged(state);
    }

    /**
     * The previous zone calls presenter.showRecommendations and the next zone calls
     * presenter.hideHint, as the names stand. Both fade the shadows in.
     */
    private void onPrevChannelClick() {
        ActivityUtils.trackChannelSwitch(this);
        presenter.showRecommendations();
        uiController.fadeInShadows();
    }

    private void onNextChannelClick() {
        ActivityUtils.trackChannelSwitch(this);
        presenter.hideHint();
        uiController.fadeInShadows();
    }

    @Override
    protected void applyLandscapeLayout(boolean animate) {
        // With isPortrait false the placeholder gets MATCH_PARENT whatever animate is.
        updatePlaceholderHeight(false, animate);
        bottomControl.setLandscapeMode();
        bottomControl.requestLayout();

        if (touchHintView != null) {
            touchHintView.setLandscapeMode();
            touchHintView.requestLayout();
        }

        if (commonHintView != null) {
            commonHintView.setLandscapeMode();
            commonHintView.requestLayout();
        }

        setupVideoSurface(false);

        // Click listeners and the seek bar are bound again after the mode switch. initSeekBar
        // replaces seekListener, so tracking starts again as false.
        setupClickListeners();
        initSeekBar();

        presenter.showEpg();
    }

    @Override
    protected void applyPortraitLayout(boolean animate) {
        // With animate false only the placeholder height changes, to MATCH_PARENT. The controls,
        // hints and surface switch to portrait only when animate is true.
        updatePlaceholderHeight(true, animate);

        if (animate) {
            bottomControl.setPortraitMode();
            bottomControl.requestLayout();

            if (touchHintView != null) {
                touchHintView.setPortraitMode();
                touchHintView.requestLayout();
            }

            if (commonHintView != null) {
                commonHintView.setPortraitMode();
                commonHintView.requestLayout();
            }

            // In portrait the surface takes its size from the navigation bar metrics when a
            // navigation bar exists.
            setupVideoSurface(true);

            setupClickListeners();
            initSeekBar();

            presenter.showEpg();
        }
    }

    @Override
    public void onIndentCancel(Indent indent, Command command) {
        getSupportFragmentManager().c();
        onFragmentPopped();

        presenter.setChannelIndex(indent.getId());
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Controls are requested only when no EPG fragment is found, and the request still passes
        // the hint, drawer and seek checks.
        onControlsVisibilityChanged(!isEpgShown());
    }

    @Override
    public void retryCommand(Command command, long delay) {
        // Without a network the command is delivered again and no fragment is popped.
        if (!JsonHelper.isNetworkAvailable(this)) {
            deliverCommand(command);
            return;
        }

        // Each branch below ends with onFragmentPopped and the same fragment manager call.
        if (command instanceof CheckChannelCommand) {
            presenter.checkChannel();
            onFragmentPopped();
            getSupportFragmentManager().c();
        } else if (command instanceof PlayerCommand) {
            final PlayerCommand playerCommand = (PlayerCommand) command;

            final String id = playerCommand.getChannelId();
            String type = playerCommand.getChannelProvider();
            final List<String> providers = playerCommand.getChannelProviders();

            // Example: an empty id and a null provider give type "bbl" and fall back to the
            // presenter's current channel. A non-empty id builds a new item from the command.
            if (TextUtils.isEmpty(type)) {
                type = "bbl";
            }

            LivePlayerContract.Item item = presenter.getCurrentChannel();
            if (!TextUtils.isEmpty(id)) {
                item = LivePlayerContract.ChannelItemFactory.createChannel(id, type, providers);
            }
            if (item != null) {
                // The second argument is true for every retry.
                presenter.playChannel(item, true);
            } else {
                BradburyLogger.logWarning(LOG_TAG, "tryAgainCommand(Command, long) item is null");
            }
            onFragmentPopped();
            getSupportFragmentManager().c();

        } else if (command instanceof PlayerBehaviorCommand) {
            presenter.executeBehavior((PlayerBehaviorCommand)command);
            onFragmentPopped();
            getSupportFragmentManager().c();
        } else {
            onFragmentPopped();
            getSupportFragmentManager().c();
        }
    }

    @Override
    public void onBackFromRecommendation() {
        // A ChannelFragment on top finishes the screen directly. Otherwise the full back-press
        // order applies.
        if (isFragmentOfType()) {
            finish();
        } else {
            onBackPressed();
        }
    }

    private boolean isFragmentOfType() {
        final Fragment fragment = getCurrentFragment();
        return fragment instanceof ChannelFragment;
    }

    /**
     * Origin of playback.
     *
     * @return "LIVE" for a channel or when nothing is playing, otherwise "Unknown"
     */
    @Override
    public String getPlaybackSource() {
        final LivePlayerContract.Item item = presenter.getCurrentChannel();
        if (item == null) {
            return "LIVE";
        }

        final String type = item.getType();
        // getType must not be null here, because a switch on a null String throws
        // NullPointerException. Only "channel" maps to "LIVE".
        switch (type) {
            case "channel":
                return "LIVE";
            default:
                return "Unknown";
        }
    }

    @Override
    protected String getScreenTitle() {
        // An empty screen name becomes null through Guava's emptyToNull.
        return Strings.emptyToNull(getScreenName());
    }

    /**
     * Sets the OK result with the play count and the player type.
     */
    private void setOkResult() {
        BradburyLogger.logDebug(LOG_TAG, "makeOkResult called");
        final Intent result = new Intent();
        // The result carries the play count and the fixed player type "bbl" for the calling
        // activity.
        result.putExtra("extraPlayerPlays", playsCount);
        result.putExtra("extraPlayerType", "bbl");
        setResult(RESULT_OK, result);
    }

    /**
     * img_recommended may be an ImageView or a ViewGroup whose first child is one. The icon goes
     * to the background, and the visibility is applied even when no ImageView is found.
     */
    private void setRecommendedIcon(int iconRes, int visibility) {
        final View imgRecommended = findViewById(R.id.img_recommended);
        if (imgRecommended == null) {
            return;
        }
        imgRecommended.setVisibility(visibility);
        ImageView iconView = null;
        if (imgRecommended instanceof ImageView) {
            iconView = (ImageView) imgRecommended;
        } else if (imgRecommended instanceof ViewGroup) {
            final ViewGroup vg = (ViewGroup) imgRecommended;
            if (vg.getChildCount() > 0) {
                final View v = vg.getChildAt(0);
                if (v instanceof ImageView) {
                    iconView = (ImageView) v;
                }
            }
        }

        if (iconView != null) {
            iconView.setBackgroundResource(iconRes);
        }
    }

    @Override
    public void showHint(LivePlayerContract.PlayerState state) {
        final boolean isShowHint = state.isShowHint();
        // INVISIBLE rather than GONE keeps the space of the seek bar and time labels in the
        // layout.
        final int seekBarVisibility = isShowHint ? View.VISIBLE : View.INVISIBLE;
        seekBar.setVisibility(seekBarVisibility);
        startTimeView.setVisibility(seekBarVisibility);
        endTimeView.setVisibility(seekBarVisibility);

        final LiveCommonHintView.RecommendedType type = state.getRecommendedType();
        // SERIAL selects the episodes icon and every other type the recommend icon. Type NONE
        // hides the button.
        final int iconResId = type == LiveCommonHintView.RecommendedType.SERIAL
                ? R.drawable.ic_episodes : R.drawable.ic_recommend;

        setRecommendedIcon(iconResId,
                type == LiveCommonHintView.RecommendedType.NONE ? View.GONE : View.VISIBLE);

        final Resources r = getResources();
        final LivePlayerContract.PlayerChannelLayout channelLayout = state.getLayout();
        // The layout getters return dimension resource ids, which are converted to pixels here.
        final int width = r.getDimensionPixelSize(channelLayout.getWidth());
        final int height = r.getDimensionPixelSize(channelLayout.getHeight());
        final int padding = r.getDimensionPixelSize(channelLayout.getPadding());
        // getMarginStart is passed straight to setVisibility, so it must return View.VISIBLE,
        // INVISIBLE or GONE.
        liveChannelsRoot.setVisibility(channelLayout.getMarginStart());
        final ViewGroup.MarginLayoutParams nextChannelParams =
                (ViewGroup.MarginLayoutParams) nextChannelButton.getLayoutParams();
        // Both buttons get the same size. The padding becomes the right margin of the next button
        // and the left margin of the previous one.
        nextChannelParams.width = width;
        nextChannelParams.height = height;
        nextChannelParams.rightMargin = padding;
        nextChannelButton.setLayoutParams(nextChannelParams);

        final ViewGroup.MarginLayoutParams prevChannelParams =
                (ViewGroup.MarginLayoutParams) prevChannelButton.getLayoutParams();
        prevChannelParams.width = width;
        prevChannelParams.height = height;
        prevChannelParams.leftMargin = padding;
        prevChannelButton.setLayoutParams(prevChannelParams);

        // isPaused drives the recommended panel and isLive drives the bottom controls, as the
        // names stand.
        if (state.isPaused()) {
            showRecommendedContainerVisible();
        } else {
            hideRecommendedContainerVisible();
        }
        if (state.isLive()) {
            showBottomControls();
        } else {
            hideBottomControls();
        }
    }

    @Override
    public void updatePlayerState(LivePlayerContract.PlayerState state) {
        // The same state is copied into the common hint. getMarginStart is reused as the channel
        // switcher visibility.
        commonHintView.setChannelShitcherVisibility(state.getLayout().getMarginStart());
        commonHintView.setShowFavorite(state.isPaused());
        commonHintView.setRecommendedType(state.getRecommendedType());
        commonHintView.setShowSmarttv(state.isLive());

        // The transparent overlay is applied only when neither hint is on screen. touchHintView
        // must not be null here.
        if (commonHintView.getVisibility() != View.VISIBLE
                && touchHintView.getVisibility() != View.VISIBLE ) {
            applyTransparentOverlay();
        }
    }

    @Override
    public void updateProgress(long position, long duration) {
        // Updates are skipped while the user drags, so the thumb does not jump under the finger.
        // Positions are cast to int, so values above Integer.MAX_VALUE wrap.
        if (!seekListener.tracking) {
            seekListener.updateProgress(position, duration);
            updateTimeLabels((int) position, (int) duration);
        }
    }


    /**
     * The first argument goes to startTimeView and the second to endTimeView, each divided by 1000
     * before formatting. Example: updateProgress(65000, 3600000) shows formatTime(65) at the start
     * and formatTime(3600) at the end.
     */
    private void updateTimeLabels(int end, int start) {
        final String startLabel = TimeFormatter.formatTime(start/1000);
        final String endLabel = TimeFormatter.formatTime(end/1000);
        endTimeView.setText(startLabel);
        startTimeView.setText(endLabel);
    }

    /**
     * Shows list with recommended channels.
     *
     * @param items list of channels -- recommended items
     */
    @Override
    public void showChannelList(List<ChannelItem> items) {
        recommendedCaption.setText(R.string.live_player_recommended_caption);
        // An empty list shows the error image instead of the list. The caption is set in both
        // cases.
        if (CollectionUtils.isEmpty(items)) {
            recommendedError.setVisibility(View.VISIBLE);
            recommendationList.setVisibility(View.GONE);
        } else {
            recommendedError.setVisibility(View.GONE);
            recommendationList.setVisibility(View.VISIBLE);
            // adapter initialization
            if (!(recommendationAdapter instanceof ChannelItemAdapter)) {
                recommendationAdapter = new ChannelItemAdapter(items, imageLoader,
                        (item) -> playChannelFromList(item));
            } else {
                // the adapter already exists, just update data in it
                ((ChannelItemAdapter) recommendationAdapter).updateItems(items);
            }
            // setAdapter runs on every call before the data is marked as changed.
            recommendationList.setAdapter(recommendationAdapter);
            recommendationAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPlayerStopped() {
        finish();
    }

    @Override
    public void setPlayerSize(LivePlayerContract.Dimensions dimensions) {
        // As the names stand, getWidth is used as a colour resource id and getHeight as a drawable
        // resource id.
        placeholderRoot.setBackgroundColor(ContextCompat.getColor(this, dimensions.getWidth()));
        placeholderImage.setImageResource(dimensions.getHeight());

        placeholderRoot.setVisibility(View.VISIBLE);
        // The flag lets onPause and onResume unmute and mute the stream again while the
        // placeholder is showing.
        placeholderMuted = true;
        setFullscreenPlaceholder(true);
    }

    @Override
    public void setHdEnabled(boolean isEnabled) {
        if (isEnabled) {
            // Just hide the placeholder immidiately
            placeholderRoot.setVisibility(View.GONE);
        } else {
            // Fade the placeholder out
            hidePlaceholderAnimated();
        }
        // Both branches clear the flag and unmute the stream.
        placeholderMuted = false;
        setFullscreenPlaceholder(false);
    }

    private void hidePlaceholderAnimated() {
        final ObjectAnimator animator = AnimationUtils.createFadeAnimator(placeholderRoot, false, 200, 0);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                placeholderRoot.setVisibility(View.GONE);
                // Alpha is reset to 1 after hiding, so the next setPlayerSize shows the
                // placeholder fully opaque.
                placeholderRoot.setAlpha(1f);
            }
        });
        animator.start();
    }

    // Mutes or unmutes the music stream
    private void setFullscreenPlaceholder(boolean isFullscreen) {
        final AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager nothing changes.
        if (audioManager == null) {
            return;
        }
        // API 23 and later use ADJUST_MUTE or ADJUST_UNMUTE with no flags. Older versions use
        // setStreamMute.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                    isFullscreen ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, isFullscreen);
        }
    }

    @Override
    public void startPlayback(boolean restored) {
        final LivePlayerContract.Item currentChannel = presenter.getCurrentChannel();
        // Only an item of type "channel" reopens that channel, with its payload cast to
        // ChannelInfo. Any other item, or none, opens the main screen.
        if (currentChannel != null && "channel".equals(currentChannel.getType())) {
            ChannelInfo channel = (ChannelInfo) currentChannel.getPayload();
            BradburyLogger.logDebug(LOG_TAG, "start live");
            IntentUtils.openChannel(this, channel.id, channel.provider);
        } else {
            BradburyLogger.logDebug(LOG_TAG, "start empty");
            IntentUtils.openMainScreen(this);
        }
    }

    @Override
    public void showSnackbarPrimary() {
        ViewUtils.showPrimarySnackbar(this, coordinatorLayout);
    }

    @Override
    public void onExitAndClose() {
        // Runs the back-press logic before opening the main screen.
        onBackPressed();
        IntentUtils.openMainScreen(this);
    }

    @Override
    public void onBackAndDisconnectRequest() {
        onBackPressed();
        // The back press runs first, then the controller handles the disconnect.
        smartTvController.onBackDisconnect();
    }

    @Override
    public void showSnackbarSecondary() {
        ViewUtils.showSecondarySnackbar(this, coordinatorLayout);
    }

    @Override
    public void onDialogBack() {
        onBackPressed();
    }

    @Override
    protected void showFragment(Fragment fragment, String tag, FragmentTransactionOptions options) {
        super.showFragment(fragment, tag, options);
        // Every fragment shown with the landscape layout enabled switches to the overlay layout.
        // onFragmentPopped below switches back.
        if (isLandscapeLayoutEnabled()) {
            applyOverlayLayout();
        }
    }

    @Override
    protected void onFragmentPopped() {
        super.onFragmentPopped();
        if (isLandscapeLayoutEnabled()) {
            restoreNormalLayout();
        }
    }

    @Override
    protected void onBackStackEmpty() {
        // Shadows fade out and presenter.hideRecommendations is called when the back stack becomes
        // empty.
        uiController.fadeOutShadows();
        presenter.hideRecommendations();
    }

    private void applyPlayerColorViewDelayed() {
        colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.player_color_view));
    }

    @Override
    public void onPlayerReady() {
        // The player colour is posted 125 ms ahead, and the base class is notified at once.
        colorView.postDelayed(this::applyPlayerColorViewDelayed, 125);
        super.onPlayerReady();
    }

    @Override
    public void onLoadComplete(int totalTime, int currentTime, Throwable error) {}

    @Override
    public void onLoadCancelled() {}

    @Override
    public void onSystemUiVisibilityChange(int visibility) {}

    /**
     * Tracks the seek bar and shows the time while the user drags it.
     */
    private class PlaybackSeekListener implements SeekBar.OnSeekBarChangeListener {

        /**
         * tracking is read directly by the activity's updateProgress and
         * onControlsVisibilityChanged.
         */
        SeekBar seekBarView;
        boolean tracking;

        PlaybackSeekListener(SeekBar seekBar) {
            seekBarView = seekBar;
            // A maximum of 100 makes the progress a percentage of the total.
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(this);
        }

        void updateProgress(long current, long total) {
            if (tracking) {
                return;
            }
            // Integer arithmetic is used throughout. Example: total 3600000 and current 900000
            // give scale 36000 and progress 25. A total below 100 gives scale 0 and progress 0
            // rather than a division by zero.
            long scale = total / 100L;
            int progress = scale != 0L ? (int) (current / scale) : 0;
            setProgressValue(progress);
        }

        void setProgressValue(int value) {
            if (!tracking) {
                seekBarView.setProgress(value);
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // Setting the flag first stops updateProgress from moving the thumb during the drag.
            tracking = true;
            uiController.fadeOutShadows();
            setSystemUiVisible(false);
            onControlsVisibilityChanged(false);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            if (tracking && fromUser) {
                // presenter.getPosition is used as the total length. Example: 3600000 at progress
                // 25 gives a label of 900000. Labels change only for user drags when that value is
                // positive.
                int duration = presenter.getPosition();
                if (duration > 0) {
                    float scale = progress / 100f;
                    updateTimeLabels((int) (duration * scale), duration);
                }
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // The flag must be cleared before onControlsVisibilityChanged(true), whose show path
            // returns early while tracking.
            tracking = false;
            // The presenter receives the 0 to 100 progress value, not a time.
            presenter.seekTo(seekBar.getProgress());
            onControlsVisibilityChanged(true);
            setSystemUiVisible(true);
        }
    }

    /**
     * Handles opening and closing of the right drawer.
     */
    private final class DrawerStateListener extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void a(View drawerView) {
            // Shows settingsRoot, fades the control shadows, hides the system UI and records that
            // the settings were opened.
            showView(settingsRoot);
            drawerLayout.a(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
            uiController.fadeOutShadows();
            setSystemUiVisible(false);
            ActivityUtils.trackSettingsOpened(LivePlayerActivity.this);
        }

        @Override
        public void b(View drawerView) {
            // The controls are requested again, still subject to the hint and seek checks, and the
            // system UI returns.
            drawerLayout.a(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            onControlsVisibilityChanged(true);
            setSystemUiVisible(true);
        }
    }

    /**
     * Click listener of the scale switch.
     */
    private final class ScaleSwitchClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            final CompoundButton switchButton = (CompoundButton) v;
            // The id check ignores clicks from any other view this listener might be attached to.
            if (switchButton.getId() == R.id.switch_scale) {
                // isChecked already holds the toggled value when the click listener runs.
                presenter.setFullscreen(switchButton.isChecked());
                ActivityUtils.trackScaleChange(LivePlayerActivity.this);
            }
        }
    }

    /**
     * Switches channels or toggles the controls when the screen is touched.
     */
    private final class ControlsTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Events that fail the ACTION_DOWN comparison return false and are not consumed.
            if (androidx.core.h.i.a(event) != MotionEvent.ACTION_DOWN) {
                return false;
            }

            // The next button is hit-tested before the previous one. A touch elsewhere goes to
            // presenter.onScreenTouched.
            if (canSwitchChannel()) {
                if (PlayerResultUtils.isTouchOnView(event, nextChannelButton)) {
                    onNextChannelClick();
                } else if (PlayerResultUtils.isTouchOnView(event, prevChannelButton)) {
                    onPrevChannelClick();
                } else {
                    presenter.onScreenTouched();
                    BradburyLogger.logError(LOG_TAG, "SwitchControlsTouch onFingerDown");
                }
            }

            // Down events are consumed even when canSwitchChannel is false.
            return true;
        }
    }
}
