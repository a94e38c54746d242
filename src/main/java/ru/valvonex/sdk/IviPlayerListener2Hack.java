/*
 * Forwards player events to a wrapped IviPlayerListener and tolerates a null one. Every callback
 * except onCompleted and onPlayingChanged is passed on unchanged with the same arguments. Those
 * two are swallowed, so whoever creates the wrapper must deliver them by another route if they are
 * needed.
 */
package ru.valvonex.sdk;

import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerError;
import ru.valvonex.sdk.player.IviPlayerListener;

class IviPlayerListener2Hack implements IviPlayerListener {

    private final IviPlayerListener listener;

    /**
     * A null listener is allowed; each forwarding method checks for it on every call.
     */
    IviPlayerListener2Hack(IviPlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onPlayerCreated(IviPlayer player) {
        if (listener != null) listener.onPlayerCreated(player);
    }

    @Override
    public void onPlayerError(IviPlayer player, IviPlayerError error) {
        if (listener != null) listener.onPlayerError(player, error);
    }

    @Override
    public void onProgress(IviPlayer player, int secs) {
        if (listener != null) listener.onProgress(player, secs);
    }

    @Override
    public void onPrepared(IviPlayer player) {
        if (listener != null) listener.onPrepared(player);
    }

    @Override
    public void onStarted(IviPlayer player) {
        if (listener != null) listener.onStarted(player);
    }

    @Override
    public void onWarning(IviPlayer player, int warningNum, CharSequence warningDescription) {
        if (listener != null) listener.onWarning(player, warningNum, warningDescription);
    }

    @Override
    public void onPaused(IviPlayer player) {
        if (listener != null) listener.onPaused(player);
    }

    @Override
    public void onBuffering(IviPlayer player, int secondsLeft) {
        if (listener != null) listener.onBuffering(player, secondsLeft);
    }

    @Override
    public void onStopped(IviPlayer player) {
        if (listener != null) listener.onStopped(player);
    }

    @Override
    public void onQualityChanged(IviPlayer player, int quality) {
        if (listener != null) listener.onQualityChanged(player, quality);
    }

    @Override
    public void onSeeked(IviPlayer player) {
        if (listener != null) listener.onSeeked(player);
    }

    @Override
    public void onReleased() {
        if (listener != null) listener.onReleased();
    }

    @Override
    public void onResumed(IviPlayer player) {
        if (listener != null) listener.onResumed(player);
    }

    /**
     * Intentionally not forwarded, so completion never reaches the wrapped listener through this
     * wrapper.
     */
    @Override
    public void onCompleted(IviPlayer player) {
        //do nothing
    }

    /**
     * Swallowed here because IviPlayerImpl2.onStateChanged reports playing changes to the raw
     * listener itself. Forwarding as well could deliver them twice.
     */
    @Override
    public void onPlayingChanged(IviPlayer player, boolean isPlaying) {
        //do nothing
    }
}
