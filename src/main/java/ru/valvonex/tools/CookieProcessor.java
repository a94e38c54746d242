/*
 * Keeps a single named cookie for one domain, persisted in preferences as "name=value".
 * loadCookies restores it into a java.net CookieStore. saveCookies and saveApacheCookies copy the
 * first valid matching cookie out of a store after a request to that host. addCookieHeader adds it
 * to Apache requests for the domain. Subclasses fix the domain, preference key and cookie name.
 */
package ru.valvonex.tools;

import android.text.TextUtils;

import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.net.URL;
import java.util.List;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.cookie.Cookie;

public class CookieProcessor {
    /**
     * In-memory copy of the stored "name=value"; it is compared before writing, so unchanged
     * cookies cause no preference write.
     */
    private String currentCookie;
    private final String domain;
    private final String prefKey;
    private final String cookieName;

    protected CookieProcessor(final String domain, final String prefKey, final String cookieName) {
        this.domain = domain;
        this.prefKey = prefKey;
        this.cookieName = cookieName;
    }

    /**
     * Rejects empty values, the value "0" and other names. The name match ignores case, so "CID"
     * with value "abc" is stored as "CID=abc". Returns true even when the value is unchanged, so
     * callers stop scanning.
     */
    private boolean saveCookieIfValid(final String name, final String value) {
        if (!TextUtils.isEmpty(value) && !"0".equalsIgnoreCase(value) && cookieName.equalsIgnoreCase(name)) {
            final String result = name + "=" + value;
            if (!result.equals(currentCookie)) {
                PreferencesManager.getInstance().put(prefKey, result);
                currentCookie = result;
            }

            return true;
        }
        return false;
    }

    /**
     * Trims and lowercases the URL; the first prefix it starts with decides the result. A match
     * needs an exact length or '/' right after the prefix, so "ad.adriver.ru/x" matches and
     * "ad.adriver.rux" does not.
     */
    private static boolean startsWithAnyPrefix(
            String url,
            String[] prefixes) {

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        url = url.trim().toLowerCase();
        for (String prefix : prefixes) {
            if (url.startsWith(prefix)) {
                // prevent useless matches of the url's that share prefix
                return url.length() == prefix.length()
                        || url.charAt(prefix.length()) == '/';
            }
        }

        return false;
    }

    public static class AdfoxCookieProcessor extends CookieProcessor {
        public AdfoxCookieProcessor() {
            super("ads.adfox.ru", "adfox_cookie", "luid1");
        }
    }

    public static class AdriverCookieProcessor extends CookieProcessor {
        private static final String[] adriverHosts = {
                "ad.adriver.ru",
                "http://ad.adriver.ru",
                "https://ad.adriver.ru"};

        public AdriverCookieProcessor() {
            super("ad.adriver.ru", "cid_cookie", "cid");
        }


        public static boolean matchesAdriverUrl(final String url) {
            return startsWithAnyPrefix(url, adriverHosts);
        }

    }

    /**
     * Null-safe host comparison that ignores case; a URI with no host never matches.
     */
    private static boolean hostMatchesUri(final URI uri, final String host) {
        return uri != null
                && host != null
                && host.equalsIgnoreCase(uri.getHost());
    }

    private static boolean hostMatchesUrl(final URL url, final String host) {
        return url != null
                && host != null
                && host.equalsIgnoreCase(url.getHost());
    }

    public void addCookieHeader(final HttpUriRequest request) {
        // setHeader replaces any Cookie header already on the request.
        if (!TextUtils.isEmpty(currentCookie) && hostMatchesUri(request.getURI(), domain)) {
            request.setHeader("Cookie", currentCookie);
        }
    }

    public void loadCookies(final CookieStore store) {
        // Reloads from preferences on every call; null means there is nothing to restore.
        currentCookie = PreferencesManager.getInstance().get(prefKey, null);
        if (!TextUtils.isEmpty(currentCookie)) {
            // Any parse or store failure is swallowed, which stops adding the remaining cookies.
            try {
                final URI domainURI = new URI(domain);
                final List<HttpCookie> cookies = HttpCookie.parse(currentCookie);
                for (HttpCookie cookie : cookies) {
                    // Domain, path "/" and version 0 are forced, whatever the stored text holds.
                    cookie.setDomain(domain);
                    cookie.setPath("/");
                    cookie.setVersion(0);
                    store.add(domainURI, cookie);
                }
            } catch (final Exception ignore) {
                // Do nothing
            }
        }
    }

    public void saveCookies(final URL url, final CookieStore store) {
        if (hostMatchesUrl(url, domain)) {
            // Stops at the first cookie that saveCookieIfValid accepts; later cookies are ignored.
            for (final HttpCookie cookie : store.getCookies()) {
                if (saveCookieIfValid(cookie.getName(), cookie.getValue())) {
                    return;
                }
            }
        }
    }

    public void saveApacheCookies(final URL url, final org.apache.http.client.CookieStore store) {
        if (hostMatchesUrl(url, domain)) {
            for (final Cookie cookie : store.getCookies()) {
                if (saveCookieIfValid(cookie.getName(), cookie.getValue())) {
                    return;
                }
            }
        }
    }
}
