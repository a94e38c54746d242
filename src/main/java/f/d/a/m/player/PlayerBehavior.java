/*
 * Declares what a player behavior offers the live player: playback and lifecycle callbacks,
 * commands such as seeking, muting, volume and execute, UI toggles for hints, info and controls,
 * and queries for the item, channel, position and state. It extends VodControls, so a behavior can
 * also be driven as VOD controls, and bindContext gives it an Android Context. BasePlayerBehavior
 * supplies defaults for much of it.
 */
package f.d.a.m.player;

import android.content.Context;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.PlaybackState;

import app.vod.control.VodControls;

import java.util.List;

public interface PlayerBehavior extends VodControls {
    Indent getIndent();

    String getTitle();

    LivePlayerContract.Item getItem();

    void hideHint();

    boolean isLive();

    void onDisconnect();

    void showLoading();

    String getServiceName();

    void setStartPosition(long position);

    void setMuted(boolean b);

    void setVolumeLevel(int volume);

    void setFullscreen(boolean fullscreen);

    void showControls();

    void onItemSelected(LivePlayerContract.Item.Builder builder, long position);

    void onPlaybackStarted();

    /**
     * Redeclared from VodControls; BasePlayerBehavior's version forwards to the playback tracker.
     */
    @Override
    void resume();

    void onResume();

    void release();

    boolean isHintFullscreen();

    String getUrl();

    String getAudioTrack();

    void showInfo();

    void hideInfo();

    boolean isBuffering();

    void onPrepared();

    boolean isReady();

    void execute(PlayerBehaviorCommand command);

    void bindContext(Context context);

    void handleBack();

    void seekTo(long position);

    ChannelItem getChannel();

    PlaybackState getPlaybackState();

    boolean isMuted();

    int getRetryCount();

    void onStopped();

    void onRetry();

    void onPlaybackError();

    long getPosition();

    boolean isSeeking();

    LiveHintInfo getPlaybackParams();

    byte[] getThumbnail();

    void resetPlayer();

    List<String> getLanguages();

    int getVolume();
}
