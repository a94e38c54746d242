package com.galbero.tv.base.util;

import android.view.View;

import com.galbero.tv.base.ui.activity.base.BaseActivity;

import app.core.StringResources;

/**
 * Small screen notices shared by several screens.
 */
public final class UiHelper {

    private UiHelper() {
    }

    /** Tells the user that paused downloads go on again, as a short snackbar over the view. */
    public static void notifyDownloadResumed(BaseActivity activity, View view) {
        SnackbarUtils.showShortMessage(activity, view, activity.getString(StringResources.download_resume));
    }
}
