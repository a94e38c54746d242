/*
 * Callbacks for the local server's start and for each client socket's handshake, close, message
 * and error. WebSocketEventDispatcher delivers them on the main thread.
 */
package app.smarttv.connection;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;

public interface WebSocketListener {

    void onStarted();

    void onHandshake(WebSocket conn, ClientHandshake handshake);

    void onClose(WebSocket conn, int code, String reason, boolean remote);

    void onMessage(WebSocket conn, String message);

    void onError(WebSocket conn, Exception ex);

}
