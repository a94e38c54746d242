/*
 * Callback for a failed reload, given an int, the version info, the error, the current media
 * format and the recorded playback problems.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackProblems;

public interface ReloadErrorListener {
    <E extends MediaFormat> void onReloadError(int i, VersionInfo versionInfo, PlayerError playerError, MediaFormat current, PlaybackProblems problems);
}
