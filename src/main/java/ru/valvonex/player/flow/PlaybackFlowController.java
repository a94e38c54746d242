/*
 * Contract for the object that drives a playback flow; it is also a VideoPlayerController, a
 * phone-call listener and a remote-device event listener, so any implementer receives those events
 * alongside the commands declared here. Callers attach a player view, supply factories and
 * controllers through the set methods, register observers through the add methods, and drive
 * playback with prepare, startPlayback, pause, seekTo, stop, reset and release. The type parameter
 * O fixes which VideoOutputData subtype the registered OnPlayListener is parameterized with.
 * Nested interfaces define the listener, factory and state-saver shapes those methods accept.
 */
package ru.valvonex.player.flow;

import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.controller.WatermarkController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnCurrentAdvClickListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.timedtext.TimedTextController;

public interface PlaybackFlowController<O extends VideoOutputData> extends VideoPlayerController, PhoneCallStateListener, RemoteDeviceController.OnDeviceEventsListener {

    /**
     * onPlayReady receives the InitializedContentData built for the start; the remaining callbacks
     * pass nothing, a Video or an IContent.
     */
    interface OnPlayListener<D extends VideoOutputData> {
        void onPlayReady(InitializedContentData outputData);

        void onPlayCancelled();

        void onPlayVideo(Video video);

        void onPlayFinished();

        void onPlayContent(IContent content);
    }

    /**
     * Refresh callbacks come in three shapes: full session state with position, stream and
     * reconnect error counts and playback state; a state keyed by video id with position and
     * offset; or just the refreshed video.
     */
    interface OnRefreshListener {
        void onRefreshed(IContent content, PlaybackSessionController playbackSessionController, boolean singleWatchEnabled, int position, int streamErrorCount,
            int reconnectErrorCount, PlaybackInfoProvider.PlaybackState playbackState);

        void onRefreshedWithState(IContent content, PlaybackSessionController playbackSessionController, int videoId, int position, int offset);

        void onRefreshedVideo(Video video);
    }

    interface VideoPositionListener {
        void onPositionChanged(int position);
    }

    /**
     * Statistics callbacks. Every method takes the video, offset index, advId and a trailer flag;
     * all but onVideoStarted and onVideoSeeked also take the offset URL, position and source, and
     * the error, buffering, skip and completion events add an int value.
     */
    interface ActionsStatisticsListener {
        void onVideoStarted(Video video, int offsetIndex, String advId, boolean trailer);

        void onVideoResumed(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, boolean trailer);

        void onVideoPaused(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, boolean trailer);

        void onVideoStopped(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, boolean trailer);

        void onPlaybackError(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, int value, boolean trailer);

        void onVideoError(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, int value, boolean trailer);

        void onVideoSeeked(Video video, int offsetIndex, String advId, int position, boolean trailer);

        void onBufferingStarted(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, int value, boolean trailer);

        void onBufferingEnded(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, int value, boolean trailer);

        void onVideoSkipped(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, int value, boolean trailer);

        void onVideoCompleted(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, int value, boolean trailer);

        /**
         * Progress events carry two float progress values plus the isInvokedByBilling and fromUser
         * flags.
         */
        void onVideoProgress(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, float progress, float adsProgress,
                             boolean trailer, boolean isInvokedByBilling, boolean fromUser);

        void onQualitiesShown(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, Quality[] qualities, boolean trailer);

        /**
         * Quality changes pass the full quality array together with the old and new quality as
         * strings.
         */
        void onQualityChanged(Video video, int offsetIndex, String advId, String offsetUrl, int position, String source, Quality[] qualities,
                              String oldQuality, String newQuality, boolean trailer);
    }

    interface ContentSettingsListener {
        void onContentSettingsChanged(ContentSettingsController controller, HolderSettingsProvider provider);
    }

    interface ConnectionCheckListener {
        void onConnectionChecked(boolean isConnected);
    }

    /**
     * Error callbacks range from a coded error with version info and content, through server,
     * offline-file and content errors, to network-state changes, a fatal error, a retry and a
     * dismissal; showToast travels with the coded and content errors.
     */
    interface OnErrorListener {
        void onError(int code, VersionInfo versionInfo, IContent content, PlayerError error, boolean showToast);

        void onServerError(ErrorObject errorObject);

        void onOfflineFileError(OfflineFile offlineFile);

        void onContentError(IContent content, PlayerError error, boolean showToast);

        void onNetworkStateChanged(boolean connected, boolean isMobileNetwork);

        void onFatalError();

        void onRetry();

        void onErrorDismissed();
    }

    /**
     * Supplied through setEpisodesProviderFactory; one method builds a holder from a session id,
     * video and season and episode numbers, the other from the video alone.
     */
    interface FlowEpisodesProviderFactory {
        EpisodesBlockHolder createEpisodesHolder(String sessionId, Video video,
                int season, int episode);

        EpisodesBlockHolder createSeasonEpisodesHolder(Video video);
    }

    /**
     * Supplied through setWatchElseProviderFactory; holders are built either with a current-user
     * provider or with an int position.
     */
    interface FlowWatchElseProviderFactory {
        WatchElseBlockHolder createWatchElseHolder(Video video,
                ICurrentUserProvider currentUserProvider);

        WatchElseBlockHolder createWatchElseHolderAt(Video video, int position);
    }
    /**
     * Marker type accepted by setInstanceStateSaver; it declares no methods.
     */
    interface InstanceStateSaver {

    }

    /**
     * Accepts any PlayerView, for example PlayerSurfaceView.
     */
    void setPlayerView(PlayerView playerView);

    void startPlayback();

    void seekTo(int timeMs);

    void stop();

    void reset();

    void setSoundEnabled(boolean soundEnabled);

    void setFullscreen(boolean fullscreen);

    void setControlsVisible(boolean visible);

    void pause();

    void close(boolean animate);

    boolean isPrepared();

    void release();

    void setPlayOnResume(boolean playOnResume);

    void setInstanceStateSaver(InstanceStateSaver instanceStateSaver);

    void addVideoPositionListener(VideoPositionListener videoPositionListener);

    void addControllerListener(ControllerListener playerListener);

    void addOnAdvStartListener(OnAdvStartListener onAdvStartListener);

    void addOnAdvEndedListener(OnAdvEndedListener onAdvEndedListener);

    void addOnCurrentAdvClickListener(OnCurrentAdvClickListener listener);

    void addOnPlaybackStartedListener(OnPlaybackStartedListener listener);

    void addOnPlayStateChangedListener(OnPlayStateChangedListener listener);

    void addOnSingleEndBufferingListener(OnSingleEndBufferingListener onSingleEndBufferingListener);

    /**
     * The listener's type argument must be this controller's O, so a listener typed for another
     * output data subtype does not compile.
     */
    void addOnPlayListener(OnPlayListener<O> onPlayListener);

    void addOnRefreshListener(OnRefreshListener onRefreshListener);

    void addActionsStatisticsListener(ActionsStatisticsListener actionsStatisticsListener);

    void addOnErrorListener(OnErrorListener listener);

    void addContentSettingsListener(ContentSettingsListener contentSettingsListener);

    void addOnTimedTextListener(TimedTextController.OnTimedTextListener timedTextListener);

    void addOnVideoSizeUpdateListener(MediaPlayerProxy.OnVideoSizeUpdateListener onVideoSizeUpdateListener);

    void addOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener onBufferingUpdateListener);

    void addPlaybackListener(MediaPlayerProxy.PlaybackListener playbackListener);

    /**
     * Registers a receiver of PlaybackProblems objects.
     */
    void addPlaybackProblemsListener(PlaybackProblemsListener listener);

    void addConnectionCheckListener(ConnectionCheckListener listener);

    /**
     * Collaborators such as the holder factories, watermark, splash and loader handler are
     * supplied through these setters.
     */
    void setEpisodesProviderFactory(FlowEpisodesProviderFactory episodesProviderFactory);

    void setWatchElseProviderFactory(FlowWatchElseProviderFactory elseProviderFactory);

    void setWatermarkController(WatermarkController watermarkController);

    void setSplashController(PlayerSplashController playerSplashController);

    void setLoaderHandler(PlaybackWatcher.LoaderHandler loaderHandler);
}
