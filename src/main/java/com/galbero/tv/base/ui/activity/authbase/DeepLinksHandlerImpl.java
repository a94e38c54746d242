/*
 * Dispatches deep link Uris to the DeepLinkHandler instances that the app registry returns, in
 * that order, and passes each one the view. Dispatch stops at the first handler whose canHandle
 * accepts. An intent without a data Uri is rejected before dispatch.
 */
package com.galbero.tv.base.ui.activity.authbase;

import android.content.Intent;
import android.net.Uri;

import com.google.common.base.Preconditions;

import java.util.Map;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import app.deeplink.handler.DeepLinkHandler;

public class DeepLinksHandlerImpl extends BasePresenter implements DeepLinksHandler {
    private final DeepLinksContract.View view;

    public DeepLinksHandlerImpl(DeepLinksContract.View view) {
        // A null view fails here with Guava's NullPointerException carrying the message "view".
        this.view = Preconditions.checkNotNull(view, "view");
    }

    @Override
    public boolean handleIntent(Intent intent) {
        Uri data = intent.getData();
        return data != null && handleUri(data);
    }

    @Override
    public boolean dispatchDeepLink(Uri uri, Map<String, String> eventPayload) {
        // Later handlers are not asked once one accepts; with no handlers registered the method
        // returns false.
        for (DeepLinkHandler link: AppContainer.getRegistry().getAll(DeepLinkHandler.class)) {
            if (link.canHandle(view, uri, eventPayload)) {
                return true;
            }
        }
        return false;
    }

    public boolean handleUri(Uri uri) {
        return dispatchDeepLink(uri, null);
    }
}
