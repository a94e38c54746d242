/*
 * Plays live channels through a native LivePlayer and keeps the view, a per-item PlayerBehavior
 * and playback statistics in step with it. setCurrentItem releases the old player, installs a
 * behavior (a pending one staged by switchBehavior, or one built by createBehavior), then loads
 * the device config, whose success step creates the LivePlayer and registers PlayerListener.
 * reopenStream opens the stream: prepareStream supplies thumbnail, URL and start position and sets
 * the CAS token, and UrlSubscriber starts the player. Player state codes arrive in PlayerListener,
 * which publishes them on stateSubject for the one-shot waits in seek, auto-pause and
 * runWhenPlaying, and drives view, timers, qualities and aspect ratio. Most public controls
 * forward to the current behavior and do nothing while it is null.
 */
package f.d.a.m.player;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galbero.logger.LogManager;
import com.galbero.logger.LogUtil;
import com.galbero.sdkhls.model.BradburyVideoInfo;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.CasToken;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.ChannelItemInfo;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.DeviceConfig;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.data.store.MemoryCacheSize;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.RepeatingTimer;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.LivePlayerControls;
import com.talnemex.tele2.contact.LivePlayerView;
import com.talnemex.tele2.contact.PlaybackState;
import com.talnemex.tele2.contact.UserInfoListener;
import com.talnemex.tele2.models.app.LivePlayerQuality;
import com.talnemex.tele2.models.app.command.NextItemCommand;
import com.talnemex.tele2.player.LivePlayer;
import com.talnemex.tele2.services.StatisticsIntentService;

import app.di.AppContainer;
import app.presenter.live.StatisticsPresenter;
import app.vod.control.SeekListener;
import app.vod.control.VodControls;
import app.player.seek.AbstractSeekController;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class LivePlayerPresenter extends AbstractSeekController
        implements LivePlayerControls {
    /**
     * Log tag for every debug and error line written by this presenter.
     */
    private static final String TAG4 = BradburyLogger.makeLogTag(LivePlayerPresenter.class);
    private final LivePlayerView view;

    /**
     * Created only in initPlayerConfig's success step and cleared by releasePlayer, so almost
     * every method null-checks it before use.
     */
    private LivePlayer livePlayer;
    /**
     * Filled from the application's native library directory in setCurrentItem, before the config
     * load hands it to the LivePlayer constructor.
     */
    private String nativeLibDir;
    /**
     * Item reported by getNextItem, and by getCurrentItem when no behavior is pending;
     * restoreState saves it into the bundle.
     */
    private LivePlayerContract.Item currentItem;
    /**
     * Stays -1 until initPlayerConfig or reopenStream reads the stored scale mode from
     * preferences.
     */
    private int scaleMode = -1;
    private PlayerBehavior behavior;
    /**
     * Staged by switchBehavior and promoted to behavior by the next setCurrentItem, which then
     * clears it.
     */
    private PlayerBehavior pendingBehavior;
    /**
     * Auto quality built from the device config's max bitrate, or LivePlayerQuality.AUTO when no
     * config exists; hideControls returns to it.
     */
    private LivePlayerQuality autoQuality;
    private LivePlayerQuality currentQuality;
    /**
     * Up to three choices from buildQualities; set back to null for each new item so
     * applyQualities and onProgressTick rebuild it.
     */
    private LivePlayerQuality[] qualities;
    /**
     * Runs reopenStream's delayed open on the main thread; its queue is cleared before each new
     * post.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Counts reopenStream calls since the last delayed open; a value of exactly 1 selects the
     * immediate path.
     */
    private int attemptCount = 0;
    private DeviceConfig deviceConfig;
    private final Heartbeat heartbeat = new Heartbeat();
    /**
     * The single pending token refresh; scheduleTokenRefresh disposes any earlier one before
     * storing the next.
     */
    private io.reactivex.disposables.Disposable refreshDisposable;

    /**
     * Ticks behaviorCallback once a second; started on state 2, and stopped on states 3, 0, a
     * non-buffering 500, and in setFullscreen.
     */
    private RepeatingTimer progressTimer;
    /**
     * Scheduled on states 2 and 1 and cancelled on 0, 500, 401, 409, 504, 509, 501, 510 and 7.
     */
    private PlayerTicker retryHandler = new PlayerTicker(this);
    private SeekListener playerListener;
    private boolean wideAspect;
    /**
     * Time of the last network-triggered release; starting at 0 means the first check in
     * setListener always sees more than two minutes.
     */
    private long lastStateCheck = 0;
    /**
     * Last state from PlayerListener, used only to label the video-info lines logged by
     * behaviorCallback.
     */
    private int playerState = -1;
    /**
     * False from a seek until playback reaches state 2 or 3; isValidRange refuses relative seeks
     * while it is false.
     */
    private boolean controlsEnabled = true;
    /**
     * True for each new item until updateAspectRatio reads a non-zero video size.
     */
    private boolean needsSizeCheck = true;
    /**
     * Position in milliseconds last read by onProgressTick while the behavior was not ready;
     * restoreState passes it to the behavior.
     */
    private long lastPosition;
    private StatsSender statsSender;
    private StatisticsPresenter networkMonitor;
    /**
     * PublishSubject, so the one-shot waits on it see only states emitted after they subscribe,
     * never an earlier one.
     */
    private io.reactivex.subjects.Subject<Integer> stateSubject = io.reactivex.subjects.PublishSubject.create();
    private List<String> availableQualities;
    private final IndentRepository serviceRepository;
    private final Context context;
    private final UserRepository repository;

    /**
     * Quality type ids handed out by buildQualities; the same 1, 2 and 3 are the trim levels
     * getSavedQualityType accepts and the types looked up by showRetry, hideHints and
     * showNextChannelHint.
     */
    private final static int[] QUALITY_TYPES = new int[]{1, 2, 3};
    private final static LivePlayerQuality[] NO_QUALITIES = new LivePlayerQuality[0];

    /**
     * Logs the full video info until a non-null one is read, then logs only changes; a tick with
     * no changes sets initial again, so the following tick reads the full info once more.
     */
    private final RepeatingTimer.Tick behaviorCallback = new RepeatingTimer.Tick() {
        private boolean initial = true;

        @Override
        public void run() {
            String log = initial ? livePlayer != null ?
                    livePlayer.getVideoInfo() : null : livePlayer != null ?
                    livePlayer.getChangedVideoInfo() : null;
            initial = (log == null);
            // Newlines are removed so each report stays on one log line, prefixed with the current
            // state's name.
            if (!TextUtils.isEmpty(log)) {
                log = log.replace("\n", "");
                LogManager.from(context).debug("Live",
                        livePlayer.stateToStr(playerState) + " " + log);
            }
        }
    };
    /**
     * The three dependencies must be non-null. The stats sender and network monitor are wired
     * here; the progress timer gets its one-second interval but only starts once playback reaches
     * state 2.
     */
    public LivePlayerPresenter(IndentRepository serviceRepository,
                               UserRepository repository, LivePlayerView view) {
        super(view);
        this.view = Preconditions.checkNotNull(view, "view");
        this.serviceRepository = Preconditions.checkNotNull(serviceRepository, "serviceRepository");
        context = AppContainer.getContext();
        this.repository = Preconditions.checkNotNull(repository, "repository");

        playerListener = new PlayerListener();
        statsSender = new StatsSender();
        networkMonitor = new StatisticsPresenter(context, statsSender);
        networkMonitor.destroy();
        progressTimer = new RepeatingTimer(behaviorCallback);
        progressTimer.setInterval(1, TimeUnit.SECONDS);
    }

    /**
     * A behavior that returns a language list gets providers shown instead of qualities. Otherwise
     * qualities come from the player's video info; the saved type is preselected only when
     * findByType finds it in the list, else 0 is passed. Example: trim level 2 with a type-2 entry
     * preselects 2.
     */
    private void applyQualities() {
        if (behavior != null) {
            final List<String> providers = behavior.getLanguages();
            if (providers != null) {
                view.showProviders(providers);
                return;
            }
        }
        final LivePlayerQuality[] qualities = livePlayer == null ? null
                : buildQualities(livePlayer.getBradburyVideoInfo());
        if (qualities != null) {
            this.qualities = qualities;
            final int savedQuality = getSavedQualityType();
            final int quality = LivePlayerQuality.findByType(qualities, savedQuality) == null ?
                    0 : savedQuality;
            view.showQualities(qualities, quality);
        }
    }

    /**
     * Does nothing unless the player reports the stream seekable. Controls are locked until
     * stateSubject emits 2 or 3, and the behavior is told the target in whole seconds, so 90500 ms
     * becomes 90.
     */
    private void seekToPosition(int positionMillisec, boolean withAutoPause) {
        if (livePlayer != null && livePlayer.isSeekable()) {
            LogUtil.logDebug(TAG4, "seek player to " + positionMillisec);
            livePlayer.seekTo(positionMillisec);

            setControlsEnabled(false);
            enableControlsOnStart();
            if (withAutoPause) {
                scheduleAutoPause();
            }

            if (behavior != null) {
                behavior.beginSeek((int) TimeUnit.MILLISECONDS.toSeconds(positionMillisec));
            }
        }
    }

    /**
     * The new behavior waits in pendingBehavior until setCurrentItem; meanwhile getCurrentItem
     * reports its item.
     */
    private void switchBehavior(LivePlayerContract.Item item, PlayerBehavior oldBehavior) {
        this.pendingBehavior = createBehavior(item, oldBehavior);
        if (pendingBehavior != null) {
            pendingBehavior.hideHint();
        }
    }

    /**
     * The same flag is passed to view.setLocked, so true here means setLocked(true).
     */
    private void setControlsEnabled(boolean enabled) {
        controlsEnabled = enabled;
        view.setLocked(enabled);
    }

    /**
     * Without a scheduler a non-fatal is recorded and nothing is scheduled. Otherwise pausePlayer
     * runs on the first state 3 after this call, and also on an error from the stream;
     * pausePlayer's own checks decide whether the player is paused.
     */
    private void scheduleAutoPause() {
        final io.reactivex.Scheduler observeOn = getScheduler();
        if (observeOn == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("interface scheduler is null"));
            return;
        }

        final Observable<Integer> grinder = stateSubject.filter(
                (filter) -> filter == 3)
                .take(1);

        executeObservableOn(
                grinder,
                new ActionObserver<Integer>(
                    (next) -> pausePlayer(),
                    (error) -> pausePlayer()),
                observeOn);
    }

    /**
     * Re-enables the controls on the first state 2 or 3 emitted after this call; with no scheduler
     * the controls stay locked.
     */
    private void enableControlsOnStart() {
        final io.reactivex.Scheduler observeOn = getScheduler();
        if (observeOn == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("interface scheduler is null"));
            return;
        }

        executeObservableOn(
                playbackStarted(),
                new ActionObserver<>((next) -> setControlsEnabled(true)), observeOn);
    }

    /**
     * expireDate is in epoch milliseconds; a past or zero value makes tokenDelay fetch at once, as
     * the 401 and 409 states rely on.
     */
    private void scheduleTokenRefresh(long expireDate) {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        refreshDisposable = executeSingleWith(tokenDelay(expireDate), new TokenSubscriber());
    }

    /**
     * Polls every 10 ms while needsSizeCheck is set, rescheduling itself until updateAspectRatio
     * reads a non-zero size.
     */
    private void waitForVideoSize() {
        if (!needsSizeCheck) {
            return;
        }

        executeSingleWith(io.reactivex.Single.timer(10, TimeUnit.MILLISECONDS),
                new ActionMaybeObserver<>(
                        (next) -> {
                            if (!updateAspectRatio()) {
                                waitForVideoSize();
                            }
                        }));
    }

    /**
     * The cache trim level doubles as the saved quality type read by getSavedQualityType.
     * currentQuality is updated even without a player, so reopenStream applies it later; the
     * player is retuned only when there is no previous quality or the bitrate or bandwidth mode
     * differs.
     */
    private void changeQualityTo(LivePlayerQuality newQuality, int cacheLevel) {
        MemoryCacheSize.getInstance().setTrimLevel(cacheLevel);

        final LivePlayerQuality oldQuality = currentQuality;
        currentQuality = newQuality;
        boolean sameBitrate = oldQuality != null && oldQuality.getBitrate() == newQuality.getBitrate();
        boolean sameBW = oldQuality != null && oldQuality.getBwMode() == newQuality.getBwMode();
        if (!sameBitrate || !sameBW) {
            if (livePlayer != null) {
                livePlayer.changeQuality(newQuality.getBitrate(), newQuality.getBwMode());
            }
        }
    }

    /**
     * Returns false, leaving needsSizeCheck set, while width or height is 0. A width/height ratio
     * above 1.5 clears wideAspect: 1920x1080 (1.78) gives false, 1440x1080 (1.33) gives true. On a
     * change the view gets setBuffering first and showEmptyState 50 ms later.
     */
    private boolean updateAspectRatio() {
        final int videoWidth = livePlayer == null ? 0 : livePlayer.getCurWidth();
        final int videoHeight = livePlayer == null ? 0 : livePlayer.getCurHeight();
        final boolean success = (videoHeight > 0 && videoWidth > 0);
        if (success) {
            final boolean oldValue = wideAspect;
            this.wideAspect = !(((double) videoWidth / (double) videoHeight) > 1.5);
            this.needsSizeCheck = false;
            if (oldValue != wideAspect) {
                view.setBuffering(wideAspect);
                executeSingle(io.reactivex.Single.timer(50, TimeUnit.MILLISECONDS)
                        .doFinally(view::showEmptyState));
            } else {
                view.showEmptyState();
            }
        }

        return success;
    }

    /**
     * Returns null without video info or bitrates, and an empty array when the device cap removes
     * every bitrate.
     */
    private LivePlayerQuality[] buildQualities(BradburyVideoInfo info) {
        if (info == null || info.bitrates == null) {
            return null;
        }

        final List<Integer> availableQualities = new ArrayList<>();
        // A cap of 0, or no config, keeps every bitrate.
        final int maxBitrate = deviceConfig == null ? 0 : deviceConfig.getMaxBitrate();
        if (maxBitrate > 0) {
            for (int bitrate : info.bitrates) {
                if (bitrate <= maxBitrate) {
                    availableQualities.add(bitrate);
                }
            }
        } else {
            availableQualities.addAll(com.google.common.primitives.Ints.asList(info.bitrates));
        }
        Collections.sort(availableQualities);

        // When the cap drops entries, offset shifts type ids so the list ends at type 3 and type 1
        // is the one left out.
        final int defaultQualities = Math.min(info.bitrates.length, 3);
        final int realQualities = Math.min(availableQualities.size(), 3);
        final int offset = defaultQualities - realQualities;
        final LivePlayerQuality[] results = new LivePlayerQuality[realQualities];
        final int last = results.length - 1;
        // highest bitrate goes first
        for (int i = last; i >= 0; --i) {
            // Takes the first realQualities entries of the ascending list, highest of them first.
            // Example: bitrates 500, 1000, 2000, 4000 with cap 1500 leaves 500 and 1000, offset 1,
            // giving type 2 at 1000 then type 3 at 500.
            results[last - i] = new LivePlayerQuality(QUALITY_TYPES[last - i + offset], availableQualities.get(i), 1);
        }
        return results;
    }

    /**
     * The listener is removed before destroy so a torn-down player sends no more state callbacks.
     */
    private void releasePlayer() {
        if (livePlayer != null) {
            livePlayer.removeVideoListener(playerListener);
            livePlayer.destroy();
            livePlayer = null;
        }
    }

    /**
     * When the behavior's retry count is 1, an empty token is set and no further refresh is
     * scheduled. Otherwise a received token is applied and refreshed at its expiry, and a missing
     * one is retried after 10 seconds.
     */
    private class TokenSubscriber extends LoggingMaybeObserver<Optional<CasToken>> {
        @Override
        public void onSuccess(Optional<CasToken> info) {
            final CasToken token = info.orNull();
            if (behavior != null && behavior.getRetryCount() == 1) {
                if (livePlayer != null) {
                    livePlayer.addToken("");
                }
            } else if (token != null) {
                if (livePlayer != null) {
                    livePlayer.addToken(token.getTokenString());
                }
                scheduleTokenRefresh(token.getExpireDate().getTime());
            } else {
                scheduleTokenRefresh(System.currentTimeMillis() + 10 * 1000);
            }
        }
    }

    /**
     * By the time this runs, initPlayerConfig's success step has already built the player; only
     * the behavior's info is shown here.
     */
    private final class ConfigSubscriber extends LoggingMaybeObserver<Optional<DeviceConfig>> {
        @Override
        public void onSuccess(Optional<DeviceConfig> config) {
            if (behavior != null) {
                behavior.showInfo();
            }
        }
    }

    /**
     * Zips one (thumbnail, URL) pair from the behavior with the start position into a Triple for
     * UrlSubscriber. The behavior is read when this method is called, while the position is
     * deferred until subscription and negative values become 0.
     */
    private Observable<Triple<byte[], String, Long>> prepareStream() {
        return Observable.zip(
                Observable.just(behavior)
                        .map((optionalLog) -> optionalLog == null ? null :
                                new androidx.core.util.Pair<>(optionalLog.getThumbnail(), optionalLog.getUrl()))
                        .doOnNext((pair) -> {
                            // Token handling needs a URL: a behavior that is not ready gets an
                            // empty token; otherwise a CAS token is fetched and refreshed at its
                            // expiry, or retried after 5 seconds if none comes back.
                            if (!TextUtils.isEmpty(pair.second)) {
                                if (behavior != null && !behavior.isReady()) {
                                    if (livePlayer != null) {
                                        livePlayer.addToken("");
                                    }
                                } else {
                                    final CasToken token = repository.getCasToken(true);
                                    if (token != null) {
                                        scheduleTokenRefresh(token.getExpireDate().getTime());
                                        if (livePlayer != null) {
                                            livePlayer.addToken(token.getTokenString());
                                        }
                                    } else {
                                        scheduleTokenRefresh(System.currentTimeMillis() + 5 * 1000);
                                    }
                                }
                            }
                        }),
                Observable.defer(() -> {
                    final long position = behavior == null ? 0 : behavior.getPosition();
                    return Observable.just(position);
                }).map((position) -> position > 0 ? position : 0L)
                        .doOnNext((start) -> BradburyLogger.logDebug(TAG4, "Video start position = " + String.valueOf(start))),
                (info, start) -> new Triple<>(info.first, info.second, start));
    }
    private int getPlayerPosition() {
        return (livePlayer == null) ? 0 : livePlayer.getCurrentPosition();
    }
    /**
     * Only the first load reads the repository, keyed by the render name; later items reuse the
     * cached config. The success step runs even when no config exists, so a player is always
     * built, and it resets currentQuality to auto for each item.
     */
    private io.reactivex.Single<Optional<DeviceConfig>> initPlayerConfig() {
        return (deviceConfig == null ? io.reactivex.Single.just(repository).map(
                (repository) -> Optional.fromNullable(repository.getDeviceConfig(AppPreferences.getRenderName(context)))) :
                io.reactivex.Single.just(Optional.of(deviceConfig)))
                .doOnSuccess((config) -> {
                    // init player in any case
                    scaleMode = AppPreferences.getLiveScaleMod(context);

                    final String userId = AppPreferences.getInstallId(context);
                    this.deviceConfig = config.orNull();
                    this.autoQuality = deviceConfig == null ? LivePlayerQuality.AUTO :
                            LivePlayerQuality.createAuto(deviceConfig.getMaxBitrate());
                    currentQuality = autoQuality;
                    final int retryCount = behavior == null ? 0 : behavior.getRetryCount();
                    if (deviceConfig != null) {
                        // The heartbeat keeps its 1000 ms default unless a config supplies a
                        // delay.
                        heartbeat.setInterval(deviceConfig.getDelay());
                    }
                    livePlayer = new LivePlayer(context, nativeLibDir, userId, retryCount, deviceConfig);
                    livePlayer.addVideoListener(playerListener);
                });

    }

    /**
     * The cache trim level is reused as the quality type; only 1, 2 or 3 count, anything else
     * gives 0.
     */
    private int getSavedQualityType() {
        final int trimLevel = MemoryCacheSize.getInstance().getTrimLevel();
        if (trimLevel == 1 || trimLevel == 2 || trimLevel == 3) {
            return trimLevel;
        }
        return 0;
    }

    /**
     * Logs and returns unless a player that can send statistics, a behavior and the resumed state
     * are all present; the request is then made only while playing.
     */
    public void sendStatistics() {
        if (this.livePlayer == null || !livePlayer.canSendStatistic()
                || behavior == null || !isResumed()) {
            BradburyLogger.logError(TAG4, ("Can't send statistics. mLivePlayer: " + (livePlayer == null ? "null" : " status " + livePlayer.getState()) + " mCurrentBehavior " + (behavior != null ? behavior : "null")));
            return;
        }

        if (livePlayer.isPlaying()) {
            livePlayer.requestFts();
        }
    }

    /**
     * Listener given to the StatisticsPresenter. When no behavior or indent exists the report
     * carries nulls, -1 ids and a false trial flag.
     */
    private final class StatsSender implements UserInfoListener {
        @Override
        public void onUserInfo(UserInfo info, String timeZone) {
            if (livePlayer == null || !livePlayer.canSendStatistic() || info == null
                    || !isResumed()) {
                BradburyLogger.logError(TAG4, ("Can't send statistics. mLivePlayer: "
                        + (livePlayer == null ? "null" : " status " + livePlayer.getState())
                        + " userInfo " + (info != null ? info : "null")
                        + " timeZone: " + timeZone));
                return;
            }

            String video = null;
            String title = null;
            String language = null;
            int serviceId = -1;
            int indentId = -1;
            boolean indentType = false;
            if (behavior != null) {
                video = behavior.getServiceName();
                title = behavior.getTitle();
                language = behavior.getAudioTrack();
                final Indent indent = behavior.getIndent();
                if (indent != null) {
                    serviceId = indent.getServiceId();
                    indentId = indent.getId();
                    indentType = indent.isTrial();
                }
            }
            StatisticsIntentService.send(info.getIID(),
                    info.getUID(),
                    serviceId,
                    indentId,
                    indentType,
                    video,
                    title,
                    language,
                    "bbl",
                    timeZone,
                    context);
        }
    }

    /**
     * Delay is the expiry minus now; at or below 0 the token is fetched at once. Example: expiry
     * 30000 ms ahead waits 30 s. A missing token arrives as an absent Optional.
     */
    private io.reactivex.Single<Optional<CasToken>> tokenDelay(long date) {
        final long delay = date - System.currentTimeMillis();
        return delay <= 0 ? io.reactivex.Single.just(repository).map(
                (repository) -> Optional.fromNullable(repository.getCasToken(false))) :
                io.reactivex.Single.timer(delay, TimeUnit.MILLISECONDS)
                        .map((next) -> Optional.fromNullable(repository.getCasToken(false)));
    }

    /**
     * Completes after the first state 2 or 3 published after subscription.
     */
    private Observable<Integer> playbackStarted() {
        return stateSubject.filter((state) -> state == 2
                || state == 3).take(1);
    }

    private boolean isFastSwitching() {
        return attemptCount == 1;
    }

    /**
     * Resets to the auto quality and trim level 0, which getSavedQualityType reads back as "no
     * saved type".
     */
    @Override
    public void hideControls() {
        changeQualityTo(autoQuality, 0);
    }

    /**
     * isBuffering is set by states 8 and 10 and cleared by most others; state 500 reads it to
     * leave the view alone while buffering.
     */
    private class PlayerListener implements SeekListener {
        private boolean isBuffering = false;

        @Override
        public void onSeekStep(int state) {
            BradburyLogger.logDebug(TAG4, "onStateChanged " + livePlayer.stateToStr(state));
            // Published before playerState and the view change, so one-shot waiters react to every
            // code, including the ones the switch ignores.
            stateSubject.onNext(state);

            playerState = state;

            switch (state) {
                case 8:
                case 10:
                    isBuffering = true;
                    LivePlayerPresenter.this.view.showLoading();
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.setAudioEnabled(true);
                    if (behavior != null) {
                        behavior.prepareResume();
                    }
                    break;

                case 9:
                case 11:
                    isBuffering = false;
                    LivePlayerPresenter.this.view.showContent();
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.setAudioEnabled(true);
                    break;

                // State 2 starts statistics, the progress timer and the ticker, fills qualities,
                // and checks the video size; heartbeat.prepare shows the playback state only once
                // per item.
                case 2:
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.showContent();
                    LivePlayerPresenter.this.view.pausePlayback();
                    LivePlayerPresenter.this.view.setAudioEnabled(true);
                    networkMonitor.startSendStatistics();
                    progressTimer.start();
                    retryHandler.schedule();
                    applyQualities();
                    if (needsSizeCheck) {
                        if (!updateAspectRatio()) {
                            waitForVideoSize();
                        }
                    } else {
                        LivePlayerPresenter.this.view.showEmptyState();
                    }
                    heartbeat.prepare();
                    if (behavior != null) {
                        behavior.refreshPosition();
                    }
                    break;

                // The placeholder is shown only while the video size is still unknown.
                case 1:
                    isBuffering = false;
                    retryHandler.schedule();
                    applyQualities();
                    if (needsSizeCheck) {
                        LivePlayerPresenter.this.view.showPlaceholder();
                    }
                    break;

                case 3:
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.showContent();
                    LivePlayerPresenter.this.view.showOverlay();
                    LivePlayerPresenter.this.view.setAudioEnabled(false);
                    progressTimer.stop();
                    if (behavior != null) {
                        behavior.prepareResume();
                    }
                    break;

                case 0:
                    isBuffering = false;
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.showContent();
                    LivePlayerPresenter.this.view.showOverlay();
                    LivePlayerPresenter.this.view.setAudioEnabled(false);
                    progressTimer.stop();
                    retryHandler.cancel();
                    if (behavior != null) {
                        behavior.prepareResume();
                    }
                    break;

                case 500:
                    if (!isBuffering) {
                        LivePlayerPresenter.this.view.showContent();
                        LivePlayerPresenter.this.view.showOverlay();
                        progressTimer.stop();
                    }
                    retryHandler.cancel();
                    break;

                // scheduleTokenRefresh(0) makes tokenDelay fetch a new token immediately.
                case 401:
                case 409:
                    scheduleTokenRefresh(0);
                    retryHandler.cancel();
                    if (behavior != null) {
                        behavior.prepareResume();
                    }
                    break;

                case 504:
                case 509:
                    isBuffering = false;
                    LivePlayerPresenter.this.view.showContent();
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.setAudioEnabled(true);
                    retryHandler.cancel();
                    if (behavior != null) {
                        behavior.prepareResume();
                    }
                    LivePlayerPresenter.this.view.showEmpty();
                    break;

                case 501:
                case 510:
                    isBuffering = false;
                    LivePlayerPresenter.this.view.showContent();
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.setAudioEnabled(true);
                    retryHandler.cancel();
                    break;

                case 5:
                    isBuffering = false;
                    LivePlayerPresenter.this.view.showLoading();
                    LivePlayerPresenter.this.view.hideError();
                    LivePlayerPresenter.this.view.setAudioEnabled(true);
                    if (behavior != null) {
                        behavior.prepareResume();
                    }
                    break;

                case 7:
                    if (behavior != null) {
                        behavior.prepareResume();
                        behavior.showControls();
                    }
                    retryHandler.cancel();
                    break;

                // Other codes are only published and stored in playerState.
                default:
            }
        }

        /**
         * Passes the reported position to the behavior as its start position.
         */
        @Override
        public void onSeekPosition(long position) {
            if (behavior != null) {
                behavior.setStartPosition(position);
            }
        }
    }

    /**
     * Returns at once without a player, and keeps retrying applyQualities until qualities exist.
     * While the behavior is not ready it receives the position, and the view gets position,
     * buffered end capped at duration, and duration: 60000 ms plus 15000 buffered against 70000
     * shows 70000. Both position and duration must be positive.
     */
    void onProgressTick() {
        if (livePlayer == null) {
            return;
        }

        if (qualities == null && availableQualities == null) {
            applyQualities();
        }

        if (behavior != null) {
            if (!behavior.isReady()) {
                long position = livePlayer.getCurrentPosition();
                lastPosition = position;
                long duration = livePlayer.getDuration();
                BradburyVideoInfo videoInfo = livePlayer.getBradburyVideoInfo();
                long buffer = videoInfo == null ? 0 : videoInfo.getBuffered();
                long secondaryPosition = position + buffer;
                if (secondaryPosition > duration) {
                    secondaryPosition = duration;
                }

                behavior.seekTo(position);
                if (position > 0 && duration > 0) {
                    view.showProgressTime(position, secondaryPosition, duration);
                }
            }

            if (behavior.isSeeking() && livePlayer.isPlaying()) {
                sendStatistics();
            }
        }
    }

    @Override
    public void start() {
        AnalyticsTracker.getInstance().resetActiveTimer();
    }

    /**
     * On stop the behavior only receives the application context.
     */
    @Override
    public void stop() {
        if (behavior != null) {
            behavior.bindContext(context);
        }
    }

    /**
     * With the player in state 3 the seeking flag drives control visibility; otherwise it drives
     * subtitles.
     */
    @Override
    public void hidePlayer() {
        if (livePlayer != null && livePlayer.getState() == 3) {
            view.setControlsVisible(isSeeking());
        } else {
            view.setSubtitlesEnabled(isSeeking());
        }
    }

    /**
     * Saves and applies scale mode 1 for true and 0 for false; without a player nothing is saved.
     */
    @Override
    public void setPlaying(boolean isPlaying) {
        if (livePlayer != null) {
            AppPreferences.setLiveScaleMod(context, isPlaying ? 1 : 0);
            livePlayer.scaleMode(isPlaying ? 1 : 0);
        }
    }

    /**
     * Hands the value to the behavior's setVolumeLevel; the player itself is not moved.
     */
    @Override
    public void seekTo(int percent) {
        if (behavior != null) {
            behavior.setVolumeLevel(percent);
        }
    }

    @Override
    public void toggleControls() {
        if (behavior != null) {
            behavior.hideInfo();
        }
    }

    /**
     * A staged behavior's item takes precedence over currentItem.
     */
    @Override
    public LivePlayerContract.Item getCurrentItem() {
        return pendingBehavior != null ? pendingBehavior.getItem() : getNextItem();
    }

    @Override
    public void startLoading() {
        LivePlayerPresenter.this.view.setLoading(true);
        LivePlayerPresenter.this.view.dismissPanel();
        if (behavior != null) {
            behavior.onPrepared();
        }
    }

    /**
     * currentItem is refreshed from the behavior after it has been stopped.
     */
    @Override
    public void switchToNextChannel() {
        if (behavior != null) {
            behavior.onStopped();
            currentItem = behavior.getItem();
        }
    }

    /**
     * The old player is released first so its listener cannot report into the new item. The old
     * behavior is shut down and cleared before a replacement is chosen, so createBehavior always
     * receives null as the previous behavior. If none results, a non-fatal is recorded and the
     * view is closed.
     */
    @Override
    public void setCurrentItem(LivePlayerContract.Item item) {
        releasePlayer();
        this.needsSizeCheck = true;
        this.qualities = null;
        heartbeat.resetTimer();

        this.nativeLibDir = context.getApplicationInfo().nativeLibraryDir;
        currentItem = (item);

        if (behavior != null) {
            behavior.setFullscreen(true);
            behavior.prepareResume();
            behavior.handleBack();
            behavior = null;
        }
        if (pendingBehavior != null) {
            behavior = pendingBehavior;
            currentItem = (pendingBehavior.getItem());
            pendingBehavior = null;
        } else {
            behavior = createBehavior(item, behavior);
        }
        if (behavior == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Behavior must be defined"));
            LivePlayerPresenter.this.view.showContent();
            LivePlayerPresenter.this.view.close();
            return;
        }

        // Title, message and progress are blanked so nothing from the previous item stays on
        // screen while the config loads.
        LivePlayerPresenter.this.view.showTitle("");
        LivePlayerPresenter.this.view.showMessage("");
        LivePlayerPresenter.this.view.showProgressTime(0, 0, 0);
        behavior.showLoading();

        behavior.onPlaybackStarted();

        resetDisposables();
        executeSingleWith(initPlayerConfig(),
                new ConfigSubscriber());
    }

    /**
     * Acts only when a player exists and reports itself paused. The behavior gets the position in
     * seconds; the cast applies before the division, so 125400 ms becomes 125.
     */
    public void pausePlayer() {
        if (livePlayer != null && isPaused()) {
            if (behavior != null) {
                final long position = livePlayer.getCurrentPosition();
                behavior.seekToPosition((int) position / 1000);
            }
            livePlayer.pause();
        }
    }

    @Override
    public boolean isLive() {
        return behavior != null && behavior.isLive();
    }

    /**
     * Picks pausePlayback or showOverlay from the player's playing flag; the behavior shows
     * loading either way.
     */
    @Override
    public void resetPlayer() {
        if (livePlayer != null) {
            if (livePlayer.isPlaying()) {
                view.pausePlayback();
            } else {
                view.showOverlay();
            }
        }
        if (behavior != null) {
            behavior.showLoading();
        }

    }

    /**
     * isPlayNow only adds an immediate loading indicator; setCurrentItem runs in both cases.
     */
    @Override
    public void playItem(LivePlayerContract.Item item, boolean isPlayNow) {
        if (isPlayNow) {
            view.showLoading();
        }
        setCurrentItem(item);
    }

    @Override
    public void hideNextChannel() {
        view.hideChannel(getCurrentChannel());
    }

    @Override
    public void pausePlayback() {
        if (behavior == null) {
            return;
        }
        behavior.resetPlayer();
    }

    @Override
    public void onPlaybackStopped2() {
        if (behavior != null) {
            behavior.onRetry();
        }
    }

    /**
     * A logged-out user sends an EmptyCommand to the view and stops there. Otherwise the favorite
     * state shown is the inverse of isLive before the behavior resumes.
     */
    @Override
    public void releaseResources() {
        if (!AppPreferences.isLoggedIn()) {
            view.handleCommand2(EmptyCommand.INSTANCE);
            return;
        }
        if (behavior == null) {
            return;
        }
        view.showFavoriteState(!isLive());
        behavior.onResume();
    }

    /**
     * Pauses the base controller and network monitor, passes the flag to the behavior's mute
     * setting, and stops the progress timer.
     */
    @Override
    public void setFullscreen(boolean isPlaying) {
        super.pause();
        networkMonitor.pause();
        if (behavior != null) {
            behavior.setMuted(isPlaying);
        }

        progressTimer.stop();
    }

    @Override
    public void hideProgress() {
        if (behavior == null) {
            return;
        }
        behavior.onDisconnect();

    }

    /**
     * Ends the item: the heartbeat cancels and shows retry, the player is destroyed, and the
     * statistics listener field is cleared.
     */
    @Override
    public void hideProgress2() {
        if (behavior != null) {
            behavior.handleBack();
        }
        heartbeat.stopTimer();
        releasePlayer();
        statsSender = null;
    }

    @Override
    public void showQualityMenu() {
        if (behavior != null) {
            behavior.onPlaybackError();
            currentItem = (behavior.getItem());
        }
    }

    @Override
    public void hideQualityMenu() {
        if (behavior != null && currentItem != null) {
            view.updateHintInfo(behavior.getPlaybackParams());
        }
    }

    /**
     * A NextItemCommand only stages a pending behavior; every other command goes to the current
     * behavior, and is dropped if none exists.
     */
    @Override
    public void executeCommand(PlayerBehaviorCommand command) {
        if (command instanceof NextItemCommand) {
            switchBehavior(((NextItemCommand) command).getItem(), behavior);
        } else if (behavior != null) {
            behavior.execute(command);
        }
    }

    /**
     * Always throws; this presenter is set up through setCurrentItem.
     */
    public void initialize() {
        throw new UnsupportedOperationException(" Use initialize(int channelId, String channelUrl, String dataChannelLink, CoreView surface) ");
    }

    /**
     * Treats volume as a percentage of duration. Integer division runs first: duration 3600000 ms
     * and 25 give 36000 * 25 = 900000 ms. Skipped while seeking, and no auto-pause follows.
     */
    @Override
    public void setVolume(int volume) {
        if (livePlayer != null && livePlayer.isSeekable() && !isSeeking()) {
            seekToPosition(livePlayer.getDuration() / 100 * volume, false);
        }
    }

    @Override
    public int getCurrentPositionSeconds() {
        // Without a player this is -1 / 1000, which integer division turns into 0.
        return ((livePlayer == null ? -1 : livePlayer.getCurrentPosition()) / 1000);
    }

    @Override
    public int getDuration() {
        return livePlayer != null && livePlayer.isSeekable() ? livePlayer.getDuration() / 1000 : 0;
    }

    /**
     * Returns the duration in milliseconds when seekable, else 0.
     */
    @Override
    public int getVolume() {
        return livePlayer != null && livePlayer.isSeekable() ? livePlayer.getDuration() : 0;
    }

    @Override
    public void setNextItem(LivePlayerContract.Item item) {
        // Unavailable items are switched in place only when DeviceUtils.isEnabled(). Otherwise
        // they go to the view as a command.
        if (item.isAvailable() || DeviceUtils.isEnabled()) {
            switchBehavior(item, behavior);
        } else {
            view.executeCommand(new NextItemCommand(item, "Player"));
        }
    }

    @Override
    public LivePlayerContract.Item getNextItem() {
        return currentItem;
    }

    /**
     * Returns null without a behavior, a player or a saved holder; otherwise fills in the current
     * position and duration in seconds and the current time.
     */
    @Override
    public SavedVodPositionHolder getVodPositionHolder() {
        if (behavior == null || livePlayer == null) {
            return null;
        }
        final SavedVodPositionHolder savedHolder = behavior.getSavedPosition();
        if (savedHolder != null) {
            savedHolder.setCurrentTimeInSeconds(getCurrentPositionSeconds());
            savedHolder.setDurationInSeconds(livePlayer.getDuration() / 1000);
            savedHolder.setDateLastWatch(System.currentTimeMillis());
            return savedHolder;
        }

        return null;
    }

    @Override
    public boolean isMuted() {
        return behavior != null && behavior.isMuted();
    }

    /**
     * Scale mode and current quality are reapplied to an existing player first. The first call
     * opens at once; because the count is not reset there, each later call clears the pending post
     * and schedules another 500 ms later, so rapid calls collapse into one open that resets the
     * count to 0.
     */
    public void reopenStream() {
        scaleMode = AppPreferences.getLiveScaleMod(context);
        if (livePlayer != null) {
            livePlayer.scaleMode(scaleMode);
            if (currentQuality != null) {
                livePlayer.changeQuality(currentQuality.getBitrate(), currentQuality.getBwMode());
            }
        }
        view.setProgressVisible(scaleMode != 0);
        attemptCount++;

        if (isFastSwitching()) {
            view.showLoading();
            executeObservable(prepareStream(), new UrlSubscriber());
        } else {
            BradburyLogger.logDebug(TAG4, " Start wait delay ... mAttemptOpen: " + attemptCount);
            view.showContent();
            view.setAudioEnabled(false);
            mainHandler.removeCallbacksAndMessages(null);
            mainHandler.postDelayed(() -> {
                view.showLoading();
                executeObservable(prepareStream(), new UrlSubscriber());
                attemptCount = 0;
                BradburyLogger.logDebug(TAG4, " Open stream from FAST SWITCHER: " + (currentItem == null ? "null" : currentItem.toString()) + " << << << ");
            }, 500);
        }
    }

    @Override
    public boolean isInitialized() {
        return behavior != null && behavior.isBuffering();
    }

    /**
     * Reports the wideAspect flag from updateAspectRatio, not the player's playing state.
     */
    @Override
    public boolean isPlaying() {
        return wideAspect;
    }

    @Override
    protected boolean isPaused() {
        return (livePlayer != null) && livePlayer.isPause();
    }

    /**
     * Waits for the next state 2, delays, and runs the action on the main thread; doFinally also
     * runs it after an error or disposal.
     */
    public void runWhenPlaying(Runnable action, long delay) {
        executeSingle(stateSubject.filter((state) -> state == 2)
                .firstOrError()
                .delay(delay, TimeUnit.MILLISECONDS)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doFinally(action::run));
    }

    public boolean isPlaybackRunning() {
        return livePlayer != null && livePlayer.isPlaying();
    }

    /**
     * Unlike releasePlayer, this keeps the reference and the registered listener after destroy.
     */
    public void destroyIfPlaying() {
        if (livePlayer != null && livePlayer.isPlaying()) {
            livePlayer.destroy();
        }
    }

    /**
     * Each of these three methods selects quality type 1, 2 or 3 and saves the same trim level;
     * nothing changes when that type is absent, as type 1 is after buildQualities shifts ids.
     */
    @Override
    public void showRetry() {
        final LivePlayerQuality optionalQuality =
                LivePlayerQuality.findByType(
                        qualities == null ? NO_QUALITIES : qualities, 1);
        if (optionalQuality != null) {
            changeQualityTo(optionalQuality, 1);
        }
    }

    @Override
    public void hideHints() {
        final LivePlayerQuality optionalQuality =
                LivePlayerQuality.findByType(
                        qualities == null ? NO_QUALITIES : qualities, 2);
        if (optionalQuality != null) {
            changeQualityTo(optionalQuality, 2);
        }
    }

    @Override
    public void showNextChannelHint() {
        final LivePlayerQuality optionalQuality =
                LivePlayerQuality.findByType(
                        qualities == null ? NO_QUALITIES : qualities, 3);
        if (optionalQuality != null) {
            changeQualityTo(optionalQuality, 3);
        }
    }

    /**
     * The base seek controller receives the current behavior as its controls, which may be null.
     */
    @Override
    protected VodControls getListener() {
        return behavior;
    }

    /**
     * After the base resume, the existing player gets the current and maximum cache sizes from
     * MemoryCacheSize.
     */
    @Override
    public void resume() {
        super.resume();

        networkMonitor.resume();
        view.showLoading();
        if (behavior != null) {
            behavior.resume();
        }

        if (this.livePlayer != null) {
            MemoryCacheSize myCache = MemoryCacheSize.getInstance();
            livePlayer.updateCacheSize(false, (int) myCache.getCacheSize(),myCache.getMaxCacheSize());
        }
    }

    /**
     * The header receives the behavior's getVolume value (0 without a behavior) and the thumbnail
     * bytes; the player starts at the position in milliseconds, and the behavior is told the same
     * position in seconds. An empty URL or missing player is only logged.
     */
    private final class UrlSubscriber extends LoggingObserver<Triple<byte[], String, Long>> {
        @Override
        public void onNext(Triple<byte[], String, Long> json) {
            final byte[] thumbnail = json.first;
            final String url = json.second;
            final long position = json.third == null ? 0 : json.third;
            if (!TextUtils.isEmpty(url) && livePlayer != null) {
                BradburyLogger.logDebug(TAG4, "started player with  url: " + url);
                int token = behavior == null ? 0 : behavior.getVolume();
                livePlayer.setHeader(token, thumbnail);
                livePlayer.setVideoPath(url);
                livePlayer.start(position);
                if (behavior != null) {
                    behavior.seekToPosition((int) position / 1000);
                }
            } else {
                BradburyLogger.logError(TAG4, " Can't open url: " + url + " live player: " +
                        (livePlayer == null ? " object null " : "not null"));
            }
        }
    }

    /**
     * One-shot timer that shows the behavior's playback state and hides the retry control
     * intervalMs later. enabled limits it to once per item until resetTimer re-arms it.
     */
    private class Heartbeat {
        private long intervalMs = 1000;
        private volatile boolean enabled = true;

        private io.reactivex.disposables.Disposable timerSubscription;

        /**
         * Cancels any running timer, then sets the retry control's visibility.
         */
        private void stopWith(boolean retry) {
            cancelTimer();
            view.setRetryVisible(retry);
        }

        /**
         * The hiding step is delivered on the main thread because it touches the view.
         */
        private void startTimer() {
            timerSubscription = io.reactivex.Single.timer(intervalMs, TimeUnit.MILLISECONDS)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe((tick) -> stopWith(false));
        }

        /**
         * Shows retry, then the state, and starts the timer that hides retry again.
         */
        private void startWith(PlaybackState loadingState) {
            stopWith(true);
            view.showPlayerState(loadingState);
            startTimer();
        }

        private void cancelTimer() {
            if (timerSubscription != null) {
                if (!timerSubscription.isDisposed()) {
                    timerSubscription.dispose();
                }

                timerSubscription = null;
            }
        }

        public void stopTimer() {
            stopWith(true);
        }

        /**
         * Does nothing without a behavior, without a playback state, or after it has already fired
         * for this item.
         */
        void prepare() {
            final PlaybackState playbackParams = behavior == null ?
                    null : behavior.getPlaybackState();
            if (playbackParams != null && enabled) {
                enabled = false;
                startWith(playbackParams);
            }
        }

        void resetTimer() {
            enabled = true;
            stopTimer();
        }

        void setInterval(long interval) {
            this.intervalMs = interval;
        }
    }

    /**
     * beginSeek unlocks and endSeek locks the view after the base class does its own work.
     */
    @Override
    protected void beginSeek() {
        super.beginSeek();

        view.setLocked(false);
    }

    @Override
    protected void endSeek() {
        super.endSeek();

        view.setLocked(true);
    }


    public IndentRepository getServiceRepository() {
        return serviceRepository;
    }

    public boolean isControlsEnabled() {
        return controlsEnabled;
    }

    /**
     * A ready behavior saves currentItem unchanged; otherwise a copy built from it is passed to
     * the behavior with lastPosition before being saved under "extraItem".
     */
    @Override
    public void restoreState(Bundle arguments) {
        if (behavior == null) {
            return;
        }
        if (behavior.isReady()) {
            arguments.putParcelable("extraItem", currentItem);
        } else {
            LivePlayerContract.Item.Builder builder;

            builder = LivePlayerContract.Item.Builder.from(
                    currentItem);
            behavior.onItemSelected(builder, lastPosition);
            arguments.putParcelable("extraItem", builder.build());
        }
    }

    /**
     * Relative seeks are also refused while controls are locked waiting for playback to restart.
     */
    @Override
    protected boolean isValidRange(int offset, int offsetAbs) {
        return super.isValidRange(offset, offsetAbs)
                && controlsEnabled;
    }

    /**
     * Converts seconds to milliseconds from the current position and clamps at 0: 5000 ms with -10
     * gives -5000, so 0. Auto-pause is requested when resume is false.
     */
    @Override
    protected void applySeekOffset(int positionRelative, boolean resume) {
        LogUtil.logDebug(TAG4, "seekRelativeInSeconds called. seconds to seek = " + positionRelative);
        int newPosition = getPlayerPosition() + positionRelative * 1000;
        if (newPosition < 0) {
            newPosition = 0;
        }

        seekToPosition(newPosition, !resume);
    }

    @Override
    public void setListener(NetworkChangeListener.NetworkType networkType) {
        // A null or disabled network type is ignored.
        if (networkType == null || networkType == NetworkChangeListener.NetworkType.DISABLE) {
            return;
        }

        if (livePlayer != null) {
            int playerState = livePlayer.getState();
            // more than 2 minutes
            boolean hasLongLoss = ((int) TimeUnit.MILLISECONDS.
                    toMinutes(System.currentTimeMillis() - lastStateCheck)) > 2;
            // Releases the behavior only in states 5, 500 or 0, and stamps the time so later
            // changes wait out the gap again.
            if ((playerState == 5 ||
                    playerState == 500 ||
                    playerState == 0)
                    && hasLongLoss) {
                lastStateCheck = System.currentTimeMillis();
                if (behavior != null) {
                    behavior.release();
                }
            }
        }
    }

    public UserRepository getRepository() {
        return repository;
    }

    public Context getContext() {
        return context;
    }

    public ChannelItem getCurrentChannel() {
        return behavior == null ? null : behavior.getChannel();
    }

    public LivePlayer getLivePlayer() {
        return livePlayer;
    }

    public LivePlayerView getView() {
        return view;
    }

    /**
     * Only "channel" items get a behavior, from the factory registered for the item's provider; an
     * unknown provider records a non-fatal, and both cases fall through to null.
     */
    protected PlayerBehavior createBehavior(LivePlayerContract.Item item, PlayerBehavior oldBehavior) {
        if ("channel".equals(item.getType())) {
            final ChannelItemInfo info = (ChannelItemInfo) item.getInfo();
            if (AppContainer.getRegistry().contains(PlayerBehaviorFactory.class, info.provider)) {
                return AppContainer.getRegistry().get(PlayerBehaviorFactory.class, info.provider)
                        .create(this, item, oldBehavior);
            } else {
                CrashReporter.recordNonFatal(new IllegalArgumentException("invalid channel item type: " + info.provider));
            }

        }

        return null;
    }
}
