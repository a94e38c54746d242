/*
 * Runs a media player through one dedicated handler thread, with the concrete player supplied by a
 * subclass. Public commands such as setContent, start, pause, seekTo and setStartPosition are
 * posted to that thread. A start or seek that arrives before the player is prepared is stored in
 * startRequested and requestedPosition, and finishPendingSeek replays it later. Preparation runs
 * setContent, then applyContent, prepareIfPossible, prepareWithContext and openSource, which runs
 * an optional DRM step and then openPlayer under the shared lock. The subclass's on* callbacks
 * take the lock and post listener notifications to the player thread. runAndTrack tracks every
 * posted command under a 25 second watchdog.
 */
package ru.valvonex.player.adapter;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CountDownLatch;

import ru.valvonex.logging.L;
import ru.valvonex.models.files.MediaFile;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.player.adapter.adaptermodel.PlayerContentData;
import ru.valvonex.player.adapter.drm.DrmInitializer;
import ru.valvonex.player.adapter.drm.DrmInitializerTask;
import ru.valvonex.player.error.ExceptionPlayerError;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.tools.NamedThreadFactory;
import ru.valvonex.utils.Analytics;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.BrandModelProvider;
import ru.valvonex.utils.CollectionUtils;
import ru.valvonex.utils.ExceptionsUtils;
import ru.valvonex.utils.Factory;
import ru.valvonex.utils.MediaUtils;
import ru.valvonex.utils.StringUtils;
import ru.valvonex.utils.ThreadUtils;

/**
 * Subclasses provide the player through the abstract hooks (openPlayer, seekPlayer, pausePlayer,
 * stopPlayer and others) and call the protected on* methods when the player reports events. Most
 * state is volatile because callers and the player thread both read and write it.
 */
public abstract class BaseMediaAdapter implements MediaAdapter, Handler.Callback {

    // Values some players report instead of a real playback position
    private static final int[] errorCodes = new int[]{3060, 3140, 3160, 3180};

    /**
     * Holds the id of each command that runAndTrack has begun. An id is removed once its command
     * finishes, so the ids still present belong to commands that are still running.
     */
    private final Collection<String> startedCommands = new ConcurrentLinkedQueue<>();
    /**
     * Holds a command id between the end of its command and its removal. describeFailedCommands
     * treats an id that is in startedCommands but not here as unfinished.
     */
    private final Collection<String> completedCommands = new ConcurrentLinkedQueue<>();
    /**
     * The lambda reads both command queues when it is invoked, not at construction, so the report
     * shows command state at the moment the watchdog fires.
     */
    private final Factory<String> blackScreenReport;

    private final Context context;
    /**
     * Guards the prepare, open and reset sequences, the prepared flag and listener dispatch.
     * Subclasses can synchronize on the same object.
     */
    protected final Object lock = new Object();
    protected volatile boolean preparing = false;
    protected volatile boolean released = false;
    protected volatile boolean prepared = false;
    protected volatile int videoWidth = 0;
    protected volatile int videoHeight = 0;
    /**
     * Starts at -1 and resetPlayback sets it back to -1. getDuration and onCompletionAt read it.
     */
    protected volatile int lastPosition = -1;
    private volatile MediaPlayerProxy.OnStartPreparingListener startPreparingListener = null;
    private volatile MediaPlayerProxy.OnPreparedListener preparedListener = null;
    private volatile MediaPlayerProxy.OnBufferingUpdateListener bufferingUpdateListener = null;
    private volatile MediaPlayerProxy.OnCompletionListener completionListener = null;
    private volatile MediaPlayerProxy.OnErrorListener errorListener = null;
    private volatile MediaPlayerProxy.OnEventErrorListener eventErrorListener = null;
    private volatile MediaPlayerProxy.BufferingListener bufferingListener = null;
    private volatile MediaPlayerProxy.PlaybackListener playbackListener = null;
    private volatile MediaPlayerProxy.SeekListener seekListener = null;
    private volatile MediaPlayerProxy.OnVideoSizeUpdateListener videoSizeUpdateListener = null;
    /**
     * Each dispatch method copies this value before posting, so a listener gets the index that was
     * current when the event was raised, even if applyContent changes it before the post runs.
     */
    private volatile int mediaIndex = 0;
    private volatile int contentId = 0;
    private volatile MediaFile mediaFile = null;
    private volatile VideoUrl videoUrl = null;
    /**
     * Set by start or setStartPosition while the player is not prepared. finishPendingSeek
     * consumes it, and pause or a new prepareWithContext clears it.
     */
    private volatile boolean startRequested = false;
    /**
     * -1 means no pending position. Before preparation, getPosition returns this value, and it
     * also returns it when the player reports one of errorCodes.
     */
    private volatile int requestedPosition = -1;
    /**
     * Starts at -1 so that the first buffering report passes the change check in
     * onBufferingUpdate, including a report of 0.
     */
    private volatile int bufferedPercent = -1;
    /**
     * releaseResources sets playerThread, playerLooper and handler to null. After that,
     * postToPlayerThread drops every command.
     */
    private HandlerThread playerThread;
    private Looper playerLooper;
    protected volatile Handler handler;



    /**
     * The thread is started before getLooper is called, because HandlerThread only creates its
     * looper once it runs. The handler then delivers both posted runnables and messages (through
     * handleMessage) on that thread.
     */
    public BaseMediaAdapter(Context context) {
        L.logLevel3();
        this.context = context;
        playerThread = new NamedThreadFactory("player_" + this).createHandlerThread();
        playerThread.start();
        playerLooper = playerThread.getLooper();
        handler = new Handler(playerLooper, this);

        blackScreenReport = () -> "\n" +
                "Please tell @jdoe to add " + BrandModelProvider.getModel().toLowerCase() +
                " or " + BrandModelProvider.getDevice().toLowerCase() +
                " to version_info.parameters.player_black_screen_devices\n" +
                " Commands that not succeed: " + describeFailedCommands() +
                "\n All:" + StringUtils.join(startedCommands) + StringUtils.join(completedCommands);

    }

    /**
     * Every dispatch method follows the same pattern. It copies the volatile listener into a local
     * and snapshots mediaIndex, then posts. When the post runs, it delivers only if the same
     * listener instance is still registered, so a listener that was replaced, or cleared by
     * releaseResources, never receives the event.
     */
    private void dispatchBufferingEnd() {
        final MediaPlayerProxy.BufferingListener bufferingListener = this.bufferingListener;
        L.logLevel4(bufferingListener);
        if (bufferingListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyBufferingEnd", () -> {
                if (bufferingListener == this.bufferingListener) {
                    bufferingListener.onBufferingEnded(this, mediaIndex);
                }
            });
        }
    }

    private void dispatchBufferingStart() {
        final MediaPlayerProxy.BufferingListener bufferingListener = this.bufferingListener;
        L.logLevel4(bufferingListener);
        if (bufferingListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyBufferingStart", () -> {
                if (bufferingListener == this.bufferingListener) {
                    bufferingListener.onBufferingStarted(this, mediaIndex);
                }
            });
        }
    }

    private void dispatchBufferingUpdate(final int percent) {
        final MediaPlayerProxy.OnBufferingUpdateListener bufferingUpdateListener = this.bufferingUpdateListener;
        L.logLevel7(bufferingUpdateListener, percent);
        if (bufferingUpdateListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyBufferingUpdate", () -> {
                if (bufferingUpdateListener == this.bufferingUpdateListener) {
                    // isReadyToPlay is evaluated when the posted task runs, not when the percent
                    // was reported.
                    bufferingUpdateListener.onBufferingUpdate(mediaIndex,  percent, null, isReadyToPlay());
                }
            });
        }
    }

    /**
     * Maps an error onto a problems record. The numeric code becomes the common message,
     * getMessage becomes the common source, and the type name becomes the error source.
     */
    protected static PlaybackProblems buildPlaybackProblems(PlayerError reportError,
                                                            PlaybackProblems.ErrorCommon.Severity severity,
                                                            PlaybackProblems.ErrorCommon.Scope scope) {
        PlaybackProblems problems = PlaybackProblems.create();
        problems.withCommonMessage(String.valueOf(reportError.code));
        problems.withSeverity(severity);
        problems.withScope(scope);
        problems.withCommonSource(reportError.getMessage());
        problems.withErrorSource(reportError.type.name);
        return problems;
    }

    private void dispatchCompletion() {
        final MediaPlayerProxy.OnCompletionListener completionListener = this.completionListener;
        L.logLevel4(completionListener);
        if (completionListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyCompletion", () -> {
                if (completionListener == this.completionListener) {
                    completionListener.onCompletion(this, mediaIndex);
                }
            });
        }
    }

    private void dispatchPause() {
        final MediaPlayerProxy.PlaybackListener playbackListener = this.playbackListener;
        L.logLevel4(playbackListener);
        if (playbackListener != null) {
            final int mediaIndex = this.mediaIndex;
            // The position is sampled before posting, so the listener gets the position at the
            // moment the pause was dispatched.
            final int position = getPosition();
            postToPlayerThread("notifyPause", () -> {
                if (playbackListener == this.playbackListener) {
                    playbackListener.onPlaybackStopped(this, mediaIndex, position);
                }
            });
        }
    }

    private void dispatchPlay(int startPosition) {
        final MediaPlayerProxy.PlaybackListener playbackListener = this.playbackListener;
        final MediaPlayerProxy.OnVideoSizeUpdateListener videoSizeUpdateListener = this.videoSizeUpdateListener;
        L.logLevel4(playbackListener);
        if (playbackListener != null) {
            final int mediaIndex = this.mediaIndex;
            // A negative start position means "use the current position". For example,
            // finishPendingSeek passes -1 when no seek was pending, so onProgress receives
            // getPosition() instead.
            if (startPosition < 0) {
                startPosition = getPosition();
            }
            // getDuration returns -1 unless the adapter is prepared and not released.
            final int duration = getDuration();
            int finalStartPosition = startPosition;
            postToPlayerThread("notifyPlay", () -> {
                if (playbackListener == this.playbackListener) {
                    playbackListener.onProgress(this, mediaIndex, finalStartPosition, duration);
                }
            });
        }
        // The video size is posted even when there is no playback listener. Width and height are
        // snapshotted now rather than when the post runs.
        if (videoSizeUpdateListener != null) {
            final int videoWidth = this.videoWidth;
            final int videoHeight = this.videoHeight;
            postToPlayerThread("notifyPlay2", () -> {
                if (videoSizeUpdateListener == this.videoSizeUpdateListener) {
                    videoSizeUpdateListener.onVideoSizeUpdate(videoWidth, videoHeight);
                }
            });
        }
    }

    private void dispatchPrepared() {
        final MediaPlayerProxy.OnPreparedListener preparedListener = this.preparedListener;
        L.logLevel4(preparedListener);
        if (preparedListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyPrepared", () -> {
                L.logLevel4(this.preparedListener);
                if (preparedListener == this.preparedListener) {
                    preparedListener.onPrepared(this, mediaIndex);
                }
            });
        }
    }

    private void dispatchResume() {
        final MediaPlayerProxy.PlaybackListener playbackListener = this.playbackListener;
        L.logLevel4(playbackListener);
        if (playbackListener != null) {
            final int mediaIndex = this.mediaIndex;
            final int position = getPosition();
            postToPlayerThread("notifyResume", () -> {
                if (playbackListener == this.playbackListener) {
                    playbackListener.onPlaybackStarted(this, mediaIndex, position);
                }
            });
        }
    }

    private void dispatchSeekComplete() {
        final MediaPlayerProxy.SeekListener seekListener = this.seekListener;
        L.logLevel4(seekListener);
        if (seekListener != null) {
            final int mediaIndex = this.mediaIndex;
            final int position = getPosition();
            postToPlayerThread("notifySeekComplete", () -> {
                if (seekListener == this.seekListener) {
                    seekListener.onSeekCompleted(this, mediaIndex, position);
                }
            });
        }
    }

    /**
     * Passing false lets resetPlayback report onStop and call stopPlayer if the player is still
     * active.
     */
    private void releaseInternal() {
        L.logLevel4();
        resetPlayback(false);
    }

    private void dispatchSeekStart(final int seekPosition) {
        final MediaPlayerProxy.SeekListener seekListener = this.seekListener;
        L.logLevel4(seekListener, seekPosition);
        if (seekListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifySeekStart", () -> {
                if (seekListener == this.seekListener) {
                    seekListener.onSeekStarted(this, mediaIndex, seekPosition);
                }
            });
        }
    }

    /**
     * Lists the ids that were started but are not yet in completedCommands, which are the commands
     * still running when the report is built.
     */
    private String describeFailedCommands() {
        return StringUtils.join(CollectionUtils.filter(startedCommands, (command) -> !completedCommands.contains(command)));
    }

    private void dispatchStartPreparing() {
        final MediaPlayerProxy.OnStartPreparingListener startPreparingListener = this.startPreparingListener;
        L.logLevel4(startPreparingListener);
        if (startPreparingListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyStartPreparing", () -> {
                if (startPreparingListener == this.startPreparingListener) {
                    startPreparingListener.onStartPreparing(this, mediaIndex);
                }
            });
        }
    }

    /**
     * finished is true only when the stop comes from onCompletionAt. onStop passes false.
     */
    private void dispatchStop(final int finalPlayerPosition, final boolean finished) {
        final MediaPlayerProxy.PlaybackListener playbackListener = this.playbackListener;
        L.logLevel4(playbackListener);
        if (playbackListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyStop", () -> {
                if (playbackListener == this.playbackListener) {
                    playbackListener.onStateChanged(this, mediaIndex, finalPlayerPosition, finished);
                }
            });
        }
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public void setPlayWhenReady(boolean playing) {
    }

    /**
     * Runs on the player thread, posted by setContent. It stores the content and the requested
     * start position, then tries to prepare. The type, referer and origin are read into locals
     * here and nothing else in this method uses them.
     */
    private void applyContent(PlayerContentData data, int startPosition) {
        L.logLevel3(data);
        this.mediaIndex = data.mediaIndex;
        this.contentId = data.contentId;
        this.mediaFile = data.mediaFile;
        this.videoUrl = data.videoUrl;
        String type = data.type;
        String referer = data.referer;
        String playbackOrigin = data.playbackOrigin;
        this.requestedPosition = startPosition;
        // Content is cleared when release has already removed the handler, or when there is no URL
        // or the device is unsupported. When canInitPlayer refuses, prepareWithContext still
        // returns true, so the content is kept.
        if (isHandlerMissing() || !prepareIfPossible()) {
            resetState();
        }
    }

    @Override
    public long getPlayerDuration() {
        return -1L;
    }

    /**
     * Release is checked three times: before the DRM step, after it, and again under the lock. A
     * release at any point between these steps aborts the open through resetPlayback(true), which
     * reports no stop.
     */
    private void openSource(Context context) {
        VideoUrl url = videoUrl;
        L.logLevel3(url);
        if (url == null || TextUtils.isEmpty(url.url)) {
            return;
        }
        if (isReleased()) {
            resetPlayback(true);
            return;
        }
        DrmInitializer drmInitializer = createDrmInitializer(context);
        PlayerError reportError = null;
        if (drmInitializer != null) {
            // Runs only when the subclass supplies a DRM initializer. A non-null result is a
            // failure that gets reported, and the open stops there.
            reportError = DrmInitializerTask.runInitializer(url.url, drmInitializer);
        }
        if (reportError != null) {
            reportPlaybackError(reportError, getDiagnostics());
            resetPlayback(true);
            return;
        }
        if (isReleased()) {
            resetPlayback(true);
            return;
        }
        synchronized (lock) {
            if (isReleased()) {
                resetPlayback(true);
                return;
            }
            // Listeners get the start-preparing event before openPlayer is called.
            onStartPreparing();
            try {
                // openPlayer gets the position stored by applyContent, or one stored later by
                // seekTo or setStartPosition. A null result means success.
                reportError = openPlayer(context, requestedPosition);
            } catch (Exception exception) {
                reportException(exception, getDiagnostics());
                resetPlayback(true);
                return;
            }
            if (reportError != null) {
                reportPlaybackError(reportError, getDiagnostics());
                resetPlayback(true);
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        return false;
    }

    private int getRequestedPosition() {
        L.logLevel7(requestedPosition);
        return requestedPosition;
    }

    /**
     * Linear search through errorCodes. For example, 3140 matches and 3141 does not.
     */
    private static boolean isKnownErrorCode(int errorCode) {
        for (int i = 0; i < errorCodes.length; ++i) {
            if (errorCodes[i] == errorCode) {
                return true;
            }
        }
        return false;
    }

    /**
     * Checked by prepareIfPossible. A false result makes applyContent clear the content.
     */
    protected abstract boolean isSupported(Context context);

    /**
     * Hook that runs under the lock after the previous playback is reset and just before
     * openSource.
     */
    protected void onBeforeOpen(Context context) {
    }

    private void clearStartRequest() {
        L.logLevel3();
        setStartRequested(false);
    }

    /**
     * The start request is cleared even when nothing gets paused, so pausing before preparation
     * cancels a pending start. onPause is dispatched only after pausePlayer actually runs.
     */
    @Override
    public final void pause() {
        L.logLevel3();
        postToPlayerThread("pause", () -> {
            clearStartRequest();
            if (!isReleased() && prepared && isPlayerActive()) {
                pausePlayer();
                onPause();
            }
        });
    }

    /**
     * Unlike the other commands, this calls startPlayer directly on the caller's thread instead of
     * posting it.
     */
    @Override
    public void prepare() {
        startPlayer();
    }


    protected abstract DrmInitializer createDrmInitializer(Context context);

    /**
     * When prepared, the player is resumed only if it is not already active. Otherwise the start
     * is stored as a flag for finishPendingSeek to replay.
     */
    @Override
    public void start() {
        L.logLevel3();
        postToPlayerThread("start", () -> {
            synchronized (lock) {
                if (!isReleased() && prepared) {
                    clearStartRequest();
                    if (!isPlayerActive()) {
                        resumePlayer();
                    }
                } else {
                    setStartRequested(true);
                }
            }
        });
    }

    @Override
    public void stop() {
        L.logLevel3();
        postToPlayerThread("stop", this::releaseInternal);
    }

    /**
     * A negative position is ignored inside the posted task. Before preparation the position is
     * only stored. For example, seekTo(5000) sets requestedPosition to 5000, which openPlayer or
     * finishPendingSeek will use. onSeekStart is dispatched only when seekPlayer returns true.
     */
    @Override
    public final void seekTo(final int position) {
        L.logLevel3(position);
        postToPlayerThread("seekTo", () -> {
            if (position < 0) {
                return;
            }
            synchronized (lock) {
                if (!isReleased() && prepared) {
                    if (seekPlayer(position)) {
                        onSeekStart(position);
                    }
                } else {
                    setRequestedPosition(position);
                }
            }
        });
    }

    /**
     * Before preparation, both the start flag and the position are stored. Once prepared, an idle
     * player is started at the position, and an active player is seeked to it.
     */
    @Override
    public final void setStartPosition(final int startPosition) {
        L.logLevel3(startPosition);
        Assert.assertFalseWithMessage("negative seek " + startPosition, startPosition < 0);
        postToPlayerThread("start", () -> {
            // Negative values are clamped here. For example, -300 becomes 0.
            final int startPositionAdjusted = startPosition < 0 ? 0 : startPosition;
            if (isReleased() || !prepared) {
                setStartRequested(true);
                setRequestedPosition(startPositionAdjusted);
            } else {
                clearStartRequest();
                resetRequestedPosition();
                if (!isPlayerActive()) {
                    startPlayerAt(startPositionAdjusted);
                } else {
                    seekPlayer(startPositionAdjusted);
                }
            }
        });
    }

    @Override
    public void setBufferingListener(MediaPlayerProxy.BufferingListener l) {
        L.logLevel3(l);
        this.bufferingListener = l;
    }

    @Override
    public void setOnCompletionListener(MediaPlayerProxy.OnCompletionListener l) {
        L.logLevel3(l);
        this.completionListener = l;
    }

    /**
     * Returns -1 until the adapter is prepared and not released, and lastPosition after that.
     */
    @Override
    public int getDuration() {
        return isReleased() || !prepared ? -1 : getLastPosition();
    }

    @Override
    public void setOnEventErrorListener(MediaPlayerProxy.OnEventErrorListener l) {
        L.logLevel3(l);
        this.eventErrorListener = l;
    }

    @Override
    public void setOnErrorListener(MediaPlayerProxy.OnErrorListener l) {
        L.logLevel3(l);
        this.errorListener = l;
    }

    @Override
    public void setPlaybackListener(MediaPlayerProxy.PlaybackListener l) {
        L.logLevel3(l);
        this.playbackListener = l;
    }

    /**
     * When ready, returns the player's own position unless it equals one of errorCodes. For
     * example, if the player reports 3160, this returns requestedPosition, which may be -1. When
     * not ready, it returns requestedPosition.
     */
    @Override
    public int getPosition() {
        final boolean ready = !isReleased() && prepared;
        final int position;
        if (ready) {
            position = getPlayerPosition();
            L.logLevel7(ready, position);
            if (isKnownErrorCode(position)) {
                int oldPosition = position;
                final int newPosition = getRequestedPosition();
                L.logLevel3("wrong player position", oldPosition, newPosition);
                return newPosition;
            }
        } else {
            position = getRequestedPosition();
            L.logLevel7(ready, position);
        }
        return position;
    }

    /**
     * Posted so that it runs after commands already queued. releaseResources then runs on the
     * player thread.
     */
    @Override
    public void release() {
        L.logLevel3();
        postToPlayerThread("destroy", this::releaseResources);
    }

    /**
     * Returns false when there is no URL or isSupported rejects the device. applyContent then
     * resets all content state.
     */
    private boolean prepareIfPossible() {
        VideoUrl url = videoUrl;
        L.logLevel3(url);
        if (url == null || TextUtils.isEmpty(url.url)) {
            return false;
        }
        Assert.assertNotNull(handler);
        if (!isSupported(context)) {
            return false;
        }
        return prepareWithContext(context);
    }

    /**
     * Clearing the start request here means a start that ran before this content was applied is
     * dropped. MediaUtils pauses other music before the new playback opens.
     */
    private boolean prepareWithContext(Context context) {
        VideoUrl url = videoUrl;
        L.logLevel3(url);
        if (url == null || TextUtils.isEmpty(url.url)) {
            return false;
        }
        clearStartRequest();
        MediaUtils.pauseMusicPlayer(context);
        synchronized (lock) {
            if (!isReleased()) {
                // Passing true tears down the previous playback without reporting onStop or
                // calling stopPlayer.
                resetPlayback(true);
            }
            preparing = true;
            Assert.assertNotNull(handler);
            // When the subclass cannot create a player, preparing is set back to false and the
            // method still returns true, so applyContent keeps the content.
            if (!canInitPlayer(context)) {
                preparing = false;
                return true;
            }
            Assert.assertTrue(!isReleased());
            onBeforeOpen(context);
            openSource(context);
        }
        return true;
    }

    protected void onReset() {
    }

    /**
     * Clears the content fields, lets the subclass reset through onReset, and then resets playback
     * without reporting a stop.
     */
    private void resetState() {
        L.logLevel3();
        mediaIndex = 0;
        contentId = 0;
        mediaFile = null;
        videoUrl = null;
        onReset();
        resetPlayback(true);
    }

    /**
     * Posted so that applying content is ordered with the other commands on the player thread.
     */
    @Override
    public void setContent(PlayerContentData contentData, int position) {
        L.logLevel3(contentData);
        postToPlayerThread("init", () -> applyContent(contentData, position));
    }

    @Override
    public void setOnStartPreparingListener(MediaPlayerProxy.OnStartPreparingListener l) {
        L.logLevel3(l);
        this.startPreparingListener = l;
    }

    @Override
    public void setOnPreparedListener(MediaPlayerProxy.OnPreparedListener l) {
        L.logLevel3(l);
        this.preparedListener = l;
    }

    @Override
    public void setSeekListener(MediaPlayerProxy.SeekListener l) {
        L.logLevel3(l);
        this.seekListener = l;
    }

    @Override
    public void setOnBufferingUpdateListener(MediaPlayerProxy.OnBufferingUpdateListener l) {
        L.logLevel3(l);
        this.bufferingUpdateListener = l;
    }

    protected abstract boolean canInitPlayer(Context context);

    /**
     * Both flags are read and cleared first, so a pending request is replayed only once. For
     * example, with requestedPosition 5000, a pending start and restorePlayWhenReady false, it
     * calls seekPlayer(5000) without onSeekStart, then resumePlayer, then onPlay(5000). With no
     * pending seek it calls onPlay(-1), which reports the current position. Passing true skips
     * resumePlayer.
     */
    protected void finishPendingSeek(boolean restorePlayWhenReady) {
        final int requestedPosition = getRequestedPosition();
        final boolean startRequested = isStartRequested();
        L.logLevel3(restorePlayWhenReady, requestedPosition, startRequested);
        clearStartRequest();
        resetRequestedPosition();
        if (requestedPosition >= 0) {
            if (seekPlayer(requestedPosition) && !startRequested) {
                onSeekStart(requestedPosition);
            }
        }
        if (startRequested) {
            if (!restorePlayWhenReady) {
                resumePlayer();
            }
            onPlay(requestedPosition);
        }
    }

    /**
     * Builds a new map on every call. reportException adds an "exception" entry to the map it is
     * given.
     */
    protected Map<String, String> getDiagnostics() {
        Map<String, String> diagnosticData = new HashMap<>();
        diagnosticData.put("mVideoWidth", String.valueOf(videoWidth));
        diagnosticData.put("mVideoHeight", String.valueOf(videoHeight));
        diagnosticData.put("mContentId", String.valueOf(contentId));
        diagnosticData.put("mMediaFile", String.valueOf(mediaFile));
        diagnosticData.put("mVideoUrl", String.valueOf(videoUrl));
        diagnosticData.put("player", String.valueOf(this));
        return diagnosticData;
    }

    protected abstract int getPlayerPosition();

    protected abstract boolean isPlayerActive();

    protected abstract void pausePlayer();

    /**
     * A null return means the open succeeded. A PlayerError or a thrown exception is reported, and
     * playback is reset.
     */
    protected abstract PlayerError openPlayer(Context context, int startPosition) throws Exception;

    /**
     * Every readiness check in this class calls this hook, together with the prepared flag.
     */
    protected abstract boolean isReleased();

    protected abstract void resumePlayer();


    protected abstract void startPlayerAt(int startPosition);

    protected abstract void startPlayer();

    protected abstract void onPlaybackReset();

    /**
     * Clears the flags and cached size, buffer and position values under the lock. Only when
     * playerShouldBePaused is false and an unreleased player is still active does it report onStop
     * with the player's position and then call stopPlayer. onPlaybackReset always runs last.
     */
    protected void resetPlayback(boolean playerShouldBePaused) {
        L.logLevel3(playerShouldBePaused);
        synchronized (lock) {
            preparing = false;
            prepared = false;
            released = false;
            bufferedPercent = -1;
            videoWidth = 0;
            videoHeight = 0;
            lastPosition = -1;
            if (!playerShouldBePaused && !isReleased() && isPlayerActive()) {
                onStop(getPlayerPosition());
                stopPlayer();
            }
            onPlaybackReset();
        }
    }

    protected abstract void stopPlayer();

    /**
     * Runs on the player thread when called through release, so the postToPlayerThread call below
     * runs its quit task inline, before the fields are cleared.
     */
    protected void releaseResources() {
        L.logLevel3();
        HandlerThread oldPlayerThread = this.playerThread;
        Looper oldPlayerLooper = this.playerLooper;
        // quitSafely still delivers messages that are already due, while quit discards the whole
        // queue. The SDK check picks quitSafely only where the platform provides it.
        postToPlayerThread("destroyInner", () -> {
            if (oldPlayerThread != null) {
                 if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                     oldPlayerThread.quitSafely();
                 } else {
                     oldPlayerThread.quit();
                 }
            }
            if (oldPlayerLooper != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    oldPlayerLooper.quitSafely();
                } else {
                    oldPlayerLooper.quit();
                }
            }
        });
        // Once these are null, later commands are dropped. Notifications already queued fail their
        // listener identity check and deliver nothing.
        this.playerThread = null;
        this.playerLooper = null;
        this.handler = null;
        this.startPreparingListener = null;
        this.preparedListener = null;
        this.bufferingUpdateListener = null;
        this.completionListener = null;
        this.errorListener = null;
        this.eventErrorListener = null;
        this.bufferingListener = null;
        this.playbackListener = null;
        this.seekListener = null;
        this.videoSizeUpdateListener = null;
    }


    /**
     * The event-error listener is always notified first. Returns true if an error listener was
     * registered when this was called, although delivery still depends on that listener being
     * current when the post runs.
     */
    protected boolean reportError(final PlayerError reportError, final Map<String, String> diagnostic, PlaybackProblems playbackProblems) {
        playbackProblems.withDetailsMessage(String.valueOf(this));
        final MediaPlayerProxy.OnErrorListener errorListener = this.errorListener;
        notifyEventError(reportError, diagnostic, "baseMediaAdapter");
        L.logLevel4(errorListener, reportError);
        if (errorListener != null) {
            final int mediaIndex = this.mediaIndex;
            postToPlayerThread("notifyError", () -> {
                if (errorListener == this.errorListener) {
                    errorListener.onErrorHandled(this, mediaIndex, reportError, playbackProblems);
                }
            });
            return true;
        }
        return false;
    }


    /**
     * Called on the player thread, the command runs inline and synchronously, so nested dispatches
     * deliver before the caller returns. Called from any other thread, it is queued. With no
     * handler or thread left, the command is silently skipped.
     */
    protected void postToPlayerThread(String name, Runnable command) {
        Handler tryHandler = this.handler;
        HandlerThread thread  = this.playerThread;
        if (tryHandler != null && thread != null) {
            // The id is the command name followed by the current time in milliseconds, which is
            // what the watchdog report lists.
            String commandId = name + System.currentTimeMillis();
            boolean player = Thread.currentThread() == thread;
            if (player) {
                runAndTrack(command, commandId);
            } else {
                tryHandler.post(() -> runAndTrack(command, commandId));
            }
        }
    }

    // Runs the command under a watchdog that reports it if it does not finish in time
    private void runAndTrack(Runnable deprecatedRunnable, String commandId) {
        // The watchdog is armed with a 25000 ms limit before the command runs. Assert.runSafely
        // wraps the command. The id is added to completedCommands before the latch counts down, so
        // a report built at that moment does not list it as unfinished. Both ids are then removed.
        startedCommands.add(commandId);
        CountDownLatch latch = new CountDownLatch(1);
        ThreadUtils.checkLatchInTime(blackScreenReport, latch, 25000L);
        Assert.runSafely(deprecatedRunnable);
        completedCommands.add(commandId);
        latch.countDown();
        startedCommands.remove(commandId);
        completedCommands.remove(commandId);
    }

    /**
     * Uses the same post-and-recheck pattern as the dispatch methods. type tells the listener
     * where the error came from.
     */
    protected void notifyEventError(final PlayerError adapterError, final Map<String, String> diagnostic, final String type) {
        final MediaPlayerProxy.OnEventErrorListener eventErrorListener = BaseMediaAdapter.this.eventErrorListener;
        if (eventErrorListener != null) {
            postToPlayerThread("eventError", () -> {
                if (eventErrorListener == BaseMediaAdapter.this.eventErrorListener) {
                    eventErrorListener.onEventError(adapterError, diagnostic, type);
                }
            });
        }
    }

    protected final int getContentId() {
        return contentId;
    }

    protected int getLastPosition() {
        return lastPosition;
    }

    protected boolean isStartRequested() {
        return startRequested;
    }

    /**
     * Subclasses call this when the player stops buffering. The dispatch runs under the lock, and
     * the log line does not.
     */
    protected void onBufferingEnd() {
        synchronized (lock) {
            dispatchBufferingEnd();
        }
        Log.v(getLogTag(), "onBufferingEnd");
    }

    protected abstract String getLogTag();

    protected void onBufferingStart() {
        synchronized (lock) {
            dispatchBufferingStart();
        }
        Log.v(getLogTag(), "onBufferingStart");
    }

    protected final VideoUrl getVideoUrl() {
        return videoUrl;
    }

    /**
     * The first comparison, outside the lock, cheaply skips repeated values. The second one, under
     * the lock, makes sure concurrent reports of the same value dispatch only once. For example,
     * reports of 40, 40 and 55 dispatch 40 and 55.
     */
    protected void onBufferingUpdate(final int percent) {
        if (bufferedPercent != percent) {
            boolean bufferUpdated;
            synchronized (lock) {
                if (bufferedPercent != percent) {
                    bufferedPercent = percent;
                    dispatchBufferingUpdate(percent);
                    bufferUpdated = true;
                } else {
                    bufferUpdated = false;
                }
            }
            if (bufferUpdated) {
                Log.v(getLogTag(), "onBufferingUpdate - buffer %: " + percent);
            }
        }
    }

    /**
     * Reads the player's position under the lock and hands it to onCompletionAt.
     */
    protected void onCompletion() {
        synchronized (lock) {
            final int position = getPlayerPosition();
            onCompletionAt(position);
        }
    }

    /**
     * A negative position falls back to lastPosition, which holds the duration. The stop with
     * finished=true is posted before the completion, so listeners receive them in that order.
     */
    protected void onCompletionAt(int position) {
        synchronized (lock) {
            final int finalPlayerPosition = position >= 0 ? position : getLastPosition();
            dispatchStop(finalPlayerPosition, true);
            dispatchCompletion();
        }
        Log.v(getLogTag(), "onCompletion - position msec: " + position);
    }

    protected boolean isHandlerMissing() {
        return handler == null;
    }

    protected void onPause() {
        synchronized (lock) {
            dispatchPause();
        }
        Log.v(getLogTag(), "onPause");
    }

    /**
     * Requires an unreleased, prepared and active player, all read together under the lock.
     */
    protected boolean isReadyToPlay() {
        synchronized (lock) {
            return !isReleased() && prepared && isPlayerActive();
        }
    }

    protected void onPlay(int startPosition) {
        synchronized (lock) {
            dispatchPlay(startPosition);
        }
        Log.v(getLogTag(), "onPlay - startPosition msec: " + startPosition);
    }

    /**
     * Ignored when the player is already released. If this is called on the player thread, the
     * prepared listener runs inline while prepared is still false, because the flags are set after
     * dispatchPrepared. onPlayerPrepared runs last.
     */
    protected void onPrepared() {
        L.logLevel3(isReleased());
        synchronized (lock) {
            if (!isReleased()) {
                dispatchPrepared();
                preparing = false;
                prepared = true;
                onPlayerPrepared();
            }
        }
        Log.v(getLogTag(), "onPrepared");
    }

    protected void onResume() {
        synchronized (lock) {
            dispatchResume();
        }
        Log.v(getLogTag(), "onResume");
    }

    protected abstract void onPlayerPrepared();

    /**
     * Reported as a critical error with playback scope. The message includes the current video
     * URL.
     */
    protected void reportPlaybackError(PlayerError reportError, Map<String, String> diagnostic) {
        L.logLevel3(reportError);
        String message = "Unable to play content \"" + getVideoUrl() + "\" with error \"" + reportError + "\"";
        Log.e(getLogTag(), message);
        PlaybackProblems problems = buildPlaybackProblems(reportError, PlaybackProblems.ErrorCommon.Severity.CRITICAL_ERROR, PlaybackProblems.ErrorCommon.Scope.PLAYBACK);
        reportError(reportError, diagnostic, problems);
    }

    /**
     * Reported as a critical error with native scope. The exception is added to the caller's
     * diagnostic map, and its stack trace is sent to Analytics before the listeners are notified.
     */
    protected void reportException(Throwable t, Map<String, String> diagnostic) {
        L.logLevel3(t);
        String message = "Unable to play content \"" + getVideoUrl() + "\"";
        Log.e(getLogTag(), message, t);
        diagnostic.put("exception", String.valueOf(t));
        Analytics.logMessage(ExceptionsUtils.getStackTraceString(t));
        ExceptionPlayerError errorPlayer = ExceptionPlayerError.of(t);
        PlaybackProblems problems = buildPlaybackProblems(errorPlayer, PlaybackProblems.ErrorCommon.Severity.CRITICAL_ERROR, PlaybackProblems.ErrorCommon.Scope.NATIVE);
        reportError(errorPlayer, diagnostic, problems);
    }

    protected abstract boolean seekPlayer(int position);

    protected void onSeekComplete() {
        synchronized (lock) {
            dispatchSeekComplete();
        }
        Log.v(getLogTag(), "onSeekComplete");
    }

    protected void onSeekStart(int position) {
        synchronized (lock) {
            dispatchSeekStart(position);
        }
        Log.v(getLogTag(), "onSeekStart - seekPosition msec: " + position);
    }

    /**
     * Logs before dispatching, unlike the other on* methods, which log after.
     */
    protected void onStartPreparing() {
        Log.v(getLogTag(), "onStartPreparing");
        synchronized (lock) {
            dispatchStartPreparing();
        }
    }

    /**
     * Reports a stop with finished set to false. onCompletionAt is the only caller that reports
     * true.
     */
    protected void onStop(int finalPlayerPosition) {
        synchronized (lock) {
            dispatchStop(finalPlayerPosition, false);
        }
        Log.v(getLogTag(), "onStop - position msec: " + finalPlayerPosition);
    }

    @Override
    public void setOnVideoSizeUpdateListener(MediaPlayerProxy.OnVideoSizeUpdateListener listener) {
        L.logLevel3(listener);
        videoSizeUpdateListener = listener;
    }

    /**
     * -1 is the value that means no position is pending.
     */
    protected final void resetRequestedPosition() {
        setRequestedPosition(-1);
    }

    private void setRequestedPosition(int requestedPosition) {
        L.logLevel3(requestedPosition);
        this.requestedPosition = requestedPosition;
    }

    /**
     * Setting this while the player is not prepared makes finishPendingSeek resume playback and
     * dispatch onPlay.
     */
    protected void setStartRequested(boolean startRequested) {
        L.logLevel3(startRequested);
        this.startRequested = startRequested;
    }
}
