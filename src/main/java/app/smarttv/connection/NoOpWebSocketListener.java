/*
 * Default web socket listener whose started, handshake, close and message callbacks do nothing, so
 * the manager's server listener overrides only the callbacks it uses.
 */
package app.smarttv.connection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

/**
 * Empty default callbacks; subclasses still implement {@code onError}.
 */
public abstract class NoOpWebSocketListener implements WebSocketListener {

    @Override
    public void onStarted() {
    }

    @Override
    public void onHandshake(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
    }

}
