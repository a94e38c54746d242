package ru.valvonex.player.error;

/**
 * Marks the player errors that come from DRM (licence, session, scheme support).
 */
public interface DrmError {
}
