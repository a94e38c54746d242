/*
 * Runs one media adapter at a time for a content item and turns its callbacks into a single
 * playback state that other components read and listen to. prepareAndPlay and startPlaybackFrom
 * store the session data, then startPlayback stops the current player, builds a new adapter with
 * DRM parameters, and validates the video URL before handing the content to the adapter. Each
 * adapter gets fresh internal listener objects. All but the event-error one re-post their work to
 * a private handler thread and act only if they are still the current listener, so calls from a
 * replaced adapter fall silent. pause and resume are queued on the same thread. While a load is
 * under way they only record the wanted state, and the prepared callback applies it. release drops
 * listeners and the adapter, and quitHandlerThread must be called separately to end the thread.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import ru.valvonex.framework.media.exoplayer.LimitedBandwidthMeter;
import ru.valvonex.logging.DeviceParametersLogger;
import ru.valvonex.logging.L;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.format.MediaFormat;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializerFactory;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.session.VideoWaitTimer;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;
import ru.valvonex.utils.StringUtils;

/**
 * Serves as the PlaybackInfoProvider for playback, so position, duration and state queries are
 * answered from the fields this class keeps in step with the adapter.
 */
public class MediaAdapterController implements PlaybackInfoProvider {

    /**
     * Only read, joined into the assertion messages raised when pause or resume is queued twice
     * during a load.
     */
    private final Collection<StateChange> stateChanges = new ArrayList<>();
    /**
     * Taken with getAndSet(null) in both onPrepared and handleError, so a load listener hears
     * onLoadFinished at most once per load, whichever comes first.
     */
    private final AtomicReference<OnLoadListener> loadListener;
    /**
     * True from the end of startPlayback until prepared, error, stopPlayer or createAdapter clears
     * it. While true, pause and resume only change playbackState and leave the adapter untouched.
     */
    private final AtomicBoolean loading;
    private final RemoteDeviceController remoteDeviceController;
    private final Context context;
    private final RemotePlayerAdapterProvider remoteAdapterProvider;
    private final HandlerThread handlerThread;
    private final LimitedBandwidthMeter bandwidthMeter;
    /**
     * Passed unchanged into every adapter that createAdapter builds.
     */
    private final int decoderMode;
    private PlayerView playerView;
    /**
     * Internal listener fields like this one double as identity tokens: each adapter gets new
     * objects, and a callback acts only if its object still matches the field. releaseAdapter
     * nulls them.
     */
    private volatile MediaPlayerProxy.BufferingListener bufferingListener;
    private String playbackSource;
    private String playbackReferer;
    private String playbackOrigin;
    /**
     * Volatile because it is written both on the handler thread (queued callbacks, pause, resume)
     * and on caller threads (stopPlayer, startPlayback, seekTo).
     */
    private volatile PlaybackState playbackState;
    /**
     * A negative value means no start position: onPrepared and startWhenPrepared then call start()
     * instead of setStartPosition. startPlaybackFrom, pause, seekTo and resume overwrite it.
     */
    private int seekPosition = -1;
    /**
     * Last non-negative adapter position seen, so getPosition still has an answer once the adapter
     * reports a negative value or is gone.
     */
    private int lastPosition = 0;
    /**
     * Written only through setPausedTime, which keeps it at zero or above.
     */
    private int pausedTime = 0;
    /**
     * The contentPosition of the last start. resume reuses it to restart, and onCompletion
     * replaces it with the completion's requestAppearDelay.
     */
    private int startIndex = 0;
    private String sessionId;
    private int contentId;
    private MediaFile mediaFile;
    private VideoUrl videoUrl;
    private int cachedPosition;
    private boolean isDownloaded;
    /**
     * Milliseconds; startPlaybackFrom converts from seconds before storing.
     */
    private int durationMs;
    /**
     * Set from the negation of startPaused when the URL check begins. A PAUSED prepare only sends
     * a pause command when this is false.
     */
    private boolean resumeOnPrepare;
    private volatile MediaPlayerProxy.PlaybackListener playbackListener;
    private volatile OnPlaybackStateChangedListener playbackStateListener;
    private volatile MediaAdapterProvider adapterProvider;
    private volatile MediaAdapter mediaAdapter;
    private volatile VideoWaitTimer.OnVideoWaitListener externalVideoWaitListener;
    private volatile OnPauseCommandListener pauseCommandListener;
    private volatile OnResumeCommandListener resumeCommandListener;
    private volatile OnStartSeekingListener startSeekingListener;
    private volatile ReloadVideoHandler reloadVideoHandler;
    private volatile MediaPlayerProxy.OnStartPreparingListener startPreparingListener;
    private volatile MediaPlayerProxy.OnBufferingUpdateListener bufferingUpdateListener;
    private volatile MediaPlayerProxy.OnStartPreparingListener externalStartPreparingListener;
    private volatile MediaPlayerProxy.OnPreparedListener preparedListener;
    private volatile MediaPlayerProxy.OnPreparedListener externalPreparedListener;
    private volatile MediaPlayerProxy.OnBufferingUpdateListener externalBufferingUpdateListener;
    /**
     * A second receiver of buffering updates. Both it and the external one get the same values
     * from the same queued task.
     */
    private volatile MediaPlayerProxy.OnBufferingUpdateListener secondBufferingUpdateListener;
    private volatile MediaPlayerProxy.OnCompletionListener completionListener;
    private volatile MediaPlayerProxy.OnCompletionListener externalCompletionListener;
    private volatile MediaPlayerProxy.OnErrorListener externalErrorListener;
    private volatile MediaPlayerProxy.OnErrorListener errorListener;
    private volatile MediaPlayerProxy.OnEventErrorListener eventErrorListener;
    private volatile MediaPlayerProxy.BufferingListener externalBufferingListener;
    private volatile MediaPlayerProxy.PlaybackListener externalPlaybackListener;
    private volatile MediaPlayerProxy.SeekListener externalSeekListener;
    private volatile MediaPlayerProxy.SeekListener seekListener;
    private volatile MediaPlayerProxy.OnVideoSizeUpdateListener videoSizeListener;
    private AppData appData;
    private VideoWaitTimer videoWaitTimer;
    /**
     * Zero means use getDefaultVideoWait. The wait listener swaps a zero for that default the
     * first time it fires, and the value is also handed to the URL validation.
     */
    private int videoWaitSeconds;
    /**
     * The current timer's listener. stopVideoWaitTimer nulls it so ticks already queued from that
     * timer are dropped.
     */
    private VideoWaitTimer.OnVideoWaitListener videoWaitListener;
    private VideoCacheProvider cacheProvider;
    /**
     * Set to null by quitHandlerThread, which is what runOnHandler checks to stop posting work.
     */
    private volatile Handler handler;
    private Looper looper;

    /**
     * Builds the controller in IDLE with no adapter and starts its own handler thread. No adapter
     * exists until a start method runs.
     */
    public MediaAdapterController(Context context, MediaAdapterProvider adapterProvider,
                                  LimitedBandwidthMeter bandwidthMeter, RemotePlayerAdapterProvider remoteAdapterProvider, RemoteDeviceController remoteDeviceController, int decoderMode, VideoCacheProvider cacheProvider) {
        L.logLevel2(adapterProvider, bandwidthMeter);
        this.loading = new AtomicBoolean(false);
        this.loadListener = new AtomicReference<>(null);
        this.videoWaitSeconds = 0;
        this.cacheProvider = cacheProvider;
        this.externalStartPreparingListener = null;
        this.externalPreparedListener = null;
        this.externalBufferingUpdateListener = null;
        this.secondBufferingUpdateListener = null;
        this.externalCompletionListener = null;
        this.externalErrorListener = null;
        this.externalBufferingListener = null;
        this.externalPlaybackListener = null;
        this.externalSeekListener = null;
        this.externalVideoWaitListener = null;
        this.videoWaitTimer = null;
        this.pauseCommandListener = null;
        this.resumeCommandListener = null;
        this.startSeekingListener = null;
        this.reloadVideoHandler = null;
        this.cachedPosition = 0;
        this.sessionId = null;
        this.contentId = 0;
        this.mediaFile = null;
        this.videoUrl = null;
        this.isDownloaded = false;
        this.durationMs = 0;
        // Assigned directly rather than through setPlaybackState; no state listener can be
        // registered yet anyway.
        this.playbackState = PlaybackState.IDLE;
        this.playbackOrigin = null;
        this.context = context;
        this.adapterProvider = adapterProvider;
        this.playbackListener = null;
        this.playbackStateListener = null;
        this.playerView = null;
        this.remoteAdapterProvider = remoteAdapterProvider;
        this.remoteDeviceController = remoteDeviceController;

        // The thread runs from construction until quitHandlerThread quits it; release alone leaves it
        // running.
        this.handlerThread = new NamedThreadFactory("MediaController").createHandlerThread();
        this.handlerThread.start();

        // HandlerThread.getLooper waits until the started thread has prepared its looper, which is
        // why start must come before it.
        this.looper = this.handlerThread.getLooper();
        this.handler = new Handler(this.looper);
        this.bandwidthMeter = bandwidthMeter;
        this.decoderMode = decoderMode;
    }

    /**
     * Receives elapsed-second ticks from the VideoWaitTimer. When the tick equals the wait limit,
     * preparation is treated as timed out and reported as a timeout error. Example: with
     * videoWaitSeconds 0 the limit becomes 30, and the tick reporting 30 triggers handleError.
     */
    private VideoWaitTimer.OnVideoWaitListener createVideoWaitListener() {
        return new VideoWaitTimer.OnVideoWaitListener() {
            @Override
            public void onWaiting(int seconds, final MediaPlayerProxy proxy) {
                L.logLevel2(seconds);
                final VideoWaitTimer.OnVideoWaitListener o = this;
                runOnHandler(() -> {
                    // Ticks from a timer that was stopped or replaced no longer match
                    // videoWaitListener and are ignored.
                    if (o == videoWaitListener) {
                        videoWaitSeconds = videoWaitSeconds == 0 ? getDefaultVideoWait() : videoWaitSeconds;
                        if (seconds == videoWaitSeconds) {
                            L.logDebug("Waiting for video ", seconds, " seconds");
                            // handleError stops this timer and releases the adapter, so this tick
                            // is the last one acted on for that load.
                            handleError(proxy, 0, PlayerError.timeout, null);
                        }
                        // The external listener still gets the tick even when it just caused the
                        // timeout error.
                        final VideoWaitTimer.OnVideoWaitListener listener = externalVideoWaitListener;
                        if (listener != null) {
                            listener.onWaiting(seconds, proxy);
                        }
                    }
                });
            }
        };
    }

    /**
     * Forwards adapter playback events to the external listener after mapping each one to a state:
     * started and progress give STARTED, and a state change gives STOPPED.
     */
    private MediaPlayerProxy.PlaybackListener createPlaybackListener() {
        return new MediaPlayerProxy.PlaybackListener() {
            @Override
            public void onPlaybackStarted(final MediaPlayerProxy proxy, final int position, final int loadedPercent) {
                L.logLevel2(loadedPercent);
                final MediaPlayerProxy.PlaybackListener o = this;
                runOnHandler(() -> {
                    if (o == playbackListener) {
                        // Playback starting while the state is PAUSED means it resumed from the
                        // adapter side, so resume listeners are told before the state flips.
                        if (playbackState == PlaybackState.PAUSED) {
                            notifyResumeCommand();
                        }
                        setPlaybackState(PlaybackState.STARTED);
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onPlaybackStarted(proxy, position, loadedPercent);
                        }
                    }
                });
            }

            @Override
            public void onPlaybackStopped(final MediaPlayerProxy proxy, final int position, final int loadedPercent) {
                L.logLevel2(loadedPercent);
                final MediaPlayerProxy.PlaybackListener o = this;
                runOnHandler(() -> {
                    if (o == playbackListener) {
                        // The state moves to PAUSED only when isCasting reports true. Otherwise
                        // the state is left as it was and only the external listener hears of the
                        // stop.
                        if (isCasting()) {
                            setPlaybackState(PlaybackState.PAUSED);
                        }
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onPlaybackStopped(proxy, position, loadedPercent);
                        }
                    }
                });
            }

            @Override
            public void onProgress(final MediaPlayerProxy proxy, final int position, final int sourceDuration, final int loadedPercent) {
                L.logLevel2(loadedPercent);
                final MediaPlayerProxy.PlaybackListener o = this;
                runOnHandler(() -> {
                    if (o == playbackListener) {
                        // Every progress tick sets STARTED again, so the state listener is called
                        // on each tick, not only on a change.
                        setPlaybackState(PlaybackState.STARTED);
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null) {
                            listener.onProgress(proxy, position, sourceDuration, loadedPercent);
                        }
                    }
                });
            }

            @Override
            public void onStateChanged(final MediaPlayerProxy proxy, final int position, final int sourceDuration, final boolean b) {
                L.logLevel2(sourceDuration, b);
                final MediaPlayerProxy.PlaybackListener o = this;
                runOnHandler(() -> {
                    if (o == playbackListener) {
                        // Any state change reported through this callback maps to STOPPED,
                        // whatever the position or flag values.
                        setPlaybackState(PlaybackState.STOPPED);
                        final MediaPlayerProxy.PlaybackListener listener = externalPlaybackListener;
                        if (listener != null && listener == externalPlaybackListener) {
                            listener.onStateChanged(proxy, position, sourceDuration, b);
                        }
                    }
                });
            }
        };
    }

    /**
     * Passes seek start and completion to the external seek listener, but only for the current
     * adapter's seek listener.
     */
    private MediaPlayerProxy.SeekListener createSeekListener() {
        return new MediaPlayerProxy.SeekListener() {
            @Override
            public void onSeekStarted(final MediaPlayerProxy proxy, final int oldPosition, final int newPosition) {
                L.logLevel2(newPosition);
                final MediaPlayerProxy.SeekListener o = this;
                runOnHandler(() -> {
                    if (o == seekListener) {
                        final MediaPlayerProxy.SeekListener listener = externalSeekListener;
                        if (listener != null) {
                            if (listener == externalSeekListener) {
                                listener.onSeekStarted(proxy, oldPosition, newPosition);
                            }
                        }
                    }
                });
            }

            @Override
            public void onSeekCompleted(final MediaPlayerProxy proxy, final int oldPosition, final int newPosition) {
                L.logLevel2(newPosition);
                final MediaPlayerProxy.SeekListener o = this;
                runOnHandler(() -> {
                    if (o == seekListener) {
                        final MediaPlayerProxy.SeekListener listener = externalSeekListener;
                        if (listener != null) {
                            if (listener == externalSeekListener) {
                                listener.onSeekCompleted(proxy, oldPosition, newPosition);
                            }
                        }
                    }
                });
            }
        };
    }

    /**
     * Clears mediaAdapter before detaching, so any callback or URL check comparing against it
     * already sees a mismatch. The adapter is then stripped of listeners and the view and
     * released. Finally the internal listener fields are nulled so tasks already queued from it do
     * nothing.
     */
    private void releaseAdapter() {
        final MediaAdapter adapter = mediaAdapter;
        mediaAdapter = null;
        L.logLevel2(adapter);
        if (adapter != null) {
            adapter.setOnBufferingUpdateListener(null);
            adapter.setOnStartPreparingListener(null);
            adapter.setOnPreparedListener(null);
            adapter.setOnCompletionListener(null);
            adapter.setOnErrorListener(null);
            adapter.setBufferingListener(null);
            adapter.setPlaybackListener(null);
            adapter.setSeekListener(null);
            adapter.setPlayerView(null);
            adapter.release();
        }
        // Nulling eventErrorListener also makes the event-error callback, which is not detached
        // from the adapter above, ignore later calls.
        seekListener = null;
        playbackListener = null;
        bufferingListener = null;
        eventErrorListener = null;
        errorListener = null;
        completionListener = null;
        preparedListener = null;
        startPreparingListener = null;
        bufferingUpdateListener = null;
    }

    /**
     * The handler is captured when posting and compared again when the task runs. After quitHandlerThread
     * nulls it, tasks already queued are dropped and new ones are never posted, so callbacks go
     * silent instead of touching a released controller.
     */
    private void runOnHandler(final Runnable r) {
        final Handler lcl_handler = handler;
        if (lcl_handler != null) {
            lcl_handler.post(() -> {
                if (lcl_handler == handler) {
                    Assert.runSafely(r);
                }
            });
        }
    }

    /**
     * Returns the adapter-reported duration if positive, otherwise the duration given at start.
     * Example: adapter reports 0 and the start passed 5400 seconds, so this returns 5400000. The
     * adapter value is also kept in cachedPosition.
     */
    private int resolvePosition() {
        cachedPosition = getAdapterPosition();
        return cachedPosition > 0 ? cachedPosition : durationMs;
    }

    /**
     * Both network branches give 30, so the wait limit is 30 seconds on any connection.
     */
    private int getDefaultVideoWait() {
        final int videoWait;
        if (NetworkUtils.isWifiOrEthernet(context)
        ) {
            videoWait = 30;
        } else {
            videoWait = 30;
        }
        return videoWait;
    }

    /**
     * The shared start path. It stores every argument for later restarts, stops the current
     * player, builds a new adapter, and starts URL validation. Only after that does it mark the
     * load as running. The order matters because createAdapter resets loading to false and the
     * state to IDLE, so setting them earlier would be undone. Exceptions from these steps are
     * logged and not thrown.
     */
    private void startPlayback(final AppData appData, final int contentPosition, final String sessionId, final int contentId, final MediaFile mediaFile, final VideoUrl videoUrl, final String playbackSource, final String referer, final String playbackOrigin, boolean isDownloaded, final int durationMs, final boolean startPaused) {
        L.logLevel2(startPaused);
        final String METHOD = "Back";
        boolean resumePlayback = !startPaused;
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.playerSettings);
        Assert.assertFalseWithMessage("session must not be empty", TextUtils.isEmpty(sessionId));
        try {
            this.appData = appData;
            this.startIndex = contentPosition;
            this.sessionId = sessionId;
            this.contentId = contentId;
            this.mediaFile = mediaFile;
            this.videoUrl = videoUrl;
            this.playbackSource = playbackSource;
            this.playbackReferer = referer;
            this.playbackOrigin = playbackOrigin;
            this.isDownloaded = isDownloaded;
            this.durationMs = durationMs;

            L.logDebugWithTag(METHOD, "creating player");

            // stopPlayer stops the old adapter before createAdapter releases and replaces it.
            stopPlayer();

            createAdapter(contentId, videoUrl, appData);

            // With an empty URL no validation runs, so setContent is never called and the new
            // adapter gets no content.
            if (!TextUtils.isEmpty(videoUrl.url)) {
                checkVideoUrlExpiry(videoUrl, contentPosition, contentId, mediaFile, playbackSource, referer, playbackOrigin, resumePlayback);
            }

            loading.set(true);
            // PAUSED here makes onPrepared prepare without starting. PREPARING makes it advance to
            // PREPARED_AND_WAIT_FOR_SPLASH_HIDE.
            setPlaybackState(startPaused ? PlaybackState.PAUSED : PlaybackState.PREPARING);
        } catch (final Exception e) {
            L.logException(e);
        }
    }

    /**
     * Validates the URL, then sets the content only if the adapter that existed when validation
     * began is still current. The adapter, reload handler and seek position are captured now, so a
     * later start makes this validation's outcome do nothing. It runs only when both an adapter
     * and a reload handler are present.
     */
    private void checkVideoUrlExpiry(final VideoUrl videoUrl, final int contentPosition, final int contentId, final MediaFile mediaFile, final String type, final String referer, final String playbackOrigin, final boolean resumePlayback) {
        L.logLevel2(resumePlayback, videoUrl, mediaFile, seekPosition);
        resumeOnPrepare = resumePlayback;
        final MediaAdapter adapter = mediaAdapter;
        final ReloadVideoHandler reloadHandler = reloadVideoHandler;
        final int seek = seekPosition;
        if (adapter != null && reloadHandler != null) {
            videoUrl.validate(videoWaitSeconds, new VideoUrl.VideoUrlExpiredCheckListener() {
                @Override
                public void onError(final int codeError) {
                    if (adapter == mediaAdapter) {
                        // With no network the HTTP error is ignored and the unchecked URL is used.
                        // With a network the code becomes a playback error through handleError.
                        if (!NetworkUtils.isNetworkConnected(context)) {
                            L.logLevel3("skip check url while offline", videoUrl.url);
                            // while offline the url is used without the check
                            onUrlReady(videoUrl.url);
                        }
                        else {
                            handleError(adapter, 0, PlayerError.ofHttpResponse(codeError), null);
                        }
                    }
                }

                @Override
                public void onExpired() {
                    // Skipped if the reload handler was replaced or cleared by release after
                    // validation began.
                    if (reloadHandler == reloadVideoHandler) {
                        if (adapter == mediaAdapter) {
                            // For downloaded content an expired URL is reported as an HTTP 410
                            // error when an external error listener exists, and only reloaded when
                            // none is set.
                            if (isDownloaded) {
                                final MediaPlayerProxy.OnErrorListener listener = externalErrorListener;
                                if (listener != null) {
                                    listener.onError(PlayerError.ofHttpResponse(410));
                                } else {
                                    reloadHandler.reload();
                                }
                            } else {
                                // Url expired
                                reloadHandler.reload();
                            }
                        }
                    }
                }

                @Override
                public void onUrlReady(final String url) {
                    L.logDebugWithTag("Back", "Setting video url");
                    if (adapter == mediaAdapter) {
                        // Uses the seek position captured when validation began, so a seek
                        // recorded afterwards does not change where this content starts.
                        adapter.setContent(new PlayerContentData(mediaFile, videoUrl, contentPosition, contentId, type, referer, playbackOrigin), seek);
                    }
                }
            });
        }
    }

    /**
     * Ends a failed load. It stops the wait timer and finishes the load listener with withError
     * true, then clears loading. Next it sets ERROR and calls stopPlayer, which sets IDLE right
     * after, so the state listener sees ERROR then IDLE. It then releases the adapter and reports
     * to the external error listener. When no problems object is given, one is built from the
     * error with critical severity and playback scope.
     */
    private void handleError(final MediaPlayerProxy proxy, final int trackIndex, final PlayerError error, PlaybackProblems problems) {
        stopVideoWaitTimer();

        final OnLoadListener listener = loadListener.getAndSet(null);
        if (listener != null) {
            listener.onLoadFinished(false, true);
        }

        L.logErrorWithException("error ", error);
        loading.set(false);
        setPlaybackState(PlaybackState.ERROR);
        stopPlayer();
        releaseAdapter();
        if (problems == null) {
            problems = PlaybackProblems.create();
            problems.withCommonMessage(String.valueOf(error.code));
            problems.withSeverity(PlaybackProblems.ErrorCommon.Severity.CRITICAL_ERROR);
            problems.withScope(PlaybackProblems.ErrorCommon.Scope.PLAYBACK);
            problems.withCommonSource(error.getMessage());
            problems.withErrorSource(error.type.name);
        }
        final MediaPlayerProxy.OnErrorListener l = externalErrorListener;
        if (l != null) {
            l.onErrorHandled(proxy, trackIndex, error, problems);
        }
    }

    /**
     * The loading flag is passed as stoppedInPreparing, so listeners can tell a pause during a
     * load from one during playback.
     */
    private void notifyPauseCommand() {
        final OnPauseCommandListener l = pauseCommandListener;
        L.logLevel3(pauseCommandListener, loading.get());
        if (l != null) {
            l.onPause(loading.get());
        }
    }

    private void notifyResumeCommand() {
        final OnResumeCommandListener l = resumeCommandListener;
        if (l != null) {
            l.onResume(loading.get());
        }
    }

    /**
     * Negative values are asserted against and then stored as 0, so pausedTime is never negative.
     * Example: the -1 left in seekPosition by a start without seek becomes 0.
     */
    private void setPausedTime(final int pausedTime) {
        Assert.assertFalseWithMessage("negative time paused " + pausedTime, pausedTime < 0);
        this.pausedTime = pausedTime >= 0 ? pausedTime : 0;
    }

    /**
     * Replaces any running timer with a new one bound to the current adapter. Because the listener
     * is new too, ticks still queued from the old timer fail the identity check. Without an
     * adapter no timer is started.
     */
    private void startVideoWaitTimer() {
        L.logLevel2();
        stopVideoWaitTimer();
        videoWaitTimer = null;
        final MediaAdapter adapter = mediaAdapter;
        if (adapter != null) {
            final VideoWaitTimer.OnVideoWaitListener listener;
            videoWaitListener = listener = createVideoWaitListener();
            final VideoWaitTimer timer = new VideoWaitTimer(adapter, listener);
            timer.start();
            videoWaitTimer = timer;
        }
    }

    /**
     * The timer object stays in videoWaitTimer after stopping; only startVideoWaitTimer and
     * release replace or clear it.
     */
    private void stopVideoWaitTimer() {
        L.logLevel2();
        if (videoWaitTimer != null) {
            videoWaitTimer.stop();
        }
        videoWaitListener = null;
    }

    /**
     * The first buffering start during PREPARING counts as prepared, moving the state to
     * PREPARED_AND_WAIT_FOR_SPLASH_HIDE before the external listener is told.
     */
    private MediaPlayerProxy.BufferingListener createBufferingListener() {
        return new MediaPlayerProxy.BufferingListener() {
            @Override
            public void onBufferingStarted(final MediaPlayerProxy proxy, final int loadedPercent) {
                L.logLevel2();
                final MediaPlayerProxy.BufferingListener o = this;
                runOnHandler(() -> {
                    if (o == bufferingListener) {
                        if (playbackState == PlaybackState.PREPARING) {
                            setPlaybackState(PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                        }

                        final MediaPlayerProxy.BufferingListener listener = externalBufferingListener;
                        if (listener != null) {
                            listener.onBufferingStarted(proxy, loadedPercent);
                        }
                    }
                });
            }

            @Override
            public void onBufferingEnded(final MediaPlayerProxy proxy, final int loadedPercent) {
                L.logLevel2();
                final MediaPlayerProxy.BufferingListener o = this;
                runOnHandler(() -> {
                    if (o == bufferingListener) {
                        final MediaPlayerProxy.BufferingListener listener = externalBufferingListener;
                        if (listener != null) {
                            listener.onBufferingEnded(proxy, loadedPercent);
                        }
                    }
                });
            }
        };
    }

    /**
     * Resets loading and state, builds the DRM parameter map from app version, session, content id
     * and asset, releases the previous adapter, and asks the provider's factory for a new one.
     * Listeners are attached only when the new adapter was stored in mediaAdapter. With no
     * adapter, for example after release cleared the provider, an unsupported-content error is
     * raised.
     */
    private void createAdapter(final int contentId, final VideoUrl videoUrl, final AppData appData) {
        L.logLevel2(videoUrl);
        MediaAdapter adapter = null;
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.playerSettings);
        try {
            loading.set(false);
            setPlaybackState(PlaybackState.IDLE);

            Assert.assertFalseWithMessage("session must not be empty for drm", TextUtils.isEmpty(sessionId));
            Assert.assertTrueWithMessage("version must be >0 for drm", appData.appVersion > 0);
            // Downloaded content may have content id 0; only streamed content must have a positive
            // id.
            if (!isDownloaded) {
                Assert.assertTrueWithMessage("content id must be >0 for drm", contentId > 0);
            }

            final Map<String, String> parameters = new HashMap<>();
            parameters.put("app_version", Integer.toString(appData.appVersion));
            parameters.put("session", sessionId);
            // Uses the field, not the parameter; startPlayback stores the same value in the field
            // before calling this method, so they agree on that path.
            parameters.put("content_id", Integer.toString(this.contentId));
            if (mediaFile != null) {
                // An asset id is required only for streamed content whose format is a DRM format
                // other than PlayReady. Any other file still puts its asset id, possibly empty,
                // into the map.
                if (!isDownloaded && MediaFormat.isDrmName(mediaFile.contentFormat) && !MediaFormat.isPlayreadyName(mediaFile.contentFormat)) {
                    Assert.assertFalseWithMessage("asset must not be empty for drm", TextUtils.isEmpty(mediaFile.getAssetId()));
                }
                parameters.put("asset", mediaFile.getAssetId());
            }

            releaseAdapter();

            final MediaAdapterProvider provider = adapterProvider;
            if (provider != null) {
                adapter = provider.createFactory(appData.versionInfo.playerSettings, remoteAdapterProvider, remoteDeviceController)
                        .createAdapter(context, videoUrl, DrmInitializerFactory.create(context, appData.appVersion, contentId, videoUrl, sessionId, appData.deviceName), parameters, bandwidthMeter, decoderMode, cacheProvider);
            }
            this.mediaAdapter = adapter;
            L.logLevel3(mediaAdapter);
            L.logDebug("Created player ", mediaAdapter, " for url ", videoUrl.url);
        } catch (final Exception e) {
            L.logException(e);
        }

        // Each listener is a new object stored in its field before being attached, so only
        // callbacks from this adapter pass the identity checks. The view and the external
        // video-size listener are passed straight through.
        if (adapter == mediaAdapter && adapter != null) {
            adapter.setOnBufferingUpdateListener(bufferingUpdateListener = createBufferingUpdateListener());
            adapter.setOnStartPreparingListener(this.startPreparingListener = createStartPreparingListener());
            adapter.setOnPreparedListener(this.preparedListener = createPreparedListener());
            adapter.setOnCompletionListener(this.completionListener = createCompletionListener());
            adapter.setOnErrorListener(this.errorListener = createErrorListener());
            adapter.setOnEventErrorListener(this.eventErrorListener = createEventErrorListener());
            adapter.setBufferingListener(bufferingListener = createBufferingListener());
            adapter.setPlaybackListener(this.playbackListener = createPlaybackListener());
            adapter.setSeekListener(this.seekListener = createSeekListener());
            adapter.setPlayerView(this.playerView);
            adapter.setOnVideoSizeUpdateListener(videoSizeListener);
        } else if (adapter == null) {
            handleError(null, 0, new PlayerError(PlayerError.unsupportedContentError), null);
        }
    }

    /**
     * Forwards buffering progress to both external receivers, replacing the adapter's flag with
     * isStarted() read when the queued task runs.
     */
    private MediaPlayerProxy.OnBufferingUpdateListener createBufferingUpdateListener() {
        return new MediaPlayerProxy.OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(final int loadType, final int loadedPercents, final SessionStage stage, final boolean b) {
                L.logLevel7(loadedPercents, stage, b);
                final MediaPlayerProxy.OnBufferingUpdateListener o = this;
                runOnHandler(() -> {
                    if (o == bufferingUpdateListener) {
                        MediaPlayerProxy.OnBufferingUpdateListener listener = externalBufferingUpdateListener;
                        if (listener != null) {
                            listener.onBufferingUpdate(loadType, loadedPercents, stage, isStarted());
                        }
                        listener = secondBufferingUpdateListener;
                        if (listener != null) {
                            listener.onBufferingUpdate(loadType, loadedPercents, stage, isStarted());
                        }
                    }
                });
            }
        };
    }

    /**
     * On completion the state is set to STOPPED directly, so the state listener is not called.
     * resetState then clears the session, including videoUrl, which means a later resume will not
     * restart this item. startIndex takes the completion value only after the external listener
     * returns.
     */
    private MediaPlayerProxy.OnCompletionListener createCompletionListener() {
        return new MediaPlayerProxy.OnCompletionListener() {
            @Override
            public void onCompletion(final MediaPlayerProxy proxy, final int requestAppearDelay) {
                L.logLevel2();
                final MediaPlayerProxy.OnCompletionListener o = this;
                runOnHandler(() -> {
                    if (o == completionListener) {
                        playbackState = PlaybackState.STOPPED;
                        resetState();
                        final MediaPlayerProxy.OnCompletionListener listener = externalCompletionListener;
                        if (listener != null) {
                            listener.onCompletion(proxy, requestAppearDelay);
                        }
                        startIndex = requestAppearDelay;
                    }
                });
            }
        };
    }

    /**
     * onError reports against the current adapter. onErrorHandled first reads the reporting
     * proxy's position on the calling thread.
     */
    private MediaPlayerProxy.OnErrorListener createErrorListener() {
        return new MediaPlayerProxy.OnErrorListener() {
            @Override
            public void onError(final PlayerError error) {
                L.logLevel2(error);
                final MediaPlayerProxy.OnErrorListener o = this;
                runOnHandler(() -> {
                    if (o == errorListener) {
                        handleError(mediaAdapter, 0, error, null);
                    }
                });
            }

            @Override
            public boolean onErrorHandled(final MediaPlayerProxy proxy, final int position, final PlayerError error, final PlaybackProblems problems) {
                L.logLevel2(error);
                final int pos = proxy.getPosition();
                final MediaPlayerProxy.OnErrorListener o = this;
                runOnHandler(() -> {
                    if (o == errorListener) {
                        // A positive position becomes lastPosition, the paused time and the seek
                        // target, so getPosition and a later start continue from where the error
                        // happened. Example: an error at 83000 ms makes the next startWhenPrepared
                        // call setStartPosition(83000).
                        if (pos > 0) {
                            lastPosition = pos;
                            setPausedTime(pos);
                            seekPosition = pos;
                        }
                        handleError(proxy, position, error, problems);
                    }
                });
                // Returns false right away; the actual handling happens later on the handler
                // thread.
                return false;
            }
        };
    }

    /**
     * Runs on the calling thread without the handler and only logs. It does nothing when the
     * listener was replaced or nulled, or before any start has set appData.
     */
    private MediaPlayerProxy.OnEventErrorListener createEventErrorListener() {
        return new MediaPlayerProxy.OnEventErrorListener() {
            @Override
            public void onEventError(final PlayerError playerError, final Map<String, String> errorAdditionInfo, final String source) {
                if (this == eventErrorListener) {
                    if (appData != null) {
                        DeviceParametersLogger.logPlaybackError(playerError, errorAdditionInfo, appData.appVersion, appData.versionInfo.subsiteId, source);
                    }
                }
            }
        };
    }

    /**
     * Ends the load on the handler thread. It clears loading, stops the wait timer, takes the seek
     * target as paused time, and finishes the load listener with isPaused true when the state is
     * PAUSED. It then acts on the state that pause or resume left during the load and notifies the
     * external listener.
     */
    private MediaPlayerProxy.OnPreparedListener createPreparedListener() {
        return new MediaPlayerProxy.OnPreparedListener() {
            @Override
            public void onPrepared(final MediaPlayerProxy proxy, final int requestAppearDelay) {
                L.logLevel2(playbackState);
                final MediaPlayerProxy.OnPreparedListener o = this;
                runOnHandler(() -> {
                    L.logLevel2(preparedListener, playbackState);
                    if (o == preparedListener) {
                        loading.set(false);
                        stopVideoWaitTimer();
                        setPausedTime(seekPosition);
                        final OnLoadListener onLoadListener = loadListener.getAndSet(null);
                        L.logLevel4(onLoadListener);
                        if (onLoadListener != null) {
                            onLoadListener.onLoadFinished(playbackState == PlaybackState.PAUSED, false);
                        }

                        switch (playbackState) {
                            case PAUSED:
                                final MediaPlayerProxy adapter1 = mediaAdapter;
                                if (adapter1 != null) {
                                    // A paused load is prepared but not started. The pause command
                                    // goes out only if the start asked to begin paused.
                                    adapter1.prepare();
                                }

                                if (!resumeOnPrepare) {
                                    notifyPauseCommand();
                                }
                                break;
                            case IDLE:
                                L.logLevel3("don't start from IDLE state");
                                break;
                            case PREPARING:
                                // The normal path: mark as prepared and waiting, then prepare the
                                // adapter so startWhenPrepared can begin playback.
                                setPlaybackState(PlaybackState.PREPARED_AND_WAIT_FOR_SPLASH_HIDE);
                                final MediaPlayerProxy adapter = mediaAdapter;
                                if (adapter != null) {
                                    adapter.prepare();
                                }
                                break;
                            // Covers STARTED and any other state. A non-negative seekPosition
                            // starts playback there, otherwise from where the adapter is.
                            default:
                                L.logLevel3("Start in onPrepared seekTo: ", seekPosition);
                                final MediaPlayerProxy mediaAdapter1 = mediaAdapter;
                                if (mediaAdapter1 != null) {
                                    if (seekPosition >= 0) {
                                        mediaAdapter1.setStartPosition(seekPosition);
                                    }
                                    else {
                                        mediaAdapter1.start();
                                    }
                                }
                                break;
                        }

                        final MediaPlayerProxy.OnPreparedListener listener = externalPreparedListener;
                        L.logLevel1("listener:", listener);
                        if (listener != null) {
                            listener.onPrepared(proxy, requestAppearDelay);
                        }
                        // With no load listener, playback begins at once. Example: a start with
                        // startPaused false and no listener moves PREPARING to
                        // PREPARED_AND_WAIT_FOR_SPLASH_HIDE above, and startWhenPrepared then
                        // starts it. With a listener, its owner must call startWhenPrepared.
                        if (onLoadListener == null) {
                            startWhenPrepared();
                        }
                    }
                });
            }
        };
    }

    /**
     * Starts the wait timer when the adapter begins preparing and tells the external listener. It
     * also calls onLoadStarted, which reads the load listener without clearing it, so
     * onLoadFinished can still follow.
     */
    private MediaPlayerProxy.OnStartPreparingListener createStartPreparingListener() {
        return new MediaPlayerProxy.OnStartPreparingListener() {
            @Override
            public void onStartPreparing(final MediaPlayerProxy proxy, final int intValue) {
                L.logLevel2();
                final MediaPlayerProxy.OnStartPreparingListener o = this;
                runOnHandler(() -> {
                    if (o == startPreparingListener) {
                        startVideoWaitTimer();
                        final MediaPlayerProxy.OnStartPreparingListener listener = externalStartPreparingListener;
                        if (listener != null) {
                            listener.onStartPreparing(proxy, intValue);
                        }
                        final OnLoadListener l = loadListener.get();
                        if (l != null) {
                            l.onLoadStarted();
                        }
                    }
                });
            }
        };
    }

    /**
     * Clears the current item's identity and positions. seekPosition becomes 0, not -1, so a later
     * startWhenPrepared calls setStartPosition(0) rather than start(). startIndex, appData, the
     * referer and all listeners are kept.
     */
    public void resetState() {
        L.logLevel2();
        sessionId = null;
        contentId = 0;
        mediaFile = null;
        videoUrl = null;
        playbackSource = null;
        isDownloaded = false;
        this.durationMs = 0;
        cachedPosition = 0;
        seekPosition = 0;
        setPausedTime(0);
        playbackOrigin = null;
    }

    /**
     * Despite the name, this returns the adapter's duration, or 0 with no adapter.
     */
    public int getAdapterPosition() {
        int duration = 0;
        final MediaPositionProvider adapter = mediaAdapter;
        if (adapter != null) {
            duration = adapter.getDuration();
        }
        return duration;
    }

    public PlayerView getPlayerView() {
        return playerView;
    }

    /**
     * True only when the current adapter is a MediaPlayerAdapter; false with no adapter.
     */
    public boolean isUsingMediaPlayer() {
        return mediaAdapter instanceof MediaPlayerAdapter;
    }

    public boolean isStarted() {
        return playbackState == PlaybackState.STARTED;
    }

    /**
     * Same as startPlaybackFrom with the wait limit fixed to getDefaultVideoWait, which is 30
     * seconds.
     */
    public void prepareAndPlay(final int contentPosition, final AppData appData, final String sessionId, final int contentId, final MediaFile mediaFile, final VideoUrl videoUrl, final String playbackSource, final String referer, final String playbackOrigin, final boolean isDownloaded, final int durationSec, final int millisecondsPositionToSeek, final OnLoadListener listner, final boolean startPaused) {
        L.logLevel2(startPaused);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.playerSettings);
        final int maxWaitingTimeSec = getDefaultVideoWait();
        startPlaybackFrom(appData, contentPosition, sessionId, contentId, mediaFile, videoUrl, playbackSource, referer, playbackOrigin, isDownloaded, durationSec, millisecondsPositionToSeek, maxWaitingTimeSec, listner, startPaused);
    }

    /**
     * Public start with an explicit wait limit in seconds. The load listener and seek target are
     * set before the adapter is built, so its first callbacks find them. durationSec is turned
     * into milliseconds in int arithmetic; values above 2147483 seconds overflow.
     */
    public void startPlaybackFrom(final AppData appData, final int contentPosition, final String sessionId, final int contentId, final MediaFile mediaFile, final VideoUrl videoUrl, final String playbackSource, final String referer, final String playbackOrigin, final boolean isDownloaded, final int durationSec, final int millisecondsPositionToSeek, final int videoWaitSeconds, final OnLoadListener listener, final boolean startPaused) {
        L.logLevel2(startPaused, appData, sessionId, contentId, mediaFile, videoUrl, isDownloaded, durationSec, millisecondsPositionToSeek, videoWaitSeconds);
        Assert.assertFalseWithMessage("seekTo must not be negative", millisecondsPositionToSeek < 0);
        Assert.assertNotNull(appData);
        Assert.assertNotNull(appData.versionInfo);
        Assert.assertNotNull(appData.versionInfo.playerSettings);
        L.logDebug("Url: ", videoUrl.url);
        loadListener.set(listener);

        L.logDebugWithTag("Back", "seekTo: ", millisecondsPositionToSeek);
        seekPosition = millisecondsPositionToSeek;
        this.videoWaitSeconds = videoWaitSeconds;

        startPlayback(appData, contentPosition, sessionId, contentId, mediaFile, videoUrl, playbackSource, referer, playbackOrigin, isDownloaded, durationSec * 1000, startPaused);
    }

    /**
     * Starts a prepared or paused adapter. A non-negative seekPosition becomes the start position
     * and paused time; otherwise the adapter starts where it is and paused time resets to 0.
     * Example: seekPosition 12000 gives setStartPosition(12000) and pausedTime 12000. In any other
     * state it does nothing.
     */
    public void startWhenPrepared() {
        L.logLevel2(playbackState, seekPosition);
        Assert.assertFalse(loading.get());
        switch (playbackState) {
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
            case PAUSED:
                final MediaPlayerProxy player = mediaAdapter;
                Assert.assertFalseWithMessage("null adapter can't be in prepared,paused,completed state ", player == null);
                if (player != null) {
                    if (seekPosition >= 0) {
                        setPausedTime(seekPosition);
                        player.setStartPosition(seekPosition);
                    } else {
                        setPausedTime(0);
                        player.start();
                    }
                    setPlaybackState(PlaybackState.STARTED);
                }
                break;
        }
    }

    /**
     * Nulling handler first makes runOnHandler stop posting and makes tasks already queued skip
     * their work. After this, pause, resume and every queued adapter callback have no effect, and
     * a HandlerThread cannot be restarted.
     */
    public void quitHandlerThread() {
        L.logLevel2();

        handler = null;
        final Looper l = looper;
        looper = null;
        if (l != null) {
            l.quit();
        }
        handlerThread.quit();
    }

    /**
     * Keeps the adapter and only stops it. A failure while stopping is logged, and loading and
     * state are reset to IDLE regardless.
     */
    public void stopPlayer() {
        L.logLevel2();
        stopVideoWaitTimer();
        final MediaPlayerProxy player = mediaAdapter;
        if (player != null) {
            try {
                player.stop();
            } catch (final Exception e) {
                L.logErrorWithException("Error while player reseting", e);
            }
        }
        loading.set(false);
        setPlaybackState(PlaybackState.IDLE);
    }

    /**
     * Queued on the handler thread. During a load it only sets PREPARING, so onPrepared prepares
     * the adapter instead of keeping it paused, and tells resume listeners with stoppedInPreparing
     * true.
     */
    public void resume() {
        L.logLevel2(playbackState, pausedTime, seekPosition, videoUrl, mediaAdapter);
        runOnHandler(() -> {
            L.logLevel2(playbackState, videoUrl, mediaAdapter, pausedTime, seekPosition);
            if (loading.get()) {
                if (playbackState == PlaybackState.PREPARING) {
                    Assert.fail("enque resume after prepared for preparing state " + StringUtils.join(stateChanges));
                }
                setPlaybackState(PlaybackState.PREPARING);
                notifyResumeCommand();
            } else {
                final MediaPlayerProxy player = mediaAdapter;
                L.logLevel3("State: ", playbackState, " Time paused: ", pausedTime, " Video view: ", player);
                switch (playbackState) {
                    // A prepared or paused adapter starts at the saved paused time.
                    case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
                    case PAUSED:
                        Assert.assertFalseWithMessage("null adapter can't be in paused state ", player == null);
                        if (player != null) {
                            // Resuming starts the adapter at the saved paused time, which also
                            // becomes the seek target if the adapter is prepared again.
                            seekPosition = pausedTime;
                            Assert.assertFalseWithMessage("negative time paused " + pausedTime, pausedTime < 0);
                            player.setStartPosition(pausedTime >= 0 ? pausedTime : 0);
                            setPlaybackState(PlaybackState.STARTED);
                            notifyResumeCommand();
                        }
                        break;
                    // From IDLE, PREPARING or STOPPED the whole start is run again from the stored
                    // session values, unpaused. After completion or resetState videoUrl is null,
                    // so nothing happens. STARTED and ERROR are ignored.
                    case IDLE:
                    case PREPARING:
                    case STOPPED:
                        if (videoUrl != null) {
                            startPlayback(appData, startIndex, sessionId, contentId, mediaFile, videoUrl, playbackSource, playbackReferer, playbackOrigin, isDownloaded, durationMs, false);
                        }
                        break;
                }
            }
        });
    }

    /**
     * Seeks only while prepared, paused or started; other states ignore the call. The seek-start
     * listener hears only user seeks, with the current position as the old one. Example: seeking
     * to 45000 while STARTED sets pausedTime and seekPosition to 45000, so a re-prepare also
     * starts there.
     */
    public void seekTo(final int seek, final boolean fromUser, final boolean toOffline, final boolean live) {
        L.logLevel2(seek, fromUser, playbackState, mediaAdapter, startSeekingListener);
        final MediaPlayerProxy player;
        switch (playbackState) {
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
            case PAUSED:
            case STARTED:
                player = mediaAdapter;
                Assert.assertFalseWithMessage("null media adapter can't be in prepared, started, paused, completed state", player == null);
                if (player != null) {
                    final OnStartSeekingListener startSeekingListener2 = startSeekingListener;
                    if (startSeekingListener2 != null) {
                        if (fromUser) {
                            startSeekingListener2.onStartSeeking(getPosition(), seek, toOffline, live);
                        }
                    }
                    setPausedTime(seek);
                    seekPosition = pausedTime;
                    player.seekTo(seek);
                }
                break;
        }
    }

    /**
     * Drops every external listener before changing state, so the IDLE change and the adapter
     * release reach none of them. The handler thread is left running; quitHandlerThread stops it.
     */
    @Override
    public void release() {
        L.logLevel2();

        // With the cache provider and adapterProvider cleared, a later start builds no adapter and
        // ends in the unsupported-content error.
        cacheProvider = null;
        reloadVideoHandler = null;
        externalBufferingListener = null;
        externalPlaybackListener = null;
        externalCompletionListener = null;
        externalSeekListener = null;
        externalErrorListener = null;
        loadListener.set(null);
        pauseCommandListener = null;
        resumeCommandListener = null;
        externalStartPreparingListener = null;
        externalBufferingUpdateListener = null;
        externalPreparedListener = null;
        startSeekingListener = null;
        externalVideoWaitListener = null;
        secondBufferingUpdateListener = null;
        playbackStateListener = null;

        loading.set(false);
        setPlaybackState(PlaybackState.IDLE);

        // The adapter is released after the state change, so even callbacks already queued from it
        // fail the identity check.
        releaseAdapter();
        stopVideoWaitTimer();
        // The timer is detached and cleared only here; stopVideoWaitTimer keeps it.
        final VideoWaitTimer timer = videoWaitTimer;
        videoWaitTimer = null;
        if (timer != null) {
            timer.detach();
        }

        adapterProvider = null;
    }

    public void setSecondBufferingUpdateListener(final MediaPlayerProxy.OnBufferingUpdateListener listener) {
        L.logLevel2(listener);
        secondBufferingUpdateListener = listener;
    }

    public void setBufferingUpdateListener(final MediaPlayerProxy.OnBufferingUpdateListener listener) {
        L.logLevel2(listener);
        externalBufferingUpdateListener = listener;
    }

    public void setPauseCommandListener(final OnPauseCommandListener pauseCommandListener) {
        L.logLevel2(pauseCommandListener);
        this.pauseCommandListener = pauseCommandListener;
    }

    /**
     * Reports the adapter or start duration only in PAUSED, STARTED and STOPPED. Every other
     * state, PREPARED_AND_WAIT_FOR_SPLASH_HIDE included, gives 0.
     */
    @Override
    public int getDuration() {
        switch (playbackState) {
            case PAUSED:
            case STARTED:
            case STOPPED:
                return resolvePosition();
            case IDLE:
            case ERROR:
            case PREPARING:
            default:
                return 0;
        }
    }

    public void setResumeCommandListener(final OnResumeCommandListener resumeCommandListener) {
        L.logLevel2(resumeCommandListener);
        this.resumeCommandListener = resumeCommandListener;
    }

    public void setStartSeekingListener(final OnStartSeekingListener startSeekingListener) {
        L.logLevel2(startSeekingListener);
        this.startSeekingListener = startSeekingListener;
    }

    /**
     * Returns -1 when there is no adapter, unlike getDuration's 0.
     */
    public long getPlayerDuration() {
        final MediaAdapter adapter = mediaAdapter;
        return adapter != null ? adapter.getPlayerDuration() : -1;
    }

    public void setVideoWaitListener(final VideoWaitTimer.OnVideoWaitListener onVideoWaitListener) {
        L.logLevel2(onVideoWaitListener);
        this.externalVideoWaitListener = onVideoWaitListener;
    }

    /**
     * Toggles play-when-ready on the current adapter; with no adapter the call is dropped and not
     * kept for the next one.
     */
    public void setVideoEnabled(final boolean isVideoEnabled) {
        if (mediaAdapter != null) {
            mediaAdapter.setPlayWhenReady(isVideoEnabled);
        }
    }

    /**
     * Required for URL validation: without a reload handler checkVideoUrlExpiry skips validation
     * and no content is set.
     */
    public void setReloadVideoHandler(final ReloadVideoHandler reloadVideoHandler) {
        L.logLevel2(reloadVideoHandler);
        this.reloadVideoHandler = reloadVideoHandler;
    }

    @Override
    public PlaybackState getPlaybackState() {
        return playbackState;
    }

    /**
     * Stored so createAdapter passes the same view to each new adapter, and also applied to the
     * current one at once.
     */
    public void setPlayerView(final PlayerView playerView) {
        this.playerView = playerView;
        final MediaAdapter adapter = mediaAdapter;
        if (adapter != null) {
            adapter.setPlayerView(playerView);
        }
    }

    /**
     * Runs on whichever thread calls it and notifies the single state listener every time, even
     * when the state does not change.
     */
    public void setPlaybackState(final PlaybackState playbackState) {
        L.logLevel2(this.playbackState, playbackState);
        this.playbackState = playbackState;
        final OnPlaybackStateChangedListener listener = playbackStateListener;
        if (listener != null) {
            listener.onPlaybackStateChanged(playbackState, isStarted());
        }
    }

    public void setVideoSizeListener(final MediaPlayerProxy.OnVideoSizeUpdateListener videoSizeListener) {
        L.logLevel2(videoSizeListener);
        this.videoSizeListener = videoSizeListener;
    }

    /**
     * Holds one listener only: a new one replaces the previous.
     */
    @Override
    public void addPlaybackStateListener(final OnPlaybackStateChangedListener listener) {
        L.logLevel2(listener);
        this.playbackStateListener = listener;
    }

    /**
     * With an adapter this is its isPlaying result. Without one it is true only if a remote device
     * controller exists and reports itself available.
     */
    public boolean isCasting() {
        final MediaAdapter adapter = mediaAdapter;
        return adapter != null ? adapter.isPlaying() : remoteDeviceController != null && remoteDeviceController.isAvailable();
    }

    /**
     * Never negative. In active states it refreshes lastPosition from the adapter, keeping the old
     * value when the adapter reports a negative one. In IDLE or ERROR with no known position it
     * falls back to the seek target. Example: after an error with seekPosition 30000 and
     * lastPosition 0 it returns 30000.
     */
    @Override
    public int getPosition() {
        switch (playbackState) {
            case PREPARED_AND_WAIT_FOR_SPLASH_HIDE:
            case PAUSED:
            case STARTED:
            case PREPARING:
            case STOPPED:
                try {
                    final MediaPositionProvider adapter = mediaAdapter;
                    if (adapter != null) {
                        final int p = adapter.getPosition();
                        if (p >= 0) {
                            lastPosition = p;
                        } else {
                            L.logLevel3("player position", lastPosition);
                        }
                    }
                } catch (final Exception e) {
                    L.logException(e);
                }
                break;
            case IDLE:
            case ERROR:
                L.logLevel3("cant provide correct position", lastPosition, playbackState, seekPosition);
                if (seekPosition > 0 && lastPosition <= 0) {
                    L.logLevel3("cant provide correct position, return positionToSeek", seekPosition);
                    lastPosition = seekPosition;
                }
                break;
            default:
                break;
        }
        return lastPosition < 0 ? 0 : lastPosition;
    }

    public void setPlaybackListener(final MediaPlayerProxy.PlaybackListener playbackListener) {
        L.logLevel2(playbackListener);
        this.externalPlaybackListener = playbackListener;
    }

    /**
     * Queued on the handler thread. During a load it only sets PAUSED, so onPrepared prepares the
     * adapter without starting it. Otherwise it pauses a started adapter and saves its position as
     * both paused time and seek target. The pause command goes out in every case.
     */
    public void pause() {
        L.logLevel2(playbackState, loading.get(), mediaAdapter, lastPosition);
        runOnHandler(() -> {
            L.logLevel2(playbackState, loading.get(), mediaAdapter);
            if (loading.get()) {
                if (playbackState == PlaybackState.PAUSED) {
                    Assert.fail("enque pause after prepared for paused state " + StringUtils.join(stateChanges));
                }
                setPlaybackState(PlaybackState.PAUSED);
            } else {
                // Stays -1 when there is no adapter and no positive last position, so nothing is
                // saved.
                int time = -1;
                final MediaAdapter adapter = mediaAdapter;
                if (adapter != null) {
                    if (playbackState == PlaybackState.STARTED) {
                        adapter.pause();
                        setPlaybackState(PlaybackState.PAUSED);
                    }
                    time = adapter.getPosition();
                    if (time < 0) {
                        L.logLevel3("cant provide correct position", seekPosition, time);
                        time = 0;
                    }
                } else if (lastPosition > 0) {
                    time = lastPosition;
                }
                if (time >= 0) {
                    setPausedTime(time);
                    seekPosition = pausedTime;
                }
                L.logLevel2("Time paused: ", pausedTime, "seek after prepare: ", seekPosition, lastPosition);
            }
            notifyPauseCommand();
        });
    }

    public void setPreparedListener(final MediaPlayerProxy.OnPreparedListener listener) {
        L.logLevel2(listener);
        externalPreparedListener = listener;
    }

    public void setCompletionListener(final MediaPlayerProxy.OnCompletionListener listener) {
        L.logLevel2(listener);
        externalCompletionListener = listener;
    }

    public void setSeekListener(final MediaPlayerProxy.SeekListener listener) {
        L.logLevel2(listener);
        this.externalSeekListener = listener;
    }

    public void setBufferingListener(final MediaPlayerProxy.BufferingListener externalBufferingListener) {
        L.logLevel2(externalBufferingListener);
        this.externalBufferingListener = externalBufferingListener;
    }

    public void setErrorListener(final MediaPlayerProxy.OnErrorListener externalErrorListener) {
        L.logLevel2(externalErrorListener);
        this.externalErrorListener = externalErrorListener;
    }

    public void setStartPreparingListener(final MediaPlayerProxy.OnStartPreparingListener listener) {
        L.logLevel2(listener);
        externalStartPreparingListener = listener;
    }

    public interface OnPauseCommandListener {
        /**
         * Receives the loading flag: true when the pause or resume came while the content was
         * still loading.
         */
        void onPause(boolean stoppedInPreparing);
    }

    public interface OnResumeCommandListener {
        void onResume(boolean stoppedInPreparing);
    }

    public interface OnStartSeekingListener {
        /**
         * Receives the position before the seek, the target, and the toOffline and live flags from
         * seekTo.
         */
        void onStartSeeking(int oldPosition, int newPosition, boolean inDetailPage, boolean live);
    }

    public interface OnLoadListener {
        void onLoadStarted();

        /**
         * Called once per load: from onPrepared with isPaused true if the state was PAUSED and
         * withError false, or from handleError with false and true.
         */
        void onLoadFinished(boolean isPaused, boolean withError);
    }

    public interface ReloadVideoHandler {
        /**
         * Called when URL validation finds the link expired, and for downloaded content only when
         * no external error listener is set.
         */
        void reload();
    }

    /**
     * Pairs a state with a stack trace; toString joins them for the assertion messages in pause
     * and resume.
     */
    private static class StateChange {
        @Override
        public String toString() {
            return state.name() + " : " + StringUtils.join(stackTrace);
        }

        public PlaybackState state;
        public StackTraceElement[] stackTrace;
    }
}
