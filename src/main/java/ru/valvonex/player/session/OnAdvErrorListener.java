/*
 * Receives a text description when ad playback fails.
 */
package ru.valvonex.player.session;

public interface OnAdvErrorListener {
    void onAdvError(String errorDescription);
}
