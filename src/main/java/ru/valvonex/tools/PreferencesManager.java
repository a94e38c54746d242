package ru.valvonex.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.UUID;

/**
 * Process-wide wrapper over the default SharedPreferences; initialize must run first (IviSdk.init),
 * until then getInstance returns null.
 */
public class PreferencesManager {
    private static final String PREF_UID = "pref_uid";
    private static volatile PreferencesManager instance;

    private final SharedPreferences prefs;

    private PreferencesManager(Context context) {
        prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static synchronized void initialize(Context context) {
        if (instance == null) {
            instance = new PreferencesManager(context);
        }
    }

    public static PreferencesManager getInstance() {
        return instance;
    }

    /** The device's own uid: made once, then kept in preferences. Null before initialize. */
    public static synchronized String getUid() {
        final PreferencesManager pm = instance;
        if (pm == null) {
            return null;
        }
        String uid = pm.getString(PREF_UID, null);
        if (uid == null) {
            uid = UUID.randomUUID().toString();
            pm.putString(PREF_UID, uid);
        }
        return uid;
    }

    public String get(String key, String defValue) {
        return getString(key, defValue);
    }

    public void put(String key, String value) {
        putString(key, value);
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
