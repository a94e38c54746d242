/*
 * Holds the list of menu items and classifies single items by id. The static checks compare the id
 * with the "main" and "favorite" constants, or ask the service locator whether a menu component is
 * registered under that id.
 */
package com.talnemex.tele2.models.app;

import android.text.TextUtils;

import com.galbero.tv.base.core.ServiceLocator;
import com.galbero.tv.base.iface.MenuComponent;

import java.util.ArrayList;
import java.util.List;

public class AppMenu{

    public static final String MENU_ID_MAIN = "main";
    public static final String MENU_ID_MY = "favorite";

    /**
     * Reduces to isMyMenuItem, so only the "favorite" item counts as static; a null item or an
     * empty id gives false.
     */
    public static boolean isStaticMenuItem(AppMenuItem menuItem) {
        if(menuItem == null) return false;
        return !TextUtils.isEmpty(menuItem.getId()) && isMyMenuItem(menuItem);
    }

    public static boolean isMyMenuItem(AppMenuItem menuItem) {
        if(menuItem == null)
            return false;
        String id = menuItem.getId();
        return !TextUtils.isEmpty(id) && id.equals(MENU_ID_MY);
    }

    public static boolean isComponentSupportedMenuItem(AppMenuItem menuItem) {
        if(menuItem == null)
            return false;
        String id = menuItem.getId();
        // True only when a MenuComponent is registered under this id; a null id is passed straight
        // to the locator.
        return ServiceLocator.getInstance().hasComponent(MenuComponent.class, id);
    }

    public static boolean isApplicationSupportedMenuItem(AppMenuItem menuItem) {
        return menuItem != null && MENU_ID_MAIN.equals(menuItem.getId());
    }

    private List<AppMenuItem> mAppMenuItems = new ArrayList<>();

    public List<AppMenuItem> getMenuItems() {
        return mAppMenuItems;
    }

    public void setMenuItems(List<AppMenuItem> appMenuItems) {
        mAppMenuItems = appMenuItems;
    }

    /**
     * Expects a non-null list, since setMenuItems stores whatever reference it is given.
     */
    public boolean isHasMenuItems() {
        return !mAppMenuItems.isEmpty();
    }

}
