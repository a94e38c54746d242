package com.galbero.tv.base.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.galbero.logger.Logger;
import com.galbero.tv.base.util.network.NetworkChangeListener.NetworkType;

import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.di.AppConstants;
import app.di.AppContainer;
import okhttp3.Cache;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Network state and HTTP helpers. The application stores the current network type here (from
 * NetworkChangeReceiver); the no-argument checks read it, and fall back to the system's active
 * network while nothing was stored. Callers ask the same question, "is there a network", under
 * several names (isOnline, isConnected, hasConnection, isTv, isSmartTv, isTvDevice ...).
 */
public final class DeviceUtils {

    private static volatile NetworkType networkType;

    private DeviceUtils() {
    }

    public static void setNetworkType(NetworkType type) {
        networkType = type;
    }

    public static NetworkType getNetworkType() {
        return networkType;
    }

    public static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        NetworkType type = networkType;
        if (type == null) {
            return isNetworkAvailable(AppContainer.getContext());
        }
        return type != NetworkType.DISABLE;
    }

    public static boolean isNetworkConnected() {
        return isNetworkAvailable();
    }

    public static boolean isOnline() {
        return isNetworkAvailable();
    }

    public static boolean isOnline(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isConnected() {
        return isNetworkAvailable();
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasConnection() {
        return isNetworkAvailable();
    }

    public static boolean isTv() {
        return isNetworkAvailable();
    }

    public static boolean isSmartTv() {
        return isNetworkAvailable();
    }

    public static boolean isTvDevice() {
        return isNetworkAvailable();
    }

    public static boolean isSyncAvailable() {
        return isNetworkAvailable();
    }

    public static boolean isEnabled() {
        return isNetworkAvailable();
    }

    public static boolean isDeviceSupported() {
        return isNetworkAvailable();
    }

    public static boolean isSupported(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isAuthDetected() {
        return isNetworkAvailable();
    }

    public static boolean isImmediatePaging() {
        return isNetworkAvailable();
    }

    public static boolean shouldShowKeyboard() {
        return isNetworkAvailable();
    }

    /**
     * True when the throwable or one of its causes is an I/O failure (no route, timeout, reset ...).
     */
    public static boolean isNetworkError(Throwable throwable) {
        Throwable t = throwable;
        while (t != null) {
            if (t instanceof IOException) {
                return true;
            }
            if (t.getCause() == t) {
                break;
            }
            t = t.getCause();
        }
        return false;
    }

    public static boolean isConnectionError(Throwable throwable) {
        return isNetworkError(throwable);
    }

    public static boolean isAuthError(Throwable throwable) {
        return isNetworkError(throwable);
    }

    /**
     * An image load failure is fatal (not worth a retry) unless a network failure caused it.
     */
    public static boolean isFatalError(Exception e) {
        if (e instanceof com.bumptech.glide.load.engine.GlideException) {
            for (Throwable cause : ((com.bumptech.glide.load.engine.GlideException) e).getRootCauses()) {
                if (isNetworkError(cause)) {
                    return false;
                }
            }
            return true;
        }
        return !isNetworkError(e);
    }

    public static String getDefaultUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null || agent.isEmpty() ? "Android" : agent;
    }

    public static String getUserAgent() {
        return AppConstants.APPLICATION_ID + "/" + AppConstants.VERSION_NAME + " (" + getDefaultUserAgent() + ")";
    }

    /**
     * The user agent with every character that a header value may not hold replaced by '?'.
     */
    public static String getSafeUserAgent() {
        String agent = getUserAgent();
        StringBuilder sb = new StringBuilder(agent.length());
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            sb.append((c == '\t' || (c >= 0x20 && c < 0x7f)) ? c : '?');
        }
        return sb.toString();
    }

    /** Server time (the Date header) in milliseconds, or this device's time without one. */
    public static long getServerTime(Headers headers) {
        Date date = headers == null ? null : headers.getDate("Date");
        return date == null ? System.currentTimeMillis() : date.getTime();
    }

    /** Time of the server's last change (the Last-Modified header) in milliseconds, or 0. */
    public static long getLastUpdateTime(Headers headers) {
        Date date = headers == null ? null : headers.getDate("Last-Modified");
        return date == null ? 0 : date.getTime();
    }

    public static OkHttpClient createBaseClient(Logger logger) {
        return createClient(20, 20, logger, AppConstants.LOG_HTTP_HEADERS);
    }

    public static OkHttpClient createClient(int connectTimeoutSeconds, int readTimeoutSeconds, Logger logger, boolean debug) {
        return builder(connectTimeoutSeconds, readTimeoutSeconds, logger, debug).build();
    }

    public static OkHttpClient createHttpClient(int connectTimeoutSeconds, int readTimeoutSeconds, Logger logger, boolean debug) {
        return createClient(connectTimeoutSeconds, readTimeoutSeconds, logger, debug);
    }

    public static OkHttpClient createCachedClient(int connectTimeoutSeconds, int readTimeoutSeconds, Logger logger, boolean debug, Cache cache) {
        return builder(connectTimeoutSeconds, readTimeoutSeconds, logger, debug).cache(cache).build();
    }

    private static OkHttpClient.Builder builder(int connectTimeoutSeconds, int readTimeoutSeconds, Logger logger, boolean debug) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(connectTimeoutSeconds, TimeUnit.SECONDS)
                .readTimeout(readTimeoutSeconds, TimeUnit.SECONDS);
        if (logger != null) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> logger.debug("OkHttp", message));
            logging.setLevel(debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.BASIC);
            builder.addInterceptor(logging);
        }
        return builder;
    }

    public static String getWifiIpAddress(Context context) {
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wifi == null || wifi.getConnectionInfo() == null) {
            return "Unknown";
        }
        int ip = wifi.getConnectionInfo().getIpAddress();
        return String.format(Locale.US, "%d.%d.%d.%d", ip & 0xff, (ip >> 8) & 0xff, (ip >> 16) & 0xff, (ip >> 24) & 0xff);
    }

    public static String getMobileIpAddress() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignored) {
            // no interface to read
        }
        return "Unknown";
    }

    public static String getMobileNetworkType(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephony == null) {
            return "Unknown";
        }
        switch (telephony.getNetworkType()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "2G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "5G";
            case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                return "Unknown";
            default:
                return "3G";
        }
    }
}
