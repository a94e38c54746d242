package com.galbero.tv.base.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import app.core.StringResources;

/**
 * Opens the screens that lie outside the current one: web pages, the store page, system settings,
 * the share sheet, and the app's own start screen.
 */
public final class NavigationUtils {

    private static final String LOG_TAG = "NavigationUtils";
    private static final String SMART_TV_PLAYER = "com.talnemex.tele2.activities.SmartTvPlayerActivity";

    private NavigationUtils() {
    }

    private static void start(Context context, Intent intent) {
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "no activity for " + e.getMessage());
        }
    }

    /** Opens the url in the browser; an empty url opens nothing. */
    public static void openUrl(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /** Opens the url through a chooser titled with the label. */
    public static void openUrl(Context context, String url, String label) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        start(context, Intent.createChooser(new Intent(Intent.ACTION_VIEW, Uri.parse(url)), label));
    }

    public static void openWebPage(Context context, String url) {
        openUrl(context, url);
    }

    /** The operator's support and payment site. */
    public static void openSupport(Context context) {
        openUrl(context, context.getString(StringResources.payment_url));
    }

    /** This app's page in the store (the browser when no store app is installed). */
    public static void openStore(Context context) {
        try {
            AppStoreUtils.openPlayStoreApp(context, context.getPackageName());
        } catch (ActivityNotFoundException e) {
            Log.e(LOG_TAG, "no activity for " + e.getMessage());
        }
    }

    public static void openPlayMarket(Context context) {
        if (context != null) {
            openStore(context);
        }
    }

    public static void openWifiSettings(Context context) {
        start(context, new Intent(Settings.ACTION_WIFI_SETTINGS));
    }

    /** The app's start screen (the launcher activity) on top of a cleared task. */
    public static void openMain(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        start(context, intent);
    }

    /** After sign-out: the start screen, which asks for sign-in again. */
    public static void openLogin(Context context) {
        openMain(context);
    }

    /** Back to the broadcast running on the smart TV: its player screen, brought to the front. */
    public static void openTranslation(Context context) {
        Intent intent = new Intent().setClassName(context, SMART_TV_PLAYER);
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        start(context, intent);
    }

    public static void openSmartTvScreen(Context context) {
        openTranslation(context);
    }

    public static void navigateBack(Context context) {
        openTranslation(context);
    }

    public static void share(Context context, String text) {
        shareText(context, null, text);
    }

    public static void shareText(Context context, String caption, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        if (caption != null) {
            intent.putExtra(Intent.EXTRA_SUBJECT, caption);
        }
        start(context, Intent.createChooser(intent, caption));
    }

    public static void showMessageDialog(Activity activity, String message, String details) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(message)
                .setMessage(details)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
