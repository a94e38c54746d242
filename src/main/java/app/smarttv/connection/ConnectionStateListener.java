/*
 * Receives the previous and new state on every manager update, even when the two are equal.
 */
package app.smarttv.connection;

public interface ConnectionStateListener {
    void onStateChanged(ConnectionState oldState, ConnectionState newState);
}
