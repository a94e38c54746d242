package com.galbero.tv.base.util;

import android.annotation.TargetApi;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.util.Collections;
import java.util.List;

/**
 * Helpers that open store pages and URLs, checking first whether any activity on the device can
 * take the intent.
 */
public final class AppStoreUtils {

  /**
   * Returns true if some activity on this device can handle the given intent.
   * A chooser intent is checked by the intent it wraps.
   *
   * @param context A valid context
   * @param intent  the intent to match
   * @return true if the intent can be resolved, false otherwise
   */
  public static boolean canResolve(Context context, Intent intent) {
    // A chooser always resolves to the system chooser itself, so the wrapped intent is the one
    // whose handlers matter.
    Intent intentToCheck = unwrapChooser(intent);
    return !queryResolvers(context, intentToCheck).isEmpty();
  }

  private static Intent unwrapChooser(Intent intent) {
    return Intent.ACTION_CHOOSER.equals(intent.getAction())
        ? (Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)
        : intent;
  }

  /**
   * Launch the PlayStore app. If PlayStore app found, launch it with given url.
   * Otherwise, launch PlayStore in browser.
   *
   * @param context     A valid context.
   * @param packageName The packageName
   * @throws ActivityNotFoundException if no activity can open the store page
   * @see #canResolve(Context, Intent)
   */
  public static void openPlayStoreApp(Context context, String packageName)
      throws ActivityNotFoundException {
    // The market: scheme is tried first. When nothing handles it, the same package is opened as a
    // web page instead.
    Intent intentPlayStore = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
    // NEW_TASK lets the caller pass a non-activity context, such as the application context.
    intentPlayStore.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    if (AppStoreUtils.canResolve(context, intentPlayStore)) {
      context.startActivity(intentPlayStore);
    } else {
      // This fallback still throws ActivityNotFoundException when no browser is installed.
      openUrl(context, "http://play.google.com/store/apps/details?id=" + packageName);
    }
  }

  public static void openUrl(Context context, String url)
      throws ActivityNotFoundException {
    // A null or empty url is ignored without starting anything.
    if (TextUtils.isEmpty(url)) return;
    Intent startBrowseIntent = new Intent(Intent.ACTION_VIEW);
    startBrowseIntent.setData(Uri.parse(url));
    startBrowseIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
    context.startActivity(startBrowseIntent);
  }

  @TargetApi(Build.VERSION_CODES.M)
  private static List<ResolveInfo> queryResolvers(Context context, Intent intent) {
    // On API 23 and above, MATCH_ALL turns off the platform's filtering of results. Older levels
    // do not have the flag, so 0 is passed.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      return queryActivities(context, intent, PackageManager.MATCH_ALL);
    }
    return queryActivities(context, intent, 0);
  }

  private static List<ResolveInfo> queryActivities(Context context, Intent intent, int flags) {
    PackageManager pm = context.getPackageManager();
    // A missing package manager is treated as "no handlers", so canResolve returns false instead
    // of throwing.
    List<ResolveInfo> getResolvers = pm != null
        ? pm.queryIntentActivities(intent, flags)
        : Collections.<ResolveInfo>emptyList();
    // Guard against a null result from the package manager.
    return getResolvers != null ? getResolvers : Collections.<ResolveInfo>emptyList();
  }

}
