/*
 * Chooses, for each named preferences file, one of three backends: plain private
 * SharedPreferences, preferences encrypted with a key from NativeKeyGenerator, or legacy ones
 * keyed by KeyStoreKeyGenerator. Boolean flags kept inside that same named file record the choice,
 * so later calls return the same backend without probing again. Both key-backed backends are built
 * through buildPrefs, which turns any failure into null. A null native build always pins the file
 * to the plain backend from then on. getBytes and putBytes move byte arrays through StringUtils
 * string conversion.
 */
package ru.valvonex.tools.secure;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.Callable;

import ru.valvonex.tools.secure.core.KeyGenerator;
import ru.valvonex.tools.secure.core.KeyStoreKeyGenerator;
import ru.valvonex.tools.secure.core.NativeKeyGenerator;
import ru.valvonex.tools.secure.core.ObscuredPreferencesBuilder;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public final class CryptTools {

    /**
     * These flag keys sit next to the caller's own data in the named file, so a caller key with
     * one of these names would change which backend is returned.
     */
    private static final String CAN_OBTAIN_ENCRYPTED_CHECKED = "can_obtain_encrypted_checked";
    private static final String CAN_OBTAIN_ENCRYPTED = "can_obtain_encrypted";
    private static final String CAN_USE_DEFAULT = "can_use_default";
    private static final String CAN_USE_NATIVE_LIB = "can_use_native_lib";


    /**
     * The generator runs inside the try, so any Throwable is reported and becomes null, including
     * an Error thrown from a key generator. Callers read null as meaning the backend is
     * unavailable.
     */
    @Nullable
    private static SharedPreferences buildPrefs(@NonNull Context context, @NonNull Callable<KeyGenerator> keyGenerator) {
        try {
            final String secret = keyGenerator.call().getKey();

            final ObscuredPreferencesBuilder prefsBuilder;
            prefsBuilder = new ObscuredPreferencesBuilder();
            prefsBuilder.setContext(context);
            prefsBuilder.setEncrypted(true);
            prefsBuilder.setObscureValues(true);
            prefsBuilder.setSecret(secret);
            return prefsBuilder.build();
        } catch (Throwable e) {
            e.printStackTrace();
            Assert.reportQuietly(new Error("failed to get native prefs", e));
            return null;
        }
    }

    @Deprecated
    @Nullable
    private static SharedPreferences legacyPrefs(@NonNull Context context) {
        // The lambda delays key creation until buildPrefs calls it, which keeps its failures
        // inside that catch.
        return buildPrefs(context, () -> KeyStoreKeyGenerator.create(context, getLegacyKeyName(context)));
    }

    @Deprecated
    @NonNull
    private static String getLegacyKeyName(@NonNull Context context) {
        // Used as the key file name under the app's files directory.
        return context.getPackageName();
    }

    @Nullable
    private static SharedPreferences nativePrefs(@NonNull Context context) {
        return buildPrefs(context, () -> NativeKeyGenerator.create(context, getNativeKeyName(context)));
    }

    @NonNull
    private static String getNativeKeyName(@NonNull Context context) {
        // The suffix keeps the native key file apart from the legacy one; package a.b gives the
        // file a.b_native.
        return context.getPackageName() + "_native";
    }

    @NonNull
    public static SharedPreferences getPreferences(@NonNull Context context, @NonNull String name) {
        return getMigratingPreferences(context, name, false);
    }

    @NonNull
    public static SharedPreferences getMigratingPreferences(@NonNull Context context, @NonNull String name, boolean migrate) {
        // The lock serializes the flag reads and writes below, so two threads in one process
        // cannot both see the first-run flag as unset and probe twice.
        synchronized (CryptTools.class) {
            final SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);

            // The default of true means a file without this key, such as a new one, takes the
            // one-time probe. The flag is cleared before probing, so a call made after a probe
            // that never finished skips it. With no other flag set, that call returns the plain
            // file, or the native backend when migrate is true.
            if (sp.getBoolean(CAN_OBTAIN_ENCRYPTED_CHECKED, true)) {
                sp.edit().putBoolean(CAN_OBTAIN_ENCRYPTED_CHECKED, false).apply();

                final SharedPreferences nativePrefs;
                nativePrefs = nativePrefs(context);
                if (nativePrefs == null) {
                    sp.edit().putBoolean(CAN_USE_DEFAULT, true).apply();
                    return sp;
                }

                sp.edit()
                        .putBoolean(CAN_OBTAIN_ENCRYPTED, false)
                        .putBoolean(CAN_USE_NATIVE_LIB, true)
                        .apply();
                return nativePrefs;
            }

            // CAN_USE_DEFAULT is checked before every other flag, so once it is set the file stays
            // plain.
            if (sp.getBoolean(CAN_USE_DEFAULT, false)) {
                return sp;
            }

            if (sp.getBoolean(CAN_OBTAIN_ENCRYPTED, false)) {
                // With migrate, the legacy store is dropped without being read and the flags
                // switch to native; this method copies none of its values.
                if (migrate) {
                    sp.edit()
                            .putBoolean(CAN_OBTAIN_ENCRYPTED, false)
                            .putBoolean(CAN_USE_NATIVE_LIB, true)
                            .apply();
                    return fallbackToNative(context, sp);
                } else {
                    // The legacy key is fetched through ThreadUtils with a timeout; a null result
                    // switches the file to native for good.
                    final SharedPreferences result = ThreadUtils.callWithDefaultTimeout(() -> legacyPrefs(context));
                    if (result == null) {
                        sp.edit()
                                .putBoolean(CAN_OBTAIN_ENCRYPTED, false)
                                .putBoolean(CAN_USE_NATIVE_LIB, true)
                                .apply();
                        return fallbackToNative(context, sp);
                    }

                    return result;
                }
            }

            if (sp.getBoolean(CAN_USE_NATIVE_LIB, false)) {
                return fallbackToNative(context, sp);
            }
            // With no flag set, a non-migrating call returns the plain file and records nothing,
            // so a later migrating call can still switch it.
            if (migrate) {
                sp.edit().putBoolean(CAN_USE_NATIVE_LIB, true).apply();
                return fallbackToNative(context, sp);
            }
            return sp;
        }
    }

    /**
     * An absent key reaches StringUtils as the empty string. Any exception, for example from a
     * non-String value stored under the key, yields null.
     */
    public static byte[] getBytes(@NonNull SharedPreferences sp, @NonNull String key) {
        try {
            final String str = sp.getString(key, "");
            return StringUtils.stringToBytes(str);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @NonNull
    private static SharedPreferences fallbackToNative(@NonNull Context context, @NonNull SharedPreferences sp) {
        final SharedPreferences nativePrefs = nativePrefs(context);
        if (nativePrefs == null) {
            sp.edit().putBoolean(CAN_USE_DEFAULT, true).apply();
            return sp;
        }
        return nativePrefs;
    }

    /**
     * The write is applied asynchronously. A conversion exception is printed and dropped before
     * apply runs, leaving the old value in place.
     */
    public static void putBytes(@NonNull SharedPreferences sp, @NonNull String key, byte[] value) {
        try {
            sp.edit().putString(key, StringUtils.bytesToString(value)).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
