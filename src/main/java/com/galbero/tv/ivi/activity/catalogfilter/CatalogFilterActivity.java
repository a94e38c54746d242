/*
 * Hosts a filterable VOD catalogue and the smart-TV casting controls around it. onCreate reads the
 * title and block key from the intent built by newIntent, adds the catalogue fragment to the
 * catalog container on first creation, and builds a DeviceListPresenter over a device list shown
 * in a drawer. Filter choices arrive through two callbacks: one opens a filter dialog for a single
 * category, the other passes the chosen item to the catalogue fragment. The SmartTvManager
 * connection state sets the toolbar icon and decides which dialog opens. Many dialog callbacks end
 * in onBackPressed, which closes the drawer first, then a dialog, then back-stack entries or the
 * screen.
 */
package com.galbero.tv.ivi.activity.catalogfilter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.DrawableRes;
import androidx.core.view.GravityCompat;
import androidx.fragment.app.Fragment;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.view.LockDrawerLayout;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.IviTrackingHelper;
import com.galbero.tv.ivi.util.VodNavigator;

import app.devices.DeviceListPresenter;
import app.devices.DeviceListPresenterImpl;
import app.devices.DrawerDeviceListView;
import app.dialog.DisconnectDialog;
import app.dialog.GenericDialogCallbacks;
import app.dialog.NoConnectionDialogFragment;
import app.dialog.SmartTvConnectedDialogFragment;
import app.dialog.SmartTvFeatureCallbacks;
import app.filter.FilterDialog;
import app.resources.DrawableIds;
import app.resources.LayoutIds;
import app.resources.MenuIds;
import app.resources.ResourceIds;
import app.resources.StringResources;
import app.setup.nodevices.NoDevicesFragment;
import app.setup.smarttv.SmarttvFeatureFragment;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;
import app.vod.command.IviDetailVideoCommand;

/**
 * The activity is the callback target for the filter dialogs, device drawer, connection and
 * smart-TV dialogs it opens, so each event it does not handle still needs an override here.
 */
public class CatalogFilterActivity extends AuthBaseActivity implements
        app.vod.catalog.filter.CatalogFilterFragment.FilterSelectionListener,
        FilterDialog.Callback,
        NoConnectionDialogFragment.NoConnectionCallbacks,
        GenericDialogCallbacks,
        DrawerDeviceListView.DevicesViewCallbacks,
        DisconnectDialog.Callbacks,
        SmartTvFeatureCallbacks {

    /**
     * Log tag used when postCommandDelayed receives a command it cannot handle.
     */
    public static final String TAG6 = BradburyLogger.makeLogTag(CatalogFilterActivity.class);

    /**
     * Holds the device drawer on the END side, which onBackPressed checks first; it is also the
     * anchor view for the general error snackbar shown in onConnectFailed.
     */
    private LockDrawerLayout drawerLayout;
    /**
     * Read from the "extraTitle" extra in onCreate; serves as the screen name and as the label in
     * catalogue tracking events, and stays null if the extra is absent.
     */
    private String title;
    /**
     * Created at the end of onCreate, after the drawer views exist; onPause and onResume pause and
     * resume it, and several dialog callbacks call into it.
     */
    private DeviceListPresenter deviceListPresenter;

    /**
     * Any connection state change calls invalidateOptionsMenu, which runs onPrepareOptionsMenu
     * again so the smart-TV icon matches the new state; it is registered in onCreate and removed
     * in onDestroy.
     */
    private final ConnectionStateListener connectionListener = (oldState, newState) -> invalidateOptionsMenu();

    /**
     * The keys must match the reads in onCreate, "extraTitle" and "extraBlockKey"; the block key
     * is read back with getParcelableExtra, so it travels as a Parcelable.
     */
    public static Intent newIntent(Context context, BlockKey blockKey, String title,
                                   String showcaseTitle, String searchParam) {
        return new Intent(context, CatalogFilterActivity.class)
                .putExtra("extraBlockKey", blockKey)
                .putExtra("extraTitle", title)
                .putExtra("extraShowcaseTitle", showcaseTitle)
                .putExtra("search_parameter", searchParam);
    }

    /**
     * Acts only while the smart-TV feature fragment is attached under its tag; onBackPressed calls
     * this before hiding a dialog, so the presenter checks the connected device again as that
     * screen closes.
     */
    private void refreshSmartTvFragment() {
        if (getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_smarttv_feature)) != null) {
            deviceListPresenter.watchConnectedDevice();
        }
    }

    /**
     * Without network, the item is wrapped in an IviDetailVideoCommand and handed to sendCommand
     * instead of opening the detail screen; postCommandDelayed unwraps a command of this type and
     * calls back here.
     */
    private void openVodItem(VodItemInfo vodItemInfo) {
        if (!DeviceUtils.isNetworkAvailable(this)) {
            sendCommand(new IviDetailVideoCommand("CatalogFilterActivity#network_error", vodItemInfo, null));
        } else {
            VodNavigator.openVodDetail(this, vodItemInfo, null);
        }
    }

    @Override
    public void onDismissed() {
        onBackPressed();
    }

    @Override
    public void onReturnToTranslation() {
        // The current dialog or screen closes through the back handling first, and then
        // NavigationUtils navigates back as well, so one call can step back twice.
        onBackPressed();
        NavigationUtils.navigateBack(this);
    }

    @Override
    public void onDialogDismissed() {
        onBackPressed();
    }

    @Override
    public void onPlaybackCheck() {
        // CONNECTED refreshes the device list and TRANSLATION offers the disconnect dialog; any
        // other state does nothing.
        final ConnectionState easyLocalState = SmartTvManager.fromContext(this).getState();
        if (easyLocalState == ConnectionState.CONNECTED) {
            deviceListPresenter.refreshDevices();
        } else if (easyLocalState == ConnectionState.TRANSLATION) {
            showFragment(DisconnectDialog.newInstance(), getString(StringResources.frag_tag_disconnect_from_smart_tv));
        }
    }

    @Override
    public void onFilterSelected(FilterItemImpl filterItem, int[] categoryIds) {
        // This is the same-package CatalogFilterFragment, a FilterDialog for one filter category,
        // not the catalogue fragment in app.vod.catalog.filter; categoryIds reach its presenter
        // and restrict the genre list.
        CatalogFilterFragment
                .newInstance(filterItem, categoryIds)
                .show(getSupportFragmentManager(), getString(StringResources.frag_tag_catalog_filter));
    }

    @Override
    public String getScreenName() {
        return title;
    }

    /**
     * The chosen filter is dropped unless the catalog container holds the filterable catalogue
     * (app.vod.catalog.filter.CatalogFilterFragment).
     * Tracking is sent only when the change is applied.
     */
    @Override
    public void onFilterSelected(FilterItemImpl filterItem) {
        final Fragment fragment = getSupportFragmentManager().findFragmentById(ResourceIds.catalog_container);
        if (fragment instanceof app.vod.catalog.filter.CatalogFilterFragment) {
            IviTrackingHelper.showFilteredCatalog(this, title);
            ((app.vod.catalog.filter.CatalogFilterFragment) fragment).requestFilterChange(filterItem);
        }
    }

    @Override
    public void onTranslationRequested() {
        // The tag used here is the one refreshSmartTvFragment looks up to decide whether to check
        // the connected device.
        showFragment(SmarttvFeatureFragment.newInstance(), getString(StringResources.frag_tag_smarttv_feature));
    }

    @Override
    public void onNoNetwork() {
        final String screenName = getScreenName() + " (MainActivity#showTvNeedAuthorization)";
        // Only hides the buffering indicator; no dialog is shown from here.
        hideBuffering();
    }

    @Override
    public void onDismissRequested() {
        dismissNoConnection();
    }

    @Override
    public void onCancelled() {
        onBackPressed();
    }

    @Override
    public void onConnectFailed() {
        SnackbarUtils.showGeneralError(this, drawerLayout);
    }

    @Override
    public void onReconnectRequested(boolean contentSuspended, int positionProgress) {
        // Only suspended content brings up the connected dialog; otherwise nothing is shown.
        if (contentSuspended) {
            showFragment(SmartTvConnectedDialogFragment.newInstance(), getString(StringResources.frag_tag_smarttv_connected));
        }
    }

    @Override
    public void onDisconnectRequested() {
        // The disconnect dialog closes through the back handling before the presenter is asked to
        // disconnect.
        onBackPressed();
        deviceListPresenter.disconnect();
    }

    @Override
    public void onBackPressed() {

        // An open device drawer consumes the back press by itself, even while a dialog is visible.
        if (drawerLayout.isDrawerOpen(GravityCompat.END)) {
            drawerLayout.closeDrawer(GravityCompat.END);
        } else {
            // With a dialog shown, the smart-TV fragment is checked, the dialog is hidden and one
            // back-stack entry is popped; the fragment then found in the dialog container, if any,
            // updates the layout.
            if (isInfoDialogVisible() || isDialogVisible()) {
                refreshSmartTvFragment();
                hideDialog();
                getSupportFragmentManager().popBackStack();
                Fragment fragment = getSupportFragmentManager().findFragmentById(getDialogContainerId());
                if (null != fragment) {
                    updateLayoutForFragment(fragment);
                }

            } else {
                // Without a dialog, an entry is popped only while more than two remain; for
                // example, a count of 3 pops one entry, while a count of 2 or fewer finishes the
                // activity.
                if (getSupportFragmentManager().getBackStackEntryCount() > 2) {
                    getSupportFragmentManager().popBackStack();
                } else {
                    finish();
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(LayoutIds.activity_catalog_filter);

        drawerLayout = findViewById(ResourceIds.drawer_layout);
        title = getIntent().getStringExtra("extraTitle");
        AnalyticsTracker.getInstance().addVisibleFlowScreen(title);
        IviTrackingHelper.openCatalog(this, title);

        setOutsideClickListener();

        // Runs only on first creation, because after recreation the fragment manager restores the
        // catalogue fragment, and adding it again would put a second copy in the container.
        if (savedInstanceState == null) {
            final BlockKey blockKey = getIntent().getParcelableExtra("extraBlockKey");
            addFragmentToContainer(ResourceIds.catalog_container,
                    app.vod.catalog.filter.CatalogFilterFragment.newInstance(blockKey, true, false, title),
                    getString(StringResources.frag_tag_vod_catalog));
        }

        // Unlike the catalogue fragment, the device list view and its presenter are built again on
        // every creation, including after recreation.
        final View drawerView = findViewById(ResourceIds.translate_to_device_drawer);
        final DrawerDeviceListView mDevicesView = new DrawerDeviceListView(drawerLayout, drawerView, this);
        final UserRepository userRepo = RepositoryProvider.getBaseRepository(this);
        final FeatureFlags featureFlag= RepositoryProvider.getLocalRepository(this.getApplication());
        deviceListPresenter = new DeviceListPresenterImpl(this, mDevicesView, userRepo, featureFlag);
        drawerLayout.lockClosed();
        SmartTvManager.fromContext(this).addStateListener(connectionListener);
    }

    @Override
    protected void onDestroy() {
        SmartTvManager.fromContext(this).removeStateListener(connectionListener);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The smart-TV item inflated here gets its icon in onPrepareOptionsMenu, not from this
        // menu resource alone.
        getMenuInflater().inflate(MenuIds.activity_catalog, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar home button takes the same path as the system back press, including the
        // drawer and dialog checks.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        } else if (id == ResourceIds.action_smart_tv) {
            deviceListPresenter.watchPlaybackState();
            return true;
        }

        return super.onOptionsItemSelected(item);

    }

    /**
     * This override and the purchase, error, retry and alert callbacks further down have empty
     * bodies, so those events change nothing on this screen.
     */
    @Override
    public void onBuyCancelled() {

    }

    @Override
    public void onShowEmpty() {

    }

    @Override
    public void onError(int type, int subType, Throwable error) {

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with resume in onResume, so the presenter is active only while the activity is in
        // the foreground.
        deviceListPresenter.pause();
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        final ConnectionState state = SmartTvManager.fromContext(this).getState();
        // TRANSLATION gives the activated icon and CONNECTED the normal one; any other state, such
        // as not connected, gives the disabled icon.
        @DrawableRes final int icon = state == ConnectionState.TRANSLATION
                ? DrawableIds.ico_smart_tv_activated
                : state == ConnectionState.CONNECTED ? DrawableIds.ico_smart_tv_normal : DrawableIds.ico_smart_tv_disabled;
        menu.findItem(ResourceIds.action_smart_tv).setIcon(icon);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    protected void onResume() {
        super.onResume();
        deviceListPresenter.resume();

    }

    @Override
    public void onDevicesEmpty() {
        final String tag = getString(StringResources.frag_tag_smarttv_no_devices);
        final int mContainerId = getDialogContainerId();
        // The no-devices screen is shown only if it is not already the fragment in the dialog
        // container, so repeated empty reports do not stack copies.
        if (!(getSupportFragmentManager()
                .findFragmentById(mContainerId) instanceof NoDevicesFragment)) {
            showFragment(NoDevicesFragment.newInstance(), tag);
        }
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {

        super.onUserInfoReceived(userInfo);

    }

    @Override
    public void postCommandDelayed(Command command, long delay) {

        // Only IviDetailVideoCommand is handled. If the network is back, the no-connection dialog
        // is dismissed, and the item is then reopened through openVodItem, which sends the command
        // again if the network is still down. Any other command, including null, is only logged.
        if (command instanceof IviDetailVideoCommand) {
            if (DeviceUtils.isNetworkAvailable(this)) {
                dismissNoConnection();
            }
            final VodItemInfo vodItem = ((IviDetailVideoCommand) command).getVodItemInfo();
            // A command without an item opens nothing.
            if (null != vodItem) {
                openVodItem(vodItem);
            }
        } else {
            BradburyLogger.logError(TAG6, " tryAgainCommand unknown command: "
                    + (command == null ? "null" : command));
        }

    }

    @Override
    public void onBuyServiceError(int code, int progress, String filePath, String url) {

    }

    @Override
    public void onBuyPurchaseError(int progress, int total, boolean completed) {

    }

    @Override
    public void onIndentPurchased(Indent indent, Command command) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onAlert(String event, String category, int value) {

    }
}
