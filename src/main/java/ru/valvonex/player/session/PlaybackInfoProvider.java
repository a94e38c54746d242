/*
 * Extends the media position source with playback state: the current state, listeners told of each
 * new state and whether it concerns an ad, and release.
 */
package ru.valvonex.player.session;

import ru.valvonex.player.adapter.MediaPositionProvider;

public interface PlaybackInfoProvider extends MediaPositionProvider {

    enum PlaybackState {
        IDLE,
        PREPARING,
        PREPARED_AND_WAIT_FOR_SPLASH_HIDE,
        STARTED,
        PAUSED,
        STOPPED,
        ERROR
    }

    interface OnPlaybackStateChangedListener {
        void onPlaybackStateChanged(PlaybackState newState, boolean isAdv);
    }

    void release();

    PlaybackState getPlaybackState();

    void addPlaybackStateListener(OnPlaybackStateChangedListener listener);
}
