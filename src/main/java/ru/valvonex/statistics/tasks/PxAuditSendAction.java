/*
 * Sends a GET request to a named URL and tells an optional listener once the attempt is over. send
 * first posts a listener notification to the main-thread handler, then calls loadUrl with a
 * ten-second timeout. loadUrl uses Apache HttpClient with SingleCookieStore cookies for URLs
 * matched by CookieProcessor.AdriverCookieProcessor, and HttpURLConnection otherwise, where it
 * follows 302 redirects by recursion. notifyListener is synchronized and clears the listener
 * before calling it, so onFinished runs at most once per instance, whichever path reaches it
 * first.
 */
package ru.valvonex.statistics.tasks;

import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import ru.valvonex.constants.GeneralConstants;
import ru.valvonex.logging.L;
import ru.valvonex.processor.Value;
import ru.valvonex.statistics.BuildConfig;
import ru.valvonex.tools.CookieProcessor;
import ru.valvonex.tools.SingleCookieStore;
import ru.valvonex.utils.ClusterUrlUtils;
import ru.valvonex.utils.IoUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

public class PxAuditSendAction extends BaseStatSendAction {
    /**
     * A fixed browser-style User-Agent with the device's Android release inserted; only the
     * HttpClient path sends it.
     */
    public final static String userAgent = "Mozilla/5.0 (Linux; " + Build.VERSION.RELEASE + "; Nexus 7 Build/JOP40D) AppleWebKit/535.19 (KHTML, like Gecko) Chrome/18.0.1025.166  Safari/535.19";
    /**
     * Main-thread handler obtained when the instance is built; send uses it to run notifyListener.
     */
    private final Handler handler = ThreadUtils.getMainHandler();
    @Value
    public String name;
    @Value
    public String url;
    private volatile PxAuditSenderListener listener;

    public PxAuditSendAction() {
    }

    public PxAuditSendAction(String name, String url) {
        this(name, url, null);
    }

    public PxAuditSendAction(String name, String url, PxAuditSenderListener listener) {
        this.name = name;
        // The URL is stored after GeneralConstants.DevelopOptions.applyReplacements has been
        // applied; the no-argument constructor skips that step.
        this.url = GeneralConstants.DevelopOptions.applyReplacements(url);
        this.listener = listener;
    }

    private synchronized void notifyListener() {
        // The field is read into a local and nulled before onFinished, so a second call, from the
        // posted runnable or from a response branch, finds null and does nothing.
        final PxAuditSenderListener listener = this.listener;
        if (listener != null) {
            this.listener = null;
            listener.onFinished();
        }
    }

    private String getName() {
        // Keeps log tags readable when name is null: an unnamed action logs with an empty suffix.
        return name != null ? name : "";
    }

    private boolean sendViaHttpClient(String absoluteUrl) {
        try {
            // Returns false for URLs the matcher rejects so that loadUrl falls back to
            // HttpURLConnection. An exception anywhere in this method is logged and also yields
            // false, which leads to the same fallback.
            if (!CookieProcessor.AdriverCookieProcessor.matchesAdriverUrl(absoluteUrl)) {
                return false;
            }
            final DefaultHttpClient client = new DefaultHttpClient();
            try {
                final HttpGet get = new HttpGet(absoluteUrl);
                get.setHeader("Referer", "http://video-service.example/");
                get.setHeader("User-Agent", userAgent);

                final SingleCookieStore cookieStore = SingleCookieStore.getInstance();
                // The store applies its cookies to the request before it runs, and afterwards
                // receives the request URL and client through applyClientCookies.
                cookieStore.applyCookies(get);

                client.execute(get);
                cookieStore.applyClientCookies(get.getURI().toURL(), client);
                notifyListener();
                return true;
            } finally {
                // The connection manager is shut down in finally, whether execute succeeded or
                // threw.
                client.getConnectionManager().shutdown();
            }
        } catch (Exception e) {
            L.logException(e);
        }
        return false;
    }

    @Override
    public void send() throws Exception {
        // Posted before the request, so the main-thread notification is queued even if loadUrl
        // throws; notifyListener's clearing keeps onFinished to a single call.
        handler.post(() -> PxAuditSendAction.this.notifyListener());
        loadUrl(url, 10000);

        L.logDebugWithTag("<statistics>: " + getName(), "sending px audit ", url);
    }

    public void loadUrl(final String url, final int timeout) throws IOException {
        // A null or empty url does nothing: this method makes no request and sends no
        // notification.
        if (!TextUtils.isEmpty(url)) {
            if (!sendViaHttpClient(url)) {
                String absoluteUrl = url;
                // Only with BuildConfig.appMetricaLogEnabled is the leading logger prefix swapped for the
                // cluster logger URL, and only its first match.
                if (BuildConfig.appMetricaLogEnabled) {
                    absoluteUrl = absoluteUrl.replaceFirst("^https?://logger\\.example/logger/", ClusterUrlUtils.getLoggerUrl());
                }
                L.logLevel4("px audit url(", getName(), ")", absoluteUrl);

                final HttpURLConnection urlConn = (HttpURLConnection) (new URL(absoluteUrl)).openConnection();
                // A timeout of zero or less leaves the connection's default timeouts; send always
                // passes 10000 ms.
                if (timeout > 0) {
                    urlConn.setConnectTimeout(timeout);
                    urlConn.setReadTimeout(timeout);
                }
                try {
                    final int responseCode = urlConn.getResponseCode();
                    // A 200 response notifies the listener before draining the body. A 302 with a
                    // Location header recurses with 10000 ms, and a 302 without one returns
                    // quietly. Any other code notifies and logs the code.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        notifyListener();
                        IoUtils.consume(urlConn.getInputStream(), true);
                    } else if (responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {
                        String redirectTarget = urlConn.getHeaderField("Location");
                        if (!StringUtils.isEmpty(redirectTarget)) {
                            L.printInfoUnknown("loadUrl: redirecting to " + redirectTarget);
                            // The redirect target goes through loadUrl again, so a 302 to a URL
                            // the matcher accepts switches to the HttpClient path, and each
                            // redirect opens a new connection.
                            loadUrl(redirectTarget, 10000);
                        }
                    } else {
                        notifyListener();
                        L.logDebug("loadUrl failed: responseCode=", responseCode);
                    }
                } finally {
                    // The connection is disconnected in finally, after any nested redirect call
                    // has finished.
                    urlConn.disconnect();
                }
            }
        }
    }

    public interface PxAuditSenderListener {
        void onFinished();
    }
}
