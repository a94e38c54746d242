/*
 * Declares the contract for a video player: starting at a given position, pausing, stopping,
 * seeking, reporting state, duration and position, and registering listeners for player events.
 */
package com.talnemex.tele2.player;

public interface IVideoPlayer {
    int UNKNOWN = 0;

    void start(long startPosition);

    void stop();

    void destroy();

    boolean pause();

    boolean canSendStatistic();

    boolean isPlaying();

    boolean isPause();

    int getState();

    void seekTo(int timeMilliSeconds);

    boolean isSeekable();

    int getDuration();

    int getCurrentPosition();

    void addVideoListener(IVideoPlayerListener listener);

    void removeVideoListener(IVideoPlayerListener listener);
}
