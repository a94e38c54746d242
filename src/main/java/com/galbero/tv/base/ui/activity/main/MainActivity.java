/*
 * Hosts the app's main screen and routes every navigation request into one of its fragment
 * containers: commands, menu picks, sign-in steps, profile screens and dialogs. Three tag stacks
 * record what was pushed. The auth stack tracks sign-in fragments, the showcase stack tracks menu
 * screens in the main body, and the profile stack tracks screens opened beside or over the
 * navigation. Back presses, instance-state saves and screen-name lookups all read these stacks.
 * Startup runs from the GPU-info or splash fragment through initialization to an AppMenuPresenter.
 * Once menu items arrive, onInitialized checks the required version and the launch intent. The
 * isPhone resource decides whether sign-in shows full screen or in a dialog container over a
 * blackout.
 */
package com.galbero.tv.base.ui.activity.main;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.logger.LogManager;
import com.galbero.logger.LogUtil;
import com.galbero.logger.sysinfo.DeviceInfo;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.data.model.app.LanviTec;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.app.WelcomeScreen;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.bradbury.Msisdn;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.bradbury.RequiredAppVersion;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.LanviTecCommand;
import com.galbero.tv.base.data.model.command.DeleteDeviceCommand;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.data.model.command.GetWelcomePageCommand;
import com.galbero.tv.base.data.model.command.OpenAdultCommand;
import com.galbero.tv.base.data.model.command.OpenAppMenuItemCommand;
import com.galbero.tv.base.data.model.command.OpenSmarttvCommand;
import com.galbero.tv.base.data.model.command.SendEmailCommand;
import com.galbero.tv.base.data.model.command.SmartTvCompatibleCommand;
import com.galbero.tv.base.data.model.command.StartAppCommand;
import com.galbero.tv.base.data.model.command.SubscribeServiceByCodeCommand;
import com.galbero.tv.base.data.model.command.UpdateDeviceNameCommand;
import com.galbero.tv.base.data.store.ContentCache;
import com.galbero.tv.base.data.store.SessionTracker;
import com.galbero.tv.base.data.store.StartupFlags;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.ui.activity.StringListener;
import com.galbero.tv.base.ui.activity.authbase.AuthBaseActivity;
import com.galbero.tv.base.ui.activity.authbase.AuthView;
import com.galbero.tv.base.ui.view.LockDrawerLayout;
import com.galbero.tv.base.ui.view.navigation.NavigationDrawerMenu;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.AppStoreUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.LegacyStringItem;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.MainThreadQueue;
import com.galbero.tv.base.util.NavigationUtils;
import com.galbero.tv.base.util.NoMoneyException;
import com.galbero.tv.base.util.PurchaseErrorHandler;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.YandexMetricaHelper;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Strings;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.core.BoolRes;
import app.core.DrawableRes;
import app.core.LayoutRes;
import app.tv.client.core.MenuRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppConstants;
import app.di.AppContainer;
import app.presenter.Presenter;
import app.config.resolve.FeatureResolver;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.ConnectionStateListener;
import app.smarttv.connection.SmartTvManager;
import app.ui.adapter.ServiceClickListener;
import app.vod.history.SavedVodPositionAdapter;
import app.devices.DeviceListPresenter;
import app.devices.DeviceListPresenterImpl;
import app.devices.DrawerDeviceListView;
import app.dialog.AuthLogoutFragment;
import app.dialog.ContentRightsFinishedFragment;
import app.dialog.DisconnectDialog;
import app.dialog.ErrorDialog;
import app.dialog.GenericDialogCallbacks;
import app.dialog.NoConnectionDialogFragment;
import app.dialog.ServiceTurnOffDialogFragment;
import app.dialog.SmartTvConnectedDialogFragment;
import app.tv.client.core.ui.dialog.TitledFragment;
import app.dialog.UnavailableOnSmartTvDialogFragment;
import app.dialog.UpdateAppDialogFragment;
import f.b.a.d.s0.b.alertstatus.CommandAlertStatusFragment;
import f.b.a.d.s0.b.alertstatus.ProcessingStatusFragment;
import f.b.a.d.buy.BuyFragment;
import app.setup.smarttv.SmarttvFeatureFragment;
import app.ui.lock.LockDialogFragment;
import app.ui.logging.LoggingFragment;
import app.auth.confirm.AuthConfirmFragment;
import app.setup.nodevices.NoDevicesFragment;
import app.ui.rating.RateAppDialogFragment;
import app.ui.rating.RateHost;
import app.suspend.indent.SuspendIndentFragment;
import app.ui.fragments.AboutAppFragment;
import app.ui.fragments.GpuInfoFragment;
import app.ui.fragments.MenuScreenFragment;
import app.tv.client.core.ui.fragment.Refreshable;
import app.ui.fragments.ScreenCallbacks;
import app.ui.fragments.WelcomeFragment;
import auth.manual.AuthManualFragment;
import app.auth.start.AuthStartFragment;
import app.categories.CategoryFragment;
import app.ui.lanvitec.LanviTecFragment;
import app.device.rename.DeviceFragment;
import app.device.list.DevicesFragment;
import app.download.ui.DownloadsFragment;
import app.email.EmailFragment;
import app.favorites.FavoritesFragment;
import app.feedback.FeedbackFragment;
import auth.msisdn.MsisdnSpinnerFragment;
import profile.settings.ProfileFragment;
import profile.settings.ProfileSection;
import app.download.serial.info.SerialDownloadInfoFragment;
import app.service.detail.ServiceDetailFragment;
import app.ui.servicelist.ServiceListFragment;
import app.auth.sms.AuthSmsKeyFragment;
import app.ui.splash.SplashFragment;
import app.timezone.ui.TimeZoneFragment;
import app.fragment.util.FragmentDispatcher;
import androidx.core.util.Pair;

import java.util.List;
import java.util.Map;

/**
 * Главная активити приложения.
 * На телефоне экраны профиля открываются поверх всего, на планшете - справа от меню навигации.
 * Проверяет версию приложения и предлагает обновить его.
 */
public class MainActivity extends AuthBaseActivity implements
        StringListener,
        AppMenuView,
        GpuInfoFragment.RendererListener,
        AboutAppFragment.AboutListener,
        ProfileFragment.OnItemSelectedListener,
        ServiceClickListener,
        TimeZoneFragment.OnTimeZoneSelectedListener,
        GenericDialogCallbacks,
        AuthView,
        RateHost,
        SplashFragment.Listener,
        CategoryFragment.Listener,
        AuthConfirmFragment.AuthConfirmListener,
        FragmentManager.OnBackStackChangedListener,
        AuthLogoutFragment.AuthLogoutListener,
        EmailFragment.EmailHost,
        ServiceDetailFragment.ServiceActionListener,
        ServiceTurnOffDialogFragment.ServiceTurnOffCallbacks,
        WelcomeFragment.OnContinueListener,
        ErrorDialog.OnErrorHandleListener,
        NoConnectionDialogFragment.NoConnectionCallbacks,
        UpdateAppDialogFragment.UpdateDialogCallbacks,
        SuspendIndentFragment.Callbacks,
        LockDialogFragment.LockDialogHost,
        WelcomeView,
        ProcessingStatusFragment.OnProcessingStatusListener,
        CommandAlertStatusFragment.OnAlertStatusListener,
        BuyFragment.BuyListener,
        DevicesFragment.DevicesFragmentCallbacks,
        DeviceFragment.DeviceFragmentCallbacks,
        DrawerDeviceListView.DevicesViewCallbacks,
        DisconnectDialog.Callbacks,
        UnavailableOnSmartTvDialogFragment.UnavailableOnSmartTvCallbacks,
        UpdateView,
        ScreenCallbacks,
        DownloadsFragment.SerialItemListener,
        ContentRightsFinishedFragment.OnRightsDeleteListener
{

    // Log tag for the BradburyLogger warnings and debug lines written by this activity.
    private final static String logTag4 = BradburyLogger.makeLogTag(MainActivity.class);
    // Read once in onCreate from a boolean resource. When true, sign-in fragments go into
    // auth_container, and setAuthVisible and isAuthDialogShown do nothing. When false, sign-in
    // uses the dialog container with its blackout.
    private boolean isPhone;

    private Toolbar toolbar;

    // Created and registered in onStart, then removed and nulled in onStop, so a drawer listener
    // is attached only while the activity is started.
    private DrawerCallbacks drawerCallbacks;
    private LockDrawerLayout drawerLayout;
    private NavigationDrawerMenu navigationMenu;
    private MainMenuView actionMenu;
    // Built in onCreate after dataStore exists, and resumed and paused together with the activity.
    private DeviceListPresenter smartTvController;
    // Set only by showLanviTec and null until then, so every use checks for null first.
    private Presenter welcomeController;
    // Created by onInitialized when an update dialog or intent was handled; onUpgradeCheckDone
    // sets it back to null, after which resume and pause skip it.
    private MainPresenter authPresenter;

    private View navContainer;
    // Told of every resume and pause. The auth-close task, the post-sign-in task, the store task
    // and the post-menu initialization are posted through it rather than run in place.
    private MainThreadQueue mainThreadQueue;
    // Kept by removeFavoritesItem so that setFavoritesVisible(false) can remove the same item
    // again later.
    private AppMenuItem favoritesItem;
    // The three stacks are written to the instance-state bundle in onSaveInstanceState and read
    // back in onCreate when the activity is recreated.
    private LegacyStringItem authStack;
    private LegacyStringItem showcaseStack;
    private LegacyStringItem profileStack;
    private View translateDrawer;
    // Stored by onInitializeCompleted and consumed once by onInitialized, which sets it back to
    // null.
    private RequiredAppVersion requiredAppVersion;

    private UserRepository dataStore;
    // Cleared together with the base pending command by clearPendingCommand. resumeTask reads it
    // only when no base pending command exists, and then opens the smart-TV feature screen.
    private OpenSmarttvCommand pendingSmartTvCommand = null;

    // Every connection state change rebuilds the options menu, so the smart-TV action reflects the
    // current state; added in onCreate and removed in onDestroy.
    private final ConnectionStateListener connectionListener = (state, previousState) -> invalidateOptionsMenu();

    // Posted by showEmptyState. On phone it only dismisses the snackbar. On tablet it also empties
    // the auth stack, hides the dialog and hides the sign-in containers.
    private final Runnable authClosedTask = () ->
    {
        SnackbarUtils.dismiss(this, drawerLayout);
        if (!isPhone)
        {
            authStack.clearAll(getSupportFragmentManager());
            hideDialog();
            setAuthVisible(false);
        }
    };


    // Builds the stacks at construction time, so they already exist when onCreate restores them or
    // registerAuthTags pushes found tags into them.
    public MainActivity()
    {
        authStack = new LegacyStringItem("auth_main");
        showcaseStack = new LegacyStringItem("showcase");
        profileStack = new LegacyStringItem("profile");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // setContentView must run before any findViewById, and toolbar and drawerLayout must be
        // looked up before setupToolbar and setupNavigation use them.
        super.onCreate(savedInstanceState);

        // Records the app start in the session tracker, then logs an APP_OPEN analytics event with
        // an empty bundle.
        SessionTracker.getInstance().onAppStart();

        FirebaseAnalytics.getInstance(this).logEvent(
                FirebaseAnalytics.Event.APP_OPEN,
                new Bundle()
        );

        setContentView(LayoutRes.activity_main);

        YandexMetricaHelper.reportAppOpen(this);
        mainThreadQueue = new MainThreadQueue();
        toolbar = findViewById(ViewIds.toolbar);
        drawerLayout = findViewById(ViewIds.drawer_layout);


        isPhone = getResources().getBoolean(BoolRes.isPhone);

        setupToolbar();
        setupNavigation();

        // After recreation, the fragment manager already holds the restored fragments, so any
        // sign-in fragment found under one of the six auth tags is pushed onto authStack before
        // restoreState runs.
        registerAuthTags();
        dataStore = RepositoryProvider.getBaseRepository(getApplication());

        // On a fresh start, a device with no stored renderer name gets GpuInfoFragment first; this
        // activity is its RendererListener. Otherwise the splash opens. On recreation, the stacks
        // are restored and the menu presenter is rebuilt from the saved active item without
        // passing through the splash again.
        if (savedInstanceState == null)
        {
            if (AppPreferences.getRenderName(this) == null)
            {
                addFragmentToContainer(ViewIds.full_screen_container, GpuInfoFragment.newInstance(), null);
            }
            else
            {
                showSplash();
            }
        }
        else
        {
            authStack.restoreState(savedInstanceState);
            showcaseStack.restoreState(savedInstanceState);
            profileStack.restoreState(savedInstanceState);
            createMenuPresenter(savedInstanceState, null);
        }
        translateDrawer = findViewById(ViewIds.translate_to_device_drawer);
        // The drawer device list wraps the drawer layout and the translate drawer. Its presenter
        // needs dataStore, so it can only be built after dataStore is assigned above.
        DrawerDeviceListView drawerDeviceListView = new DrawerDeviceListView(drawerLayout, translateDrawer, this);
        FeatureFlags flags = RepositoryProvider.getLocalRepository(getApplication());
        smartTvController = new DeviceListPresenterImpl(this, drawerDeviceListView, dataStore, flags);
        // The drawer starts locked closed. onTitleChanged, onScreenLoaded, showEmptyMenu and
        // resetLockState unlock it, but only when the auth stack is empty.
        drawerLayout.lockClosed();

        setOutsideClickListener();

        // Every back stack change calls onBackStackChanged, which logs the stack and rebuilds the
        // options menu.
        getSupportFragmentManager().addOnBackStackChangedListener(this);
        SmartTvManager.fromContext(this).addStateListener(connectionListener);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getMenuInflater().inflate(MenuRes.activity_main, menu);
        return true;
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int itemId = item.getItemId();
        // In panel mode the home button acts as back; otherwise it opens the left navigation
        // drawer.
        if (itemId == android.R.id.home)
        {
            if (drawerLayout.isPanelMode())
            {
                onBackPressed();
            }
            else
            {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
            return true;
        }
        // The smart-TV action only asks the device presenter to reload its device list; the drawer
        // itself is driven by that presenter.
        if (itemId == ViewIds.action_smart_tv)
        {
            smartTvController.refreshDevices();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Removes the listener added in onCreate, so the manager does not keep calling
        // invalidateOptionsMenu on a destroyed activity.
        SmartTvManager.fromContext(this).removeStateListener(connectionListener);
    }

    private void setupNavigation()
    {
        navContainer = findViewById(ViewIds.nav_view);
        LayoutInflater inflater = LayoutInflater.from(this);
        // The header is inflated against the navigation container with attachToRoot false, and
        // NavigationDrawerMenu then receives both the container and the header.
        View header = inflater.inflate(LayoutRes.nav_header_main, (ViewGroup) navContainer, false);

        navigationMenu = new NavigationDrawerMenu((ViewGroup) navContainer, header);
        // Item, caption and profile clicks are routed to onNavigationMenuItemSelected,
        // onMenuCaptionClick and onProfileClick.
        navigationMenu.setMenuItemListener(this::onNavigationMenuItemSelected);
        navigationMenu.setCaptionListener(this::onMenuCaptionClick);
        navigationMenu.setProfileListener(this::onProfileClick);

        toolbar.setNavigationIcon(DrawableRes.ic_menu);
    }

    // Walks the showcase tags and calls resumeBlocks on each CategoryFragment found. Tags with no
    // fragment and fragments of other types are skipped. This is the counterpart of
    // pauseFragments: showProfile pauses the blocks and resetNavigation resumes them.
    private void resumeFragments()
    {
        List<String> queue = showcaseStack.getTags();
        FragmentManager manager = getSupportFragmentManager();
        for (String s : queue)
        {
            Fragment fragment = manager.findFragmentByTag(s);
            if (fragment instanceof CategoryFragment)
            {
                ((CategoryFragment) fragment).resumeBlocks();
            }
        }
    }

    // Mirrors resumeFragments, but calls pauseBlocks; showProfile calls it after opening the
    // profile screen.
    private void pauseFragments()
    {
        List<String> queue = showcaseStack.getTags();
        FragmentManager manager = getSupportFragmentManager();
        for (String s : queue)
        {
            Fragment fragment = manager.findFragmentByTag(s);
            if (fragment instanceof CategoryFragment)
            {
                ((CategoryFragment) fragment).pauseBlocks();
            }
        }
    }

    // A no-op on phone. The blackout and dialog containers are null-checked individually, so a
    // layout that lacks either one still gets the other shown or hidden.
    private void setAuthVisible(boolean visible)
    {
        if (isPhone)
        {
            return;
        }
        View dialogContainer = findViewById(ViewIds.auth_dialog_container);
        View blackoutContainer = findViewById(ViewIds.auth_blackout_container);
        if (blackoutContainer != null)
            blackoutContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (dialogContainer != null)
            dialogContainer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }


    // Refreshes the profile label only when signed in; when signed out, the label is left as it
    // was.
    private void refreshNavigationState()
    {
        if (AppPreferences.isLoggedIn())
        {
            String name = AppPreferences.getMsisdnFromAppContext();
            showUserMsisdn(name);
        }
    }

    // Returns true when an update dialog applies, whether or not it was shown; onInitialized uses
    // that result to create the upgrade presenter and to skip the intent for now.
    private boolean checkAppVersion(RequiredAppVersion requiredVersion)
    {
        if (requiredVersion == null) return false;

        int currentVersion = AppConstants.versionCode;
        int requiredVer = parseVersion(requiredVersion.getMinimumVerRaw());
        // Forced case: with versionCode 90 and minimum "100", 90 < 100, so a non-cancellable
        // dialog is shown and true is returned. When both strings are empty, both parse to 0,
        // neither branch matches, and the result is false.
        int currentVer = parseVersion(requiredVersion.getCurrentVer());

        // Optional update: versionCode 120 with minimum "100" and latest "130". The dialog appears
        // only if the saved app version differs from the running one, but the method still returns true.
        if (currentVersion >= requiredVer && currentVersion < currentVer)
        {
            if (AppPreferences.isAppVersionChanged(this))
            {
                showFragment(UpdateAppDialogFragment.newInstance(false, false), getString(StringResources.frag_tag_update_app));
            }
            return true;
        }
        else if (currentVersion < requiredVer)
        {
            showFragment(UpdateAppDialogFragment.newInstance(true, true), getString(StringResources.frag_tag_update_app));
            return true;
        }

        return false;
    }

    // Clears both kinds of pending work, so nothing is reopened when a sign-in is cancelled or the
    // user logs out.
    private void clearPendingCommand()
    {
        setPendingCommand(null);
        pendingSmartTvCommand = null;
    }

    // Finishes the activity in three cases: back over the splash, back over a forced update
    // dialog, or back over a no-connection dialog whose retry command is StartAppCommand. The
    // first two cases return early, so only one finish call is made.
    private void finishIfRootFragment()
    {
        FragmentManager manager = getSupportFragmentManager();
        Fragment splash = manager.findFragmentById(ViewIds.full_screen_container);
        if (splash instanceof SplashFragment)
        {
            finish();
            return;
        }

        Fragment bottomDialog = getDialogFragment();
        if (bottomDialog instanceof UpdateAppDialogFragment)
            if (((UpdateAppDialogFragment) bottomDialog).isForceUpdate())
            {
                finish();
                return;
            }

        Fragment noConnection = manager.findFragmentByTag(getString(StringResources.frag_tag_no_connection));
        if (noConnection instanceof NoConnectionDialogFragment)
        {
            Command pendingCommand = ((NoConnectionDialogFragment) noConnection).getCommand();
            if (pendingCommand instanceof StartAppCommand)
            {
                finish();
            }
        }
    }

    // Signed in, the profile entry of the menu and the profile links show the profile settings
    // (the links then open their section on top).
    @Override
    public void showEmptyState()
    {
        // The tablet sign-in teardown is posted through the queue, while the profile screen opens
        // at once.
        mainThreadQueue.post(authClosedTask);
        showProfile();
    }

    @SuppressLint("RtlHardcoded")
    private void closeDrawer()
    {
        drawerLayout.closeDrawer(Gravity.LEFT);
    }

    // Undoes showProfile and showMainFragment. It clears the profile stack, unlocks and closes the
    // drawer, unchecks the profile entry, hides the dialog and resumes the category blocks. On
    // phone it also makes the full-screen container non-clickable again.
    private void resetNavigation()
    {
        if (profileStack.hasTags())
            profileStack.clearAll(getSupportFragmentManager());

        drawerLayout.unlockAndClose();
        navigationMenu.setProfileChecked(false);
        hideDialog();
        resumeFragments();

        if (isPhone())
            findViewById(ViewIds.full_screen_container).setClickable(false);
    }

    @Override
    public void showMenuAction(String menuId, Map<String, String> extras)
    {
        // Ignored while no menu presenter exists, for example before initialization completes.
        if (actionMenu != null) actionMenu.openMenuById(menuId, extras);
    }

    @Override
    public void onCancelLogout()
    {
        onBackPressed();
    }

    // Only the phone layout reacts, by closing the action menu and the drawer; on tablet the click
    // is tracked and nothing else happens.
    public void onMenuCaptionClick()
    {
        AnalyticsTracker.trackMenuCaptionClick(this);

        if (isPhone())
        {
            if (actionMenu == null) BradburyLogger.logWarning(logTag4, "MainActivity.onMenuCaptionClick() mActionMenu is null");
            else actionMenu.closeMenu();
            closeDrawer();
        }
    }

    @Override
    public void onEmailUpdated()
    {
        onBackPressed();
    }

    // Retries a failed command by its type; the handled types ignore the delay, and only other
    // types reach the base class with it. A start retry reaches the splash, an email retry reaches
    // EmailFragment, and a welcome-page retry destroys the welcome presenter. The two device
    // retries dismiss the no-connection dialog only if the network is back, then re-issue the
    // request through DeviceFragment.
    @Override
    public void postCommandDelayed(Command tryAgain, long delay)
    {
        BradburyLogger.logDebug(logTag4, " tryAgainCommand called: " + (tryAgain == null? "null" : tryAgain));
        if (tryAgain instanceof StartAppCommand)
        {
            Fragment splash = getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container);
            
            if (splash instanceof SplashFragment)
                ((SplashFragment) splash).retry();
            else
                BradburyLogger.logError(logTag4, " StartAppCommand mean what we can't star ");
        }
        else if (tryAgain instanceof GetWelcomePageCommand)
        {
            if (welcomeController != null)
                welcomeController.destroy();
        }
        else if (tryAgain instanceof SendEmailCommand)
        {
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_email));
            if (fragment instanceof EmailFragment)
                ((EmailFragment)fragment).onSaveRequested();

        }
        else if (tryAgain instanceof DeleteDeviceCommand)
        {
            final String deviceId = ((DeleteDeviceCommand) tryAgain).getDeviceIid();

            if (DeviceUtils.isConnected())
            {
                dismissNoConnection();
            }
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_device));
            if (fragment instanceof  DeviceFragment)
                ((DeviceFragment)fragment).requestDelete(deviceId);
        }
        else if (tryAgain instanceof  UpdateDeviceNameCommand)
        {
            if (DeviceUtils.isConnected())
            {
                dismissNoConnection();
            }
            final UpdateDeviceNameCommand command = (UpdateDeviceNameCommand)tryAgain;
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_device));
            if (fragment instanceof  DeviceFragment)
            {
                ((DeviceFragment)fragment).requestUpdateName(command.getDeviceIid(), command.getName());
            }

        }
        else
            super.postCommandDelayed(tryAgain, delay);

    }


    public void showAuthErrorDelayed(long delay)
    {
        // Runs on the current thread's looper after the delay, so the error dialog appears after
        // the back press and link handling that showError has already run.
        new Handler().postDelayed( ()->
            showFragment(AuthConfirmFragment.forGeneralError(), getString(StringResources.frag_tag_authorization_error)),
                delay);
    }

    // Opens the no-connection dialog for the command after the delay, rather than executing the
    // command.
    public void openCommandDelayed(Command command, boolean fromCache, long delay)
    {
        new Handler().postDelayed(()->
                showNoConnection(command, fromCache), delay);
    }

    public void onProfileClick()
    {
        // The profile click opens the action menu, not the profile screen.
        if (actionMenu == null) BradburyLogger.logWarning(logTag4, "MainActivity.onNavigationItemProfile() mActionMenu is null");
        else actionMenu.showMenu();
    }

    private void closeTranslateDrawer()
    {
        drawerLayout.closeDrawer(translateDrawer);
    }

    // Drops the stored welcome screen. If the welcome fragment is present, one back stack entry is
    // popped at once. A new menu presenter is then built with the command pending, so the command
    // runs once the menu is ready.
    private void startCommandFlow(Command command)
    {
        AppPreferences.clearWelcomeScreen(this);
        FragmentManager fragmentManager = getSupportFragmentManager();
        String tag = getString(StringResources.frag_tag_start_welcome_page);
        if (fragmentManager.findFragmentByTag(tag) != null)
        {
            fragmentManager.popBackStackImmediate();
        }

        createMenuPresenter(null, command);
    }

    private void updateServiceFragment(int serviceId)
    {
        // The fragment under the service tag is cast to ServiceDetailFragment, so that tag must
        // only ever be used for that type.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_service));
        if (fragment != null)
        {
            ((ServiceDetailFragment) fragment).loadService(serviceId);
        }
    }

    private int getAuthContainerId()
    {
        // Sign-in content goes full screen on phone and into the dialog container on tablet;
        // onBackPressed looks up the current sign-in fragment by this same id.
        return isPhone ? ViewIds.auth_container : ViewIds.auth_dialog_container;
    }


    @Override
    public void onResume()
    {
        // The queue is resumed before super.onResume, and the presenters after it; each presenter
        // that may be null is skipped when absent.
        mainThreadQueue.onResume();
        super.onResume();

        if (actionMenu != null)
            actionMenu.resume();

        smartTvController.resume();
        if (welcomeController != null)
            welcomeController.resume();

        refreshNavigationState();


        if (authPresenter != null)
        {
            authPresenter.resume();
        }
    }

    // Gives null or empty as 0, "12a" as 0 because of the non-digit, and "130" as 130.
    private int parseVersion(String raw)
    {
        return TextUtils.isEmpty(raw) || !TextUtils.isDigitsOnly(raw) ? 0 : Integer.parseInt(raw);
    }

    // Re-handles the intent that started the activity; onBackPressed calls it after an update
    // dialog closes, because onInitialized skipped the intent while that dialog was up.
    private void handleIntent()
    {
        Intent intent = getIntent();
        shouldHandleIntent(intent);
    }

    // Always false on phone, because sign-in there never uses the dialog container.
    private boolean isAuthDialogShown()
    {
        if (isPhone) return false;
        View authDialogContainer = findViewById(ViewIds.auth_dialog_container);
        return  (authDialogContainer != null && authDialogContainer.getVisibility() == View.VISIBLE);
    }

    @Override
    protected void onPause()
    {
        // Mirrors onResume in reverse order: the queue is paused first, then super, then each
        // presenter that exists.
        mainThreadQueue.onPause();
        super.onPause();
        if (actionMenu != null)
            actionMenu.pause();

        smartTvController.pause();

        if (welcomeController != null)
            welcomeController.pause();

        if (authPresenter != null)
        {
            authPresenter.pause();
        }
    }

    @Override
    protected void  onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Request code 1000 is handled here alone and never reaches super. A rate request opens
        // the rating dialog, passing the player-type extra, with null turned into "".
        if (requestCode == 1000)
        {
            if (ActivityResultUtils.isRateRequested(this, data))
            {
                String concat = Strings.nullToEmpty(data.getStringExtra("extraPlayerType"));
                showFragment(RateAppDialogFragment.newInstanceWithRating(concat), getString(StringResources.frag_tag_rate_app));
            }
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    // Builds a welcome presenter with the promo command and immediately calls destroy on it; the
    // promo command may be null.
    private void showLanviTec(Command lanviTecCommand)
    {
        welcomeController = new WelcomePresenter(dataStore, this, lanviTecCommand);
        welcomeController.destroy();
    }

    @Override
    public void onMenuItemSelected(AppMenuItem item)
    {
        // Selecting and opening an item both only move the highlight in the navigation drawer.
        navigationMenu.setSelectedItem(item);
    }

    @Override
    public void onMenuItemOpened(AppMenuItem item)
    {
        navigationMenu.setSelectedItem(item);
    }

    @Override
    public void removeFavoritesItem(AppMenuItem item)
    {
        // The removed item is remembered so it can be removed again by setFavoritesVisible.
        favoritesItem = item;
        navigationMenu.removeItem(item);
    }

    // On tablet the dialog and blackout are shown before the fragment is added; on phone the
    // container is already full screen.
    private void showAuthFragment(Fragment fragment, String tag, FragmentTagStack stack)
    {
        int container = getAuthContainerId();
        if (!isPhone)
            setAuthVisible(true);

        showFragmentInContainer(fragment, tag, stack, container);
    }

    // A fragment with a null or empty tag, or with no stack, is added but not tracked. For
    // example, showDefaultMenu adds MsisdnSpinnerFragment untagged, which is why the auth-dialog
    // branch of onBackPressed removes it by container.
    private void showFragmentInContainer(Fragment fragment, String tag, FragmentTagStack stack, int container)
    {
        addFragmentToContainer(container, fragment, tag);
        if (!TextUtils.isEmpty(tag) && stack != null)
            stack.pushTag(tag);
    }

    // Opens a profile-side screen: the drawer is locked open unless in panel mode. With a right
    // container the screen goes there. Without one, it goes full screen, the container is made
    // clickable so it takes touches, and the drawer closes. A non-empty tag is pushed on
    // profileStack.
    private void showMainFragment(Fragment fragment, String tag)
    {
        View rightContainer = findViewById(ViewIds.right_of_navigation_container);
        if (!drawerLayout.isPanelMode()) drawerLayout.lockOpen();

        if (rightContainer != null)
        {
            addFragmentToContainer(ViewIds.right_of_navigation_container, fragment, tag);
        }
        else
        {
            addFragmentToContainer(ViewIds.full_screen_container, fragment, tag);
            findViewById(ViewIds.full_screen_container).setClickable(true);
            closeDrawer();
        }

        if (!TextUtils.isEmpty(tag))
            profileStack.pushTag(tag);
    }

    // Replaces the full-screen content and adds a back stack entry under the welcome tag;
    // startCommandFlow and the final branch of onBackPressed look the fragment up by that tag.
    private void showWelcomeFragment(List<WelcomeScreen> screenList, Command returnCommand)
    {
        String welcomeFragmentTag = getString(StringResources.frag_tag_start_welcome_page);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(
                ViewIds.full_screen_container,
                WelcomeFragment.newInstance(screenList, returnCommand),
                welcomeFragmentTag);
        transaction.addToBackStack(welcomeFragmentTag);
        transaction.commit();
    }

    private void registerTagIfPresent(LegacyStringItem item, String tag)
    {
        FragmentManager manager = getSupportFragmentManager();
        Fragment auth = manager.findFragmentByTag(tag);

        if (auth != null)
        {
            item.pushTag(tag);
        }
    }

    // A saved bundle supplies the active item under "current_active_menu", which
    // onSaveInstanceState wrote. If the activity is already resumed, onResume has passed, so the
    // new presenter is resumed here; otherwise onResume will resume it.
    private void createMenuPresenter(Bundle bundle, Command command)
    {
        AppMenuItem item = null;
        if (bundle != null)
        {
            item = bundle.getParcelable("current_active_menu");
        }
        actionMenu = new AppMenuPresenter(
                dataStore,
                RepositoryProvider.getNetworkRepository(getApplication()),
                this,
                item);
        actionMenu.setPendingCommand(command);

        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
        {
            actionMenu.resume();
        }
    }

    @Override
    public void openMenuItemWithCommand(AppMenuItem item, Command pendingCommand, boolean isRequest)
    {
        if (actionMenu == null) BradburyLogger.logWarning(logTag4, "MainActivity.openMainMenu() mActionMenu is null");
        else actionMenu.openMenuItem(item, false, pendingCommand, isRequest, null);
        // The open time is recorded and the banner check runs even when the presenter is missing
        // and only a warning is logged.
        SessionTracker.getInstance().setLastMenuOpenTime(System.currentTimeMillis());
        ServiceIntents.checkWinkBanner();
        closeDrawer();
    }

    public void onInitialized2()
    {
        // Unlocks the drawer if no sign-in is running, then goes back one step.
        resetLockState();
        onBackPressed();
    }

    // Unlocks the drawer once no auth flow is in progress, as onTitleChanged does.
    private void resetLockState()
    {
        if (authStack.isEmpty()) drawerLayout.unlock();
    }

    @Override
    public void showWelcomeScreens(List<WelcomeScreen> screenList, Command returnCommand)
    {
        // An update dialog is left on screen; any other dialog and the no-connection dialog are
        // closed first. With a null or empty list, the menu starts at once with the return
        // command.
        if (!(getDialogFragment() instanceof UpdateAppDialogFragment))
        {
            dismissNoConnection();
            hideDialog();
        }
        if (ListUtils.isNullOrEmpty(screenList))
        {
            createMenuPresenter(null, returnCommand);
        }
        else
        {
            showWelcomeFragment(screenList, returnCommand);
        }
    }

    // Pushes each of the six sign-in tags whose fragment the manager already holds; the order of
    // the calls fixes their order in authStack.
    private void registerAuthTags()
    {
        registerTagIfPresent(authStack, getString(StringResources.frag_tag_authorization_entry_point));
        registerTagIfPresent(authStack, getString(StringResources.frag_tag_authorization_start));
        registerTagIfPresent(authStack, getString(StringResources.frag_tag_authorization_manual));
        registerTagIfPresent(authStack, getString(StringResources.frag_tag_authorization_sms_key));
        registerTagIfPresent(authStack, getString(StringResources.frag_tag_authorization_gift));
        registerTagIfPresent(authStack, getString(StringResources.frag_tag_authorization_error));
    }

    // Called from back over a blocking dialog: if the smart-TV feature screen is present, the
    // device presenter starts watching the connected device.
    private void closeSmartTvFeature()
    {
        if (getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_smarttv_feature)) != null)
        {
            smartTvController.watchConnectedDevice();
        }
    }

    @Override
    protected boolean handleCommand(Command command)
    {
        // A subscription code needs a signed-in user. Otherwise the command is kept as pending and
        // sign-in starts; resumeTask opens the command once user info arrives. Returning true
        // tells the base class the command is consumed.
        if (command instanceof SubscribeServiceByCodeCommand)
        {
            if (AppPreferences.isLoggedIn())
            {
                SubscribeServiceByCodeCommand subscribeCommand = (SubscribeServiceByCodeCommand) command;
                String tag = getString(StringResources.frag_tag_connect_service);
                // This WelcomeFragment is the class from app.ui.welcome, not the imported
                // WelcomeFragment used for the startup welcome pages.
                showFragment(app.ui.welcome.WelcomeFragment.newInstance(subscribeCommand.getWelcomeScreen()), tag);
            }
            else
            {
                setPendingCommand(command);
                requestAuthorization();
            }
            return true;
        }

        if (command instanceof LanviTecCommand)
        {
            showFragment(LanviTecFragment.newInstance(((LanviTecCommand) command).getLanviTec()), getString(StringResources.frag_tag_lanvitec));
            return true;
        }
        return super.handleCommand(command);
    }

    public void showSmartTvFeature()
    {
        showFragment(SmarttvFeatureFragment.newInstance(), getString(StringResources.frag_tag_smarttv_feature));
    }

    @Override
    public void startApp()
    {
        // The start command carries the current screen name as its source.
        sendCommand(new StartAppCommand(getScreenName()));
    }

    @Override
    public void onCancelled()
    {
        onBackPressed();
    }

    @Override
    public void onEmailDone()
    {
        SnackbarUtils.showLongMessage(this, drawerLayout, getString(StringResources.fragment_email_already_registered));
    }

    @Override
    public void execute(Command command)
    {
        sendCommand(command);
    }

    @Override
    public void showMyMenu(AppMenuItem appMenuItem)
    {
        AnalyticsTracker.getInstance().resetActiveTimer();
        // Goes through the three-argument overload with a null id, so the tag stays
        // frag_tag_favorite and the screen joins the showcase stack.
        showMainFragment(FavoritesFragment.newInstance(), getString(StringResources.frag_tag_favorite), null);
    }

    @Override
    public String getSearchParameter()
    {
        // Returns null when there is no presenter, no current item, or the current item is
        // "favorite"; otherwise it returns the item id.
        if (actionMenu == null) return null;
        AppMenuItem current = actionMenu.getCurrentMenuItem();
        if (current == null) return null;

        String id = current.getId();
        return "favorite".equals(id) ? null : id;
    }


    public void showMainFragment(MenuScreenFragment fragment, String tag, String id)
    {
        // If this menu id is already open, the showcase stack is cleared first, so the new screen
        // becomes its root.
        if (actionMenu != null && actionMenu.isMenuOpened(id)) showcaseStack.clearAll(getSupportFragmentManager());

        // With an id, the tag becomes frag_tag_main followed by the id, and any tag passed in is
        // ignored. The first screen on an empty stack also gets "_root", so id "x" gives
        // frag_tag_main + "x_root".
        if (!TextUtils.isEmpty(id))
            tag = getString(StringResources.frag_tag_main).concat(id);


        if (showcaseStack.isEmpty())
        {
            tag = tag.concat("_root");
            addFragmentToContainer(ViewIds.main_body_container, fragment, tag);
        }
        else
        {
            addFragmentToContainer(ViewIds.main_body_container, fragment, tag);
        }

        showcaseStack.pushTag(tag);
    }

    @Override
    public void openMenuById(String menuId, Command command, boolean isRequest)
    {
        // Clears the showcase for an already open id; showMainFragment repeats the same check
        // before adding.
        if (actionMenu != null && actionMenu.isMenuOpened(menuId))
        {
            showcaseStack.clearAll(getSupportFragmentManager());
        }
        showMainFragment(CategoryFragment.newInstance(menuId, command), getString(StringResources.frag_tag_main), menuId);
    }


    // Runs after user info arrives, including null for a cancelled sign-in or logout. It removes
    // sign-in screens and unlocks the drawer on phone. A pending command is opened exactly once,
    // or else the smart-TV feature screen if one was pending, and the keyboard is hidden.
    private final Runnable resumeTask = () ->
    {
        refreshNavigationState();
        authStack.clearAll(getSupportFragmentManager());
        setAuthVisible(false);

        if (isPhone())
        {
            drawerLayout.unlock();
        }

        hideDialog();
        navigationMenu.setProfileChecked(false);

        Command cachedCommand = getPendingCommand();

        if (cachedCommand != null)
        {
            openCommand(cachedCommand);
            setPendingCommand(null);
        }
        else if (pendingSmartTvCommand != null)
        {
            showSmartTvFeature();
            pendingSmartTvCommand = null;
        }

        KeyboardUtils.hideKeyboard(this);
    };

    public void onUserInfoReceived2(UserInfo userInfo)
    {
        onUserInfoReceived(userInfo);
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo)
    {
        // The base class handles the user info first; the UI teardown is then posted through the
        // queue rather than run in place.
        super.onUserInfoReceived(userInfo);
        mainThreadQueue.post(resumeTask);
    }

    @Override
    public void onUpgradeCheckDone()
    {
        // Dropping the presenter makes onResume and onPause skip it from then on.
        authPresenter = null;
    }

    @Override
    public void onConfirmTurnOff(String serviceName, int serviceId)
    {
        AnalyticsTracker.trackServiceTurnOff(this, serviceName);
        // The service screen reloads before the turn-off dialog is popped; popBackStack runs
        // later, asynchronously.
        updateServiceFragment(serviceId);
        getSupportFragmentManager().popBackStack();
        hideDialog();
    }

    @Override
    public void onCancelTurnOff()
    {
        onBackPressed();
    }

    @Override
    protected String getScreenDetail()
    {
        Fragment fragmentScreen;
        // A detail is only looked up while a profile-side screen is open, in the full-screen
        // container on phone and in the right container on tablet. Only a ServiceDetailFragment
        // gives its package title; everything else falls back to the base class.
        if (!profileStack.isEmpty())
        {
            FragmentManager manager = getSupportFragmentManager();
            int id = isPhone()
                    ? ViewIds.full_screen_container
                    : ViewIds.right_of_navigation_container;
            fragmentScreen = manager.findFragmentById(id);
        }
        else
        {
            fragmentScreen = null;
        }
        if (fragmentScreen instanceof ServiceDetailFragment) return ((ServiceDetailFragment) fragmentScreen).getPackageTitle();
        return super.getScreenDetail();
    }

    @Override
    public String getScreenName()
    {
        PageScreen currentScreen = null;
        Fragment fragmentScreen;

        // Reads the main body when the profile stack is empty, and otherwise the profile-side
        // container. A category gives its page title, a service detail gives the last visible
        // screen, and another titled fragment gives its own title. Anything else falls back to the
        // toolbar title.
        if (profileStack.isEmpty())
            fragmentScreen = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
        else
            fragmentScreen = getSupportFragmentManager().findFragmentById(
                    isPhone()
                            ? ViewIds.full_screen_container
                            : ViewIds.right_of_navigation_container);

        if (fragmentScreen instanceof CategoryFragment)
        {
            currentScreen = ((CategoryFragment) fragmentScreen).getPageScreen();
        }
        else if (fragmentScreen instanceof TitledFragment)
        {
            if (fragmentScreen instanceof ServiceDetailFragment)
            {
                return AnalyticsTracker.getInstance().getLastVisibleScreen();
            }
            return ((TitledFragment) fragmentScreen).getScreenTitle();
        }
        if (currentScreen != null) return currentScreen.getTitle();
        return getToolbarTitle();
    }

    @Override
    public void showDefaultMenu()
    {
        // The profile entry is checked and, on phone, the drawer is locked closed. The spinner is
        // added untagged, so authStack does not record it.
        navigationMenu.setProfileChecked(true);
        if (isPhone)
        {
            drawerLayout.lockClosed();
        }
        showAuthFragment(MsisdnSpinnerFragment.newInstance(), null, authStack);
    }

    @Override
    @SuppressLint("RtlHardcoded")
    public void onBackPressed()
    {
        // Checks one case after another and handles only the first that matches, in this order:
        // purchase access stack, blocking dialogs, auth stack, tablet sign-in dialog, panel mode,
        // open drawers, showcase stack, back stack, and finally the default.
        FragmentManager manager = getSupportFragmentManager();
        if (!accessState.isEmpty())
        {
            handleBackStack(manager, accessState);
        }
        else if (isSuspendShown() || isNoConnectionShown() || getDialogFragment() instanceof UpdateAppDialogFragment)
        {
            // The dialog is read before removal. finishIfRootFragment may finish the activity. The
            // content fragment is told the dialog is closing, then the dialog is hidden and
            // popped. Closing an update dialog re-handles the launch intent, and any dialog now
            // uncovered gets its layout updated.
            Fragment oldDialog = getDialogFragment();
            boolean isNewVersionDialog = oldDialog instanceof UpdateAppDialogFragment;
            finishIfRootFragment();
            closeSmartTvFeature();

            FragmentDispatcher.notifyContentFragment(oldDialog);
            hideDialog();
            manager.popBackStackImmediate();
            if (isNewVersionDialog) handleIntent();

            Fragment newDialog = getDialogFragment();
            if (newDialog != null) updateLayoutForFragment(newDialog);
        }
        else if (!authStack.isEmpty())
        {
            // The auth stack is reset to its root. If that leaves it empty, sign-in counts as
            // cancelled: pending work is dropped and the user-info path runs with null, which
            // posts resumeTask.
            authStack.resetToRoot(manager);
            drawerLayout.unlock();
            hideInfoDialogIfShown();
            if (authStack.isEmpty())
            {
                clearPendingCommand();
                onUserInfoReceived(null);
            }
        }
        else if (isAuthDialogShown())
        {
            // The spinner is not in authStack, so it is found by container and hidden here. Any
            // tracked sign-in fragments are then cleared and the dialog is hidden.
            Fragment authFragment = manager.findFragmentById(getAuthContainerId());
            if (authFragment instanceof MsisdnSpinnerFragment)
            {
                hideFragment(authFragment);
                setAuthVisible(false);
                drawerLayout.unlock();
            }
            finishIfRootFragment();
            if (!authStack.isEmpty())
            {
                authStack.clearAll(getSupportFragmentManager());
                setAuthVisible(false);
                drawerLayout.unlock();
            }
        }
        else if (drawerLayout.isPanelMode())
        {
            // In panel mode with the profile screen on top, all navigation is reset; any other
            // screen pops one entry.
            if (isRightPanelShowingSettings())
            {
                resetNavigation();
            }
            else
            {
                manager.popBackStackImmediate();
            }

            hideDialog();
        }
        else if (drawerLayout.isStartDrawerOpen() || drawerLayout.isDrawerOpen(Gravity.LEFT))
        {
            closeDrawer();
        }
        else if (drawerLayout.isDrawerOpen(translateDrawer))
        {
            closeTranslateDrawer();
        }
        else if (showcaseStack.hasTags())
        {
            // A single showcase tag means the root menu screen. Back pops a fragment in the dialog
            // container if one is there; a LanviTec screen shows its toast first. With no dialog,
            // the default back runs, and runs a second time if the back stack is then empty.
            if (showcaseStack.hasSingleTag())
            {
                Fragment fragment = getSupportFragmentManager().findFragmentById(getDialogContainerId());
                if (fragment != null)
                {
                    if (fragment instanceof LanviTecFragment)
                    {
                        ((LanviTecFragment) fragment).showTitleToast();
                    }
                    getSupportFragmentManager().popBackStackImmediate();
                }
                else
                {
                    super.onBackPressed();
                    if (manager.getBackStackEntryCount() == 0)
                    {
                        super.onBackPressed();
                    }
                }
            }
            else
            {
                // Deeper menu screens pop one showcase tag, and the presenter restores the
                // matching menu item.
                showcaseStack.popTag(manager);
                if (actionMenu == null) BradburyLogger.logWarning(logTag4, "MainActivity.onNavigationItemProfile() mActionMenu is null");
                else actionMenu.restoreMenuItem();
            }
        }
        else if (manager.getBackStackEntryCount() > 1)
        {
            manager.popBackStackImmediate();
            hideDialog();
        }
        else
        {
            // When the welcome page is the last screen, the activity is finished explicitly before
            // the default back runs.
            if (manager.findFragmentByTag(getString(StringResources.frag_tag_start_welcome_page)) != null)
                finish();
            super.onBackPressed();
        }

    }

    private void dismissFullScreen()
    {
        // Only the splash is removed from the full-screen container; any other fragment there is
        // left in place.
        Fragment dismissingFragment = getSupportFragmentManager().findFragmentById(ViewIds.full_screen_container);
        if (dismissingFragment instanceof SplashFragment)
        {
            hideFragment(dismissingFragment);
        }
    }

    private void goBackAndOpenUri(String uri)
    {
        // Goes back first, so the link opens from the screen underneath; a null or empty link only
        // goes back.
        onBackPressed();
        if (!TextUtils.isEmpty(uri))
            handleDeepLink(Uri.parse(uri), null);
    }

    @Override
    public void showLegacyMessage(String title)
    {
        SnackbarUtils.showShortMessage(this, findViewById(ViewIds.main_body_container), title);
    }

    @Override
    public void showMessage(Message message)
    {
        dismissNoConnection();
        // The message dialog is shown under the upgrade-app tag after the no-connection dialog is
        // dismissed.
        String tag = getString(StringResources.frag_tag_upgrade_app);
        showFragment(AuthConfirmFragment.forMessage(message), tag);
    }

    @Override
    public void showMessage(String title, String uri)
    {
        // An empty title skips the snackbar, but the back step and link handling still run.
        if (!TextUtils.isEmpty(title))
            showLegacyMessage(getString(StringResources.service_connected, title));

        goBackAndOpenUri(uri);
    }

    @Override
    public void showTitle(String uri)
    {
        goBackAndOpenUri(uri);
        // After going back and opening the link, the no-connection dialog with an empty command is
        // scheduled 500 ms later.
        openCommandDelayed(EmptyCommand.INSTANCE, false, 500L);
    }

    @Override
    public void showSplash()
    {
        // Build info is attached to the log manager's extras before the splash starts, so logs
        // written during startup carry it.
        Bundle buildInfoBundle = DeviceInfo.buildInfoBundle(this);
        LogManager
                .from(this)
                .setExtras(buildInfoBundle);

        addFragmentToContainer(ViewIds.full_screen_container, SplashFragment.newInstance(), null);
    }

    @Override
    public void onLoggingRequested()
    {
        showFragment(LoggingFragment.newInstance(), getString(StringResources.frag_tag_logging));
    }

    @Override
    public void showEmptyMenu()
    {
        // Removes the splash and unlocks the drawer only when no sign-in is running.
        dismissFullScreen();
        if (authStack.isEmpty()) drawerLayout.unlock();
    }


    public void requestAuthorization()
    {
        showDefaultMenu();
    }

    public void showTvNeedAuthorization()
    {
        String functionName = getScreenName() + " (MainActivity#showTvNeedAuthorization)";
        requestAuthorization();
    }

    @Override
    public void showUserMsisdn(String msisdn)
    {
        navigationMenu.setProfileName(msisdn);
    }

    @Override
    public void onRechargeRequested(int reason, int code, String id)
    {
        // The payment error is shown with the reason and code and the current screen name as
        // source; the id is not passed on.
        PurchaseErrorHandler.showPaymentError(this, null, reason, code, getScreenName() + " (MainActivity)", "showServiceError");
    }


    @Override
    public void onLockRejected()
    {
        // Pops the age-confirm entry and everything above it; a rejection only hides the dialog.
        String tag = getString(StringResources.frag_tag_confirm_age);
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        hideDialog();
    }

    @Override
    public void onLockAccepted()
    {
        String tag = getString(StringResources.frag_tag_confirm_age);
        getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        // An acceptance goes on with a null number, which showAuthStart turns into manual sign-in.
        showAuthStart(null);
    }

    @Override
    public void showSmsKeyAuth(String msisdn)
    {
        // The no-connection dialog is closed before the SMS key screen is pushed onto the auth
        // stack.
        dismissNoConnection();
        Fragment fragment = AuthSmsKeyFragment.newInstance(msisdn);
        showAuthFragment(fragment, getString(StringResources.frag_tag_authorization_sms_key), authStack);
    }

    public void showStore()
    {
        // Opening the store goes through the queue, like the other tasks that change fragments.
        mainThreadQueue.post(openPlayStoreTask);
    }

    @Override
    public void showAuthStart(Msisdn msisdn)
    {
        // A spinner still in the sign-in container is hidden first. A known number opens the start
        // screen for it; a null number opens manual sign-in.
        Fragment beforeAuth = getSupportFragmentManager().findFragmentById(getAuthContainerId());
        if (beforeAuth instanceof MsisdnSpinnerFragment)
        {
            hideFragmentAnimated(beforeAuth, false);
        }
        if (msisdn != null)
        {
            showAuthFragment(AuthStartFragment.newInstance(msisdn.getMsisdn()),
                    getString(StringResources.frag_tag_authorization_start), authStack);
        }
        else
        {
            showManualAuth();
        }
    }

    @Override
    public void showManualAuth()
    {
        showAuthFragment(
                AuthManualFragment.newInstance(),
                getString(StringResources.frag_tag_authorization_manual),
                authStack);
    }

    @Override
    public void onRateRequested()
    {
        showFragment(RateAppDialogFragment.newInstance(), getString(StringResources.frag_tag_rate_app));
    }

    @Override
    public void onReconnectRequested(boolean switchToSmartTv, int itemIndex)
    {
        // A dialog opens only when switching to smart TV; the item index is not used here.
        if (switchToSmartTv) showFragment(SmartTvConnectedDialogFragment.newInstance(), getString(StringResources.frag_tag_smarttv_connected));
    }

    @Override
    public void showGift(UserInfo userInfo, Message message)
    {
        dismissNoConnection();
        // The gift message is shown through the base class's dialog path, together with the auth
        // stack.
        showDialogFragment(AuthConfirmFragment.newInstanceWithMessage(userInfo, message), getString(StringResources.frag_tag_authorization_gift), authStack);
    }

    @Override
    public void onInitializeFailed(Throwable t)
    {
        // The failure is reported with the current screen as source, then the first-start error
        // dialog opens.
        String functionName = getScreenName() + " (MainActivity)";
        CrashReporter.getInstance(this).reportErrorWithCause(t, functionName, "onInitializeFailed");
        showFragment(AuthConfirmFragment.forFirstStartError(), getString(StringResources.frag_tag_authorization_error));
    }

    @Override
    public void onInitializeCompleted(LanviTec promo, RequiredAppVersion requiredAppVersion)
    {
        // Stored for onInitialized, which runs after the menu items arrive.
        this.requiredAppVersion = requiredAppVersion;
        LanviTecCommand command;
        // A non-null promo is wrapped in a command. If the second welcome screen was already shown
        // and the user is signed out, it goes through showLanviTec; otherwise the menu starts with
        // the promo command pending, and a null promo leaves nothing pending.
        if (promo != null)
        {
            String functionName = getScreenName() + " (MainActivity#onInitializeCompleted)";
            command = new LanviTecCommand(functionName, promo);
        }
        else
        {
            command = null;
        }
        if (AppPreferences.isWelcomeScreen2Shown(this) && !AppPreferences.isLoggedIn())
        {
            showLanviTec(command);
        }
        else
        {
            createMenuPresenter(null, command);
        }
    }

    @Override
    public void showMenuLoadError(Throwable error)
    {

        LogUtil.logException(logTag4, error);
        if (error == null)
        {
            LogUtil.logError(logTag4, "Probably, menu not loaded. FIX NULL RETURNS HERE!!!");
        }
        // A network error re-sends the start command. A balance error opens the balance dialog.
        // Any other error is reported and opens the first-start error dialog.
        if (DeviceUtils.isNetworkError(error))
        {
            sendCommand(new StartAppCommand("Splash (MainActivity#showMenuLoadError)"));
        }
        else if (error instanceof NoMoneyException)
        {
            showFragment(AuthConfirmFragment.forBalanceError(), getString(StringResources.frag_tag_minus_balance));
        }
        else
        {
            String functionName = getScreenName() + " (MainActivity)";
            CrashReporter.getInstance(this).reportErrorWithCause(error, functionName, "showMenuLoadError");
            showFragment(AuthConfirmFragment.forFirstStartError(), getString(StringResources.frag_tag_authorization_error));
        }
    }

    @Override
    public void showMenuItems(List<AppMenuItem> appMenuItems)
    {
        // Without a presenter, nothing is shown and initialization is not posted.
        if (actionMenu == null)
        {
            BradburyLogger.logWarning(logTag4, "MainActivity.setupNavigationMenu() mActionMenu is null");
            return;
        }
        dismissNoConnection();
        BradburyLogger.logDebug(logTag4, " setupNavigationMenu called appMenuItems: not null size: " + appMenuItems.size());
        navigationMenu.setItems(appMenuItems);
        if (AppPreferences.isLoggedIn())
        {
            showUserMsisdn(AppPreferences.getMsisdnFromAppContext());
        }
        // The menu is the start's required data: the stored version requirement and the launch link are handled once
        // the menu has opened its first item (the presenter does so after this call), so an update dialog or the
        // link's screen comes above it, and back over the dialog pops the dialog.
        mainThreadQueue.post(() -> onInitialized(true));
    }

    @Override
    public void onIndentConfirmed(Indent indent, Command confirmCommand)
    {
        // Confirming hands off to onIndentReady, which goes back and hides the dialog; the confirm
        // command is not used.
        onIndentReady(indent);
    }

    @Override
    public void onIndentPurchased(Indent indent, Command command)
    {
        // A null command skips reopening, but the access stack is still cleared and the dialog
        // hidden.
        if (command != null)
        {
            openCommand(command);
        }
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onDismissRequested()
    {
        onBackPressed();
    }

    @Override
    public void onFeedbackRequested()
    {
        // Leaves the current screen before opening support; onSupportSelected does these two steps
        // in the opposite order.
        onBackPressed();
        NavigationUtils.openSupport(this);
    }

    public void onSupportSelected()
    {
        NavigationUtils.openSupport(this);
        onBackPressed();
    }

    @Override
    public void onConfirmLogout()
    {
        // Clears the cached device config, the stored and service-side user info, the logs and the
        // user data. Pending commands are cleared before the null user-info call, so resumeTask
        // reopens nothing.
        ContentCache.getInstance().setDeviceConfig(null);
        AppPreferences.saveUserInfo(this, null);
        ServiceIntents.clearUserInfo(getApplicationContext());

        LogManager.from(this).clearLogs();

        AppPreferences.clearUserData(this);

        clearPendingCommand();

        onUserInfoReceived(null);
        FragmentManager manager = getSupportFragmentManager();
        // Two entries are popped asynchronously around hiding the dialog, then resetNavigation
        // clears the profile stack and unlocks the drawer.
        manager.popBackStack();
        hideDialog();
        manager.popBackStack();
        resetNavigation();
    }


    @Override
    public void onDeleteConfirmed(String serviceIid, String serviceTitle, boolean needReOrder)
    {
        onBackPressed();
        // After going back, a CategoryFragment in the main body may hold the saved-position list
        // under the view tag "watch_block_recycler_view". Its adapter drops the entry before the
        // service call deletes the stored position.
        Fragment fragment = getSupportFragmentManager().findFragmentById(ViewIds.main_body_container);
        if (fragment instanceof CategoryFragment)
        {
            View category = fragment.getView();
            View recyclerView = category == null ? null : category.findViewWithTag("watch_block_recycler_view");
            if (recyclerView instanceof RecyclerView)
            {
                RecyclerView.Adapter adapter = ((RecyclerView) recyclerView).getAdapter();
                if (adapter instanceof SavedVodPositionAdapter)
                    ((SavedVodPositionAdapter) adapter).removePosition(serviceIid, serviceTitle);
            }
        }
        ServiceIntents.deleteVodPosition(serviceIid, serviceTitle, needReOrder);
    }

    @Override
    public void onTitleChanged(String title)
    {
        // Besides setting the title, this removes the splash and unlocks the drawer when no
        // sign-in is running.
        setToolbarTitle(title);
        dismissFullScreen();
        if (authStack.isEmpty())
            drawerLayout.unlock();
    }

    @Override
    public void onContinued(WelcomeScreen item, Command defaultCommand)
    {
        String functionName = getScreenName() + " (MainActivity#onConnectServiceSelected)";
        // The selected welcome screen becomes a subscription command that restarts the menu flow;
        // the default command is not used.
        startCommandFlow(new SubscribeServiceByCodeCommand(functionName, item));
    }


    @Override
    public void openDevice(String id)
    {
        // Device, serial and service screens open on the profile side and are pushed on
        // profileStack.
        showMainFragment(DeviceFragment.newInstance(id), getString(StringResources.frag_tag_device));
    }

    @Override
    public void onSerialSelected(DownloadItem item)
    {
        showMainFragment(SerialDownloadInfoFragment.newInstance(item), getString(StringResources.frag_tag_serial_download_info));
    }

    @Override
    public void showService(ServiceItem serviceItem)
    {
        showMainFragment(ServiceDetailFragment.newInstance(serviceItem.getId()), getString(StringResources.frag_tag_service));
    }

    @Override
    public void onServiceDisabled(ServiceItem serviceItem)
    {
        // Opens the turn-off dialog with the service id and title and a fixed value of 0.0.
        showFragment(ServiceTurnOffDialogFragment.newInstance(serviceItem.getId(), serviceItem.getTitle(), 0.0),
                getString(StringResources.frag_tag_service_turn_of));
    }

    public void showProfile()
    {
        // The profile entry is checked, the profile screen opens, and then the showcase category
        // blocks are paused.
        navigationMenu.setProfileChecked(true);
        showMainFragment(ProfileFragment.newInstance(), getString(StringResources.frag_tag_profile));
        pauseFragments();
    }

    public void onServiceRetry()
    {
        // The service screen is looked up before going back, so the reference is still held when
        // its reload is called afterwards.
        Fragment serviceFragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_service));
        onBackPressed();
        if (serviceFragment != null)
        {
            ((ServiceDetailFragment) serviceFragment).reloadService();
        }
    }


    @Override
    public void onError(int reason, int code, Throwable t)
    {
        // Every reason and code is handled the same way, through onShowEmpty.
        onShowEmpty();
    }

    @Override
    public void onShowEmpty()
    {
        // Clears the purchase access stack and hides the dialog before the purchase error dialog
        // opens.
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();

        String tag = getString(StringResources.frag_tag_purchase_error);
        showFragment(AuthConfirmFragment.forPurchaseServiceError(), tag);
    }

    @Override
    public void onBuyServiceError(int code, int reason, String dialogTitle, String dialogText)
    {
        // A service error clears the whole access stack, while a purchase error only resets it to
        // its root, so the purchase flow's first screen stays.
        accessState.clearAll(getSupportFragmentManager());
        String functionName = getScreenName() + " (MainActivity)";
        PurchaseErrorHandler.showPaymentError(this, dialogText, code, reason, functionName, "onErrorBuyService");
    }

    @Override
    public void onBuyPurchaseError(int code, int reason, boolean showsNoMoney)
    {
        accessState.resetToRoot(getSupportFragmentManager());
        String functionName = getScreenName();
        CrashReporter.getInstance(this).reportError(functionName, "onErrorBuyPurchase");
        PurchaseErrorHandler.showPurchaseError(this, code, reason, showsNoMoney, functionName, "onErrorBuyPurchase", accessState);
    }

    private boolean onNavigationMenuItemSelected(AppMenuItem item)
    {
        // On tablet, a panel left open is reset before the picked item opens.
        if (!isPhone && drawerLayout.isPanelMode())
        {
            resetNavigation();
        }
        // Returns false when no presenter exists; the drawer is closed either way.
        boolean opened = actionMenu != null && actionMenu.openMenuItem(item, true, null, false, null);
        closeDrawer();
        return opened;
    }

    @Override
    public boolean openComponentMenu(AppMenuItem item, UserInfo userInfo, Map<String, String> params)
    {
        String id = item.getId();
        // Opens the item directly when its resolver reports no feature for this id, or when the
        // user is signed in and the startup flag is enabled. Otherwise the open is wrapped in an
        // OpenAdultCommand and false is returned.
        if (!AppContainer
                .getRegistry()
                .get(FeatureResolver.class, id)
                .hasFeature(id) || (AppPreferences.isLoggedIn() && StartupFlags.getInstance().isEnabled()))
        {
            return openMenuItemLink(id, item.getTitle(), params);
        }
        OpenAppMenuItemCommand failed = new OpenAppMenuItemCommand(id, getScreenName());
        openCommand(new OpenAdultCommand(failed, userInfo, item.getTitle(), getScreenName()));
        return false;
    }

    private boolean openMenuItemLink(String id, String title, Map<String, String> params)
    {
        // The resolver returns a tag and a fragment; null means nothing opens. The second value is
        // cast to MenuScreenFragment, so resolvers must return that type.
        Pair<String, Object> resolved = AppContainer
                .getRegistry()
                .get(FeatureResolver.class, id)
                .resolve(this, id, params);

        if (resolved == null) return false;

        String fragmentTag = resolved.first;
        MenuScreenFragment screen = (MenuScreenFragment) resolved.second;
        openFragmentWithTitle(screen, fragmentTag, title, id);
        return true;
    }


    public void openFragmentWithTitle(MenuScreenFragment fragment, String tag, String title, String menuId)
    {
        // Resets the active timer, records the title as a visible screen, sets the toolbar title,
        // then adds the screen to the showcase.
        AnalyticsTracker.getInstance().resetActiveTimer();
        AnalyticsTracker.getInstance().addVisibleFlowScreen(title);
        setToolbarTitle(title);
        showMainFragment(fragment, tag, menuId);
    }

    @Override
    public void onScreenLoaded(PageScreen screen, Command command)
    {
        // Removes the splash, and unlocks the drawer unless sign-in is running, before the loaded
        // page's title is set and tracked; a non-null command then opens.
        dismissFullScreen();

        if (authStack.isEmpty()) drawerLayout.unlock();
        String title = screen.getTitle();

        setToolbarTitle(title);
        AnalyticsTracker.getInstance().resetActiveTimer();
        AnalyticsTracker.getInstance().addVisibleFlowScreen(title);
        if (command != null) openCommand(command);
    }

    @Override
    public void onScreenError()
    {
        // A failed page load is reported as an IllegalStateException, then the first-start error
        // dialog opens.
        String functionName = getScreenName() + " (MainActivity)";
        CrashReporter.getInstance(this)
                .reportErrorWithCause(new IllegalStateException("screen not loaded"), functionName, "onPageScreenError");
        showFragment(AuthConfirmFragment.forFirstStartError(), getString(StringResources.frag_tag_authorization_error));
    }

    public void onAuthError(Command command, com.galbero.tv.base.data.model.app.Error error, Throwable rootCause)
    {

        // A network failure re-sends the same command. Any other failure is reported, naming the
        // command or noting that it is null, and shows the general error through the auth stack.
        if (DeviceUtils.isNetworkError(rootCause))
        {
            sendCommand(command);
        }
        else
        {
            String functionName =
                    command == null
                            ? "MainActivity"
                            : command.getInitialScreen() + " (MainActivity)";
            CrashReporter.getInstance(this)
                    .reportErrorWithCause(rootCause,
                            functionName,
                            "openAuthError (" + (command == null ? "command null" : command) + ")");
            showDialogFragment(AuthConfirmFragment.forGeneralError(), getString(StringResources.frag_tag_authorization_error), authStack);
        }
    }

    @Override
    public void showWelcomeError(Throwable error, Command command)
    {
        // A welcome-page failure does not stop startup: the menu starts with the command, and then
        // the error is reported.
        createMenuPresenter(null, command);
        String functionName = getScreenName() + " (MainActivity)";
        CrashReporter.getInstance(this).reportErrorWithCause(error, functionName, "onWelcomePagesError");
    }

    @Override
    public void skipScreen()
    {
        onBackPressed();
    }

    @Override
    public void showError(String url)
    {
        // Goes back and opens the link, then shows the sign-in error dialog 500 ms later.
        goBackAndOpenUri(url);
        showAuthErrorDelayed(500L);
    }

    @Override
    public void onBuyCancelled()
    {
        // Pops one entry asynchronously and hides the dialog.
        getSupportFragmentManager().popBackStack();
        hideDialog();
    }

    @Override
    public void onConfirm()
    {
        NavigationUtils.openWebPage(this, getString(StringResources.payment_url));
    }

    @Override
    public void onRechargeClicked()
    {
        // The dialog is hidden and one entry popped before the payment page opens.
        hideDialog();
        getSupportFragmentManager().popBackStack();
        NavigationUtils.openWebPage(this, getString(StringResources.payment_url));

    }

    @Override
    public void onEmailError()
    {
        SnackbarUtils.showLongMessage(this, drawerLayout, getString(StringResources.fragment_email_incorrect));
    }

    @Override
    public void onNoNetwork()
    {
        SnackbarUtils.showNoConnection(this, drawerLayout);
    }

    @Override
    public void onLaterClicked()
    {
        // Turns off further rating prompts before closing the dialog.
        AppPreferences.setShowRating(this, false);
        onBackPressed();
    }

    @Override
    public void showRatingFeedback()
    {
        // The rating dialog is hidden and replaced by the feedback screen.
        hideDialog();
        showFragment(FeedbackFragment.newInstance(), getString(StringResources.frag_tag_feedback));
    }

    @Override
    public void showStoreRequest()
    {
        // Closes the dialog and pops one entry before tracking the store opening and opening the
        // store.
        hideDialog();
        getSupportFragmentManager().popBackStack();
        AnalyticsTracker.trackStoreOpened(this);
        NavigationUtils.openStore(this);
    }


    @Override
    public void onIndentReady(Indent indent)
    {
        // Goes back and hides the dialog; the indent is not used.
        onBackPressed();
        hideDialog();
    }

    @Override
    public void onIndentPaid(Indent indent, Command confirmCommand)
    {
        // Removes the suspend screen before opening the confirm command.
        removeSuspendFragment();
        openCommand(confirmCommand);
    }

    @Override
    public void onRefreshRequested()
    {
        removeSuspendFragment();
    }

    @Override
    public void onAlert(String dialogTitle, String dialogText, int previousReason)
    {
        String functionName = getScreenName() + " (MainActivity)";
        // The dialog text is appended to the screen name in the source argument, and the title and
        // previous reason are passed through.
        PurchaseErrorHandler.showProcessingStatus(this, dialogTitle, functionName + " - " + dialogText, previousReason);
    }

    public void onCancel3()
    {
        // Goes back, then hides whatever dialog is left; onCancel calls this.
        onBackPressed();
        hideDialog();
    }

    @Override
    public void onSkipped(Command tryAgainCommand)
    {
        // The skipped command restarts the menu flow through startCommandFlow, like a welcome
        // continue.
        startCommandFlow(tryAgainCommand);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        if (actionMenu != null)
        {
            // Saves the active item under the key that createMenuPresenter reads, then the three
            // stacks, which onCreate restores.
            outState.putParcelable("current_active_menu", actionMenu.getCurrentMenuItem());
        }
        authStack.saveState(outState);
        showcaseStack.saveState(outState);
        profileStack.saveState(outState);
    }

    @Override
    protected void onNewIntent(Intent intent)
    {
        super.onNewIntent(intent);

        // The new intent is handled directly; getIntent, which handleIntent reads, is not updated
        // here.
        YandexMetricaHelper.reportAppOpen(this);
        shouldHandleIntent(intent);
    }

    @Override
    protected void onStart()
    {
        super.onStart();
        // A new listener is created on each start, paired with its removal in onStop.
        drawerCallbacks = new DrawerCallbacks();
        drawerLayout.addDrawerListener(drawerCallbacks);
    }

    @Override
    protected void onStop()
    {
        super.onStop();
        // The null check keeps a second onStop from removing a listener twice.
        if (drawerCallbacks == null) return;
        drawerLayout.removeDrawerListener(drawerCallbacks);
        drawerCallbacks = null;
    }

    private final Runnable openPlayStoreTask = () ->
    {
        // Closes the no-connection dialog and the current dialog, and pops one entry at once
        // before leaving for the store listing. If no app can open the listing, a long toast is
        // shown.
        dismissNoConnection();
        hideDialog();
        getSupportFragmentManager().popBackStackImmediate();

        try
        {
            AppStoreUtils.openPlayStoreApp(this, "ru.tele2.tele2tv");
        }
        catch (ActivityNotFoundException a)
        {
            Toast.makeText(this, StringResources.no_app_found_to_open_google_play, Toast.LENGTH_LONG).show();
        }
    };

    @Override
    public void onItemSelected(ProfileSection profileSection, Command cacheCommand)
    {
        // Logout opens a confirmation dialog. The other sections open on the profile side and are
        // pushed on profileStack. Unlisted sections do nothing.
        switch (profileSection)
        {
            case TIME_ZONE:
            {
                showMainFragment(TimeZoneFragment.newInstance(), getString(StringResources.frag_tag_timezone));
            }
            break;
            case SERVICE:
            {
                showMainFragment(ServiceListFragment.newInstance(cacheCommand), getString(StringResources.frag_tag_service_list));
            }
            break;
            case DEVICES:
            {
                showMainFragment(DevicesFragment.newInstance(), getString(StringResources.frag_tag_devices));
            }
            break;
            case DOWNLOADS:
            {
                showMainFragment(DownloadsFragment.newInstance(), getString(StringResources.frag_tag_downloads));
            }
            break;
            case EMAIL:
            {
                showMainFragment(EmailFragment.newInstance(), getString(StringResources.frag_tag_email));
            }
            break;
            case ABOUT:
            {
                showMainFragment(AboutAppFragment.newInstance(), getString(StringResources.frag_tag_about));
            }
            break;

            case LOG_OUT:
            {
                showFragment(AuthLogoutFragment.newInstance(), getString(StringResources.frag_tag_auth_logout));
            }
            break;

            default:
                break;
        }
    }

    @Override
    public void onTimeZoneSelected(LocalTimeZone timeZone)
    {
        // Saves the zone, then returns from the time-zone screen.
        AppPreferences.setTimeZone(this, timeZone);
        onBackPressed();
    }

    // The processing/alert status and disconnect dialogs close like any other dialog.
    @Override
    public void onProcessingStatusCancel()
    {
        onDialogClosed();
    }

    @Override
    public void onAlertStatusCancel()
    {
        onDialogClosed();
    }

    @Override
    public void onReturnToTranslation()
    {
        onDialogClosed();
    }

    @Override
    public void onConnectFailed()
    {
        // A failed connection only shows the general error snackbar.
        SnackbarUtils.showGeneralError(this, drawerLayout);
    }

    // The drawer reports a connection: the current item is re-checked as on a reconnect.
    @Override
    public void onPlaybackCheck()
    {
        // Called with false, so onReconnectRequested opens nothing.
        onReconnectRequested(false, 0);
    }

    @Override
    public void setFavoritesVisible(boolean visible)
    {
        // Only hiding is handled; true changes nothing, and nothing happens until
        // removeFavoritesItem has stored an item.
        if (favoritesItem != null && !visible) navigationMenu.removeItem(favoritesItem);
    }

    @Override
    public void onTranslationRequested()
    {
        // Clears the purchase access stack and hides the dialog.
        accessState.clearAll(getSupportFragmentManager());
        hideDialog();
    }

    @Override
    public void onWatchOnPlayer(SmartTvCompatibleCommand pendingStoreCommand)
    {
        // Disconnects first. A non-null command is marked device-only and opened, then the dialog
        // is closed by going back.
        smartTvController.disconnect();
        if (pendingStoreCommand != null)
        {
            pendingStoreCommand.setDeviceOnly(true);
            openCommand(pendingStoreCommand);
        }
        onBackPressed();
    }

    @Override
    public void onDisconnectRequested()
    {
        // Closes the dialog before disconnecting.
        onBackPressed();
        smartTvController.disconnect();
    }

    @Override
    public void onWatchOnSmartTv()
    {
        // When connected, the device list is refreshed. While translating, a disconnect dialog
        // opens. Other states do nothing.
        ConnectionState state = SmartTvManager.fromContext(this).getState();
        if (state == ConnectionState.CONNECTED)
        {
            smartTvController.refreshDevices();
        }
        else if (state == ConnectionState.TRANSLATION)
        {
            showFragment(DisconnectDialog.newInstance(), getString(StringResources.frag_tag_disconnect_from_smart_tv));
        }
    }

    @Override
    public void onDevicesEmpty()
    {

        String tag = getString(StringResources.frag_tag_smarttv_no_devices);
        // The no-devices screen opens only if it is not already in the dialog container, so
        // repeated empty results do not stack copies.
        int container = getDialogContainerId();
        Fragment dialog = getSupportFragmentManager().findFragmentById(container);
        if (!(dialog instanceof NoDevicesFragment))
        {
            showFragment(NoDevicesFragment.newInstance(), tag);
        }
    }

    @Override
    public void onBackStackChanged()
    {
        BradburyLogger.debugBackStack(getSupportFragmentManager());
        invalidateOptionsMenu();
    }

    // Only with a menu presenter are the Refreshable showcase screens refreshed and indents and
    // services requested. The time-zone screen is refreshed independently of that.
    public void onDataChanged()
    {
        if (actionMenu != null)
        {
            List<String> queue = showcaseStack.getTags();
            FragmentManager manager = getSupportFragmentManager();
            for (String s : queue)
            {
                Fragment fragment = manager.findFragmentByTag(s);
                if (fragment instanceof Refreshable)
                {
                    ((Refreshable) fragment).refresh();
                }
            }
            ServiceIntents.requestIndentsAndServices(this);
        }
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(StringResources.frag_tag_timezone));
        if (fragment instanceof TimeZoneFragment)
        {
            ((TimeZoneFragment) fragment).refreshIfAllowed();
        }
    }

    @Override
    public void onCancel()
    {
        onCancel3();
    }

    // Only the opened event is used, and it is tracked only for the navigation drawer, not for the
    // translate drawer.
    private final class DrawerCallbacks implements DrawerLayout.DrawerListener
    {

        @Override
        public void onDrawerSlide(View drawerView, float slideOffset)
        {
        }

        @Override
        public void onDrawerOpened(View drawerView)
        {
            if (drawerView == MainActivity.this.navContainer)
            {
                AnalyticsTracker.trackDrawerOpened(MainActivity.this);
            }
        }

        @Override
        public void onDrawerClosed(View drawerView)
        {
        }

        @Override
        public void onDrawerStateChanged(int newState)
        {
        }
    }

    // True when the profile screen sits in the right container, or in the full-screen container
    // when there is no right container; onBackPressed uses it in panel mode to choose a full
    // reset.
    public boolean isRightPanelShowingSettings()
    {
        View rightContainer = findViewById(ViewIds.right_of_navigation_container);
        FragmentManager fragmentManager = getSupportFragmentManager();

        Fragment rightFragment;

        if (rightContainer != null)
        {
            rightFragment = fragmentManager.findFragmentById(ViewIds.right_of_navigation_container);
        }
        else
        {
            rightFragment = fragmentManager.findFragmentById(ViewIds.full_screen_container);
        }

        return rightFragment instanceof ProfileFragment;
    }

    // Runs once the menu data is loaded. An update dialog takes precedence, and because of the
    // short-circuit the intent is then left for handleIntent after the dialog closes. Either case
    // creates the upgrade presenter, resuming it at once if already resumed. The version is nulled
    // so a later call does not show the dialog again.
    public void onInitialized(boolean requiredDataLoaded)
    {
        if (requiredDataLoaded)
        {
            if (checkAppVersion(requiredAppVersion) || shouldHandleIntent(getIntent()))
            {
                authPresenter = new UpgradeMessagePresenter(this, dataStore);
                if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED))
                {
                    authPresenter.resume();
                }
            }
            requiredAppVersion = null;
        }
    }

    @Override
    public void finish()
    {
        // The startup flags are disabled and the mode set to -1 before the activity finishes.
        StartupFlags flags = StartupFlags.getInstance();
        flags.setEnabled(false);
        flags.setMode(-1);
        super.finish();
    }

    @Override
    public void showTerms()
    {
        // Opens the terms-of-use page from the string resource.
        NavigationUtils.openWebPage(this, getString(StringResources.url_terms_of_use));
    }
}
