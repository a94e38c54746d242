/*
 * Runs a live channel player screen. It builds a GL video surface, overlay controls, a settings
 * and cast drawer, hint overlays and a recommended strip, and hands user actions to a
 * LivePlayerPresenter. It also acts as the view that the presenter and many dialogs call back
 * into. The item to play travels as a parcelable under "extraItem" from createIntent through
 * processIntent to the presenter; later channel switches arrive as commands routed through
 * handleCommand, handleCommand2 and postCommandDelayed. Overlay auto-hide, gestures, the mute
 * placeholder and the last LiveHintInfo are shared state set from many callbacks. onCreate must
 * create the presenter before laying out the surface and before running the orientation handlers,
 * which rebuild layout and controls on each rotation.
 */
package com.galbero.tv.livetv.ui.activity.liveplayer;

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
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.view.MotionEventCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.sdkhls.view.BradburyGLView;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.ChannelItemInfo;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.CheckChannelCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.data.model.command.PlayerCommand;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.ui.activity.BasePlayerActivity;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.ui.view.LivePlayerControlsView;
import com.galbero.tv.base.ui.view.LiveTouchHintView;
import com.galbero.tv.base.ui.view.overlay.OverlayController;
import com.galbero.tv.base.ui.view.spacing.HorizontalSpacingDecoration;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AnimationUtils;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.LegacyStringItem;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.loader.GlideImageLoader;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.network.NetworkMonitor;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LivePlayerControls;
import com.talnemex.tele2.contact.LivePlayerItemFactory;
import com.talnemex.tele2.contact.LivePlayerView;
import com.talnemex.tele2.contact.NextChannelDimens;
import com.talnemex.tele2.contact.PlaybackState;
import com.talnemex.tele2.models.app.LivePlayerQuality;
import com.talnemex.tele2.models.app.command.PlayNextChannelCommand;

import app.mobile.core.R;
import app.guide.ChannelItemAdapter;
import app.guide2.EpgFragment;
import f.d.a.m.player.LivePlayerPresenter;
import app.livetv.launch.LivePlayerLauncher;
import app.vod.control.PlayerCallbacks;
import app.ui.adapter.DownloadEpisodeAdapter;
import app.devices.DeviceListPresenter;
import app.devices.DeviceListPresenterImpl;
import app.devices.DrawerDeviceListView;
import app.dialog.DisconnectDialog;
import app.dialog.ErrorDialog;
import app.dialog.GenericDialogCallbacks;
import app.dialog.NoConnectionDialogFragment;
import app.dialog.SmartTvFeatureCallbacks;
import app.dialog.UnavailableOnSmartTvDialogFragment;
import app.auth.confirm.AuthConfirmFragment;
import f.b.a.d.buy.BuyFragment;
import f.b.a.d.buyselect.BaseConnectDialog;
import app.shared.core.ui.screens.dialogs.info.InfoDialogFragment;
import app.setup.smarttv.SmarttvFeatureFragment;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.feedback.FeedbackFragment;
import app.service.detail.ServiceDetailFragment;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;

import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Implements many dialog and fragment listener interfaces so that each dialog can call straight
 * back into this screen. Most of those callbacks end in hideDialog, onBackPressed or finish, and
 * the priority rules in onBackPressed decide what a back press dismisses.
 */
public class LivePlayerActivity extends BasePlayerActivity
        implements LivePlayerView, AuthConfirmFragment.AuthConfirmListener, EpgFragment.EpgSelectionListener,
        GenericDialogCallbacks, ErrorDialog.OnErrorHandleListener, BuyFragment.BuyListener,
        CommandAlertStatusFragment.OnAlertStatusListener, ProcessingStatusFragment.OnProcessingStatusListener,
        NoConnectionDialogFragment.NoConnectionCallbacks, NetworkChangeListener,
        SuspendIndentFragment.Callbacks, View.OnSystemUiVisibilityChangeListener,
        DrawerDeviceListView.DevicesViewCallbacks, DisconnectDialog.Callbacks, SmartTvFeatureCallbacks,
        UnavailableOnSmartTvDialogFragment.UnavailableOnSmartTvCallbacks {
    private static final String LOG_TAG = BradburyLogger.makeLogTag(LivePlayerActivity.class);
    /**
     * Rebuilds the options menu on every Smart TV state change, so onPrepareOptionsMenu picks the
     * matching cast icon; it is registered in onCreate and removed in onDestroy.
     */
    private final ConnectionStateListener connectionListener = (oldState, newState) -> invalidateOptionsMenu();
    /**
     * Created in initBase through initPresenter. Nearly every control and view callback forwards
     * to it, and getPlayerController hands it to the base class, so it must exist before any click
     * or lifecycle callback runs.
     */
    protected LivePlayerControls presenter3;
    protected ImageLoader imageLoader;
    /**
     * Holds either a DownloadEpisodeAdapter or a ChannelItemAdapter; showDownloadEpisodes and
     * showChannels reuse it when its type matches and replace it when the other list type was
     * shown last.
     */
    protected RecyclerView.Adapter<?> recommendedAdapter;
    protected TextView recommendedCaption;
    protected View recommendedLoadingIndicator;
    protected RecyclerView recommendedRecycler;
    protected View recommendedErrorImage;
    View colorView;
    private DrawerLayout drawerLayout;
    private RelativeLayout videoContainer;
    private BradburyGLView glSurfaceView;

    protected View recommendedContainer;
    private View loadingIndicator;
    private View errorView;
    private Toolbar toolbar;
    private View toolbarContainer;
    private FrameLayout nextChannelView;
    private FrameLayout prevChannelView;
    private ImageView prevChannelImage;
    private ImageView nextChannelImage;
    private View liveChannelsRoot;
    /**
     * The listener most recently added by layoutVideoSurface; it is kept so that the next call, or
     * onDestroy, can remove it before a new one is registered.
     */
    private ViewTreeObserver.OnGlobalLayoutListener switcherLayoutListener;
    /**
     * True between showPlayerState and setRetryVisible; onPause and onResume read it to unmute
     * while the screen is in the background and to mute again on return.
     */
    private boolean placeholderMuted;
    private LiveTouchHintView touchHintView;
    private com.galbero.tv.base.ui.view.LiveCommonHintView commonHintView;
    private SeekBar videoSeekBar;
    private TextView startTimeText;
    private TextView endTimeText;
    private View fullscreenContent;
    private TextView subtitleText;
    private OverlayController controlsHelper;
    private DrawerLayout.DrawerListener drawerListener;
    private View settingsRoot;
    private View settingsContainer;
    private View translateDrawerView;
    private View surfaceHider;
    private LivePlayerControlsView bottomControlsView;
    private View nextEpisodeButton;
    private View playPauseButton;
    private ProgressController progressController;
    /**
     * Last LiveHintInfo from showHintInfo. It stays null until the first call, and until then
     * every tap and double-tap handler ignores input.
     */
    private LiveHintInfo playerState2;
    private DeviceListPresenter channelPresenter;
    private CoordinatorLayout coordinatorLayout;
    private View placeholderRoot;
    private ImageView placeholderImage;


    private SwitchCompat scaleSwitch;

    /**
     * Tag stack under the key "info", restored in onCreate and saved in onSaveInstanceState;
     * onPlaybackCheck pushes the disconnect dialog on it, and onBackPressed pops it before it
     * looks at accessState.
     */
    private LegacyStringItem infoLogger = new LegacyStringItem("info");

    /**
     * Builds the launch intent for a channel by wrapping the id, provider and provider list into a
     * channel item from LivePlayerItemFactory.
     */
    public static Intent createIntent(Context context, String channelId, String provider, List<String> providers) {
        return buildIntent(context, LivePlayerActivity.class,
                LivePlayerItemFactory.createChannelItem(channelId, provider, providers));
    }

    /**
     * Stores the item under "extraItem", the same key processIntent reads. The class parameter
     * lets a caller start a different activity class with the same extra.
     */
    protected static Intent buildIntent(Context context, Class<?> activityClass, LivePlayerContract.Item item) {
        Intent intent = new Intent(context, activityClass);
        intent.putExtra("extraItem", item);
        return intent;
    }

    /**
     * A null title hides the button and any other title shows it; setText runs in both cases, so a
     * hidden button is left with empty text.
     */
    private void setRadioButtonText(RadioButton btn, String title) {
        if (title == null) {
            btn.setVisibility(View.GONE);
        } else {
            btn.setVisibility(View.VISIBLE);
        }
        btn.setText(title);
    }

    /**
     * Swaps the two panes that share the end drawer, so exactly one of the cast list and the
     * settings container is visible at a time.
     */
    private void setTranslateDrawerVisible(boolean visible) {
        translateDrawerView.setVisibility(visible ? View.VISIBLE : View.GONE);
        settingsContainer.setVisibility(visible ? View.GONE : View.VISIBLE);

    }

    /**
     * Fades the placeholder to transparent over 200 ms, then hides it.
     */
    private void fadeOutPlaceholder() {
        ObjectAnimator animatorAlpha = AnimationUtils.createAlphaAnimator(placeholderRoot, false, 200, 0);
        animatorAlpha.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                placeholderRoot.setVisibility(View.GONE);
                // Puts alpha back to full after hiding, so the next showPlayerState, which only
                // sets VISIBLE, shows an opaque placeholder rather than an invisible one.
                placeholderRoot.setAlpha(1.0f);
            }
        });

        animatorAlpha.start();
    }

    /**
     * Prepares the screen for the hint overlays: it dims the color view, fades in the common hint
     * and keeps the overlay shown with auto-hide off. It also turns gestures off so taps reach the
     * hints.
     */
    private void resetOverlay() {
        colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent20));
        AnimationUtils.showWithFade(commonHintView);
        setStatusBarTransparent(false);
        controlsHelper.showOverlayWithoutAutoHide();
        setGesturesEnabled(false);
    }

    /**
     * Creates the presenter from the account and base repositories with this activity as its view;
     * onCreate calls it through initBase.
     */
    private void initPresenter() {
        IndentRepository accountRepository = RepositoryProvider.getAccountRepository(this);
        UserRepository baseRepository = RepositoryProvider.getBaseRepository(this);
        presenter3 = new LivePlayerPresenter(accountRepository, baseRepository, this);
    }

    /**
     * Opening always switches the drawer to the settings pane first, so a drawer last used for
     * casting does not reopen on the cast list.
     */
    private void setSettingsDrawerOpen(boolean open) {
        if (open) {
            setTranslateDrawerVisible(false);
            drawerLayout.openDrawer(GravityCompat.END);
        } else {
            drawerLayout.closeDrawer(GravityCompat.END);
        }
    }

    /**
     * Times are divided by 1000 before formatting, so the inputs are taken as milliseconds; for
     * example progress 65,000 and total 3,600,000 pass 65 and 3,600 to formatShortDuration.
     */
    private void updateTimeLabels(int progress, int total) {

        String total2 = TimeUtils.formatShortDuration(total / 1000);
        String progress2 = TimeUtils.formatShortDuration(progress / 1000);
        endTimeText.setText(total2);
        startTimeText.setText(progress2);
    }

    /**
     * Builds the device-list presenter that drives the cast pane in the drawer; settingsRoot and
     * drawerLayout must already be found, so this runs after findViews.
     */
    private void initChannelPresenter() {

        DrawerDeviceListView devicesView = new DrawerDeviceListView(drawerLayout, settingsRoot, this);
        UserRepository baseRepository = RepositoryProvider.getBaseRepository(this);
        FeatureFlags localRepository = RepositoryProvider.getLocalRepository(getApplication());
        channelPresenter = new DeviceListPresenterImpl(this, devicesView, baseRepository, localRepository);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_player_main, menu);
        return true;
    }

    /**
     * Runs after invalidateOptionsMenu, for example from connectionListener. The favorite item is
     * shown only once the presenter reports it is initialized.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem favAction = menu.findItem(R.id.action_fav);
        if (favAction != null) {
            favAction.setVisible(presenter3.isInitialized());
        }
        // Favorite state is set from presenter3.isLive() before the base class prepares the menu.
        setFavorite(presenter3.isLive());
        boolean createStatus = super.onPrepareOptionsMenu(menu);
        // Picks the cast icon from the connection state: TRANSLATION gives the activated icon,
        // CONNECTED the normal one, and every other state the disabled one.
        ConnectionState state = SmartTvManager.fromContext(this).getState();
        int smartTvIcon;
        if (state == ConnectionState.TRANSLATION) {
            smartTvIcon = R.drawable.ico_smart_tv_activated;
        } else if (state == ConnectionState.CONNECTED) {
            smartTvIcon = R.drawable.ico_smart_tv_normal;
        } else {
            smartTvIcon = R.drawable.ico_smart_tv_disabled;
        }
        // No null check here, so the menu inflated in onCreateOptionsMenu must contain
        // action_smart_tv; its visibility follows presenter3.isMuted().
        menu.findItem(R.id.action_smart_tv)
                .setVisible(presenter3.isMuted())
                .setIcon(smartTvIcon);
        return createStatus;
    }

    /**
     * Collects the overlay views that OverlayController shows and hides: the top shadow, both
     * channel switchers, the bottom controls and the toolbar container. A view missing from the
     * current layout is skipped.
     */
    private Collection<View> getControlViews() {
        List<View> views = new ArrayList<>(2);
        View prevChannel = findViewById(R.id.fl_prev_channel);
        View nextChannel = findViewById(R.id.fl_next_channel);
        View panelChannels = findViewById(R.id.player_live_bottom_control);
        View shadowTopControls = findViewById(R.id.shadow_top_control);
        if (shadowTopControls != null) {
            views.add(shadowTopControls);
        }
        if (prevChannel != null) {
            views.add(prevChannel);
        }

        if (nextChannel != null) {
            views.add(nextChannel);
        }
        if (panelChannels != null) {
            views.add(panelChannels);
        }
        View toolbar = findViewById(R.id.ll_toolbar_container);
        if (toolbar != null) {
            views.add(toolbar);
        }
        // Returns null rather than an empty list when none of the five views exist, so
        // OverlayController can receive null.
        return views.isEmpty() ? null : views;
    }

    /**
     * Called from findViews and again after each rotation, so every call replaces the listeners on
     * the current views. The lambdas read presenter3 when clicked, not when bound, which lets
     * findViews run before initBase creates the presenter. The play/pause and next-episode buttons
     * are not null-checked and must exist in every layout.
     */
    private void bindClickListeners() {

        playPauseButton = findViewById(R.id.img_play_or_pause);
        playPauseButton.setOnClickListener(v -> presenter3.pausePlayback());

        nextEpisodeButton = findViewById(R.id.img_next_episode);
        nextEpisodeButton.setOnClickListener(v -> presenter3.onPrepared());

        View switchEpg = findViewById(R.id.img_epg_channel);
        if (switchEpg != null) {
            switchEpg.setOnClickListener(this::onEpgChannelClick);
        }

        View recommended = findViewById(R.id.img_recommended);
        if (recommended != null) {
            recommended.setOnClickListener(v -> presenter3.startLoading());
        }

        View referenceButton = findViewById(R.id.tv_reference);
        if (referenceButton != null) {
            referenceButton.setOnClickListener(v -> {
                AnalyticsTracker.sendHintsOpen(this);
                setSettingsDrawerOpen(false);
                presenter3.hideQualityMenu();
            });
        }

        View settingsButton = findViewById(R.id.img_settings);
        if (settingsButton != null) {
            settingsButton.setOnClickListener(v -> setSettingsDrawerOpen(true));
        }

        // Tapping the common hint turns auto-hide off and swaps it for the touch hint.
        View commonHit = findViewById(R.id.rl_live_player_common_hint_container);
        if (commonHit != null) {
            commonHit.setOnClickListener(v -> {
                setAudioEnabled(false);
                AnimationUtils.fadeOutHideAndShowOther(commonHintView, touchHintView);
            });
        }
        // Tapping the touch hint fades it out with a LivePlayerAnimationEndListener and then calls
        // presenter3.onPlaybackStopped2.
        View touchHit = findViewById(R.id.rl_live_player_hint_touch_container);
        if (touchHit != null) {
            touchHit.setOnClickListener(v -> {
                AnimationUtils.fadeOutWithListener(touchHintView, new LivePlayerAnimationEndListener(this));
                presenter3.onPlaybackStopped2();
            });
        }
        View scaleButton = findViewById(R.id.scale_button);
        if (scaleButton != null) {
            scaleButton.setOnClickListener(this::scaleChange);
        }
    }

    /**
     * The end drawer starts locked closed so edge swipes cannot open it; DrawerCallback unlocks it
     * only while it is open, and it is opened only through setSettingsDrawerOpen.
     */
    private void initDrawer() {
        drawerLayout = findViewById(R.id.drawer_layout);
        drawerLayout.setOnTouchListener(new ControlsTouchListener());
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);
        drawerListener = new DrawerCallback();
        drawerLayout.addDrawerListener(drawerListener);

        // On KitKat and lower, each layout pass recomputes the settings padding from window
        // positions. The left and top padding are the toolbar's origin; the right and bottom
        // padding are the gap between the edges of the fullscreen content and of the bottom
        // controls. The color view's height is set to the toolbar's top.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            View decorView = getWindow().getDecorView();
            decorView.getViewTreeObserver().addOnGlobalLayoutListener(() -> {
                // pad the settings container to the area between the toolbar and the bottom controls
                int[] loc = new int[2];
                toolbarContainer.getLocationInWindow(loc);
                int l = loc[0], t = loc[1];
                fullscreenContent.getLocationInWindow(loc);
                int r = loc[0] + fullscreenContent.getWidth(), b = loc[1] + fullscreenContent.getHeight();
                bottomControlsView.getLocationInWindow(loc);
                int r2 = loc[0] + bottomControlsView.getWidth(), b2 = loc[1] + bottomControlsView.getHeight();
                settingsContainer.setPadding(l, t, r - r2, b - b2);
                ViewGroup.LayoutParams params = colorView.getLayoutParams();
                params.height = t;
                colorView.setLayoutParams(params);
            });
        }
    }

    /**
     * Height -1 equals MATCH_PARENT; only phone portrait gets a fixed height of seven eighths of
     * the screen width. Integer division comes first, so width 1,080 gives 135 × 7 = 945 and width
     * 1,001 gives 125 × 7 = 875.
     */
    private void setPlaceholderHeight(boolean portraitOrientation, boolean isPhone) {
        int placeholderHeight = -1;
        if (portraitOrientation && isPhone) {
            DisplayMetrics dm = getResources().getDisplayMetrics();
            placeholderHeight = (dm.widthPixels / 8) * 7;
        }
        ViewGroup.LayoutParams params = placeholderRoot.getLayoutParams();
        params.height = placeholderHeight;
        placeholderRoot.setLayoutParams(params);
    }

    /**
     * Clicking the switch passes its new checked state to presenter3.setPlaying and sends
     * analytics. setChecked from code does not run this click listener, which is why onResume and
     * setProgressVisible can set the switch without calling the presenter.
     */
    private void initScaleSwitch() {
        scaleSwitch = findViewById(R.id.switch_scale);
        if (scaleSwitch != null) {
            scaleSwitch.setOnClickListener(v -> {
                presenter3.setPlaying(scaleSwitch.isChecked());
                AnalyticsTracker.sendBrightnessChangeSettingsPanel(this);
            });
        }

    }

    /**
     * Each quality button runs one presenter call and then closes the drawer. showQualities
     * depends on this listener: when it calls check on a different button, the same presenter call
     * runs through here.
     */
    private void initQualityGroup() {
        RadioGroup radioGroup = findViewById(R.id.rg_video_quality);
        if (radioGroup != null) {
            radioGroup.setOnCheckedChangeListener((group, checkedId) -> {
                AnalyticsTracker.sendVideoQualityChange(this);
                if (checkedId == R.id.rb_auto) {
                    presenter3.hideControls();
                    setSettingsDrawerOpen(false);
                } else if (checkedId == R.id.rb_720p) {
                    presenter3.showRetry();
                    setSettingsDrawerOpen(false);
                } else if (checkedId == R.id.rb_480p) {
                    presenter3.hideHints();
                    setSettingsDrawerOpen(false);
                } else if (checkedId == R.id.rb_360p) {
                    presenter3.showNextChannelHint();
                    setSettingsDrawerOpen(false);
                } else {
                    BradburyLogger.logWarning(LOG_TAG, " Unknown btn with id " + checkedId);
                }
            });
        }
    }

    /**
     * Every call wraps the seek bar in a new ProgressController, which replaces the seek bar
     * listener. Calling it again after a rotation therefore resets tracking to false.
     */
    private void initSeekBar() {
        videoSeekBar = findViewById(R.id.sb_video_time);
        progressController = new ProgressController(videoSeekBar);

        startTimeText = findViewById(R.id.tv_start_player_time);
        endTimeText = findViewById(R.id.tv_end_player_time);
    }

    /**
     * Sizes the GL surface and re-attaches the listener that positions the channel switcher. Both
     * view checks throw NullPointerException when findViews has not run.
     */
    private void layoutVideoSurface(boolean isPhone) {

        Preconditions.checkNotNull(videoContainer, " container video view must be not null " );
        Preconditions.checkNotNull(glSurfaceView, " surface  view must be not null " );
        ViewGroup.LayoutParams params;

        // Only phone portrait gets a fixed height and a top margin; the height is the full video
        // height while presenter3.isPlaying() is true and the normal video height otherwise. Every
        // other case fills the container.
        if (isPhone && ActivityResultUtils.isPortrait(getResources())) {
            int height;
            if (presenter3.isPlaying()) {
                height = ActivityResultUtils.getFullVideoHeight(getWindowManager());
            } else {
                height = ActivityResultUtils.getVideoHeight(getWindowManager());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    height);

            layoutParams.topMargin = ActivityResultUtils.getVideoTopMargin(getWindowManager(), height);
            params = layoutParams;
        } else {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params = layoutParams;

        }

        // The surface is added only while the container has no children at all, so a repeated call
        // after a rotation does not add the same view twice.
        int count = videoContainer.getChildCount();
        if (count == 0) {
           videoContainer.addView(glSurfaceView);
        }
        glSurfaceView.setLayoutParams(params);

        // position the channel switcher relative to the toolbar and the fullscreen content
        final int miniPlayerHeight = getResources().getDimensionPixelSize(R.dimen.player_next_channel_height);
        if (liveChannelsRoot != null) {
            // This listener runs on every global layout pass. Each call of layoutVideoSurface
            // replaces the previous one; it sets new params (which lays the screen out again) only
            // when the margin changes, so the passes end.
            if (switcherLayoutListener != null) {
                liveChannelsRoot.getViewTreeObserver().removeOnGlobalLayoutListener(switcherLayoutListener);
            }
            switcherLayoutListener = () -> {
                int[] loc = new int[2];
                toolbarContainer.getLocationInWindow(loc);
                int top = loc[1];
                fullscreenContent.getLocationInWindow(loc);
                int fullscreenTop = loc[1];
                int bottom = fullscreenTop + fullscreenContent.getHeight();
                // Worked example: toolbar top 50, content top 0 and height 1,000, and a switcher
                // height of 200 give (1,000 − 0 − 200) / 2 − 50 = 350.
                int topMargin = (bottom - fullscreenTop - miniPlayerHeight) / 2 - top;
                ViewGroup.LayoutParams current = liveChannelsRoot.getLayoutParams();
                // Only CoordinatorLayout params are compared, so params of any other type are
                // always replaced with CoordinatorLayout params on the first pass.
                if (current instanceof CoordinatorLayout.LayoutParams
                        && ((CoordinatorLayout.LayoutParams) current).topMargin == topMargin) {
                    return;
                }
                ViewGroup.MarginLayoutParams switcherParams = new CoordinatorLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                switcherParams.topMargin = topMargin;
                liveChannelsRoot.setLayoutParams(switcherParams);
            };
            liveChannelsRoot.getViewTreeObserver().addOnGlobalLayoutListener(switcherLayoutListener);
        }
    }

    /**
     * Looks up the views used across the screen and must run right after setContentView and before
     * every other init step in onCreate. It also sets up the recommended list as a horizontal list
     * and binds the click listeners.
     */
    private void findViews() {
        videoContainer = findViewById(R.id.video_surface_container);

        // The GL surface is created in code and given a fixed id; layoutVideoSurface attaches it
        // to the container later.
        glSurfaceView = new BradburyGLView(this);
        glSurfaceView.setId(R.id.bradbury_surface_gl);

        surfaceHider = findViewById(R.id.surface_hider);
        loadingIndicator = findViewById(R.id.pb_loading_indicator);
        errorView = findViewById(R.id.view_base_error_root);
        drawerLayout = findViewById(R.id.drawer_layout);
        settingsRoot = findViewById(R.id.player_settings_root);
        translateDrawerView = findViewById(R.id.translate_to_device_drawer);
        settingsContainer = findViewById(R.id.fl_player_setting_container);
        liveChannelsRoot = findViewById(R.id.root_layout_live_channels);
        nextChannelView = findViewById(R.id.fl_next_channel);
        prevChannelView = findViewById(R.id.fl_prev_channel);
        prevChannelImage = findViewById(R.id.img_previous_channel);
        nextChannelImage = findViewById(R.id.img_next_channel);
        bottomControlsView = findViewById(R.id.player_live_bottom_control);
        recommendedContainer = findViewById(R.id.fl_recommended_container);
        recommendedCaption = findViewById(R.id.tv_recommended_caption);
        recommendedLoadingIndicator = findViewById(R.id.pb_recommended_loading_indicator);
        recommendedErrorImage = findViewById(R.id.recommended_error_image);

        // An 8 dp dimension, truncated to whole pixels, sets the horizontal gap between
        // recommended items.
        int decorationSpacing = (int) getResources().getDimension(R.dimen.dimen_8dp);
        recommendedRecycler = findViewById(R.id.rv_player_recommendation);
        recommendedRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        recommendedRecycler.addItemDecoration(new HorizontalSpacingDecoration(decorationSpacing));
        touchHintView = findViewById(R.id.player_live_hint_touch);


        commonHintView = findViewById(R.id.player_live_hint_common);

        commonHintView.setHintToolbarClickListener(() -> AnimationUtils.fadeOutHideAndShowOther(commonHintView, touchHintView));

        subtitleText = findViewById(R.id.tv_sub_title);
        if (subtitleText != null) {
            subtitleText.setVisibility(View.VISIBLE);
        }
        initSeekBar();
        fullscreenContent = findViewById(R.id.fullscreen_content);
        toolbarContainer = findViewById(R.id.ll_toolbar_container);
        colorView = findViewById(R.id.color_view);
        placeholderRoot = findViewById(R.id.placeholder_root);
        placeholderImage = findViewById(R.id.placeholder_image);
        bindClickListeners();
    }

    /**
     * Handles touches on the drawer layout. Only ACTION_DOWN is handled: a touch inside the next
     * or previous switcher changes the channel, and any other point calls presenter3.hidePlayer.
     */
    private final class ControlsTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (MotionEventCompat.getActionMasked(event) == MotionEvent.ACTION_DOWN) {
                if (isTouchSwitchAllowed()) {
                    if (ActivityResultUtils.isTouchInView(event, nextChannelView)) {
                        moveToNextChannel();
                    } else if (ActivityResultUtils.isTouchInView(event, prevChannelView)) {
                        moveToPreviousChannel();
                    } else {
                        presenter3.hidePlayer();
                        BradburyLogger.logError(LOG_TAG, "SwitchControlsTouch onFingerDown");
                    }
                }
                // ACTION_DOWN is consumed even when switching is refused, so the drawer layout
                // does not act on it; every other action returns false and is passed on.
                return true;
            } else {
                return false;
            }
        }
    }

    private boolean isTouchSwitchAllowed() {
        // A fragment in full_screen_container takes priority; the EPG container is checked only
        // when that one is empty.
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.full_screen_container);

        if (fragment == null) {
            fragment = getSupportFragmentManager().findFragmentById(R.id.epg_screen_container);
        }

        // Switching is refused only when all of these hold at once: recommended is visible, a
        // fragment is found, fragment.isVisible() and drawerLayout.isDrawerOpen(END) both return
        // true, and both hints are visible.
        if ((recommendedContainer.getVisibility() == View.VISIBLE) &&
                (fragment != null) && (fragment.isVisible()) && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            if (commonHintView != null && commonHintView.getVisibility() == View.VISIBLE
                    && touchHintView != null && touchHintView.getVisibility() == View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    /**
     * Matches on the EPG tag and on the type, so a different fragment under that tag counts as not
     * shown.
     */
    private boolean isEpgFragmentShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_epg));
        return fragment instanceof EpgFragment;
    }

    /**
     * getDialogFragment is the base class lookup for the current dialog; the next two checks only
     * test its type.
     */
    private boolean isErrorDialogShown() {
        Fragment fragment = getDialogFragment();
        return fragment instanceof ErrorDialog;
    }

    private boolean isNoConnectionDialogShown() {
        Fragment fragment = getDialogFragment();
        return fragment instanceof NoConnectionDialogFragment;
    }

    private boolean isRecommendedVisible() {
        return recommendedContainer != null &&
                recommendedContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ico_back);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void showPlaceholder() {
        surfaceHider.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmptyState() {
        surfaceHider.setVisibility(View.GONE);
    }

    @Override
    public void showContent() {
        loadingIndicator.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Network errors, including a cause that is an UnknownHostException, are not shown on screen;
     * they send a CheckChannelCommand whose source reads, for a channel item,
     * "LIVE(LivePlayerActivity#showError)". All other errors show the error view. The throwable
     * must not be null, since getCause is called on it.
     */
    @Override
    public void showError3(Throwable throwable) {
        if (DeviceUtils.isNetworkError(throwable) ||
                (throwable.getCause() != null && throwable.getCause() instanceof UnknownHostException)) {
            String callFrom = getScreenName() + "(LivePlayerActivity#showError)";
            sendCommand(new CheckChannelCommand(null, null, callFrom));
        } else {
            errorView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showEmpty() {
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        errorView.setVisibility(View.GONE);
    }

    /**
     * Fills the next-channel switcher: a null item hides it, and any other item shows it and loads
     * its image.
     */
    @Override
    public void showChannel(ChannelItem channelItem) {
        nextChannelView.setVisibility(channelItem == null ? View.GONE : View.VISIBLE);
        if (channelItem != null) {
            imageLoader.loadChannelItem(channelItem, nextChannelImage);
        }
    }

    /**
     * Same pattern as showChannel, but for the previous-channel switcher and its image.
     */
    @Override
    public void updateChannel(ChannelItem channelItem) {
        prevChannelView.setVisibility(channelItem == null ? View.GONE : View.VISIBLE);
        if (channelItem != null) {
            imageLoader.loadChannelItem(channelItem, prevChannelImage);
        }
    }

    /**
     * The color change is posted with a 125 ms delay, so the base class feedback runs first and
     * the dim color is applied afterwards.
     */
    @Override
    public void showFeedback() {
        colorView.postDelayed(
                () -> colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.player_color_view)),
                125);
        super.showFeedback();
    }

    /**
     * Opens the EPG in its own container. A null channel uses newInstance with "bbl", and any
     * other channel opens at that channel with its provider. Gestures and auto-hide are turned off
     * first, and the screen dims after 125 ms.
     */
    @Override
    public void hideChannel(ChannelItem channelItem) {
        setGesturesEnabled(false);
        setAudioEnabled(false);
        EpgFragment epgFragment = channelItem == null
                ? EpgFragment.newInstance("bbl")
                : EpgFragment.newInstanceWithChannel(channelItem.getProvider(), channelItem);
        addFragmentToContainer(R.id.epg_screen_container, epgFragment, getString(R.string.frag_tag_epg));
        colorView.postDelayed(
                () -> colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.player_color_view)),
                125);
    }

    /**
     * Shows the recommended strip over the dimmed video. onCloseRecommendedContainer undoes these
     * steps in the same order.
     */
    @Override
    public void dismissPanel() {
        recommendedContainer.setVisibility(View.VISIBLE);
        colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent20));
        setGesturesEnabled(false);
        setAudioEnabled(true);
        controlsHelper.showOverlayWithoutAutoHide();
    }

    /**
     * Shows the Smart TV feature screen as a fragment; onBackPressed treats that type as a
     * dismissible dialog and then calls watchConnectedDevice.
     */
    public void showSmartTvFeature() {
        showFragment(SmarttvFeatureFragment.newInstance(), getString(R.string.frag_tag_smarttv_feature));
    }

    /**
     * Stores the state for the tap handlers and applies it to the layout. Each flag of
     * LiveHintInfo drives one control group: the seek bar, the recommended icon, the switcher
     * size, the favorite and cast actions, and the episode and EPG buttons.
     */
    @Override
    public void showHintInfo(LiveHintInfo playerDimensions) {
        playerState2 = playerDimensions;
        // INVISIBLE rather than GONE keeps the seek bar and time labels in the layout, so the
        // bottom controls do not shift when they are hidden.
        int visibility = playerDimensions.isDismissed() ? View.VISIBLE : View.INVISIBLE;
        videoSeekBar.setVisibility(visibility);
        startTimeText.setVisibility(visibility);
        endTimeText.setVisibility(visibility);

        LiveCommonHintView.RecommendedType recommendedSize = playerDimensions.getRecommendedType();
        // SERIAL selects the episodes icon and every other type the recommend icon; NONE then
        // hides the icon altogether.
        int createdRes = (recommendedSize == LiveCommonHintView.RecommendedType.SERIAL) ? R.drawable.ic_episodes : R.drawable.ic_recommend;
        setRecommendedIcon(createdRes, (recommendedSize == LiveCommonHintView.RecommendedType.NONE) ?
                View.GONE : View.VISIBLE);

        Resources resources = getResources();
        NextChannelDimens nextChannelDimens = playerDimensions.getNextChannelSize();
        final int nextChannelW = resources.getDimensionPixelSize(nextChannelDimens.getWidth());
        final int nextChannelH = resources.getDimensionPixelSize(nextChannelDimens.getHeight());
        final int nextChannelM = resources.getDimensionPixelSize(nextChannelDimens.getMargin());

        // The offset value is passed straight through as the switcher row's visibility, so it must
        // be VISIBLE, INVISIBLE or GONE.
        liveChannelsRoot.setVisibility(nextChannelDimens.getOffset());
        ViewGroup.MarginLayoutParams params;
        // Both switchers share one resolved width and height. The margin goes on the right of the
        // next switcher and on the left of the previous one, which mirrors them on the edges.
        // Their layout params must be MarginLayoutParams, or the cast throws ClassCastException.
        params = (ViewGroup.MarginLayoutParams) nextChannelView.getLayoutParams();
        params.width = nextChannelW;
        params.height = nextChannelH;
        params.rightMargin = nextChannelM;
        nextChannelView.setLayoutParams(params);
        params = (ViewGroup.MarginLayoutParams) prevChannelView.getLayoutParams();
        params.width = nextChannelW;
        params.height = nextChannelH;
        params.leftMargin = nextChannelM;
        prevChannelView.setLayoutParams(params);

        if (playerDimensions.isHintShown()) {
            showFavActionAlt();
        } else {
            hideFavActionAlt();
        }
        if (playerDimensions.isFullscreen()) {
            showFavAction();
        } else {
            hideFavAction();
        }
        // isMuted() decides the next-episode button and isVisible() the EPG button, and the same
        // two flags are applied to the common hint so both views agree.
        bottomControlsView.setNextEpisodesButtonVisible(playerDimensions.isMuted());
        bottomControlsView.setEpgButtonVisible(playerDimensions.isVisible());
        commonHintView.setShowNextEpisode(playerDimensions.isMuted());
        commonHintView.setShowEpg(playerDimensions.isVisible());
    }

    /**
     * Updates are skipped while the user drags the seek bar, so the thumb and labels do not jump
     * under the finger. progress and total are narrowed to int before the labels are formatted.
     */
    @Override
    public void showProgressTime(long progress, long buffered, long total) {
        if (!progressController.tracking) {
            progressController.updateFromPlayback(progress, buffered, total);
            updateTimeLabels((int) progress, (int) total);
        }

    }

    /**
     * A missing item and a "channel" item both give "LIVE", and any other type gives "Unknown".
     * The name is sent as the source of commands and error checks.
     */
    @Override
    public String getScreenName() {
        LivePlayerContract.Item item = presenter3.getNextItem();

        if (item == null) {
            return "LIVE";
        } else if ("channel".equals(item.getType())) {
            return "LIVE";
        } else {
            return "Unknown";
        }
    }

    @Override
    public void showTitle(String title) {
        setToolbarTitle(title);
    }

    /**
     * An empty or null message hides the subtitle line; the text is set in both cases.
     */
    @Override
    public void showMessage(String message) {
        subtitleText.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        subtitleText.setText(message);
    }

    /**
     * true hides the overlay at once with no animation, and false refreshes it.
     */
    @Override
    public void setControlsVisible(boolean toggle) {
        if (toggle) {
            controlsHelper.hideOverlayImmediately();
        } else {
            controlsHelper.refreshOverlay();
        }
    }

    @Override
    public void onNoNetwork() {
        hideBuffering();
    }

    @Override
    public void onLegacyEvent() {
        sendCommand(new PlayerCommand("LivePlayerActivity#network_error_1"));
    }

    /**
     * Single taps on the left, center and right act only when the last hint state is locked; each
     * calls a different presenter method.
     */
    @Override
    public void onTapLeft(MotionEvent event) {
        if (playerState2 != null && playerState2.isLocked()) {
            presenter3.onBuffering();
        }
    }

    /**
     * Double taps on the left and right act only when the state is not locked, while the center
     * double tap below needs only a state. All three go through handleScaleTouch.
     */
    @Override
    public void onDoubleTapLeft(MotionEvent event) {
        LiveHintInfo playerState = playerState2;
        if (playerState != null && !playerState.isLocked()) {
            handleScaleTouch(event);
        }
    }

    @Override
    public void onTapCenter(MotionEvent event) {
        if (playerState2 != null && playerState2.isLocked()) {
            presenter3.onPlaybackStopped();
        }
    }

    @Override
    public void onDoubleTapCenter(MotionEvent event) {
        if (playerState2 != null) {
            handleScaleTouch(event);
        }
    }

    @Override
    public void onTapRight(MotionEvent event) {
        if (playerState2 != null && playerState2.isLocked()) {
            presenter3.onPlaybackStarted();
        }
    }

    @Override
    public void onDoubleTapRight(MotionEvent event) {
        LiveHintInfo playerState = playerState2;
        if (playerState != null && !playerState.isLocked()) {
            handleScaleTouch(event);
        }
    }

    /**
     * The spinner and the list are mutually exclusive; the error image is left as it is and is set
     * by the two list callbacks.
     */
    @Override
    public void setLoading(boolean loading) {
        recommendedLoadingIndicator.setVisibility(loading ? View.VISIBLE : View.GONE);
        recommendedRecycler.setVisibility(loading ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onServiceListLoaded(List<ServiceItem> subscriptions, Command onDismissCommand) {

    }

    /**
     * Closes the spinner and captions the strip with the season number. A null or empty list shows
     * the error image instead of the list. Tapping an episode goes to onSeasonEpisodeClick with
     * the owning download item.
     */
    @Override
    public void showDownloadEpisodes(DownloadItem downloadItem, int season, List<DownloadEpisodeItem> episodes) {
        setLoading(false);
        recommendedCaption.setText(getString(R.string.ivi_player_recommended_season_caption, season));
        if (ListUtils.isNullOrEmpty(episodes)) {
            recommendedErrorImage.setVisibility(View.VISIBLE);
            recommendedRecycler.setVisibility(View.GONE);
        } else {
            recommendedErrorImage.setVisibility(View.GONE);
            recommendedRecycler.setVisibility(View.VISIBLE);
            // The adapter is reused only when it already lists episodes; after a channel list a
            // new one is built. setAdapter and a full refresh run either way.
            if (recommendedAdapter instanceof DownloadEpisodeAdapter) {
                ((DownloadEpisodeAdapter) recommendedAdapter).setItems(episodes);
            } else {
                recommendedAdapter = new DownloadEpisodeAdapter(imageLoader, episode -> onSeasonEpisodeClick(downloadItem, episode), episodes);
            }
            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called when an episode is picked from the season list; does nothing here.
     */
    protected void onSeasonEpisodeClick(DownloadItem downloadItem, DownloadEpisodeItem episode) {

    }

    /**
     * Same flow as showDownloadEpisodes but for channels, and it does not close the loading
     * spinner itself. Tapping a channel goes to playNextChannel.
     */
    @Override
    public void showChannels(List<ChannelItem> channelItems) {
        recommendedCaption.setText(R.string.live_player_recommended_caption);
        if (ListUtils.isNullOrEmpty(channelItems)) {
            recommendedErrorImage.setVisibility(View.VISIBLE);
            recommendedRecycler.setVisibility(View.GONE);
        } else {
            recommendedErrorImage.setVisibility(View.GONE);
            recommendedRecycler.setVisibility(View.VISIBLE);
            if (recommendedAdapter instanceof ChannelItemAdapter) {
                ((ChannelItemAdapter) recommendedAdapter).setItems(channelItems);
            } else {
                recommendedAdapter = new ChannelItemAdapter(channelItems, imageLoader,
                        this::playNextChannel);
            }
            recommendedRecycler.setAdapter(recommendedAdapter);
            recommendedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closes the recommended strip before switching, so gestures and overlay auto-hide are
     * restored, then opens a PlayNextChannelCommand carrying the channel's id, provider, providers
     * and current screen name.
     */
    private void playNextChannel(ChannelItem channelItem) {
        AnalyticsTracker.sendTapHandoffPlayer(this);
        onCloseRecommendedContainer(null);
        PlayNextChannelCommand command = new PlayNextChannelCommand(channelItem.getId(), channelItem.getProvider(),
                channelItem.getProviders(), getScreenName());
        openCommand(command);
    }

    /**
     * Takes a View to match the click-handler shape; internal callers pass null and the view is
     * never read. It hides the strip, clears the dim color, turns gestures on and auto-hide off,
     * then enableAutoHide is called on the controller.
     */
    public void onCloseRecommendedContainer(View view) {
        recommendedContainer.setVisibility(View.GONE);
        colorView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        setGesturesEnabled(true);
        setAudioEnabled(false);
        controlsHelper.enableAutoHide();
    }

    /**
     * Shows the placeholder in the state's color and image and mutes music playback. The flag lets
     * onPause and onResume undo and redo the mute.
     */
    @Override
    public void showPlayerState(PlaybackState playerScreenState) {
        int bgColor = ContextCompat.getColor(this, playerScreenState.getColorRes());
        placeholderRoot.setBackgroundColor(bgColor);
        placeholderImage.setImageResource(playerScreenState.getImageRes());
        placeholderRoot.setVisibility(View.VISIBLE);
        placeholderMuted = true;
        setMuted(true);
    }

    /**
     * On Android M and above the stream is muted with ADJUST_MUTE or ADJUST_UNMUTE and flag 0,
     * which shows no volume UI; older versions use setStreamMute. No AudioManager means no change.
     */
    private void setMuted(boolean toggle) {
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, toggle ? AudioManager.ADJUST_MUTE : AudioManager.ADJUST_UNMUTE, 0);
        } else {
            audioManager.setStreamMute(AudioManager.STREAM_MUSIC, toggle);
        }

    }

    /**
     * true hides the placeholder at once, and false fades it out over 200 ms. Both clear the flag
     * and unmute, so a later onPause or onResume leaves the volume alone.
     */
    @Override
    public void setRetryVisible(boolean toggle) {
        if (toggle) {
            placeholderRoot.setVisibility(View.GONE);
        } else {
            fadeOutPlaceholder();
        }
        placeholderMuted = false;
        setMuted(false);
    }

    /**
     * Portrait-only resize of the surface with the same height rules as layoutVideoSurface, keyed
     * on the toggle instead of isPlaying. Unlike that method it skips the phone check and does not
     * attach the view.
     */
    @Override
    public void setBuffering(boolean toggle) {
        if (ActivityResultUtils.isPortrait(getResources()) && glSurfaceView != null) {
            int height;
            if (toggle) {
                height = ActivityResultUtils.getFullVideoHeight(getWindowManager());
            } else {
                height = ActivityResultUtils.getVideoHeight(getWindowManager());
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    height);
            layoutParams.topMargin = ActivityResultUtils.getVideoTopMargin(getWindowManager(), height);
            glSurfaceView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Only reflects the state in the switch; setChecked does not run the switch's click listener,
     * so the presenter is not called back.
     */
    @Override
    public void setProgressVisible(boolean toggle) {
        if (scaleSwitch != null) {
            scaleSwitch.setChecked(toggle);
        }
    }

    /**
     * Enables or disables dragging on the seek bar through the current ProgressController.
     */
    @Override
    public void setLocked(boolean toggle) {
        progressController.setEnabledState(toggle);
    }



    @Override
    public void showOverlay() {
        playPauseButton.setSelected(false);
    }

    /**
     * Marks the play/pause button and counts the call in playerPlays, which setOkResult returns to
     * the caller as extraPlayerPlays.
     */
    @Override
    public void pausePlayback() {
        playPauseButton.setSelected(true);
        playerPlays++;
    }

    @Override
    public void setLiked(boolean toggle) {
        showFavoriteState(toggle);
    }

    /**
     * true hides the overlay at once, and false toggles it.
     */
    @Override
    public void setSubtitlesEnabled(boolean toggle) {
        if (toggle) {
            controlsHelper.hideOverlayImmediately();
        } else {
            controlsHelper.toggleOverlay();
        }
    }

    /**
     * On phones a dialog locks the screen to portrait; hideDialog below releases the lock, so the
     * two must stay paired.
     */
    @Override
    public void showDialogFragment(Fragment fragment, String tag, FragmentTagStack accessState) {
        super.showDialogFragment(fragment, tag, accessState);
        if (isPhone()) {
            forcePortraitOrientation();
        }
    }

    @Override
    protected void hideDialog() {
        super.hideDialog();
        if (isPhone()) {
            forceUserOrientation();
        }
    }

    /**
     * Clears the whole accessState stack before showing the payment error, tagged with the toolbar
     * title and this class name.
     */
    @Override
    public void onBuyServiceError(int openCount, int maxOpenCount, String callFrom, String restrictionPopupMessage) {
        accessState.clearAll(getSupportFragmentManager());
        String tag = getToolbarTitle() + " (LivePlayerActivity)";
        PurchaseErrorHandler.showPaymentError(this, restrictionPopupMessage, openCount, maxOpenCount, tag, "onErrorBuyService");
    }

    /**
     * Pops just one tag instead of clearing the stack, reports the error, and passes accessState
     * on to the purchase error handler.
     */
    @Override
    public void onBuyPurchaseError(int openCount, int maxOpenCount, boolean moneyRelated) {
        accessState.popTag(getSupportFragmentManager());
        String tag = getToolbarTitle() + " (LivePlayerActivity)";
        CrashReporter.getInstance(this)
                .reportError(tag, "onErrorBuyPurchase");
        PurchaseErrorHandler.showPurchaseError(this, openCount, maxOpenCount, moneyRelated,
                tag, "onErrorBuyPurchase", accessState);
    }

    /**
     * Reports an error and shows the general authorization error screen; onShowEmpty below does
     * exactly the same.
     */
    @Override
    public void showNextButton() {
        String tag = getToolbarTitle() + " (LivePlayerActivity)";
        CrashReporter.getInstance(this)
                .reportError(tag, "onErrorBuy");
        showFragment(AuthConfirmFragment.forGeneralError(), getString(R.string.frag_tag_authorization_error));
    }

    @Override
    public void onShowEmpty() {
        String tag = getToolbarTitle() + " (LivePlayerActivity)";
        CrashReporter.getInstance(this)
                .reportError(tag, "onErrorBuy");
        showFragment(AuthConfirmFragment.forGeneralError(), getString(R.string.frag_tag_authorization_error));
    }

    /**
     * Turns auto-hide off and shows the connect dialog on the accessState stack, so back presses
     * pop it through handleBackStack.
     */
    @Override
    public void showServices(List<ServiceItem> services) {
        setAudioEnabled(false);
        showDialogFragment(BaseConnectDialog.newInstance(services, null), getString(R.string.frag_tag_buy), accessState);
    }

    /**
     * Shows the suspend screen for the service's input indent with an EmptyCommand.
     */
    @Override
    public void showService(ServiceItem service) {
        setAudioEnabled(false);
        showFragment(SuspendIndentFragment.newInstance(service.getInputIndent(), EmptyCommand.INSTANCE),
                getString(R.string.frag_tag_suspend_status));
    }

    @Override
    public void showIndent(Indent indent) {
        showFragment(CommandAlertStatusFragment.newInstance(indent.getAlertStatusDialogTitle(), indent.getId()),
                getString(R.string.frag_tag_alert_status));
    }

    @Override
    public void onCommandSelected(Command command) {

    }

    /**
     * Pops the fragment back stack, hides the dialog and passes the indent id to
     * presenter3.seekTo; onIndentConfirmed follows the same steps.
     */
    @Override
    public void onIndentReady(Indent requestedIndent) {
        getSupportFragmentManager().popBackStack();
        hideDialog();
        presenter3.seekTo(requestedIndent.getId());
    }

    @Override
    public void onIndentConfirmed(Indent requestedIndent, Command onConfirmCommand) {
        getSupportFragmentManager().popBackStack();
        hideDialog();
        presenter3.seekTo(requestedIndent.getId());
    }

    /**
     * After a purchase, auto-hide is allowed again, accessState is cleared and the dialog hidden.
     * The presenter's current item is then passed back to setCurrentItem, the same entry point
     * processIntent uses; a null item is skipped.
     */
    @Override
    public void onIndentPurchased(Indent requestedIndent, Command onDismissCommand) {
        setAudioEnabled(true);
        accessState.clearAll(getSupportFragmentManager());

        hideDialog();
        LivePlayerContract.Item item = presenter3.getCurrentItem();
        if (item != null) {
            presenter3.setCurrentItem(item);
        }
    }

    @Override
    public void onIndentCancelled(Indent requestedIndent, Command onConfirmCommand) {

    }

    /**
     * Removes the suspend fragment and runs processIntent again on the original launch extras.
     */
    @Override
    public void onIndentPaid(Indent requestedIndent, Command onConfirmCommand) {
        removeSuspendFragment();
        processIntent(getIntent().getExtras(), null);
    }

    @Override
    public void onIndentOpened(Indent requestedIndent, Command onDismissCommand) {

    }

    @Override
    public void onError(int openCount, int maxOpenCount, Throwable throwable) {

    }

    @Override
    public void onIndentAlert(Indent requestedIndent, Command onConfirmCommand) {

    }

    @Override
    public boolean isNetworkCheckEnabled() {
        return false;
    }

    /**
     * Returns false only when the presenter does not exist yet. When logged in, the presenter gets
     * a new channel item. When logged out with a network, the command is parked as pending; with
     * no network it goes to sendCommand.
     */
    private boolean handlePlayNextChannel(PlayNextChannelCommand command) {
        if (presenter3 != null) {
            if (AppPreferences.isLoggedIn()) {
                LivePlayerContract.Item nextItem =  LivePlayerItemFactory.createChannelItem(
                        command.getChannelId(), command.getChannelProvider(),
                        command.getChannelProviders());
                presenter3.setNextItem(nextItem);
            } else if (DeviceUtils.isNetworkAvailable()) {
                setPendingCommand(command);
                hideBuffering();
            } else {
                sendCommand(command);
            }
            return true;
        }
        return false;
    }

    /**
     * Intercepts PlayNextChannelCommand before the base class and leaves every other command to
     * super.
     */
    @Override
    protected boolean handleCommand(Command command) {
        if (command instanceof PlayNextChannelCommand) {
            return handlePlayNextChannel((PlayNextChannelCommand) command);
        }
        return super.handleCommand(command);
    }

    /**
     * Parks the command as pending and then calls hideBuffering, the same pair
     * handlePlayNextChannel uses when logged out.
     */
    @Override
    public void handleCommand2(Command commandHolder) {
        setPendingCommand(commandHolder);
        hideBuffering();
    }

    @Override
    public void onWatchOnPlayer(SmartTvCompatibleCommand devicesNoop) {

    }

    /**
     * Goes back first and then opens the main screen.
     */
    @Override
    public void onReturnToTranslation() {
        onBackPressed();
        NavigationUtils.openMain(this);
    }

    /**
     * With no network, every command is only passed to sendCommand, and no dialog is hidden. Every
     * branch that runs with a network ends with hideDialog followed by popBackStack.
     */
    @Override
    public void postCommandDelayed(Command command,  long delay) {
        if (!DeviceUtils.isNetworkAvailable()) {
            sendCommand(command);
        } else  if (command instanceof CheckChannelCommand) {
            presenter3.toggleControls();
            hideDialog();
            getSupportFragmentManager().popBackStack();
        } else if (command instanceof PlayerCommand) {
            PlayerCommand playerCommand = (PlayerCommand) command;
            String channelId = playerCommand.getChannelId();
            String provider = playerCommand.getChannelProvider();
            List<String> providers = playerCommand.getChannelProviders();
            // An empty provider defaults to "bbl" before the channel item is built.
            if (TextUtils.isEmpty(provider)) {
                provider = "bbl";
            }
            // A non-empty channel id builds a new channel item; otherwise the presenter's current
            // next item is played again, and when there is none only a warning is logged.
            LivePlayerContract.Item nextItem = presenter3.getNextItem();
            if (!TextUtils.isEmpty(channelId)) {
                nextItem = LivePlayerItemFactory.createChannelItem(channelId, provider, providers);
            }
            if (nextItem != null) {
                presenter3.playItem(nextItem, true);
            } else {
                BradburyLogger.logWarning(LOG_TAG, "tryAgainCommand(Command, long) item is null");
            }
            hideDialog();
            getSupportFragmentManager().popBackStack();
        } else if (command instanceof PlayerBehaviorCommand) {
            presenter3.executeCommand((PlayerBehaviorCommand) command);
            hideDialog();
            getSupportFragmentManager().popBackStack();
        } else {
            hideDialog();
            getSupportFragmentManager().popBackStack();
        }
    }

    @Override
    public void executeCommand(Command command) {
        sendCommand(command);
    }

    /**
     * Pushes the hint state into the common hint view. When neither hint is showing yet, it
     * prepares the overlays for them through resetOverlay.
     */
    @Override
    public void updateHintInfo(LiveHintInfo playerDimensions) {

        commonHintView.setChannelShitcherVisibility(playerDimensions.getNextChannelSize().getOffset());
        commonHintView.setShowFavorite(playerDimensions.isHintShown());

        // Converts between the two RecommendedType enums by constant name; valueOf throws
        // IllegalArgumentException if the hint view's enum has no constant of that name.
        commonHintView.setRecommendedType(com.galbero.tv.base.ui.view.LiveCommonHintView.RecommendedType.valueOf(playerDimensions.getRecommendedType().name()));
        commonHintView.setShowSmarttv(playerDimensions.isFullscreen());
        commonHintView.setShowNextEpisode(playerDimensions.isMuted());
        commonHintView.setShowEpg(playerDimensions.isVisible());

        // show the hints when neither of them is visible yet
        if (commonHintView.getVisibility() != View.VISIBLE &&  touchHintView.getVisibility() != View.VISIBLE) {
            touchHintView.setTapToScrollVisible(playerDimensions.isLocked());
            resetOverlay();
        }
    }

    /**
     * Rebuilds the landscape layout on every call: toolbar height, a full-height placeholder
     * (false gives -1), bottom controls and hints, then a non-phone surface layout. It ends by
     * rebinding listeners, making a new ProgressController and resetting the player.
     */
    @Override
    protected void onLandscapeChanged(boolean isLandscape) {
        setToolbarHeight(toolbar);
        setPlaceholderHeight(false, isLandscape);
        bottomControlsView.showLandscapeLayout();
        bottomControlsView.requestLayout();
        if (touchHintView != null) {
            touchHintView.showLandscapeLayout();
            touchHintView.requestLayout();
        }
        if (commonHintView != null) {
            commonHintView.showLandscapeLayout();
            commonHintView.requestLayout();
        }
        layoutVideoSurface(false);
        bindClickListeners();
        initSeekBar();
        presenter3.resetPlayer();
    }

    /**
     * Toolbar height and placeholder height are applied for any argument, but the layout rebuild
     * and player reset run only when isPortrait is true.
     */
    @Override
    protected void onPortraitChanged(boolean isPortrait) {
        setToolbarHeight(toolbar);
        setPlaceholderHeight(true, isPortrait);
        if (isPortrait) {
            bottomControlsView.showPortraitLayout();
            bottomControlsView.requestLayout();
            if (touchHintView != null) {
                touchHintView.showPortraitLayout();
                touchHintView.requestLayout();
            }
            if (commonHintView != null) {
                commonHintView.showPortraitLayout();
                commonHintView.requestLayout();
            }
            layoutVideoSurface(true);
            bindClickListeners();
            initSeekBar();
            presenter3.resetPlayer();
        }
    }

    /**
     * Order matters: views are found first, the presenter is created in initBase before
     * layoutVideoSurface reads isPlaying, and controlsHelper exists before the orientation
     * handlers and processIntent run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_player);
        coordinatorLayout = findViewById(R.id.coordinator);
        infoLogger.restoreState(savedInstanceState);

        findViews();

        initQualityGroup();
        setupToolbar();
        initDrawer();
        setupVolumeControl();
        setupBrightnessControl();
        initBase();
        // The orientation handlers below call layoutVideoSurface again; each call replaces the
        // switcher listener added here.
        layoutVideoSurface(isPhone());
        initScaleSwitch();

        setOutsideClickListener();
        initOrientationSensor();

        // The overlay controller drives the two shadow views, the window decor view and the views
        // from getControlViews, and this activity listens to it until onDestroy.
        controlsHelper = new OverlayController(
                findViewById(R.id.shadow_top_control),
                findViewById(R.id.shadow_bottom_control),
                getWindow().getDecorView(),
                getControlViews());

        controlsHelper.addListener(this);

        initLoader();
        initChannelPresenter();

        AnalyticsTracker.getInstance().sendVisibleFlow(this);
        processIntent(getIntent().getExtras(), savedInstanceState);
        // Phones dispatch on the current orientation, and any other value is only logged.
        // Non-phones always take the landscape path with false.
        if (isPhone()) {

            int orientation = getResources().getConfiguration().orientation;

            switch (orientation) {
                case Configuration.ORIENTATION_LANDSCAPE:
                    onLandscapeChanged(true);
                    break;
                case Configuration.ORIENTATION_PORTRAIT:
                    onPortraitChanged(true);
                    break;
                default:
                    BradburyLogger.logWarning(LOG_TAG, "Unknown orientation: " + orientation);
                    break;
            }
        } else {
            onLandscapeChanged(false);
        }
        AnalyticsTracker.sendLivePlayerStartLive(this, AppPreferences.getInstallId(this));
        SmartTvManager.fromContext(this).addStateListener(connectionListener);
    }

    /**
     * After a configuration change, auto-hide is allowed again unless the EPG fragment is on
     * screen.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setAudioEnabled(!isEpgFragmentShown());
    }

    /**
     * Labels the four quality buttons with the first four providers in order. Extra entries are
     * ignored, and any missing position hides its button, so an empty list hides all four.
     * providers must not be null.
     */
    @Override
    public void showProviders(List<String> providers) {

        RadioButton btn1 = findViewById(R.id.rb_auto);
        RadioButton btn2 = findViewById(R.id.rb_720p);
        RadioButton btn3 = findViewById(R.id.rb_480p);
        RadioButton btn4 = findViewById(R.id.rb_360p);
        String title1 = providers.size() > 0 ? providers.get(0) : null;
        setRadioButtonText(btn1, title1);
        String title2 = providers.size() > 1 ? providers.get(1) : null;
        setRadioButtonText(btn2, title2);
        String title3 = providers.size() > 2 ? providers.get(2) : null;
        setRadioButtonText(btn3, title3);
        String title4 = providers.size() > 3 ? providers.get(3) : null;
        setRadioButtonText(btn4, title4);
    }

    @Override
    public void onAlert(String title, String message, int duration) {
        PurchaseErrorHandler.showProcessingStatus(this, title, message, duration);
    }

    /**
     * Passes isFinishing to the presenter, pauses the device list and the GL surface, undoes a
     * placeholder mute so other apps keep sound, and stops listening to network changes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        BradburyLogger.logDebug(LOG_TAG, " OnPause ");
        presenter3.setFullscreen(isFinishing());
        channelPresenter.pause();
        if (glSurfaceView != null) {
            glSurfaceView.onPause();
        }
        if (placeholderMuted) {
            setMuted(false);
        }
        NetworkMonitor.getInstance().unregister(this);
    }

    /**
     * Shows only the quality buttons whose type, 1, 2 or 3, is among the providers, and keeps the
     * auto button visible. It then selects the button for currentQuality, or auto when that type
     * is missing or unmatched.
     */
    @Override
    public void showQualities(LivePlayerQuality[] providers, int currentQuality) {

        RadioGroup radioGroup = findViewById(R.id.rg_video_quality);
        // Read before any check call, so the comparison below uses the selection from before this
        // update.
        int btnId = radioGroup.getCheckedRadioButtonId();

        LivePlayerQuality hd = LivePlayerQuality.findByType(providers, 1);
        findViewById(R.id.rb_720p).setVisibility(hd != null ? View.VISIBLE : View.GONE);
        LivePlayerQuality sd = LivePlayerQuality.findByType(providers, 2);
        findViewById(R.id.rb_480p).setVisibility(sd != null ? View.VISIBLE : View.GONE);
        LivePlayerQuality mb = LivePlayerQuality.findByType(providers, 3);
        findViewById(R.id.rb_360p).setVisibility(mb != null ? View.VISIBLE : View.GONE);

        // RadioGroup.check on the button that is already checked does not fire the listener, so
        // then the presenter method is called directly; any other button is checked and the
        // listener from initQualityGroup makes the call and closes the drawer. Example: only type
        // 2 present, currentQuality 2 and auto checked leads to check(rb_480p) and
        // presenter3.hideHints.
        if (hd != null && currentQuality == 1) {
            if (btnId == R.id.rb_720p) {
                presenter3.showRetry();
            } else {
                radioGroup.check(R.id.rb_720p);
            }
        } else if (sd != null && currentQuality == 2) {
            if (btnId == R.id.rb_480p) {
                presenter3.hideHints();
            } else {
                radioGroup.check(R.id.rb_480p);
            }
        } else if (mb != null && currentQuality == 3) {
            if (btnId == R.id.rb_360p) {
                presenter3.showNextChannelHint();
            } else {
                radioGroup.check(R.id.rb_360p);
            }
        } else {
            if (btnId == R.id.rb_auto) {
                presenter3.hideControls();
            } else {
                radioGroup.check(R.id.rb_auto);
            }
        }
    }
    /**
     * Mirrors onPause: it resumes the presenter, the device list and the surface, loads the scale
     * switch from preferences (1 means checked), mutes again if the placeholder is still up and
     * registers for network changes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        BradburyLogger.logDebug(LOG_TAG, " OnResume ");
        presenter3.resume();
        channelPresenter.resume();

        if (glSurfaceView != null) {
            glSurfaceView.onResume();
        }

        if (scaleSwitch != null) {
            scaleSwitch.setChecked(AppPreferences.getLiveScaleMod(this) == 1);
        }
        if (placeholderMuted) {
            setMuted(true);
        }
        NetworkMonitor.getInstance().register(this);
    }

    /**
     * Saves the infoLogger stack and passes outState to the presenter. processIntent reads
     * "extraItem" from this bundle before the intent extras, so a saved item wins after
     * recreation.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        infoLogger.saveState(outState);
        presenter3.restoreState(outState);
    }


    /**
     * Protected so a subclass can supply another loader; it runs after the views are found and
     * before any image is requested.
     */
    protected void initLoader() {
        imageLoader = new GlideImageLoader(GlideHelper.withFragmentActivity(this));
    }

    /**
     * Protected hook that creates the presenter; a subclass overriding it must still set
     * presenter3 before layoutVideoSurface runs.
     */
    protected void initBase() {
        initPresenter();
    }

    @Override
    public void onRefreshRequested() {
        onBackPressed();
    }

    /**
     * Removes each listener this screen registered: the cast state, the overlay, the drawer
     * callback and the switcher layout listener. It also notifies the presenter through
     * hideProgress2.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BradburyLogger.logDebug(LOG_TAG, " OnDestroy ");
        SmartTvManager.fromContext(this).removeStateListener(connectionListener);
        controlsHelper.removeListener(this);
        presenter3.hideProgress2();
        if (glSurfaceView != null) {
            glSurfaceView = null;
        }
        if (drawerListener != null) {
            drawerLayout.removeDrawerListener(drawerListener);
            drawerListener = null;
        }
        if (liveChannelsRoot != null && switcherLayoutListener != null) {
            liveChannelsRoot.getViewTreeObserver().removeOnGlobalLayoutListener(switcherLayoutListener);
            switcherLayoutListener = null;
        }
    }

    @Override
    protected PlayerCallbacks getPlayerController() {
        return presenter3;
    }

    /**
     * A new intent reuses this screen: its item replaces the current one through processIntent,
     * with no saved state. A null intent or a missing item changes nothing.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            processIntent(intent.getExtras(), null);
        }
    }

    @Override
    protected void hidePlayerControls() {
        controlsHelper.hideOverlay();
    }

    /**
     * On a sensor change the overlay is shown with auto-hide off and presenter3.hideProgress is
     * called.
     */
    @Override
    protected void onSensorChanged() {
        controlsHelper.showOverlayWithoutAutoHide();
        presenter3.hideProgress();
    }

    @Override
    public void onStart() {
        super.onStart();
        BradburyLogger.logDebug(LOG_TAG, " onStart ");
        presenter3.start();
    }

    @Override
    public void onStop() {

        super.onStop();

        BradburyLogger.logDebug(LOG_TAG, " OnStrop ");
        presenter3.stop();
    }

    /**
     * Favorite calls presenter3.releaseResources. Home goes back. Cast switches the drawer to the
     * device pane without opening it and starts watching the device list. Any other item goes to
     * super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.action_fav) {
            presenter3.releaseResources();
            return true;
        }
        else if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        else if (itemId == R.id.action_smart_tv) {
            setTranslateDrawerVisible(true);
            channelPresenter.watchPlaybackState();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * An empty toolbar title is reported as null.
     */
    @Override
    protected String getScreenDetail() {
        String title = getToolbarTitle();
        return Strings.emptyToNull(title);
    }

    /**
     * Back handling runs in a fixed priority order. First consumeBackPress, then the open end
     * drawer, then the infoLogger stack, then accessState. After that comes the no-dialog path, and
     * the visible dialog comes last.
     */
    @Override
    public void onBackPressed() {
        if (tryDismissTopScreen()) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        if (drawerLayout != null && drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else if (!infoLogger.isEmpty()) {
            infoLogger.popTag(fm);
            hideDialog();
        } else if (!accessState.isEmpty()) {
            handleBackStack(fm, accessState);
        } else if (!isInfoDialogVisible() && !isDialogVisible()) {
            // With no dialog up, an open recommended strip is closed first; only then are
            // fragments popped or the screen left.
            if (isRecommendedVisible()) {
                onCloseRecommendedContainer(null);
            } else if (fm.getBackStackEntryCount() > 0) {
                Fragment fragment = fm.findFragmentById(R.id.full_screen_container);
                // isAssignableFrom is called on the fragment's class, so this matches a
                // ServiceDetailFragment or a fragment whose class is a supertype of it. The screen
                // then finishes with an OK result instead of popping.
                if (fragment != null && fragment.getClass().isAssignableFrom(ServiceDetailFragment.class)) {
                    setOkResult();
                    finish();
                } else {
                    // Any other fragment is popped at once, and the dim color, gestures, phone
                    // orientation and auto-hide are restored.
                    fm.popBackStackImmediate();
                    colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                    setGesturesEnabled(true);
                    if (isPhone()) {
                        forceUserOrientation();
                    }
                    setAudioEnabled(true);
                }
            } else {
                // Sets the OK result with the play count before the default back behavior ends the
                // activity.
                setOkResult();
                super.onBackPressed();
            }
        } else {
            // Only the listed dialog types are dismissed by back; any other visible dialog
            // finishes the screen.
            Fragment fragment = getDialogFragment();
            if (fragment instanceof ProcessingStatusFragment ||
                fragment instanceof CommandAlertStatusFragment ||
                fragment instanceof SuspendIndentFragment ||
                fragment instanceof SmarttvFeatureFragment ||
                fragment instanceof InfoDialogFragment ||
                fragment instanceof FeedbackFragment ||
                fragment instanceof UnavailableOnSmartTvDialogFragment ||
                fragment instanceof NoConnectionDialogFragment){
                hideDialog();
                colorView.setBackgroundColor(ContextCompat.getColor(this, R.color.transparent));
                getSupportFragmentManager().popBackStackImmediate();
                if (fragment instanceof SmarttvFeatureFragment) {
                    channelPresenter.watchConnectedDevice();
                }
                // After the pop, a dialog that is still visible gets its layout updated, and
                // phones are locked to portrait again for it.
                fragment = getDialogFragment();
                if (fragment != null) {
                    updateLayoutForFragment(fragment);
                    if (isPhone()) {
                        forcePortraitOrientation();
                    }
                }
            } else {
                finish();
            }
        }
    }

    /**
     * A back request from the no-connection dialog finishes the screen; any other source is
     * handled as a normal back press.
     */
    @Override
    public void onDismissRequested() {
        if (isNoConnectionDialogShown()) {
            finish();
        } else {
            onBackPressed();
        }
    }

    /**
     * CONNECTED refreshes the device list, TRANSLATION asks to disconnect through a dialog on the
     * infoLogger stack, and any other state does nothing.
     */
    @Override
    public void onPlaybackCheck() {

        ConnectionState state = SmartTvManager.fromContext(this).getState();
        if (state == ConnectionState.CONNECTED) {
            channelPresenter.refreshDevices();
        } else if (state == ConnectionState.TRANSLATION) {
            showDialogFragment(DisconnectDialog.newInstance(), getString(R.string.frag_tag_disconnect_from_smart_tv), infoLogger);
        }
    }

    /**
     * Relaunches the player for the current item when it is a channel; its info is then cast to
     * ChannelItemInfo. Any other or missing item opens the main screen.
     */
    @Override
    public void onReconnectRequested(boolean isProgressVisible, int brightness) {
        LivePlayerContract.Item item = presenter3.getNextItem();
        if (item != null && "channel".equals(item.getType())) {
            ChannelItemInfo info = (ChannelItemInfo) item.getInfo();
            BradburyLogger.logDebug(LOG_TAG, "start live");
            LivePlayerLauncher.open(this, info.id, info.provider, info.providers, null);
        } else {
            BradburyLogger.logDebug(LOG_TAG, "start empty");
            NavigationUtils.openMain(this);
        }
    }

    @Override
    public void onWatchOnSmartTv() {
        onBackPressed();
    }

    @Override
    public void onDevicesEmpty() {
        SnackbarUtils.showNoDevicesError(this, coordinatorLayout);
    }

    @Override
    public void onConnectFailed() {
        SnackbarUtils.showGeneralError(this, coordinatorLayout);
    }

    /**
     * Goes back first, closing the cast dialog or drawer, and then disconnects through the device
     * presenter.
     */
    @Override
    public void onDisconnectRequested() {
        onBackPressed();
        channelPresenter.disconnect();
    }

    @Override
    public void showLikeError() {
        SnackbarUtils.showGeneralError(this, drawerLayout);
    }

    /**
     * This callback is not supported here; any call throws IllegalStateException, as does
     * onMessageConfirmed.
     */
    @Override
    public void onUserConfirmed(UserInfo userInfo) {
        throw new IllegalStateException("this method not supported ");
    }

    @Override
    public void onRetry() {
        finish();
    }

    @Override
    public void onTranslationRequested() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    /**
     * Hides the dialog and opens the payment URL from resources.
     */
    @Override
    public void onConfirm() {
        hideDialog();
        String paymentUrl = getString(R.string.payment_url);
        NavigationUtils.openUrl(this, paymentUrl);
    }

    @Override
    public void onCancel() {
        finish();
    }

    @Override
    public void onBuyCancelled() {
        onBackPressed();
    }

    @Override
    public void onAlertStatusCancel() {
        finish();
    }

    @Override
    public void onProcessingStatusCancel() {
        finish();
    }

    @Override
    public void onDialogDismissed() {
        onBackPressed();
    }

    @Override
    public void onCancelled() {
        onBackPressed();
    }

    @Override
    public void onDismissed() {
        onBackPressed();
    }

    @Override
    public void onMessageConfirmed() {
        throw new IllegalStateException("this method not supported ");
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
    }

    /**
     * Makes the button unclickable for 200 ms so a double tap cannot run the presenter call twice,
     * sends the orientation to analytics and calls presenter3.hideNextChannel.
     */
    private void onEpgChannelClick(View v) {
        v.setClickable(false);
        v.postDelayed(() -> v.setClickable(true), 200);
        AnalyticsTracker.sendEpgOpenOrientation(this, getResources().getConfiguration().orientation);
        presenter3.hideNextChannel();
    }

    /**
     * Undoes hideChannel: clears the dim color, turns gestures on, allows auto-hide and pops the
     * EPG. It then opens a switch to the chosen channel; the EPG item itself is not read.
     */
    @Override
    public void onEpgItemSelected(EpgItem epgItem, ChannelItem channelItem) {
        colorView.setBackgroundColor(ContextCompat.getColor(this, android.R.color.transparent));
        setGesturesEnabled(true);
        setAudioEnabled(true);
        getSupportFragmentManager().popBackStack();
        PlayNextChannelCommand command = new PlayNextChannelCommand(channelItem.getId(), channelItem.getProvider(),
                channelItem.getProviders(), getScreenName());
        openCommand(command);
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showFavoriteState(boolean toggle) {
        setFavorite(toggle);
    }

    /**
     * The saved bundle is checked first and the intent extras only when it yields nothing; with no
     * item at all an error is logged and the presenter is not given an item.
     */
    private void processIntent(Bundle extras, Bundle savedInstanceState) {
        LivePlayerContract.Item nextItem = null;
        if (savedInstanceState != null) {
            nextItem =  savedInstanceState.getParcelable("extraItem");
        }

        if (nextItem == null && extras != null) {
            nextItem = extras.getParcelable("extraItem");
        }
        if (nextItem == null ) {
            BradburyLogger.logError(LOG_TAG, " processingIntent can't because item is null. Live player can't initialize ");
            return;
        }

        presenter3.setCurrentItem(nextItem);
    }

    /**
     * Keeps the drawer unlocked only while it is open and restores gestures and auto-hide when it
     * closes.
     */
    private final class DrawerCallback extends DrawerLayout.SimpleDrawerListener {

        @Override
        public void onDrawerOpened(View drawerView) {
            applyDrawerPadding(settingsRoot);

            // Unlocking while open lets the user swipe the drawer shut; onDrawerClosed locks it
            // again so it cannot be swiped open.
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.END);
            controlsHelper.showOverlayWithoutAutoHide();
            setGesturesEnabled(false);
            AnalyticsTracker.sendSettingsPanelOpen(LivePlayerActivity.this);

        }

        @Override
        public void onDrawerClosed(View drawerView) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, GravityCompat.END);

            setAudioEnabled(true);
            setGesturesEnabled(true);

        }
    }


    /**
     * Sends analytics, calls presenter3.switchToNextChannel and then shows the overlay;
     * moveToPreviousChannel follows the same steps with presenter3.showQualityMenu.
     */
    private void moveToNextChannel() {
        AnalyticsTracker.sendChannelSwitchFromOverlay(this);
        presenter3.switchToNextChannel();
        controlsHelper.showOverlay();
    }

    private void moveToPreviousChannel() {
        AnalyticsTracker.sendChannelSwitchFromOverlay(this);
        presenter3.showQualityMenu();
        controlsHelper.showOverlay();
    }

    @Override
    public void setAudioEnabled(boolean enabled) {

        // Enabling only takes effect when neither hint is visible,
        // drawerLayout.isDrawerVisible(END) returns false and no seek drag is in progress.
        // Disabling is applied unconditionally.
        if (enabled) {
            if ((commonHintView == null || commonHintView.getVisibility() != View.VISIBLE) &&
                (touchHintView == null || touchHintView.getVisibility() != View.VISIBLE)) {
                if (!drawerLayout.isDrawerVisible(GravityCompat.END) && !progressController.tracking) {
                    BradburyLogger.logDebug(LOG_TAG, " 1 - enabled: " );
                    controlsHelper.enableAutoHide();
                }
            }
        } else {
            BradburyLogger.logDebug(LOG_TAG, " 2 - disable: ");
            controlsHelper.disableAutoHide();
        }
    }

    /**
     * Returns the play count under "extraPlayerPlays" and the type "bbl" under "extraPlayerType".
     */
    private void setOkResult () {
        BradburyLogger.logDebug(LOG_TAG, "makeOkResult called");
        Intent data = new Intent();
        data.putExtra("extraPlayerPlays", playerPlays);
        data.putExtra("extraPlayerType", "bbl");
        setResult(RESULT_OK, data);
    }

    /**
     * Accepts either an ImageView or a container whose first child is an ImageView; any other
     * shape only gets its visibility set. The icon is set as a background resource.
     */
    private void setRecommendedIcon(int resId, int visibilityGone) {
        View vIconRoot = findViewById(R.id.img_recommended);
        if (vIconRoot == null) {
            return;
        }
        vIconRoot.setVisibility(visibilityGone);
        ImageView iconToSet = null;
        if (vIconRoot instanceof ImageView) {
            iconToSet = (ImageView)vIconRoot;
        } else if (vIconRoot instanceof ViewGroup) {
            ViewGroup vImg = (ViewGroup) vIconRoot;
            if (vImg.getChildCount() > 0) {
                View vGot = vImg.getChildAt(0);
                if (vGot instanceof ImageView) {
                    iconToSet = (ImageView)vGot;
                }
            }
        }
        if (iconToSet != null) {
            iconToSet.setBackgroundResource(resId);
        }
    }


    /**
     * performClick toggles the switch and runs its click listener from initScaleSwitch, which
     * passes the new state to the presenter; a missing switch ignores the call.
     */
    public void scaleChange(View v) {
        if (scaleSwitch != null) {
            AnalyticsTracker.sendBrightnessChangeSettingsPanel(this);
            scaleSwitch.performClick();
        }
    }

    /**
     * Double taps over either channel thumbnail, or while an ErrorDialog is shown, do not change
     * scale. toggle does not run the click listener, so the presenter is called here.
     */
    private void handleScaleTouch(MotionEvent event) {
        if (scaleSwitch != null) {
            if (!ActivityResultUtils.isTouchInView(event, prevChannelImage) && !ActivityResultUtils.isTouchInView(event, nextChannelImage)) {
                if (!isErrorDialogShown()) {
                    scaleSwitch.toggle();
                    BradburyLogger.logDebug(LOG_TAG, " onScaleRatioChange toggle");
                    presenter3.setPlaying(scaleSwitch.isChecked());
                    AnalyticsTracker.sendScaleDoubleTap(this);
                }
            }
        }
    }

    @Override
    public void onNetworkChanged(NetworkChangeListener.NetworkType networkType) {
        presenter3.setListener(networkType);
    }

    /**
     * Maps playback onto a 0–100 seek bar and tracks whether the user is dragging it; while
     * tracking is true, playback updates are ignored and auto-hide stays off.
     */
    private class ProgressController implements SeekBar.OnSeekBarChangeListener {
        SeekBar seekBar;
        boolean tracking;

        ProgressController(SeekBar seekBar) {
            this.seekBar = seekBar;
            seekBar.setMax(100);
            seekBar.setOnSeekBarChangeListener(this);
        }

        public void setEnabledState(boolean toggle) {
            seekBar.setEnabled(toggle);
        }

        void applyProgress(int progress, int buffered) {
            if (!tracking) {
                seekBar.setProgress(progress);
                seekBar.setSecondaryProgress(buffered);
            }
        }

        /**
         * Converts to percent through one hundredth of the duration. Example: position 90,000 and
         * duration 360,000 give delta 3,600 and progress 25. Any duration below 100 gives delta 0
         * and both values 0, which avoids a divide by zero.
         */
        void updateFromPlayback(long position, long buffered, long duration) {
            if (tracking) {
                return;
            }
            long delta = duration / 100;
            int progress = (int) (delta == 0 ? 0 : position / delta);
            int secondary = (int) (delta == 0 ? 0 : buffered / delta);
            applyProgress(progress, secondary);
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // During a drag, the labels preview the target time from presenter3.getVolume() taken
            // as the duration. Example: progress 40 with 200,000 gives 80,000. A duration of zero
            // or less leaves the labels unchanged.
            if (tracking && fromUser) {
                int duration = presenter3.getVolume();
                if (duration > 0) {
                    float ratio = progress / 100f;
                    int value = (int) (ratio * duration);
                    updateTimeLabels(value, duration);
                }
            }
        }

        /**
         * Sets tracking before turning auto-hide off, so setAudioEnabled sees the drag and the
         * overlay stays up.
         */
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            tracking = true;
            controlsHelper.showOverlayWithoutAutoHide();
            setGesturesEnabled(false);
            setAudioEnabled(false);
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            tracking = false;
            // tracking is cleared first so the setAudioEnabled(true) call below can turn auto-hide
            // back on; the presenter receives the final percent, 0–100.
            presenter3.setVolume(seekBar.getProgress());
            setAudioEnabled(true);
            setGesturesEnabled(true);
        }
    }
}
