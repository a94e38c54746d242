package app.vod.control;

/**
 * VOD playback callbacks
 */
public interface PlayerCallbacks {

    /**
     * Player buffering has started
     */
    void onBuffering();

    /**
     * Whether the player is loading
     */
    boolean isLoading();

    /**
     * Playback has started
     */
    void onPlaybackStarted();

    /**
     * Playback has stopped
     */
    void onPlaybackStopped();

    /**
     * Player finished preparing
     */
    void onPrepared();

    /**
     * Player has reached the end of the current track
     */
    void onPlaybackEnded();

}
