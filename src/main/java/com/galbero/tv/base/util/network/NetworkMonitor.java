package com.galbero.tv.base.util.network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.di.AppContainer;
import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Watches the connectivity broadcasts of the application context and reports the network type:
 * to registered listeners and as an observable that first replays the current type.
 */
public final class NetworkMonitor {

    private static volatile NetworkMonitor instance;

    private final BehaviorSubject<NetworkChangeListener.NetworkType> status;
    private final List<NetworkChangeListener> listeners = new CopyOnWriteArrayList<>();

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor(AppContainer.getContext());
                }
            }
        }
        return instance;
    }

    private NetworkMonitor(Context context) {
        status = BehaviorSubject.createDefault(NetworkUtils.getNetworkType(context));
        if (context != null) {
            context.registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    onNetworkChanged(NetworkUtils.getNetworkType(c));
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    /** Reports a new network type; repeated reports of the same type are dropped. */
    public void onNetworkChanged(NetworkChangeListener.NetworkType type) {
        if (type == status.getValue()) {
            return;
        }
        status.onNext(type);
        for (NetworkChangeListener listener : listeners) {
            listener.onNetworkChanged(type);
        }
    }

    /** The current network type, then each change. */
    public Observable<NetworkChangeListener.NetworkType> observeNetworkType() {
        return status.hide();
    }

    /** The current network type, then each change. */
    public Observable<NetworkChangeListener.NetworkType> getStatusObservable() {
        return status.hide();
    }

    public void register(NetworkChangeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unregister(NetworkChangeListener listener) {
        listeners.remove(listener);
    }
}
