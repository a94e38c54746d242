/*
 * Works out which app version number a request should carry. It reads phone or tablet integers
 * from resources, chosen by the isPhone boolean resource, then picks or parses a version from
 * content, block parameters or keys, and maps adult versions between their old and new variants.
 * Searches return -1 when nothing fits, while pickAppVersion and getBlockAppVersionOrDefault fall
 * back to the device's adult version. It also converts between a quality pixel count and the trim
 * level stored in the MemoryCacheSize singleton, and builds HttpParam lists.
 */
package com.galbero.tv.base.util;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.app.IviContent;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.store.MemoryCacheSize;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;

import app.core.BoolRes;
import app.core.IntegerIds;
import app.di.AppConstants;

import java.util.ArrayList;
import java.util.List;

public class AppVersionUtils {
    public static final String[] originalPosterColumns = {"id", "poster_originals", "kind"};
    public static final String[] posterColumns = {"id", "posters", "kind"};
    public static final String[] titleImageColumns = {"id", "title", "images",};
    private static final String LOG_TAG = BradburyLogger.makeLogTag(AppVersionUtils.class);

    /**
     * Works on a copy, so the list passed in is left untouched and null yields a fresh list. The
     * first entry with an equal name is replaced, otherwise a new entry is appended, and a null
     * value is stored as an empty string.
     */
    public static List<HttpParam> setParam(String name, String value, List<HttpParam> list) {
        // An empty name becomes null, and item names are compared as non-null strings, so a null
        // or empty name never matches and is always appended.
        name = Strings.emptyToNull(name);
        value = Strings.nullToEmpty(value);
        list = list != null ? Lists.newArrayList(list) : Lists.<HttpParam>newArrayList();

        int index = -1;
        for (int i = 0; i < list.size(); i++) {
            String itemName = Strings.nullToEmpty(list.get(i).getName());
            if (itemName.equals(name)) {
                index = i;
                break;
            }
        }
        if (index != -1) {
            list.set(index, new HttpParam(name, value));
        } else {
            list.add(new HttpParam(name, value));
        }
        return list;
    }

    /**
     * Returns item unchanged. A null item throws NullPointerException. A version of zero or less
     * throws IllegalArgumentException in debug builds but is only logged to the crash reporter
     * otherwise, so those callers still get the item back.
     */
    public static <T> T requireAppVersion(T item, int iviAppVersion) {
        Preconditions.checkNotNull(item, " Item must be not null, because it need so play content. ");
        if (iviAppVersion <= 0) {
            if (AppConstants.isDebug) {
                String message = " VideoDetailActivity iviAppVersion: " + iviAppVersion
                        + " very strange. You can have problems with play content. Item: " + item;
                throw new IllegalArgumentException(message);
            } else {
                CrashReporter.logMessage("VideoDetailActivity iviAppVersion: " + iviAppVersion + " very strange. You can have problems with play content. Item: " + item);
            }
        }
        return item;
    }

    /**
     * Walks the content's versions in their own order, skipping nulls, and returns the first that
     * equals a device candidate; -1 means no match. Example: versions [5, 12] with candidates [10,
     * 11, 12] give 12, since 5 matches nothing.
     */
    public static int findMatchingAppVersion(Context context, IviContent iviContent) {
        List<Integer> candidates = getAppVersionCandidates(context);
        for (Integer appVersion : iviContent.getAppVersions()) {
            if (appVersion == null) continue;
            for (Integer candidate : candidates) {
                if (appVersion.equals(candidate)) return appVersion;
            }
        }
        return -1;
    }

    /**
     * Fixed order: adult, adult-new, kids, each read from the phone or tablet resource as the
     * isPhone flag decides.
     */
    private static List<Integer> getAppVersionCandidates(Context context) {
        Resources resources = context.getResources();
        boolean isPhone = resources.getBoolean(BoolRes.isPhone);
        if (isPhone) {
            final int appVersionAdult = resources.getInteger(IntegerIds.app_version_phone_adult);
            final int appVersionAdultNew = resources.getInteger(IntegerIds.app_version_phone_adult_new);
            final int appVersionKids = resources.getInteger(IntegerIds.app_version_phone_kids);
            List<Integer> result = new ArrayList<>(2);
            result.add(appVersionAdult);
            result.add(appVersionAdultNew);
            result.add(appVersionKids);
            return result;
        } else {
            final int appVersionAdult = resources.getInteger(IntegerIds.app_version_tablet_adult);
            final int appVersionAdultNew = resources.getInteger(IntegerIds.app_version_tablet_adult_new);
            final int appVersionKids = resources.getInteger(IntegerIds.app_version_tablet_kids);
            List<Integer> result = new ArrayList<>(2);
            result.add(appVersionAdult);
            result.add(appVersionAdultNew);
            result.add(appVersionKids);
            return result;
        }
    }

    public static int getAdultAppVersion(Context context) {
        Resources resources = context.getResources();
        boolean isPhone = resources.getBoolean(BoolRes.isPhone);
        if (isPhone) {
            final int appVersionAdult = resources.getInteger(IntegerIds.app_version_phone_adult);
            return appVersionAdult;
        } else {
            final int appVersionAdult = resources.getInteger(IntegerIds.app_version_tablet_adult);
            return appVersionAdult;
        }
    }

    public static int getKidsAppVersion(Context context) {
        Resources resources = context.getResources();
        boolean isPhone = resources.getBoolean(BoolRes.isPhone);
        if (isPhone) {
            final int appVersionKids = resources.getInteger(IntegerIds.app_version_phone_kids);
            return appVersionKids;
        } else {
            final int appVersionKids = resources.getInteger(IntegerIds.app_version_tablet_kids);
            return appVersionKids;
        }
    }

    /**
     * The order of candidates decides: the first one found in the device's group wins. If none is
     * found, including for an empty list, the device's adult version is returned.
     */
    public static int pickAppVersion(Context context, List<Integer> candidates) {
        List<Integer> userGroup = getAppVersionCandidates(context);
        for (int i = 0, size = candidates.size(); i < size; i++) {
            Integer candidate = candidates.get(i);
            if (userGroup.contains(candidate)) return candidate;
        }
        return getAdultAppVersion(context);
    }

    public static int getBlockAppVersion(BlockAbstract block) {
        if (block != null) {
            return getAppVersionParam(block.getDataParams());
        } else {
            return -1;
        }
    }

    /**
     * Get block app version. If invalid, return default app version.
     * Important: result not -1
     */
    public static int getBlockAppVersionOrDefault(BlockAbstract block, Resources resources) {
        // Only the first app-version parameter with a non-empty, digits-only value is used, so a
        // value of 0 is kept. Only a null block or no usable parameter leaves -1 and triggers the
        // warning and the adult fallback.
        int result = -1;
        if (block != null) {
            List<HttpParam> list = block.getDataParams();
            for (int i = 0; i < list.size(); i++) {
                HttpParam param = list.get(i);
                if (!param.isAppVersion()) continue;

                String value = param.getValue();
                if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                    result = Integer.parseInt(value);
                    break;
                }
            }
        }
        if (result == -1) {
            BradburyLogger.logWarning(LOG_TAG, " ivi app version invalid. You can have problems with play content");
            boolean isPhone = resources.getBoolean(BoolRes.isPhone);
            if (isPhone) {
                result = resources.getInteger(IntegerIds.app_version_phone_adult);
            } else {
                result = resources.getInteger(IntegerIds.app_version_tablet_adult);
            }
        }
        return result;
    }

    /**
     * The key's own version passes through as is, including 0. Only a null key or a key reporting
     * -1 yields -1 and logs a warning.
     */
    public static int getKeyAppVersion(BlockKey key) {
        int result = -1;
        if (key != null) {
            result = key.getIviAppVersion();
        }
        if (result == -1) {
            BradburyLogger.logWarning(LOG_TAG, " ivi app version invalid. You can have problems with play content");
        }
        return result;
    }

    /**
     * Parameters with empty or non-digit values, such as one with a minus sign, are skipped rather
     * than treated as errors. A digits-only value too large for an int makes parseInt throw
     * NumberFormatException.
     */
    public static int getAppVersionParam(List<HttpParam> params) {
        int result = -1;
        for (HttpParam param: params) {
            if (!param.isAppVersion()) continue;
            String value = param.getValue();
            if (!TextUtils.isEmpty(value) && TextUtils.isDigitsOnly(value)) {
                result = Integer.parseInt(value);
                break;
            }
        }
        return result;
    }

    /**
     * Return app BrataFen version for phone or tablet
     */
    public static int getBrataFenAppVersion(Context context) {
        Resources resources = context.getResources();
        int resId = resources.getBoolean(BoolRes.isPhone)
                ? IntegerIds.app_version_phone_bratafen
                : IntegerIds.app_version_tablet_bratafen;

        return resources.getInteger(resId);
    }

    /**
     * Returns the pixel count for the saved quality setting.
     * @return pixels count (horizontal * vertical)
     */
    public static int getQualityPixelCount() {
        // Trim level 0 gives 0, 1 gives 921600 (1280 * 720) and 3 gives 147456 (384 * 384). Any
        // other level, including 2, gives 331776 (576 * 576).
        MemoryCacheSize memoryCacheSize = MemoryCacheSize.getInstance();

        switch (memoryCacheSize.getTrimLevel()) {
            case 0: return 0;
            case 1: return 1280 * 720;
            case 3: return 384 * 384;
        }

        return 576 * 576;
    }

    /**
     * Rewrites a phone or tablet adult version, old or new, to the variant needNew asks for; any
     * other version, such as kids, is returned unchanged. Example: the phone adult version with
     * needNew true becomes the phone adult-new version. The phone pair is checked first, so a
     * value shared by both pairs maps as phone.
     */
    private static int mapAppVersion(Context context, int appVersion, boolean needNew) {
        Resources resources = context.getResources();
        int appVersionPhoneAdult = resources.getInteger(IntegerIds.app_version_phone_adult);
        int appVersionTabletAdult = resources.getInteger(IntegerIds.app_version_tablet_adult);
        int appVersionPhoneAdultNew = resources.getInteger(IntegerIds.app_version_phone_adult_new);
        int appVersionTabletAdultNew = resources.getInteger(IntegerIds.app_version_tablet_adult_new);

        int result;
        if (appVersion == appVersionPhoneAdult || appVersion == appVersionPhoneAdultNew) {
            result = needNew ? appVersionPhoneAdultNew : appVersionPhoneAdult;
        } else if (appVersion == appVersionTabletAdult || appVersion == appVersionTabletAdultNew) {
            result = needNew ? appVersionTabletAdultNew : appVersionTabletAdult;
        } else {
            result = appVersion;
        }
        return result;
    }

    public static int toNewAppVersion(Context context, int appVersion) {
        return mapAppVersion(context, appVersion, true);
    }

    public static int toAdultAppVersion(Context context, int appVersion) {
        return mapAppVersion(context, appVersion, false);
    }

    /**
     * Saves the quality setting that is read back through
     * {@link #getQualityPixelCount()}
     */
    public static void saveQualitySetting(int pixelCount) {
        int trimLevel;

        // Inverse of getQualityPixelCount: 0, 147456 and 921600 become levels 0, 3 and 1. Any
        // other count, such as 331776, is stored as level 2, which reads back as 331776.
        switch (pixelCount) {
            case 0: trimLevel = 0; break;
            case 384 * 384: trimLevel = 3; break;
            case 1280 * 720: trimLevel = 1; break;
            default: trimLevel = 2;
        }
        MemoryCacheSize memoryCacheSize = MemoryCacheSize.getInstance();
        memoryCacheSize.setTrimLevel(trimLevel);
    }
}
