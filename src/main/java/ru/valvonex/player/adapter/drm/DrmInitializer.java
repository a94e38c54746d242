package ru.valvonex.player.adapter.drm;

import ru.valvonex.player.error.PlayerError;

public interface DrmInitializer {

    /**
     * Receives the result of an asynchronous run: onSuccess for a null error, onError otherwise.
     */
    interface DrmListener {
        void onSuccess();
        void onError(PlayerError error);
    }

    /**
     * Called on background thread!
     * Return null on success, error is returned otherwise
     * MUST be blocking function!
     */
    PlayerError initialize(String url);
}
