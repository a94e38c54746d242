/*
 * A base activity that shows dialogs and full-screen fragments in fixed layout containers. It
 * picks containers and sizes from the isPhone boolean resource, which onCreate reads. Phones use
 * the full-screen containers and an info DialogContainer. Tablets use dialog_container with a
 * blackout view, sized by fragment class. Commands set through openCommand come back through the
 * activity-scoped CommandViewModel to handleCommand, which hands them to a handler registered
 * under the command's canonical class name. A BaseActivityPresenter built in onCreate is resumed
 * and paused with the activity, and it calls back into sendCommand and showWinkBanner. onCreate
 * must run before anything else, since the presenter and the layout flag are set there.
 */
package com.galbero.tv.base.ui.activity.base;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ViewModelProviders;

import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.command.CheckNetworkCommand;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.store.WinkBannerHolder;
import com.galbero.tv.base.ui.view.DialogContainer;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.FragmentTagStack;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.GlideHelper;
import com.galbero.tv.base.util.network.NetworkUtils;
import com.google.common.collect.Iterables;

import app.tv.mobile.core.R;
import app.di.AppContainer;
import app.presenter.Presenter;
import app.command.handler.CommandHandler;
import app.command.model.CommandViewModel;
import app.smarttv.connection.ConnectionState;
import app.smarttv.connection.SmartTvManager;
import app.dialog.AccessLockedFragment;
import app.dialog.AuthLogoutFragment;
import app.dialog.DisconnectDialog;
import app.dialog.NoConnectionDialogFragment;
import f.b.a.d.buy.BuyFragment;
import app.ui.confirmage.ConfirmAgeFragment;
import f.b.a.d.buyselect.BaseConnectDialog;
import app.ui.download.DownloadDialogFragment;
import app.setup.nodevices.NoDevicesFragment;
import app.suspend.indent.SuspendIndentFragment;
import app.ui.lanvitec.LanviTecFragment;

import java.util.concurrent.TimeUnit;

public abstract class BaseActivity extends AppCompatActivity implements
        DialogContainer.OnClickOutside, ActivityHost {
    /**
     * Destroyed state for API levels below 17, where isDestroyed is unavailable; onDestroy sets it
     * after super.onDestroy.
     */
    private boolean destroyed = false;
    private static final String logTag = BradburyLogger.makeLogTag(BaseActivity.class);
    /**
     * Last menu passed to onPrepareOptionsMenu; the search and smart TV setters use it to decide
     * whether the menu needs invalidating.
     */
    private Menu optionsMenu = null;
    /**
     * Created in onCreate; onPause and onResume dereference it, so they depend on onCreate having
     * run.
     */
    private Presenter presenter;
    @Deprecated
    private boolean searchVisible = false;
    @Deprecated
    private boolean smartTvVisible = false;
    /**
     * Read from R.bool.isPhone in onCreate; every phone/tablet container choice and the early
     * returns in the visibility setters depend on it.
     */
    private boolean phoneLayout;
    /**
     * The "search_parameter" intent extra, or null when the launching intent has none.
     */
    private String searchParameter;
    /**
     * Last toast shown, kept so that showToast and cancelToast can cancel it and toasts do not
     * queue.
     */
    private Toast toast;

    /**
     * Top padding of the tablet dialog container; LanviTecFragment has its own value.
     */
    private int getDialogPaddingTop(Fragment fragment) {
        if (fragment instanceof LanviTecFragment) {
            return getResources().getDimensionPixelSize(R.dimen.dialog_containet_tablet_lanvitec_padding_top);
        }
        return getResources().getDimensionPixelSize(R.dimen.dialog_containet_tablet_padding_top);
    }

    /**
     * Width of the tablet dialog container; LanviTecFragment has its own value.
     */
    private int getDialogWidth(Fragment fragment) {
        if (fragment instanceof LanviTecFragment) {
            return getResources().getDimensionPixelSize(R.dimen.dialog_containet_tablet_lanvitec_width);
        }
        return getResources().getDimensionPixelSize(R.dimen.dialog_containet_tablet_width);
    }

    /**
     * Picks the dialog minimum height by fragment class, first match wins: DownloadDialogFragment
     * wraps content, AuthLogoutFragment is small, suspend, confirm-age, access-locked, connect and
     * no-connection share the suspend height, NoDevicesFragment and DisconnectDialog have their
     * own, and any other fragment gets the big height.
     */
    private int getDialogHeight(Fragment fragment) {
        if(fragment instanceof DownloadDialogFragment)
            return ViewGroup.LayoutParams.WRAP_CONTENT;

        if(fragment instanceof AuthLogoutFragment)
            return getResources().getDimensionPixelSize(R.dimen.fragment_dialog_small_height);

        return (fragment instanceof SuspendIndentFragment || fragment instanceof ConfirmAgeFragment
                || fragment instanceof AccessLockedFragment || fragment instanceof BaseConnectDialog ||
                fragment instanceof NoConnectionDialogFragment) ?
                getResources().getDimensionPixelSize(R.dimen.fragment_suspend_indent_height) :
                fragment instanceof NoDevicesFragment ? getResources().getDimensionPixelSize(R.dimen.fragment_smarttv_nodevices_height) :
                        fragment instanceof DisconnectDialog ?
                                getResources().getDimensionPixelSize(R.dimen.fragment_dialog_disconnect_from_smart_tv_height) :
                                getResources().getDimensionPixelSize(R.dimen.fragment_dialog_big_height);
    }

    /**
     * Every command posted with openCommand reaches handleCommand while this activity's lifecycle
     * keeps the observer active; the boolean handleCommand returns is discarded here.
     */
    private void observeCommands() {
        ViewModelProviders.of(this).get(CommandViewModel.class).getCommandLiveData()
                .observe(this, this::handleCommand);
    }

    /**
     * From API 17 the platform flag is used; below it, the field set in onDestroy.
     */
    private boolean isActivityDestroyed() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return isDestroyed();
        } else {
            return destroyed;
        }
    }

    /**
     * Calls both setters, and each returns early for the other layout, so only one acts; on
     * tablets hiding also resets width, top padding and minimum height to 0.
     */
    protected void hideDialog() {
        setInfoDialogVisibility(false, -1);
        setDialogVisibility(false, 0, 0, 0);
    }

    protected void hideInfoDialogIfShown() {
        if (isInfoDialogVisible()) {
            setInfoDialogVisibility(false, -1);
        }
    }

    /**
     * The suspend fragment was added with a tag, so it has a back-stack entry. It is removed, that
     * entry is popped asynchronously, and then the container is hidden.
     */
    protected void removeSuspendFragment() {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return;
        }
        String suspendFragmentExistTag = getString(R.string.frag_tag_suspend_status);
        Fragment existedFragment = getSupportFragmentManager().findFragmentByTag(suspendFragmentExistTag);
        if (existedFragment instanceof SuspendIndentFragment) {
            hideFragment(existedFragment);
            getSupportFragmentManager().popBackStack();

            hideDialog();
        }
    }

    protected void disableInfoDialogTemporarily() {
        View view = findViewById(R.id.info_dialog_container);
        if (view == null) {
            return;
        }
        view.setEnabled(false);
        // Blocks input on the info container for one second; the view re-enables itself through a
        // runnable posted on it.
        view.postDelayed(() -> view.setEnabled(true), TimeUnit.SECONDS.toMillis(1));
    }

    /**
     * Searches the toolbar's own menu rather than optionsMenu. It returns null when the toolbar is
     * missing, its menu is empty or the id is absent.
     */
    public MenuItem findMenuItem(@IdRes int menuItemId) {
        MenuItem menuItem = null;
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            Menu menu = toolbar.getMenu();
            if (menu != null && menu.size() > 0) {
                menuItem = menu.findItem(menuItemId);
            }
        }
        return menuItem;
    }

    /**
     * Tablets use dialog_container; phones use full_screen_container.
     */
    protected int getContainerId() {
        return (!isPhone()) ? R.id.dialog_container : R.id.full_screen_container;
    }

    /**
     * Unlike getContainerId, phones use dialog_container_body here, which is the container
     * getDialogFragment and showDialogFragment work with.
     */
    protected final int getDialogContainerId() {
        return (!isPhone()) ? R.id.dialog_container : R.id.dialog_container_body;
    }

    /**
     * Returns null when the activity is destroyed or when the dialog container holds no fragment.
     */
    protected Fragment getDialogFragment() {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return null;
        }

        return getSupportFragmentManager().findFragmentById(getDialogContainerId());
    }

    public String getToolbarTitle() {
        // Falls back to an empty string rather than null when the toolbar, the title view or the
        // text is missing.
        String value = "";
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            if (textView != null) {
                CharSequence title = textView.getText();
                if (!TextUtils.isEmpty(title)) {
                    value = title.toString();
                }
            }
        }
        return value;
    }

    public Presenter getPresenter() {
        return presenter;
    }

    public String getSearchParameter() {
        return searchParameter;
    }

    public void cancelToast() {
        if (toast != null) {
            toast.cancel();
        }
    }

    /**
     * Subclass hook; onPause passes it with the screen name to the analytics exit timer.
     */
    @Nullable
    protected String getScreenDetail() {
        return null;
    }

    public boolean isFullScreenShowing() {
        return getSupportFragmentManager().findFragmentById(R.id.full_screen_container) != null;
    }

    protected boolean isFavEnabled() {
        MenuItem menuItem = findMenuItem(R.id.action_fav);
        return menuItem != null && menuItem.isEnabled();
    }

    public boolean isPhone() {
        return phoneLayout;
    }

    protected boolean isInfoDialogVisible() {
        // The info container is phone-only, so this is always false on tablets; isDialogVisible is
        // the tablet counterpart.
        if (!phoneLayout) {
            return false;
        }
        View loadingDialogView = findViewById(R.id.info_dialog_container);
        return loadingDialogView != null && loadingDialogView.getVisibility() == View.VISIBLE;
    }

    protected boolean isDialogVisible() {
        if (phoneLayout) {
            return false;
        }
        View loadingDialogView = findViewById(R.id.dialog_container);
        return loadingDialogView != null && loadingDialogView.getVisibility() == View.VISIBLE;
    }

    // Treats a second click within 500 ms of the last accepted one as a double click.
    public boolean isDoubleClick() {
        // Example: last accepted click at 1000 ms and a click at 1300 gives true, and
        // lastClickTime stays 1000. A click at 1600 gives 600 ms, so false, and lastClickTime
        // becomes 1600.
        boolean doubleClick = System.currentTimeMillis() - lastClickTime < 500;
        if (!doubleClick) {
            lastClickTime = System.currentTimeMillis();
        }
        return doubleClick;
    }

    /**
     * Starts at 0, so the first call is never a double click.
     */
    private long lastClickTime;

    /**
     * BaseActivityPresenter checks this on each resume; an override returning false stops
     * network-loss monitoring for that screen.
     */
    public boolean isNetworkCheckEnabled() {
        return true;
    }

    public int getDefaultMenuId() {
        return 0;
    }

    /**
     * The tag is pushed only when it is non-empty and a stack is given, which matches
     * addFragmentToContainer adding a back-stack entry only for tagged fragments.
     */
    protected void addFragment(Fragment fragment, final String fragmentTag,
                               @Nullable FragmentTagStack dialogTagStack, int containerId) {
        addFragmentToContainer(containerId, fragment, fragmentTag);
        if (!TextUtils.isEmpty(fragmentTag) && dialogTagStack != null) {
            dialogTagStack.pushTag(fragmentTag);
        }
    }

    /**
     * Called by the presenter when the network drops; it shows the no-connection dialog, or
     * updates it, with the calendar button enabled.
     */
    @Override
    public void sendCommand(Command command) {
        showNoConnection(command, true);
    }

    public void showFragment(Fragment fragment, final String fragmentTag) {
        showDialogFragment(fragment, fragmentTag, null);
    }

    /**
     * The fragment is added first and the container is sized and shown afterwards, using the same
     * class-based height, width and padding as the info dialog path.
     */
    public void showDialogFragment(Fragment fragment, final String fragmentTag,
                                   FragmentTagStack dialogTagStack) {
        int containerId = getDialogContainerId();
        addFragment(fragment, fragmentTag, dialogTagStack, containerId);
        updateLayoutForFragment(fragment);
    }

    public void showFullScreenFragment(Fragment fragment, final String fragmentTag) {
        addFragment(fragment, fragmentTag, null, R.id.full_screen_container);
    }

    public void showInfoDialog(Fragment fragment, final String fragmentTag) {
        showInfoDialogWithCallback(fragment, fragmentTag, null);
    }

    /**
     * Registers this activity as the info container's outside-click listener. onClickOutside is
     * empty here, so subclasses decide the reaction, and onDestroy removes the listener on phones.
     */
    protected void setOutsideClickListener() {
        View infoDialog = findViewById(R.id.info_dialog_container);
        if (infoDialog instanceof DialogContainer) {
            ((DialogContainer) infoDialog).setOutsideListener(this);
        }
    }

    /**
     * On phones the fragment goes into full_screen_container and no dialog container is shown; on
     * tablets the dialog container is sized and shown before the fragment is added.
     */
    public void showInfoDialogWithCallback(Fragment fragment, final String fragmentTag,
                                           FragmentTagStack dialogTagStack) {
        int containerId = (!isPhone()) ? R.id.dialog_container : R.id.full_screen_container;
        if (!phoneLayout) {
            setDialogVisibility(true, getDialogHeight(fragment), getDialogWidth(fragment),
                    getDialogPaddingTop(fragment));
        }
        addFragment(fragment, fragmentTag, dialogTagStack, containerId);
    }

    /**
     * Phones show the info container with the class-based minimum height; tablets also apply width
     * and top padding.
     */
    protected void updateLayoutForFragment(Fragment fragment) {
        int dialogHeight = getDialogHeight(fragment);
        if (phoneLayout) {
            setInfoDialogVisibility(true, dialogHeight);
        } else {
            setDialogVisibility(true, dialogHeight, getDialogWidth(fragment),
                    getDialogPaddingTop(fragment));
        }
    }

    public void showTopFullScreenDialog(Fragment fragment, final String fragmentTag,
                                        FragmentTagStack dialogTagStack) {
        // On phones the top full-screen container is used, above the regular one, without showing
        // any dialog container.
        final int containerId = (!isPhone()) ? R.id.dialog_container : R.id.top_full_screen_container;
        if (!phoneLayout) {
            setDialogVisibility(true, getDialogHeight(fragment), getDialogWidth(fragment),
                    getDialogPaddingTop(fragment));
        }
        addFragment(fragment, fragmentTag, dialogTagStack, containerId);
    }

    /**
     * dialogTagStack must be non-null. A BuyFragment on top handles back itself through
     * onCancelClicked, and nothing is popped. Otherwise the top tag is popped. The container is
     * hidden when the new top tag is the buy-select-service tag or no dialog fragment remains, and
     * is resized for the remaining fragment otherwise.
     */
    protected void handleBackStack(FragmentManager fm, FragmentTagStack dialogTagStack) {
        if (dialogTagStack.hasTags()) {
            Fragment currentDialog = fm.findFragmentByTag(Iterables.getLast(dialogTagStack.getTags()));
            if (currentDialog instanceof BuyFragment) {
                BuyFragment currentBuyDialog = (BuyFragment) currentDialog;
                currentBuyDialog.onCancelClicked();
                return;
            }
        }

        dialogTagStack.popTag(fm);
        // getLast with a null default covers a stack that the pop left empty.
        String topDialogTag = Iterables.getLast(dialogTagStack.getTags(), null);
        boolean showButtonBack = getString(R.string.frag_tag_buy_select_service).equals(topDialogTag);
        Fragment topFragment = getDialogFragment();
        if (showButtonBack || topFragment == null) {
            hideDialog();
        } else {
            updateLayoutForFragment(topFragment);
        }
    }

    protected boolean handleCommand(Command command) {
        // A handler registered under the command's canonical class name takes precedence and is
        // the only path that returns true.
        if (AppContainer.getRegistry().contains(CommandHandler.class, command.getClass().getCanonicalName())) {
            AppContainer.getRegistry().get(CommandHandler.class, command.getClass().getCanonicalName()).handle(this, command);
            return true;
        }
        // A CheckNetworkCommand without a handler is resolved here: online dismisses the
        // no-connection dialog, offline shows or updates it.
        if (command instanceof CheckNetworkCommand) {
            if (NetworkUtils.isOnline()) {
                dismissNoConnection();
            } else {
                sendCommand(command);
            }
        }
        postCommandDelayed(command, 10);
        return false;
    }

    public void hideKeyboard(View view) {
        // Focus is cleared before hiding so the view does not keep the input connection.
        view.clearFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public boolean hideFragment(Fragment fragment) {
        return hideFragmentAnimated(fragment, true);
    }

    /**
     * Removes the fragment without touching the back stack. It returns false only when the
     * activity is destroyed, and the commit is still allowed after state has been saved.
     */
    public boolean hideFragmentAnimated(Fragment fragment, boolean animate) {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return false;
        }
        final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (animate) {
            // The arguments are enter, exit, popEnter and popExit; 0 means no pop-enter animation.
            transaction.setCustomAnimations(R.anim.fade_in, R.anim.fade_out, 0, R.anim.fade_out);
        }
        transaction.remove(fragment);
        transaction.commitAllowingStateLoss();
        return true;
    }

    /**
     * Replace clears whatever the container holds. Untagged fragments stay off the back stack.
     * Tagged ones get a back-stack entry named by the tag, so a later pop undoes the replace.
     */
    protected void addFragmentToContainer(int containerId, Fragment fragment, final String fragmentTag) {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return;
        }
        if (TextUtils.isEmpty(fragmentTag)) {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment);
            transaction.disallowAddToBackStack();
            transaction.commitAllowingStateLoss();
        } else {
            final FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(containerId, fragment,
                    fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same rules as addFragmentToContainer with custom enter and exit animations; the untagged
     * branch just never calls addToBackStack.
     */
    protected void addFragmentWithAnimation(int containerId, Fragment fragment, final String fragmentTag, int enter, int exit) {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setCustomAnimations(enter, exit);
        if (TextUtils.isEmpty(fragmentTag)) {
            transaction.replace(containerId, fragment);
            transaction.commitAllowingStateLoss();
        } else {
            transaction.replace(containerId, fragment,
                    fragmentTag);
            transaction.addToBackStack(fragmentTag);
            transaction.commitAllowingStateLoss();
        }
    }

    /** True while the suspend dialog (SuspendIndentFragment under its tag) is shown. */
    protected boolean isSuspendShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_suspend_status));
        return fragment instanceof SuspendIndentFragment;
    }

    /** True while the no-connection dialog (NoConnectionDialogFragment under its tag) is shown. */
    protected boolean isNoConnectionShown() {
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(getString(R.string.frag_tag_no_connection));
        return fragment instanceof NoConnectionDialogFragment;
    }

    @Override
    public void dismissNoConnection() {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return;
        }
        String noNetFragmentExistTag = getString(R.string.frag_tag_no_connection);
        Fragment existedFragment = getSupportFragmentManager().findFragmentByTag(noNetFragmentExistTag);
        if (existedFragment instanceof NoConnectionDialogFragment) {
            getSupportFragmentManager().popBackStackImmediate();
            hideDialog();
        }
    }

    @Deprecated
    public void setSearchVisible(boolean searchVisible) {
        this.searchVisible = searchVisible;
        if (optionsMenu != null) {
            MenuItem menuItem = optionsMenu.findItem(R.id.action_search);
            if (menuItem != null && (menuItem.isVisible() != this.searchVisible)) {
                invalidateOptionsMenu();
            }
        }
    }

    @Deprecated
    public void setSmartTvVisible(boolean smartTvVisible) {
        this.smartTvVisible = smartTvVisible;
        if (optionsMenu != null) {
            MenuItem menuItem = optionsMenu.findItem(R.id.action_smart_tv);
            if (menuItem != null && (menuItem.isVisible() != this.smartTvVisible)) {
                invalidateOptionsMenu();
            }
        }
    }

    @Override
    public void openCommand(Command command) {
        ViewModelProviders.of(this).get(CommandViewModel.class).setCommand(command);
    }

    @Deprecated
    protected void postCommandDelayed(Command command, long delay) {
    }

    public void setToolbarTitle(CharSequence title) {
        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            TextView textView = toolbar.findViewById(R.id.toolbar_title);
            if (textView != null) {
                textView.setText(title);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new BaseActivityPresenter(this);
        phoneLayout = getResources().getBoolean(R.bool.isPhone);
        searchParameter = getIntent().getStringExtra("search_parameter");
        observeCommands();
    }

    @Override
    protected void onDestroy() {
        // The fallback flag is set after super.onDestroy. On phones this drops the outside-click
        // listener set by setOutsideClickListener.
        super.onDestroy();
        destroyed = true;
        if (phoneLayout) {
            View container = findViewById(R.id.info_dialog_container);
            if (container instanceof DialogContainer) {
                ((DialogContainer) container).clearOutsideListener();
            }
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        GlideHelper.getGlide(this).clearMemory();
    }

    @Override
    protected void onPause() {
        super.onPause();
        presenter.pause();
        String screenName = getScreenName();
        String screenDetail = getScreenDetail();
        AnalyticsTracker.getInstance().startExitTimer(this, screenName, screenDetail);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        optionsMenu = menu;
        if (optionsMenu != null) {
            MenuItem menuItem = optionsMenu.findItem(R.id.action_search);
            if (menuItem != null) {
                menuItem.setVisible(searchVisible);
            }
        }

        boolean visible = smartTvVisible;
        MenuItem smartTvMenuItem = menu.findItem(R.id.action_smart_tv);
        if (smartTvMenuItem != null) {
            if (visible) {
                SmartTvManager smartTvManager = SmartTvManager.fromContext(this);
                ConnectionState state = smartTvManager.getState();

                int iconId = R.drawable.ico_smart_tv_disabled;
                if (state == ConnectionState.TRANSLATION) {
                    iconId = R.drawable.ico_smart_tv_activated;
                } else if (state == ConnectionState.CONNECTED) {
                    iconId = R.drawable.ico_smart_tv_normal;
                }
                smartTvMenuItem.setIcon(iconId);
            }
            smartTvMenuItem.setVisible(visible);
        }

        return super.onPrepareOptionsMenu(menu);
    }

    /**
     * Hook for subclasses; onStart calls it after syncing a changed time zone.
     */
    public void onLanguageChanged() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.resume();
        AnalyticsTracker.getInstance().cancelExitTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppPreferences.isTimezoneSwitcherEnabled(this)) {
            com.galbero.tv.base.data.model.app.LocalTimeZone deviceTimezone = TimeUtils.getLocalTimeZone();
            if (!deviceTimezone.equals(AppPreferences.getLocalTimeZone(this))) {
                AppPreferences.syncTimeZone(this);
                onLanguageChanged();
            }
        }
    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        GlideHelper.getGlide(this).trimMemory(level);
    }

    /**
     * Needs R.id.toolbar in the content view. The action bar title is turned off, and
     * setToolbarTitle and getToolbarTitle use the toolbar_title view instead.
     */
    public void setupToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setHomeAsUpIndicator(R.drawable.ico_back);
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    public void onClickOutside(View view) {
    }

    /**
     * When the dialog already exists only its command is replaced, so repeated failures show one
     * dialog. Otherwise it is created and added under its tag with a back-stack entry, which
     * dismissNoConnection later pops. Both paths record the command's initial screen, so command
     * must not be null.
     */
    public void showNoConnection(Command command, boolean showAddCalendarButton) {
        if (isActivityDestroyed()) {
            BradburyLogger.logError(logTag, " Activity has been destroyed missing operation ");
            return;
        }
        String noNetFragmentExistTag = getString(R.string.frag_tag_no_connection);
        Fragment existedFragment = getSupportFragmentManager().findFragmentByTag(noNetFragmentExistTag);
        if (existedFragment instanceof NoConnectionDialogFragment) {
            ((NoConnectionDialogFragment) existedFragment).setCommand(command);
        } else {
            KeyboardUtils.hideKeyboard(this);
            Fragment noConnectionFragment = NoConnectionDialogFragment.newInstance(command, showAddCalendarButton);
            showFragment(noConnectionFragment, noNetFragmentExistTag);
        }
        CrashReporter.recordNoConnection(command.getInitialScreen());
    }

    /**
     * The presenter checks this on each resume before looking for a pending banner.
     */
    public boolean shouldShowWinkBanner() {
        return true;
    }

    @Override
    public void showWinkBanner(WinkBanner banner) {
        WinkBannerHolder.getInstance().setEmpty(true);
        Fragment fragment = app.lanvitec.LanviTecFragment.newInstance(banner);
        showInfoDialog(fragment, getString(R.string.frag_tag_wink_banner));
    }

    public void showToast(String toastText, int duration) {
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(this, toastText, duration);
        toast.show();
    }

    /**
     * Phone only, and only when the info container is a DialogContainer; the height is used only
     * when showing.
     */
    protected void setInfoDialogVisibility(boolean showDialog, int dialogHeight) {
        if (!phoneLayout) {
            return;
        }
        View loadingDialog = findViewById(R.id.info_dialog_container);
        if (loadingDialog instanceof DialogContainer) {
            DialogContainer dialogContainer = ((DialogContainer) loadingDialog);
            if (showDialog) {
                dialogContainer.setDialogMinHeight(dialogHeight);
                dialogContainer.show();
            } else {
                dialogContainer.hide();
            }
        }
    }

    /**
     * Tablet only. The blackout view toggles together with the container, and width, padding and
     * minimum height are written even when hiding.
     */
    protected void setDialogVisibility(boolean showDialog, int dialogHeight, int dialogWidth,
                                       int paddingTop) {
        if (phoneLayout) {
            return;
        }
        View dialogContainer = findViewById(R.id.dialog_container);
        View toBlackoutContainer = findViewById(R.id.blackout_container);
        if (toBlackoutContainer != null) {
            toBlackoutContainer.setVisibility(showDialog ? View.VISIBLE : View.GONE);
        }
        if (dialogContainer != null) {
            ViewGroup.LayoutParams lp = dialogContainer.getLayoutParams();
            lp.width = dialogWidth;
            dialogContainer.setLayoutParams(lp);
            dialogContainer.setPadding(0, paddingTop, 0, 0);
            dialogContainer.setMinimumHeight(dialogHeight);
            dialogContainer.setVisibility(showDialog ? View.VISIBLE : View.GONE);
        }
    }

    protected void setFavorite(final boolean isFav) {
        updateFavIcon(isFav, true);
    }

    /**
     * When disabled the item always shows the disabled icon, whatever isFav is; when enabled it
     * shows filled or outline.
     */
    protected void updateFavIcon(final boolean isFav, boolean enable) {
        MenuItem favItem = findMenuItem(R.id.action_fav);
        if (favItem == null) {
            return;
        }
        favItem.setEnabled(enable);
        if (!enable) {
            favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ico_fav_disabled));
        } else {
            if (isFav) {
                favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ico_fav_filled));
            } else {
                favItem.setIcon(ContextCompat.getDrawable(this, R.drawable.ico_fav_outline));
            }
        }
    }

    // Runs the action on the next resume and then unregisters itself.
    private class RunWhenResumedObserver implements LifecycleObserver {
        /**
         * activity and action must both be set before the observer is registered, since run
         * dereferences both.
         */
        BaseActivity activity;
        private Runnable action;

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        public void run() {
            action.run();
            activity.getLifecycle()
                    .removeObserver(this);
        }
    }
}
