/*
 * Holds the app's menu as a list of AppMenuItem and offers static checks that classify a single
 * item by its id. Each check returns false for a null item instead of throwing.
 */
package com.galbero.tv.base.data.model.app;

import android.text.TextUtils;

import app.config.resolve.FeatureResolver;
import app.di.AppContainer;

import java.util.ArrayList;
import java.util.List;

public class AppMenu {
    public static final String MENU_ID_MAIN = "main";
    public static final String MENU_ID_MY = "favorite";

    private List<AppMenuItem> mAppMenuItems = new ArrayList<>();

    public static boolean isApplicationSupportedMenuItem(AppMenuItem item) {
        return item != null
                && MENU_ID_MAIN.equals(item.getId());
    }

    /**
     * Support is decided by the app registry for the FeatureResolver type, keyed by the item id,
     * which is passed on even when it is null.
     */
    public static boolean isComponentSupportedMenuItem(AppMenuItem item) {
        if (item == null) {
            return false;
        }
        String id = item.getId();
        return AppContainer.getRegistry().isSupported(FeatureResolver.class, id);
    }

    public static boolean isMyMenuItem(AppMenuItem item) {
        if (item == null) {
            return false;
        }
        String id = item.getId();
        return !TextUtils.isEmpty(id) && id.equals(MENU_ID_MY);
    }

    public static boolean isStaticMenuItem(AppMenuItem item) {
        if (item == null) {
            return false;
        }
        // Because isMyMenuItem already requires a non-empty id equal to MENU_ID_MY, this gives the
        // same result as isMyMenuItem.
        return !TextUtils.isEmpty(item.getId()) && AppMenu.isMyMenuItem(item);
    }

    public List<AppMenuItem> getMenuItems() {
        return mAppMenuItems;
    }

    public boolean isHasMenuItems() {
        return !mAppMenuItems.isEmpty();
    }

    /**
     * The list is stored by reference; a null list makes isHasMenuItems throw
     * NullPointerException.
     */
    public void setMenuItems(List<AppMenuItem> appMenuItems) {
        mAppMenuItems = appMenuItems;
    }
}
