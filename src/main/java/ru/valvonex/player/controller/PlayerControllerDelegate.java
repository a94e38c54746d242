/*
 * Callback contract for delegates added to an IPlayerController with addDelegate and removed with
 * removeDelegate. It extends WatermarkController, so every implementer also receives
 * onWatermarkChanged. An implementer interested in only a few events can extend
 * EmptyPlayerControllerDelegate and override just those, as PlayerCurrentContentProvider does to
 * read the current video id once.
 */
package ru.valvonex.player.controller;

import android.content.res.Resources;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.service.PlaybackData;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.settings.SettingsHandler;
import ru.valvonex.player.view.IPlayerView;

/**
 * Delegate that dispatches events from player components.
 */
public interface PlayerControllerDelegate extends WatermarkController {

    /**
     * The final modifiers on these parameters bind only this declaration. Java does not carry
     * final on parameters into implementations, so overrides may leave it out.
     */
    void onSessionStageChanged(final SessionStage session,
                               final InitializedContentData initData,
                               final IPlayerView.ViewMode viewMode,
                               final boolean force,
                               final boolean record,
                               final boolean restart);

    /**
     * Parameters bind by position. An override may rename them, as EmptyPlayerControllerDelegate
     * does, but it must keep this order and these types.
     */
    void onPlaybackStateChanged(final PlaybackInfoProvider.PlaybackState playbackState,
                                final boolean playWhenReady,
                                final int nextActionId,
                                final int lastErrorSourceId,
                                final int lastErrorType,
                                final boolean isShouldResume,
                                final IPlayerView.ViewMode viewMode);

    void onFullscreenChanged(final boolean isFullscreen, final IPlayerView.ViewMode viewMode);

    void onAdvStarted(final Adv adv, final IPlayerView.ViewMode viewMode, final boolean isError);

    void onStarted();

    void onPrepared();

    /**
     * PlayerCurrentContentProvider guards against initData being null and against a null video
     * inside it, and maps both cases to -1.
     */
    void onContentInitialized(final InitializedContentData initData);

    void onPlaybackTypeSet(final PlaybackType playbackType,
                           final boolean isOffline,
                           final boolean isAvc,
                           final boolean isFhd,
                           final boolean isClosed,
                           final IPlayerView.ViewMode viewMode);

    void onPlaybackFinished();

    void onPlaybackReset();

    void onOfflineFileOpened(final OfflineFile offlineFile, final boolean hasSavedSettings);

    void onPlaybackDataLoaded(final PlaybackData playbackData, final SettingsHandler settingsHandler);

    void onSettingsLoaded(final HolderSettingsProvider settingsProvider,
                          final ContentSettingsController contentSettingsController,
                          final SettingsHandler settingsHandler);

    void onViewModeUpdated(final IPlayerView.ViewMode mode, final boolean hasError);

    void onReleased();

    /**
     * An implementer that shows a splash decides when onSplashFinished is called.
     * EmptyPlayerControllerDelegate calls it right away, or does nothing for a null listener.
     */
    void onSplashRequested(final PlayerSplashController.OnSplashListener listener);

    /**
     * This callback also carries a splash listener. The empty delegate leaves it uncalled, unlike
     * its handling of onSplashRequested.
     */
    void onContentRequested(final boolean saveOnly,
                            final IContent content,
                            final Video video,
                            final boolean hasNext,
                            final boolean hasPrev,
                            final boolean isVod,
                            final PlayerSplashController.OnSplashListener splashListener);


    <O extends VideoOutputData> void onContentDataReady(final InitializedContentData initData, final boolean isOffline);

    void onMediaInfoChanged(final boolean isShow,
                            final String id,
                            final float value,
                            final boolean isFrom);

    /**
     * This callback takes an ErrorObject from the models package, while onPlayerError takes a
     * PlayerError. A delegate that reacts to every error implements both.
     */
    void onErrorReceived(final ErrorObject error);

    void onBufferPercentChanged(final int percent);

    void onRetry();

    void onStopped();

    /**
     * Implementations receive two flags and no content object, so any content they need must come
     * from earlier callbacks such as onContentInitialized.
     */
    void onStateUpdated(final boolean isContent, final boolean isReplay);

    void onLoadingChanged(final boolean isLoading);

    void onAdvRequested();

    void onPlayRequested();

    void onPauseRequested();

    void onNextRequested();

    void onPreviousRequested();

    /**
     * The position is a long, which allows positions beyond the range of an int.
     */
    void onTimeChanged(final long position, final CharSequence adTitle);

    void onPlayerError(final PlayerError error);

    void onNetworkStateChanged(final boolean isNetworkConnected, final int prevNetworkState);

    void onControlsVisibilityChanged(final boolean shouldShow, final IPlayerView.ViewMode viewMode);

    void onPlaybackTypeChanged(final PlaybackType playbackType);

    void onVideoInfoShown(final Resources res, final Video video, final PlaybackType playbackType);
}
