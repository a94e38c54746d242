/*
 * Adds playing state, duration, play-when-ready control and view binding to MediaPlayerProxy.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.player.model.PlayerView;

public interface MediaAdapter extends MediaPlayerProxy {
    boolean isPlaying();
    long getPlayerDuration();
    void setPlayWhenReady(boolean play);
    void setPlayerView(PlayerView view);
}
