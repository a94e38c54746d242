/*
 * Connection that tries a local web socket server first when a server config is set, and otherwise
 * goes straight to a remote CAS web socket connection. A timeout or TryToConnectException from the
 * local attempt falls back to the remote one. The inner observers remove themselves from the inner
 * connection on error or disconnect, and re-publish each event to this object's observers with
 * this object as the source. On connect they attach playObserver, so play and pause events reach
 * this object's play-pause observers. activeConnection always points at the inner connection most
 * recently started.
 */
package app.smarttv.connection;

import com.galbero.logger.Logger;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.smarttv.connection.CasWebSocketConnection;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.connection.ConnectionObservers;
import com.galbero.tv.base.smarttv.connection.LocalWebSocketConnection;
import com.galbero.tv.base.smarttv.connection.LocalWebSocketServer;
import com.galbero.tv.base.smarttv.connection.PlayPauseObserver;
import com.galbero.tv.base.smarttv.connection.PlayPauseObservers;
import com.galbero.tv.base.smarttv.connection.TryToConnectException;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.Event;
import com.galbero.tv.base.smarttv.data.PlayEvent;

import org.java_websocket.WebSocketImpl;

import java.util.concurrent.TimeoutException;

public class SmartTvConnection implements Connection {

    static {
        // Turns off the web socket library's debug output once, when the class loads.
        WebSocketImpl.DEBUG = false;
    }

    private final IApiUrlsLocalRepository apiUrls;

    private final UserRepository repository;

    private final PlayPauseObservers eventObservers;

    private final ConnectionObservers connectionObservers;

    private final String host;

    private final Logger logger;

    /**
     * The local server handed over by SmartTvManager. When it is null, connect uses only the
     * remote path.
     */
    private LocalWebSocketServer config;

    private Connection activeConnection;

    private final ConnectionObserver localObserver = new ConnectionObserver() {
        @Override
        public void onError(Connection connection, Throwable error) {
            connection.removePlayPauseObserver(playObserver);
            connection.removeObserver(this);
            // Only these two errors lead to the remote fallback. Outer observers never hear of the
            // local failure and see only the outcome of the remote connection.
            if (error instanceof TimeoutException || error instanceof TryToConnectException) {
                connectRemote();
            } else {
                connectionObservers.notifyError(SmartTvConnection.this, error);
            }
        }

        @Override
        public void onDisconnected(Connection connection, boolean manual) {
            connection.removePlayPauseObserver(playObserver);
            connection.removeObserver(this);
            connectionObservers.notifyDisconnected(SmartTvConnection.this, manual);
        }

        @Override
        public void onConnected(Connection connection, ConnectEvent connectEvent, PlayEvent playEvent) {
            // Play-pause forwarding starts only once the inner connection reports that it is
            // connected.
            connection.addPlayPauseObserver(playObserver);
            connectionObservers.notifyConnected(SmartTvConnection.this, connectEvent, playEvent);
        }
    };

    /**
     * Unlike localObserver, this observer has no fallback: every error goes straight to the outer
     * observers.
     */
    private final ConnectionObserver remoteObserver = new ConnectionObserver() {
        @Override
        public void onError(Connection connection, Throwable error) {
            connection.removePlayPauseObserver(playObserver);
            connection.removeObserver(this);
            connectionObservers.notifyError(SmartTvConnection.this, error);
        }

        @Override
        public void onDisconnected(Connection connection, boolean manual) {
            connection.removePlayPauseObserver(playObserver);
            connection.removeObserver(this);
            connectionObservers.notifyDisconnected(SmartTvConnection.this, manual);
        }

        @Override
        public void onConnected(Connection connection, ConnectEvent connectEvent, PlayEvent playEvent) {
            connection.addPlayPauseObserver(playObserver);
            connectionObservers.notifyConnected(SmartTvConnection.this, connectEvent, playEvent);
        }
    };

    private final PlayPauseObserver playObserver = new PlayPauseObserver() {

        @Override
        public void onPlayPause(PlayEvent playEvent) {
            eventObservers.notifyPlayPause(playEvent);
        }
    };

    SmartTvConnection(IApiUrlsLocalRepository apiUrls, UserRepository repository, String host, Logger logger) {
        this.apiUrls = apiUrls;
        this.repository = repository;
        this.host = host;
        this.logger = logger;
        this.connectionObservers = new ConnectionObservers();
        this.eventObservers = new PlayPauseObservers();
    }

    private void connectRemote() {
        CasWebSocketConnection remoteConnection = new CasWebSocketConnection(apiUrls,
                repository, host, logger);
        // The field is set before connect, so disconnect and sendEvent reach the new connection
        // while it is still connecting.
        activeConnection = remoteConnection;
        remoteConnection.addObserver(remoteObserver);
        remoteConnection.connect();
    }

    private void connectLocal(LocalWebSocketServer server) {
        LocalWebSocketConnection localConnection = new LocalWebSocketConnection(server,
                repository, host, logger);
        activeConnection = localConnection;
        localConnection.addObserver(localObserver);
        localConnection.connect();
    }

    @Override
    public void disconnect(boolean manual) {
        if (activeConnection != null) {
            activeConnection.disconnect(manual);
            // After this, sendEvent returns false until connect is called again.
            activeConnection = null;
        }
    }

    @Override
    public void removeObserver(ConnectionObserver o) {
        connectionObservers.unregisterObserver(o);
    }

    @Override
    public void addObserver(ConnectionObserver o) {
        connectionObservers.registerObserver(o);
    }

    @Override
    public void connect() {
        // The choice is made on each call, so setConfig has effect only if it is called before
        // connect.
        if (config != null) {
            connectLocal(config);
        } else {
            connectRemote();
        }
    }

    @Override
    public void removePlayPauseObserver(PlayPauseObserver o) {
        eventObservers.unregisterObserver(o);
    }

    @Override
    public boolean sendEvent(Event<?> event) {
        // Returns false when nothing is active, and otherwise returns the inner connection's
        // result.
        return activeConnection != null && activeConnection.sendEvent(event);
    }

    @Override
    public void addPlayPauseObserver(PlayPauseObserver o) {
        eventObservers.registerObserver(o);
    }

    void setConfig(LocalWebSocketServer server) {
        config = server;
    }
}
