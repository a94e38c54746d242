/*
 * Observer list for connection events that also remembers the latest successful connection, so an
 * observer registered while connected is told about it at once.
 */
package com.galbero.tv.base.smarttv.connection;

import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.util.BaseObservable;
import com.galbero.tv.base.util.Triple;

public class ConnectionObservers extends BaseObservable <ConnectionObserver>{

    /**
     * Set by notifyConnected and cleared by a disconnect or an error; null means there is nothing
     * to replay.
     */
    private Triple<Connection, ConnectEvent, PlayEvent> lastConnected;

    public void notifyConnected(Connection connection, ConnectEvent conEvent, PlayEvent playEvent) {
        this.lastConnected = new Triple<>(connection, conEvent, playEvent);
        // Observers are called from the last registered to the first.
        for (int i = mObservers.size() - 1; i >= 0; i--) {
            this.mObservers.get(i).onConnected(connection, conEvent, playEvent);
        }
    }

    public void notifyDisconnected(Connection connection, boolean fromUser) {
        this.lastConnected = null;
        for (int i = this.mObservers.size(); --i >= 0;) {
            this.mObservers.get(i).onDisconnected(connection, fromUser);
        }
    }

    public void notifyError(Connection connection, Throwable error) {
        this.lastConnected = null;
        for (int i = this.mObservers.size(); --i >= 0;) {
            this.mObservers.get(i).onError(connection, error);
        }
    }

    @Override
    public void registerObserver(ConnectionObserver observer) {
        super.registerObserver(observer);
        if (this.lastConnected != null) {
            // The replay happens synchronously on the registering thread, right after the observer
            // is added.
            observer.onConnected(lastConnected.first, lastConnected.second, lastConnected.third);
        }
    }

}
