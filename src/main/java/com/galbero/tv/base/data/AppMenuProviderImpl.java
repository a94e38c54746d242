/*
 * Returns the app menu from the AppMenuHolder singleton cache. The first time, it loads the menu
 * through BradburyDataProvider, and it caches the menu only when that load succeeds.
 */
package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.AppMenu;
import com.galbero.tv.base.data.model.app.ResponseApp;
import com.galbero.tv.base.data.network.BradburyDataProvider;
import com.galbero.tv.base.data.store.AppMenuHolder;

import java.util.List;

public class AppMenuProviderImpl implements AppMenuProvider {
    private final BradburyDataProvider apiClient;

    public AppMenuProviderImpl(BradburyDataProvider apiClient) {
        this.apiClient = apiClient;
    }

    @Override
    public ResponseApp<AppMenu> getAppMenu() {
        ResponseApp<AppMenu> apiResponse;
        // A null menu means nothing is cached yet. Any non-null menu is returned as is, without a
        // network call.
        AppMenu appMenu = AppMenuHolder.getInstance().getAppMenu();
        if (appMenu == null) {
            // Not cached yet: load the menu items and cache the built menu
            ResponseApp listResponse = apiClient.getAppMenu();
            if (listResponse.isSuccessful()) {
                AppMenu appMenuResult = new AppMenu();
                // The raw result list becomes the menu's items before the menu is stored in the
                // holder.
                appMenuResult.setMenuItems((List) listResponse.getResult());
                AppMenuHolder.getInstance().setAppMenu(appMenuResult);
                apiResponse = new ResponseApp<>(appMenuResult);
            } else {
                // Nothing is stored on failure, so the next call asks the API again.
                apiResponse = new ResponseApp<>(listResponse.getException());
            }
        } else {
            apiResponse = new ResponseApp<>(appMenu);
        }
        return apiResponse;
    }
}
