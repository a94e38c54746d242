/*
 * Stores the app's settings and user state in the Context's default SharedPreferences, with keys
 * taken mostly from string resources. Each setter opens an editor, writes one or a few values and
 * calls apply, which commits asynchronously; each getter reads with a default chosen per key. Some
 * methods take a Context while others use AppContainer.getContext(), but both reach the same
 * default preference file. Structured values (the local time zone, device config, popup screens,
 * cookies) are kept as Gson JSON strings, and dates as UTC strings through one shared formatter.
 * saveUserInfo and clearUserData link several keys so that the msisdn, install id, rating flag and
 * ivi session data change together.
 */
package com.galbero.tv.base.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.LocalTimeZone;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import app.R;
import app.di.AppConstants;
import app.di.AppContainer;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import okhttp3.Cookie;

public class AppPreferences {
    /**
     * Tag for the debug and error logs written by saveUserInfo, getIviSessionExpiry and parseDate.
     */
    private static final String logTag = BradburyLogger.makeLogTag(AppPreferences.class);
    /**
     * Created on first use by getGson and then reused by the time zone and JSON preference
     * helpers; the cookie methods build their own Gson on each call instead.
     */
    private static Gson gsonInstance;

    /**
     * The trailing 'Z' is a quoted literal, not a zone pattern letter, so it only means UTC
     * because of the time zone set in the static block below.
     */
    private static final SimpleDateFormat isoDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");

    static {
        // Without this, formatting and parsing would use the device's default zone while the text
        // still ends in the literal Z, which would shift stored expiry times by the device offset.
        isoDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    /**
     * An absent key reads as false, so every flag read through this helper counts as disabled
     * until something writes true.
     */
    private static boolean isPreferenceEnabled(Context context, int resId) {
        return getBooleanPreference(context, resId, false);
    }

    /**
     * True when any string is stored under the msisdn key. setMsisdn(context, null) passes null to
     * putString, which removes the key, so after saveUserInfo with a null user this returns false.
     */
    @Deprecated
    public static boolean hasMsisdn(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String oldMsisdn = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.preference_msisdn), null);
        return oldMsisdn != null;
    }

    /**
     * Records the running APP_VERSION, so isAppVersionChanged reports false until a build with a
     * different constant runs.
     */
    public static void saveAppVersion(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(context.getString(R.string.preference_app_version), AppConstants.APP_VERSION);
        spe.apply();
    }

    /**
     * An absent key reads as "" and is compared ignoring case, so values such as "1.2-RC" and
     * "1.2-rc" count as the same version.
     */
    public static boolean isAppVersionChanged(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String previousAppVersion = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.preference_app_version), "");
        return !previousAppVersion.equalsIgnoreCase(AppConstants.APP_VERSION);
    }

    /**
     * Reads true until markVodPlayerOpened writes false, and nothing in this class writes true
     * again; the other player first-open pairs below follow the same pattern.
     */
    public static boolean isVodPlayerFirstOpen(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_vod_player_first_open);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void markVodPlayerOpened(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(R.string.preference_vod_player_first_open), false);
        spe.apply();
    }

    public static boolean isIviPlayerFirstOpen(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_ivi_player_first_open);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void markIviPlayerOpened(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(R.string.preference_ivi_player_first_open), false);
        spe.apply();
    }

    /**
     * A null sessionId removes the key, so getIviSession then returns its null default;
     * saveUserInfo and clearUserData both clear it this way.
     */
    public static void setIviSession(String sessionId, Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(context.getString(R.string.preference_ivi_session), sessionId);
        spe.apply();
    }

    public static String getIviSession(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_ivi_session);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static void setIviUserId(String userId, Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(context.getString(R.string.preference_ivi_user_id), userId);
        spe.apply();
    }

    public static String getIviUserId(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_ivi_user_id);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * The parameter is named userId, but it is written under the verimatrix key and read back by
     * getIviVerimatrix.
     */
    public static void setIviVerimatrix(String userId, Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(context.getString(R.string.preference_ivi_verimatrix), userId);
        spe.apply();
    }

    /**
     * Unlike the other ivi getters, this defaults to "" rather than null, so saveUserInfo can call
     * equals on the result without a null check.
     */
    public static String getIviVerimatrix(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_ivi_verimatrix);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * A null userInfo acts as sign-out: the msisdn and install id keys are removed, the rating
     * flag becomes false, the smart-TV connected flag goes back to true and the push token is
     * cleared. A non-null userInfo overwrites the same three keys with its own values.
     */
    public static void saveUserInfo(Context context, UserInfo userInfo) {
        String msisdn = userInfo != null ? userInfo.getMSISDN() : null;
        String installId = userInfo != null ? userInfo.getIID() : null;
        // nullToEmpty matches the "" default of getIviVerimatrix, so a user with no verimatrix id
        // and a store with none count as equal and leave the ivi session alone.
        String verimatrixId = Strings.nullToEmpty(userInfo != null ? userInfo.getVerimatrixId() : null);
        boolean requestAppRating = userInfo != null && userInfo.isRequestAppRating();

        setMsisdn(context, msisdn);
        // setInstallId writes through AppContainer.getContext() rather than the context passed in
        // here.
        setInstallId(installId);
        setShowRating(context, requestAppRating);
        if (userInfo == null) {
            setSmarttvShowConnected(context, true);
            clearPushToken();
        }

        //sync up verimatrix and ivi keys
        if (!getIviVerimatrix(context).equals(verimatrixId)) {
            // When the id changes, for example from a stored "" to "abc", the old session and its
            // expiry are removed along with it, because they were obtained for the previous id.
            setIviVerimatrix(verimatrixId, context);
            setIviSession(null, context);
            setIviSessionExpiry(context, null);
            BradburyLogger.logDebug(logTag, " Save verimatrix token");
        }
    }

    /**
     * A null date stores null, which removes the key; otherwise the date is written in the
     * yyyy-MM-dd'T'HH:mm:ss'Z' pattern in UTC.
     */
    public static void setIviSessionExpiry(Context context, Date date) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String sessionExpiry = date == null ? null : isoDateFormat.format(date);
        spe.putString(context.getString(R.string.preference_ivi_session_exp), sessionExpiry);
        spe.apply();
    }

    /**
     * When nothing is stored, parse receives null and throws; the catch logs that, and any
     * malformed string, and returns null, so callers must expect null for both a missing and an
     * unreadable expiry.
     */
    public static Date getIviSessionExpiry(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_ivi_session_exp);
        String sessionExp = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        Date date = null;
        try {
            date = isoDateFormat.parse(sessionExp);
        } catch (Exception ex) {
            BradburyLogger.logError(logTag, ex);
        }
        return date;
    }

    public static boolean isShowRating(Context context) {
        Preconditions.checkNotNull(context, " context ");
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(R.string.preference_show_rating), false);
    }

    /**
     * Returns -1 until resetHintUpdate runs, then AppConstants.HINT_UPDATE_VERSION, so comparing
     * the result with that constant tells whether the current hint version has been recorded.
     */
    public static int getHintUpdate(Context context) {
        Preconditions.checkNotNull(context, " context ");
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getInt(context.getString(R.string.preference_hint_update), -1);
    }

    public static void resetHintUpdate(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putInt(context.getString(R.string.preference_hint_update), AppConstants.HINT_UPDATE_VERSION);
        spe.apply();
    }

    public static void setShowRating(Context context, boolean flag) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(R.string.preference_show_rating), flag);
        spe.apply();
    }

    /**
     * Reads through the app context and returns null when no token has been stored or after
     * clearPushToken.
     */
    public static String getPushToken() {
        return getStringPreference(AppContainer.getContext(),R.string.preference_push_token);
    }

    /**
     * Returns null when no msisdn is stored, while getMsisdnFromAppContext below returns "" for
     * the same case.
     */
    public static String getMsisdn(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_msisdn);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static String getMsisdnFromAppContext() {
        Context context = AppContainer.getContext();
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_msisdn);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    /**
     * A null msisdn removes the key, which makes hasMsisdn and isLoggedIn return false.
     */
    public static void setMsisdn(Context context, String msisdn) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(
                context.getString(R.string.preference_msisdn),
                msisdn
        );
        spe.apply();
    }

    /**
     * Shared writer for the simple boolean flags; the matching reader is getBooleanPreference,
     * which takes the default for each key.
     */
    private static void setBooleanPreference(Context context, int resId, boolean value) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(resId), value);
        spe.apply();
    }

    /**
     * Routes through putStringByResId, so a null token removes the key rather than storing a
     * value.
     */
    public static void setPushToken(String token) {
        putStringByResId(AppContainer.getContext(), R.string.preference_push_token, token);
    }

    public static void clearPushToken() {
        setPushToken(null);
    }

    private static boolean getBooleanPreference(Context context, int resId, boolean defaultValue){
        Preconditions.checkNotNull(context, " context ");
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean(context.getString(resId), defaultValue);
    }

    /**
     * Defaults to false through isPreferenceEnabled, so age counts as unconfirmed until
     * setAgeConfirmed(context, true).
     */
    public static boolean isAgeConfirmed(Context context) {
        return isPreferenceEnabled(context, R.string.preference_age_confirmed);
    }

    public static void setAgeConfirmed(Context context, boolean value) {
        setBooleanPreference(context, R.string.preference_age_confirmed, value);
    }

    /**
     * Takes no Context and always writes through AppContainer.getContext(); a null id removes the
     * key.
     */
    public static void setInstallId(String installId) {
        Context context = AppContainer.getContext();
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(
                context.getString(R.string.preference_install_id),
                installId
        );
        spe.apply();
    }

    public static String getInstallId(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_install_id);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    /**
     * Defaults to true, so syncTimeZone overwrites the stored zone until
     * setTimezoneSwitcher(context, false) is called.
     */
    public static boolean isTimezoneSwitcherEnabled(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_timezone_switcher);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void setTimezoneSwitcher(Context context, boolean value) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(R.string.preference_timezone_switcher), value);
        spe.apply();
    }

    public static void enableTimezoneSwitcher(Context context) {
        setTimezoneSwitcher(context, true);
    }

    /**
     * The stored JSON is turned back into a LocalTimeZone by Gson; an absent key returns null.
     * Unlike getJsonPreferenceOrDefault, this path does not catch JsonSyntaxException.
     */
    public static LocalTimeZone getLocalTimeZone(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String json = PreferenceManager.getDefaultSharedPreferences(context)
                .getString(context.getString(R.string.preference_timezone), null);
        return json != null? getGson().fromJson(json, LocalTimeZone.class) : null;
    }

    /**
     * Lazy creation of the one Gson shared by the time zone and JSON helpers.
     */
    private static Gson getGson() {
        if (gsonInstance == null) {
            gsonInstance = new Gson();
        }
        return gsonInstance;
    }

    /**
     * The value is serialized with the shared Gson and stored as a JSON string under the timezone
     * key that getLocalTimeZone reads.
     */
    public static void setTimeZone(Context context, LocalTimeZone localTimeZone) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(context.getString(R.string.preference_timezone),
                getGson().toJson(localTimeZone));
        spe.apply();
    }

    /**
     * The only getter here that accepts a null context: a null context or an absent stored zone
     * both fall back to TimeZone.getDefault().
     */
    public static TimeZone getTimeZone(Context context) {
        if (context != null) {
            LocalTimeZone localTimeZone = getLocalTimeZone(context);
            if (localTimeZone != null) {
                return localTimeZone.getTimeZone();
            }
        }
        return TimeZone.getDefault();
    }

    /**
     * If time zone switcher enabled updates LocalTimeZone prefs
     * Otherwise if no saved time zone applies default user one
     *
     * @param context context used to access the preferences
     */
    public static void syncTimeZone(Context context) {
        Preconditions.checkNotNull(context, " context ");

        // With the switcher on, which is the default, every call replaces the stored zone with the
        // current one from TimeUtils.
        if (isTimezoneSwitcherEnabled(context)) {
            setTimeZone(context, TimeUtils.getLocalTimeZone());
        } else if (getLocalTimeZone(context) == null) {
            setTimeZone(context, TimeUtils.getLocalTimeZone());
        }
    }

    /**
     * Returns 0 when nothing has been saved, the same value the reset methods below write for
     * their own timestamps.
     */
    public static long getServicesCacheLastSuccess(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_services_cache_last_success);
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static void setServicesCacheLastSuccess(Context context, long millis) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putLong(context.getString(R.string.preference_services_cache_last_success),
                millis);
        spe.apply();
    }

    /**
     * Stores a millisecond value; resetSubsIndentsCacheTime writes 0 through this setter.
     */
    public static void setSubsIndentsCacheLastSuccess(Context context, long millis) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putLong(context.getString(R.string.preference_subs_indents_cache_last_success), millis);
        spe.apply();
    }

    public static void setVodIndentsCacheLastSuccess(Context context, long millis) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putLong(context.getString(R.string.preference_vod_indents_cache_last_success), millis);
        spe.apply();
    }

    public static long getSubsIndentsCacheLastSuccess(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_subs_indents_cache_last_success);
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    public static long getVodIndentsCacheLastSuccess(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_vod_indents_cache_last_success);
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0);
    }

    /**
     * Writing 0 makes getVodIndentsCacheLastSuccess return the same value it gives when nothing
     * has ever been stored.
     */
    public static void resetVodIndentsCacheTime(Context context) {
        setVodIndentsCacheLastSuccess(context, 0);
    }

    public static void resetSubsIndentsCacheTime(Context context) {
        setSubsIndentsCacheLastSuccess(context, 0);
    }

    /**
     * The flag is tied to a phone number: it is true only when the number stored by
     * setSmarttvFeatureDialogShown equals the current msisdn. TextUtils.equals treats two nulls as
     * equal, so with no msisdn and no stored number this returns true.
     */
    public static boolean isSmarttvFeatureDialogShown(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String currMsisdn = getMsisdn(context);
        String key = context.getString(R.string.preference_smarttv_feature_dialog_shown_number);
        String phoneNumber = PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
        return TextUtils.equals(currMsisdn, phoneNumber);
    }

    /**
     * true records the current msisdn and false removes the key. If the current msisdn is null,
     * putString with null also removes the key, and the getter then compares null with null.
     */
    public static void setSmarttvFeatureDialogShown(Context context, boolean value) {
        Preconditions.checkNotNull(context, " context ");
        String currMsisdn = getMsisdn(context);
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String key = context.getString(R.string.preference_smarttv_feature_dialog_shown_number);
        if (value) {
            spe.putString(key, currMsisdn);
        } else {
            spe.remove(key);
        }
        spe.apply();
    }

    /**
     * Defaults to true, and saveUserInfo with a null user writes true again.
     */
    public static boolean isSmarttvShowConnected(Context context) {
        return getBooleanPreference(context, R.string.preference_smarttv_show_connected, true);
    }

    public static void setSmarttvShowConnected(Context context, boolean value) {
        setBooleanPreference(context, R.string.preference_smarttv_show_connected, value);
    }

    /**
     * Stores the given int as is; getLiveScaleMod returns 0 until this has been called.
     */
    public static void setLiveScaleMod(Context context, int diff) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        String key = context.getString(R.string.preference_live_scale_mod);
        spe.putInt(key, diff);
        spe.apply();
    }

    public static int getLiveScaleMod(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_live_scale_mod);
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * The string read helpers form a chain: a resource id becomes its key string, which
     * readStringPreference reads with the given default.
     */
    private static String getStringPreferenceOrDefault(Context context, int resId, String def) {
        return readStringPreference(context, context.getString(resId), def);
    }

    private static String getStringPreference(Context context, int resId){
        return getStringPreferenceOrDefault(context, resId, null);
    }

    private static String readStringPreference(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context)
                .getString(key, defaultValue);
    }

    /**
     * Returns null when the key is absent, empty or holds malformed JSON.
     */
    private static <T> T getJsonPreference(Context context, int resId, Type type){
        return getJsonPreferenceOrDefault(context, resId, type, null);
    }

    /**
     * The type is passed separately so that generic lists can be read; an empty or missing string
     * returns def without calling Gson, and a JsonSyntaxException is logged through LogUtil and
     * also yields def.
     */
    private static <T> T getJsonPreferenceOrDefault(Context context, int resId, Type type, T def) {
        String json = getStringPreference(context, resId);
        T result = def;
        if (!TextUtils.isEmpty(json)) {
            try {
                result = getGson().fromJson(json, type);
            } catch (JsonSyntaxException e) {
                LogUtil.logException(logTag, e);
            }
        }
        return result;
    }

    private static void putStringByResId(Context context, int prefResId, String value){
        putStringPref(context, context.getString(prefResId), value);
    }

    /**
     * Writes under a raw key string, which lets the cookie methods use keys built at runtime
     * instead of resource ids.
     */
    private static void putStringPref(Context context, String key, String value){
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(key, value);
        spe.apply();
    }

    /**
     * A null object is stored as null, which removes the key, so getJsonPreference later returns
     * null for it.
     */
    private static void putJsonPreference(Context context, int resId, Object object){
        putStringByResId(context, resId, object == null? null : getGson().toJson(object));
    }

    /**
     * Reads through the app context, so it needs no Context argument; returns null when nothing
     * has been stored or the JSON is malformed.
     */
    public static DeviceConfig getDeviceConfig() {
        return getJsonPreference(AppContainer.getContext(), R.string.preference_device_config, DeviceConfig.class);
    }

    public static void setDeviceConfig(DeviceConfig deviceConfig) {
        putJsonPreference(AppContainer.getContext(), R.string.preference_device_config, deviceConfig);
    }

    /**
     * Defaults to 0L; the setter below writes through the same app context.
     */
    public static long getContentCacheLastSuccessFromAppContext() {
        Context context = AppContainer.getContext();
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_service_content_cache_last_success);
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, 0L);
    }

    public static void setContentCacheLastSuccess(long millis) {
        Context context = AppContainer.getContext();
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putLong(context.getString(R.string.preference_service_content_cache_last_success), millis);
        spe.apply();
    }

    /**
     * The anonymous TypeToken subclass keeps the PopupScreen element type, which Gson needs to
     * build list items of the right class rather than generic maps.
     */
    public static List<PopupScreen> getPopupScreens(Context context) {
        final Type type = new TypeToken<ArrayList<PopupScreen>>() {
        }.getType();
        return getJsonPreference(context, R.string.preference_cancel_connect_popups, type);
    }

    /**
     * A null list removes the key, so getPopupScreens then returns null rather than an empty list.
     */
    public static void setPopupScreens(Context context, List<PopupScreen> list) {
        putJsonPreference(context, R.string.preference_cancel_connect_popups, list);
    }

    /**
     * A null url removes the key, so getVodStubPicture then returns null.
     */
    public static void setVodStubPicture(Context context, String url) {
        putStringByResId(context, R.string.preference_vod_stub_picture, url);
    }

    public static String getVodStubPicture(Context context) {
        return getStringPreference(context, R.string.preference_vod_stub_picture);
    }

    /**
     * Reads true until clearWelcomeScreen writes false, and nothing in this class sets it back to
     * true.
     */
    public static boolean isWelcomeScreen2Shown(Context context) {
        Preconditions.checkNotNull(context, " context is null");
        String key = context.getString(R.string.preference_welcome_screen_2);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    /**
     * Only clearWelcomeScreen calls this, and always with false.
     */
    private static void setWelcomeScreen(Context context, boolean value) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(R.string.preference_welcome_screen_2),
                value);
        spe.apply();
    }

    public static void clearWelcomeScreen(Context context) {
        setWelcomeScreen(context, false);
    }

    /**
     * Returns 0 until setUserCohort has stored a value.
     */
    public static int getUserCohort(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_user_cohort);
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }

    /**
     * Writes through AppContainer.getContext() rather than taking a Context argument.
     */
    public static void setUserCohort(int cohort) {
        Context context = AppContainer.getContext();
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putInt(context.getString(R.string.preference_user_cohort), cohort);
        spe.apply();
    }

    /**
     * Defaults to true until markLivePlayerOpened writes false.
     */
    public static boolean isLivePlayerFirstOpen(Context mContext) {
        Preconditions.checkNotNull(mContext, " context ");
        String key = mContext.getString(R.string.preference_live_player_first_open);
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(key, true);
    }
    /**
     * Tracked apart from the regular live player, so each player can report its first open on its
     * own.
     */
    public static boolean isAdultLivePlayerFirstOpen(Context mContext) {
        Preconditions.checkNotNull(mContext, " context ");
        String key = mContext.getString(R.string.preference_adult_live_player_first_open);
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(key, true);
    }
    public static void markAdultLivePlayerOpened(Context mContext) {
        Preconditions.checkNotNull(mContext, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        spe.putBoolean(mContext.getString(R.string.preference_adult_live_player_first_open),false);
        spe.apply();
    }
    public static void markLivePlayerOpened(Context mContext) {
        Preconditions.checkNotNull(mContext, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(mContext).edit();
        spe.putBoolean(mContext.getString(R.string.preference_live_player_first_open),false);
        spe.apply();
    }


    /**
     * Same first-open pattern as the other players, using its own key.
     */
    public static boolean isDikoePlayerFirstOpen(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String key = context.getString(R.string.preference_dikoe_player_first_open);
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, true);
    }

    public static void markDikoePlayerOpened(Context context) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putBoolean(context.getString(R.string.preference_dikoe_player_first_open), false);
        spe.apply();
    }

    /**
     * The key is "Cookies " plus the host rather than a resource string, so each host has its own
     * entry; a null list removes it.
     */
    public static void setCookies(String host, List<Cookie> cookies) {
        final String resKey = "Cookies " + host;
        final String json =cookies == null? null : new Gson().toJson(cookies);
        putStringPref(AppContainer.getContext(), resKey, json);
    }

    /**
     * Returns null when no entry exists or it is empty; otherwise the JSON is rebuilt as an
     * ArrayList<Cookie> through a TypeToken.
     */
    public static List<Cookie> getCookies(String host) {
        final String resKey = "Cookies " + host;
        final String json = readStringPreference(AppContainer.getContext(), resKey, null);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        Type type = new TypeToken<ArrayList<Cookie>>() {
        }.getType();
        return new Gson().fromJson(json, type);
    }

    /**
     * On sign-out: forgets the signed-in user's provider session, ids and email.
     */
    public static void clearUserData(Context context) {
        // Each null write removes its key. The msisdn, install id and ivi session expiry are not
        // touched here; saveUserInfo with a null user clears the first two.
        setIviSession(null, context);
        setIviUserId(null, context);
        setIviVerimatrix(null, context);
        setUserEmail(context, null);
    }

    /**
     * A null email removes the key, which is how clearUserData clears it.
     */
    public static void setUserEmail(Context context, String email) {
        Preconditions.checkNotNull(context, " context ");
        String resKey = context.getString(R.string.preference_user_email);
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(resKey, email).apply();
    }

    public static String getUserEmail(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String resKey = context.getString(R.string.preference_user_email);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(resKey, null);
    }

    /**
     * A null renderName removes the key, so getRenderName then returns null.
     */
    public static void setRenderName(Context context, String renderName) {
        Preconditions.checkNotNull(context, " context ");
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(context.getString(R.string.preference_render_name), renderName);
        spe.apply();
    }

    public static String getRenderName(Context context) {
        Preconditions.checkNotNull(context, " context ");
        String resKey = context.getString(R.string.preference_render_name);
        return PreferenceManager.getDefaultSharedPreferences(context).getString(resKey, null);
    }

    /**
     * Defaults to false and is read and written through the app context.
     */
    public static boolean isProfileSdDefault() {
        return getBooleanPreference(AppContainer.getContext(), R.string.pref_profile_sd_default, false);
    }

    public static void setProfileSdDefault(boolean changeToSD) {
        setBooleanPreference(AppContainer.getContext(), R.string.pref_profile_sd_default, changeToSD);
    }

    /**
     * Defaults to true until setNotificationsProfile(false) is called.
     */
    public static boolean isNotificationsProfileEnabled() {
        return getBooleanPreference(AppContainer.getContext(), R.string.pref_notifications_profile, true);
    }

    /**
     * Defaults to true, and no method in this class writes this key.
     */
    public static boolean isDownloadsEnabled() {
        return getBooleanPreference(AppContainer.getContext(), R.string.pref_downloads_enabled, true);
    }

    public static void setNotificationsProfile(boolean enabled) {
        setBooleanPreference(AppContainer.getContext(), R.string.pref_notifications_profile,
                enabled);
    }

    /**
     * The content id is always written, and a null id removes its key. The millis and serial
     * values are written only for a non-empty id, so savePosition(ctx, "", false, 5000) updates
     * the id but leaves the previously saved millis and serial in place.
     */
    public static void savePosition(Context context, String contentId, boolean serial, long mills) {
        String key = context.getString(R.string.preference_position_contentid);
        SharedPreferences.Editor spe = PreferenceManager.getDefaultSharedPreferences(context).edit();
        spe.putString(key, contentId);
        if (TextUtils.isEmpty(contentId)) {
            spe.apply();
        } else {
            spe.putLong(context.getString(R.string.preference_position_millis), mills);
            spe.putBoolean(context.getString(R.string.preference_position_serial), serial);
            spe.apply();
        }
    }

    /**
     * Login here means only that an msisdn is stored, checked through the app context.
     */
    public static boolean isLoggedIn() {
        return hasMsisdn(AppContainer.getContext());
    }

    /**
     * Uses the same UTC pattern as the ivi expiry; a null or malformed string is logged and
     * returns null.
     */
    public static Date parseDate(String date) {
        Date result = null;
        try {
            result = isoDateFormat.parse(date);
        } catch (Exception e) {
            BradburyLogger.logError(logTag, e);
        }
        return result;
    }

    /**
     * Defaults to false and is read through the app context; setSavedVodsUpdated writes the same
     * key.
     */
    public static boolean isSavedVodsUpdated() {
        return getBooleanPreference(AppContainer.getContext(), R.string.preference_saved_vods_updated, false);
    }

    public static void setSavedVodsUpdated(boolean updated) {
        setBooleanPreference(AppContainer.getContext(), R.string.preference_saved_vods_updated,
                updated);
    }
}
