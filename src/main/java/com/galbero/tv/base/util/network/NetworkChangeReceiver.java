package com.galbero.tv.base.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galbero.tv.base.util.network.NetworkChangeListener.NetworkType;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Receives the system's connectivity broadcasts while registered and tells every listener the new
 * network type, once for each change.
 */
public final class NetworkChangeReceiver extends BroadcastReceiver {

    private static final NetworkChangeReceiver INSTANCE = new NetworkChangeReceiver();

    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();
    private Context registeredContext;
    private NetworkType lastType;

    public static NetworkChangeReceiver getInstance() {
        return INSTANCE;
    }

    /** The type of the active network, DISABLE when none is connected. */
    @SuppressWarnings("deprecation")
    public static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkType.DISABLE;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
            case ConnectivityManager.TYPE_ETHERNET:
                return NetworkType.WIFI;
            case ConnectivityManager.TYPE_WIMAX:
                return NetworkType.WIMAX;
            default:
                return NetworkType.MOBILE;
        }
    }

    public void addListener(NetworkChangeListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(NetworkChangeListener listener) {
        listeners.remove(listener);
    }

    @SuppressWarnings("deprecation")
    public synchronized void register(Context context) {
        if (registeredContext != null) {
            return;
        }
        registeredContext = context.getApplicationContext();
        lastType = getNetworkType(registeredContext);
        registeredContext.registerReceiver(this, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    public synchronized void unregister() {
        if (registeredContext != null) {
            registeredContext.unregisterReceiver(this);
            registeredContext = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        NetworkType type = getNetworkType(context);
        synchronized (this) {
            if (type == lastType) {
                return;
            }
            lastType = type;
        }
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }
}
