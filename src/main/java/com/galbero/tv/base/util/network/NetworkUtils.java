package com.galbero.tv.base.util.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.di.AppContainer;

/**
 * Connectivity checks on the application context.
 */
public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network is connected. */
    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo(AppContainer.getContext());
        return info != null && info.isConnected();
    }

    /** True when the active network is connected or connecting. */
    public static boolean isOnline() {
        NetworkInfo info = getActiveNetworkInfo(AppContainer.getContext());
        return info != null && info.isConnectedOrConnecting();
    }

    static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /** The network type of the active network, DISABLE when there is none connected. */
    static NetworkChangeListener.NetworkType getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NetworkChangeListener.NetworkType.DISABLE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkChangeListener.NetworkType.WIFI;
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkChangeListener.NetworkType.WIMAX;
            default:
                return NetworkChangeListener.NetworkType.MOBILE;
        }
    }
}
