/*
 * Re-posts each web socket callback to the main looper, so observers run on the main thread
 * whatever thread the notify call came from. The observer list is read when the posted task runs,
 * not when notify is called.
 */
package app.smarttv.connection;

import android.os.Handler;
import android.os.Looper;

import com.galbero.tv.base.util.BaseObservable;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

/**
 * Delivers web socket callbacks on the main thread, most recently registered observer first.
 */
public class WebSocketEventDispatcher extends BaseObservable<WebSocketListener> {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void notifyClosed(final WebSocket conn, final int code, final String reason, final boolean remote) {
        mainHandler.post(() -> {
            // Walking from the end means an observer that removes itself during its callback does
            // not cause the next observer to be skipped.
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).onClose(conn, code, reason, remote);
            }
        });
    }

    public void notifyError(final WebSocket conn, final Exception ex) {
        mainHandler.post(() -> {
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).onError(conn, ex);
            }
        });
    }

    public void notifyMessage(final WebSocket conn, final String message) {
        mainHandler.post(() -> {
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).onMessage(conn, message);
            }
        });
    }

    public void notifyHandshake(final WebSocket conn, final ClientHandshake handshake) {
        mainHandler.post(() -> {
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).onHandshake(conn, handshake);
            }
        });
    }

    public void notifyStarted() {
        mainHandler.post(() -> {
            for (int i = mObservers.size() - 1; i >= 0; --i) {
                mObservers.get(i).onStarted();
            }
        });
    }
}
