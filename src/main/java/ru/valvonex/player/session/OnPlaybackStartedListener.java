/*
 * Told when playback starts, with a flag saying whether an ad started.
 */
package ru.valvonex.player.session;

public interface OnPlaybackStartedListener {
    void onPlaybackStarted(boolean isAdv);
}
