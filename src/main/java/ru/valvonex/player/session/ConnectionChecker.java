/*
 * Runs a connection check and reports the result to the given listener.
 */
package ru.valvonex.player.session;

public interface ConnectionChecker {

    void checkConnection(ConnectionCheckerListener listener);
}
