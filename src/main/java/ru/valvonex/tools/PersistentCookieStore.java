package ru.valvonex.tools;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

/**
 * A java.net CookieStore that survives restarts: cookies live in memory and are written to
 * SharedPreferences (one entry per uri and cookie name); expired ones are not loaded back.
 */
public class PersistentCookieStore implements CookieStore {
    private static final String PREFS = "sdk_cookies";
    private static final String SEP = "\u0001";

    private final CookieStore memory = new CookieManager().getCookieStore();
    private final SharedPreferences prefs;

    public PersistentCookieStore(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        for (Map.Entry<String, ?> entry : prefs.getAll().entrySet()) {
            final String[] parts = String.valueOf(entry.getValue()).split(SEP, -1);
            if (parts.length != 7) continue;
            final HttpCookie cookie = new HttpCookie(parts[1], parts[2]);
            if (!parts[3].isEmpty()) cookie.setDomain(parts[3]);
            if (!parts[4].isEmpty()) cookie.setPath(parts[4]);
            cookie.setMaxAge(Long.parseLong(parts[5]));
            cookie.setSecure(Boolean.parseBoolean(parts[6]));
            if (!cookie.hasExpired()) {
                memory.add(parts[0].isEmpty() ? null : URI.create(parts[0]), cookie);
            }
        }
    }

    private static String key(URI uri, HttpCookie cookie) {
        return (uri == null ? "" : uri.toString()) + SEP + cookie.getName() + SEP + cookie.getDomain();
    }

    @Override
    public synchronized void add(URI uri, HttpCookie cookie) {
        memory.add(uri, cookie);
        if (cookie.getMaxAge() == 0) {
            prefs.edit().remove(key(uri, cookie)).apply();
            return;
        }
        final String value = (uri == null ? "" : uri.toString()) + SEP + cookie.getName() + SEP + cookie.getValue() + SEP
                + (cookie.getDomain() == null ? "" : cookie.getDomain()) + SEP + (cookie.getPath() == null ? "" : cookie.getPath())
                + SEP + cookie.getMaxAge() + SEP + cookie.getSecure();
        prefs.edit().putString(key(uri, cookie), value).apply();
    }

    @Override
    public List<HttpCookie> get(URI uri) {
        return memory.get(uri);
    }

    @Override
    public List<HttpCookie> getCookies() {
        return memory.getCookies();
    }

    @Override
    public List<URI> getURIs() {
        return memory.getURIs();
    }

    @Override
    public synchronized boolean remove(URI uri, HttpCookie cookie) {
        prefs.edit().remove(key(uri, cookie)).apply();
        return memory.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        prefs.edit().clear().apply();
        return memory.removeAll();
    }
}
