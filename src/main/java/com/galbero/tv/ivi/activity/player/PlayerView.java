/*
 * Lists what presenters can ask of the player screen beyond the inherited download, presenter and
 * like views: playback states and controls, progress and timeline, qualities, episodes,
 * recommendations, credits, messages, license and error info. The presenters in this package drive
 * it, for example showing content or the empty state after a load.
 */
package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;

import app.presenter.like.LikeView;
import app.vod.control.ChannelDownloadView;
import app.presenter.PresenterView;

import java.util.List;

import ru.valvonex.sdk.player.IviPlayerQuality;

public interface PlayerView extends ChannelDownloadView, PresenterView, LikeView {

	void showErrorMessage(String msg);

	void restartPlayback();

	/**
	 * VodPlayerPresenter calls this once the credits wait emits, passing the emitted value as the
	 * second argument.
	 */
	void showCredits(VodItem item, int secondsToStop);

	void showSettingsPanel();

	void showBuffering();

	void hideBuffering();

	void showQualities(IviPlayerQuality[] qualities);

	void updateProgress(int current, int total);

	void hidePlayer();

	void showEpisodes(List<SerialEpisode> items, int currentEpisodeId);

	void hideEpisodes();

	/**
	 * A null list is passed when loading recommendations fails.
	 */
	void showRecommendations(List<VodItem> list);

	void showMessage(String text);

	void showDescription(String text);

	void showEndScreen();

	void setQualityNames(List<String> names);

	String getToolbarTitle();

	void setProgressRange(int min, int max);

	void showWarning(String msg);

	void setVolume(int volumePercentage);

	void setSettingsVisible(boolean visibleMode);

	@Override
	void setLoading(boolean visible);

	void setControlsEnabled(boolean enabled);

	void showTitle(String title);

	void setTimeline(int position, int duration);

	/**
	 * Takes a PlayerControls value, such as the one VodPlayerPresenter builds in
	 * getPlayerSettings.
	 */
	void applyControls(PlayerControls playerSettings);

	void setFullscreen(boolean fullscreen);

	void setMutedState(boolean mute);

	void setSkipEnabled(boolean enabled);

	void showRetry();

	void setPlaybackIndicator(boolean error);

	void showPlaybackInfo(String title, String error, String description);

	void showLicense(String startDate, String time);

	void showPlayingState();

	void showPausedState();

	/**
	 * IviPlaybackController passes whether a seek is in progress.
	 */
	void showPlayingControls(boolean seeking);

	void showPausedControls(boolean seeking);

	void updatePlayingState(boolean playing);

	void showSubtitle(String text);

	void onBufferingEnd();

	/**
	 * IviPlaybackController passes false while a stepped seek runs and true when it ends.
	 */
	void setSeekBarEnabled(boolean enabled);
}
