/*
 * Runs one ad break from request to end. requestLoad asks the event bus for the block's ads, and
 * handleMessage adds each delivered Adv to mCurrentAdvs and rebuilds mCurrentAdvList. tryPlay then
 * sends the current adv by type to playVideo (media adapter or IMA) or to openMraid. Completion,
 * errors and timeouts all lead to playNext, which moves mCurrentAdvIndex forward and then plays,
 * prefetches or ends the block through finishBlock. Most state is volatile flags read from the
 * caller's thread, from runnables posted to mHandler and from timeout callbacks. start subscribes
 * to the bus through register, and unregister, finishBlock and reset unsubscribe.
 */
package ru.valvonex.player.adv;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.adv.AdvTimeoutChecker;
import ru.valvonex.adv.EventAdvLoad;
import ru.valvonex.adv.RpcAdvContextFactory;
import ru.valvonex.adv.VastError;
import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvList;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvTimeoutParams;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.files.VideoUrl;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.adapter.MediaAdapterController;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.ima.ImaController;
import ru.valvonex.player.ima.ImaListener;
import ru.valvonex.player.model.AppData;
import ru.valvonex.player.model.PlaybackProblems;
import ru.valvonex.player.session.MediaPlayerErrorListener;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.MraidAdvTicker;
import ru.valvonex.tools.UrlDataSizeGetter;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.NetworkUtils;

/**
 * Plays one block of ads one after another through the media adapter, IMA or the MraidPlayer. Ads
 * are requested and delivered as EventBus messages that handleMessage receives. Two checkers guard
 * the block. The first uses adv_wait_time, which covers request plus load, and ends the whole
 * block when it fires. The second uses adv show wait time and skips to the next adv. tryPlay,
 * finishAdv, start and sendProgressStats synchronize on mSyncNotifier.
 */
public class AdvBlock implements MediaPlayerProxy.OnBufferingUpdateListener,
        MediaPlayerProxy.OnCompletionListener,
        MediaPlayerProxy.OnErrorListener,
        ImaListener,
        Handler.Callback {

    /**
     * Load results from handleMessage and prefetch requests are posted here, so list and flag
     * updates run in order on this handler's thread.
     */
    private final Handler mHandler;
    /**
     * Set by setMraidPlayer. While it is null, MRAID ads are skipped through playNext and the
     * MRAID position and duration read as -1.
     */
    private volatile MraidPlayer mMraidPlayer;
    private Context mContext;
    private final AppData mAppData;

    /**
     * Lock object passed in from outside, so this block's play and finish steps run one at a time
     * with any other code that holds the same object.
     */
    private final Object mSyncNotifier;
    private final ContentSettingsController mSettingsController;
    private final RemoteDeviceController mDeviceController;
    /**
     * Not final because finishBlock and reset null it. Callers read it into a local before using
     * it.
     */
    private MediaAdapterController mMediaAdapter;
    private final ImaController mImaController;
    private final int mBlockId;
    private final int mSessionId;
    private final RpcContext mRpcContext;
    private final RpcAdvContextFactory mContextFactory;
    private final VideoDescriptor mVideoDescriptor;
    private VideoStatistics mStatistics;

    /**
     * Index into mCurrentAdvList.ads. setCurrentIndex lets it equal the list length, where
     * getCurrentAdv returns null and tryPlay ends the block.
     */
    private volatile int mCurrentAdvIndex = 0;
    /**
     * Size reported by UrlDataSizeGetter for the first video adv's chosen file. onBufferingUpdate
     * divides it by the load time in milliseconds to get a speed.
     */
    private int mCurrentSize = 0;

    /**
     * True between register and unregister or reset. compareAndSet stops the bus registration from
     * happening twice. tryPlay and posted prefetches do nothing while it is false.
     */
    private final AtomicBoolean mIsWork = new AtomicBoolean(false);
    private volatile boolean mIsStarted = false;
    /**
     * Set while a load or next-load request is in flight and cleared by the load-result messages.
     * While it is set, requestLoad posts nothing new and tryPlay defers play.
     */
    private volatile boolean mIsLoading = false;
    private volatile boolean mIsLoadFinished = false;
    /**
     * Once set, the next successful load result calls tryPlay and a load error ends the block.
     * tryPlay clears it only through that success path.
     */
    private volatile boolean mPlayAfterLoad = false;
    /**
     * True from opening an adv until its load finishes or fails. reset tracks VastError.E_3005
     * when this is still true.
     */
    private volatile boolean mIsAdvOpening = false;
    private volatile boolean mIsPlaying = false;
    /**
     * True after a successful load result. It becomes false after a load error or a next-adv
     * request, and playNext only considers prefetching while it is false.
     */
    private volatile boolean mIsAdvLoaded = false;

    private final AdvTimeoutChecker mFirstTimeout;
    private final AdvTimeoutChecker mSecondTimeout;

    /**
     * Null until the first load result with an adv. start uses it to choose between requesting a
     * load and playing right away.
     */
    private volatile AdvList mCurrentAdvList;
    private volatile List<Adv> mCurrentAdvs;
    private AdvBlockListener mListener = null;
    private volatile MediaPlayerErrorListener mErrorListener = null;
    private PlaybackWatcher mPlaybackWatcher;
    private NeedToStartPausedProvider mPausedProvider;
    /**
     * Request URLs from the error-url message. onWaitTimeout sends error 3001 to them when no adv
     * is current.
     */
    private String[] mErrorUrls;

    private AdvBlockType mBlockType;
    private final IAdvDatabase.Factory mAdvDatabaseFactory;
    /**
     * The last adv finished with reportLoadProblems true. finishBlock marks it as shown in the adv
     * database.
     */
    private volatile Adv mLastAdv;
    private int mPlayPosition = 0;
    /**
     * Set when the media adapter reports that loading finished. mFinishLoadTime is set once, at
     * the first 100% buffer after that, and the difference between them is the load time.
     */
    private long mStartLoadTime = 0;
    private long mFinishLoadTime = 0;
    private int mStartDelay = 0;
    private Object mLoadExtra;

    private String mCurrentUrl;
    private final String mContentId;
    private final String mDeviceId;
    private final String mIviUid;
    private final String mVideoId;
    /**
     * Marks that onBufferingUpdate started the show checker for a buffering wait.
     */
    private boolean mNeedToRestoreWaitChecker = false;
    private MraidAdvTicker mMraidAdvTicker;
    private int mMraidAdvTime = 0;
    private boolean mMraidImpHaveSent = false;
    private AdvProblemContext.AdvErrorListener mAdvErrorListener;
    /**
     * Only the first VIDEO play attempt of the block fetches the file size and resets
     * mStartLoadTime, so the speed is measured for one adv.
     */
    private boolean mIsFirstAttempt = true;
    /**
     * Counts notifyAdvPlayed calls made while a listener was set.
     */
    private int mAdvShowCount = 0;

    public AdvBlock(Handler handler,
            Context context,
            AppData appData, Object syncNotifier,
            ContentSettingsController settingsController,
            RemoteDeviceController deviceController, MediaAdapterController mediaAdapter,
            ImaController imaController, VideoDescriptor videoDescriptor,
            int blockId,
            int sessionId,
            AdvBlockType blockType,
            RpcContext rpcContext,
            VideoStatistics statistics,
            RpcAdvContextFactory advContextFactory,
            IAdvDatabase.Factory advDatabaseFactory,
            AdvProblemContext.AdvErrorListener advErrorListener,
            String contentId,
            String deviceId,
            String iviUid,
            String videoId,
            HandlerThread handlerThread) {
        mHandler = handler;
        mContext = context;
        mAppData = appData;
        mSyncNotifier = syncNotifier;
        mSettingsController = settingsController;
        mDeviceController = deviceController;
        mMediaAdapter = mediaAdapter;
        mImaController = imaController;
        mVideoDescriptor = videoDescriptor;
        mBlockId = blockId;
        mSessionId = sessionId;
        mBlockType = blockType;
        mRpcContext = rpcContext;
        mStatistics = statistics;
        mContextFactory = advContextFactory;
        mAdvDatabaseFactory = advDatabaseFactory;
        mAdvErrorListener = advErrorListener;
        mContentId = contentId;
        mDeviceId = deviceId;
        mIviUid = iviUid;
        mVideoId = videoId;
        // Both durations are computed once, here, from the timeout params. The wait checker ends
        // the whole block, and the show checker skips to the next adv.
        mFirstTimeout = new AdvTimeoutChecker(handlerThread,
                getWaitTimeout(),
                //adv wait timeout
                () -> {
                    onWaitTimeout();
                    return null;
                });
        mSecondTimeout = new AdvTimeoutChecker(handlerThread,
                getSecondTimeout(),
                //adv show wait timeout
                () -> {
                    onShowTimeout();
                    return null;
                });
    }

    private boolean isDeviceAvailable() {
        return mDeviceController != null && mDeviceController.isAvailable();
    }

    /**
     * Starts the first adv request of the block. Both checkers are stopped first so a fresh wait
     * begins, and the wait checker restarts only if play is wanted after the load. A repeat call
     * while a request is in flight only updates mPlayAfterLoad and the checker.
     */
    private void requestLoad(boolean playAfterLoad) {
        L.logLevel4(playAfterLoad, mIsLoading);
        // This is an OR, not an assignment. load() passes false and must not cancel a
        // play-after-load that start already asked for.
        mPlayAfterLoad |= playAfterLoad;

        mFirstTimeout.stop();
        mSecondTimeout.stop();

        if (mPlayAfterLoad) {
            mFirstTimeout.start();
        }

        if (!mIsLoading) {
            mIsLoading = true;

            final EventAdvLoad msg = new EventAdvLoad();
            msg.loadResult = this;
            msg.advUrl = mVideoId;
            msg.rpcContext = mRpcContext;
            msg.blockIndex = mBlockId;
            msg.blockType = mBlockType;
            msg.pixelAudits = mVideoDescriptor.pixelAudits;
            msg.advContextFactory = mContextFactory;
            msg.advDatabaseFactory = mAdvDatabaseFactory;
            msg.errorListener = mAdvErrorListener;
            msg.isLoaded = MraidUtils.isMraidEnabled(mAppData.versionInfo, mDeviceController);
            msg.timeoutParams = getTimeoutParams();
            msg.isCancelled = isDeviceAvailable();
            // A positive session id is sent as a string. Zero or a negative id sends null.
            msg.errorMessage = (mSessionId > 0) ? String.valueOf(mSessionId) : null;
            msg.retryCount = 0;

            EventBus bus = EventBus.getInstance();
            if (bus != null) {
                // adv load request
                bus.post(18400, msg);
            }
        }
    }

    /**
     * Asks the bus for one more adv of this block, with retryCount holding the index to fill. With
     * loadFirst it is the current index, because playNext has already advanced it. Otherwise it is
     * the next one: at index 1, loadFirst sends 1 and the other path sends 2. loadFirst skips the
     * in-flight check because prefetchNext set mIsLoading before posting.
     */
    private void requestNextLoad(boolean loadFirst) {
        if (!mIsLoading || loadFirst) {
            mIsLoading = true;

            final EventAdvLoad msg = new EventAdvLoad();
            msg.extra = mLoadExtra;
            msg.errorListener = mAdvErrorListener;
            if (loadFirst) {
                msg.retryCount = mCurrentAdvIndex;
            } else {
                msg.retryCount = mCurrentAdvIndex + 1;
            }
            msg.loadResult = this;

            EventBus bus = EventBus.getInstance();
            if (bus != null) {
                // next adv load request
                bus.post(18403, msg);
            }
        }
    }

    /**
     * Show timeout for one adv: tracks VAST 402, reports a player error, then prefetches (unless
     * prefetch is disabled) and advances. The prefetch runs as a posted runnable, after playNext
     * has raised the index, so it asks for the adv at the new index.
     */
    private void onShowTimeout() {
        L.logLevel4();
        mIsPlaying = false;
        final Adv currentAdv = getCurrentAdv();
        VastError.E_402.trackAdv(currentAdv);
        reportError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, "adv_show_wait_time timeout");
        prefetchIfNeeded();
        playNext();
    }

    //adv_wait_time timeout, load+request time
    private void onWaitTimeout() {
        L.logLevel4();
        final Adv currentAdv = getCurrentAdv();
        if (currentAdv != null) {
            VastError.E_3001.trackAdv(currentAdv);
        } else {
            VastError.E_3001.addErrorUrls(mErrorUrls);
        }
        reportError(AdvProblemContext.AdvErrorType.VAST_BLOCK_RECEIVE_ERROR, "adv_wait_time timeout");
        finishBlock();
    }

    /**
     * Plays the adv at mCurrentAdvIndex after these checks, in order: the block is registered,
     * neither checker is running, no load is in flight (otherwise it marks play-after-load and
     * starts both checkers), an adv exists at the index (otherwise the block ends), and the
     * network is up (otherwise rollbackOnError). startDelay is in seconds and becomes milliseconds
     * for playVideo.
     */
    private void tryPlay(final int startDelay) {
        L.logLevel4(mBlockType, startDelay);
        synchronized (mSyncNotifier) {
            if (!mIsWork.get()) {
                return;
            }

            final Adv currentAdv = getCurrentAdv();
            // Returns while either checker runs, so repeated calls during a pending open or load
            // start nothing new.
            if (mFirstTimeout.isRunning() || mSecondTimeout.isRunning()) {
                return;
            }

            if (mIsLoading) {
                mPlayAfterLoad = true;
                mFirstTimeout.start();
                mSecondTimeout.start();
                return;
            }

            if (currentAdv == null) {
                finishBlock();
                return;
            }

            // With no network the index drops by one (never below zero), both checkers stop and
            // the error listener gets PlayerError.none.
            if (!NetworkUtils.isNetworkConnected(mContext)) {
                rollbackOnError();
                return;
            }
            final Adv.AdvType advType = currentAdv.getAdvType();

            switch (advType) {
                case VIDEO: {
                    final boolean hasFiles = ArrayUtils.isNotEmpty(currentAdv.mediaFiles);
                    // A VIDEO adv can play if it has media files or a third-party link that
                    // checkThirdPartyAdv accepts. Otherwise it is skipped.
                    if (hasFiles || currentAdv.checkThirdPartyAdv(mAppData.versionInfo)) {
                        if (mIsFirstAttempt) {
                            if (hasFiles) {
                                fetchSize(currentAdv);
                            }
                            mStartLoadTime = 0;
                            mIsFirstAttempt = false;
                        }

                        final boolean isPaused = mPausedProvider.shouldStartPaused();
                        // The smaller remaining value of the two checkers, divided by 1000 and
                        // rounded up, is the show wait passed on. For 2500 and 4000 the smaller is
                        // 2500, which gives 3. playVideo turns 0 into 1.
                        int rTimeout = Math.min(mFirstTimeout.getRemainingSeconds(), mSecondTimeout.getRemainingSeconds());
                        playVideo(currentAdv, 1000 * startDelay, (int) Math.ceil(rTimeout / 1000.), isPaused);
                    } else {
                        playNext();
                    }
                    break;
                }
                case MRAID: {
                    final MraidPlayer mraidPlayer = mMraidPlayer;
                    if (mraidPlayer != null) {
                        // The media adapter is stopped before the MRAID adv opens. notifyAdvPlayed
                        // is sent right after the load request, not at the impression.
                        mMediaAdapter.stopPlayer();
                        final boolean isPaused = mPausedProvider.shouldStartPaused();
                        openMraid(mraidPlayer, currentAdv, isPaused);
                        notifyAdvPlayed(currentAdv, isPaused);
                    } else {
                        playNext();
                    }
                    break;
                }
                default:
                    break;
            }
        }
    }

    /**
     * Loads an MRAID adv and links its callbacks back to the block. An error or a close advances
     * with playNext, and an impression restarts both checkers. The ticker closes the adv once its
     * elapsed value passes 30, but only after an impression has been sent.
     */
    private void openMraid(MraidPlayer mraidPlayer, final Adv currentAdv, final boolean isPaused) {
        L.logLevel4(mraidPlayer, currentAdv);
        L.logDebugWithTag("MRAID", "Opening mraid adv");
        final String adUrl = currentAdv.mediaFileUrl;
        mMraidImpHaveSent = false;
        mIsAdvOpening = true;
        mIsPlaying = true;
        mFirstTimeout.start();
        mSecondTimeout.start();
        // Any earlier ticker is stopped so only one ticker writes mMraidAdvTime.
        stopMraidTicker();
        mMraidAdvTicker = new MraidAdvTicker(elapsed -> {
            mMraidAdvTime = elapsed;
            if (elapsed > 30 && mMraidImpHaveSent) {
                L.logLevel0("Closing mraid adv by timeout");
                mIsAdvOpening = false;
                mraidPlayer.close();
            }
        });
            MraidPlayer.MraidListener listener = new MraidPlayer.MraidListener() {

                // Skip state for this adv only. Each openMraid builds a new listener, so it starts
                // as false.
                private final AtomicBoolean skippable = new AtomicBoolean(false);

                @Override
                public void onError() {
                    L.logLevel4();
                    mIsAdvOpening = false;
                    mIsPlaying = false;
                    skippable.set(false);
                    VastError.E_405.trackAdv(currentAdv);
                    reportError(AdvProblemContext.AdvErrorType.MRAID_PLAY_ERROR, "mraid error " + adUrl);
                    stopMraidTicker();
                    playNext();
                }

                @Override
                public void onOpen() {
                    L.logLevel7();
                    skippable.set(false);
                    mraidPlayer.skipChanged(false, 0);
                }

                @Override
                public void onEvent(String eventName) {
                    L.logLevel4(eventName);
                }

                @Override
                public void onCanAdvSkipped(boolean allow, int priorDuration) {
                    L.logLevel4(allow, priorDuration);
                    this.skippable.set(allow);
                    if (allow) {
                        // Only allow=true is passed to the player. onOpen sets the player back to
                        // not skippable.
                        mraidPlayer.skipChanged(true, priorDuration);
                    }
                }

                @Override
                public void onClose() {
                    L.logLevel4();
                    mIsAdvOpening = false;
                    mIsPlaying = false;
                    skippable.set(false);
                    stopMraidTicker();
                    playNext();
                }

                @Override
                public void onClick(String url) {
                    L.logLevel4(url);
                }

                @Override
                public void onImpression() {
                    L.logLevel7();
                    mIsPlaying = true;
                    mMraidImpHaveSent = true;
                    mraidPlayer.redrawController();
                    // Both checkers restart at the impression, giving the shown creative a full
                    // wait window.
                    mFirstTimeout.start();
                    mSecondTimeout.start();
                }

                @Override
                public void onPause() {
                    mIsPlaying = false;
                    L.logLevel0("on mraid pause");
                }

                @Override
                public void onResume() {
                    mIsPlaying = true;
                    L.logLevel0("on mraid resume");
                }
            };

            mraidPlayer.load(currentAdv, listener, String.valueOf(currentAdv.orderId), String.valueOf(currentAdv.campaignId), isPaused);
    }

    /**
     * Moves to the next adv. It stops the show checker and raises the index by one. If the last
     * load did not succeed, no adv is at the new index, and prefetch is disabled or nothing is
     * playing, it marks play-after-load, starts both checkers and requests the adv. Otherwise it
     * calls tryPlay.
     */
    private void playNext() {
        L.logLevel4();
        mSecondTimeout.stop();
        mIsAdvOpening = false;

        setCurrentIndex(mCurrentAdvIndex + 1);
        int advCountInVersionInfo = mAppData.versionInfo.advCountInBlock;
        final Adv currentAdv = getCurrentAdv();

        // advCountInBlock caps the block, and zero or less means no cap. With a cap of 3, reaching
        // index 3 with an adv still present ends the block.
        if (advCountInVersionInfo > 0 && mCurrentAdvIndex >= advCountInVersionInfo && currentAdv != null) {
            Assert.fail("adv count cannot exceed adv_count_in_block and we should't be here");
            finishBlock();
            return;
        }

        if (!mIsAdvLoaded && mRpcContext != null) {
            final boolean prefetchDisabled = mRpcContext.versionInfo.parameters.prefetchDisabled;
            if ((prefetchDisabled || !mIsPlaying) && getCurrentAdv() == null) {
                mPlayAfterLoad = true;
                mFirstTimeout.start();
                mSecondTimeout.start();
                prefetchNext();
                return;
            }
        }
        tryPlay(0);
    }

    /**
     * Starts one VIDEO adv. Third-party ads go to IMA with both timeouts and the index. Other ads
     * pick a file through the settings controller. With no file or an empty URL, VIDEO_NOFILES is
     * reported, and that case and a null VideoUrl both call finishAdv without statistics, which
     * advances. Every path except the null-VideoUrl return tells the watcher to seek to startTime.
     */
    private boolean playVideo(final Adv adv, final int startTime, int advShowWaitTime, final boolean startPaused) {
        L.logLevel4(startTime, advShowWaitTime, adv);
        boolean finished = false;
        final PlaybackWatcher playbackWatcher = mPlaybackWatcher;
        if (adv.checkThirdPartyAdv(mAppData.versionInfo)) {
            if (mImaController != null) {
                mImaController.playAd(adv.thirdPartyAdvXmlLink, getFirstTimeout(), getSecondTimeout(), mCurrentAdvIndex);
                if (playbackWatcher != null) {
                    playbackWatcher.loadMore();
                }
                finished = true;
            }
        } else {
            final ContentSettingsController.ContentSource contentSource
                    = mSettingsController.selectContentSourceFromFiles(mAppData.versionInfo.playerSettings, adv.mediaFiles);

            if (contentSource == null || TextUtils.isEmpty(contentSource.file.url)) {
                final AdvProblemContext.AdvErrorListener errorListener = mAdvErrorListener;
                if (errorListener != null) {
                    errorListener.onAdvError(AdvProblemContext.AdvErrorType.VIDEO_NOFILES, "no files loaded", adv.thirdPartyAdvXmlLink, adv.orderId, adv.id, adv.extraUrl);
                }
                finishAdv(false, true);
            } else {
                Assert.assertNotNull(contentSource.file);
                final VideoUrl videoUrl = contentSource.file.buildVideoUrl(true, null, null);
                if (videoUrl == null) {
                    finishAdv(false, true);
                    return false;
                }
                final MediaAdapterController mediaAdapter = mMediaAdapter;
                if (mediaAdapter != null) {
                    mFirstTimeout.start();
                    mSecondTimeout.start();
                    mIsAdvOpening = true;
                    mIsPlaying = true;
                    // A show wait of zero or less is sent as 1.
                    mediaAdapter.startPlaybackFrom(mAppData, 0, mRpcContext.session, 0, contentSource.file, videoUrl, mContentId, mDeviceId, mIviUid, true, adv.duration, startTime, advShowWaitTime > 0 ? advShowWaitTime : 1,
                            new MediaAdapterController.OnLoadListener() {
                                @Override
                                public void onLoadStarted() {

                                }

                                @Override
                                public void onLoadFinished(boolean started, boolean error) {
                                    // Marks the start of the load time used by the speed measure
                                    // in onBufferingUpdate.
                                    mStartLoadTime = System.currentTimeMillis();
                                    if (started && playbackWatcher != null) {
                                        playbackWatcher.suspend();
                                    }
                                    mIsAdvOpening = false;
                                    // The position in whole seconds is compared with the declared
                                    // duration. At 12 s against 15 s the gap of 3 is more than 1,
                                    // so VAST 202 is tracked.
                                    int elapsed = (int) TimeUnit.MILLISECONDS.toSeconds(mediaAdapter.getAdapterPosition());
                                    if (elapsed > 0) {
                                        final int advDiffThreshold = 1;
                                        if (Math.abs(elapsed - adv.duration) > advDiffThreshold) {
                                            VastError.E_202.trackAdv(adv);
                                        }
                                    }
                                    if (!error) {
                                        // After a load without error, both checkers pause for
                                        // playback. Completion or an error decides what happens
                                        // next.
                                        mFirstTimeout.pause();
                                        mSecondTimeout.pause();
                                        final Adv adv = getCurrentAdv();
                                        if (adv != null) {
                                            notifyAdvPlayed(adv, started);
                                        }
                                    }
                                }
                            }, startPaused);
                }
                mCurrentUrl = videoUrl.url;
                finished = true;
            }
        }
        if (playbackWatcher != null) {
            playbackWatcher.onSeek(startTime);
        }
        return finished;
    }

    private void reportAdvStart(final Adv adv) {
        if (adv != null) {
            final IAdvDatabase db = mAdvDatabaseFactory.create();
            // The tag is "s" followed by the plain count, so a plainCount of 2 stores "s2".
            db.saveAdvData(adv, mRpcContext.watchId, "s" + mRpcContext.plainCount);
        }
    }

    private void reportAdvShown(final Adv adv) {
        if (adv != null) {
            final IAdvDatabase db = mAdvDatabaseFactory.create();
            db.setShownAt(adv, System.currentTimeMillis());
        }
    }

    /**
     * With no current adv, the ids are sent as 0 and the statistic URL as null. mCurrentUrl is the
     * last video URL handed to the media adapter, so it may belong to an earlier adv or be null.
     */
    private void reportError(AdvProblemContext.AdvErrorType type, String message) {
        final Adv adv = getCurrentAdv();
        int orderId = 0;
        int advId = 0;
        String stat = null;
        if (adv != null) {
            orderId = adv.orderId;
            advId = adv.id;
            stat = adv.extraUrl;
        }
        final AdvProblemContext.AdvErrorListener errorListener = mAdvErrorListener;
        if (errorListener != null) {
            errorListener.onAdvError(type, message, mCurrentUrl, orderId, advId, stat);
        }
    }

    /**
     * Accepts 0 up to the list length, where the length is the past-the-end position. With no
     * list, only 0 passes the second assertion.
     */
    private void setCurrentIndex(int index) {
        Assert.assertTrueWithMessage("Current adv index must be >= 0", index >= 0);
        final AdvList advList = getAdvList();
        final int advListLength = advList != null ? ArrayUtils.sizeOf(advList.ads) : 0;
        Assert.assertTrueWithMessage(" Current adv index must be < advsCount+1", index < advListLength + 1);
        mCurrentAdvIndex = index;
    }

    /**
     * Resets mCurrentSize and asks for the chosen file's size. The callback writes the size later,
     * and until it arrives the speed measure is skipped.
     */
    private void fetchSize(final Adv adv) {
        L.logLevel4(adv);
        final ContentSettingsController.ContentSource contentSource
                = mSettingsController.selectContentSourceFromFiles(mAppData.versionInfo.playerSettings, adv.mediaFiles);
        mCurrentSize = 0;
        if (contentSource != null) {
            Assert.assertNotNull(contentSource.file);
            UrlDataSizeGetter.fetchSize(contentSource.file.url, size -> mCurrentSize = size);
        }
    }

    /**
     * Requests the next adv while the current index is below advCountInBlock - 1. With a cap of 3
     * the limit is index 2, so index 1 prefetches and index 2 does not. A cap of 0 gives -1, so
     * nothing is prefetched. mIsLoading is set before posting so tryPlay defers play, and it is
     * cleared if the block has stopped working by the time the post runs.
     */
    private void prefetchNext() {
        int maxAdvIndex = mAppData.versionInfo.advCountInBlock - 1;
        if (getCurrentIndex() < maxAdvIndex) {
            mIsLoading = true;
            mHandler.post(() -> {
                if (mIsWork.get()) {
                    requestNextLoad(true);
                } else {
                    mIsLoading = false;
                }
            });
        }
    }

    /**
     * Ends the current adv: pauses both checkers, tells the listener and, when reportLoadProblems
     * is true, starts block statistics, stores the start and keeps the adv as mLastAdv. Only
     * onCompletion passes true.
     */
    private void finishAdv(boolean reportLoadProblems, boolean playNext) {
        L.logLevel4();
        synchronized (mSyncNotifier) {
            mIsPlaying = false;
            mFirstTimeout.pause();
            mSecondTimeout.pause();
            final Adv currentAdv = getCurrentAdv();
            if (currentAdv != null) {
                final AdvBlockListener listener = mListener;
                if (listener != null) {
                    listener.onAdvFinished(currentAdv, this);
                }
                if (mRpcContext != null && reportLoadProblems) {
                    currentAdv.statistics.onBlockStarted(mBlockType, currentAdv);
                    reportAdvStart(currentAdv);
                    mLastAdv = currentAdv;
                }
            }
            if (mMraidAdvTicker != null) {
                mMraidAdvTicker.stop();
                mMraidAdvTicker = null;
            }
            mMraidAdvTime = 0;
            if (playNext) {
                playNext();
            }
        }
    }

    private void prefetchIfNeeded() {
        if (mRpcContext != null) {
            final boolean prefetchDisabled = mRpcContext.versionInfo.parameters.prefetchDisabled;
            if (!prefetchDisabled) {
                prefetchNext();
            }
        }
    }

    private void stopMraidTicker() {
        if (mMraidAdvTicker != null) {
            mMraidAdvTicker.stop();
            mMraidAdvTicker = null;
        }
    }

    private void rollbackOnError() {
        if (mCurrentAdvIndex > 0) {
            setCurrentIndex(mCurrentAdvIndex - 1);
        }

        if (mFirstTimeout != null) {
            mFirstTimeout.stop();
        }

        if (mSecondTimeout != null) {
            mSecondTimeout.stop();
        }

        if (mErrorListener != null) {
            mErrorListener.onPlayerError(PlayerError.none);
        }
    }

    /**
     * IMA error: tracks 401 for HTTP failures, then follows the same prefetch-and-advance path as
     * the show timeout.
     */
    @Override
    public void onError(PlayerError playerError) {
        mIsAdvOpening = false;
        mIsPlaying = false;
        final Adv currentAdv = getCurrentAdv();
        if (playerError.type == PlayerError.httpResponseErrorType) {
            VastError.E_401.trackAdv(currentAdv);
        }
        prefetchIfNeeded();
        playNext();
    }

    /**
     * Copies mCurrentAdvs into a new array on each call, creating the list object once with the
     * block type. If the copy is null, the list holds AdvList.EMPTY.
     */
    private void updateAdvList() {
        if (mCurrentAdvList == null) {
            mCurrentAdvList = new AdvList();
            mCurrentAdvList.blockType = mBlockType;
        }
        final Adv[] advs = ArrayUtils.collectionToArray(mCurrentAdvs);
        mCurrentAdvList.ads = advs != null ? advs : AdvList.EMPTY;
    }

    /**
     * Ends the block: marks the last completed adv as shown, pauses both checkers, drops the
     * watcher and media adapter, unsubscribes from the bus and tells the listener. Unlike reset,
     * it keeps the adv list and the index.
     */
    private void finishBlock() {
        if (mLastAdv != null) {
            reportAdvShown(mLastAdv);
        }
        mFirstTimeout.pause();
        mSecondTimeout.pause();
        mIsAdvOpening = false;
        stopMraidTicker();
        mPlaybackWatcher = null;
        mMediaAdapter = null;
        mIsPlaying = false;
        unregister();
        final AdvBlockListener listener = mListener;
        L.logLevel4(listener);
        if (listener != null) {
            listener.onBlockFinished(mBlockType, this);
        }
    }

    private void notifyAdvPlayed(final Adv adv, boolean isPaused) {
        AdvBlockListener listener = mListener;
        if (listener != null) {
            mAdvShowCount++;
            listener.onAdvPlayed(mBlockType, adv, isPaused);
        }
    }

    private int getFirstTimeout() {
        return getTimeoutParams().advRequestWaitTime;
    }

    private int getSecondTimeout() {
        return getTimeoutParams().advShowWaitTime;
    }

    /**
     * Falls back to AdvTimeoutParams.DEFAULT when version info is null. Each getter builds the
     * params again from the current version info.
     */
    private AdvTimeoutParams getTimeoutParams() {
        final VersionInfo versionInfo = mAppData.versionInfo;
        return versionInfo != null ? AdvTimeoutParams.fromVersionInfo(versionInfo) : AdvTimeoutParams.DEFAULT;
    }

    private int getWaitTimeout() {
        return getTimeoutParams().advWaitTime;
    }

    public long getMraidPosition() {
        final MraidPlayer mraidPlayer = mMraidPlayer;
        if (mraidPlayer != null) {
            return mraidPlayer.getPosition();
        } else {
            return -1;
        }
    }

    public int getPlayPosition() {
        return mPlayPosition;
    }

    public AdvBlockType getBlockType() {
        return mBlockType;
    }

    /**
     * True only while loading and before any adv has arrived.
     */
    public boolean isNothingToPlay() {
        return mIsLoading && (mCurrentAdvList == null || ArrayUtils.isEmptyArray(mCurrentAdvList.ads));
    }

    public boolean isLoadInProgress() {
        return mIsLoading;
    }

    public boolean isBlockStarted() {
        return mIsStarted;
    }

    public boolean isLoaded() {
        return mIsLoadFinished;
    }

    @Override
    public void onBufferingUpdate(int percent, int percentBufferPosition, SessionStage stage, boolean isWaitingBuffering) {
        L.logLevel4(percentBufferPosition, stage, isWaitingBuffering);
        if (isWaitingBuffering) {
            if (!mNeedToRestoreWaitChecker) {
                mSecondTimeout.start();
                mNeedToRestoreWaitChecker = true;
            }

            if (mSecondTimeout.isRunning()) {
                mNeedToRestoreWaitChecker = false;
            }

            if (percentBufferPosition == 100) {
                mNeedToRestoreWaitChecker = false;
                mSecondTimeout.pause();
            }
        }

        if (percentBufferPosition == 100 && mStartLoadTime > 0 && mFinishLoadTime == 0) {
            mFinishLoadTime = System.currentTimeMillis();
            if (mCurrentSize > 0) {
                int time = (int) ((mFinishLoadTime - mStartLoadTime));
                if (time > 0) {
                    final int speed = mCurrentSize / time;
                    if (speed > 0 && mStatistics != null) {
                        mStatistics.sendProblemPlay(mRpcContext, speed, isDeviceAvailable(), mRpcContext.contentId, null, -1);
                    }
                }
            }
        }
    }

    public void load() {
        L.logLevel3(this);
        requestLoad(false);
    }

    @Override
    public void onCompletion(MediaPlayerProxy mp, int currentBandwidth) {
        L.logLevel3();
        finishAdv(true, true);
    }

    @Override
    public boolean onErrorHandled(MediaPlayerProxy mp, int codeAdv, final PlayerError playerError, PlaybackProblems playbackProblems) {
        mIsPlaying = false;
        L.logLevel3(playerError);
        L.logWarningText("Error occurred while playing adv, play next add or finish block");
        L.logWarnings("Error: ", playerError);
        mIsAdvOpening = false;

        if (playerError.type == PlayerError.timeoutError) {
            L.logLevel4("timeout error, handled in timeout checker");
            return true;
        }

        final Adv currentAdv = getCurrentAdv();
        if (playerError.type == PlayerError.httpResponseErrorType) {
            VastError.E_401.trackAdv(currentAdv);
        } else {
            VastError.E_405.trackAdv(currentAdv);
        }

        reportError(AdvProblemContext.AdvErrorType.PLAYER_ERROR, playerError.getMessage());

        if (!NetworkUtils.isNetworkConnected(mContext)) {
            if (mErrorListener != null) {
                mErrorListener.onPlayerError(playerError);
            }
        } else {
            prefetchIfNeeded();
            playNext();
        }

        return true;
    }

    public void setErrorListener(MediaPlayerErrorListener listener) {
        L.logLevel3(listener);
        mErrorListener = listener;
    }

    public void setMraidPlayer(MraidPlayer mraidPlayer) {
        L.logLevel3(mraidPlayer);
        mMraidPlayer = mraidPlayer;
    }

    public void setListener(final AdvBlockListener listener) {
        mListener = listener;
    }

    public void setPlaybackWatcher(PlaybackWatcher playbackWatcher) {
        mPlaybackWatcher = playbackWatcher;
    }

    /**
     * Only messages whose loadResult is this block are used, except the next-adv message, which
     * compares its Adv with the current one. State changes are posted to mHandler so they run in
     * order on its thread. Returns false for every message.
     */
    @Override
    public boolean handleMessage(final Message msg) {
        switch (msg.what) {
            // adv load error
            case 18402: {
                final EventAdvLoad eventAdvLoad = (EventAdvLoad) msg.obj;
                if (eventAdvLoad.loadResult == this) {
                    mHandler.post(() -> {
                        mIsAdvLoaded = false;
                        L.logLevel3("adv error msg", mBlockType);
                        // With no network and nothing playing, the index is rolled back and
                        // mIsLoading stays set. Otherwise loading ends, and a pending play ends
                        // the block.
                        if (!NetworkUtils.isNetworkConnected(mContext) && (!mIsPlaying)) {
                            rollbackOnError();
                        } else {
                            mIsLoading = false;
                            mIsLoadFinished = true;
                            if (mPlayAfterLoad) {
                                finishBlock();
                            }
                        }
                    });
                }
                break;
            }

            // adv loaded
            case 18401: {
                final EventAdvLoad eventAdvLoad = (EventAdvLoad) msg.obj;
                if (eventAdvLoad.loadResult == this) {
                    final Adv adv = eventAdvLoad.adv;
                    L.logLevel3("adv loaded msg", this, adv, mPlayAfterLoad, mIsWork.get());
                    // A null adv still counts as a successful load. The extra is kept so the next
                    // request can send it back.
                    mLoadExtra = eventAdvLoad.extra;
                    mHandler.post(() -> {
                        if (adv != null) {
                            if (mCurrentAdvs == null) {
                                mCurrentAdvs = new ArrayList<>();
                            }
                            mCurrentAdvs.add(adv);
                            updateAdvList();
                        }

                        mIsAdvLoaded = true;
                        mIsLoading = false;
                        mIsLoadFinished = true;
                        if (mIsWork.get() && mPlayAfterLoad) {
                            mPlayAfterLoad = false;
                            tryPlay(mStartDelay);
                        }
                    });
                }
                break;
            }

            // adv error urls
            case 18405: {
                final EventAdvLoad advLoad = (EventAdvLoad) msg.obj;
                if (advLoad.loadResult == this) {
                    mErrorUrls = advLoad.requestUrls;
                }
                break;
            }

            // next adv may be loaded
            case 18404: {
                final Adv adv = (Adv) msg.obj;
                mHandler.post(() -> {
                    int maxAdvIndex = mAppData.versionInfo.advCountInBlock - 1;
                    if (getCurrentIndex() < maxAdvIndex) {
                        // If the carried adv is still the current one and more slots remain, the
                        // next adv is requested without loadFirst.
                        if (getCurrentAdv() == adv) {
                            mIsAdvLoaded = false;
                            requestNextLoad(false);
                        }
                    }
                });
                break;
            }
        }
        return false;
    }

    public void setBlockType(final AdvBlockType blockType) {
        mBlockType = blockType;
    }

    public void register() {
        L.logLevel3(mIsWork.get());
        if (mIsWork.compareAndSet(false, true)) {
            EventBus bus = EventBus.getInstance();
            if (bus != null) {
                bus.register(this);
            }
        }
    }

    public boolean isIdle() {
        return !isLoadInProgress() && !isBlockStarted() && !mIsLoadFinished;
    }

    /**
     * Takes over the media adapter's callbacks: buffering, completion and error now come to this
     * block, and the other listeners are cleared. It then requests a load if no list exists yet.
     * Otherwise it plays from the current index after delay seconds.
     */
    public void start(final AdvBlockListener listener,
            int delay,
            final NeedToStartPausedProvider pausedProvider) {
        L.logLevel3(delay, listener);
        synchronized (mSyncNotifier) {
            mPausedProvider = pausedProvider;
            setListener(listener);
            mStartDelay = delay;
            mIsStarted = true;
            register();
            final MediaAdapterController mediaAdapter = mMediaAdapter;
            if (mediaAdapter != null) {
                mediaAdapter.setBufferingUpdateListener(this);
                mediaAdapter.setCompletionListener(this);
                mediaAdapter.setErrorListener(this);

                mediaAdapter.setStartPreparingListener(null);
                mediaAdapter.setPreparedListener(null);
                mediaAdapter.setBufferingListener(null);
                mediaAdapter.setPlaybackListener(null);
                mediaAdapter.setSeekListener(null);
            }
            if (mImaController != null) {
                mImaController.setListener(this);
            }
            if (mCurrentAdvList == null) {
                L.logLevel4("ADV", "Will be loading adv");
                requestLoad(true);
            } else {
                L.logLevel4("ADV", "Adv already loaded. Will be playing");
                tryPlay(delay);
            }
        }
    }

    /**
     * True before start when the list is either not loaded yet or not empty. canPlayLoaded also
     * requires it to be loaded.
     */
    public boolean canPlay() {
        return !isBlockStarted() && (getAdvList() == null || !ArrayUtils.isEmptyArray(getAdvList().ads));
    }

    public void unregister() {
        L.logLevel3(mIsWork.get());
        if (mIsWork.compareAndSet(true, false)) {
            EventBus bus = EventBus.getInstance();
            if (bus != null) {
                bus.unregister(this);
            }
        }
    }

    public boolean canPlayLoaded() {
        return !isBlockStarted() && getAdvList() != null && !ArrayUtils.isEmptyArray(getAdvList().ads);
    }

    /**
     * A position of 0 leaves mPlayPosition unchanged. The MRAID duration and position are used
     * when the player reports them. With both at -1, adv.duration and the given position are used
     * and fromMraid is false. For MRAID ads, mPlayPosition goes up by one on every call.
     */
    public void sendProgressStats(int position) {
        L.logLevel7(position);
        if (position != 0) {
            mPlayPosition = position;
        }
        synchronized (mSyncNotifier) {
            final Adv adv = getCurrentAdv();
            if ((adv != null) && (adv.statistics != null) && (adv.getAdvType() != Adv.AdvType.NONE)) {
                int mraidDuration = (int) getMraidDuration();
                int mraidPosition = (int) getMraidPosition();

                int duration = mraidDuration > 0 ? mraidDuration : adv.duration;
                int progress = mraidPosition >= 0 ? mraidPosition : position;
                boolean fromMraid = (mraidDuration > 0) && (mraidPosition >= 0);

                adv.statistics.onAdvProgress(mVideoDescriptor, mBlockId, mBlockType, adv, progress, duration, fromMraid);
                if (adv.getAdvType() == Adv.AdvType.MRAID) {
                    mPlayPosition++;
                }
            }
        }
    }

    /**
     * Puts the block back to an idle state. It tracks 3005 if an adv was mid-open, pauses the
     * checkers, drops every collaborator and the loaded list, unsubscribes, and clears the flags
     * so isIdle reads true. The index and counters keep their values.
     */
    public void reset() {
        if (mIsAdvOpening) {
            final Adv adv = getCurrentAdv();
            if (adv != null) {
                VastError.E_3005.trackAdv(adv);
            }
        }
        mFirstTimeout.pause();
        mSecondTimeout.pause();
        stopMraidTicker();
        mPlaybackWatcher = null;
        mMediaAdapter = null;
        mErrorListener = null;
        mCurrentAdvList = null;
        mCurrentAdvs = null;
        mMraidPlayer = null;
        mStatistics = null;

        mIsWork.set(false);

        EventBus bus = EventBus.getInstance();
        if (bus != null) {
            bus.unregister(this);
        }
        mIsStarted = false;
        mIsLoading = false;
        mIsLoadFinished = false;
        mPlayAfterLoad = false;

        mIsAdvOpening = false;
        mListener = null;
        mAdvErrorListener = null;
        mLoadExtra = null;
        mContext = null;
    }

    public AdvList getAdvList() {
        return mCurrentAdvList;
    }

    @Override
    public String toString() {
        return "AdvBlock{" +
                "mType=" + mBlockType +
                ", mCurrentAdvIndex=" + mCurrentAdvIndex +
                ", mIsWork=" + mIsWork +
                ", mIsPlaying=" + mIsPlaying +
                ", mIsStarted=" + mIsStarted +
                ", mIsLoading=" + mIsLoading +
                ", mIsLoadFinished=" + mIsLoadFinished +
                ", mPlayAfterLoad=" + mPlayAfterLoad +
                ", mCurrentSize=" + mCurrentSize +
                ", canPlay()=" + canPlay() +
                ", canPlayLoaded()=" + canPlayLoaded()
                + '}';
    }

    /**
     * Reads the list and index once into locals so both come from a single read. An index equal to
     * the length, or a null list, returns null.
     */
    public Adv getCurrentAdv() {
        final AdvList advList = mCurrentAdvList;
        final int index = mCurrentAdvIndex;
        if (advList != null) {
            final Adv[] ads = advList.ads;
            if (index < ads.length) {
                return ads[index];
            }
        }
        return null;
    }

    public int getCurrentIndex() {
        return mCurrentAdvIndex;
    }

    public long getMraidDuration() {
        final MraidPlayer mraidPlayer = mMraidPlayer;
        if (mraidPlayer != null) {
            return mraidPlayer.getDuration();
        } else {
            return -1;
        }
    }

    /**
     * Asked at each VIDEO or MRAID play whether the adv should start paused. tryPlay calls it
     * without a null check, so start stores it before any play.
     */
    public interface NeedToStartPausedProvider {
        boolean shouldStartPaused();
    }
}
