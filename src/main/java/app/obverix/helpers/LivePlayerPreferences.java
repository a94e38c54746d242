/*
 * Records whether the live player has been opened before, using one boolean in the default shared
 * preferences. The key for that boolean comes from a string resource.
 */
package app.obverix.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.common.base.Preconditions;

import app.adult.res.StringResources;

public class LivePlayerPreferences {

    public static boolean isLivePlayerFirstOpen(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String keyFirstOpen =
            context.getString(StringResources.preference_obverix_live_player_first_open);
        SharedPreferences prefereces = PreferenceManager.getDefaultSharedPreferences(context);
        // Defaults to true, so a missing key counts as a first open until markLivePlayerOpened
        // stores false.
        return prefereces.getBoolean(keyFirstOpen, true);
    }

    public static void markLivePlayerOpened(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor editor =
            PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(
                context.getString(StringResources.preference_obverix_live_player_first_open),
                false);
        // apply() writes to disk in the background but updates the in-memory preferences at once,
        // so a read right after this call sees false.
        editor.apply();
    }
}
