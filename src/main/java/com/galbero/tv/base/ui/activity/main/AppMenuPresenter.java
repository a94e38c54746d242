/*
 * Presenter for the main app menu: it loads the menu from AppMenuProvider together with the cached
 * user, drops unsupported items, appends a favorites entry for logged-in users and hands the list
 * to AppMenuView. destroy() starts that load, and resume() calls it until one response succeeds;
 * after that, resume() only resubscribes to the user stream. The user stream keeps the favorites
 * entry in step with whether a user is present and pushes the MSISDN to the view. selectedMenuItem
 * and defaultMenuItem decide which view call openMenuItem makes and whether the first load opens
 * the default item with the pending command.
 */
package com.galbero.tv.base.ui.activity.main;

import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppMenuProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.AppMenu;
import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import androidx.core.util.Pair;

import app.core.StringResources;
import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AppMenuPresenter extends BasePresenter implements MainMenuView {
    private final static String LOG_TAG = BradburyLogger.makeLogTag(AppMenuPresenter.class);

    /**
     * Matches entries whose id is "favorite", the id createFavoritesItem gives; null entries never
     * match.
     */
    private static final Predicate<AppMenuItem> isFavorite = item -> item != null && TextUtils.equals("favorite", item.getId());

    private final UserRepository commonRepository;
    private final AppMenuProvider menuRepository;
    private final AppMenuView view;

    /**
     * Shared by addFavorites and removeFavorites; the load path in MenuLoadSubscriber builds its
     * own separate instance instead.
     */
    private final AppMenuItem favoritesItem;

    /**
     * Item currently shown, possibly preset by the constructor; while it is null, the next
     * successful load counts as the first and opens the default item.
     */
    private AppMenuItem selectedMenuItem;
    /**
     * First item of the last successful non-empty response; while it is null, notifyMenuSelected
     * and restoreMenuItem do nothing and isMenuOpened returns false.
     */
    private AppMenuItem defaultMenuItem;

    /**
     * Null until a successful load; the favorites helpers and findMenuItemById treat null as no
     * menu yet.
     */
    private List<AppMenuItem> menuItems;

    /**
     * Command for the first open of the default item; cleared after every successful response and
     * kept after a failed one.
     */
    private Command pendingCommand;

    private UserInfo userInfo;

    /**
     * Set only on a successful response; until then resume() reloads the menu instead of just
     * resubscribing to the user.
     */
    private boolean menuLoaded = false;

    AppMenuPresenter(UserRepository commonRepository, AppMenuProvider menuRepository, AppMenuView view, AppMenuItem selectedMenuItem) {
        this.commonRepository = Preconditions.checkNotNull(commonRepository, "commonRepository");
        this.menuRepository = Preconditions.checkNotNull(menuRepository, "menuRepository");
        this.view = Preconditions.checkNotNull(view, "view");
        this.selectedMenuItem = selectedMenuItem;
        favoritesItem = createFavoritesItem();
    }

    /**
     * Removes every favorites entry, passes favoritesItem to view.removeFavoritesItem, and then
     * reopens the default item with no command.
     */
    private void removeFavorites() {
        if (menuItems != null) {
            Iterables.removeIf(menuItems, isFavorite);
            view.removeFavoritesItem(favoritesItem);
        }
        notifyMenuSelected(null, false);
    }

    /**
     * Appends to the end of the list and reports it through onMenuItemOpened; does nothing if no
     * menu has loaded.
     */
    private void addFavorites() {
        if (menuItems != null) {
            menuItems.add(favoritesItem);
            view.onMenuItemOpened(favoritesItem);
        }
    }

    /**
     * Uses the same "favorite" id that isFavorite matches, with a localized title from app
     * resources.
     */
    private AppMenuItem createFavoritesItem() {
        AppMenuItem result = new AppMenuItem();
        result.setId("favorite");
        result.setTitle(AppContainer.getContext().getString(StringResources.favorites_menu_title));
        return result;
    }

    /**
     * Checks each top-level item before its own sections, one level deep, and returns the first
     * match. Example: items [A{B, C}, D] with id "C" checks A, B, C and returns C.
     */
    private AppMenuItem findMenuItemById(String id) {
        if (menuItems == null) {
            return null;
        }
        Predicate<AppMenuItem> predicate = item -> item != null && id.equals(item.getId());
        for (AppMenuItem item : menuItems) {
            if (predicate.apply(item)) {
                return item;
            }
            if (item.hasSections()) {
                for (AppMenuItem subItem : item.getSections()) {
                    if (predicate.apply(subItem)) {
                        return subItem;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Reopens the default item rather than the current selection; command may be null, and first
     * is passed through to the view.
     */
    private void notifyMenuSelected(Command command, boolean first) {
        if (defaultMenuItem == null) {
            return;
        }
        view.openMenuItemWithCommand(defaultMenuItem, command, first);
    }

    private AppMenuItem findFavorites() {
        if (menuItems == null) {
            return null;
        }
        // The null default makes this return null instead of throwing when no entry matches.
        return Iterables.find(menuItems, isFavorite, null);
    }

    /**
     * A missing user becomes null in the pair's second slot, which MenuLoadSubscriber reads as second.
     */
    private Observable<Pair<ResponseApp<AppMenu>, UserInfo>> loadMenuAndUser() {
        // zip pairs the first value of each source; each source emits one value here, so one pair
        // is produced per load.
        return Observable.zip(loadMenu(), loadUserInfo(),
                (menuResponse, userOptional) -> new Pair<>(menuResponse, userOptional.orNull()));
    }

    /**
     * getAppMenu runs when the stream is subscribed, not when this method builds it.
     */
    private Observable<ResponseApp<AppMenu>> loadMenu() {
        return Observable.just(menuRepository).map(AppMenuProvider::getAppMenu);
    }

    /**
     * Wrapped in Optional because RxJava 2 streams cannot emit null; the zip function unwraps it
     * again.
     */
    private Observable<Optional<UserInfo>> loadUserInfo() {
        return Observable.just(commonRepository)
                .map(repository -> Optional.fromNullable(repository.getCachedUserInfo()));
    }

    private boolean hasFavorites() {
        return findFavorites() != null;
    }

    /**
     * Returns false when no item or section has this id; otherwise opens it with no analytics, no
     * command and first set to false.
     */
    @Override
    public boolean openMenuById(String id, Map<String, String> params) {
        AppMenuItem item = findMenuItemById(id);
        if (item == null) {
            return false;
        }
        return openMenuItem(item, false, null, false, params);
    }

    @Override
    public AppMenuItem getCurrentMenuItem() {
        return selectedMenuItem;
    }

    /**
     * Logged-in users get the empty state, others the default menu; nothing is loaded here.
     */
    @Override
    public void showMenu() {
        if (AppPreferences.isLoggedIn()) {
            view.showEmptyState();
        } else {
            view.showDefaultMenu();
        }
    }

    @Override
    public void resume() {
        super.resume();
        // After a successful load, only the user stream is resubscribed; before one, destroy()
        // retries the whole menu load.
        if (menuLoaded) {
            executeObservable(commonRepository.observeOptionalUser(), new UserInfoSubscriber());
        } else {
            destroy();
        }
    }

    @Override
    public boolean openMenuItem(AppMenuItem item, boolean sendAnalytics, Command command, boolean first, Map<String, String> params) {
        // Reselecting the current item, by equals, skips every open call and only renotifies the
        // view with a warning. item must be non-null.
        if (!item.equals(selectedMenuItem)) {
            if (sendAnalytics) {
                AnalyticsTracker.sendShowcaseTap(item.getTitle());
            }
            String id = item.getId();
            // Branches are tried in order: own menu, the default item's id, component items, then
            // any non-static item. A static item matches none, so the selection stays but
            // onMenuItemSelected still runs.
            if (AppMenu.isMyMenuItem(item)) {
                view.showMyMenu(item);
                selectedMenuItem = item;
            } else if (isMenuOpened(id)) {
                view.openMenuById(id, command, first);
                selectedMenuItem = item;
            } else if (AppMenu.isComponentSupportedMenuItem(item)) {
                // A false from the view aborts: selection is unchanged, onMenuItemSelected is
                // skipped and the method returns its only false result.
                boolean handled = view.openComponentMenu(item, userInfo, params);
                if (!handled) {
                    return false;
                }
                selectedMenuItem = item;
            } else if (!AppMenu.isStaticMenuItem(item)) {
                view.openMenuById(id, command, first);
                selectedMenuItem = item;
            }
            view.onMenuItemSelected(item);
        } else {
            view.onMenuItemSelected(item);
            BradburyLogger.logWarning(LOG_TAG, " Menu already opened");
        }
        return true;
    }

    /**
     * Starts a fresh menu-and-user load; each call subscribes again through executeObservable.
     */
    @Override
    public void destroy() {
        executeObservable(loadMenuAndUser(), new MenuLoadSubscriber());
    }

    @Override
    public void closeMenu() {
        notifyMenuSelected(null, false);
    }

    /**
     * True only for the default item's id, which openMenuItem routes to openMenuById.
     */
    @Override
    public boolean isMenuOpened(String id) {
        return defaultMenuItem != null && TextUtils.equals(defaultMenuItem.getId(), id);
    }

    @Override
    public void setPendingCommand(Command command) {
        this.pendingCommand = command;
    }

    /**
     * Selects the default item in the view without opening it; does nothing before a non-empty
     * menu has loaded.
     */
    @Override
    public void restoreMenuItem() {
        if (defaultMenuItem == null) return;
        selectedMenuItem = defaultMenuItem;
        view.onMenuItemSelected(defaultMenuItem);
    }

    /**
     * Applies one load result: stores the user, builds the filtered list, chooses first open or
     * reselection, then subscribes to user changes.
     */
    private final class MenuLoadSubscriber extends LoggingObserver<Pair<ResponseApp<AppMenu>, UserInfo>> {

        @Override
        public void onNext(Pair<ResponseApp<AppMenu>, UserInfo> value) {
            userInfo = value.second;
            ResponseApp<AppMenu> response = value.first;
            if (response.isSuccessful()) {
                menuLoaded = true;
                AppMenu appMenu = response.getResult();
                if (appMenu.isHasMenuItems()) {
                    // Taken from the unfiltered server list, before unsupported items are dropped
                    // below.
                    defaultMenuItem = appMenu.getMenuItems().get(0);
                    // One slot extra for a favorites entry.
                    List<AppMenuItem> allItems = new ArrayList<>(appMenu.getMenuItems().size() + 1);
                    for (AppMenuItem item : appMenu.getMenuItems()) {
                        // Kept when the app or a component supports it, or when it has sections;
                        // any other item is only logged.
                        if (AppMenu.isApplicationSupportedMenuItem(item) || AppMenu.isComponentSupportedMenuItem(item) || item.hasSections()) {
                            allItems.add(item);
                        } else {
                            LogUtil.logWarning(LOG_TAG, "Unsupported menu item:" + item.getId());
                        }
                    }
                    // Logged-in users get a favorites entry unless the list already contains an
                    // equal item.
                    if (AppPreferences.isLoggedIn()) {
                        AppMenuItem favoritesItem = createFavoritesItem();
                        if (!allItems.contains(favoritesItem)) {
                            allItems.add(favoritesItem);
                        }
                    }
                    menuItems = new ArrayList<>(allItems);
                    view.showMenuItems(menuItems);
                    // With no prior selection, the default item opens with pendingCommand;
                    // otherwise the kept selection is only reselected in the view.
                    boolean first = selectedMenuItem == null;
                    if (first) {
                        notifyMenuSelected(pendingCommand, true);
                    } else {
                        view.onMenuItemSelected(selectedMenuItem);
                    }
                    // Favorites show only on the first load; a reload that keeps a selection hides
                    // them.
                    view.setFavoritesVisible(first);
                } else {
                    menuItems = new ArrayList<>();
                    view.showMenuItems(menuItems);
                    view.showEmptyMenu();
                    view.setFavoritesVisible(false);
                }
                // Cleared on both success branches, so a command is used by at most one first
                // open.
                pendingCommand = null;
                executeObservable(commonRepository.observeOptionalUser(), new UserInfoSubscriber());
            } else {
                // menuLoaded stays false here, so the next resume() loads again.
                view.showMenuLoadError(response.getException());
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            view.showMenuLoadError(e);
        }

    }

    /**
     * Long-lived user stream: updates userInfo, shows the MSISDN and keeps the favorites entry in
     * step with whether a user is present.
     */
    private final class UserInfoSubscriber extends io.reactivex.observers.DisposableObserver<Optional<UserInfo>> {

        @Override
        public void onComplete() {
        }

        @Override
        public void onNext(Optional<UserInfo> value) {
            UserInfo user = value.orNull();
            userInfo = user;
            String msisdn = user == null ? null : user.getMSISDN();
            // An empty MSISDN is sent as null, the same as a missing user.
            view.showUserMsisdn(TextUtils.isEmpty(msisdn) ? null : msisdn);
            // Adds only when absent and removes only when present, so repeated emissions of the
            // same state change nothing. Example: a user arrives with no favorites entry, so
            // addFavorites runs; the user leaves while the entry exists, so removeFavorites runs
            // and reopens the default item.
            if (user != null && !hasFavorites()) {
                addFavorites();
            } else if (user == null && hasFavorites()) {
                removeFavorites();
            }
        }

        @Override
        public void onError(Throwable e) {
            // Errors from the user stream reuse the menu error display.
            view.showMenuLoadError(e);
        }
    }
}
