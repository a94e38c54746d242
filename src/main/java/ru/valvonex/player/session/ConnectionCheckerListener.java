/*
 * Receives the outcome of a connection check as one flag.
 */
package ru.valvonex.player.session;

public interface ConnectionCheckerListener {

    void onConnectionChecked(boolean isConnected);
}
