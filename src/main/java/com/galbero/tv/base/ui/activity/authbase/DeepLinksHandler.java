package com.galbero.tv.base.ui.activity.authbase;

import android.content.Intent;
import android.net.Uri;

import java.util.Map;

import app.presenter.Presenter;

/**
 * This the entry point for DeepLinks handling
 */
public interface DeepLinksHandler extends Presenter {

    /**
     * Handles Intent from {@link AuthBaseActivity}
     */
    boolean handleIntent(Intent intent);

    /**
     * Passes the Uri to the registered deep link handlers until one of them accepts it.
     */
    boolean dispatchDeepLink(Uri uri, Map<String, String> eventPayload);
}
