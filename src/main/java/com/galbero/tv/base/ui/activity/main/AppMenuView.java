/*
 * Screen callbacks that AppMenuPresenter drives: the menu list, selection and opening, the
 * favorites entry, load errors and the user's MSISDN. openComponentMenu's result matters, because
 * false makes openMenuItem fail and keep the old selection. It also extends the profile fragment's
 * item-selected listener.
 */
package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.Command;

import profile.settings.ProfileFragment;

import java.util.List;
import java.util.Map;

public interface AppMenuView extends ProfileFragment.OnItemSelectedListener {
    void showEmptyState();

    void showMenuLoadError(Throwable throwable);

    void showMenuAction(String id, Map<String, String> params);

    void showMenuItems(List<AppMenuItem> menuItems);

    void showEmptyMenu();

    void setFavoritesVisible(boolean visible);

    void openMenuItemWithCommand(AppMenuItem item, Command command, boolean force);

    void removeFavoritesItem(AppMenuItem item);

    void showUserMsisdn(String msisdn);

    void onMenuItemSelected(AppMenuItem item);

    void onMenuItemOpened(AppMenuItem item);

    void showDefaultMenu();

    void showMyMenu(AppMenuItem item);

    boolean openComponentMenu(AppMenuItem item, UserInfo userInfo, Map<String, String> params);

    void openMenuById(String id, Command command, boolean force);
}
