/*
 * Receives a flag each time playback switches between playing and not playing.
 */
package ru.valvonex.player.session;

public interface OnPlayStateChangedListener {
    void onPlayStateChanged(boolean isPlaying);
}
