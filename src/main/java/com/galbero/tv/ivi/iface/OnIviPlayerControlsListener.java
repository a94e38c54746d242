/*
 * Callbacks for player control actions: pause, stop, fullscreen, seek, next episode and mute.
 */
package com.galbero.tv.ivi.iface;

public interface OnIviPlayerControlsListener {

    void onPause();

    void onStop();

    void onFullscreenChanged(boolean fullscreen);

    /**
     * The seek target is a percentage of progress, not a time position.
     */
    void onSeek(int progressPercent);

    void onNextEpisode();

    void onMuteChanged(boolean enabled);
}
