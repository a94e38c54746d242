/*
 * Shared base for connections to a TV-side app. It keeps the connection and play/pause observer
 * lists, runs RxJava setup work on the io scheduler with results on the main thread, and owns a
 * timeout watchdog. Subclasses start setup with subscribe, call resetWatchdog once an attempt is
 * under way, and report outcomes through the notify methods, which post to the main looper.
 * notifyConnected or notifyDisconnected cancel the watchdog; if neither runs in time, onTimeout
 * clears pending subscriptions and reports a TimeoutException.
 */
package com.galbero.tv.base.smarttv.connection;

import android.os.Handler;
import android.os.Looper;

import com.galbero.logger.Logger;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeoutException;

abstract class BaseConnection implements Connection {

    private final String tag;
    private final Logger logger;
    private final CompositeDisposable disposables;
    private final ConnectionObservers observers;
    private final PlayPauseObservers playPauseObservers;
    /**
     * Main-looper handler for the notify methods, so observer callbacks run on the main thread
     * even when socket callback threads trigger them.
     */
    private final Handler handler;
    private final Watchdog watchdog;

    BaseConnection(String tag, Logger logger, long timeoutMillis) {
        this.tag = tag;
        this.logger = logger;
        this.disposables = new CompositeDisposable();
        this.observers = new ConnectionObservers();
        this.playPauseObservers = new PlayPauseObservers();
        this.handler = new Handler(Looper.getMainLooper());
        this.watchdog = new Watchdog(timeoutMillis);
    }

    @Override
    public void removeObserver(ConnectionObserver observer) {
        this.observers.unregisterObserver(observer);
    }

    @Override
    public void addObserver(ConnectionObserver observer) {
        this.observers.registerObserver(observer);
    }

    @Override
    public void removePlayPauseObserver(PlayPauseObserver observer) {
        this.playPauseObservers.unregisterObserver(observer);
    }

    @Override
    public void addPlayPauseObserver(PlayPauseObserver observer) {
        this.playPauseObservers.registerObserver(observer);
    }

    /**
     * The returned disposable is also kept in the composite, so onTimeout and notifyDisconnected
     * can cancel unfinished setup work through clear().
     */
    protected <T> Disposable subscribe(Observable<T> observable, DisposableObserver<T> observer) {
        Disposable out = observable
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(observer);
        this.disposables.add(out);
        return out;
    }

    /**
     * Stops the timeout and lets ConnectionObservers remember this event, so observers registered
     * later get it replayed.
     */
    void notifyConnected(final ConnectEvent conEvent, final PlayEvent playEvent) {
        this.handler.post(() -> {
            logger.debug(tag, "Connected");
            watchdog.cancel();
            observers.notifyConnected(BaseConnection.this, conEvent, playEvent);
        });
    }

    /**
     * Neither cancels the watchdog nor clears subscriptions. A null error is allowed; it is logged
     * as unknown and passed on as null.
     */
    void notifyError(final Throwable error) {
        this.handler.post(() -> {
            if (error != null) {
                logger.warnException(tag, error);
            } else {
                logger.warn(tag, "Unknown error");
            }
            observers.notifyError(BaseConnection.this, error);
        });
    }

    /**
     * Called directly by the watchdog handler rather than posted. clear() disposes pending setup
     * subscriptions but keeps the composite usable for later subscribe calls.
     */
    void onTimeout() {
        logger.debug(tag, "Connection timeout");
        this.watchdog.cancel();
        this.disposables.clear();
        observers.notifyError(this, new TimeoutException("Connection timeout"));
    }

    /**
     * Also clears subscriptions, so a connect() setup still in flight is dropped when the
     * connection goes away.
     */
    void notifyDisconnected(final boolean fromUser) {
        this.handler.post(() -> {
            logger.debug(tag, "Disconnected" + (fromUser ? " from user" : ""));
            watchdog.cancel();
            disposables.clear();
            observers.notifyDisconnected(BaseConnection.this, fromUser);
        });
    }

    void notifyPlayPause(final PlayEvent playEvent) {
        this.handler.post(() -> {
            logger.debug(tag, "Play/pause");
            playPauseObservers.notifyPlayPause(playEvent);
        });
    }

    /**
     * Removes any pending timeout before queuing a new one, so repeated calls leave a single
     * timeout pending.
     */
    void resetWatchdog() {
        this.watchdog.restart();
    }

    // Reports a connection timeout unless cancelled in time
    private class Watchdog {

        private static final int MESSAGE_WHAT = -1;

        /**
         * Created without a looper argument, so it uses the looper of the thread that constructs
         * the connection, and onTimeout runs on that thread.
         */
        private final Handler handler = new Handler(msg -> {
            if (msg.what == MESSAGE_WHAT) {
                onTimeout();
                return true;
            }
            return false;
        });
        private final long timeoutMillis;

        Watchdog(long timeoutMillis) {
            this.timeoutMillis = timeoutMillis;
        }

        void cancel() {
            this.handler.removeMessages(MESSAGE_WHAT);
        }

        /**
         * Example: with the 60000 ms remote timeout, restart at t=0 and again at t=10 s moves the
         * timeout to t=70 s.
         */
        void restart() {
            this.cancel();
            this.handler.sendEmptyMessageDelayed(MESSAGE_WHAT, this.timeoutMillis);
        }

    }

}
