/*
 * Builds and shows styled Material snackbars for fixed app messages. Each shortcut loads a string
 * resource or takes text, passes it with a duration to makeSnackbar or buildSnackbar, and shows
 * the result. buildSnackbar sets the colors, centered multi-line text and extra bottom padding
 * taken from the activity. It also stores the snackbar in a static field so dismiss can hide the
 * latest one. The two download messages return their snackbar to the caller; the rest only show
 * it.
 */
package com.galbero.tv.base.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.android.material.snackbar.Snackbar;

import app.core.ColorRes;
import app.core.StringResources;

import java.util.Locale;

/**
 * Используется для создания снекбаров в приложении.
 */
public class SnackbarUtils {

    /** The snackbar built last, which dismiss() hides. */
    private static Snackbar current;

    /**
     * Uses the default background color and no click listener.
     */
    private static Snackbar makeSnackbar(BaseActivity activity, View target,
                                         CharSequence text, int duration) {
        return buildSnackbar(activity, target, text, ColorRes.snackbar_background, duration, null);
    }

    /**
     * Создание снека с возможностью назначения длительности и ClickListener
     * @param activity activity the snackbar belongs to
     * @param target view to show the snackbar in
     * @param text text source
     * @param colorResId background color
     * @param duration snackbar duration
     * @param onClickListener click listener
     * @return Snackbar
     */
    private static Snackbar buildSnackbar(BaseActivity activity, View target,
                                          CharSequence text, int colorResId,
                                          int duration, View.OnClickListener onClickListener) {

        // Colors are resolved against the target view's context, not the activity.
        final Context context = target.getContext();

        Snackbar snackbar = Snackbar.make(target, text, duration);
        // The snackbar is stored before it is styled or shown, so dismiss acts on the latest one
        // built even if it was never shown.
        current = snackbar;

        View parentView = snackbar.getView();

        parentView.setFitsSystemWindows(true);
        parentView.setBackgroundColor(ContextCompat.getColor(context, colorResId));
        // The listener covers the whole snackbar view; a null listener leaves it without one.
        parentView.setOnClickListener(onClickListener);

        // Finds the message view by the Material library's own id; the cast relies on that view
        // being a TextView.
        TextView textView = (TextView) parentView.findViewById(com.google.android.material.R.id.snackbar_text);

        textView.setTextColor(ContextCompat.getColor(context, ColorRes.common_text));

        // Центрирование
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            // setTextAlignment exists only from API 17, hence the version check; the gravity set
            // below centers the text on every version.
            textView.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        }

        textView.setSingleLine(false);
        textView.setGravity(Gravity.CENTER_HORIZONTAL);

        // The value from getDefaultMenuId is added to the existing bottom padding, so a value of 0
        // leaves the padding unchanged.
        int menuId = activity.getDefaultMenuId();

        int expectedBottom = parentView.getPaddingBottom() + menuId;

        parentView.setPadding(parentView.getPaddingLeft(),
                parentView.getPaddingTop(),
                parentView.getPaddingRight(),
                expectedBottom);
        return snackbar;
    }

    @SuppressLint("Range")
    public static void showDeviceNameDeleted(BaseActivity activity, View target, String deviceName) {
        // The string resource is formatted with deviceName as its argument.
        makeSnackbar(activity, target, target.getContext().getString(StringResources.device_name_deleted, deviceName), -1).show();
    }

    @SuppressLint("Range")
    public static void showDeviceNameUpdated(BaseActivity activity, View target) {
        makeSnackbar(activity, target, target.getContext().getString(StringResources.device_name_updated), -1).show();
    }

    @SuppressLint("Range")
    public static void showDeviceDeleteCompleted(BaseActivity activity, View target) {
        makeSnackbar(activity, target, target.getContext().getString(StringResources.device_delete_completed), -1).show();
    }

    public static Snackbar showDownloadNoPlace(BaseActivity activity, View target) {
        // Red background with long duration; the snackbar is returned so the caller can dismiss it
        // early.
        Snackbar snackbar = buildSnackbar(activity, target, activity.getString(StringResources.videodetail_download_no_place),
                ColorRes.snackbar_red, Snackbar.LENGTH_LONG, null);
        snackbar.show();
        return snackbar;
    }

    public static Snackbar showDownloadStarted(BaseActivity activity, View target,
                                               View.OnClickListener clickListener) {
        // Green background; clickListener fires when the snackbar body is tapped.
        Snackbar snackbar = buildSnackbar(activity, target, activity.getString(StringResources.videodetail_download_started),
                ColorRes.snackbar_green, Snackbar.LENGTH_LONG, clickListener);
        snackbar.show();
        return snackbar;
    }

    @SuppressLint("Range")
    public static void showShortMessage(BaseActivity activity, View target, CharSequence text) {
        makeSnackbar(activity, target, text, -1).show();
    }

    @SuppressLint("Range")
    public static void showAuthExpiredSmsCode(BaseActivity activity, View target) {
        makeSnackbar(activity, target, activity.getString(StringResources.auth_expired_sms_code_message), -1).show();
    }

    @SuppressLint("Range")
    public static void showGeneralError(BaseActivity activity, View target) {

        // Reports a non-fatal error entry before showing the message.
        CrashReporter.getInstance(target.getContext()).reportError("SnackbarUtils", "something went wrong shown");

        makeSnackbar(activity, target, activity.getString(StringResources.general_error_curtain), -1).show();
    }

    @SuppressLint("Range")
    public static void showIncorrectSmsCode(BaseActivity activity, View target) {
        makeSnackbar(activity, target, activity.getString(StringResources.auth_incorrect_sms_code_message), -1).show();
    }

    @SuppressLint("Range")
    public static void showNoDevicesError(BaseActivity activity, View target) {
        makeSnackbar(activity, target, target.getContext().getString(StringResources.no_devices_error), -1).show();
    }

    @SuppressLint("Range")
    public static void showReEntryMessage(BaseActivity activity, View view) {
        makeSnackbar(activity, view, activity.getString(StringResources.auth_re_entry_message), -1).show();
    }

    @SuppressLint("Range")
    public static void showLongMessage(BaseActivity activity, View view, CharSequence text) {
        // Uses the long duration, unlike showShortMessage.
        makeSnackbar(activity, view, text, Snackbar.LENGTH_LONG).show();
    }

    @SuppressLint("Range")
    public static void showServiceSuspendInfo(BaseActivity activity, View target, String serviceName) {
        // Inserts serviceName into the resource's format string, using the default locale.
        makeSnackbar(activity, target, String.format(Locale.getDefault(),
                target.getContext().getString(StringResources.service_suspend_info_format),
                serviceName), -1).show();
    }

    @SuppressLint("Range")
    public static void showShortText(BaseActivity activity, View target, String message) {
        makeSnackbar(activity, target, message, -1).show();
    }

    public static void showDialogGeneralError(BaseActivity activity, View view) {
        makeSnackbar(activity, view, view.getContext().getString(StringResources.dialog_general_description_error), Snackbar.LENGTH_LONG).show();
    }

    @SuppressLint("Range")
    public static void showTooManySmsCodes(BaseActivity activity, View target) {
        makeSnackbar(activity, target, target.getContext().getString(StringResources.auth_too_many_sms_code_message), -1).show();
    }

    /**
     * Both arguments are ignored. Only the last snackbar built by buildSnackbar is dismissed,
     * whichever screen it belongs to, and the call does nothing before any snackbar exists.
     */
    public static void dismiss(BaseActivity activity, View target) {
        if (current != null) {
            current.dismiss();
        }
    }

    @SuppressLint("Range")
    public static void showNoConnection(BaseActivity activity, View target) {
        makeSnackbar(activity, target, activity.getString(StringResources.dialog_no_connection_title), -1).show();
    }
}
