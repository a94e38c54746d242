/*
 * Fluent builder that opens a private SharedPreferences file. Unless both encrypted and
 * obscureValues are false, it wraps that file in ObscuredSharedPreferences configured with the
 * secret. build dereferences context, so setContext must be called before it.
 */
package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

public class ObscuredPreferencesBuilder {
    private Context context = null;
    /**
     * No setter changes this, so every built instance is backed by the same file whatever its
     * secret.
     */
    private String prefsName = "shared_pref";
    private String secret = null;
    private boolean encrypted = false;
    /**
     * Because this defaults to true, a builder with only setContext called still returns the
     * wrapped type.
     */
    private boolean obscureValues = true;

    public ObscuredPreferencesBuilder() {
    }

    public SharedPreferences build() {
        SharedPreferences secureSharedPreferences = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (encrypted || obscureValues) {
            ObscuredSharedPreferences obscuredSharedPreferences = new ObscuredSharedPreferences(this.context, secureSharedPreferences, this.obscureValues);
            // TextUtils.isEmpty also covers null. Without a secret the wrapper gets none, a debug
            // line is logged, and the wrapper is still returned.
            if (!TextUtils.isEmpty(secret)) {
                obscuredSharedPreferences.setSecret(this.secret);
            } else {
                Log.d("SharedPrefsBuilder", "secret is empty");
            }
            return obscuredSharedPreferences;
        } else {
            return secureSharedPreferences;
        }
    }

    public ObscuredPreferencesBuilder setObscureValues(boolean obscureValues) {
        this.obscureValues = obscureValues;
        return this;
    }

    public ObscuredPreferencesBuilder setEncrypted(boolean encrypted) {
        this.encrypted = encrypted;
        return this;
    }

    public ObscuredPreferencesBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ObscuredPreferencesBuilder setSecret(String secret) {
        this.secret = secret;
        return this;
    }
}
