/*
 * Declares the player operations a host screen drives on top of the inherited player callbacks:
 * lifecycle (start, resume, pause, stop, reset, detach), opening a video into a FrameLayout holder
 * owned by an Activity in several ways, next and previous, relative seeking, muting, and showing
 * or hiding loading, progress, overlay, settings and recommendations.
 */
package com.galbero.tv.ivi.activity.player;

import android.app.Activity;
import android.widget.FrameLayout;

import com.galbero.tv.ivi.model.VodItemInfo;

import app.vod.control.PlayerCallbacks;

public interface PlayerControl extends PlayerCallbacks {
	void resume();

	void pause();

	void hideControls();

	void onDetach();

	void restartFromLastPosition();

	VodItemInfo getVodItemInfo();

	void openVideo(VodItemInfo itemInfo, Activity activity, FrameLayout playerHolder);

	void openVideoAt(int pos, int total, Activity activity, FrameLayout playerHolder);

	void openVideoInContainer(VodItemInfo itemInfo, Activity activity, FrameLayout playerHolder);

	void openVideoFullscreen(VodItemInfo itemInfo, Activity activity, FrameLayout playerHolderLayout);

	void resetPlayer();

	void start();

	void stop();

	boolean isAutoPlay();

	void releaseSurface();

	void updateItemInfo(VodItemInfo itemInfo);

	void next();

	void previous();

	void showLoading();

	void hideProgress();

	void setMuted(boolean mute);

	int getPosition();

	boolean handleStatistics();

	void showProgress();

	void hideOverlay();

	void seekBy(int ms);

	boolean isLoading2();

	boolean isBuffering();

	void showRecommendations();

	void showSettings();
}
