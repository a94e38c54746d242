/*
 * Detail screen for a single video item. It hosts a VideoDetailFragment in the main body container
 * and routes purchase, order (Indent), smart TV, device-list and error callbacks from child
 * fragments and dialogs. onCreate builds the device drawer and its presenter. On first creation
 * with a valid item id, it then shows the detail fragment. handleCommand intercepts player
 * commands and turns them into purchase requests on the fragment. The purchase-complete callbacks
 * pass the purchase result to the fragment and then reopen the pending command. The inherited
 * accessState tracks the buy dialog entries, and backStack tracks detail fragment tags across
 * state saves.
 */
package com.galbero.tv.obverix.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.BuyCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DownloadItemCommand;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.ui.activity.MainBodyActivity;
import com.galbero.tv.base.ui.activity.authbase.LegacyAuthView;
import com.galbero.tv.base.ui.view.LockDrawerLayout;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.LegacyStringItem;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.talnemex.tele2.contact.Callback;
import com.talnemex.tele2.contact.CommandView;
import com.talnemex.tele2.contact.Dismissible;

import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;
import auth.msisdn.MsisdnSpinnerFragment;
import app.dialog.DisconnectDialog;
import app.dialog.ErrorDialog;
import app.dialog.SmartTvConnectedDialogFragment;
import app.dialog.UnavailableOnSmartTvDialogFragment;
import app.auth.confirm.AuthConfirmFragment;
import f.b.a.d.buy.BuyFragment;
import app.setup.smarttv.SmarttvFeatureFragment;
import app.setup.nodevices.NoDevicesFragment;
import f.b.a.d.buyselect.BaseConnectDialog;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.devices.DeviceListPresenter;
import app.devices.DeviceListPresenterImpl;
import app.devices.DrawerDeviceListView;
import app.fragment.util.FragmentDispatcher;
import app.adult.res.AnimRes;
import app.adult.res.LayoutIds;
import app.adult.res.LayoutRes;
import app.adult.res.StringResources;
import app.adult.res.ViewIds;
import app.obverix.command.OpenPlayerCommand;
import app.obverix.command.VodDetailCommand;
import app.obverix.helpers.ObverixAnalytics;
import app.obverix.helpers.PlayerLauncher;
import app.obverix.helpers.image.ItemPosterLoader;
import app.obverix.helpers.image.PosterLoader;
import app.detail.video.VideoDetailFragment;
import app.resources2.IdResources;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class ObverixVideoDetailActivity
        extends MainBodyActivity
        implements Callback<ObverixVodItem>,
                   VideoDetailFragment.Callbacks,
                   Dismissible,
                   CommandView,
                   SuspendIndentFragment.Callbacks,
                   ProcessingStatusFragment.OnProcessingStatusListener,
                   BuyFragment.BuyListener,
                   CommandAlertStatusFragment.OnAlertStatusListener,
                   ErrorDialog.OnErrorHandleListener,
                   UnavailableOnSmartTvDialogFragment.UnavailableOnSmartTvCallbacks,
                   LegacyAuthView,
                   DrawerDeviceListView.DevicesViewCallbacks,
                   DisconnectDialog.Callbacks {
    private static final String TAG3 = BradburyLogger.makeLogTag(ObverixVideoDetailActivity.class);

    /**
     * Created in onCreate and used only by onResult to draw the blurred poster behind the content.
     */
    private PosterLoader imageLoader;
    /**
     * Created in initDrawerAndPresenter during onCreate. onPause, onResume, the menu handlers and
     * the back handling all assume it is already set.
     */
    private DeviceListPresenter detailPresenter;

    private LockDrawerLayout drawerLayout;

    /**
     * Set by onServicesOpened and read once by onIndentPurchased for analytics, then cleared. A
     * purchase without a recorded referrer is tracked with an empty string.
     */
    private String pendingReferrer;

    /**
     * Holds the tags of the stacked detail fragments. It is restored in onCreate before
     * showDetailFragment can push to it, and saved in onSaveInstanceState.
     */
    private FragmentTagStack backStack = new LegacyStringItem("CardDetailBackStack");

    /**
     * Any smart TV state change rebuilds the options menu. The listener is kept in a field so the
     * same instance can be removed in onDestroy.
     */
    private final ConnectionStateListener connectionListener = (oldState, newState) -> invalidateOptionsMenu();

    /**
     * Disconnects the current smart TV connection when one exists and does nothing otherwise.
     * onWatchOnPlayer calls it before playing on this device.
     */
    private void enableSmartTvConnection() {
        SmartTvManager manager = SmartTvManager.fromContext(this);
        Connection connection = manager.getConnection();

        if (connection != null) {
            connection.disconnect(true);
        }
    }

    /**
     * The tag comes from backStack and the fragment fades in. The tag is pushed only when it is
     * non-empty, so a fragment added without a tag is not tracked for back handling.
     */
    private void showDetailFragment(int itemId, Map<String, String> additionalParams) {
        String nextTag = backStack.nextTag(getString(StringResources.frag_tag_detail_film));
        addFragmentWithAnimation(ViewIds.main_body_container,
                VideoDetailFragment.newInstance(itemId, additionalParams), nextTag, AnimRes.fade_in, 0);

        if (!TextUtils.isEmpty(nextTag)) {
            backStack.pushTag(nextTag);
        }
    }

    private void updateDetailInfo(DownloadItemCommand command) {
        // Does nothing unless the main container currently holds a VideoDetailFragment. The same
        // check guards applyCommandWithIndent and applyCommand.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
        if (fragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) fragment).showDownloadDialog(command.getInfo());
        }
    }

    /**
     * The command may be null. onIndentReady passes null, and onIndentConfirmed passes null for
     * any command that is not a player command.
     */
    private void applyCommandWithIndent(OpenPlayerCommand command, Indent indent) {
        Fragment purchaseFragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);

        if (purchaseFragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) purchaseFragment).sendCommandWithIndent( command, indent);
        }
    }

    /**
     * Reached from handleCommand. It turns a player command into a purchase request on the detail
     * fragment instead of opening the player directly.
     */
    private void applyCommand(OpenPlayerCommand command) {
        Fragment purchaseFragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);

        if (purchaseFragment instanceof VideoDetailFragment) {
            ((VideoDetailFragment) purchaseFragment).requestPurchase( command);
        }
    }

    /**
     * additionalParams is cast to Serializable, so a map class that is not serializable fails here
     * with ClassCastException. A null map passes and reaches the fragment as null.
     */
    public static Intent createIntent(Context context, int itemId, String searchParameter,
                                      Map<String, String> additionalParams) {
        return new Intent(context, ObverixVideoDetailActivity.class)
                .putExtra( "obverix_vod_item_id", itemId)
                .putExtra( "search_parameter", searchParameter)
                .putExtra( "additional_params", (Serializable) additionalParams);
    }

    /**
     * Runs while a dialog is being dismissed by back. If the smart TV feature fragment is present,
     * the presenter goes back to watching the connected device.
     */
    private void removeSmartTvFeature() {
        Fragment featureFragment = getSupportFragmentManager()
                .findFragmentByTag(getString(StringResources.frag_tag_smarttv_feature));

        if (featureFragment != null) {
            detailPresenter.watchConnectedDevice();
        }
    }

    /**
     * Wires the right-side device drawer to a DeviceListPresenterImpl. The drawer is locked closed
     * at the start, and the smart TV state listener is registered here and removed in onDestroy.
     */
    private void initDrawerAndPresenter() {
        drawerLayout = (LockDrawerLayout) findViewById(ViewIds.drawer_layout);
        View deviceDrawer = findViewById(ViewIds.translate_to_device_drawer);
        DrawerDeviceListView detailView = new DrawerDeviceListView(drawerLayout, deviceDrawer, this);

        UserRepository userRepo = RepositoryProvider.getBaseRepository(this);
        FeatureFlags repository = RepositoryProvider.getLocalRepository(getApplication());
        detailPresenter = new DeviceListPresenterImpl( this, detailView, userRepo, repository);

        drawerLayout.lockClosed();

        SmartTvManager packageManager = SmartTvManager.fromContext(this);
        packageManager.addStateListener(connectionListener);
    }

    @Override
    public void onBuyServiceError(int type, int code, String message, String data) {
        // The buy entries are cleared from accessState before the payment error is shown, so no
        // buy dialog stays under the error.
        accessState.clearAll(getSupportFragmentManager());

        String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (IviVideoDetailActivity)";
        PurchaseErrorHandler.showPaymentError(ObverixVideoDetailActivity.this, data, type,
                code, screenName, "onErrorBuyService");
    }

    @Override
    public void onBuyPurchaseError( int type, int code, boolean showRetry) {
        // Unlike the service error, this resets accessState to its root instead of clearing it.
        // accessState is also passed on so the purchase error flow can use it, for example for
        // retry.
        accessState.resetToRoot(getSupportFragmentManager());

        String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (IviVideoDetailActivity)";
        CrashReporter.getInstance(this).reportError(screenName, "onErrorBuyPurchase");
        PurchaseErrorHandler.showPurchaseError( this, type, code, showRetry, screenName, "onErrorBuyPurchase", accessState);
    }

    @Override
    public void onIndentPurchased(Indent indent, Command command) {
        // The referrer is used once and then cleared, so a later purchase without a new services
        // dialog is tracked with an empty referrer.
        String referer = pendingReferrer != null ? pendingReferrer : "";
        ObverixAnalytics.trackPurchaseOptionsOpen( this, referer);

        pendingReferrer = null;

        accessState.clearAll(getSupportFragmentManager());
        hideDialog();

        ObverixVodItemInfo vodItemInfo = null;

        // With a detail fragment present, a player command first gets its purchase info and then
        // falls through to openCommand. A download command shows the download dialog and returns
        // without being reopened. Any other command, or no detail fragment at all, just reopens
        // the command when it is non-null.
        Fragment purchaseFragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
        if (purchaseFragment instanceof VideoDetailFragment) {
            boolean fromPlayer = command instanceof OpenPlayerCommand;

            if (fromPlayer) {
                vodItemInfo = fromPlayer ? ((OpenPlayerCommand) command).getVodItemInfo() : null;
                ((VideoDetailFragment) purchaseFragment).purchaseInfo( vodItemInfo, indent);
            } else if (command instanceof DownloadItemCommand) {
                updateDetailInfo((DownloadItemCommand) command);
                return;
            }
        }

        if (command != null) {
            openCommand(command);
        }
    }

    @Override
    public void onDismissed() {
        onBackPressed();
    }

    @Override
    public void onIndentReady(Indent indent) {
        // Back closes the current dialog first. The indent is then sent with no command, so the
        // fragment only applies the order.
        onBackPressed();
        hideDialog();
        applyCommandWithIndent(null, indent);
    }

    @Override
    public void onRetry() {
        onBackPressed();
    }

    @Override
    public void onReturnToTranslation() {
        onBackPressed();
        NavigationUtils.openSmartTvScreen(this);
    }

    @Override
    public void onAlertStatusCancel() {
        onBackPressed();
    }

    @Override
    public void onIndentConfirmed(Indent indent, Command pendingCommand) {
        // Only a player command is forwarded with the indent; any other pending command is sent as
        // null.
        applyCommandWithIndent(
                pendingCommand instanceof OpenPlayerCommand ? (OpenPlayerCommand) pendingCommand : null,
                indent
        );
    }

    @Override
    public void onPlaybackCheck() {
        // Only two states act. CONNECTED refreshes the device list, and TRANSLATION asks to
        // disconnect. Any other state does nothing.
        ConnectionState state = SmartTvManager
                .fromContext(this)
                .getState();

        if (state == ConnectionState.CONNECTED) {
            detailPresenter.refreshDevices();
        } else if (state == ConnectionState.TRANSLATION) {
            DisconnectDialog disconnectDialog = DisconnectDialog.newInstance();
            showFragment( disconnectDialog, getString(StringResources.frag_tag_disconnect_from_smart_tv));
        }
    }

    @Override
    public void onWatchOnSmartTv() {
        NavigationUtils.openSmartTvScreen(this);
        onBackPressed();
    }

    @Override
    public void onProcessingStatusCancel() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onWatchOnPlayer(SmartTvCompatibleCommand command) {
        // The smart TV is disconnected and the dialog closed before playback starts here. The
        // player command is rebuilt with its second constructor argument set to true, and its item
        // info, position flag, params and initial screen are kept. A command that is not a player
        // command only closes the dialog.
        enableSmartTvConnection();
        onBackPressed();

        if (command instanceof OpenPlayerCommand) {
            OpenPlayerCommand playerCommand = (OpenPlayerCommand) command;
            OpenPlayerCommand openPlayerCommand = new OpenPlayerCommand( playerCommand.getVodItemInfo(),
                    true, playerCommand.getCanUpdatePosition(), playerCommand.getAdditionalParams(),
                    playerCommand.getInitialScreen());
            openCommand(openPlayerCommand);
        }
    }

    @Override
    public String getScreenName() {
        // Returns null without a detail fragment. Callers still append a suffix, which gives a
        // name such as "null" followed by the suffix.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
        if (fragment instanceof VideoDetailFragment) {
            return ((VideoDetailFragment) fragment).getCurrentTitle();
        }
        return null;
    }

    @Override
    public void showLegacyMessage(String message) {
        SnackbarUtils.showShortText( this, findViewById(IdResources.main_body_container), message);
    }

    @Override
    public void onResult(ObverixVodItem item) {
        // The background view may be absent from the layout; when it is, the poster is not loaded.
        ImageView bgImageView = (ImageView) findViewById(ViewIds.iv_poster_background);
        if (bgImageView != null) {
            imageLoader.loadItemImage( item, bgImageView);
        }
    }

    @Override
    public void onCancel() {
        onBackPressed();
    }

    @Override
    public void onRefreshRequested() {
        onBackPressed();
    }

    @Override
    public void dismiss() {
        // Dismissing does not close anything. It sends a VodDetailCommand tagged with this
        // screen's network-error marker.
        sendCommand( new VodDetailCommand("ObverixVideoDetailActivity#network_error"));
    }

    @Override
    public void onAlert(String message, String data, int code) {
        String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (IviVideoDetailActivity)";
        // For the screen title "Film" and data "x", the status gets "Film" plus the activity
        // suffix, then " - x".
        final String dataValue = screenName + " - " + data;
        PurchaseErrorHandler.showProcessingStatus( this, message, dataValue, code);
    }

    @Override
    public void onTranslationRequested() {
        showFragment( SmarttvFeatureFragment.newInstance(),
                getString(StringResources.frag_tag_smarttv_feature));
    }

    @Override
    public void onError( int contentId, int type, Throwable th) {
        // An auth error sends a BuyCommand again. Any other error picks its fragment by type: 0
        // for a video purchase error, 2 for a service purchase error, and any other type is only
        // logged. Every error that is not an auth error is reported to the crash reporter.
        boolean retryable = DeviceUtils.isAuthError(th);

        if (retryable) {
            String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (IviVideoDetailActivity#onErrorBuy)";
            sendCommand(new BuyCommand(screenName));

        } else {
            if ( type == 0) {
                showFragment( AuthConfirmFragment.forVideoPurchaseError(),
                        getString(StringResources.frag_tag_purchase_error));
            } else if (type == 2) {
                showFragment( AuthConfirmFragment.forPurchaseServiceError(),
                        getString(StringResources.frag_tag_purchase_error));
            } else {
                BradburyLogger.logError( TAG3, " Unknown type purchase: " + type + " content: " + contentId);
            }

            String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (IviVideoDetailActivity)";
            CrashReporter.getInstance(this).reportErrorWithCause( th, screenName, "onErrorBuy (type:" + type + " contentId:" + contentId + ")");
        }
    }

    @Override
    public void onDownloadChanged(String alertId, int alertValue) {
        showFragment( CommandAlertStatusFragment.newInstance(alertId, alertValue),
                getString(StringResources.frag_tag_alert_status));
    }

    @Override
    public void onNoNetwork() {
        hideBuffering();
    }

    @Override
    public void onTrackEvent( String alertId, String statusTitle, int alertValue) {
        showFragment( ProcessingStatusFragment.newInstance( alertId, statusTitle, alertValue),
                    getString(StringResources.frag_tag_processing_status));
    }

    @Override
    protected boolean handleCommand(Command command) {
        // Player commands are consumed here as purchase requests. Every other command goes to the
        // base class.
        if (command instanceof OpenPlayerCommand) {
            applyCommand((OpenPlayerCommand) command);
            return true;
        }

        return super.handleCommand(command);
    }

    @Override
    public void onCancelled() {
        onBackPressed();
    }

    @Override
    public void onConnectFailed() {
        SnackbarUtils.showGeneralError( this, drawerLayout);
    }

    @Override
    public void onReconnectRequested( boolean isConnected, int smartServiceType) {
        if (isConnected) {
            showFragment(
                    SmartTvConnectedDialogFragment.newInstance(),
                    getString(StringResources.frag_tag_smarttv_connected));
        }
    }

    @Override
    public void handleCommand(boolean done, Command command) {
        setPendingCommand(command);
        hideBuffering();
    }

    @Override
    public void onOrderCommand(Command command, Indent indent) {
        showFragment( SuspendIndentFragment.newInstance(indent, command),
            getString(StringResources.frag_tag_suspend_status));
    }

    @Override
    public void onDisconnectRequested() {
        onBackPressed();
        detailPresenter.disconnect();
    }

    @Override
    public void onServicesOpened(Command command, List<ServiceItem> services, String referer) {
        // The referrer is kept for the analytics call in onIndentPurchased. The services dialog is
        // added under the next buy tag in accessState, and then that entry is loaded as the latest
        // one.
        pendingReferrer = referer;

        String nextTag = accessState.nextTag( getString(StringResources.frag_tag_buy));
        showDialogFragment( BaseConnectDialog.newInstance( services, command), nextTag, accessState);
        accessState.loadLastEntry();
    }


    @Override
    public void onBackPressed() {
        // Checks in order: the open device drawer, visible dialogs, an inactive auth flow, the buy
        // stack in accessState, the fragment back stack, and finally default behaviour.
        FragmentManager fm = getSupportFragmentManager();

        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else if (isInfoDialogVisible() || isDialogVisible()) {
            Fragment fragment = fm.findFragmentById(getContainerId());
            // The msisdn spinner is only hidden, not popped, so the back stack is left unchanged.
            if (fragment instanceof MsisdnSpinnerFragment) {
                hideFragment(fragment);
                hideDialog();
            } else {
                // Other dialogs notify the content fragment, end any smart TV feature step and pop
                // one entry. The layout is then adjusted to whichever fragment is left in the
                // dialog container.
                FragmentDispatcher.notifyContentFragment(getDialogFragment());
                removeSmartTvFeature();
                hideDialog();
                fm.popBackStackImmediate();

                Fragment prevFragment = fm.findFragmentById(getDialogContainerId());
                if (prevFragment != null) {
                    updateLayoutForFragment(prevFragment);
                }
            }
        } else if (isAuthFlowInactive()) {
            // Returns early, so the empty back stack check at the end does not run for this
            // branch.
            advanceAuthFlow();
            invalidateOptionsMenu();
            return;
        } else if (!accessState.isEmpty()) {
            handleBackStack( fm, accessState);
        } else if (fm.getBackStackEntryCount() > 1) {
            fm.popBackStackImmediate();
        } else {
            super.onBackPressed();
        }

        // After every branch except the auth one, an empty fragment back stack also triggers the
        // default back behaviour.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_obverix_video_detail);

        setupToolbar();
        setOutsideClickListener();

        imageLoader = new ItemPosterLoader( GlideHelper.withFragmentActivity(this));
        backStack.restoreState(savedInstanceState);
        initDrawerAndPresenter();

        // -1 marks a missing item id. The fragment is added only on first creation, because after
        // a restore the fragment manager brings the fragment back itself.
        int vodItemId = getIntent().getIntExtra( "obverix_vod_item_id", -1);
        // The unchecked cast is only as safe as the map stored by createIntent. A missing extra
        // gives null.
        Map<String, String> additionalParams = (Map<String, String>)getIntent().getSerializableExtra( "additional_params");
        if (savedInstanceState == null && vodItemId != -1) {
            showDetailFragment( vodItemId, additionalParams);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(LayoutIds.activity_video_detail, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Home acts as back, and the smart TV action asks the presenter for the playback state.
        // onPlaybackCheck receives that answer.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == ViewIds.action_smart_tv) {
            detailPresenter.watchPlaybackState();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The presenter's lifecycle follows the activity's: it pauses here and resumes in
        // onResume.
        detailPresenter.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        detailPresenter.resume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        backStack.saveState(outState);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener registered in initDrawerAndPresenter, so the manager stops calling
        // back into this finished activity.
        SmartTvManager.fromContext(this).removeStateListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public void onDevicesEmpty() {
        String nextTag = getString(StringResources.frag_tag_smarttv_no_devices);

        int containerId = getDialogContainerId();
        // The fragment is not added again if the no-devices screen is already in the dialog
        // container.
        Fragment curFragment = getSupportFragmentManager().findFragmentById(containerId);

        if (!(curFragment instanceof NoDevicesFragment)) {
            showFragment(NoDevicesFragment.newInstance(), nextTag);
        }
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        super.onUserInfoReceived(userInfo);

        Command command;
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);

        // With a detail fragment present, only a pending player or download command is taken and
        // cleared from pending. It is sent to the fragment only when the user is logged in;
        // otherwise it is neither sent nor opened below.
        if (fragment instanceof VideoDetailFragment) {
            VideoDetailFragment detailFragment = (VideoDetailFragment)fragment;
            command = getPendingCommand();

            if (!(command instanceof OpenPlayerCommand) && !(command instanceof DownloadItemCommand)) {
                command = null;
            } else {
                setPendingCommand(null);
            }

            boolean loggedIn = AppPreferences.isLoggedIn();

            if (loggedIn) {
                detailFragment.sendCommand(command);
            }
        }

        // Any other pending command, or any pending command when no detail fragment exists, is
        // opened here and then cleared.
        command = getPendingCommand();
        if (command != null) {
            openCommand(command);
            setPendingCommand(null);
        }
    }

    @Override
    public void onBuyCancelled() {
        onBackPressed();
    }

    @Override
    public void onShowEmpty() {
        // accessState is cleared before the general error is shown, as in onBuyServiceError.
        accessState.clearAll(getSupportFragmentManager());

        String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (ObverixVideoDetailActivity)";
        CrashReporter.getInstance(this).reportError(screenName, "onErrorBuy");
        showFragment( AuthConfirmFragment.forGeneralError(),
                getString(StringResources.frag_tag_authorization_error));
    }

    @Override
    public void onConfirm() {
        onBackPressed();
        // The dialog closes first, then the payment page opens in a browser or other app.
        NavigationUtils.openUrl( this, getString(StringResources.payment_url));
    }

    @Override
    public void onPlayRequestedWith(OpenPlayerCommand command) {
        boolean connected = DeviceUtils.isConnected();

        // With a connection, the player starts at once. Without one, the command is sent again.
        if (connected) {
            dismissNoConnection();
            PlayerLauncher.startVodPlayerAuto(
                    this,
                    command.getVodItemInfo(),
                    command.isDeviceOnly(),
                    command.getAdditionalParams());
        } else {
            String screenName = ObverixVideoDetailActivity.this.getScreenName() + " (ObverixVideoDetailActivity#onOpenPlayer)";
            sendCommand(command);
        }
    }

    @Override
    public void postCommandDelayed(final Command command, long delayMillis) {
        // Runs the base handling first. For a BuyCommand, it confirms the latest buy entry, but
        // only if that entry is a BuyFragment.
        super.postCommandDelayed(command, delayMillis);

        if (command instanceof BuyCommand) {
            String buyTag = accessState.getLastEntry();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(buyTag);
            if (fragment instanceof BuyFragment) {
                ((BuyFragment) fragment).onConfirmClicked();
            }
        } else if (command instanceof VodDetailCommand) {
            // When online, the no-connection notice is dismissed and the detail fragment resumes.
            // When offline, a new VodDetailCommand with the same initial screen is sent, so the
            // check repeats until a connection returns.
            boolean connected = DeviceUtils.isConnected();
            if (connected) {
                dismissNoConnection();

                Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
                if (fragment instanceof VideoDetailFragment) {
                    ((VideoDetailFragment) fragment).resumeIfVisible();
                }
            } else {
                sendCommand(new VodDetailCommand(command.getInitialScreen()));
            }
        }
    }

    @Override
    public void onIndentPaid(Indent indent, Command pendingCommand) {
        // Back closes the payment dialog first, so the fragment lookup below sees the main body
        // again.
        onBackPressed();

        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
        ObverixVodItemInfo vodItemInfo = null;

        // Purchase info goes to the fragment only for a player command. A download command shows
        // the download dialog even without this check, because updateDetailInfo checks for the
        // fragment itself. Every other command is reopened as is.
        if (fragment instanceof VideoDetailFragment && pendingCommand instanceof OpenPlayerCommand) {
            vodItemInfo = ((OpenPlayerCommand) pendingCommand).getVodItemInfo();
            ((VideoDetailFragment) fragment).purchaseInfo( vodItemInfo, indent);
        } else if (pendingCommand instanceof DownloadItemCommand) {
            updateDetailInfo((DownloadItemCommand) pendingCommand);
            return;
        }

        openCommand(pendingCommand);
    }
}
