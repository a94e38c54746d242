package app.smarttv.connection;

import j.a.c;
import j.a.m.a;

/**
 * Empty default callbacks; subclasses still implement {@code onError}.
 */
public abstract class NoOpWebSocketListener implements WebSocketListener {

    /**
     * Left empty so subclasses override only what they need; onError stays abstract.
     */
    @Override
    public void onStarted() {
    }

    @Override
    public void onHandshake(c conn, a handshake) {
    }

    @Override
    public void onClose(c conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onMessage(c conn, String message) {
    }

}
