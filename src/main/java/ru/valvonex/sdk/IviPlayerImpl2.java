/*
 * Extends IviPlayerImpl so that every overridden base callback also reaches an optional
 * IviPlayerErrorListener. Each override first runs the base method, then reports a fixed
 * IviPlayerError code or the PlayerError it was given. The base player gets a listener wrapper
 * that drops onPlayingChanged, so onStateChanged here delivers that event straight to the raw
 * listener instead.
 */
package ru.valvonex.sdk;

import android.app.Activity;
import android.widget.FrameLayout;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.sdk.player.IviPlayerError;
import ru.valvonex.sdk.player.IviPlayerImpl;
import ru.valvonex.sdk.player.IviPlayerListener;

class IviPlayerImpl2 extends IviPlayerImpl {
    private final IviPlayerErrorListener errorListener;
    private final IviPlayerListener playerListener;

    IviPlayerImpl2(Activity activity,
                   FrameLayout videoSurfaceHolderContainer,
                   Integer backgroundColor,
                   IviPlayerListener listener,
                   IviPlayerErrorListener errorListener,
                   int adType) {
        // The base player is handed the IviPlayerListener2Hack wrapper, not the caller's listener.
        // That way base calls to onCompleted and onPlayingChanged go nowhere, while all other
        // events pass through.
        super(activity, videoSurfaceHolderContainer, backgroundColor, false,
                new IviPlayerListener2Hack(listener),
                null, null, adType);
        // The unwrapped listener is kept so that onStateChanged can call onPlayingChanged on it
        // directly.
        playerListener = listener;
        this.errorListener = errorListener;
    }

    @Override
    public void onFatalError() {
        super.onFatalError();
        notifyError(IviPlayerError.CAST_CHECK_FAILED);
    }

    @Override
    public void onErrorDismissed() {
        super.onErrorDismissed();
        notifyError(IviPlayerError.CAST_CONTENT_UNAVAILABLE);
    }

    @Override
    public void reportPlayerError(IContent content, PlayerError error) {
        super.reportPlayerError(content, error);
        notifyPlayerError(error);
    }

    @Override
    public void onRetry() {
        super.onRetry();
        notifyError(IviPlayerError.INVALID_LOCATION_ERROR);
    }

    @Override
    public void onNetworkStateChanged(boolean fatal, boolean updated) {
        super.onNetworkStateChanged(fatal, updated);
        notifyError(IviPlayerError.UNKNOWN_ERROR);
    }

    @Override
    public void onServerError(ErrorObject error) {
        super.onServerError(error);
        notifyError(errorFromObject(error));
    }

    @Override
    public void reportPlayerFailure(final int httpCode, VersionInfo versionInfo, IContent context, PlayerError msg) {
        super.reportPlayerFailure(httpCode, versionInfo, context, msg);
        notifyError(IviPlayerError.RELOAD_FAILED);
    }

    @Override
    public void onStateChanged(MediaPlayerProxy adapterProxy, int position, int timeToEnd, boolean isPlaying) {
        // The base handling runs only while playing, but the listener hears about every change,
        // both true and false.
        if (isPlaying) {
            super.onStateChanged(adapterProxy, position, timeToEnd, isPlaying);
        }
        if (playerListener != null) {
            playerListener.onPlayingChanged(this, isPlaying);
        }
    }

    /**
     * A null ErrorObject still yields a JSON_RPC error, with code 0 and an empty message, so
     * listeners never receive null.
     */
    static IviPlayerError errorFromObject(ErrorObject error) {
        return error == null ? new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, 0, "") :
                new IviPlayerError(IviPlayerError.ErrorType.JSON_RPC, error.code, error.message);
    }

    private void notifyPlayerError(PlayerError error) {
        // The listener is optional; a null one makes every notification a no-op.
        final IviPlayerErrorListener el = IviPlayerImpl2.this.errorListener;
        if (el != null) {
            el.onPlayerError(error);
        }
    }

    private void notifyError(final IviPlayerError error) {
        final IviPlayerErrorListener el = IviPlayerImpl2.this.errorListener;
        if (el != null) {
            el.onIviPlayerError(error);
        }
    }
}
