/*
 * Menu-side presenter contract, implemented by AppMenuPresenter. That implementation uses the
 * second flag of openMenuItem to send a tap analytics event and passes the fourth on as its first
 * flag.
 */
package com.galbero.tv.base.ui.activity.main;

import com.galbero.tv.base.data.model.app.AppMenuItem;
import com.galbero.tv.base.data.model.command.Command;

import app.presenter.Presenter;

import java.util.Map;

public interface MainMenuView extends Presenter {

    boolean openMenuById(String id, Map<String, String> params);

    public AppMenuItem getCurrentMenuItem();

    void showMenu();

    boolean openMenuItem(AppMenuItem item, boolean currentTabOnly, Command command, boolean force, Map<String, String> params);

    boolean isMenuOpened(String id);

    void closeMenu();

    void setPendingCommand(Command command);

    void restoreMenuItem();
}
