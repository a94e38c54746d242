/*
 * Stores Start player state in the default shared preferences: a first-open flag, the last content
 * id with its token, and the last play position. Keys come from string resources, and every write
 * uses apply, so it is saved asynchronously.
 */
package app.start.tv;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import app.res.StringResources;

import static com.google.common.base.Preconditions.checkNotNull;

public class StartPreferences {
    
    public static boolean isFirstOpen(Context context) {
        checkNotNull(context, " context ");
        String key = context.getString(StringResources.preference_start_player_first_open);
        // Defaults to true, so it reports a first open until markFirstOpenDone has stored false.
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void markFirstOpenDone(Context context) {
        checkNotNull(context, " context ");
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(context.getString(StringResources.preference_start_player_first_open), false);
        editor.apply();
    }

    /**
     * Only one id and token pair is kept; each call overwrites the previous pair.
     */
    public static void saveContent(Context context, String contentIid, String smilToken) {
        checkNotNull(context, " context ");
        checkNotNull(contentIid, " iid ");
        checkNotNull(smilToken, " token ");

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(context.getString(StringResources.preference_start_saved_iid), contentIid);
        editor.putString(context.getString(StringResources.preference_start_saved_token), smilToken);
        editor.apply();
    }

    public static String getSavedToken(Context context, String iid) {
        checkNotNull(context, " context ");
        checkNotNull(iid, " iid ");

        String key1 = context.getString(StringResources.preference_start_saved_iid);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        String contentIid = preferences.getString(key1, null);
        // The token is returned only when the stored id matches the requested one; after
        // saveContent with id A, a query for id B yields null.
        if (iid.equals(contentIid)) {
            String key2 = context.getString(StringResources.preference_start_saved_token);
            return preferences.getString(key2, null);
        }
        return null;
    }

    public static void clearSavedContent(Context context) {
        checkNotNull(context, " context ");

        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        // Putting null for a key removes it from shared preferences, so later getSavedToken calls
        // return null.
        editor.putString(context.getString(StringResources.preference_start_saved_iid), null);
        editor.putString(context.getString(StringResources.preference_start_saved_token), null);
        editor.apply();
    }

    public static void savePosition(Context context, String iid, boolean isSerial, long playPosition) {
        String keyContentId = context.getString(StringResources.preference_start_position_contentid);
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        // The content id is written even when empty or null, and the method then returns early,
        // leaving the previously stored position and serial flag untouched.
        editor.putString(keyContentId, iid);
        if (TextUtils.isEmpty(iid)) {
            editor.apply();
            return;
        }

        editor.putLong(context.getString(StringResources.preference_start_position_millis), playPosition);
        editor.putBoolean(context.getString(StringResources.preference_start_position_serial), isSerial);
        editor.apply();
    }
}
