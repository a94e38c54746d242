package app.smarttv.connection;

import com.galbero.tv.base.util.BaseObservable;

/**
 * Tells the registered listeners of a connection state change, most recently registered first, on
 * the caller's thread.
 */
public class ConnectionStateDispatcher extends BaseObservable<ConnectionStateListener> {

    public void notifyStateChanged(ConnectionState oldState, ConnectionState newState) {
        for (int i = mObservers.size() - 1; i >= 0; --i) {
            mObservers.get(i).onStateChanged(oldState, newState);
        }
    }
}
