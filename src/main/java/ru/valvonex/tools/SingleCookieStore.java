/*
 * Sets up one cookie pipeline: a CookieManager that accepts all cookies over a
 * PersistentCookieStore, installed as the default CookieHandler, and two CookieProcessor objects
 * that seed its store at construction. Every later call walks the processors in the same fixed
 * order. Each call hands them either an Apache request, or a URL together with the java.net store
 * or a DefaultHttpClient's store.
 */
package ru.valvonex.tools;

import android.content.Context;

import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.net.URL;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;

public class SingleCookieStore {

    private final CookieProcessor[] processors;
    private final CookieStore cookieStore;

    public SingleCookieStore(final Context context) {
        processors = new CookieProcessor[]{
                new CookieProcessor.AdriverCookieProcessor(),
                new CookieProcessor.AdfoxCookieProcessor()
        };

        final PersistentCookieStore pcs = new PersistentCookieStore(context);
        final CookieManager cm = new CookieManager(pcs, CookiePolicy.ACCEPT_ALL);
        cookieStore = cm.getCookieStore();

        // Each construction replaces the JVM-wide default handler, so HttpURLConnection requests
        // use this manager's store from then on.
        CookieHandler.setDefault(cm);

        for (final CookieProcessor processor : processors) {
            processor.loadCookies(cookieStore);
        }
    }

    /**
     * Returns null until setInstance stores an instance; the constructor does not register itself.
     */
    public static SingleCookieStore getInstance() {
        return InstanceHolder.instance;
    }

    public static void setInstance(final SingleCookieStore instance) {
        InstanceHolder.instance = instance;
    }

    public void applyCookies(final HttpUriRequest httpUriRequest) {
        for (final CookieProcessor processor : processors) {
            processor.addCookieHeader(httpUriRequest);
        }
    }

    public void applyCookiesForUrl(final URL url) {
        for (final CookieProcessor processor : processors) {
            processor.saveCookies(url, cookieStore);
        }
    }

    public void applyClientCookies(final URL url, final DefaultHttpClient client) {
        for (final CookieProcessor processor : processors) {
            processor.saveApacheCookies(url, client.getCookieStore());
        }
    }

    private static class InstanceHolder {
        public static SingleCookieStore instance;
    }
}
