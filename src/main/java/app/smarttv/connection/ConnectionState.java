/*
 * Connection states that SmartTvManager publishes to its listeners.
 */
package app.smarttv.connection;

public enum ConnectionState {
    NONE,
    CONNECTED,
    TRANSLATION
}
