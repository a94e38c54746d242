/*
 * Receives each PlayerError that the media player reports during playback.
 */
package ru.valvonex.player.session;

import ru.valvonex.player.error.PlayerError;

/**
 * Слушатель ошибок плеера
 */
public interface MediaPlayerErrorListener {
    void onPlayerError(PlayerError playerError);
}
