/*
 * Forwards the media adapter calls to a wrapped adapter so that subclasses override only what they
 * change. Each listener setter first passes its listener through a matching wrap hook, which
 * returns it unchanged unless a subclass decorates it. setPlayWhenReady and setPlayerView do
 * nothing, and getPlayerDuration returns -1 instead of delegating, while getDuration does forward.
 * wrapped must be assigned before any forwarding call, since each one dereferences it.
 */
package ru.valvonex.player.adapter;

import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.model.PlayerView;

public abstract class BaseWrappedMediaAdapter<A extends MediaAdapter> implements MediaAdapter {
    /**
     * Target of every forwarded call; a subclass sets it, and it is not checked for null here.
     */
    protected A wrapped;

    /**
     * Does nothing, so the play-when-ready flag never reaches the wrapped adapter.
     */
    @Override
    public void setPlayWhenReady(boolean playWhenReady) {

    }

    @Override
    public void prepare() {
        wrapped.prepare();
    }

    /**
     * Always -1 and never forwarded, unlike getDuration below.
     */
    @Override
    public long getPlayerDuration() {
        return -1;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener onBufferingUpdateListener) {
        wrapped.setOnBufferingUpdateListener(wrapBufferingUpdateListener(onBufferingUpdateListener));
    }

    @Override
    public int getDuration() {
        return wrapped.getDuration();
    }

    @Override
    public void setStartPosition(int startFrom) {
        wrapped.setStartPosition(startFrom);
    }

    @Override
    public boolean isPlaying() {
        return wrapped.isPlaying();
    }

    @Override
    public int getPosition() {
        return wrapped.getPosition();
    }

    /**
     * Does nothing; the wrapped adapter is never given a view through this wrapper.
     */
    @Override
    public void setPlayerView(PlayerView playerView) {

    }

    @Override
    public void setPlaybackListener(MediaPlayerProxy.PlaybackListener playbackListener) {
        wrapped.setPlaybackListener(wrapPlaybackListener(playbackListener));
    }

    @Override
    public void pause() {
        wrapped.pause();
    }

    @Override
    public void release() {
        wrapped.release();
    }

    @Override
    public void setOnPreparedListener(MediaPlayerProxy.OnPreparedListener onPreparedListener) {
        wrapped.setOnPreparedListener(wrapPreparedListener(onPreparedListener));
    }

    @Override
    public void seekTo(int position) {
        wrapped.seekTo(position);
    }

    @Override
    public void start() {
        wrapped.start();
    }

    @Override
    public void stop() {
        wrapped.stop();
    }

    @Override
    public void setOnCompletionListener(MediaPlayerProxy.OnCompletionListener onCompletionListener) {
        wrapped.setOnCompletionListener(wrapCompletionListener(onCompletionListener));
    }

    @Override
    public void setSeekListener(MediaPlayerProxy.SeekListener seekListener) {
        wrapped.setSeekListener(wrapSeekListener(seekListener));
    }

    @Override
    public void setBufferingListener(MediaPlayerProxy.BufferingListener bufferingListener) {
        wrapped.setBufferingListener(wrapBufferingListener(bufferingListener));
    }

    @Override
    public void setContent(PlayerContentData contentData, int currentVideo) {
        wrapped.setContent(contentData, currentVideo);
    }

    @Override
    public void setOnErrorListener(MediaPlayerProxy.OnErrorListener onErrorListener) {
        wrapped.setOnErrorListener(wrapErrorListener(onErrorListener));
    }

    @Override
    public void setOnStartPreparingListener(MediaPlayerProxy.OnStartPreparingListener onStartPreparingListener) {
        wrapped.setOnStartPreparingListener(wrapStartPreparingListener(onStartPreparingListener));
    }

    /**
     * Each wrap hook is called once for every matching setter, with whatever listener, possibly
     * null, the caller passed; an override may return a decorator that forwards to it.
     */
    protected MediaPlayerProxy.PlaybackListener wrapPlaybackListener(MediaPlayerProxy.PlaybackListener playbackListener) {
        return playbackListener;
    }

    protected MediaPlayerProxy.BufferingListener wrapBufferingListener(MediaPlayerProxy.BufferingListener bufferingListener) {
        return bufferingListener;
    }

    protected MediaPlayerProxy.OnBufferingUpdateListener wrapBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener onBufferingUpdateListener) {
        return onBufferingUpdateListener;
    }

    protected MediaPlayerProxy.OnPreparedListener wrapPreparedListener(MediaPlayerProxy.OnPreparedListener onPreparedListener) {
        return onPreparedListener;
    }

    protected MediaPlayerProxy.OnCompletionListener wrapCompletionListener(MediaPlayerProxy.OnCompletionListener onCompletionListener) {
        return onCompletionListener;
    }

    protected MediaPlayerProxy.OnErrorListener wrapErrorListener(MediaPlayerProxy.OnErrorListener onErrorListener) {
        return onErrorListener;
    }

    protected MediaPlayerProxy.SeekListener wrapSeekListener(MediaPlayerProxy.SeekListener seekListener) {
        return seekListener;
    }

    protected MediaPlayerProxy.OnStartPreparingListener wrapStartPreparingListener(MediaPlayerProxy.OnStartPreparingListener onStartPreparingListener) {
        return onStartPreparingListener;
    }

}
