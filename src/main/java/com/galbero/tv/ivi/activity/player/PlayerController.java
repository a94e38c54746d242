/*
 * Defines the contract presenters in this package implement on top of VodControls: item loading
 * driven by a position trigger, recommendations, next and previous, purchase and blocking checks,
 * quality lists and the control layout returned as PlayerControls.
 */
package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.ivi.model.VodItemInfo;

import app.vod.control.VodControls;

import io.reactivex.Observable;

import java.util.List;

interface PlayerController extends VodControls {
	void next();

	void previous();

	void restart();

	int getAppVersion();

	PlayerControls getPlayerSettings();

	void loadForPosition(Observable<Integer> position);

	void loadRecommended();

	VodItemInfo getVodItemInfo();

	void setItemInfo(VodItemInfo itemInfo);

	void notifyItemChanged();

	boolean isPlaying();

	boolean isPlayable();

	List<String> getAvailableQualities();

	@Override
	void resume();

	@Override
	void pause();

	void stop();

	boolean isPurchased();

	boolean isPlaybackBlocked();

	void releaseResources();

	String[] getQualityOptions();

	int getContentId();
}
