package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences over another file whose values are stored as strings encrypted with a key
 * made from the secret (AES-CBC; the IV comes from the package name). With obscureValues off, or
 * before a secret is set, values are stored as plain strings. Values of every type are kept as
 * their string form, so reads parse them back.
 */
public class ObscuredSharedPreferences implements SharedPreferences {
    private final SharedPreferences delegate;
    private final boolean obscureValues;
    private final byte[] iv;
    private byte[] key;

    public ObscuredSharedPreferences(Context context, SharedPreferences delegate, boolean obscureValues) {
        this.delegate = delegate;
        this.obscureValues = obscureValues;
        this.iv = java.util.Arrays.copyOf(sha256(context.getPackageName()), 16);
    }

    public void setSecret(String secret) {
        key = sha256(secret);
    }

    private static byte[] sha256(String s) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String crypt(String value, boolean encrypt) {
        if (value == null || !obscureValues || key == null) {
            return value;
        }
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            if (encrypt) {
                return Base64.encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
            }
            return new String(cipher.doFinal(Base64.decode(value, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String read(String key) {
        return crypt(delegate.getString(key, null), false);
    }

    @Override
    public Map<String, ?> getAll() {
        final Map<String, String> result = new HashMap<>();
        for (String k : delegate.getAll().keySet()) {
            result.put(k, read(k));
        }
        return result;
    }

    @Override
    public String getString(String key, String defValue) {
        final String v = read(key);
        return v != null ? v : defValue;
    }

    @Override
    public Set<String> getStringSet(String key, Set<String> defValues) {
        throw new UnsupportedOperationException("string sets are not stored obscured");
    }

    @Override
    public int getInt(String key, int defValue) {
        final String v = read(key);
        return v != null ? Integer.parseInt(v) : defValue;
    }

    @Override
    public long getLong(String key, long defValue) {
        final String v = read(key);
        return v != null ? Long.parseLong(v) : defValue;
    }

    @Override
    public float getFloat(String key, float defValue) {
        final String v = read(key);
        return v != null ? Float.parseFloat(v) : defValue;
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        final String v = read(key);
        return v != null ? Boolean.parseBoolean(v) : defValue;
    }

    @Override
    public boolean contains(String key) {
        return delegate.contains(key);
    }

    @Override
    public Editor edit() {
        final Editor editor = delegate.edit();
        return new Editor() {
            @Override
            public Editor putString(String key, String value) {
                editor.putString(key, crypt(value, true));
                return this;
            }

            @Override
            public Editor putStringSet(String key, Set<String> values) {
                throw new UnsupportedOperationException("string sets are not stored obscured");
            }

            @Override
            public Editor putInt(String key, int value) {
                return putString(key, String.valueOf(value));
            }

            @Override
            public Editor putLong(String key, long value) {
                return putString(key, String.valueOf(value));
            }

            @Override
            public Editor putFloat(String key, float value) {
                return putString(key, String.valueOf(value));
            }

            @Override
            public Editor putBoolean(String key, boolean value) {
                return putString(key, String.valueOf(value));
            }

            @Override
            public Editor remove(String key) {
                editor.remove(key);
                return this;
            }

            @Override
            public Editor clear() {
                editor.clear();
                return this;
            }

            @Override
            public boolean commit() {
                return editor.commit();
            }

            @Override
            public void apply() {
                editor.apply();
            }
        };
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        delegate.unregisterOnSharedPreferenceChangeListener(listener);
    }
}
