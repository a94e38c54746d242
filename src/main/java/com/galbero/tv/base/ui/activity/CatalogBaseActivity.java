/*
 * A base activity that gives catalog screens a toolbar, a scrolling title, a locked start drawer
 * and an end-edge drawer listing smart TV devices. onCreate reads the title from the intent and
 * builds the toolbar and drawers, calling the subclass's setupContent only on first creation. It
 * then creates the device presenter and listens for connection changes. The many callbacks from
 * purchase, indent, rating and smart TV dialogs mostly end in the same steps: clearing or
 * resetting the shared accessState, hiding the dialog, or going through onBackPressed.
 * onBackPressed then decides whether to pop a fragment, close the drawer or finish the screen.
 */
package com.galbero.tv.base.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.OpenSmarttvCommand;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.view.LockDrawerLayout;
import com.galbero.tv.base.ui.view.MarqueeTextView;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Strings;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.tv.base.core.MenuRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;
import app.auth.confirm.AuthConfirmFragment;
import app.dialog.DisconnectDialog;
import app.dialog.NoConnectionDialogFragment;
import app.dialog.SmartTvConnectedDialogFragment;
import app.dialog.SmartTvFeatureCallbacks;
import app.dialog.UnavailableOnSmartTvDialogFragment;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.setup.nodevices.NoDevicesFragment;
import app.ui.rating.RateAppDialogFragment;
import app.ui.rating.RateHost;
import app.setup.smarttv.SmarttvFeatureFragment;
import app.devices.DeviceListPresenter;
import app.devices.DeviceListPresenterImpl;
import app.devices.DrawerDeviceListView;
import app.tv.client.core.ui.fragment.Refreshable;
import app.feedback.FeedbackFragment;
import com.galbero.tv.base.util.KeyboardUtils;

// Base activity for catalog screens with a toolbar and a smart TV device drawer
public abstract class CatalogBaseActivity extends AuthBaseActivity implements NoConnectionDialogFragment.NoConnectionCallbacks,
        RateHost, DrawerDeviceListView.DevicesViewCallbacks, DisconnectDialog.Callbacks,
        ProcessingStatusFragment.OnProcessingStatusListener, CommandAlertStatusFragment.OnAlertStatusListener,
        SuspendIndentFragment.Callbacks, SmartTvFeatureCallbacks, AuthConfirmFragment.AuthConfirmListener,
        UnavailableOnSmartTvDialogFragment.UnavailableOnSmartTvCallbacks, StringListener {

    /**
     * The title comes from the "catalogTitle" extra in onCreate and doubles as the screen name for
     * analytics and error reports.
     */
    private static final String TAG = LogUtil.tagFor(CatalogBaseActivity.class);
    private String title;
    private LockDrawerLayout drawerLayout;
    private DeviceListPresenter devicePresenter;
    /**
     * Any connection state change rebuilds the options menu, so onPrepareOptionsMenu redraws the
     * smart TV icon for the new state. The listener is registered in onCreate and removed in
     * onDestroy.
     */
    private final ConnectionStateListener connectionStateListener = (oldState, newState) -> invalidateOptionsMenu();
    /**
     * Read and always reset to null in onUserInfoReceived, so a smart TV request lasts for one
     * user-info callback only.
     */
    private OpenSmarttvCommand pendingSmartTvCommand = null;

    /**
     * Extra names must match their readers: "catalogTitle" is read in onCreate, and "catalogType"
     * in onPrepareOptionsMenu and subclass setupContent. Subclass factories that build their own
     * intent leave these extras null.
     */
    protected static Intent createCatalogIntent(Context context,
                                                Class<?> catalogClass,
                                                String catalogType,
                                                String title,
                                                String searchParameter) {
        return new Intent(context, catalogClass)
                .putExtra("catalogType", catalogType)
                .putExtra("catalogTitle", title)
                .putExtra("search_parameter", searchParameter);
    }

    /**
     * Runs from the dialog branch of onBackPressed before the fragment is popped. While the smart
     * TV feature fragment is still found by tag, the presenter is asked to watch the connected
     * device.
     */
    private void closeSmartTvFeature() {
        if (getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_smarttv_feature)) != null) {
            devicePresenter.watchConnectedDevice();
        }
    }

    /**
     * Runs after setupToolbar and after title is read from the intent. Before that, the toolbar
     * and title are not ready.
     */
    // Catalog screens have no menu drawer: its start edge stays closed; only the device drawer opens.
    private void setupDrawer() {
        drawerLayout.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.START);
    }

    /**
     * The rolling speed comes from the "textspeed" cache value and is used only when it is
     * non-empty and all digits; for example, "40" sets 40 dp. A digit string too long for int
     * makes parseInt throw. The catch logs that and reports it as non-fatal, and the marquee still
     * starts.
     */
    private void setupTitle() {
        setToolbarTitle(title);
        ViewGroup toolbar = (Toolbar) findViewById(ViewIds.toolbar);
        if (toolbar != null) {
            MarqueeTextView titleView = (MarqueeTextView) toolbar.findViewById(ViewIds.toolbar_title);
            if (titleView != null) {
                try {
                    String speed = ContentCache.getInstance().getValue("textspeed");
                    if (!TextUtils.isEmpty(speed) && TextUtils.isDigitsOnly(speed)) {
                        titleView.setRollingSpeedInDp(Integer.parseInt(speed));
                    }
                } catch (Exception e) {
                    LogUtil.logException(TAG, e);
                    CrashReporter.recordNonFatal(e);
                }
                titleView.startMarquee();
            }
        }
    }

    /**
     * Ties the smart TV button's visibility to search, so both menu items show or hide together.
     */
    @Deprecated
    private boolean isSmartTvEnabled(String catalogType) {
        return isSearchEnabled(catalogType);
    }

    /**
     * Clears all of accessState before the payment error is shown, so the error does not sit on
     * top of an unfinished purchase flow.
     */
    @Override
    public void onBuyServiceError(int errorCode, int responseCode, String message, String details) {
        accessState.clearAll(getSupportFragmentManager());
        PurchaseErrorHandler.showPaymentError(this, details, errorCode, responseCode,
                getScreenName() + " (MainActivity)", "onErrorBuyService");
    }

    /**
     * Unlike the service error, this resets accessState to its root rather than clearing it, and
     * also reports the error with the screen name.
     */
    @Override
    public void onBuyPurchaseError(int errorCode, int responseCode, boolean restored) {
        accessState.resetToRoot(getSupportFragmentManager());
        String screenName = getScreenName();
        CrashReporter.getInstance(this).reportError(screenName, "onErrorBuyPurchase");
        PurchaseErrorHandler.showPurchaseError(this, errorCode, responseCode, restored, screenName,
                "onErrorBuyPurchase", accessState);
    }

    /**
     * The command, if any, is opened before the access flow is cleared and the dialog is hidden.
     */
    @Override
    public void onIndentPaid(Indent indent, Command command) {
        if (command != null) {
            openCommand(command);
        }
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onRefreshRequested() {
        onBackPressed();
    }

    @Override
    public void onIndentReady(Indent indent) {
        onBackPressed();
        hideDialog();
    }

    public void onFeatureDismissed() {
        onBackPressed();
    }

    public void onOpenWifiSettings() {
        onBackPressed();
        NavigationUtils.openWifiSettings(this);
    }

    @Override
    public void onAlertStatusCancel() {
        onBackPressed();
        hideDialog();
    }

    @Override
    public void onIndentPurchased(Indent indent, Command command) {
        onIndentPaid(indent, command);
    }

    /**
     * Treated like onIndentReady: one back step, then the dialog is hidden.
     */
    public void onIndentDeclined(Indent indent, Command command) {
        onIndentReady(indent);
    }

    /**
     * CONNECTED refreshes the device list and TRANSLATION asks to disconnect first. Any other
     * state does nothing.
     */
    @Override
    public void onWatchOnSmartTv() {
        ConnectionState state = SmartTvManager.fromContext(this).getState();
        if (state == ConnectionState.CONNECTED) {
            devicePresenter.refreshDevices();
        } else if (state == ConnectionState.TRANSLATION) {
            showFragment(DisconnectDialog.newInstance(),
                    getString(StringResources.frag_tag_disconnect_from_smart_tv));
        }
    }

    /**
     * Same steps as onOpenWifiSettings in the opposite order: settings open first, then one back
     * step.
     */
    public void onWifiSettingsRequested() {
        NavigationUtils.openWifiSettings(this);
        onBackPressed();
    }

    @Override
    public void onProcessingStatusCancel() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    /**
     * The command is marked device-only before it opens, so playback stays here. The smart TV link
     * is then dropped and one back step runs.
     */
    @Override
    public void onWatchOnPlayer(SmartTvCompatibleCommand command) {
        if (command != null) {
            command.setDeviceOnly(true);
            openCommand(command);
        }
        devicePresenter.disconnect();
        onBackPressed();
    }

    /**
     * Null when the intent has no "catalogTitle", as with DownloadsActivity and MenuItemActivity
     * intents. Report strings then begin with "null".
     */
    @Override
    public String getScreenName() {
        return title;
    }

    public void showMessage(String message) {
        SnackbarUtils.showShortMessage(this, findViewById(ViewIds.rl_common_catalog_container), message);
    }

    /**
     * The indent must be non-null, since its alert title and id are read directly.
     */
    public void onShowAlertStatus(Indent indent, Command command) {
        showFragment(CommandAlertStatusFragment.newInstanceWithCommand(indent.getAlertStatusDialogTitle(), indent.getId(), command),
                getString(StringResources.frag_tag_alert_status));
    }

    public void onNoDevicesClosed() {
        onBackPressed();
    }

    /**
     * popBackStack is asynchronous, so the pop is queued before the feedback fragment is shown
     * full screen.
     */
    @Override
    public void showRatingFeedback() {
        hideDialog();
        getSupportFragmentManager().popBackStack();
        showFullScreenFragment(FeedbackFragment.newInstance(), getString(StringResources.frag_tag_feedback));
    }

    public void onLogoutRequested() {
        hideDialog();
        getSupportFragmentManager().popBackStack();
        AnalyticsTracker.trackLogout(this);
        NavigationUtils.openLogin(this);
    }

    @Override
    public void onCancelled() {
        closeDialog();
    }

    /**
     * The source is appended to the screen name; for example, title "Movies" and source "billing"
     * give "Movies (MainActivity) - billing".
     */
    @Override
    public void onAlert(String message, String source, int code) {
        String screenName = getScreenName() + " (MainActivity)";
        PurchaseErrorHandler.showProcessingStatus(this, message, screenName + " - " + source, code);
    }

    public void showSmartTvFeature() {
        showFragment(SmarttvFeatureFragment.newInstance(), getString(StringResources.frag_tag_smarttv_feature));
    }

    /**
     * Error codes are not used; every error goes to the same purchase-error screen as onShowEmpty.
     */
    @Override
    public void onError(int errorCode, int responseCode, Throwable error) {
        onShowEmpty();
    }

    public void showTvNeedAuthorization() {
        String screenName = getScreenName() + " (MainActivity#showTvNeedAuthorization)";
        showAuthStart(null);
    }

    public void onLoginRequested() {
        showAuthStart(null);
    }

    @Override
    public void onReturnToTranslation() {
        onBackPressed();
    }

    @Override
    public void onNoNetwork() {
        SnackbarUtils.showNoConnection(this, drawerLayout);
    }

    /**
     * Only a connected result shows the connected dialog. onPlaybackCheck passes false, so that
     * path shows nothing.
     */
    @Override
    public void onReconnectRequested(boolean connected, int deviceCount) {
        if (connected) {
            showFragment(SmartTvConnectedDialogFragment.newInstance(),
                    getString(StringResources.frag_tag_smarttv_connected));
        }
    }

    /**
     * Steps back first, then drops the smart TV connection.
     */
    @Override
    public void onDisconnectRequested() {
        onBackPressed();
        devicePresenter.disconnect();
    }

    /**
     * Request code 1000 is handled here and never reaches super. A missing "extraPlayerType" extra
     * becomes an empty string before the rating dialog is built.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 1000) {
            if (ActivityResultUtils.shouldShowRating(this, intent)) {
                showFragment(RateAppDialogFragment.newInstanceWithRating(Strings.nullToEmpty(intent.getStringExtra("extraPlayerType"))),
                        getString(StringResources.frag_tag_rate_app));
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Priority order: a top screen that dismisses itself, an open access flow, an open device
     * drawer, plain fragment history, then an open dialog or full-screen fragment.
     */
    @Override
    public void onBackPressed() {
        if (tryDismissTopScreen()) {
            return;
        }
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (!accessState.isEmpty()) {
            handleBackStack(fragmentManager, accessState);
        } else if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
            return;
        } else if (!isDialogVisible() && !isFullScreenShowing()) {
            // popBackStackImmediate runs synchronously, so the entry-count check at the end sees
            // the new size. With one entry or none, the default back runs.
            if (fragmentManager.getBackStackEntryCount() > 1) {
                fragmentManager.popBackStackImmediate();
            } else {
                super.onBackPressed();
            }
        } else {
            KeyboardUtils.hideKeyboard(this);
            closeSmartTvFeature();
            hideDialog();
            fragmentManager.popBackStackImmediate();
            // After the pop, the fragment now in the dialog container, if any, gets its layout
            // reapplied.
            Fragment fragment = fragmentManager.findFragmentById(getDialogContainerId());
            if (fragment != null) {
                updateLayoutForFragment(fragment);
            }
        }
        // Runs after every branch but the drawer's: a back that leaves no fragment closes the screen.
        if (fragmentManager.getBackStackEntryCount() == 0) {
            super.onBackPressed();
        }
    }

    /**
     * The order matters. The layout must be set before views are looked up, and the toolbar before
     * the title. Content is added only on first creation, because fragments are restored on
     * recreation. The presenter, used in onResume and onPause, is built here after the drawer
     * views exist.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.activity_catalog);
        drawerLayout = (LockDrawerLayout) findViewById(ViewIds.drawer_layout);
        setupToolbar();
        title = getIntent().getStringExtra("catalogTitle");
        AnalyticsTracker.getInstance().addVisibleFlowScreen(title);
        setupTitle();
        setupDrawer();
        if (savedInstanceState == null) {
            setupContent(getIntent());
        }
        View drawerView = findViewById(ViewIds.translate_to_device_drawer);
        DrawerDeviceListView deviceListView = new DrawerDeviceListView(drawerLayout, drawerView, this);
        UserRepository userRepository = RepositoryProvider.getUserRepository(this);
        FeatureFlags featureFlags = RepositoryProvider.getFeatureFlags(getApplication());
        devicePresenter = new DeviceListPresenterImpl(this, deviceListView, userRepository, featureFlags);
        drawerLayout.lockClosed();
        SmartTvManager.fromContext(this).addStateListener(connectionStateListener);
    }

    @Override
    protected void onDestroy() {
        SmartTvManager.fromContext(this).removeStateListener(connectionStateListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(MenuRes.activity_catalog, menu);
        return true;
    }

    /**
     * Home acts as back, and the smart TV item refreshes the device list, which opens the drawer
     * flow through the presenter.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == android.R.id.home) {
            onBackPressed();
            return true;
        }
        if (itemId == ViewIds.action_smart_tv) {
            devicePresenter.refreshDevices();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        devicePresenter.pause();
    }

    /**
     * Runs again on each invalidateOptionsMenu from the connection listener. The icon is set only
     * when the item is shown: TRANSLATION gives the activated icon, CONNECTED the normal one, and
     * any other state the disabled one.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        String catalogType = getIntent().getStringExtra("catalogType");
        boolean searchEnabled = isSearchEnabled(catalogType);
        menu.findItem(ViewIds.action_search).setVisible(searchEnabled);
        boolean smartTvEnabled = isSmartTvEnabled(catalogType);
        MenuItem smartTvItem = menu.findItem(ViewIds.action_smart_tv);
        if (smartTvEnabled) {
            ConnectionState state = SmartTvManager.fromContext(this).getState();
            smartTvItem.setIcon(state == ConnectionState.TRANSLATION ? DrawableRes.ico_smart_tv_activated
                    : state == ConnectionState.CONNECTED ? DrawableRes.ico_smart_tv_normal : DrawableRes.ico_smart_tv_disabled);
        }
        smartTvItem.setVisible(smartTvEnabled);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        devicePresenter.resume();
    }

    /**
     * Shows the no-devices screen only if it is not already in the dialog container, so repeated
     * empty results do not stack copies.
     */
    @Override
    public void onDevicesEmpty() {
        String tag = getString(StringResources.frag_tag_smarttv_no_devices);
        int containerId = getDialogContainerId();
        if (!(getSupportFragmentManager().findFragmentById(containerId) instanceof NoDevicesFragment)) {
            showFragment(NoDevicesFragment.newInstance(), tag);
        }
    }

    /**
     * Once logged in, a pending command takes priority and is cleared after it opens. A pending
     * smart TV request is handled only when there is no pending command. If not logged in, the
     * pending command is kept for a later callback.
     */
    @Override
    public void onUserInfoReceived(UserInfo info) {
        super.onUserInfoReceived(info);
        if (AppPreferences.isLoggedIn()) {
            Command command = getPendingCommand();
            if (command != null) {
                openCommand(command);
                setPendingCommand(null);
            } else if (pendingSmartTvCommand != null) {
                showSmartTvFeature();
            }
        }
        pendingSmartTvCommand = null;
    }

    @Override
    public void onBuyCancelled() {
        onAlertStatusCancel();
    }

    /**
     * Clears the access flow and any dialog, then shows the purchase-error confirmation.
     */
    @Override
    public void onShowEmpty() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
        showFragment(AuthConfirmFragment.forPurchaseServiceError(), getString(StringResources.frag_tag_purchase_error));
    }

    /**
     * The live catalog fragment refreshes only if it is found by tag and is Refreshable; a missing
     * fragment fails the instanceof check. Indents and services are requested either way.
     */
    public void onConnectionRestored() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_live_catalog));
        if (fragment instanceof Refreshable) {
            ((Refreshable) fragment).refresh();
        }
        ServiceIntents.requestIndentsAndServices(this);
    }

    public void onOpenPayment() {
        onBackPressed();
        NavigationUtils.openUrl(this, getString(StringResources.payment_url));
    }

    /**
     * Same steps as showRatingFeedback, but leaves the app for the store instead of showing
     * feedback.
     */
    @Override
    public void showStoreRequest() {
        hideDialog();
        getSupportFragmentManager().popBackStack();
        AnalyticsTracker.trackStoreOpened(this);
        NavigationUtils.openStore(this);
    }

    @Override
    public void onTranslationRequested() {
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onConnectFailed() {
        SnackbarUtils.showGeneralError(this, drawerLayout);
    }

    @Override
    public void onPlaybackCheck() {
        onReconnectRequested(false, 0);
    }

    /**
     * The dialog closes before the command opens; the command is passed on without a null check.
     */
    @Override
    public void onIndentConfirmed(Indent indent, Command command) {
        closeDialog();
        openCommand(command);
    }

    /**
     * Does nothing by default; DownloadsActivity and MenuItemActivity override it to set the
     * toolbar title.
     */
    public void onTitleChanged(String title) {}

    /**
     * Defaults to true for every type, including null, so search and smart TV items show unless a
     * subclass overrides this.
     */
    @Deprecated
    protected boolean isSearchEnabled(String catalogType) {
        return true;
    }

    /**
     * Called once from onCreate with the launching intent, and only when there is no saved state.
     */
    protected abstract void setupContent(Intent intent);
}
