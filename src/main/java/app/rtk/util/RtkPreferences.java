/*
 * Keeps the live player first-open flag in the default shared preferences, under a key read from
 * string resources.
 */
package app.rtk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.base.Preconditions;

import app.resources.strings.StringResources;

public class RtkPreferences {

    /**
     * @return {@code true} until the live player first-open flag has been cleared,
     * {@code false} otherwise.
     */
    public static boolean isFirstOpen(Context context) {
        Preconditions.checkNotNull(context, " context ");
        // A missing key counts as true, so a fresh install reports a first open.
        String key = context.getString(StringResources.preference_rtk_live_player_first_open);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void markFirstOpenDone(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        final SharedPreferences.Editor editor = preferences.edit();
        final String key = context.getString(StringResources.preference_rtk_live_player_first_open);
        editor.putBoolean(key, false);
        // apply writes to disk in the background but updates the in-memory value at once, so an
        // isFirstOpen call right after returns false.
        editor.apply();
    }
}
