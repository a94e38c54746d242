package ru.valvonex.player.flow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.content.Quality;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaAdapterRegistry;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.factory.PlayerCapabilitiesChecker;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.controller.WatermarkController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlaybackType;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.VideoInputData;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnCurrentAdvClickListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.ReloadErrorListener;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.statistics.VideoStatisticsBase;
import ru.valvonex.player.statistics.tns.TnsVideoStatisticsImpl;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.tools.EventBus;

/**
 * The glue of one playback: from InitData it asks the SDK model layer (EventBus message 3001) for
 * the video descriptor, picks a file with the content settings, and runs a
 * PlaybackSessionController over a MediaAdapterController (ExoPlayer or MediaPlayer) until the
 * session is released. Listeners added here are handed on to the session and the adapter.
 */
public abstract class BasePlaybackFlowController<O extends VideoOutputData> implements PlaybackFlowController<O>, Handler.Callback {
    private static final AtomicInteger NEXT_CALLER_ID = new AtomicInteger(1);

    protected final boolean isTrailerMode;
    protected final Context context;
    protected final ContentSettingsController contentSettings;
    protected int primaryId;
    protected int secondaryId;
    protected int tertiaryId;
    protected int quaternaryId;
    protected int subsiteId;
    protected int additionalDataId;
    protected Video currentVideo;

    private final RemoteDeviceController remoteDeviceController;
    private final ICurrentUserProvider currentUserProvider;
    private final VideoCacheProvider videoCacheProvider;
    private final MediaAdapterController mediaAdapter;
    private final TimedTextController timedTextController;
    private final int callerId = NEXT_CALLER_ID.getAndIncrement();
    private final AtomicInteger sessionCounter = new AtomicInteger();

    private volatile InitData initData;
    private volatile RpcContext rpcContext;
    private volatile VideoOutputData output;
    private volatile PlaybackSessionController session;
    /** Brings the splash down for the session once its first stage is prepared (see startSession). */
    private volatile Runnable pendingSplash;
    private volatile PlaybackWatcher watcher;
    private volatile boolean subscribed;
    /** Position (seconds) to resume from after the media url is fetched anew; -1 when none. */
    private volatile int reloadPositionSec = -1;
    private boolean soundEnabled = true;
    private boolean fullscreen;
    private boolean controlsVisible;
    private boolean playOnResume = true;
    private InstanceStateSaver instanceStateSaver;

    private final List<VideoPositionListener> positionListeners = new CopyOnWriteArrayList<>();
    private final List<ControllerListener> controllerListeners = new CopyOnWriteArrayList<>();
    private final List<OnAdvStartListener> advStartListeners = new CopyOnWriteArrayList<>();
    private final List<OnAdvEndedListener> advEndedListeners = new CopyOnWriteArrayList<>();
    private final List<OnAdvErrorListener> advErrorListeners = new CopyOnWriteArrayList<>();
    private final List<OnCurrentAdvClickListener> advClickListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlaybackStartedListener> playbackStartedListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayStateChangedListener> playStateListeners = new CopyOnWriteArrayList<>();
    private final List<OnSingleEndBufferingListener> endBufferingListeners = new CopyOnWriteArrayList<>();
    private final List<OnPlayListener<O>> playListeners = new CopyOnWriteArrayList<>();
    private final List<OnRefreshListener> refreshListeners = new CopyOnWriteArrayList<>();
    private final List<ActionsStatisticsListener> statisticsListeners = new CopyOnWriteArrayList<>();
    private final List<OnErrorListener> errorListeners = new CopyOnWriteArrayList<>();
    private final List<ContentSettingsListener> settingsListeners = new CopyOnWriteArrayList<>();
    private final List<TimedTextController.OnTimedTextListener> timedTextListeners = new CopyOnWriteArrayList<>();
    private final List<MediaPlayerProxy.OnVideoSizeUpdateListener> videoSizeListeners = new CopyOnWriteArrayList<>();
    private final List<MediaPlayerProxy.OnBufferingUpdateListener> bufferingListeners = new CopyOnWriteArrayList<>();
    private final List<MediaPlayerProxy.PlaybackListener> playbackListeners = new CopyOnWriteArrayList<>();
    private final List<PlaybackProblemsListener> problemsListeners = new CopyOnWriteArrayList<>();
    private final List<ConnectionCheckListener> connectionListeners = new CopyOnWriteArrayList<>();
    private FlowEpisodesProviderFactory episodesProviderFactory;
    private FlowWatchElseProviderFactory watchElseProviderFactory;
    private WatermarkController watermarkController;
    private PlayerSplashController splashController;
    private PlaybackWatcher.LoaderHandler loaderHandler;

    protected BasePlaybackFlowController(boolean isTrailerMode, Context context,
                                         RemotePlayerAdapterProvider remotePlayerAdapterProvider,
                                         RemoteDeviceController remoteDeviceController,
                                         ICurrentUserProvider currentUserProvider,
                                         int defaultLocalizationId, VideoCacheProvider videoCacheProvider,
                                         InstanceStateSaver instanceStateSaver) {
        this.isTrailerMode = isTrailerMode;
        this.context = context;
        this.remoteDeviceController = remoteDeviceController;
        this.currentUserProvider = currentUserProvider;
        this.videoCacheProvider = videoCacheProvider;
        this.instanceStateSaver = instanceStateSaver;
        this.additionalDataId = defaultLocalizationId;
        contentSettings = new ContentSettingsController(MediaAdapterRegistry.getInstance(), new PlayerCapabilitiesChecker(context),
                remotePlayerAdapterProvider, remoteDeviceController, context);
        mediaAdapter = new MediaAdapterController(context, MediaAdapterRegistry.getInstance(), new LimitedBandwidthMeter(context, false),
                remotePlayerAdapterProvider, remoteDeviceController, 0, videoCacheProvider);
        // an expired media url is fetched anew with the descriptor
        mediaAdapter.setReloadVideoHandler(() -> {
            final PlaybackSessionController current = session;
            reloadPositionSec = current != null ? current.getCurrentSec() : -1;
            restartPlayback();
        });
        mediaAdapter.setSecondBufferingUpdateListener((percent, position, stage, userInteract) -> {
            for (MediaPlayerProxy.OnBufferingUpdateListener l : bufferingListeners) {
                l.onBufferingUpdate(percent, position, stage, userInteract);
            }
        });
        timedTextController = new TimedTextController(context, mediaAdapter, (timeMs, text) -> {
            for (TimedTextController.OnTimedTextListener l : timedTextListeners) {
                l.onTextChanged(timeMs, text);
            }
        }, videoCacheProvider);
    }

    protected abstract RpcAdvContextFactory createAdvContextFactory();

    protected abstract IAdvDatabase.Factory createAdvFactory();

    protected abstract RpcContext createRpcContext(boolean isTrailerMode);

    protected abstract boolean isOnline();

    protected abstract void onSessionUpdated(RpcContext context);

    protected abstract ImaController createImaController(Context context);

    protected void onDescriptorChanged(VideoDescriptor descriptor) {
        if (descriptor != null) {
            contentSettings.setLocalization(descriptor.getLocalization(contentSettings.getLocalizationId()), false);
        }
    }

    protected boolean isOfflinePlayback() {
        final InitData data = initData;
        return data != null && data.offlineFile != null;
    }

    /**
     * Applies the quality and restarts the content with the file of that quality from where it is.
     */
    protected void changeQuality(Quality quality) {
        contentSettings.applyQuality(quality, true);
        final VideoOutputData out = output;
        if (out != null) {
            startSession(out, mediaAdapter.getPosition() / 1000);
        }
    }

    public void initFromData(InitData data) {
        initData = data;
        primaryId = data.primaryId;
        secondaryId = data.secondaryId;
        tertiaryId = data.tertiaryId;
        quaternaryId = data.quaternaryId;
        subsiteId = data.subsiteId;
        additionalDataId = data.additionalDataId;
        currentVideo = data.video;
        if (data.episodesProviderFactory != null) {
            episodesProviderFactory = data.episodesProviderFactory;
        }
        if (data.watchElseProviderFactory != null) {
            watchElseProviderFactory = data.watchElseProviderFactory;
        }
    }

    /**
     * A downloaded file is described from its own record; anything else goes to the model layer,
     * whose answer (3002, or 3003 / 1097 / 3004 on failure) comes back through handleMessage.
     */
    public void restartPlayback() {
        final InitData data = initData;
        if (data == null) {
            return;
        }
        releaseSession();
        final RpcContext rpc = createRpcContext(isTrailerMode);
        rpc.plainCount = data.subsiteId;
        rpcContext = rpc;
        onSessionUpdated(rpc);
        final OfflineFile offlineFile = data.offlineFile;
        if (offlineFile != null) {
            // the version info (player settings) the file was downloaded under, kept in its record
            onOutput(new VideoOutputData(rpc, offlineFile.rpcContext.versionInfo, currentVideo, offlineFile, data.startPosition, null,
                    VideoDescriptor.createFromOfflineFile(offlineFile), false));
            return;
        }
        final EventBus bus = EventBus.getInstance();
        if (bus == null) {
            notifyError(null, new PlayerError(PlayerError.unknownError));
            return;
        }
        if (!subscribed) {
            subscribed = true;
            bus.subscribe(this);
        }
        bus.sendMessageWithArgs(3001, callerId, 0, new VideoInputData(rpc, currentVideo, null, 0,
                episodesProviderFactory, watchElseProviderFactory, null, data.startFromEnd, isTrailerMode, null));
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.arg1 != callerId || initData == null) {
            return false;
        }
        switch (msg.what) {
            case 3002:
                onOutput((VideoOutputData) msg.obj);
                return true;
            case 3003:
                for (OnErrorListener l : errorListeners) {
                    l.onServerError(msg.obj instanceof ErrorObject ? (ErrorObject) msg.obj : new ErrorObject(null));
                }
                return true;
            case 1097:
            case 3004:
                notifyError(null, new PlayerError(PlayerError.streamNotFoundError));
                return true;
            default:
                return false;
        }
    }

    @SuppressWarnings("unchecked")
    private void onOutput(VideoOutputData out) {
        output = out;
        currentVideo = out.video;
        onDescriptorChanged(out.descriptor);
        final InitData data = initData;
        final int reloadPos = reloadPositionSec;
        reloadPositionSec = -1;
        final int start = reloadPos >= 0 ? reloadPos : data != null ? Math.max(data.startPosition, 0) : 0;
        final InitializedContentData contentData = new InitializedContentData(out, start, true, false,
                out.rpcContext != null ? out.rpcContext.watchId : null,
                isOfflinePlayback() ? PlaybackType.OFFLINE : PlaybackType.VIDEO, false, false, null, null, null);
        for (OnPlayListener<O> l : playListeners) {
            l.onPlayReady(contentData);
        }
        if (out.descriptor != null) {
            startSession(out, start);
        }
    }

    private void startSession(VideoOutputData out, int startSec) {
        final ContentSettingsController.ContentSource source = contentSettings.selectSavedContentSource(
                out.versionInfo != null ? out.versionInfo.playerSettings : null, out.descriptor, false, true);
        if (source == null) {
            notifyError(out.video, new PlayerError(PlayerError.unsupportedContentError));
            return;
        }
        releaseSession();
        final RpcContext rpc = out.rpcContext != null ? out.rpcContext : rpcContext;
        final AppData appData = new AppData();
        appData.appVersion = rpc.getPrimaryId();
        appData.versionInfo = out.versionInfo;
        appData.deviceId = rpc.device;
        appData.deviceName = rpc.device;
        // a downloaded file is read from the download storage its record names (the download job's assetKey)
        final VideoUrl videoUrl = source.file.getVideoUrl(null, source.file.assetKey);
        final InitData data = initData;
        final boolean adsEnabled = data != null && data.advEnabled && isOnline();
        final PlaybackSessionController created = new PlaybackSessionController(context, appData, contentSettings, mediaAdapter,
                createImaController(context), null, timedTextController, remoteDeviceController, out.descriptor, out.video, rpc,
                new VideoStatisticsBase(createAdvFactory()), startSec, playOnResume, adsEnabled, createAdvContextFactory(),
                createAdvFactory(), 0, sessionCounter.incrementAndGet(), rpc.watchId,
                new TnsVideoStatisticsImpl(createAdvFactory(), out.descriptor.pixelAudits, startSec, rpc.watchId, rpc.iviUid,
                        String.valueOf(currentUserProvider.getCurrentUserId()), () -> rpc.device, context), 0);
        attachListeners(created);
        final PlaybackWatcher createdWatcher = new PlaybackWatcher(mediaAdapter, loaderHandler);
        createdWatcher.setSessionController(created);
        created.setPlaybackWatcher(createdWatcher);
        session = created;
        watcher = createdWatcher;
        createdWatcher.start();
        // The session holds a prepared video until onSplashFinished, so the splash comes down once the first
        // stage is prepared (onStageStarted), not while the video is still loading.
        final PlayerSplashController splash = splashController;
        pendingSplash = () -> {
            if (splash != null && data != null && data.showSplash) {
                splash.showSplash(false, out.video, out.video, adsEnabled, created);
            } else {
                created.onSplashFinished();
            }
        };
        created.playContent(source.file, videoUrl, source.subtitle, false);
    }

    private void attachListeners(PlaybackSessionController created) {
        created.setControllerListener(new ControllerListener() {
            @Override
            public void onContentLoaded() {
                for (ControllerListener l : controllerListeners) l.onContentLoaded();
            }

            @Override
            public void onStageChanged(int position, int duration, SessionStage stage) {
                for (ControllerListener l : controllerListeners) l.onStageChanged(position, duration, stage);
                for (VideoPositionListener l : positionListeners) l.onPositionChanged(position);
            }

            @Override
            public void onStageStarted(SessionStage stage, boolean resume) {
                final Runnable splash = pendingSplash;
                if (splash != null && session == created) {
                    pendingSplash = null;
                    splash.run();
                }
                for (ControllerListener l : controllerListeners) l.onStageStarted(stage, resume);
            }

            @Override
            public void onAdvStarted(SessionStage stage, ru.valvonex.models.adv.Adv adv, ru.valvonex.models.VersionInfo versionInfo, boolean restriction) {
                for (ControllerListener l : controllerListeners) l.onAdvStarted(stage, adv, versionInfo, restriction);
            }

            @Override
            public void onPositionUpdated(int secondsWatched, int positionSec, boolean restriction, boolean isAdv) {
                for (ControllerListener l : controllerListeners) l.onPositionUpdated(secondsWatched, positionSec, restriction, isAdv);
            }

            @Override
            public void onBufferingChanged(boolean isBuffering) {
                for (ControllerListener l : controllerListeners) l.onBufferingChanged(isBuffering);
            }

            @Override
            public void onPlaybackStopped() {
                for (ControllerListener l : controllerListeners) l.onPlaybackStopped();
            }

            @Override
            public void onPlaybackPaused() {
                for (ControllerListener l : controllerListeners) l.onPlaybackPaused();
            }

            @Override
            public void onPlaybackFinished() {
                for (ControllerListener l : controllerListeners) l.onPlaybackFinished();
                for (OnPlayListener<O> l : playListeners) l.onPlayFinished();
            }

            @Override
            public void onSeekCompleted() {
                for (ControllerListener l : controllerListeners) l.onSeekCompleted();
            }
        });
        created.setOnAdvStartListener((adv, restriction, contentAfter) -> {
            for (OnAdvStartListener l : advStartListeners) l.onAdvStart(adv, restriction, contentAfter);
        });
        created.setOnAdvEndedListener(adv -> {
            for (OnAdvEndedListener l : advEndedListeners) l.onAdvEnded(adv);
        });
        created.setOnPlaybackStartedListener(isAdv -> {
            for (OnPlaybackStartedListener l : playbackStartedListeners) l.onPlaybackStarted(isAdv);
        });
        created.setOnPlayStateChangedListener(playing -> {
            for (OnPlayStateChangedListener l : playStateListeners) l.onPlayStateChanged(playing);
        });
        created.setOnSingleEndBufferingListener(() -> {
            for (OnSingleEndBufferingListener l : endBufferingListeners) l.onSingleEndBuffering();
        });
        created.setVideoSizeUpdateListener((width, height) -> {
            for (MediaPlayerProxy.OnVideoSizeUpdateListener l : videoSizeListeners) l.onVideoSizeUpdate(width, height);
        });
        created.setMediaPlayerErrorListener(error -> notifyError(currentVideo, error));
        created.setOnReloadErrorListener(new ReloadErrorListener() {
            @Override
            public <E extends ru.valvonex.models.format.MediaFormat> void onReloadError(int code, ru.valvonex.models.VersionInfo versionInfo, PlayerError error,
                                                                                     ru.valvonex.models.format.MediaFormat current, ru.valvonex.player.model.PlaybackProblems problems) {
                for (OnErrorListener l : errorListeners) l.onError(code, versionInfo, currentVideo, error, true);
            }
        });
        created.setPlaybackListener(new MediaPlayerProxy.PlaybackListener() {
            @Override
            public void onStateChanged(MediaPlayerProxy proxy, int position, int state, boolean playWhenReady) {
                for (MediaPlayerProxy.PlaybackListener l : playbackListeners) l.onStateChanged(proxy, position, state, playWhenReady);
            }

            @Override
            public void onProgress(MediaPlayerProxy proxy, int position, int duration, int bufferedPercentage) {
                for (MediaPlayerProxy.PlaybackListener l : playbackListeners) l.onProgress(proxy, position, duration, bufferedPercentage);
            }

            @Override
            public void onPlaybackStarted(MediaPlayerProxy proxy, int position, int duration) {
                for (MediaPlayerProxy.PlaybackListener l : playbackListeners) l.onPlaybackStarted(proxy, position, duration);
            }

            @Override
            public void onPlaybackStopped(MediaPlayerProxy proxy, int position, int duration) {
                for (MediaPlayerProxy.PlaybackListener l : playbackListeners) l.onPlaybackStopped(proxy, position, duration);
            }
        });
    }

    private void notifyError(Video video, PlayerError error) {
        for (OnErrorListener l : errorListeners) {
            l.onContentError(video, error, true);
        }
    }

    public void notifyPlayerReady(boolean fromUser) {
        final PlaybackSessionController current = session;
        if (current != null) {
            current.resume();
        }
    }

    public void releaseSession() {
        final PlaybackWatcher oldWatcher = watcher;
        watcher = null;
        if (oldWatcher != null) {
            oldWatcher.release();
        }
        final PlaybackSessionController old = session;
        session = null;
        if (old != null) {
            old.release();
        }
    }

    @Override
    public void release() {
        releaseSession();
        initData = null;
        final EventBus bus = EventBus.getInstance();
        if (subscribed && bus != null) {
            bus.unsubscribe(this);
        }
        subscribed = false;
        mediaAdapter.release();
    }

    @Override
    public void setPlayerView(PlayerView playerView) {
        mediaAdapter.setPlayerView(playerView);
    }

    @Override
    public void prepare() {
        restartPlayback();
    }

    @Override
    public void startPlayback() {
        if (session != null) {
            notifyPlayerReady(false);
        } else {
            restartPlayback();
        }
    }

    @Override
    public void onCallStarted() {
        pause();
    }

    @Override
    public void onCallEnded() {
        notifyPlayerReady(false);
    }

    @Override
    public void seekTo(int timeMs) {
        seekTo(timeMs, true);
    }

    public void seekTo(int timeMs, boolean fromUser) {
        mediaAdapter.seekTo(timeMs, fromUser, isOfflinePlayback(), false);
    }

    @Override
    public void stop() {
        final PlaybackSessionController current = session;
        if (current != null) {
            current.stopContent();
        }
    }

    @Override
    public void reset() {
        releaseSession();
    }

    @Override
    public void setSoundEnabled(boolean soundEnabled) {
        this.soundEnabled = soundEnabled;
    }

    @Override
    public void setFullscreen(boolean fullscreen) {
        this.fullscreen = fullscreen;
    }

    @Override
    public void setControlsVisible(boolean visible) {
        this.controlsVisible = visible;
    }

    @Override
    public void pause() {
        final PlaybackSessionController current = session;
        if (current != null) {
            current.pause();
        }
    }

    @Override
    public void close(boolean animate) {
        release();
    }

    @Override
    public boolean isPrepared() {
        final PlaybackSessionController current = session;
        return current != null && !current.isPreparing();
    }

    @Override
    public void setPlayOnResume(boolean playOnResume) {
        this.playOnResume = playOnResume;
    }

    @Override
    public void setInstanceStateSaver(InstanceStateSaver instanceStateSaver) {
        this.instanceStateSaver = instanceStateSaver;
    }

    @Override
    public void addVideoPositionListener(VideoPositionListener listener) {
        positionListeners.add(listener);
    }

    @Override
    public void addControllerListener(ControllerListener listener) {
        controllerListeners.add(listener);
    }

    public void setControllerListener(ControllerListener listener) {
        controllerListeners.clear();
        controllerListeners.add(listener);
    }

    @Override
    public void addOnAdvStartListener(OnAdvStartListener listener) {
        advStartListeners.add(listener);
    }

    @Override
    public void addOnAdvEndedListener(OnAdvEndedListener listener) {
        advEndedListeners.add(listener);
    }

    public void addOnAdvErrorListener(OnAdvErrorListener listener) {
        advErrorListeners.add(listener);
    }

    @Override
    public void addOnCurrentAdvClickListener(OnCurrentAdvClickListener listener) {
        advClickListeners.add(listener);
    }

    @Override
    public void addOnPlaybackStartedListener(OnPlaybackStartedListener listener) {
        playbackStartedListeners.add(listener);
    }

    @Override
    public void addOnPlayStateChangedListener(OnPlayStateChangedListener listener) {
        playStateListeners.add(listener);
    }

    @Override
    public void addOnSingleEndBufferingListener(OnSingleEndBufferingListener listener) {
        endBufferingListeners.add(listener);
    }

    @Override
    public void addOnPlayListener(OnPlayListener<O> listener) {
        playListeners.add(listener);
    }

    public void setOnPlayListener(OnPlayListener<O> listener) {
        playListeners.clear();
        playListeners.add(listener);
    }

    @Override
    public void addOnRefreshListener(OnRefreshListener listener) {
        refreshListeners.add(listener);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListeners.clear();
        refreshListeners.add(listener);
    }

    @Override
    public void addActionsStatisticsListener(ActionsStatisticsListener listener) {
        statisticsListeners.add(listener);
    }

    @Override
    public void addOnErrorListener(OnErrorListener listener) {
        errorListeners.add(listener);
    }

    public void setOnErrorListener(OnErrorListener listener) {
        errorListeners.clear();
        errorListeners.add(listener);
    }

    @Override
    public void addContentSettingsListener(ContentSettingsListener listener) {
        settingsListeners.add(listener);
    }

    public void setContentSettingsListener(ContentSettingsListener listener) {
        settingsListeners.clear();
        settingsListeners.add(listener);
    }

    @Override
    public void addOnTimedTextListener(TimedTextController.OnTimedTextListener listener) {
        timedTextListeners.add(listener);
    }

    @Override
    public void addOnVideoSizeUpdateListener(MediaPlayerProxy.OnVideoSizeUpdateListener listener) {
        if (!videoSizeListeners.contains(listener)) {
            videoSizeListeners.add(listener);
        }
    }

    @Override
    public void addOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener listener) {
        bufferingListeners.add(listener);
    }

    @Override
    public void addPlaybackListener(MediaPlayerProxy.PlaybackListener listener) {
        playbackListeners.add(listener);
    }

    @Override
    public void addPlaybackProblemsListener(PlaybackProblemsListener listener) {
        problemsListeners.add(listener);
    }

    @Override
    public void addConnectionCheckListener(ConnectionCheckListener listener) {
        connectionListeners.add(listener);
    }

    @Override
    public void setEpisodesProviderFactory(FlowEpisodesProviderFactory factory) {
        episodesProviderFactory = factory;
    }

    @Override
    public void setWatchElseProviderFactory(FlowWatchElseProviderFactory factory) {
        watchElseProviderFactory = factory;
    }

    @Override
    public void setWatermarkController(WatermarkController watermarkController) {
        this.watermarkController = watermarkController;
    }

    @Override
    public void setSplashController(PlayerSplashController splashController) {
        this.splashController = splashController;
    }

    @Override
    public void setLoaderHandler(PlaybackWatcher.LoaderHandler loaderHandler) {
        this.loaderHandler = loaderHandler;
    }
}
