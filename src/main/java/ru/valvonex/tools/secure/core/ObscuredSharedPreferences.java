package ru.valvonex.tools.secure.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Preferences over another SharedPreferences that store every value as a string, obscured when
 * obscureValues is set and a secret was given: AES/CBC with a key from the secret's SHA-256 and a
 * random IV kept in front of the data, then Base64. Values that fail to decode read as absent.
 */
public class ObscuredSharedPreferences implements SharedPreferences {
    private final SharedPreferences delegate;
    private final boolean obscureValues;
    private SecretKeySpec key;

    public ObscuredSharedPreferences(Context context, SharedPreferences delegate, boolean obscureValues) {
        this.delegate = delegate;
        this.obscureValues = obscureValues;
    }

    public void setSecret(String secret) {
        try {
            key = new SecretKeySpec(MessageDigest.getInstance("SHA-256").digest(secret.getBytes(StandardCharsets.UTF_8)), 0, 16, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String encode(String value) {
        if (value == null || !obscureValues || key == null) {
            return value;
        }
        try {
            final byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key, new IvParameterSpec(iv));
            final byte[] data = cipher.doFinal(value.getBytes(StandardCharsets.UTF_8));
            final byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            return Base64.encodeToString(out, Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private String decode(String value) {
        if (value == null || !obscureValues || key == null) {
            return value;
        }
        try {
            final byte[] in = Base64.decode(value, Base64.NO_WRAP);
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    private String read(String k) {
        final Object raw = delegate.getAll().get(k);
        return raw == null ? null : decode(String.valueOf(raw));
    }

    @Override
    public Map<String, ?> getAll() {
        final Map<String, String> all = new HashMap<>();
        for (String k : delegate.getAll().keySet()) {
            all.put(k, read(k));
        }
        return all;
    }

    @Override
    public String getString(String k, String defValue) {
        final String v = read(k);
        return v != null ? v : defValue;
    }

    @Override
    public Set<String> getStringSet(String k, Set<String> defValues) {
        final Set<String> raw = delegate.getStringSet(k, null);
        if (raw == null) {
            return defValues;
        }
        final Set<String> out = new HashSet<>();
        for (String v : raw) {
            out.add(decode(v));
        }
        return out;
    }

    @Override
    public int getInt(String k, int defValue) {
        final String v = read(k);
        return v != null ? Integer.parseInt(v) : defValue;
    }

    @Override
    public long getLong(String k, long defValue) {
        final String v = read(k);
        return v != null ? Long.parseLong(v) : defValue;
    }

    @Override
    public float getFloat(String k, float defValue) {
        final String v = read(k);
        return v != null ? Float.parseFloat(v) : defValue;
    }

    @Override
    public boolean getBoolean(String k, boolean defValue) {
        final String v = read(k);
        return v != null ? Boolean.parseBoolean(v) : defValue;
    }

    @Override
    public boolean contains(String k) {
        return delegate.contains(k);
    }

    @Override
    public Editor edit() {
        final Editor editor = delegate.edit();
        return new Editor() {
            @Override
            public Editor putString(String k, String v) {
                editor.putString(k, encode(v));
                return this;
            }

            @Override
            public Editor putStringSet(String k, Set<String> values) {
                Set<String> out = null;
                if (values != null) {
                    out = new HashSet<>();
                    for (String v : values) {
                        out.add(encode(v));
                    }
                }
                editor.putStringSet(k, out);
                return this;
            }

            @Override
            public Editor putInt(String k, int v) {
                return putString(k, String.valueOf(v));
            }

            @Override
            public Editor putLong(String k, long v) {
                return putString(k, String.valueOf(v));
            }

            @Override
            public Editor putFloat(String k, float v) {
                return putString(k, String.valueOf(v));
            }

            @Override
            public Editor putBoolean(String k, boolean v) {
                return putString(k, String.valueOf(v));
            }

            @Override
            public Editor remove(String k) {
                editor.remove(k);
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
