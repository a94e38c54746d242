/*
 * Callbacks for content loading, stage changes, ad starts, position progress, buffering, pause,
 * stop, finish and seek completion. onPositionUpdated also carries seconds watched, the current
 * second, a restriction flag and whether an ad is playing.
 */
package ru.valvonex.player.session;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;

/**
 * Слушатель событий плеера
 */
public interface ControllerListener {

    void onContentLoaded();

    void onStageChanged(int position, int duration, SessionStage stage);

    void onStageStarted(SessionStage stage, boolean resume);

    void onAdvStarted(SessionStage stage, final Adv currentAdv, final VersionInfo versionInfo, boolean israiRestriction);

    void onPositionUpdated(int secondsWatched, int currentPositionSec, boolean israiRestriction, boolean isAdv);

    void onBufferingChanged(boolean isBuffering);

    void onPlaybackStopped();

    void onPlaybackPaused();

    void onPlaybackFinished();

    void onSeekCompleted();
}
