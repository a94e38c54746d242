/*
 * Connects to a TV app that dials into this device's own WebSocket server. connect() reads the
 * local IP and, on the io thread, asks the user repository whether that IP with port 8887 is
 * allowed for the device. If it is, a SocketClient is registered with the server and the 2-second
 * watchdog starts. The client waits for a connect message from an incoming socket and reports the
 * connection on the next play message. After that it forwards play events and routes close and
 * error callbacks to the BaseConnection notify methods.
 */
package com.galbero.tv.base.smarttv.connection;

import android.text.TextUtils;

import app.smarttv.connection.NoOpWebSocketListener;
import com.galbero.logger.Logger;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.smarttv.data.ConnectEvent;
import com.galbero.tv.base.smarttv.data.DisconnectEvent;
import com.galbero.tv.base.smarttv.data.Event;
import com.galbero.tv.base.smarttv.data.EventGson;
import com.galbero.tv.base.smarttv.data.Header;
import com.galbero.tv.base.smarttv.data.IpAddress;
import com.galbero.tv.base.smarttv.data.PlayEvent;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import io.reactivex.Observable;

import java.nio.channels.NotYetConnectedException;
import java.util.concurrent.TimeUnit;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;

public class LocalWebSocketConnection extends BaseConnection {

    private static final String TAG = LocalWebSocketConnection.class.getSimpleName();
    /**
     * Only 2 s (2000 ms) are allowed between registering with the server and the connect-then-play
     * exchange.
     */
    private static final long TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(2);
    /**
     * Close code used by disconnect(true); onClose treats it as a close caused by the user.
     */
    private static final int DISCONNECTED_BY_USER = 4788;

    private final Logger logger3;
    private final String deviceName;
    private final UserRepository userRepository;
    private final LocalWebSocketServer server;
    /**
     * One listener reused across attempts; it is added to and removed from the server rather than
     * recreated.
     */
    private final SocketClient client;

    public LocalWebSocketConnection(LocalWebSocketServer server,
                                    UserRepository userRepository,
                                    String deviceName,
                                    Logger logger) {
        super(TAG, logger, TIMEOUT_MILLIS);
        this.server = server;
        this.userRepository = userRepository;
        this.deviceName = deviceName;
        this.logger3 = logger;
        this.client = new SocketClient(deviceName);
    }

    /**
     * When the client has no active socket it returns false and observers are told directly;
     * otherwise onClose reports the disconnect later.
     */
    @Override
    public void disconnect(boolean fromUser) {
        logger3.debug(TAG, "Disconnect");
        if (!this.client.disconnect(fromUser)) {
            notifyDisconnected(fromUser);
        }
    }

    @Override
    public void connect() {
        logger3.debug(TAG, "Connect");
        // An empty IP fails at once, without touching the server or the watchdog.
        final String localIpAddress = IpAddress.getLocalIpAddress();
        if (TextUtils.isEmpty(localIpAddress)) {
            logger3.debug(TAG, "IP address is empty");
            notifyError(new IllegalArgumentException("Local IP address is empty"));
        } else {
            subscribe(
                    tryConnect(localIpAddress),
                    new TryConnectSubscriber()
            );
        }
    }

    @Override
    public boolean sendEvent(Event<?> event) {
        final boolean result = this.client.send(event);
        if (!result) {
            logger3.info(TAG, "Failed to send event " + event);
        }
        return result;
    }

    /**
     * Joins the local IP and port 8887 with a colon and passes the result with the device name to
     * isIpAllowed; the boolean decides whether to listen.
     */
    private Observable<Boolean> tryConnect(String localIp) {
        final String fullAddress = String.format("%s:%s", localIp, 8887);
        return Observable.just(this.userRepository)
                .map(ur -> ur.isIpAllowed(this.deviceName, new IpAddress(fullAddress)));
    }

    /**
     * Unregisters the client before the base reports the timeout, so later socket events for this
     * attempt are not delivered.
     */
    @Override
    void onTimeout() {
        server.removeObserver(client); // stop receiving socket events
        super.onTimeout();
    }

    /**
     * Handles the allow-check on the main thread; a denial and a failure both become
     * TryToConnectException, and a failure keeps its cause.
     */
    private class TryConnectSubscriber extends LoggingObserver<Boolean> {
        @Override
        public void onNext(Boolean ipAllowed) {
            logger3.debug(TAG, "Try to connect " + (ipAllowed ? "successfull" : "failed"));
            if (ipAllowed) {
                server.addObserver(client); // we are ready to connect to whom is connecting to us
                // start the connection timeout
                resetWatchdog();
            } else {
                notifyError(new TryToConnectException(deviceName));
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            notifyError(new TryToConnectException(deviceName, e));
        }
    }

    /**
     * Server listener for one session; close and error callbacks from sockets other than
     * activeSocket are ignored.
     */
    private class SocketClient extends NoOpWebSocketListener {

        private final String appName;
        private final Gson gson;
        /**
         * The socket that sent the latest accepted connect message; null until then and again once
         * its close or error is handled.
         */
        private WebSocket activeSocket;
        /**
         * Connect event waiting for the next play message; cleared once notifyConnected has used
         * it.
         */
        private ConnectEvent pendingConnect;

        private SocketClient(String appName) {
            this.gson = EventGson.createGson();
            this.appName = appName;
        }

        @Override public void onClose(WebSocket socket, int code, String reason, boolean remote) {
            if (activeSocket != socket) {
                return;
            }
            // closed with the invalid code after an error, already reported
            if (code == -1) {
                return;
            }
            // stop receive
            server.removeObserver(this);
            // Example: a close with DISCONNECTED_BY_USER from disconnect(true) gives true, any
            // remote close gives true, and a plain local close gives false.
            final boolean fromUser = (code == DISCONNECTED_BY_USER) || remote;
            notifyDisconnected(fromUser);
            activeSocket = null;
        }

        @Override public void onMessage(WebSocket socket, String message) {
            logger3.debug(TAG, "Receive: " + message);
            try {
                // A null parse result is logged; malformed JSON throws JsonSyntaxException and is
                // logged in the catch below.
                final Event event = this.gson.fromJson(message, Event.class);
                if (event != null) {
                    final Header header = event.getHeader();
                    if (!this.appName.equalsIgnoreCase(header.getIid())) {
                        return; // ignore message for different app
                    }
                    final String action = event.getEvent();
                    // A connect message makes the sending socket active and stores its event; a
                    // later connect replaces both.
                    if ("connect".equalsIgnoreCase(action)) {
                        activeSocket = socket;
                        pendingConnect = (ConnectEvent) event;
                    } else if ("play".equalsIgnoreCase(action)) {
                        final PlayEvent playEvent = (PlayEvent) event;
                        // Only the play that follows a connect reports the connection; each
                        // matching play also goes to play/pause observers.
                        if (pendingConnect != null) {
                            notifyConnected(pendingConnect, playEvent);
                            this.pendingConnect = null;
                        }
                        notifyPlayPause(playEvent);
                    }
                } else {
                    logger3.debug(TAG, "Unknown event type (unparceble)");
                }
            } catch (JsonSyntaxException ex) {
                logger3.debugWithException(TAG, ex.getMessage(), ex);
            }
        }

        @Override
        public void onError(WebSocket socket, Exception error) {
            // Errors from sockets other than the active one are dropped, including any error
            // before a connect message arrives.
            if (activeSocket == null || activeSocket != socket) {
                // ignore old sockets
                return;
            }
            logger3.debugWithException(TAG, error.getMessage(), error);
            // the invalid code makes onClose ignore this socket
            activeSocket.close(-1);
            activeSocket = null;
            // stop receive
            server.removeObserver(this);
            notifyError(error);
        }

        /**
         * Sends a disconnect event, then closes with the user code when fromUser and the default
         * code otherwise. Returns false when nothing is active, so the caller reports the
         * disconnect itself.
         */
        boolean disconnect(boolean fromUser) {
            if (activeSocket != null) {
                send(new DisconnectEvent());
                if (fromUser) {
                    activeSocket.close(DISCONNECTED_BY_USER);
                } else {
                    activeSocket.close();
                }
                return true;
            }
            return false;
        }

        /**
         * Sends only over the active socket. Returns false when none is active or when sending
         * throws one of the caught exceptions.
         */
        boolean send(Event<?> event) {
            if (activeSocket != null) {
                try {
                    final String message = this.gson.toJson(event);
                    logger3.debug(TAG, "Send: " + message);
                    activeSocket.send(message);
                    return true;
                } catch (WebsocketNotConnectedException ignore) {
                    logger3.info(TAG, "WebSocket not connected");
                } catch (NotYetConnectedException ignore) {
                    logger3.info(TAG, "WebSocket not yet connected");
                } catch (JsonSyntaxException ignore) {
                    logger3.info(TAG, "Json syntax exception");
                }
            }
            return false;
        }
    }

}
