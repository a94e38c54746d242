/*
 * Receives a PlayerError through onBadFormat when an offline file's format is bad.
 */
package ru.valvonex.player.session;

import ru.valvonex.player.error.PlayerError;

public interface OfflineFileBadFormatErrorListener {
    void onBadFormat(PlayerError playerError);
}
