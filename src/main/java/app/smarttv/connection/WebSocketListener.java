package app.smarttv.connection;

import j.a.c;
import j.a.m.a;

/**
 * Server callbacks, delivered on the main thread by WebSocketEventDispatcher.
 */
public interface WebSocketListener {

    void onStarted();

    void onHandshake(c conn, a handshake);

    void onClose(c conn, int code, String reason, boolean remote);

    void onMessage(c conn, String message);

    void onError(c conn, Exception ex);

}
