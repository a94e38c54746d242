/*
 * WebSocket server on a given port or address that logs each lifecycle callback and relays it
 * unchanged to registered WebSocketListener objects through a WebSocketEventDispatcher.
 * LocalWebSocketConnection registers its client here while it waits for the TV to connect and
 * removes it afterwards.
 */
package com.galbero.tv.base.smarttv.connection;

import app.smarttv.connection.WebSocketEventDispatcher;
import app.smarttv.connection.WebSocketListener;
import com.galbero.logger.Logger;

import java.net.InetSocketAddress;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

public class LocalWebSocketServer extends WebSocketServer {

    private static final String TAG = LocalWebSocketServer.class.getSimpleName();

    private final Logger logger;
    private final WebSocketEventDispatcher observers;

    /**
     * InetSocketAddress with only a port binds to the wildcard address, so the server listens on
     * all local interfaces.
     */
    public LocalWebSocketServer(int port, Logger logger) {
        this(new InetSocketAddress(port), logger);
    }

    public LocalWebSocketServer(InetSocketAddress address, Logger logger) {
        super(address);
        this.logger = logger;
        this.observers = new WebSocketEventDispatcher();
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
        logger.debug(TAG, "Local WebSocket server connection is closed! code = " + code + " reason = " + reason + " remote = " + remote);
        // Relays every close, including those with code -1, which the local connection's listener
        // ignores.
        this.observers.notifyClosed(conn, code, reason, remote);
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
        logger.warnException(TAG, ex);
        this.observers.notifyError(conn, ex);
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        // Logs the peer's host address with each message before relaying it.
        logger.debug(TAG, conn.getRemoteSocketAddress().getAddress().getHostAddress() + " message " + message);
        this.observers.notifyMessage(conn, message);
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
        logger.debug(TAG, conn.getRemoteSocketAddress().getAddress().getHostAddress() + " connected");
        this.observers.notifyHandshake(conn, handshake);
    }

    @Override
    public void onStart() {
        logger.debug(TAG, "Server started!");
        this.observers.notifyStarted();
    }

    /**
     * Listeners receive events from every connection to the server; filtering by socket is left to
     * the listener.
     */
    public void addObserver(WebSocketListener listener) {
        this.observers.registerObserver(listener);
    }

    public void removeObserver(WebSocketListener listener) {
        this.observers.unregisterObserver(listener);
    }

}
