/*
 * Coordinates one video playback session. It plays content and ad blocks (preroll, midroll,
 * pauseroll, postroll) through a media adapter, keeps a stopwatch of watched time that is
 * corrected against the player position, detects buffering, retries failed playback and reports
 * statistics. Nearly every state change runs on a dedicated handler thread through
 * runOnSessionThread, so player, ad, splash and tick callbacks are re-posted there before they
 * touch shared fields. Player callbacks come through listener objects that registerPlayerListeners
 * recreates on each call; each listener compares itself with the stored field and ignores events
 * once it has been replaced or cleared. A playback watcher and a controller listener must be set
 * before playback: startPlayback returns early without the watcher, and posted tasks that run
 * while the controller listener is null are skipped.
 */
package ru.valvonex.player.session;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.SparseArray;

import com.google.android.exoplayer2.source.UnrecognizedInputFormatException;

import java.util.Arrays;

import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.adv.VastError;
import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.mapping.Jsoner;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.Content;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Image;
import ru.valvonex.models.content.Subtitle;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.models.vigo.VigoQuality;
import ru.valvonex.modelutils.UrlSchemeHelper;
import ru.valvonex.player.R;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adv.AdvBlock;
import ru.valvonex.player.adv.AdvBlockListener;
import ru.valvonex.player.adv.AdvWrapper;
import ru.valvonex.player.adv.MraidPlayer;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.error.UrlBindError;
import ru.valvonex.player.flow.PlaybackProblemsListener;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.ima.ImaListener;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.statistics.tns.TnsVideoStatisticsImpl;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.player.vigo.VigoManager;
import ru.valvonex.player.vigo.VigoPlaybackSession;
import ru.valvonex.statistics.TnsVideoStatistics;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.tools.StopWatch;
import ru.valvonex.tools.Ticker;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.FilesUtils;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.ReflectUtils;
import ru.valvonex.utils.ThreadUtils;
import ru.valvonex.utils.UrlSchemeUtils;

/**
 * Receives callbacks from the ad wrapper, the media adapter's load reporting, playback-state
 * changes, the splash controller and the Ticker, and is registered as the IMA controller's
 * listener in the constructor. Each handler moves its work onto the session thread before changing
 * state. The exceptions are the getCurrentAdv read in onAdvError and the trailing preroll
 * bookkeeping in onAdvPlayed, which run on the caller's thread.
 */
public class PlaybackSessionController implements
        AdvBlockListener,
        AdvProblemContext.AdvErrorListener,
        PlaybackInfoProvider.OnPlaybackStateChangedListener,
        Ticker.OnTickListener,
        MediaAdapterController.OnLoadListener,
        PlayerSplashController.OnSplashListener,
        ImaListener {
    private final Context context;
    private final AppData appData;
    private final ContentSettingsController contentSettings;
    private final MediaAdapterController mediaAdapter;
    private final MraidPlayer mraidPlayer;
    private final TimedTextController timedTextController;
    private final RemoteDeviceController remoteDeviceController;
    private final VideoDescriptor descriptor;
    private final Video video;
    private final RpcContext rpcContext;
    private final VideoStatistics videoStatistics;
    private final String title;
    private final String subtitleTitle;
    private final String customTitle;
    private final TnsVideoStatistics tnsStatistics;
    private final String sessionTag;
    /**
     * When positive, hasAdvDelay() is true. isCurrentSession then always answers false, so
     * per-attempt metric sessions are stopped instead of fed. onAdvTick skips progress stats, and
     * playInner passes this value to prepareAndPlay in place of the content id.
     */
    private final int advDelaySec;
    private final int sessionId;
    /**
     * The thread and handler are nulled together by release(); runOnSessionThread drops every task
     * once either is null.
     */
    private HandlerThread thread;
    private Handler handler;
    /**
     * Second handler thread, handed to the AdvWrapper and quit in release() alongside the session
     * thread.
     */
    private HandlerThread advThread;
    /**
     * Listener fields are volatile because setters run on arbitrary threads while readers run on
     * the session thread; readers copy them into a local before the null check.
     */
    private volatile OnAdvEndedListener advEndedListener;
    private volatile OnAdvStartListener advStartListener;
    private volatile OnAdvErrorListener advErrorListener;
    private volatile ConnectionChecker connectionChecker = null;
    private volatile VideoWaitTimer.OnVideoWaitListener videoWaitListener;
    /**
     * These fields hold the listener instances most recently registered on the media adapter. Each
     * instance's callback acts only while it is still the value stored here.
     */
    private volatile MediaAdapterController.OnStartSeekingListener startSeekingListener;
    private volatile MediaPlayerProxy.OnStartPreparingListener startPreparingListener;
    private volatile MediaPlayerProxy.OnPreparedListener preparedListener;
    private volatile MediaPlayerProxy.OnBufferingUpdateListener bufferingUpdateListener;
    private volatile MediaPlayerProxy.OnCompletionListener completionListener;
    private volatile MediaPlayerProxy.OnErrorListener errorListener;
    private volatile MediaPlayerProxy.BufferingListener bufferingListener;
    private volatile MediaPlayerProxy.PlaybackListener playbackListener;
    private volatile MediaPlayerProxy.SeekListener seekListener;
    private volatile MediaPlayerProxy.OnVideoSizeUpdateListener videoSizeUpdateListener;
    private volatile MediaAdapterController.OnPauseCommandListener pauseCommandListener;
    private volatile MediaAdapterController.OnResumeCommandListener resumeCommandListener;
    /**
     * Current phase of the session. Most decisions branch on stage.isAd() or stage.isContent(),
     * and setStage is the only writer besides the initializer.
     */
    private volatile SessionStage stage = SessionStage.NONE;
    private volatile Adv.AdvType advType = null;
    private volatile boolean paused = false;
    private volatile boolean resumePending = false;
    /**
     * Incremented each time content is prepared outside the preroll path and on each retry.
     * playInner passes it as the first argument of prepareAndPlay, and isCurrentSession compares
     * callback session ids with it, so callbacks from an earlier attempt stop the metric session
     * instead of updating it.
     */
    private volatile int advAttemptCount = 0;
    private boolean suspended = false;
    /**
     * currentSec is the last saved content second. savedSec changes only on a one-second step in
     * saveCurrentPosition or on a seek. The start-seeking listener uses savedSec to replace an
     * implausible "from" position.
     */
    private volatile int currentSec = 0;
    private volatile int savedSec = 0;
    /**
     * One-shot flag, cleared in prepareContent and startAdvBlock. While set, startPlayback still
     * allows the preroll to start at a non-zero time.
     */
    private volatile boolean playPending = false;
    private AdvBlock currentBlock = null;
    private AdvBlockType currentBlockType = null;
    /**
     * Index into advWrapper.extraBlocks; it advances only when the block at that index is started
     * or has nothing to play.
     */
    private volatile int currentBlockIndex = 0;
    /**
     * bufferingAccumMs sums wall time across consecutive ticks that look like buffering, and
     * bufferingLastMs is the previous such tick. When the sum exceeds getBufferingTimeoutMs(),
     * onTick raises a timeout error.
     */
    private long bufferingAccumMs = 0L;
    private long bufferingLastMs = 0L;
    /**
     * Wall-clock start and stop of the current buffering period, with -1 meaning unset.
     * consumeBufferingTime reads both and resets them to -1.
     */
    private volatile long bufferingStartMs = -1L;
    private volatile long bufferingStopMs = -1L;
    private volatile boolean loading = false;
    private volatile boolean seeking = false;
    private volatile boolean contentEnded = false;
    private volatile boolean adsDisabled = false;
    private volatile boolean started = false;
    /**
     * Consecutive playback error count. It is reset on completion, after more than 60 s without a
     * new error, or after more than five one-second position steps following an error.
     */
    private volatile int errorAttempts = 0;
    private MediaFile file;
    private VideoUrl videoUrl;
    private Subtitle subtitle;
    /**
     * Second at which credits begin; 0 means none. isContentEnding uses it, and onContentTick
     * passes it as the postroll block position, where 0 means "end of content".
     */
    private int creditsStartSec;
    private volatile boolean loadingFinished = false;
    private boolean resumedWhilePaused = false;
    private final StopWatch stopWatch = new StopWatch();
    private volatile VigoPlaybackSession vigoSession = null;
    private volatile MediaPlayerProxy.PlaybackListener externalPlaybackListener = null;
    private volatile ControllerListener controllerListener = null;
    private volatile OnPlaybackStartedListener playbackStartedListener = null;
    private volatile OnPlayStateChangedListener playStateListener = null;
    private volatile ReloadErrorListener reloadErrorListener = null;
    private volatile MediaPlayerErrorListener mediaPlayerErrorListener = null;
    private volatile PlaybackProblemsListener problemsListener = null;
    private volatile OfflineFileBadFormatErrorListener offlineFileErrorListener = null;
    private volatile PlaybackWatcher playbackWatcher = null;
    private volatile OnSingleEndBufferingListener singleEndBufferingListener = null;
    private volatile ContentPositionListener contentPositionListener = null;
    /**
     * Set when playback is paused while a buffering start is recorded, so a later tick can close
     * that buffering period even without a buffer-stopped signal.
     */
    private boolean stopBufferingPending;
    /**
     * Player duration captured on normal (non-buffering) content ticks. getContentDurationSec and
     * the completion handler prefer it to the localization duration.
     */
    private int lastDurationMs;
    /**
     * lastErrorTimeMs is the wall time of the latest handled error (-1 when none). sameSecondCount
     * counts consecutive one-second position advances since the last jump or error.
     */
    private long lastErrorTimeMs = -1L;
    private long sameSecondCount = 0L;
    private int lastPositionSec;
    /**
     * Holds a millisecond position even though readers divide by 1000. Callers pass getPosition()
     * or sec * 1000, and -1 means no pending position.
     */
    private int pendingSeekSec = -1;
    /**
     * Start offset of the current content load in ms. Together with seekDeltaMs it maps a player
     * position to the stopwatch time expected at that position: position - seekDeltaMs -
     * positionOffsetMs should be close to elapsed.
     */
    private int positionOffsetMs = 0;
    /**
     * Holds the player position in ms where the current buffering started, or the load position
     * set in playContentInner; -1 means none. While it is not -1, the tick's fallback stopwatch
     * correction is skipped.
     */
    private long bufferStartMs = -1L;
    /**
     * One-shot flag read through consumeSkipAdv, which playInner and ad blocks call so that only
     * the first reader sees true.
     */
    private boolean skipAdv = false;
    /**
     * Running total of seek jumps (to minus from) plus any unresolved correction deltas folded in
     * by correctStopWatch and the start-seeking listener.
     */
    private int seekDeltaMs = 0;
    private ImaController imaController;
    private AdvWrapper advWrapper;
    /**
     * Maps an AdvBlockType ordinal to the session stage shown while that block plays;
     * POSTROLL_PAUSE and POSTROLL both map to the POSTROLL stage.
     */
    private static final SparseArray<SessionStage> stageFromBlockType;

    static {
        new SparseArray<AdvBlockType>() {{
            put(SessionStage.PREROLL.ordinal(), AdvBlockType.PREROLL);
            put(SessionStage.MIDROLL.ordinal(), AdvBlockType.MIDROLL);
            put(SessionStage.PAUSEROLL.ordinal(), AdvBlockType.PAUSEROLL);
            put(SessionStage.POSTROLL.ordinal(), AdvBlockType.POSTROLL_PAUSE);
        }};
        stageFromBlockType = new SparseArray<SessionStage>() {{
            put(AdvBlockType.PREROLL.ordinal(), SessionStage.PREROLL);
            put(AdvBlockType.MIDROLL.ordinal(), SessionStage.MIDROLL);
            put(AdvBlockType.PAUSEROLL.ordinal(), SessionStage.PAUSEROLL);
            put(AdvBlockType.POSTROLL_PAUSE.ordinal(), SessionStage.POSTROLL);
            put(AdvBlockType.POSTROLL.ordinal(), SessionStage.POSTROLL);
        }};
    }

    /**
     * Constructor precondition: rpcContext must be non-null with a non-empty session, and appData
     * must carry version parameters, because later code dereferences them without checks. Both
     * handler threads are started here, so every instance must eventually be released.
     */
    public PlaybackSessionController(final Context context,
                                     final AppData appData,
                                     final ContentSettingsController contentSettings,
                                     final MediaAdapterController mediaAdapter,
                                     final ImaController imaController,
                                     final MraidPlayer mraidPlayer,
                                     final TimedTextController timedTextController,
                                     final RemoteDeviceController remoteDeviceController,
                                     final VideoDescriptor descriptor,
                                     final Video video,
                                     final RpcContext rpcContext,
                                     final VideoStatistics videoStatistics,
                                     final int startSec,
                                     final boolean playPending,
                                     final boolean adsEnabled,
                                     final RpcAdvContextFactory advContextBuilder,
                                     final IAdvDatabase.Factory advDatabaseFactory,
                                     final int advDelaySec,
                                     final int sessionId,
                                     final String sessionTag,
                                     final TnsVideoStatisticsImpl tnsStatistics,
                                     final int creditsStartSec) {
        L.logLevel1(appData, descriptor, video, startSec, playPending, adsEnabled);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.parameters);
        this.context = context;
        this.appData = appData;
        this.contentSettings = contentSettings;
        this.mediaAdapter = mediaAdapter;
        this.mraidPlayer = mraidPlayer;
        this.timedTextController = timedTextController;
        this.remoteDeviceController = remoteDeviceController;
        this.descriptor = descriptor;
        this.creditsStartSec = creditsStartSec;
        this.video = video;
        this.rpcContext = rpcContext;
        if (rpcContext != null) {
            Assert.assertFalseWithMessage("session must not be empty", TextUtils.isEmpty(rpcContext.session));
        } else {
            Assert.fail("rpc context must be not null");
        }
        this.videoStatistics = videoStatistics;
        this.title = buildTitle(video);
        // Poster and thumbnail URLs are passed as the subtitle and custom-title arguments to the
        // ad wrapper and prepareAndPlay; playInner swaps in the first preview image when casting
        // and the poster is null.
        this.subtitleTitle = video.getPosterUrl(null);
        this.customTitle = video.getThumbUrl(null);
        this.tnsStatistics = tnsStatistics;
        this.sessionTag = sessionTag;

        final Content content = this.video;

        if (content != null) {
            DeviceParametersLogger.INSTANCE.putContentId(String.valueOf(content.contentId));
        }

        DeviceParametersLogger.INSTANCE.putWatchId(String.valueOf(this.rpcContext.watchId));

        // The session thread must be running and have a handler before anything calls
        // runOnSessionThread, including the AdvWrapper created below, which receives this handler.
        thread = new NamedThreadFactory(PlaybackSessionController.class.getName()).createHandlerThread();
        thread.start();
        handler = new Handler(thread.getLooper());

        advThread = new NamedThreadFactory("adv_show_wait").createHandlerThread();
        advThread.start();

        this.advDelaySec = advDelaySec;
        this.sessionId = sessionId;

        // With ads disabled, advWrapper and imaController stay null. Every ad path (preroll,
        // midroll, postroll, extra blocks) then reads null and falls through to plain content.
        if (adsEnabled) {
            this.imaController = imaController;
            if (imaController != null) {
                imaController.setPlayerView(this.mediaAdapter.getPlayerView());
                this.imaController.setListener(this);
            }
            advWrapper = new AdvWrapper(handler, this.context, appData, new Object(), contentSettings, this.remoteDeviceController, mediaAdapter, this.imaController, descriptor,
                    video.contentId, advDelaySec, rpcContext, videoStatistics, advContextBuilder, advDatabaseFactory, this, this.context.getString(R.string.cast_adv_title),
                    subtitleTitle, customTitle, hasAdvDelay(), advThread);
        }

        L.logDebugWithTag("Back", "Start time: ", startSec);

        // Starting second for both the current and the saved position, so the first one-second
        // step and the seek plausibility check both measure from startSec.
        currentSec = startSec;
        savedSec = startSec;
        this.playPending = playPending;
        currentBlockIndex = 0;
    }

    public VideoUrl getVideoUrl() {
        return videoUrl;
    }

    private void resetBufferingTimeout() {
        bufferingAccumMs = 0L;
        bufferingLastMs = 0L;
    }

    /**
     * Runs only for offline playback, meaning a path-based URL. The stopwatch is corrected to the
     * player position first, so the elapsed value sent matches where the file actually is.
     */
    public void sendOfflineStatistics() {
        runOnSessionThread(() -> {
            if (isOffline()) {
                final int positionMs = mediaAdapter.getPosition();
                final int position = (int) (positionMs / 1000L);
                final long currentTimeMillis = System.currentTimeMillis();
                correctStopWatch(positionMs, currentTimeMillis);
                final int elapsedSec = stopWatch.getElapsedSeconds(currentTimeMillis);
                videoStatistics.sendProblemAdaptive(rpcContext, video.contentId, isCasting(), elapsedSec, position, videoUrl.format, true, sessionTag, sessionId);
                videoStatistics.sendAdvertisementEvent(rpcContext.primaryId, video.contentId, position);
            }
        });
    }

    /**
     * Builds the cast title. External videos in a real season use the compilation format, or the
     * custom-title format when a slug exists. Other external videos use the serial format, and
     * internal videos use their plain title.
     */
    private String buildTitle(final Video video) {
        String result;

        if (video.isExternal()) {
            if (video.getSeasonNumber() != -1 && !video.virtualSeason) {
                if (TextUtils.isEmpty(video.getSlug())) {
                    result = context.getString(R.string.cast_receiver_compilation_title,
                            video.getDisplayTitle(),
                            video.getSeasonNumber(),
                            video.getOwnerId());
                } else {
                    result = context.getString(R.string.cast_receiver_compilation_custom_title,
                            video.getDisplayTitle(),
                            video.getSlug(),
                            video.getOwnerId());
                }
            } else {
                result = context.getString(R.string.cast_receiver_serial_title,
                        video.getDisplayTitle(),
                        video.getOwnerId());
            }
        } else {
            result = video.getTitle();
        }

        return result;
    }

    public void setConnectionChecker(final ConnectionChecker connectionChecker) {
        this.connectionChecker = connectionChecker;
    }

    public void setContentPositionListener(final ContentPositionListener contentPositionListener) {
        L.logLevel1(contentPositionListener);
        this.contentPositionListener = contentPositionListener;
    }

    @Override
    public void onAdvFinished(final Adv adv, final AdvBlock block) {
        L.logLevel1(adv);
        runOnSessionThread(() -> {
            final OnAdvEndedListener listener = advEndedListener;
            if (listener != null) {
                listener.onAdvEnded(adv);
            }
        });
    }

    public void setControllerListener(final ControllerListener listener) {
        L.logLevel1(listener);
        controllerListener = listener;
    }

    @Override
    public void onPlaybackStateChanged(final PlaybackInfoProvider.PlaybackState state, final boolean paused) {
        L.logLevel1(state, paused, loading, stage);
        runOnSessionThread(() -> {
            L.logLevel1(state, paused, loading, stage);
            if (state == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE && stage.isAd()) {
                mediaAdapter.startWhenPrepared();
            }
        });
    }

    /**
     * The new value is picked up by the next content tick, both for postroll loading and for
     * isContentEnding.
     */
    public void setCreditsStartTime(final int creditsTimeSec) {
        L.logLevel1(creditsTimeSec);
        runOnSessionThread(() -> {
            L.logErrorTag("Set credits start time: \"" + creditsTimeSec);
            this.creditsStartSec = creditsTimeSec;
        });
    }

    @Override
    public void onLoadStarted() {
        L.logLevel1();
        runOnSessionThread(() -> playbackWatcher.pauseLoading());
    }

    @Override
    public void onLoadFinished(final boolean seeking, final boolean isAdv) {
        L.logLevel1(seeking);
        runOnSessionThread(() -> {
            L.logLevel1(seeking);
            playbackWatcher.resumeLoading();
            if (seeking) {
                onPauseCommand(false);
            }
            final ControllerListener listener = controllerListener;
            if (listener != null) {
                listener.onStageStarted(getStage(), isAdv);
            }
        });
    }

    @Override
    public void onAdvPlayed(final AdvBlockType type, final Adv adv, final boolean canUsePlayer) {
        L.logLevel1(canUsePlayer, type, adv);
        runOnSessionThread(() -> {
            Assert.assertFalseWithMessage(stopWatch.toString(),
                    stopWatch.isRunning());
            if (stopWatch.isRunning()) {
                stopWatch.pause();
                L.logLevel2("pause stopwatch", stopWatch);
            }
            if (isReleased()) {
                return;
            }
            final SessionStage sessionStage = stageFromBlockType.get(type.ordinal());
            if (sessionStage != null) {
                setStage(sessionStage, adv, false);
            } else {
                setStage(stage, adv, false);
            }
            if (adv != null) {
                final String link = adv.link;
                if (link != null) {
                    final Uri adLink = Uri.parse(link);
                    if (UrlSchemeUtils.isAppLink(adv.link) &&
                            !UrlSchemeHelper.canHandleUri(adLink)) {
                        VastError.E_3008.trackAdv(adv);
                    }
                }
            }
            final OnAdvStartListener listener = advStartListener;
            if (listener != null) {
                listener.onAdvStart(adv, !canUsePlayer, appData.versionInfo.parameters.showAdvRefusingButton);
            }
        });

        // Runs immediately on the caller's thread, not inside the posted task, and only ever
        // records PREROLL.
        if (currentBlockType != type) {
            if (type == AdvBlockType.PREROLL) {
                currentBlockType = AdvBlockType.PREROLL;
            }
        }
    }

    @Override
    public void onBlockFinished(final AdvBlockType type, final AdvBlock block) {
        L.logLevel1(type);
        runOnSessionThread(() -> {
            if (block == currentBlock) {
                onAdvBlockFinished(type);
            }
        });
    }

    public void onAdvBlockNotify() {
        L.logLevel1();
    }

    /**
     * Forwarded to the ad wrapper as well, so ad and content player errors reach the same
     * listener.
     */
    public void setMediaPlayerErrorListener(final MediaPlayerErrorListener mediaPlayerErrorListener) {
        L.logLevel1(mediaPlayerErrorListener);
        this.mediaPlayerErrorListener = mediaPlayerErrorListener;
        final AdvWrapper advWrapper = this.advWrapper;
        if (advWrapper != null) {
            advWrapper.setErrorListener(mediaPlayerErrorListener);
        }
    }

    public void setMraidPlayer(final MraidPlayer mraidPlayer) {
        L.logLevel1(mraidPlayer);
        final AdvWrapper advWrapper = this.advWrapper;
        if (advWrapper != null) {
            advWrapper.setMraidPlayer(mraidPlayer);
        }
    }

    @Override
    public void onAdvError(final AdvProblemContext.AdvErrorType errorType,
                           final String errorMessage,
                           final String vastVersion,
                           final int networkCode,
                           final int advTime,
                           final String adLink) {
        L.logLevel1(errorType, errorMessage, vastVersion, networkCode, advTime, adLink);
        final Adv adv = getCurrentAdv();
        runOnSessionThread(() -> {
            final OnAdvErrorListener listener = advErrorListener;
            if (listener != null) {
                listener.onAdvError(errorMessage);
            }
            final AdvProblemContext context = new AdvProblemContext(rpcContext.getIdForMode(isCasting()),
                    vastVersion, errorType, errorMessage);
            context.withNetworkCode(networkCode);
            context.withPlaybackPosition(advTime);
            context.withExtraDetails(adLink);
            context.withRequestUrl(rpcContext.watchId);
            context.withLineNumber(rpcContext.contentId);
            context.withRetryCount(rpcContext.plainCount);
            if (adv != null) {
                if (networkCode == 0) {
                    context.withNetworkCode(adv.campaignId);
                }
                if (advTime == 0) {
                    context.withPlaybackPosition(adv.id);
                }
                if (adLink == null) {
                    context.withExtraDetails(adv.extraUrl);
                }
            }
            videoStatistics.sendAdvProblem(context);
        });
    }

    public void setOfflineFileBadFormatErrorListener(final OfflineFileBadFormatErrorListener offlineFileErrorListener) {
        L.logLevel1(offlineFileErrorListener);
        this.offlineFileErrorListener = offlineFileErrorListener;
    }

    public void setOnAdvEndedListener(final OnAdvEndedListener advEndedListener) {
        L.logLevel1(advEndedListener);
        this.advEndedListener = advEndedListener;
    }

    public void setOnAdvStartListener(final OnAdvStartListener advStartListener) {
        L.logLevel1(advStartListener);
        this.advStartListener = advStartListener;
    }

    @Override
    public void onSplashFinished() {
        L.logLevel1(loading, seeking);
        runOnSessionThread(() -> {
            L.logLevel1(loading, seeking);
            started = true;
            if (loading || seeking) {
                markBufferingStart();
            }
            resumeAfterSplash();
        });
    }

    public void setOnCurrentAdvClickListener(final OnCurrentAdvClickListener listener) {
        L.logLevel1(listener);
    }

    /**
     * Runs on the session thread. The thread and handler are nulled first, so later
     * runOnSessionThread calls are dropped, and HandlerThread.quit discards already queued
     * messages. Clearing controllerListener makes isReleased() true, which turns setStage into a
     * no-op and stops any task that still runs.
     */
    public void release() {
        L.logLevel1();
        runOnSessionThread(() -> {
            final HandlerThread t = thread;
            thread = null;
            handler = null;
            if (t != null) {
                t.quit();
            }
            final HandlerThread at = advThread;
            advThread = null;
            if (at != null) {
                at.quit();
            }
            setMraidPlayer(null);
            controllerListener = null;
            advEndedListener = null;
            advErrorListener = null;
            reloadErrorListener = null;
            externalPlaybackListener = null;
            mediaPlayerErrorListener = null;
            problemsListener = null;
            playbackStartedListener = null;
            contentPositionListener = null;
            playStateListener = null;
            final PlaybackWatcher playbackWatcher = this.playbackWatcher;
            this.playbackWatcher = null;
            if (playbackWatcher != null) {
                playbackWatcher.stop();
            }
            clearListeners();
            stopAdvWrapper();
            final AdvWrapper advWrapper = this.advWrapper;
            if (advWrapper != null) {
                advWrapper.setErrorListener(null);
            }
            releaseAdvWrapper();
            final PlaybackInfoProvider provider = imaController;
            if (provider != null) {
                provider.release();
                imaController = null;
            }
            final VideoStatistics statistics = videoStatistics;
            if (statistics != null) {
                statistics.flush();
            } else {
                Assert.fail("something goes very wrong: statistics is null " + videoStatistics);
            }
            stopVigoSession();
        });
    }

    /**
     * Position is in milliseconds. loadingFinished is cleared after the prepare call is issued,
     * and the started listener is told whether playback goes to a cast device.
     */
    protected void startPlaybackAt(final int position, final MediaAdapterController.OnLoadListener listener) {
        L.logLevel1(position, listener);

        playInner(position, listener);

        loadingFinished = false;

        final OnPlaybackStartedListener startedListener = playbackStartedListener;
        if (startedListener != null) {
            startedListener.onPlaybackStarted(isCasting());
        }
    }

    /**
     * The flag passed in is the listener's fromAdv value. When it is false, the watcher is resumed
     * and resumeStage restarts the stopwatch for content. Nothing happens when no playback watcher
     * is set.
     */
    private void onResumeCommand(final boolean withSeek) {
        Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning() && !withSeek);
        final PlaybackWatcher playbackWatcher = this.playbackWatcher;
        if (playbackWatcher != null) {
            if (!withSeek) {
                playbackWatcher.resume();
            }
            resumeStage(true, withSeek);
            suspended = false;
        }
    }

    /**
     * Suspends the watcher and pauses the stopwatch only for pauses that do not come from an ad.
     * In an ad stage it also reports the ad as skipped and marks the session paused.
     */
    private void onPauseCommand(final boolean fromAdv) {
        L.logLevel4(fromAdv);
        resetBufferingTimeout();
        final PlaybackWatcher playbackWatcher = this.playbackWatcher;
        if (playbackWatcher != null && !fromAdv) {
            playbackWatcher.suspend();
        }
        if (stage.isAd()) {
            Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning());
            final Adv adv = getCurrentAdv();
            if (adv != null) {
                adv.statistics.onAdvSkipped(adv);
            }
            isBlockMraid();
            setPaused(true);
        }
        if (!fromAdv) {
            stopWatch.pause();
            L.logLevel2("pause stopwatch", stopWatch);
        }
        // In content, stores the player position in ms as the pending seek and saves the current
        // second, so the next prepare resumes from here.
        if (stage.isContent()) {
            setPendingSeek(mediaAdapter.getPosition());
            saveCurrentPosition(mediaAdapter.getPosition() / 1000);
        }
        Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning() && !fromAdv);
    }

    private void markBufferingStart() {
        bufferingStartMs = System.currentTimeMillis();
        bufferingStopMs = -1L;
        L.logLevel2("set start buffering time", bufferingStartMs);
    }

    private boolean isBufferingStartUnset() {
        return bufferingStartMs == -1L;
    }

    // Returns the buffering duration and resets the buffering start/stop times
    private long consumeBufferingTime() {
        // Uses the current time when no stop was recorded. Example: start 10000, stop unset, now
        // 12500 gives 2500 ms.
        final long stopMs = bufferingStopMs == -1L ? System.currentTimeMillis() : bufferingStopMs;
        final long bufferedMs = stopMs - bufferingStartMs;
        L.logLevel2(bufferedMs, bufferingStartMs, bufferingStopMs, stopMs);
        bufferingStartMs = -1L;
        bufferingStopMs = -1L;
        return bufferedMs;
    }

    /**
     * contentEnded makes completion one-shot. Each call before that sends content statistics, but
     * only a completed finish notifies the listener, marks the end and stops content.
     */
    private void finishContent(final boolean completed) {
        if (!contentEnded) {
            sendContentStatistics();
            if (completed) {
                notifyPlaybackFinished();
                contentEnded = true;
                stopContent();
            }
        }
    }

    /**
     * Corrects the stopwatch to the saved content second (in ms) before reading elapsed seconds,
     * so the report uses a position-aligned watch time.
     */
    private void sendContentStatistics() {
        final int position = getCurrentSec();
        final long timestamp = System.currentTimeMillis();
        correctStopWatch(position * 1000, timestamp);
        final int elapsed = stopWatch.getElapsedSeconds(timestamp);
        videoStatistics.sendContentStart(rpcContext, descriptor, elapsed, position, isCasting(), sessionTag, sessionId);
    }

    private boolean isMraidAdv() {
        final Adv adv = getCurrentAdv();
        return (adv != null) && (adv.getAdvType() == Adv.AdvType.MRAID);
    }

    /**
     * Allows 15 s of accumulated buffering for local files and 60 s for streamed ones before
     * onTick raises a timeout error.
     */
    private int getBufferingTimeoutMs() {
        return isOffline() ? 15000 : 60000;
    }

    private void notifyPlaybackFinished() {
        final ControllerListener listener = controllerListener;
        if (listener != null) {
            listener.onPlaybackFinished();
        }
    }

    /**
     * Lazily creates the metric session for the given player proxy. The start-preparing listener
     * instead always replaces it.
     */
    private VigoPlaybackSession getOrCreateVigoSession(final MediaPlayerProxy mp) {
        Assert.assertNotNullWithMessage("mp == null : 4028818A54528A4B0154528E63230010", mp);
        if (vigoSession == null) {
            vigoSession = createVigoSession(mp);
        }
        return vigoSession;
    }

    private VigoPlaybackSession createVigoSession(final MediaPlayerProxy mp) {
        Assert.assertNotNullWithMessage("mp == null : 4028818A54528A4B0154528E38B6000F", mp);
        return VigoManager.createSession(appData.versionInfo, mp,
                VigoQuality.fromContentQuality(ContentSettingsController.getDefaultQuality()),
                !contentSettings.getUseCachedQuality());
    }

    /**
     * Clears the manager's current session even when none is held. A non-negative elapsed stops
     * the old session at that position; a negative value, used by stopVigoSession, stops it
     * plainly.
     */
    private void finishVigoSession(final int elapsed) {
        final VigoPlaybackSession vs = vigoSession;
        vigoSession = null;
        VigoManager.clearCurrentSession();
        if (vs != null) {
            if (elapsed >= 0) {
                vs.stopAt(elapsed);
            } else {
                vs.stop();
            }
        }
    }

    /**
     * If a buffering start is recorded, sets stopBufferingPending so the next qualifying tick
     * closes that period. MRAID ads are paused on the main thread because the MRAID player is
     * driven from there.
     */
    private void pauseInner() {
        L.logLevel1();
        resetBufferingTimeout();
        if (!isBufferingStartUnset()) {
            stopBufferingPending = true;
        }
        setPaused(true);
        mediaAdapter.pause();
        final ImaController imaController = this.imaController;
        if (imaController != null) {
            imaController.pause();
        }
        if (isMraidAdv()) {
            ThreadUtils.postToMainThread(() -> {
                final MraidPlayer player = mraidPlayer;
                if (player != null) {
                    player.pause();
                }
            });
        }
    }

    /**
     * Same check as isMraidAdvBlock. Unlike isMraidAdv, neither requires an ad stage, because they
     * read currentBlock directly.
     */
    private boolean isBlockMraid() {
        L.logLevel1();
        final AdvBlock advBlock = currentBlock;
        if (advBlock != null) {
            final Adv adv = advBlock.getCurrentAdv();
            return adv != null && adv.getAdvType() == Adv.AdvType.MRAID;
        }
        return false;
    }

    private boolean isMraidAdvBlock() {
        final AdvBlock advBlock = currentBlock;
        L.logLevel1(advBlock);
        if (advBlock != null) {
            final Adv adv = advBlock.getCurrentAdv();
            if (adv != null) {
                return adv.getAdvType() == Adv.AdvType.MRAID;
            }
        }
        return false;
    }

    /**
     * Re-announces the current stage. For MRAID ad blocks it returns before ad statistics and the
     * stopwatch. When fromResume is false and the stage is content, it re-registers listeners and
     * prepares content at currentSec; returnToContent uses this path after an ad block. When
     * fromResume is true, it restarts the stopwatch for content unless withSeek.
     */
    private void resumeStage(final boolean fromResume, final boolean withSeek) {
        L.logLevel1(fromResume, stage, contentEnded);
        if (contentEnded) {
            notifyPlaybackFinished();
            return;
        }
        Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning() && !withSeek);
        final Adv adv = getCurrentAdv();
        setStage(stage, adv, false);
        if (stage.isAd()) {
            if (isMraidAdvBlock()) {
                return;
            }
            if (adv != null) {
                adv.statistics.onAdvStarted(adv);
            }
        }
        if (fromResume) {
            if (stage.isContent() && !withSeek) {
                stopWatch.start();
                L.logLevel2("start stopwatch", stopWatch);
            }
        } else if (stage.isContent()) {
            registerPlayerListeners();
            L.logDebugWithTag("Back", "Current second: ", currentSec);
            prepareContent(false, file, videoUrl, subtitle, currentSec, 0);
        }
    }

    /**
     * Resumes the player, a suspended watcher, IMA and any MRAID ad (on the main thread), and
     * clears resumePending so resumeIfNeeded works again.
     */
    private void resumeInner() {
        resetBufferingTimeout();
        L.logLevel1(stage);
        resumePending = false;
        setPaused(false);
        mediaAdapter.resume();
        final PlaybackWatcher playbackWatcher = this.playbackWatcher;
        if (playbackWatcher != null && playbackWatcher.isSuspended()) {
            playbackWatcher.resume();
        }
        final ImaController imaController = this.imaController;
        if (imaController != null) {
            imaController.resume();
        }
        if (isMraidAdv()) {
            ThreadUtils.postToMainThread(() -> {
                final MraidPlayer player = mraidPlayer;
                if (player != null) {
                    player.play();
                }
            });
        }
    }

    /**
     * The play-state listener receives the inverse flag, true meaning playing.
     */
    private void setPaused(final boolean paused) {
        L.logLevel2(this.paused, paused);
        this.paused = paused;
        final OnPlayStateChangedListener listener = playStateListener;
        if (listener != null) {
            listener.onPlayStateChanged(!this.paused);
        }
    }

    /**
     * Prefers the last duration captured on a tick, then the player duration in content stage,
     * then the localization duration. Example: lastDurationMs 0 and player duration 0 during
     * content gives the localization value.
     */
    private int getContentDurationSec() {
        final int lastDuration = lastDurationMs;
        if (lastDuration > 0) {
            return lastDuration / 1000;
        }
        if (getStage().isContent()) {
            final int duration = mediaAdapter.getDuration() / 1000;
            return duration == 0 ? getLocalization().duration : duration;
        }
        return getLocalization().duration;
    }

    /**
     * Picks the event by cause: a load sends the buffering-start event, a seek sends the
     * content-buffering event, and plain buffering sends the content-time event only when the
     * rounded duration is positive. Example: 1499 ms rounds to 1 s and is sent; 499 ms rounds to 0
     * and is dropped. Loading and seeking are cleared in the first two cases. The single-end
     * listener is always notified.
     */
    private void sendBufferingStatistics(final int positionSec, final int elapsedSec, final long waitingTimeMs) {
        L.logLevel1(positionSec, elapsedSec, waitingTimeMs);
        final int durationSec = (int) Math.round(waitingTimeMs / 1000.0);
        L.logLevel2("Buffering", "Duration: " + durationSec);
        L.logLevel2("Buffering", "Waiting for ", seeking ? "seek" :
                "buffering stopWatch: " + stopWatch);
        if (loading) {
            setSeeking(false);
            setLoading(false);
            final VideoStatistics videoStatistics = this.videoStatistics;
            if (videoStatistics != null) {
                final VideoUrl videoUrl = this.videoUrl;
                if (videoUrl != null) {
                    videoStatistics.sendBufferingStart(rpcContext, videoUrl.format, positionSec,
                            durationSec, elapsedSec, isCasting(), rpcContext.contentId, sessionTag, sessionId);
                }
            }
        } else if (seeking) {
            setSeeking(false);
            setLoading(false);
            final VideoStatistics videoStatistics = this.videoStatistics;
            if (videoStatistics != null) {
                final VideoUrl videoUrl = this.videoUrl;
                if (videoUrl != null) {
                    videoStatistics.sendContentBuffering(rpcContext, videoUrl.format, positionSec,
                            durationSec, elapsedSec, isCasting(), rpcContext.contentId, sessionTag, sessionId);
                }
            }
        } else if (durationSec > 0) {
            final VideoStatistics videoStatistics = this.videoStatistics;
            if (videoStatistics != null) {
                final VideoUrl videoUrl = this.videoUrl;
                if (videoUrl != null) {
                    videoStatistics.sendContentTime(rpcContext, videoUrl.format, positionSec,
                            durationSec, elapsedSec, isCasting(), rpcContext.contentId, sessionTag, sessionId);
                }
            }
        }
        final OnSingleEndBufferingListener listener = singleEndBufferingListener;
        if (listener != null) {
            listener.onSingleEndBuffering();
        }
    }

    /**
     * Position is in ms and becomes currentSec and lastPositionSec. Buffering start and loading
     * are marked so the first progress ticks count as load time. skipAdv is consumed here, so it
     * applies to this prepare only.
     */
    private void playInner(final int position, final MediaAdapterController.OnLoadListener listener) {
        L.logLevel1(position, listener);
        currentSec = lastPositionSec = (int) (position / 1000L);
        markBufferingStart();
        setLoading(true);
        final DescriptorLocalization localization = getLocalization();
        final boolean skipAdv = consumeSkipAdv();
        String subtitleTitle = this.subtitleTitle;
        if (isCasting() && subtitleTitle == null) {
            final Image imageForCast = ArrayUtils.getOrNull(video.preview, 0);
            if (imageForCast != null) {
                subtitleTitle = imageForCast.url;
            }
        }
        // The attempt counter goes first and is the id that isCurrentSession later compares with
        // callback session ids. The fourth argument is advDelaySec when an ad delay is configured,
        // otherwise the content id.
        mediaAdapter.prepareAndPlay(advAttemptCount, appData, rpcContext.session,
                hasAdvDelay() ? advDelaySec : video.contentId, file, videoUrl, title,
                subtitleTitle, customTitle, false,
                localization.duration, position, listener, skipAdv);
        final TimedTextController timedTextController = this.timedTextController;
        if (timedTextController != null) {
            timedTextController.loadSubtitles(subtitle);
        }
        if (stage.isContent() && stopWatch.isRunning()) {
            L.logErrorValues("StopWatch running in 'playInner()' ", stopWatch.toString());
        }
    }

    public int getContentId() {
        return video.contentId;
    }

    public int getCurrentSec() {
        return currentSec;
    }

    private boolean isLoadingFinished() {
        return loadingFinished;
    }

    private void setLoading(final boolean loading) {
        L.logLevel2(loading);
        this.loading = loading;
    }

    public int getCurrentAdvIndex() {
        final AdvBlock block = currentBlock;
        return stage.isAd() && block != null ? block.getCurrentIndex() : 0;
    }

    public SessionStage getStage() {
        return stage;
    }

    public AdvBlock getCurrentAdvBlock() {
        return stage.isAd() ? currentBlock : null;
    }

    public Adv getCurrentAdv() {
        final AdvBlock block = currentBlock;
        return stage.isAd() && block != null ? block.getCurrentAdv() : null;
    }

    /**
     * Starts at an explicit second and skips ads when coming back from background.
     */
    public void playContentFrom(final MediaFile file, final VideoUrl videoUrl, final Subtitle subtitle,
                                final int timeSec,
                                final boolean fromBackground) {
        L.logLevel1(fromBackground, file, videoUrl, subtitle, timeSec);
        runOnSessionThread(() -> {
            Assert.assertFalse(stopWatch.isRunning());
            setSkipAdv(fromBackground);
            startPlayback(true, file, videoUrl, subtitle, timeSec);
        });
    }

    /**
     * Resumes at pendingSeekSec / 1000. When no seek is pending, -1 / 1000 is 0 in Java integer
     * division, so playback starts from 0 and the preroll may run. Ads are skipped only when
     * returning from background while paused.
     */
    public void playContent(final MediaFile file, final VideoUrl videoUrl, final Subtitle subtitle, final boolean fromBackground) {
        L.logLevel1(file, videoUrl, subtitle, pendingSeekSec / 1000);
        runOnSessionThread(() -> {
            Assert.assertFalse(stopWatch.isRunning());
            setSkipAdv(paused && fromBackground);
            L.logLevel4(skipAdv, paused, fromBackground);
            startPlayback(true, file, videoUrl, subtitle, pendingSeekSec / 1000);
        });
    }

    /**
     * Like playContent but keeps the stored file, URL and subtitle because no stage change is
     * requested.
     */
    public void restartContent() {
        L.logLevel1(pendingSeekSec / 1000);
        runOnSessionThread(() -> {
            Assert.assertFalse(stopWatch.isRunning());
            startPlayback(false, null, null, null, pendingSeekSec / 1000);
        });
    }

    public void resume() {
        L.logLevel1();
        runOnSessionThread(this::resumeInner);
    }

    public void pause() {
        L.logLevel1();
        runOnSessionThread(this::pauseInner);
    }

    /**
     * Also true before setControllerListener is first called, so tasks posted before that run are
     * skipped.
     */
    private boolean isReleased() {
        return controllerListener == null;
    }

    /**
     * Stops the watcher, records the player position as the pending seek and pauses the stopwatch.
     * The position is saved only outside an ad block. Listeners are cleared before the player is
     * stopped, so callbacks produced by stopping are ignored.
     */
    public void stopContent() {
        L.logLevel1();
        runOnSessionThread(() -> {
            resetBufferingTimeout();
            final PlaybackWatcher playbackWatcher = this.playbackWatcher;
            if (playbackWatcher != null) {
                playbackWatcher.stop();
            }
            final int position = mediaAdapter.getPosition();
            setPendingSeek(position);
            stopWatch.pause();
            L.logLevel2("pause stopwatch", stopWatch);
            if (currentBlock == null) {
                saveCurrentPosition(position / 1000);
            }
            clearListeners();
            mediaAdapter.stopPlayer();
            mediaAdapter.resetState();
            stopAdvWrapper();
            final ImaController controller = imaController;
            if (controller != null) {
                controller.pause();
                imaController.setPlayerView(null);
            }
            setSeeking(false);
            setLoading(false);
        });
    }

    public boolean isSuspendedWhilePaused() {
        return suspended && resumedWhilePaused;
    }

    /**
     * For content and video ads, preparing means the adapter is idle or preparing. For MRAID ads,
     * it means the media file is not yet set. Every other case is false.
     */
    public boolean isPreparing() {
        boolean result;
        final SessionStage stage = getStage();
        if (stage.isContent()) {
            final PlaybackInfoProvider.PlaybackState playbackState = mediaAdapter.getPlaybackState();
            result = playbackState == PlaybackInfoProvider.PlaybackState.IDLE
                    || playbackState == PlaybackInfoProvider.PlaybackState.PREPARING;
        } else if (!stage.isAd() || (advType == null)) {
            result = false;
        } else {
            switch (advType) {
                case VIDEO: {
                    final PlaybackInfoProvider.PlaybackState playbackState =
                            mediaAdapter.getPlaybackState();
                    result = playbackState == PlaybackInfoProvider.PlaybackState.IDLE
                            || playbackState == PlaybackInfoProvider.PlaybackState.PREPARING;
                    break;
                }
                case MRAID: {
                    final Adv adv = getCurrentAdv();
                    result = (adv != null) && !adv.isMediaFileSet;
                    break;
                }
                default: {
                    result = false;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Remembers at suspend time whether playback was already paused. Example: playing, then
     * suspended, then unsuspended leads to pause and later resume. Paused, then suspended, then
     * unsuspended stays paused, and is re-paused if something resumed it meanwhile.
     */
    public void setSuspended(final boolean suspend) {
        L.logLevel1(suspended, suspend, resumedWhilePaused);
        runOnSessionThread(() -> {
            L.logLevel1(suspended, suspend, resumedWhilePaused);
            if (suspended != suspend) {
                suspended = suspend;
                if (suspend) {
                    resumedWhilePaused = isPaused();
                    L.logLevel1(resumedWhilePaused);
                    if (!resumedWhilePaused) {
                        pauseInner();
                    }
                } else if (resumedWhilePaused) {
                    if (!isPaused()) {
                        pauseInner();
                    }
                } else {
                    resumeInner();
                }
            }
        });
    }

    /**
     * Error reports go through the play-start statistic together with the error code and count.
     */
    private void sendPlaybackError(final RpcContext rpcContext, final VideoUrl videoUrl, final String errorCode,
                                   final int errorCount) {
        videoStatistics.sendPlayStart(rpcContext, video, videoUrl.url, errorCode, errorCount, isCasting(), sessionTag, sessionId);
    }

    /**
     * Only content positions are recorded; outside content the pending seek is left as it was.
     */
    private void setPendingSeek(final int position) {
        L.logLevel1(position, stage, stopWatch.isRunning());
        if (stage.isContent()) {
            pendingSeekSec = position;
        } else {
            Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning());
        }
    }

    /**
     * A pending play request or a start at 0 notifies the controller of buffering (true only for
     * 0) and makes the content stage announce it. playPending is consumed here even when no
     * listener is set.
     */
    private void prepareContent(final boolean withStageChange, final MediaFile file, final VideoUrl videoUrl,
                                final Subtitle subtitle, final int positionSec, final int errorAttempts) {
        L.logLevel1(withStageChange, file, videoUrl, subtitle, positionSec, playPending);
        boolean withBuffering = false;
        if (playPending || positionSec == 0) {
            playPending = false;
            final ControllerListener listener = controllerListener;
            if (listener != null) {
                listener.onBufferingChanged(positionSec == 0);
                withBuffering = true;
            }
        }
        playContentInner(withStageChange, file, videoUrl, subtitle, positionSec, errorAttempts, withBuffering);
    }

    /**
     * Makes content the stage, clears the block and re-registers listeners before starting, so
     * callbacks from the ad player are ignored. File, URL and subtitle are replaced only on a
     * stage change.
     */
    private void playContentInner(final boolean withStageChange, final MediaFile file, final VideoUrl videoUrl,
                                  final Subtitle subtitle, final int positionSec, final int errorAttempts,
                                  final boolean withBuffering) {
        L.logLevel1(withStageChange, file, videoUrl, subtitle, positionSec);
        setCurrentBlock(null);
        registerPlayerListeners();
        setStage(SessionStage.CONTENT, null, withBuffering);
        if (withStageChange) {
            this.file = file;
            this.videoUrl = videoUrl;
            this.subtitle = subtitle;
        }
        L.logLevel1("positions before", positionSec, positionOffsetMs, pendingSeekSec);
        // Keeps the stopwatch mapping continuous across reloads. Example: previous offset 0,
        // positionSec 120 and pending seek 120400 ms give a delta of -400, so the stopwatch is
        // nudged by -400. The offset becomes 120000 - (120000 - 0) = 0, and the expected elapsed
        // for a position stays the same as before the reload.
        final int previousOffset = positionOffsetMs;
        final int positionMs = positionSec * 1000;
        positionOffsetMs = positionMs;
        final int seekTimeMs = pendingSeekSec;
        pendingSeekSec = -1;
        if (seekTimeMs != -1) {
            final int deltaMs = positionMs - seekTimeMs;
            if (Math.abs(deltaMs) < 3000) {
                final long now = System.currentTimeMillis();
                L.logLevel2("correct stopwatch1", deltaMs, stopWatch.getElapsed(now), positionMs);
                stopWatch.correct(deltaMs, now);
                L.logLevel2("correct stopwatch2", deltaMs, stopWatch.getElapsed(now), positionMs);
            }
            positionOffsetMs -= seekTimeMs / 1000 * 1000 - previousOffset;
        }
        L.logLevel1("positions after", positionSec, positionOffsetMs, pendingSeekSec);
        saveCurrentPosition(positionSec);
        L.logDebugWithTag("Back", "Time: ", currentSec);

        L.logDebug("Play film url: ", this.videoUrl != null ? "\"" + this.videoUrl.url + '\"' : "(null)",
                subtitle != null ? " with subtitles: \"" + subtitle.url + '\"'
                        : " without subtitles");

        // The error attempt count is carried in from the caller, so retries keep counting while
        // normal starts pass 0.
        this.errorAttempts = errorAttempts;
        sameSecondCount = 0L;
        bufferStartMs = positionMs;

        final PlaybackWatcher playbackWatcher = this.playbackWatcher;
        if (playbackWatcher != null) {
            if (playbackWatcher.isSuspended()) {
                playbackWatcher.resume();
            }
            // Tells the watcher the new start position, resuming it first if it was suspended.
            playbackWatcher.onSeek(positionMs);
        }
        startPlaybackAt(positionMs, this);
    }

    private boolean isContentPlaying() {
        return !isReleased() && stage.isContent() && !isPaused() && !suspended;
    }

    /**
     * A block may start only when it exists, has something to play, is loaded and nothing is being
     * cast. The first check only reports unloaded blocks while casting.
     */
    private boolean canStartAdvBlock(final AdvBlock block) {
        if (block != null && !block.isNothingToPlay() && !block.isLoaded() && isCasting()) {
            L.logLevel3("skip adv playback, block not ready to play for cast");
        }
        final boolean result = (block != null) && !block.isNothingToPlay() && block.isLoaded() && !isCasting();
        if (!result) {
            L.logLevel3("skip adv playback, " + block);
        }
        return result;
    }

    private boolean isCasting() {
        return mediaAdapter.isCasting();
    }

    /**
     * Passed to blocks as a method reference so they can read the flag once when they start.
     */
    private boolean consumeSkipAdv() {
        L.logLevel2(skipAdv);
        final boolean result = skipAdv;
        skipAdv = false;
        return result;
    }

    private void setCurrentBlock(final AdvBlock block) {
        L.logLevel1(block);
        currentBlock = block;
    }

    private void setSkipAdv(final boolean skipAdv) {
        L.logLevel4(skipAdv);
        this.skipAdv = skipAdv;
    }

    // Adjusts the stopwatch to the player position; returns false if the precise correction failed
    private boolean correctStopWatch(final int position, final long timestamp) {
        if (!stopWatch.isRunning()) {
            L.logLevel7("stopwatch is not running");
            return true;
        }
        // Example: position 65000, seekDeltaMs 0, positionOffsetMs 60000, elapsed 4800 gives a
        // delta of 200, which is within 3 s, so the stopwatch is shifted by 200.
        final long elapsed = stopWatch.getElapsed(timestamp);
        final long deltaMs = position - seekDeltaMs - positionOffsetMs - elapsed;
        if (Math.abs(deltaMs) < 3000L) {
            stopWatch.correct(deltaMs, timestamp);
            final long correctedElapsed = stopWatch.getElapsed(timestamp);
            L.logLevel7("correct stopwatch", position - correctedElapsed, correctedElapsed, position,
                    seekDeltaMs, positionOffsetMs, deltaMs);
            return true;
        }
        // If the adapter's live position is more than 3 s from the given one, the value is stale
        // because of a seek, and no correction is attempted.
        final int currentPosition = mediaAdapter.getPosition();
        if (Math.abs(currentPosition - position) > 3000) {
            L.logLevel2("miss position due to seeking (currentPosition, position)",
                    currentPosition, position);
            return true;
        }
        L.logLevel2("stopwatch (delta, elapsed, position)",
                deltaMs, stopWatch.getElapsed(timestamp), position,
                seekDeltaMs, positionOffsetMs);
        L.logLevel6("precise correction failed ", deltaMs, seekDeltaMs);
        // Folds the unexplained delta into seekDeltaMs so the next comparison starts aligned.
        // MediaPlayer playback reports success anyway; other players return false, and callers
        // then apply their own coarse correction.
        seekDeltaMs = (int) (seekDeltaMs + deltaMs);
        if (mediaAdapter.isUsingMediaPlayer()) {
            return true;
        }
        if (!isCasting()) {
            L.logLevel2("failed to precisely adjust statistics elapsed time: " +
                    "position=" + position +
                    " delta=" + deltaMs +
                    " seekDelta=" + seekDeltaMs +
                    " startDelta=" + positionOffsetMs +
                    " elapsed " + elapsed);
        }
        return false;
    }

    /**
     * Returns without doing anything when no playback watcher is set. Otherwise it starts the
     * watcher and ad wrapper, and detaches and resets the current block before deciding. An ad
     * stage restarts its block at its play position. An unstarted preroll runs when starting at 0
     * or with a pending play. Anything else prepares content with a new attempt number.
     */
    private void startPlayback(final boolean withStageChange, final MediaFile file, final VideoUrl videoUrl,
                               final Subtitle subtitle, final int time) {
        L.logLevel1(withStageChange, file, videoUrl, subtitle, time);
        final PlaybackWatcher playbackWatcher = this.playbackWatcher;
        if (playbackWatcher == null) {
            return;
        }
        playbackWatcher.start();
        final AdvWrapper advWrapper = this.advWrapper;
        if (advWrapper != null) {
            advWrapper.start(this);
        }
        stopAdvBlocks(currentBlock);
        if (withStageChange) {
            // On a stage change videoUrl must be non-null here, since its format is read.
            DeviceParametersLogger.INSTANCE.putContentFormat(videoUrl.format);
        }
        registerPlayerListeners();
        final AdvWrapper wrapper = this.advWrapper;
        final AdvBlock preRollBlock = wrapper != null ? wrapper.prerollBlock : null;
        final AdvBlock currentBlock = this.currentBlock;
        if (stage.isAd() && (currentBlock != null)) {
            currentBlock.start(this, currentBlock.getPlayPosition(), this::consumeSkipAdv);
        } else if (preRollBlock != null && !preRollBlock.isBlockStarted() && (time == 0 || playPending)) {
            if (withStageChange) {
                this.file = file;
                this.videoUrl = videoUrl;
                this.subtitle = subtitle;
            }
            // Saves the requested second before the preroll, so content resumes there when the
            // preroll finishes.
            saveCurrentPosition(time);
            setCurrentBlock(preRollBlock);
            preRollBlock.start(this, 0, this::consumeSkipAdv);
        } else {
            advAttemptCount++;
            prepareContent(withStageChange, file, videoUrl, subtitle, time, 0);
        }
    }

    /**
     * Only a change is recorded. A step of exactly +1 s updates savedSec and extends the run; any
     * jump resets the run. Example: currentSec 10 and position 11 set savedSec to 11; position 20
     * keeps savedSec and zeroes the count. After an error, a run longer than five steps resets the
     * error attempts. Any change notifies the position listener.
     */
    private void saveCurrentPosition(final int position) {
        if (currentSec != position) {
            L.logLevel7("save curr", position);
            if (position == (currentSec + 1)) {
                L.logLevel7("save content position before seek: ", position);
                savedSec = position;
                if (lastErrorTimeMs != -1L && sameSecondCount > 5L) {
                    errorAttempts = 0;
                    lastErrorTimeMs = -1L;
                }
                ++sameSecondCount;
            } else {
                L.logLevel4("***warning*** dont save position: ", position, currentSec, savedSec);
                sameSecondCount = 0L;
            }
            currentSec = position;
            final ContentPositionListener listener = contentPositionListener;
            if (listener != null) {
                listener.onPositionChanged(currentSec);
            }
        }
    }

    /**
     * A path-based URL means a downloaded local file; videoUrl must be set before this is called.
     */
    private boolean isOffline() {
        return videoUrl.isPath();
    }

    public int getElapsedSec() {
        return stopWatch.getElapsedSeconds(System.currentTimeMillis());
    }

    /**
     * An MRAID block's own positive position wins; an MRAID ad without one reports -1, and
     * everything else reports the player position in seconds.
     */
    public int getCurrentPositionSec() {
        final AdvBlock advBlock = getCurrentAdvBlock();
        if (advBlock != null) {
            final long mraidPosition = advBlock.getMraidPosition();
            if (mraidPosition > 0L) {
                return (int) mraidPosition;
            }
        }
        if (isMraidAdv()) {
            return -1;
        }
        return mediaAdapter.getPosition() / 1000;
    }

    /**
     * Same precedence as the position, ending with the current ad's declared duration when the
     * player reports none, or -1.
     */
    public int getDurationSec() {
        final AdvBlock advBlock = getCurrentAdvBlock();
        if (advBlock != null) {
            final long mraidDuration = advBlock.getMraidDuration();
            if (mraidDuration > 0L) {
                return (int) mraidDuration;
            }
        }

        if (isMraidAdv()) {
            return -1;
        }
        final int result = mediaAdapter.getDuration() / 1000;
        if (result > 0) {
            return result;
        }
        final Adv ad = getCurrentAdv();
        return (ad != null) ? ad.getDuration() : -1;
    }

    /**
     * Creates fresh listener instances on every call and stores them before registering. Callbacks
     * still queued from older instances then fail their identity check and are ignored. The
     * video-size listener is passed through as set from outside.
     */
    private void registerPlayerListeners() {
        L.logLevel2();

        videoWaitListener = createVideoWaitListener();
        mediaAdapter.setVideoWaitListener(videoWaitListener);

        pauseCommandListener = createPauseCommandListener();
        mediaAdapter.setPauseCommandListener(pauseCommandListener);

        resumeCommandListener = createResumeCommandListener();
        mediaAdapter.setResumeCommandListener(resumeCommandListener);

        startSeekingListener = createStartSeekingListener();
        mediaAdapter.setStartSeekingListener(startSeekingListener);

        startPreparingListener = createStartPreparingListener();
        mediaAdapter.setStartPreparingListener(startPreparingListener);

        preparedListener = createPreparedListener();
        mediaAdapter.setPreparedListener(preparedListener);

        bufferingUpdateListener = createBufferingUpdateListener();
        mediaAdapter.setBufferingUpdateListener(bufferingUpdateListener);

        completionListener = createCompletionListener();
        mediaAdapter.setCompletionListener(completionListener);

        errorListener = createErrorListener();
        mediaAdapter.setErrorListener(errorListener);

        bufferingListener = createBufferingListener();
        mediaAdapter.setBufferingListener(bufferingListener);

        playbackListener = createPlaybackListener();
        mediaAdapter.setPlaybackListener(playbackListener);

        seekListener = createSeekListener();
        mediaAdapter.setSeekListener(seekListener);

        mediaAdapter.setVideoSizeListener(videoSizeUpdateListener);
    }

    private void stopAdvWrapper() {
        L.logLevel2();
        final AdvWrapper advWrapper = this.advWrapper;
        if (advWrapper != null) {
            advWrapper.stop();
        }
    }

    /**
     * Nulling these makes every registered callback fail its identity check. The connection
     * checker is cleared too and must be set again for online error checks.
     */
    private void clearListeners() {
        videoWaitListener = null;
        pauseCommandListener = null;
        resumeCommandListener = null;
        startSeekingListener = null;
        startPreparingListener = null;
        preparedListener = null;
        bufferingUpdateListener = null;
        completionListener = null;
        errorListener = null;
        bufferingListener = null;
        playbackListener = null;
        seekListener = null;
        connectionChecker = null;
    }

    private void releaseAdvWrapper() {
        L.logLevel2();
        final AdvWrapper advWrapper = this.advWrapper;
        if (advWrapper != null) {
            advWrapper.release();
        }
    }

    /**
     * Each non-null block loses its listener before reset, so the reset cannot call back into this
     * session.
     */
    private void stopAdvBlocks(final AdvBlock... blocks) {
        L.logLevel2();
        if (blocks != null) {
            for (final AdvBlock block : blocks) {
                if (block != null) {
                    block.setListener(null);
                    block.reset();
                }
            }
        }
    }

    /**
     * Ignored if content already runs. A preroll leads to content at currentSec with a new
     * attempt. Pause, mid and paused postroll blocks return to content. A final postroll finishes
     * the content when near the end; otherwise it returns to content and only sends statistics.
     */
    private void onAdvBlockFinished(final AdvBlockType type) {
        L.logLevel1(stage);
        Assert.assertFalseWithMessage(stopWatch.toString(),
                stopWatch.isRunning());
        if (!stage.isContent()) {
            currentBlockType = null;
            switch (type) {
                case PREROLL: {
                    advAttemptCount++;
                    prepareContent(false, file, videoUrl, subtitle, currentSec, 0);
                    break;
                }
                case PAUSEROLL:
                case MIDROLL:
                case POSTROLL_PAUSE: {
                    returnToContent();
                    break;
                }
                case POSTROLL: {
                    final boolean completed = isNearEnd();
                    if (!completed) {
                        returnToContent();
                    }
                    finishContent(completed);
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Records the buffering stop time for the next tick to consume, and only in content stage
     * while the session is alive.
     */
    private void onBufferingFinished() {
        final PlaybackWatcher playbackWatcher = this.playbackWatcher;
        L.logLevel1(stage, playbackWatcher, isReleased());
        if (playbackWatcher != null && !isReleased() && stage.isContent()) {
            bufferingStopMs = System.currentTimeMillis();
            playbackWatcher.resumeLoading();
        }
    }

    /**
     * resumeStage(false, false) re-registers listeners and prepares content at currentSec.
     */
    private void returnToContent() {
        setStage(SessionStage.CONTENT, null, false);
        resumeStage(false, false);
    }

    /**
     * Within 5 s of the end counts as finished. Example: duration 3600 and currentSec 3595 gives
     * true.
     */
    public boolean isNearEnd() {
        return getContentDurationSec() - currentSec <= 5;
    }

    /**
     * No-op once released. The ad type becomes NONE when no ad is given, as in startAdvBlock,
     * until onAdvPlayed supplies the real ad. IMA and the controller listener learn every stage
     * set here.
     */
    private void setStage(final SessionStage stage, final Adv adv, final boolean checkBuffering) {
        L.logLevel1(stage, adv);
        if (isReleased()) {
            return;
        }
        this.stage = stage;
        advType = (adv == null) ? Adv.AdvType.NONE : adv.getAdvType();
        final ImaController imaController = this.imaController;
        if (imaController != null) {
            imaController.setSessionStage(this.stage);
        }
        final ControllerListener listener = controllerListener;
        if (listener != null) {
            listener.onAdvStarted(this.stage, adv, appData.versionInfo, checkBuffering);
        }
    }

    private void setSeeking(final boolean seeking) {
        L.logLevel2(seeking);
        this.seeking = seeking;
    }

    private void notifyPlaybackProblems(final PlaybackProblems playbackProblems) {
        final PlaybackProblemsListener listener = problemsListener;
        if (listener != null) {
            listener.onProblems(playbackProblems);
        }
    }

    public void setOnPlaybackStartedListener(final OnPlaybackStartedListener playbackStartedListener) {
        L.logLevel1(playbackStartedListener);
        this.playbackStartedListener = playbackStartedListener;
    }

    public boolean isMraidPlaying() {
        return stage.isAd() && advType == Adv.AdvType.MRAID;
    }

    /**
     * Clickable only during an ad whose current ad passes checkThirdPartyAdv for this version
     * info.
     */
    public boolean isAdvClickable() {
        if (stage.isAd()) {
            final AdvBlock block = currentBlock;
            if ((block != null) && (block.getCurrentAdv() != null)
                    && currentBlock.getCurrentAdv().checkThirdPartyAdv(appData.versionInfo)) {
                return true;
            }
        }
        return false;
    }

    public void setPlaybackListener(final MediaPlayerProxy.PlaybackListener playbackListener) {
        L.logLevel1(playbackListener);
        externalPlaybackListener = playbackListener;
    }

    public void setOnPlayStateChangedListener(final OnPlayStateChangedListener playStateListener) {
        L.logLevel1(playStateListener);
        this.playStateListener = playStateListener;
    }

    /**
     * resumePending is set only when keepPaused is requested while playing, so the pause stays
     * until an explicit resume; resumeInner clears it.
     */
    public void togglePause(final boolean keepPaused) {
        L.logLevel1();
        runOnSessionThread(() -> {
            resumePending = keepPaused && !isPaused();
            if (isPaused()) {
                resumeInner();
            } else {
                pauseInner();
            }
        });
    }

    /**
     * Reads resumePending on the caller's thread before posting the resume.
     */
    public void resumeIfNeeded() {
        if (!resumePending) {
            runOnSessionThread(this::resumeInner);
        }
    }

    public void setOnReloadErrorListener(final ReloadErrorListener reloadErrorListener) {
        L.logLevel1(reloadErrorListener);
        this.reloadErrorListener = reloadErrorListener;
    }

    /**
     * Also forwarded to the ad wrapper. startPlayback needs this watcher, or it returns without
     * playing.
     */
    public void setPlaybackWatcher(final PlaybackWatcher playbackWatcher) {
        L.logLevel1(playbackWatcher);
        this.playbackWatcher = playbackWatcher;
        final AdvWrapper advWrapper = this.advWrapper;
        if (advWrapper != null) {
            advWrapper.setPlaybackWatcher(playbackWatcher);
        }
    }

    public void setPlaybackProblemsListener(final PlaybackProblemsListener problemsListener) {
        this.problemsListener = problemsListener;
    }

    public void setVideoSizeUpdateListener(final MediaPlayerProxy.OnVideoSizeUpdateListener listener) {
        L.logLevel1(listener);
        videoSizeUpdateListener = listener;
    }

    public void setOnSingleEndBufferingListener(final OnSingleEndBufferingListener singleEndBufferingListener) {
        L.logLevel1(singleEndBufferingListener);
        this.singleEndBufferingListener = singleEndBufferingListener;
    }

    /**
     * Restarts from the last saved second with the stored media.
     */
    public void playFromCurrentPosition() {
        L.logLevel1();
        runOnSessionThread(() -> {
            Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning());
            startPlayback(false, null, null, null, getCurrentSec());
        });
    }

    public final boolean hasAdvDelay() {
        return advDelaySec > 0;
    }

    private VideoWaitTimer.OnVideoWaitListener createVideoWaitListener() {
        return (time, proxy) -> {
        };
    }

    /**
     * After handling the pause, preloads the next extra block if it is idle and content is
     * showing, so it can start on the following resume.
     */
    private MediaAdapterController.OnPauseCommandListener createPauseCommandListener() {
        return new MediaAdapterController.OnPauseCommandListener() {
            @Override
            public void onPause(final boolean fromAdv) {
                runOnSessionThread(() -> {
                    if (this == pauseCommandListener) {
                        L.logLevel1(fromAdv);
                        onPauseCommand(fromAdv);
                        final AdvBlock[] extraBlocks = advWrapper != null ? advWrapper.extraBlocks : null;
                        if (extraBlocks != null && currentBlockIndex < extraBlocks.length
                                && extraBlocks[currentBlockIndex].isIdle()
                                && stage.isContent()) {
                            extraBlocks[currentBlockIndex].load();
                        }
                    }
                });
            }
        };
    }

    /**
     * On a user resume outside ads, starts the extra block at the current index if it is ready and
     * advances the index. A block with nothing to play is skipped. A block that is not ready stays
     * at its index and is retried on the next resume.
     */
    private MediaAdapterController.OnResumeCommandListener createResumeCommandListener() {
        return new MediaAdapterController.OnResumeCommandListener() {
            @Override
            public void onResume(final boolean fromAdv) {
                L.logLevel1();
                runOnSessionThread(() -> {
                    if (this == resumeCommandListener) {
                        if (!getStage().isAd() && !fromAdv) {
                            final AdvBlock[] extraBlocks = advWrapper != null ? advWrapper.extraBlocks : null;
                            if (ArrayUtils.isValidIndex(extraBlocks, currentBlockIndex)) {
                                if (canStartAdvBlock(extraBlocks[currentBlockIndex])) {
                                    startAdvBlock(mediaAdapter.getPosition() / 1000, extraBlocks[currentBlockIndex]);
                                    ++currentBlockIndex;
                                } else if (extraBlocks[currentBlockIndex].isNothingToPlay()) {
                                    ++currentBlockIndex;
                                }
                            }
                        }
                        onResumeCommand(fromAdv);
                    }
                });
            }
        };
    }

    /**
     * Pauses the stopwatch and saves the content position before the player stops, so content
     * later resumes from sec. The stage comes from the block type with no ad yet, and the block
     * starts from its beginning.
     */
    private void startAdvBlock(final int sec, final AdvBlock block) {
        L.logLevel1(sec, block);
        stopWatch.pause();
        L.logLevel2("pause stopwatch", stopWatch);
        setPendingSeek(sec * 1000);
        if (stage.isContent()) {
            saveCurrentPosition(sec);
        }
        playPending = false;
        mediaAdapter.stopPlayer();
        mediaAdapter.resetState();
        setStage(stageFromBlockType.get(block.getBlockType().ordinal()), null, false);
        setCurrentBlock(block);
        final AdvBlock currentBlock = this.currentBlock;
        if (currentBlock != null) {
            currentBlock.start(this, 0, this::consumeSkipAdv);
        }
    }

    /**
     * Rejects a "from" that is more than 3 s from the saved second and uses savedSec instead.
     * Example: savedSec 100, from 100200 and to 160000 keep from and add 59800 to seekDeltaMs. The
     * stopwatch is then checked and paused, and buffering is marked until playback resumes.
     */
    private MediaAdapterController.OnStartSeekingListener createStartSeekingListener() {
        return new MediaAdapterController.OnStartSeekingListener() {
            @Override
            public void onStartSeeking(final int from, final int to, final boolean isLive,
                                       final boolean fromExternalDevice) {
                L.logLevel1(from, to);
                runOnSessionThread(() -> {
                    if (this == startSeekingListener) {
                        videoStatistics.sendBandwidthSpeed(from, to);
                        updateTimedText(to);
                        L.logLevel1(from, to);
                        final int savedTimeMs = savedSec * 1000;
                        int fromPositionMs;
                        if ((savedTimeMs >= 0) && (Math.abs(savedTimeMs - from) > 3000)) {
                            L.logLevel3("wrong from position", from, savedTimeMs);
                            fromPositionMs = savedTimeMs;
                        } else {
                            fromPositionMs = from;
                        }
                        seekDeltaMs = seekDeltaMs + (to - fromPositionMs);
                        final long now = System.currentTimeMillis();
                        final long elapsed = stopWatch.getElapsed(now);
                        final long deltaMs = to - seekDeltaMs - positionOffsetMs - elapsed;
                        if (Math.abs(deltaMs) <= 3000L) {
                            L.logLevel4("positions delta after seek", deltaMs, seekDeltaMs,
                                    positionOffsetMs, elapsed, from, to, fromPositionMs,
                                    savedTimeMs, savedSec, currentSec);
                            stopWatch.correct(deltaMs, now);
                        } else {
                            L.logLevel6("precise correction failed ", deltaMs, seekDeltaMs);
                            seekDeltaMs = (int) (seekDeltaMs + deltaMs);
                            final String errorMessage = Arrays.toString(
                                    new Object[]{"wrong position after seek ",
                                            deltaMs, seekDeltaMs,
                                            positionOffsetMs, elapsed, from, to, fromPositionMs,
                                            savedTimeMs, savedSec, currentSec});
                            L.logLevel2(errorMessage);
                            if (!mediaAdapter.isUsingMediaPlayer()) {
                                Assert.assertFalseWithMessage(errorMessage, true);
                            }
                        }
                        final int posSeconds = to / 1000;
                        lastPositionSec = posSeconds;
                        savedSec = posSeconds;
                        stopWatch.pause();
                        L.logLevel2("pause stopwatch", stopWatch);
                        setSeeking(true);
                        markBufferingStart();
                        final ControllerListener listener = controllerListener;
                        if (listener != null) {
                            listener.onPositionUpdated(fromPositionMs, to, isLive,
                                    fromExternalDevice);
                        }
                        // A seek into the last 5 s ends the content. Example: duration 3600 and
                        // target 3596 > 3595 finishes playback.
                        if (getStage().isContent()) {
                            final int durationSec = getContentDurationSec();
                            Assert.assertTrueWithMessage("zero duration on seek", durationSec > 0);
                            if ((posSeconds > (durationSec - 5)) && (durationSec > 0)) {
                                L.logLevel3("ending after seek", durationSec, posSeconds,
                                        (durationSec - posSeconds));
                                saveCurrentPosition(posSeconds);
                                finishContent(true);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Each prepare of the current attempt replaces the metric session and starts buffering on it;
     * the old session is stopped after the new one is created.
     */
    private MediaPlayerProxy.OnStartPreparingListener createStartPreparingListener() {
        return new MediaPlayerProxy.OnStartPreparingListener() {
            @Override
            public void onStartPreparing(final MediaPlayerProxy mediaPlayerProxy, final int sessionId) {
                L.logLevel1();
                runOnSessionThread(() -> {
                    if (this == startPreparingListener) {
                        playbackWatcher.pauseLoading();
                        if (isCurrentSession(sessionId)) {
                            final VigoPlaybackSession oldVigo = vigoSession;
                            vigoSession = createVigoSession(mediaPlayerProxy);
                            final VigoPlaybackSession session = vigoSession;
                            if (oldVigo != null) {
                                oldVigo.stop();
                            }
                            session.startBuffering();
                        } else {
                            stopVigoSession();
                        }
                    }
                });
            }
        };
    }

    /**
     * Preparation ends a buffering period for both the watcher and the metric session.
     */
    private MediaPlayerProxy.OnPreparedListener createPreparedListener() {
        return new MediaPlayerProxy.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayerProxy mp, final int sessionId) {
                L.logLevel1();
                runOnSessionThread(() -> {
                    if (this == preparedListener) {
                        onBufferingFinished();
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).endBuffering();
                        } else {
                            stopVigoSession();
                        }
                    }
                });
            }
        };
    }

    /**
     * The buffering start pauses the watcher's load tracking only in content stage; the end is
     * treated like preparation finishing.
     */
    private MediaPlayerProxy.BufferingListener createBufferingListener() {
        return new MediaPlayerProxy.BufferingListener() {
            @Override
            public void onBufferingEnded(final MediaPlayerProxy mp, final int sessionId) {
                L.logLevel1(stage);
                runOnSessionThread(() -> {
                    if (this == bufferingListener) {
                        onBufferingFinished();
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).endBuffering();
                        } else {
                            stopVigoSession();
                        }
                    }
                });
            }

            @Override
            public void onBufferingStarted(final MediaPlayerProxy mp, final int sessionId) {
                L.logLevel1();
                runOnSessionThread(() -> {
                    if (this == bufferingListener) {
                        final PlaybackWatcher watcher = playbackWatcher;
                        if (watcher != null && !isReleased() && stage.isContent()) {
                            watcher.pauseLoading();
                        }
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).startBuffering();
                        } else {
                            stopVigoSession();
                        }
                    }
                });
            }
        };
    }

    /**
     * False with an ad delay, while casting, or for callbacks from an earlier attempt; callers
     * then stop the metric session.
     */
    private boolean isCurrentSession(final int sessionId) {
        return !hasAdvDelay() && (sessionId == advAttemptCount) && !isCasting();
    }

    private void stopVigoSession() {
        finishVigoSession(-1);
    }

    private MediaPlayerProxy.OnBufferingUpdateListener createBufferingUpdateListener() {
        return new MediaPlayerProxy.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(final int sessionId, final int bitrate,
                                          final SessionStage stage, final boolean fromExternalDevice) {
                L.logLevel7(bitrate, stage, fromExternalDevice);
                runOnSessionThread(() -> {
                    if (this == bufferingUpdateListener && isCurrentSession(sessionId)) {
                        final VigoPlaybackSession session = vigoSession;
                        if (session != null) {
                            session.setBitrate(bitrate);
                        }
                    }
                });
            }
        };
    }

    /**
     * Completion in the postroll stage finishes the content. In content it starts a ready
     * postroll, or finishes when near the end. Otherwise the completion came early and playback is
     * re-prepared.
     */
    private MediaPlayerProxy.OnCompletionListener createCompletionListener() {
        return new MediaPlayerProxy.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayerProxy mp, final int sessionId) {
                L.logLevel1();
                runOnSessionThread(() -> {
                    if (this == completionListener) {
                        stopWatch.pause();
                        L.logLevel2("pause stopwatch", stopWatch);
                        errorAttempts = 0;
                        lastErrorTimeMs = -1L;
                        sameSecondCount = 0L;
                        L.logDebug("current thread = ", Thread.currentThread().getName());

                        switch (stage) {
                            case POSTROLL: {
                                finishContent(true);
                                break;
                            }
                            case CONTENT: {
                                final AdvBlock postRollBlock = advWrapper != null ? advWrapper.postrollBlock : null;
                                if (canStartAdvBlock(postRollBlock)) {
                                    postRollBlock.setBlockType(AdvBlockType.POSTROLL);
                                    startAdvBlock(mediaAdapter.getPosition() / 1000, postRollBlock);
                                    break;
                                }
                                if (isNearEnd()) {
                                    finishContent(true);
                                    break;
                                }
                                // Example: adjusted 3600 and lastPositionSec 3595 > 3590 restart
                                // at 3590 s. With lastPositionSec 1200, playback restarts at
                                // currentSec. The early completion is reported as a redirect
                                // error.
                                final int duration = getLocalization().duration;
                                final int base = lastDurationMs / 1000;
                                final int playerDuration = mediaAdapter.getDuration() / 1000;
                                final int adjusted = (playerDuration > 0) ? playerDuration : (base > 0) ? base : duration;
                                final int seekTo = ((adjusted > 10) && (lastPositionSec > (adjusted - 10)))
                                        ? (adjusted - 10) * 1000 : currentSec * 1000;
                                Assert.assertFalseWithMessage("seekTo must not be negative, duration=" + playerDuration
                                        + " videofull.duration=" + duration + " last duration=" + lastDurationMs, (seekTo < 0));
                                L.logLevel3("onCompletion fired when not complete", seekTo,
                                        lastPositionSec, playerDuration, duration, base, adjusted);
                                setPendingSeek(mediaAdapter.getPosition());
                                prepareContent(false, file, videoUrl, subtitle, (seekTo / 1000), 0);
                                sendPlaybackError(rpcContext, videoUrl, PlayerError.redirectError.name, 0);
                                break;
                            }
                            default:
                                break;
                        }
                    }
                });
            }
        };
    }

    /**
     * Only acts while a load or seek is in progress: a prepared player waiting for the splash is
     * started, and a paused one is paused through pauseInner so the session state matches.
     */
    public void resumeAfterSplash() {
        L.logLevel1(loading, mediaAdapter.getPlaybackState());
        runOnSessionThread(() -> {
            L.logLevel1(loading, mediaAdapter.getPlaybackState());
            if (loading || seeking) {
                final PlaybackInfoProvider.PlaybackState state = mediaAdapter.getPlaybackState();
                if (state == PlaybackInfoProvider.PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE) {
                    mediaAdapter.startWhenPrepared();
                } else if (state == PlaybackInfoProvider.PlaybackState.PAUSED) {
                    pauseInner();
                }
            }
        });
    }

    /**
     * Always returns false at once; the actual handling is posted. Errors are ignored while
     * suspended or paused. Online errors without network go straight to the listener. Connected
     * online errors are also reported if the connection check fails and the listener is unchanged.
     * Local bad-format files and URL binding errors only report problems. Other content errors are
     * retried.
     */
    private MediaPlayerProxy.OnErrorListener createErrorListener() {
        return new MediaPlayerProxy.OnErrorListener() {
            @Override
            public boolean onErrorHandled(final MediaPlayerProxy mp, final int sessionId,
                                          final PlayerError error, final PlaybackProblems problems) {
                runOnSessionThread(() -> {
                    if (this == errorListener) {
                        final PlaybackWatcher watcher = playbackWatcher;
                        if (watcher != null) {
                            watcher.suspend();
                        }
                        if (suspended) {
                            L.logLevel2("catch error while suspended", error);
                            return;
                        }
                        final boolean offline = (videoUrl != null) && videoUrl.isPath();
                        final boolean connected = NetworkUtils.isNetworkConnected(context);
                        L.logLevel3("connected: ", connected);
                        final MediaPlayerErrorListener listener = mediaPlayerErrorListener;
                        if (!isOffline() && !connected) {
                            L.logLevel1("pass error and return, it is online and not connected",
                                    error);
                            if (listener != null) {
                                listener.onPlayerError(error);
                            }
                            return;
                        }

                        L.logLevel1(error);
                        L.logLevel1(ReflectUtils.toDetailedString(error));

                        stopWatch.pause();
                        L.logLevel2("pause stopwatch", stopWatch);
                        if (paused) {
                            L.logLevel2("catch error while is paused");
                            return;
                        }
                        if (connected && !isOffline()) {
                            final ConnectionChecker checker = connectionChecker;
                            if (checker != null) {
                                checker.checkConnection(result -> {
                                    if (!result && (listener != null) && (listener == mediaPlayerErrorListener)) {
                                        listener.onPlayerError(error);
                                    }
                                });
                            }
                        }
                        final OfflineFileBadFormatErrorListener badFormatListener = offlineFileErrorListener;
                        if (isOffline() && isBadFormatError(error)) {
                            L.logLevel1("pass error and return", error);
                            if (badFormatListener != null) {
                                badFormatListener.onBadFormat(error);
                            }
                            problems.withErrorMessage("Offline file bad format");
                            notifyPlaybackProblems(problems);
                            return;
                        }
                        if (isLoadingFinished()) {
                            L.logLevel1("playback complete?", error);
                        }
                        // Only the first error of a streak is reported and, for streamed playback,
                        // passed to the listener.
                        if (errorAttempts == 0) {
                            sendPlaybackError(rpcContext, videoUrl, error.type.name, error.code);
                            if (!offline && listener != null) {
                                listener.onPlayerError(error);
                            }
                        }
                        if (getStage().isAd()) {
                            L.logLevel1("is adv stage, do nothing");
                            Assert.assertFalseWithMessage(
                                    "catch content playing error while adv stage",
                                    true);
                            return;
                        }

                        if (error.type instanceof UrlBindError.UrlBindErrorType) {
                            L.logLevel1("url binder error, return", error);
                            problems.withErrorMessage("Url bind error");
                            notifyPlaybackProblems(problems);
                            return;
                        }

                        errorAttempts++;
                        lastErrorTimeMs = System.currentTimeMillis();
                        sameSecondCount = 0L;

                        // Non-timeout errors retry up to five times; a timeout or a sixth error
                        // reports a reload failure. Example: errorAttempts 0 becomes 1 and replays
                        // at once. Reaching 5 replays after a 2 s delay; reaching 6 reports the
                        // failure.
                        boolean needToPlay;
                        boolean needToReloadVideo;
                        if (error != PlayerError.timeout) {
                            if (errorAttempts <= 5) {
                                needToPlay = true;
                                needToReloadVideo = false;
                            } else if (errorAttempts > 5 || offline) {
                                needToPlay = false;
                                needToReloadVideo = true;
                            } else {
                                needToPlay = false;
                                needToReloadVideo = false;
                            }
                        } else {
                            needToPlay = false;
                            needToReloadVideo = true;
                        }

                        L.logLevel1("process error (error, needToPlay, needToReloadVideo, attempts)",
                                error, needToPlay, needToReloadVideo, errorAttempts);

                        if (needToPlay) {
                            // A new attempt number makes callbacks from the failed attempt no
                            // longer current.
                            advAttemptCount++;
                            if (errorAttempts == 5) {
                                L.logLevel1("schedule play after delay (error, attempt, currentPlayingSec)",
                                        error, errorAttempts, currentSec);
                                // The delay runs on the main handler and then hops back onto the
                                // session thread, checking release before replaying.
                                ThreadUtils.getMainHandler().postDelayed(() -> runOnSessionThread(() -> {
                                    stopWatch.pause();
                                    L.logLevel2("pause stopwatch", stopWatch);
                                    if (!isReleased()) {
                                        Analytics.logEventWithKeyValues("player_exceed_attempts",
                                                "content", getContentId(),
                                                "position", currentSec,
                                                "sessionStage", getStage(),
                                                "videoUrl", getVideoUrl(),
                                                "error", error);
                                        setPendingSeek(currentSec * 1000);
                                        playContentInner(false, file, videoUrl, subtitle, currentSec,
                                                errorAttempts, false);
                                    }
                                }), 2000L);
                            } else {
                                setPendingSeek(currentSec * 1000);
                                L.logLevel1("play (error, currentPlayingSec, attempt)", error,
                                        currentSec, errorAttempts);
                                playContentInner(false, file, videoUrl, subtitle, currentSec, errorAttempts,
                                        false);
                            }
                        } else if (needToReloadVideo) {
                            final MediaFormat format = (videoUrl == null) ? null : MediaFormat.findMedia(videoUrl.format);
                            L.logLevel1("reload failed (error, currentPlayingSec, attempt, mediaformat)",
                                    error, currentSec, errorAttempts, format);

                            if (error != null) {
                                problems.withErrorSource(error.type.name);
                                problems.withCommonSource(error.getMessage());
                            }
                            problems.withErrorMessage("Video reload failed");
                            final ReloadErrorListener reloadListener = reloadErrorListener;
                            if (reloadListener != null) {
                                reloadListener.onReloadError(rpcContext.getPrimaryId(), appData.versionInfo, error, format, problems);
                            }
                            Analytics.logEventWithKeyValues("player_reload_failed",
                                    "content", getContentId(), "position", currentSec,
                                    "sessionStage", getStage(), "videoUrl", getVideoUrl(), "error", error);
                        }
                        L.logLevel1("done error handle (error, currentPlayingSec, attempt)",
                                error,
                                currentSec, errorAttempts);
                    }
                });
                return false;
            }

            @Override
            public void onError(final PlayerError error) {
            }
        };
    }

    /**
     * Each callback updates the session first, then forwards to the external listener only while
     * this instance is current.
     */
    private MediaPlayerProxy.PlaybackListener createPlaybackListener() {
        return new MediaPlayerProxy.PlaybackListener() {
            @Override
            public void onProgress(final MediaPlayerProxy mp, final int sessionId, final int position, final int duration) {
                L.logLevel1(position);
                runOnSessionThread(() -> {
                    if (this == playbackListener) {
                        // Progress means the player is running, so a paused session is resumed to
                        // match.
                        if (isPaused()) {
                            resumeInner();
                        }
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).play(position);
                        } else {
                            stopVigoSession();
                        }
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onProgress(mp, sessionId, position, duration);
                        }
                    }
                });
            }

            @Override
            public void onPlaybackStopped(final MediaPlayerProxy mp, final int sessionId, final int position) {
                L.logLevel1(position);
                runOnSessionThread(() -> {
                    if (this == playbackListener) {
                        resetBufferingTimeout();
                        // A stop during active content is treated as a pause.
                        if (isContentPlaying()) {
                            pauseInner();
                        }
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).pause(position);
                        } else {
                            stopVigoSession();
                        }
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onPlaybackStopped(mp, sessionId, position);
                        }
                    }
                });
            }

            @Override
            public void onPlaybackStarted(final MediaPlayerProxy mp, final int sessionId, final int position) {
                L.logLevel1(position);
                runOnSessionThread(() -> {
                    if (this == playbackListener) {
                        setPaused(false);
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).resume();
                        } else {
                            stopVigoSession();
                        }
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onPlaybackStarted(mp, sessionId, position);
                        }
                    }
                });
            }

            @Override
            public void onStateChanged(final MediaPlayerProxy mp, final int sessionId, final int position, final boolean completed) {
                L.logLevel1(position, completed);
                runOnSessionThread(() -> {
                    if (this == playbackListener) {
                        resetBufferingTimeout();
                        if (isCurrentSession(sessionId)) {
                            finishVigoSession(position);
                        } else {
                            stopVigoSession();
                        }
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onStateChanged(mp, sessionId, position, completed);
                        }
                    }
                });
            }
        };
    }

    private MediaPlayerProxy.SeekListener createSeekListener() {
        return new MediaPlayerProxy.SeekListener() {
            @Override
            public void onSeekStarted(final MediaPlayerProxy mp, final int sessionId, final int position) {
                L.logLevel1(position);
                runOnSessionThread(() -> {
                    if (this == seekListener) {
                        resetBufferingTimeout();
                        if (isCurrentSession(sessionId)) {
                            getOrCreateVigoSession(mp).seekTo(position);
                        } else {
                            stopVigoSession();
                        }
                    }
                });
            }

            // The controller listener is captured before posting. The duration prefers the
            // localization value and falls back to the player. The stopwatch is corrected and the
            // position saved before the seek statistic reads elapsed time.
            @Override
            public void onSeekCompleted(final MediaPlayerProxy mp, final int sessionId, final int position) {
                final ControllerListener listener = controllerListener;
                L.logLevel1(position);
                runOnSessionThread(() -> {
                    if (this == seekListener) {
                        resetBufferingTimeout();
                        final int currentPosition = mp.getPosition();
                        final int localizationDuration = getLocalization().duration;
                        final int durationSec = localizationDuration == 0 ? mp.getDuration() / 1000 : localizationDuration;
                        final long currentTimeMillis = System.currentTimeMillis();
                        correctStopWatch(currentPosition, currentTimeMillis);
                        if (listener != null) {
                            listener.onSeekCompleted();
                        }
                        final int positionSec = currentPosition / 1000;
                        saveCurrentPosition(positionSec);
                        videoStatistics.sendDownloadStart(rpcContext, video,
                                stopWatch.getElapsedSeconds(currentTimeMillis), durationSec, positionSec);
                    }
                });
            }
        };
    }

    public boolean isPaused() {
        return paused;
    }

    private boolean isPlayerStarted() {
        return mediaAdapter.getPlaybackState() == PlaybackInfoProvider.PlaybackState.STARTED;
    }

    /**
     * Once this returns true, onTick sets adsDisabled and it never returns true again. With
     * credits, positions before them are false, the exact credits second is true only when no
     * postroll is pending, and later seconds are true. Without credits, the last second counts.
     * Example: duration 3600 and position 3599 give true if no postroll is pending.
     */
    private boolean isContentEnding(final int position, final SessionStage stage) {
        if (adsDisabled) {
            return false;
        }
        if (stage.isContent() && mediaAdapter.isStarted()) {
            final int positionSec = position / 1000;
            final int durationSec = mediaAdapter.getDuration() / 1000;
            if ((descriptor != null) && (durationSec > 0) && (positionSec < durationSec)) {
                final AdvWrapper advWrapper = this.advWrapper;
                final AdvBlock postChain = advWrapper != null ? advWrapper.postrollBlock : null;
                final boolean hasPostroll = (postChain != null) && !postChain.isNothingToPlay()
                        && !postChain.isBlockStarted();
                final int creditsStart = creditsStartSec;
                if (creditsStart != 0) {
                    if (positionSec < creditsStart) {
                        return false;
                    }
                    if (positionSec == creditsStart) {
                        return !hasPostroll;
                    }
                    return true;
                }
                if (positionSec >= durationSec - 1) {
                    return !hasPostroll;
                }
            }
        }
        return false;
    }

    @Override
    public void onTick(final boolean bufferingOrPreparing, final int posDelta, final boolean isBuffering,
                       final boolean bufferStopped, final int position) {
        L.logLevel7(bufferingOrPreparing);

        // Position and time are captured on the caller's thread so the posted task measures
        // against the tick moment.
        final int positionSec = (int) (position / 1000L);
        final long timestamp = System.currentTimeMillis();
        runOnSessionThread(() -> {
            L.logLevel7(stage, stopWatch.isRunning(), bufferingOrPreparing, posDelta, isBuffering, bufferStopped, position);
            final int elapsedSeconds = stopWatch.getElapsedSeconds(timestamp);

            if (stage.isContent() && (position != -1)) {
                // Ticks count as buffering once the splash has finished and the player is
                // buffering or preparing, seeking, loading or advancing under 450 ms. Otherwise
                // the accumulators reset and the duration and position are refreshed.
                if (started && (bufferingOrPreparing || seeking || loading || posDelta < 450L)) {
                    final long lastMs = bufferingLastMs;
                    if (lastMs > 0L) {
                        bufferingAccumMs += timestamp - lastMs;
                    }
                    L.logLevel4("buffering content", "isOffline=", isOffline(), bufferingAccumMs, isBuffering,
                            bufferStopped, posDelta, position, seeking, loading);
                    bufferingLastMs = timestamp;
                    if (bufferingAccumMs > getBufferingTimeoutMs()) {
                        if (isOffline()) {
                            L.logLevel2("we reached buffering timeout while playing offline file: something goes very wrong \n Files:"
                                    + FilesUtils.describePath(videoUrl.url) + "\n Descriptor: " + Jsoner.toJson(descriptor)
                                    + "\n VideoUrl: " + Jsoner.toJson(videoUrl));
                        }
                        L.logLevel2("buffering timeout reached!", bufferingAccumMs);
                        resetBufferingTimeout();
                        // A buffering timeout is routed through the current error listener as a
                        // timeout error, which goes straight to the reload-failure branch.
                        final MediaPlayerProxy.OnErrorListener listener = errorListener;
                        final PlayerError error = PlayerError.timeout;
                        final PlaybackProblems problems = PlaybackProblems.create();
                        problems.withInfoFlag(isCasting());
                        problems.withInfoEnabled(isOffline());
                        problems.withInfoCode(getContentId());
                        problems.withInfoTimestamp(currentSec);
                        listener.onErrorHandled(null, 0, error, problems);
                        return;
                    }
                } else {
                    bufferingLastMs = 0L;
                    bufferingAccumMs = 0L;
                    lastDurationMs = mediaAdapter.getDuration();
                    saveCurrentPosition(position / 1000);
                }

                // Stopwatch work is skipped on position jumps of 3 s or more, which are treated as
                // seeks.
                if (Math.abs(posDelta) < 3000) {
                    final boolean corrected = correctStopWatch(position, timestamp);
                    // Coarse fallback when the precise correction failed outside buffering.
                    // Example: posDelta 300 shifts the stopwatch by 300 - 500 = -200.
                    if (!corrected && (bufferStartMs == -1L) && stopWatch.isRunning()
                            && (Math.abs(posDelta) < 450L)) {
                        final int correctionMs = (int) (posDelta - 500L);
                        L.logLevel2("correct stopwatch1",
                                correctionMs, stopWatch.getElapsed(timestamp), position);
                        stopWatch.correct(correctionMs, timestamp);
                        L.logLevel2("correct stopwatch2",
                                correctionMs, stopWatch.getElapsed(timestamp), position);
                    }
                    // A new buffering period starts only on a real stall, not during a seek, load
                    // or pending stop. It pauses the stopwatch and records where it began.
                    if (isBuffering && !seeking && !loading && (posDelta < 450L) && !stopBufferingPending) {
                        stopWatch.pause();
                        L.logLevel2("pause stopwatch", stopWatch);
                        L.logLevel1("start buffering (posDelta, bufOrPrep, startBuf, stopBuf)",
                                posDelta, bufferingOrPreparing, isBuffering, bufferStopped);
                        bufferStartMs = position;
                        markBufferingStart();
                    }
                    // Closes buffering once the buffer stops, or once positions advance by more
                    // than 450 ms after a seek, load or pending stop. The stopwatch restarts, and
                    // the reported wait excludes the position gained. Example: 2000 ms buffering
                    // with 300 ms advance reports 1700 ms.
                    if ((bufferStopped || !bufferingOrPreparing && (seeking || loading || stopBufferingPending) && (posDelta > 450L))
                            && ((!isBufferingStartUnset() && isContentPlaying()) || seeking || loading || stopBufferingPending)) {
                        stopBufferingPending = false;
                        L.logLevel1("stop buffering (posDelta, bufOrPrep, startBuf, stopBuf)",
                                posDelta, bufferingOrPreparing, isBuffering, bufferStopped);
                        if (!stopWatch.isRunning()) {
                            stopWatch.start();
                            L.logLevel2("start stopwatch", stopWatch);
                        }
                        final long bufferingStartPosition = bufferStartMs;
                        bufferStartMs = -1L;
                        final long diffMs = bufferingStartPosition != -1L ? position - bufferingStartPosition : 500L;
                        if (!correctStopWatch(position, timestamp)) {
                            L.logLevel2("correct stopwatch1", diffMs, stopWatch.getElapsed(timestamp), position);
                            stopWatch.correct(diffMs, timestamp);
                            L.logLevel2("correct stopwatch2", diffMs, stopWatch.getElapsed(timestamp), position);
                        }
                        final long bufferedMs = consumeBufferingTime();
                        sendBufferingStatistics(positionSec, elapsedSeconds,
                                !seeking && !loading ? bufferedMs - diffMs : bufferedMs);
                    }
                }
            }

            // When the content is ending, ads are disabled and the controller is told playback
            // paused before the usual stage update.
            final ControllerListener listener = controllerListener;
            if (listener != null) {
                if (isContentEnding(position, stage)) {
                    adsDisabled = true;
                    listener.onPlaybackPaused();
                }
                listener.onStageChanged(position, mediaAdapter.getDuration(), stage);
            }
            // Ad ticks only feed ad progress. Content ticks run only while playing and not
            // buffering or preparing.
            if (stage.isAd()) {
                onAdvTick(positionSec);
            } else if (isContentPlaying() && !bufferingOrPreparing) {
                onContentTick(position, elapsedSeconds, positionSec);
            }
        });
    }

    // Runs the task on the session thread: directly when already on it, otherwise posted unless released
    public void runOnSessionThread(final Runnable runnable) {
        final Handler handler = this.handler;
        final HandlerThread thread = this.thread;
        if ((handler != null) && (thread != null)) {
            // A call from the session thread runs synchronously, so nested calls run in order
            // inside the current task. A posted task checks release again when it runs.
            if (Thread.currentThread().getId() == thread.getThreadId()) {
                Assert.runSafely(runnable);
            } else {
                handler.post(() -> {
                    if (!isReleased()) {
                        Assert.runSafely(runnable);
                    }
                });
            }
        }
    }

    /**
     * The stopwatch must be stopped during ads. No progress is sent when an ad delay is
     * configured.
     */
    private void onAdvTick(final int sec) {
        L.logLevel7(sec);
        Assert.assertFalseWithMessage(stopWatch.toString(), stopWatch.isRunning());
        if (hasAdvDelay()) {
            return;
        }
        final AdvBlock advBlock = currentBlock;
        if (advBlock != null) {
            advBlock.sendProgressStats(sec);
        }
    }

    private void onContentTick(final int position, final int elapsed, final int sec) {
        L.logLevel7(position, sec);
        // More than 60 s without a new error resets the error attempts.
        if (sec > 0) {
            if ((lastErrorTimeMs != -1L) && ((System.currentTimeMillis() - lastErrorTimeMs) > 60000L)) {
                errorAttempts = 0;
                lastErrorTimeMs = -1L;
            } else if (lastErrorTimeMs == -1L) {
                Assert.assertTrueWithMessage("[Статистика и ошибки в плеере] Время последней ошибки пусто, но количество попыток воспроизведения не 0. Забыли засечь время ошибки?", errorAttempts == 0);
            }
        }
        final int creditsTime = creditsStartSec;
        final AdvWrapper wrapper = advWrapper;
        // The postroll uses the credits second as its position, where 0 means "near the end of the
        // player duration". Midrolls are checked only when the descriptor positions and the
        // wrapper blocks have equal length.
        checkAdvBlock(sec, creditsTime, wrapper != null ? wrapper.postrollBlock : null);
        final AdvWrapper midWrapper = advWrapper;
        final AdvBlock[] midRollBlocks = midWrapper != null ? midWrapper.midrollBlocks : null;
        final int[] positions = descriptor.midrolls;
        if ((positions != null) && (midRollBlocks != null) && (positions.length == midRollBlocks.length)) {
            for (int i = 0; i < positions.length; i++) {
                checkAdvBlock(sec, positions[i], midRollBlocks[i]);
            }
        }
        updateTimedText(position);
        final DescriptorLocalization localization = getLocalization();
        // Fills a zero localization duration from the player, which changes the shared descriptor
        // localization for every later reader.
        if (localization.duration == 0) {
            localization.duration = mediaAdapter.getDuration() / 1000;
        }
        final int duration = localization.duration;
        // The percent-watched statistics are sent only for streamed playback with the player
        // started.
        if (!isOffline() && isPlayerStarted() && descriptor.isPercentReached(sec, duration)) {
            videoStatistics.sendProblemAdaptive(rpcContext, video.contentId, isCasting(), elapsed, sec, videoUrl.format, false, sessionTag, sessionId);
            tnsStatistics.sendTnsVideoFinish(rpcContext, video.contentId, isCasting(), elapsed, sec, videoUrl.format);
        }
        videoStatistics.sendVideoWatched(rpcContext, getLocalization(), video, isCasting(), sec, duration, isPlayerStarted(),
                videoUrl.format, isOffline(), elapsed, sessionTag, sessionId);
        tnsStatistics.sendTnsVideoProgress(sec, elapsed);
    }

    // Prepares the block shortly before its position and starts it when the position is reached;
    // a non-positive block position means the end of the content
    private void checkAdvBlock(final int position, final int blockPosition, final AdvBlock advBlock) {
        if (advBlock != null) {
            if (blockPosition > 0) {
                // Example: block position 600 loads an idle block from 591 to 599 and starts it at
                // exactly 600 if it is ready. A block without a position loads in the last 10 s of
                // the player duration.
                if ((blockPosition - 10) < position && position < blockPosition) {
                    if (advBlock.isIdle()) {
                        advBlock.load();
                    }
                } else if (position == blockPosition) {
                    if (canStartAdvBlock(advBlock)) {
                        startAdvBlock(position, advBlock);
                    } else {
                        L.logLevel3("can't start " + advBlock);
                    }
                }
            } else if (position > mediaAdapter.getDuration() / 1000 - 10 && advBlock.isIdle()) {
                advBlock.load();
            }
        }
    }

    /**
     * Resolves the localization chosen in content settings from the descriptor; callers read its
     * duration without a null check.
     */
    private DescriptorLocalization getLocalization() {
        final int localizationId = contentSettings.getLocalizationId();
        final DescriptorLocalization localization = descriptor.getLocalization(localizationId);
        Assert.assertNotNull("Localization with id " + localizationId + " is null!");
        return localization;
    }

    /**
     * A bad format is an exception error whose cause's cause is ExoPlayer's
     * UnrecognizedInputFormatException.
     */
    private static boolean isBadFormatError(final PlayerError error) {
        return error instanceof ExceptionPlayerError
                && ((ExceptionPlayerError) error).cause.getCause() instanceof UnrecognizedInputFormatException;
    }

    /**
     * Drives subtitles with the given position in ms, using the same tick entry point that the
     * Ticker uses.
     */
    private void updateTimedText(final int position) {
        final TimedTextController timedTextController = this.timedTextController;
        if (timedTextController != null) {
            timedTextController.onTick(false, -1, false, false, position);
        }
    }
}
