/*
 * Defines the control and callback contract for a player wrapper. Content is set together with a
 * start position, and each listener type has its own setter. The proxy is then driven with
 * prepare, start, pause, seekTo, stop and release. Most callbacks pass the proxy itself back, so
 * one listener can tell several proxies apart. Position and duration queries come from
 * MediaPositionProvider.
 */
package ru.valvonex.player.adapter;

import java.util.Map;

import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.player.session.SessionStage;

public interface MediaPlayerProxy extends MediaPositionProvider {

    interface OnPreparedListener {
        void onPrepared(final MediaPlayerProxy mediaPlayerProxy, final int position);
    }

    interface OnStartPreparingListener {
        void onStartPreparing(final MediaPlayerProxy mediaPlayerProxy, final int targetSeek);
    }

    interface OnCompletionListener {
        void onCompletion(final MediaPlayerProxy mediaPlayerProxy, final int position);
    }

    /**
     * onError carries only the error, while onErrorHandled also receives the proxy, the start
     * position and the built PlaybackProblems, and returns a boolean to its caller.
     */
    interface OnErrorListener {
        void onError(final PlayerError playerError);

        boolean onErrorHandled(final MediaPlayerProxy mediaPlayerProxy,
                            final int startPosition,
                            final PlayerError playerError,
                            final PlaybackProblems playbackProblems);
    }

    /**
     * Unlike onError, this carries a string-to-string diagnostics map and a free-text message
     * alongside the error.
     */
    interface OnEventErrorListener {
        void onEventError(final PlayerError error,
                          final Map<String, String> diagnostics,
                          final String errorMsg);
    }

    /**
     * Both callbacks receive the seek target in effect when buffering began or ended.
     */
    interface BufferingListener {
        void onBufferingStarted(final MediaPlayerProxy mediaPlayerProxy, final int targetSeek);
        void onBufferingEnded(final MediaPlayerProxy mediaPlayerProxy, final int targetSeek);
    }

    /**
     * Both callbacks receive the current position and the seek target, so a listener can measure
     * the jump.
     */
    interface SeekListener {
        void onSeekStarted(final MediaPlayerProxy mediaPlayerProxy,
                           final int currentPosition,
                           final int seekPosition);
        void onSeekCompleted(final MediaPlayerProxy mediaPlayerProxy,
                           final int currentPosition,
                           final int seekPosition);
    }

    /**
     * State changes report a raw int state together with the playWhenReady flag, and progress
     * reports position, duration and a buffered percentage in one call.
     */
    interface PlaybackListener {
        void onStateChanged(final MediaPlayerProxy mediaPlayerProxy,
                            final int currentPosition,
                            final int playbackState,
                            final boolean playWhenReady);

        void onProgress(final MediaPlayerProxy mediaPlayerProxy,
                        final int currentPosition,
                        final int duration,
                        final int bufferedPercentage);

        void onPlaybackStarted(final MediaPlayerProxy mediaPlayerProxy,
                               final int currentPosition,
                               final int duration);

        void onPlaybackStopped(final MediaPlayerProxy mediaPlayerProxy,
                               final int currentPosition,
                               final int duration);
    }

    /**
     * Reports the buffered percent together with the start position, the session stage and the
     * userInteract flag, without passing the proxy.
     */
    interface OnBufferingUpdateListener {
        void onBufferingUpdate(final int percent,
                               final int startPosition,
                               final SessionStage sessionStage,
                               final boolean userInteract);
    }

    interface OnVideoSizeUpdateListener {
        void onVideoSizeUpdate(final int width, final int height);
    }

    /**
     * Sets content and a start position in one call; setStartPosition below changes only the
     * position.
     */
    void setContent(final PlayerContentData content,
                    final int startPosition);

    void setOnBufferingUpdateListener(final OnBufferingUpdateListener onBufferingUpdateListener);

    void setOnStartPreparingListener(final OnStartPreparingListener onStartPreparingListener);

    void setOnPreparedListener(final OnPreparedListener onPreparedListener);

    void setOnCompletionListener(final OnCompletionListener onCompletionListener);

    void setOnErrorListener(final OnErrorListener onErrorListener);

    void setSeekListener(final SeekListener seekListener);

    void setOnEventErrorListener(final OnEventErrorListener onEventErrorListener);

    void setOnVideoSizeUpdateListener(final OnVideoSizeUpdateListener onVideoSizeUpdateListener);

    void setPlaybackListener(final PlaybackListener playbackListener);

    void setBufferingListener(final BufferingListener bufferingListener);

    void setStartPosition(final int startPosition);

    void pause();

    void prepare();

    void start();

    void seekTo(final int seekTime);

    void stop();

    void release();
}
