/*
 * Owns one local web socket server on port 8887 and at most one SmartTvConnection, and tracks a
 * ConnectionState and a mode that it reports to its listeners. startServer creates the server;
 * when the server reports that it started, the state becomes CONNECTED and any existing connection
 * is reconnected with the server as its config. connectTo replaces the connection.
 * connectionListener moves the state to TRANSLATION on connect and back to CONNECTED or NONE on
 * disconnect or error, depending on whether a server still exists. stopServer tears down both the
 * connection and the server and resets the state to NONE.
 */
package app.smarttv.connection;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.logger.Logger;
import com.galbero.tv.base.data.IApiUrlsLocalRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.smarttv.connection.Connection;
import com.galbero.tv.base.smarttv.connection.ConnectionObserver;
import com.galbero.tv.base.smarttv.connection.LocalWebSocketServer;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.google.common.base.Strings;

import org.java_websocket.WebSocket;

import java.io.IOException;

public class SmartTvManager {
    private static final String TAG = "h";

    private final IApiUrlsLocalRepository apiUrls;

    private final UserRepository repository;

    private final Logger logger;

    private final ConnectionStateDispatcher stateDispatcher;

    private LocalWebSocketServer server;

    private SmartTvConnection remoteConnection;

    private ConnectionState state = ConnectionState.NONE;

    /**
     * 0 when there is no play event, 1 for content-and-service-only content, and 2 otherwise.
     */
    private int mode = 0;

    private final WebSocketListener serverListener = new NoOpWebSocketListener() {
        @Override
        public void onStarted() {
            updateState(ConnectionState.CONNECTED, null);
            logger.debug(TAG, "Web socket server started");
            // A connection created before the server started is pointed at the server and
            // reconnected, so it now tries the local path first.
            if (remoteConnection != null) {
                remoteConnection.setConfig(server);
                remoteConnection.addObserver(connectionListener);
                remoteConnection.connect();
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) {
            logger.debug(TAG, "Web socket server error");
            // A null conn means the server itself failed. It is dropped so startServer() can build
            // a new one; an error of one client's socket leaves the server and the state as they are.
            if (conn == null) {
                server = null;
                updateState(ConnectionState.NONE, null);
            }
        }
    };

    private final ConnectionObserver connectionListener = new ConnectionObserver() {
        @Override
        public void onConnected(Connection connection, ConnectEvent connectEvent,
                                PlayEvent playEvent) {
            updateState(ConnectionState.TRANSLATION, playEvent);
        }

        @Override
        public void onDisconnected(Connection connection, boolean manual) {
            connection.removeObserver(this);
            // Only a manual disconnect of the current connection drops it. After a non-manual
            // disconnect the reference is kept, so a later server start can reconnect it.
            if (remoteConnection == connection && manual) {
                remoteConnection.setConfig(null);
                remoteConnection = null;
            }
            updateState(server != null ? ConnectionState.CONNECTED : ConnectionState.NONE, null);
        }

        @Override
        public void onError(Connection connection, Throwable error) {
            connection.removeObserver(this);
            // An error from a connection that has already been replaced only detaches the listener
            // and leaves the state unchanged.
            if (remoteConnection == connection) {
                remoteConnection.setConfig(null);
                remoteConnection = null;
                updateState(server != null ? ConnectionState.CONNECTED : ConnectionState.NONE, null);
            }
        }
    };

    public SmartTvManager(IApiUrlsLocalRepository apiUrls, UserRepository repository, Logger logger) {
        this.apiUrls = apiUrls;
        this.repository = repository;
        this.logger = logger;
        this.stateDispatcher = new ConnectionStateDispatcher();
    }

    /**
     * A failure to stop the server is only logged. The field is cleared either way, so startServer
     * can build a new server.
     */
    private void closeServer() {
        try {
            if (server != null) {
                server.removeObserver(serverListener);
                server.stop();
                logger.debug(TAG, "Local web socket server is closed");
            }
        } catch (IOException | InterruptedException e) {
            logger.warnException(TAG, e);
        }
        server = null;
    }

    public static SmartTvManager fromContext(Context context) {
        Context app = context.getApplicationContext();
        // The application context must implement Factory; otherwise this throws
        // IllegalStateException.
        if (app instanceof Factory) {
            return ((Factory) app).create();
        }
        throw new IllegalStateException("Make sure that your application implements " +
                "SmartTvManager.Factory interface");
    }

    public static int modeOf(PlayEvent playEvent) {
        if (playEvent == null) {
            return 0;
        }
        SmarttvContent smarttvContent = SmarttvContent.fromPlayEvent(playEvent);
        return smarttvContent.isContentAndServiceOnly() ? 1 : 2;
    }

    private void updateState(ConnectionState state, PlayEvent playEvent) {
        ConnectionState oldState = this.state;
        this.state = state;
        // The mode is recomputed on every update, so a null play event resets it to 0. Listeners
        // are notified even when the state has not changed.
        mode = modeOf(playEvent);
        stateDispatcher.notifyStateChanged(oldState, state);
    }

    public Connection connectTo(String url) {
        // A null URL becomes empty, and the URL is lowercased. An empty URL only tears down the
        // old connection, and the method returns null.
        url = Strings.nullToEmpty(url).toLowerCase();
        if (remoteConnection != null) {
            remoteConnection.disconnect(true);
            remoteConnection.setConfig(null);
            remoteConnection = null;
        }
        if (!TextUtils.isEmpty(url)) {
            remoteConnection = new SmartTvConnection(apiUrls, repository, url, logger);
            // The server may still be null here, in which case the new connection goes remote.
            remoteConnection.setConfig(server);
            remoteConnection.addObserver(connectionListener);
            remoteConnection.connect();
            return remoteConnection;
        }
        return null;
    }

    public Connection getConnection() {
        return remoteConnection;
    }

    public int getMode() {
        return mode;
    }

    public ConnectionState getState() {
        return state;
    }

    public void addStateListener(ConnectionStateListener observer) {
        stateDispatcher.registerObserver(observer);
    }

    public void startServer() {
        logger.debug(TAG, "Start websocket server");
        // A second call while a server exists only logs the request.
        if (server == null) {
            server = new LocalWebSocketServer(8887, logger);
            server.addObserver(serverListener);
            // Address reuse lets the port bind again soon after a previous server closed.
            server.setReuseAddr(true);
            server.start();
        }
    }

    public void stopServer() {
        logger.debug(TAG, "Stop web socket server");
        if (remoteConnection != null) {
            // The disconnect is reported as non-manual, but the reference is dropped here anyway,
            // so connectionListener does not keep it.
            remoteConnection.disconnect(false);
            remoteConnection.setConfig(null);
            remoteConnection = null;
        }
        closeServer();
        updateState(ConnectionState.NONE, null);
    }

    public void removeStateListener(ConnectionStateListener observer) {
        stateDispatcher.unregisterObserver(observer);
    }

    public interface Factory {
        SmartTvManager create();
    }
}
