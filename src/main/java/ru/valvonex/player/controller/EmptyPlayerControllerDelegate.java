/*
 * Do-nothing implementation of PlayerControllerDelegate for subclasses that need only a few
 * events, such as the delegate in PlayerCurrentContentProvider that overrides just
 * onContentInitialized. Every callback has an empty body except onSplashRequested, which reports
 * the splash finished at once. A subclass that overrides onSplashRequested takes over that step
 * and has to call onSplashFinished itself if the listener is to hear it.
 */
package ru.valvonex.player.controller;

import android.content.res.Resources;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.Watermark;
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

public class EmptyPlayerControllerDelegate implements PlayerControllerDelegate {
    @Override
    public void onSplashRequested(PlayerSplashController.OnSplashListener listener) {
        if (listener != null)
            listener.onSplashFinished();

    }

    @Override
    public void onSessionStageChanged(SessionStage oldStage, InitializedContentData content, IPlayerView.ViewMode viewMode, boolean replay, boolean isBuffering, boolean programStarted) {

    }

    @Override
    public void onPlaybackStateChanged(PlaybackInfoProvider.PlaybackState playbackStates, boolean isPlaying, int bitrate, int sourceId, int bufferPercent, boolean isSeekable, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void onFullscreenChanged(boolean fullscreenVisible, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void onAdvStarted(Adv adv, IPlayerView.ViewMode viewMode, boolean isMidroll) {

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onPrepared() {

    }

    @Override
    public void onContentInitialized(InitializedContentData initializedContentData) {

    }

    @Override
    public void onPlaybackTypeSet(PlaybackType playbackType, boolean setPlaybackTypeDirectly, boolean isLimitReachedToWatchAd, boolean canUpsale, boolean isClosed, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void onPlaybackFinished() {

    }

    @Override
    public void onPlaybackReset() {

    }

    @Override
    public void onOfflineFileOpened(OfflineFile offlineFile, boolean isOfflineWatcher) {

    }

    @Override
    public void onPlaybackDataLoaded(PlaybackData playbackData, SettingsHandler settingsHandler) {

    }

    @Override
    public void onSettingsLoaded(HolderSettingsProvider settingsProvider, ContentSettingsController settingsController, SettingsHandler settingsHandler) {

    }

    @Override
    public void onViewModeUpdated(IPlayerView.ViewMode viewMode, boolean isLandscape) {

    }

    @Override
    public void onWatermarkChanged(Watermark watermark) {

    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onContentRequested(boolean setError, IContent content, Video video, boolean declineSms, boolean isCollection, boolean isAllVideo, PlayerSplashController.OnSplashListener splashFinishListener) {

    }

    @Override
    public <O extends VideoOutputData> void onContentDataReady(InitializedContentData content, boolean isOffline) {

    }

    @Override
    public void onMediaInfoChanged(boolean forceFullHide, String contentTitle, float contentRating, boolean isFullScreenPlaying) {

    }

    @Override
    public void onErrorReceived(ErrorObject errorObject) {

    }

    @Override
    public void onBufferPercentChanged(int bufferTimeMs) {

    }

    @Override
    public void onRetry() {

    }

    @Override
    public void onStopped() {

    }

    @Override
    public void onStateUpdated(boolean isOfflineMode, boolean isReplay) {

    }

    @Override
    public void onLoadingChanged(boolean isLoading) {

    }

    @Override
    public void onAdvRequested() {

    }

    @Override
    public void onPlayRequested() {

    }

    @Override
    public void onPauseRequested() {

    }

    @Override
    public void onNextRequested() {

    }

    @Override
    public void onPreviousRequested() {

    }

    @Override
    public void onTimeChanged(long newPositionMs, CharSequence charSequence) {

    }

    @Override
    public void onPlayerError(PlayerError error) {

    }

    @Override
    public void onNetworkStateChanged(boolean isCurrentlyOnline, int action) {

    }

    @Override
    public void onControlsVisibilityChanged(boolean visible, IPlayerView.ViewMode viewMode) {

    }

    @Override
    public void onPlaybackTypeChanged(PlaybackType type) {

    }

    @Override
    public void onVideoInfoShown(Resources resources, Video currentVideo, PlaybackType mCurrentPlaybackType) {

    }

}
