/*
 * Declares the callbacks a player reports to: lifecycle steps from creation and preparation
 * through start, pause, resume, stop, completion and release, plus progress seconds, buffering
 * percent, quality changes, seeks, warnings and errors. Every callback except onReleased receives
 * the IviPlayer that raised the event.
 */
package ru.valvonex.sdk.player;

/**
 * Слушатель событий, происходящих во время проигрывания контента в плеере.
 */
public interface IviPlayerListener {

    void onPlayerCreated(final IviPlayer player);

    void onStarted(final IviPlayer player);

    void onQualityChanged(final IviPlayer player, int newQuality);

    void onPlayingChanged(final IviPlayer player, boolean isPlaying);

    void onProgress(final IviPlayer player, int progressSec);

    void onBuffering(final IviPlayer player, int bufferingPercent);

    void onSeeked(final IviPlayer player);

    void onPrepared(final IviPlayer player);

    void onCompleted(final IviPlayer player);

    void onReleased();

    void onPaused(final IviPlayer player);

    void onResumed(final IviPlayer player);

    void onStopped(final IviPlayer player);

    void onWarning(final IviPlayer player, final int what, final CharSequence playerState);

    void onPlayerError(final IviPlayer player, final IviPlayerError error);
}
