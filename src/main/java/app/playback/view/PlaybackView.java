/*
 * VOD controls plus a check for whether the view can play given content, and start, stop, restart,
 * mute, show and hide.
 */
package app.playback.view;

import androidx.annotation.Nullable;

import com.galbero.tv.base.smarttv.data.SmarttvContent;

import app.vod.control.VodControls;

public interface PlaybackView extends VodControls {

    boolean canHandle(@Nullable final SmarttvContent smarttvContent);

    void start();

    void stop();

    void showControls();
    void hide();

    Boolean isPlaying();

    void toggleMute();

    void restart();

}
