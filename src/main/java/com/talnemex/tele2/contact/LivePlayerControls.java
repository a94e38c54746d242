/*
 * Control contract for a live player. It keeps a current item and a next item, volume, fullscreen
 * and playing state. It exposes commands for loading, seeking, retry, quality menus, hints,
 * controls, next-channel switching and releasing resources. Because it extends PlayerCallbacks, an
 * implementer also receives the player's callback events. It can restore its state from a saved
 * Bundle.
 */
package com.talnemex.tele2.contact;

import android.os.Bundle;

import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.util.network.NetworkChangeListener;

import app.vod.control.PlayerCallbacks;

public interface LivePlayerControls extends PlayerCallbacks {

    void setCurrentItem(LivePlayerContract.Item item);

    LivePlayerContract.Item getCurrentItem();

    void setVolume(int volume);

    int getVolume();

    void startLoading();

    void showRetry();

    void setFullscreen(boolean fullscreen);

    void hideProgress();

    void stop();

    void hideHints();

    void start();

    boolean isInitialized();

    void resetPlayer();

    void seekTo(int msec);

    void showQualityMenu();

    void hideQualityMenu();

    void hideProgress2();

    boolean isPlaying();

    boolean isLive();

    void resume();

    boolean isMuted();

    void setListener(NetworkChangeListener.NetworkType networkType);

    void pausePlayback();

    void executeCommand(PlayerBehaviorCommand command);

    void switchToNextChannel();

    void hidePlayer();

    void playItem(LivePlayerContract.Item item, boolean forceStart);

    LivePlayerContract.Item getNextItem();

    void setNextItem(LivePlayerContract.Item item);

    void showNextChannelHint();

    void hideNextChannel();

    void toggleControls();

    void setPlaying(boolean playing);

    void hideControls();

    void releaseResources();

    void onPlaybackStopped2();

    void restoreState(Bundle saveState);
}
