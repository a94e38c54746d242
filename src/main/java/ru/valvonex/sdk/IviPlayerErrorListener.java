package ru.valvonex.sdk;

import ru.valvonex.player.error.PlayerError;
import ru.valvonex.sdk.player.IviPlayerError;

/**
 * Receives core player errors and Ivi.Player errors through separate callbacks.
 */
public interface IviPlayerErrorListener {
    /**
     * Core player error.
     *
     * @param error Core player error object.
     */
    void onPlayerError(PlayerError error);

    /**
     * Ivi.Player error.
     *
     * @param error Ivi.Player error object.
     */
    void onIviPlayerError(IviPlayerError error);
}
