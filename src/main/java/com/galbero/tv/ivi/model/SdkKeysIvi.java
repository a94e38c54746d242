/*
 * Looks up the two keys and the signature that belong to an app version, reading both the version
 * numbers and the key strings from Android resources. getSdkKeys first checks the version against
 * a fixed list of version resources, and createByVersion then matches it again branch by branch
 * and fetches the three strings for the matching resource group. Instances are immutable and are
 * built only when all three strings are non-empty, and the constructor also rejects version 0.
 * equals and hashCode cover all four fields, so two lookups for the same version compare equal.
 */
package com.galbero.tv.ivi.model;

import android.content.res.Resources;
import android.text.TextUtils;

import app.resources.IntegerValues;
import app.resources.StringResources;

/**
 * contains Ivi sdk keys inside it
 * constructor is private, {@link SdkKeysIvi#createByVersion} returns null
 * instead of creating SdkKeysIvi object with empty or null properties
 */

public class SdkKeysIvi {
    /**
     * Version resources that getSdkKeys accepts; a version matching none of these gives null
     * without any key resource being read. A value listed here that no branch in createByVersion
     * matches ends with all keys null, and so with a null result.
     */
    private static final int[] SUPPORTS_KEY_RESOURCES = new int[]{
            IntegerValues.app_version_phone_kids,
            IntegerValues.app_version_tablet_kids,
            IntegerValues.app_version_phone_adult,
            IntegerValues.app_version_phone_adult_new,
            IntegerValues.app_version_tablet_adult,
            IntegerValues.app_version_tablet_adult_new,
            IntegerValues.app_version_phone_bratafen,
            IntegerValues.app_version_tablet_bratafen};

    public final int mAppVersion;

    public final String mKeyOne;

    public final String mKeyTwo;

    public final String mKeySignature;

    /**
     * Fields are assigned before checkParams runs, but a failed check throws, so no instance with
     * invalid values leaves the constructor.
     */
    private SdkKeysIvi(int appVersion, String keyOne, String keyTwo, String keySignature) {
        mAppVersion = appVersion;
        mKeyOne = keyOne;
        mKeyTwo = keyTwo;
        mKeySignature = keySignature;

        checkParams(appVersion, keyOne, keyTwo, keySignature);
    }

    /**
     * Inverted assertion: throws IllegalStateException when the condition is true.
     */
    private void assertFalse(boolean b) {
        if (b) {
            throw new IllegalStateException("invalid value");
        }
    }

    /**
     * Rejects version 0 and any null or empty key. createByVersion already filters out empty
     * strings, so in practice only a version resource equal to 0 can trigger this.
     */
    private void checkParams(int appVersion, String keyOne, String keyTwo, String keySignature) {
        assertFalse(appVersion == 0);
        assertFalse(TextUtils.isEmpty(keyOne));
        assertFalse(TextUtils.isEmpty(keyTwo));
        assertFalse(TextUtils.isEmpty(keySignature));
    }

    /**
     * Branches are tried from top to bottom and the first equal version wins, so if two resources
     * share a value the earlier branch's keys are used. Each adult branch maps two versions to one
     * key set; for example, phone_adult and phone_adult_new both read the phone adult strings.
     */
    private static SdkKeysIvi createByVersion(int appVersion, Resources res) {
        int appVersionKids = res.getInteger(IntegerValues.app_version_phone_kids);

        String keyOne = null;
        String keyTwo = null;
        String keySignature = null;
        if (appVersion == appVersionKids) {
            keyOne = res.getString(StringResources.key_one_android_phone_kids);
            keyTwo = res.getString(StringResources.key_two_android_phone_kids);
            keySignature = res.getString(StringResources.key_signature_android_phone_kids);
        } else if (appVersion == res.getInteger(IntegerValues.app_version_tablet_kids)) {
            keyOne = res.getString(StringResources.key_one_android_table_kids);
            keyTwo = res.getString(StringResources.key_two_android_table_kids);
            keySignature = res.getString(StringResources.key_signature_android_table_kids);
        } else if (appVersion == res.getInteger(IntegerValues.app_version_phone_adult) ||
                appVersion == res.getInteger(IntegerValues.app_version_phone_adult_new)) {
            keyOne = res.getString(StringResources.key_one_android_phone_adult);
            keyTwo = res.getString(StringResources.key_two_android_phone_adult);
            keySignature = res.getString(StringResources.key_signature_android_phone_adult);
        } else if (appVersion == res.getInteger(IntegerValues.app_version_tablet_adult) ||
                appVersion == res.getInteger(IntegerValues.app_version_tablet_adult_new)) {
            keyOne = res.getString(StringResources.key_one_android_table_adult);
            keyTwo = res.getString(StringResources.key_two_android_table_adult);
            keySignature = res.getString(StringResources.key_signature_android_table_adult);
        } else if (appVersion == res.getInteger(IntegerValues.app_version_phone_bratafen)) {
            keyOne = res.getString(StringResources.key_one_android_phone_bratafen);
            keyTwo = res.getString(StringResources.key_two_android_phone_bratafen);
            keySignature = res.getString(StringResources.key_signature_android_phone_bratafen);
        } else if (appVersion == res.getInteger(IntegerValues.app_version_tablet_bratafen)) {
            keyOne = res.getString(StringResources.key_one_android_table_bratafen);
            keyTwo = res.getString(StringResources.key_two_android_table_bratafen);
            keySignature = res.getString(StringResources.key_signature_android_table_bratafen);
        }

        // Falls back to null when no branch matched or any fetched string is empty, so the
        // constructor's checks are never reached for missing keys.
        SdkKeysIvi result = null;
        if (!TextUtils.isEmpty(keyOne) && !TextUtils.isEmpty(keyTwo) &&
                !TextUtils.isEmpty(keySignature)) {
            result = new SdkKeysIvi(appVersion, keyOne, keyTwo, keySignature);
        }

        return result;
    }

    /**
     * Returns null for null resources or for a version outside SUPPORTS_KEY_RESOURCES. The loop
     * stops at the first matching resource, because createByVersion repeats the full match itself.
     */
    public static SdkKeysIvi getSdkKeys(int appVersion, Resources res) {
        SdkKeysIvi result = null;
        if (res != null) {
            for (int versionResource : SUPPORTS_KEY_RESOURCES) {
                if (res.getInteger(versionResource) == appVersion) {
                    result = SdkKeysIvi.createByVersion(appVersion, res);
                    break;
                }
            }
        }

        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SdkKeysIvi)) return false;

        SdkKeysIvi sdkKeysIvi = (SdkKeysIvi) o;

        if (mAppVersion != sdkKeysIvi.mAppVersion) return false;
        if (!TextUtils.equals(mKeyOne, sdkKeysIvi.mKeyOne)) return false;
        if (!TextUtils.equals(mKeyTwo, sdkKeysIvi.mKeyTwo)) return false;
        return TextUtils.equals(mKeySignature, sdkKeysIvi.mKeySignature);

    }

    @Override
    public int hashCode() {
        // Combines the version and the three keys with the usual multiplier of 31, with a null key
        // adding 0, which keeps it consistent with equals.
        int result = mAppVersion;
        result = 31 * result + (mKeyOne != null ? mKeyOne.hashCode() : 0);
        result = 31 * result + (mKeyTwo != null ? mKeyTwo.hashCode() : 0);
        result = 31 * result + (mKeySignature != null ? mKeySignature.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "SdkKeysIvi{" +
                "mAppVersion=" + mAppVersion +
                ", mKeyOne='" + mKeyOne + '\'' +
                ", mKeyTwo='" + mKeyTwo + '\'' +
                ", mKeySignature='" + mKeySignature + '\'' +
                '}';
    }
}
