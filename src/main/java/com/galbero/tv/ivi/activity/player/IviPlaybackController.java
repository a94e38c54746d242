/*
 * Runs the ivi SDK player for one video screen and keeps a presenter, the view and watch
 * statistics in step with it. Each open method sets playerType and a new presenter in behavior,
 * then calls attachPlayerView. attachPlayerView creates or stops the single IviPlayer and hands
 * the presenter the prepareSdkKeys stream, which fills sessionToken and sdkKeys on an io thread.
 * The play methods then need both of those values before playContent starts a load. Player events
 * reach handleMessage as Message codes through messageHandler, which is given to the player's
 * listener and is also where sendPlayerError posts. handleMessage updates the view, the position
 * and progress subjects, and the saved-position fields that later seeks and restarts read.
 */
package com.galbero.tv.ivi.activity.player;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.store.MemoryCacheSize;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.network.NetworkMonitor;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.data.model.bratafen.BratafenVodItem;
import com.galbero.tv.ivi.model.AppVersionIvi;
import com.galbero.tv.ivi.model.SdkKeysIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.galbero.tv.ivi.util.IviPlayerErrorReporter;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.talnemex.tele2.contact.UserInfoListener;
import com.talnemex.tele2.services.StatisticsIntentService;

import androidx.core.util.Pair;

import app.presenter.live.StatisticsPresenter;
import app.resources.StringResources;
import ivi.sdk.setup.DownloadComponent;
import app.ivi.data.IviService;
import app.di.AppContainer;
import app.vod.control.VodControls;
import app.player.seek.AbstractSeekController;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;

import io.reactivex.subjects.Subject;
import io.reactivex.Observable;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.galbero.tv.ivi.iface.IviBillingService;

import ru.valvonex.sdk.IviPlayerFactory;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.download.catalog.DownloadFileInfoCatalogManager;
import ru.valvonex.sdk.player.IviPlayer;
import ru.valvonex.sdk.player.IviPlayerError;
import ru.valvonex.sdk.player.IviPlayerLocalization;
import ru.valvonex.sdk.player.IviPlayerQuality;

/**
 * Seek gestures come from AbstractSeekController, which asks this class for positions and for the
 * current VodControls presenter. The Handler.Callback side serves only messageHandler, whose
 * looper is the main one.
 */
public class IviPlaybackController extends AbstractSeekController
        implements Handler.Callback, PlayerControl {

    private static final String LOG_TAG = BradburyLogger.makeLogTag(IviPlaybackController.class);
    /**
     * Used only by playContent, to run the actual load as a separate task on the main looper.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final IviService repository;
    private final UserRepository vodRepository;
    private final StatisticsPresenter mediaSessionHelper;
    /**
     * Set to true by SPLASH_SHOWED (21) and cleared by SPLASH_HIDE, STARTED, ERROR and STOP. While
     * it is true, START_BUFFERING does not show the spinner.
     */
    private boolean isBuffering = false;
    /**
     * Quality names taken from the presenter. Once they are set, SPLASH_SHOWED skips
     * selectDefaultQuality.
     */
    private List<String> audioTracks;
    /**
     * Set by the open methods: 0 for openVideoFullscreen, 1 for openVideoInContainer and
     * openVideoAt, 2 for openVideo. It stays -1 until one of them runs. playContent and stop
     * branch on it, and type 2 loads through loadVideo with a trailer id.
     */
    private int playerType = -1;
    /**
     * Seek target in ms recorded by seekBy while the player is PAUSED. The position getters report
     * it until RESUME (15) sets it back to -1.
     */
    private int pendingSeekMs = -1;
    /**
     * Set when an error arrives with no connection. resume re-arms resumeAfterNetworkRestored
     * while it is true.
     */
    private boolean isWaitingForNetwork;
    /**
     * Last position in ms reported by TICK (18). It is the point that network recovery, error
     * retry and restartFromLastPosition reload from.
     */
    private int lastPositionMs;
    /**
     * Set when the device reports a connection but the internet probe fails. Pressing play/pause
     * in the STOPPED state then reloads, and STARTED clears it.
     */
    private boolean isErrorRetryPending;
    private PlayerController behavior;
    /**
     * Read from preferences in attachPlayerView. When it is empty, prepareSdkKeys fills it from
     * repository.getCacheKey. playContent refuses to load without it.
     */
    private String sessionToken;
    private PlayerView videoView;
    /**
     * Callback target is this instance, so every message posted here ends up in handleMessage on
     * the main thread.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper(), this);
    private IviPlayer iviPlayer;
    /**
     * True from the moment playContent starts a load until STARTED or ERROR. While it is true,
     * both position getters return -1 instead of asking the player.
     */
    private boolean isPlayRequested;
    /**
     * Filled by prepareSdkKeys on an io thread. The play methods refuse to start while it is null.
     */
    private SdkKeysIvi sdkKeys;
    private Context context;
    /**
     * Changed only through setMuted. It decides whether TIMED_TEXT messages reach the subtitle
     * view.
     */
    private boolean timedTextEnabled;
    /**
     * Position in ms to seek to on the next TICK once the duration is known. It is zeroed after
     * that seek is posted.
     */
    private int savedPositionMs;
    /**
     * Result of resolveIndent, which may be null. It supplies ids to getVodPositionHolder and to
     * the watch statistics.
     */
    private Indent currentIndent;

    /**
     * Position and progress values feed one combineLatest stream that drives the view timeline
     * (see subscribeToProgress).
     */
    private Subject<Integer> positionSubject;
    private Subject<Integer> progressSubject;
    /**
     * Lets STARTED push position updates after the first start. Only updateItemInfo resets it.
     */
    private boolean isPlaybackStarted;
    /**
     * Start position in ms given when the item was opened. getPosition reports it while the player
     * is still near the beginning.
     */
    private int initialPositionMs;
    private final IviBillingService iviService;

    private StatisticsReporter userInfoListener;
    /**
     * Last isAuthorized result, stored by resolveSdkKeyId and passed to every getPurchaseCount
     * call.
     */
    private boolean isPaidMode;

    IviPlaybackController(IviService service, IviBillingService iviBillingService, PlayerView
            videoView) {
        super(videoView);
        this.videoView = Preconditions.checkNotNull(videoView, " videoView ");
        this.repository = Preconditions.checkNotNull(service, " repository ");

        this.vodRepository = RepositoryProvider.getBaseRepository(AppContainer.getContext());
        this.iviService = Preconditions.checkNotNull(iviBillingService, "iviServiceRepository");
        // Must exist before the StatisticsPresenter below, which receives it as its user-info
        // listener.
        userInfoListener = new StatisticsReporter();

        context = AppContainer.getContext();
        mediaSessionHelper = new StatisticsPresenter(context, userInfoListener);
        mediaSessionHelper.destroy();

        // PublishSubjects keep no past values. The combineLatest in subscribeToProgress emits only
        // after each subject has produced a value after subscription.
        positionSubject = io.reactivex.subjects.PublishSubject.create();
        progressSubject = io.reactivex.subjects.PublishSubject.create();
    }

    /**
     * width is a pixel count, matched through findQuality. The choice is saved and applied only
     * when a player exists and the presenter supplies no quality names of its own. The
     * userInteraction flag does not affect the result.
     */
    private void applyQuality(int width, boolean userInteraction) {
        IviPlayerQuality quality = findQuality(width);
        if (quality != null && iviPlayer != null && behavior.getAvailableQualities() == null) {
            AppVersionUtils.saveQualitySetting(width);
            iviPlayer.setQuality(quality);
        }
    }

    /**
     * Picks the pixel count passed to videoView.setVolume. The saved setting wins if a quality
     * with that count exists. Otherwise the first available of 0, 331776, 147456 and 921600 is
     * used, in that order. For example, with saved value -1 and qualities 147456 and 921600 on
     * offer, 147456 is chosen. If none match, -1 is passed.
     */
    private void selectDefaultQuality() {
        int volumeSettings = AppVersionUtils.getQualityPixelCount();
        int  selectedQuality = -1;
        if (volumeSettings >= 0 && findQuality(volumeSettings) != null) {
            selectedQuality = volumeSettings;
        } else {
            selectedQuality = 0;
            IviPlayerQuality quality = findQuality(0);
            if (quality == null) {
                selectedQuality = 331776;
                quality = findQuality(selectedQuality);
            }
            if (quality == null) {
                selectedQuality = 147456;
                quality = findQuality(selectedQuality);
            }
            if (quality == null) {
                selectedQuality = 921600;
                quality = findQuality(selectedQuality);
            }
            selectedQuality = quality == null ? -1 : selectedQuality;
        }
        videoView.setVolume(selectedQuality);
    }

    /**
     * Presenter-supplied names take priority and are cached in audioTracks. Without them, the view
     * gets the SDK quality array, which is empty when there is no player.
     */
    private void updateAudioTracks() {
        if (behavior != null) {
            final List<String> qualities = behavior.getAvailableQualities();
            if (qualities != null) {
                audioTracks = qualities;
                videoView.setQualityNames(audioTracks);
                return;
            }
        }
        videoView.showQualities(getQualities());
    }

    /**
     * skip(1) drops the first network type the monitor emits, so only a later change can trigger
     * this. The first non-DISABLE type then completes the Single. If the device reports a
     * connection at that point, the presenter reloads the item starting from the last TICK
     * position.
     */
    private void resumeAfterNetworkRestored() {
        executeSingleWith(NetworkMonitor.getInstance().observeNetworkType()
                .skip(1)
                .filter(it -> it != NetworkChangeListener.NetworkType.DISABLE)
                .firstOrError(), new ActionMaybeObserver<>(any -> {
            if (DeviceUtils.isNetworkConnected()) {
                isWaitingForNetwork = false;
                videoView.hideBuffering();
                if (behavior != null) {
                    savedPositionMs = lastPositionMs;
                    behavior.notifyItemChanged();
                }
            }
        }));
    }

    /**
     * Called on every resume. Each pair of the latest position and progress value becomes one
     * setTimeline call.
     */
    private void subscribeToProgress() {
        executeObservable(Observable.combineLatest(positionSubject, progressSubject, Pair::new),
                new ActionObserver<>(pair -> updateProgress(pair.first, pair.second)));
    }

    /**
     * Wraps the version code in AppVersionIvi and sends it with the two ids through
     * vodRepository.sendLike. LikeObserver reports the result to the view.
     */
    private void requestAppVersion(String source, String id, int versionCode) {
        AppVersionIvi versionIvi = new AppVersionIvi(versionCode);
        executeSingleWith(vodRepository.sendLike(source, id, versionIvi), new LikeObserver
                (videoView));
    }

    /**
     * Chooses the message and whether to probe the internet. JSON_RPC code 4501 gives "not
     * available" with no probe. MAPI, JSON_RPC or a network error gives the start error, probing
     * only when the device reports no connection. A DRM error gets its own title and no probe.
     * Anything else gives the common error with a probe.
     */
    private void showPlayerError(String errorInfo, int errorCode, String message, IviPlayerError
            .ErrorType errorType) {
        boolean tryCheckInternet = true;
        String errorTitle = null;
        String errorMessage;
        if (errorType == IviPlayerError.ErrorType.JSON_RPC && errorCode == 4501) {
            errorMessage = context.getString(StringResources.ivi_player_error_not_available);
            tryCheckInternet = false;
        } else if (errorType == IviPlayerError.ErrorType.MAPI || errorType == IviPlayerError
                .ErrorType.JSON_RPC || isNetworkError(errorType, message)) {
            errorMessage = context.getString(StringResources.ivi_player_error_start);
            tryCheckInternet = !DeviceUtils.isNetworkConnected();
        } else if (isDrmError(errorType, message)) {
            errorTitle = context.getString(StringResources.ivi_player_error_drm_title);
            errorMessage = context.getString(StringResources.ivi_player_error_drm);
            tryCheckInternet = false;
        } else {
            errorMessage = context.getString(StringResources.ivi_player_error_common);
        }

        // A reachable probe, or a null result, shows the error dialog. An unreachable probe with
        // no device connection switches to buffering and waits for the network. An unreachable
        // probe while the device reports a connection only shows the error text as a title and
        // arms the play-button retry.
        if (tryCheckInternet) {
            // Checks internet availability before deciding how the error is shown.
            String finalErrorTitle = errorTitle;
            String finalErrorMessage = errorMessage;
            executeObservable(checkInternetAvailable(), new ActionObserver<>(isAvailable -> {
                if (isAvailable == null || isAvailable) {
                    videoView.showPlaybackInfo(errorInfo, finalErrorTitle, finalErrorMessage);
                } else if (!DeviceUtils.isNetworkConnected()) {
                    isWaitingForNetwork = true;
                    videoView.showBuffering();
                    resumeAfterNetworkRestored();
                } else {
                    isErrorRetryPending = true;
                    videoView.showTitle(errorInfo);
                }
            }));
        } else {
            videoView.showPlaybackInfo(errorInfo, errorTitle, errorMessage);
        }
    }

    /**
     * Cache sizes below 200 become -1. Anything larger is passed through as an int. The value goes
     * to IviPlayerFactory.create as its last argument.
     */
    private int getBufferLimit() {
        final MemoryCacheSize memoryCacheSize = MemoryCacheSize.getInstance();
        final long cache = memoryCacheSize.getCacheSize();
        if (cache < 200) {
            return -1;
        }
        return (int) cache;
    }

    /**
     * behavior must already be set, which is why each open method assigns it before calling here.
     * The session token is read before the player is created. The presenter is then handed the
     * SDK-key stream, which it subscribes to.
     */
    private void attachPlayerView(Activity activity, FrameLayout surface) {
        Preconditions.checkNotNull(behavior, "behavior");
        Preconditions.checkNotNull(activity, "activity");
        Preconditions.checkNotNull(surface, "Surface player");
        videoView.showBuffering();
        sessionToken = AppPreferences.getIviSession(activity.getApplicationContext());
        createPlayer(activity, surface);
        behavior.loadForPosition(prepareSdkKeys());
        videoView.applyControls(behavior.getPlayerSettings());
    }

    /**
     * prepareResume runs before stop so the outgoing presenter finishes its own bookkeeping before
     * it is dropped.
     */
    private void releaseBehavior() {
        if (behavior != null) {
            behavior.prepareResume();
            behavior.stop();
            behavior = null;
        }
    }

    /**
     * Used only to label debug logs. Unknown codes keep just the bracketed number, for example
     * "[99]: ".
     */
    private String messageName(int what) {
        String label = "[" + what + "]: ";
        switch (what) {
            case 21:
                label += "SPLASH_SHOWED";
                break;
            case 22:
                label += "SPLASH_HIDE";
                break;
            case 11:
                label += "START_BUFFERING";
                break;
            case 12:
                label += "END_BUFFERING";
                break;
            case 13:
                label += "BUFFERING";
                break;
            case 10:
                label += "STARTED";
                break;
            case 14:
                label += "PAUSE";
                break;
            case 15:
                label += "RESUME";
                break;
            case 16:
                label += "SEEK";
                break;
            case 17:
                label += "STOP";
                break;
            case 18:
                label += "TICK";
                break;
            case 20:
                label += "ERROR";
                break;
            case 19:
                label += "TIMED_TEXT";
                break;
            default:
                break;
        }
        return label;
    }

    /**
     * Debug-only dump of the active quality and localization. Any Throwable from reading them is
     * swallowed, so logging can never break TICK or BUFFERING handling.
     */
    private void logPlayerDetails() {
        if (iviPlayer != null) {
            try {
                final IviPlayerQuality quality = iviPlayer.getQuality();
                final IviPlayerLocalization localization = iviPlayer.getLocalization();
                BradburyLogger.logDebug(LOG_TAG, " quality: " + quality.label +
                        " w:" + quality.width + " h:" + quality.height +
                        "\n Localization: " + localization.title + " " + localization.name);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * The catalog manager prepares the offline key first. Its failure callback is routed into the
     * normal ERROR path, and only onComplete asks the player to play the offline content. Errors
     * from that final call are also sent as ERROR with code -1.
     */
    private void playOfflineContent(String offlineContentKey, int appVersion, String sessionToken) {
        final DownloadFileInfoCatalogManager catalogManager = DownloadComponent
                .getInstance().getCatalogManager();
        if (catalogManager == null) {
            LogUtil.logError(LOG_TAG, "DownloadFileInfoCatalogManager is null");
            return;
        }
        catalogManager.execute(offlineContentKey, appVersion, sessionToken, new DownloadFileInfoCatalogManager
                .OnExecuteListener() {
            @Override
            public void onResult(int error, String errorDescription) {
                LogUtil.logError(LOG_TAG, "updateProductOptions failed! code = " + error +
                        " , message = " + errorDescription);
                sendPlayerError(error, errorDescription);
            }

            @Override
            public void onComplete() {
                iviPlayer.playOfflineContent(offlineContentKey, errorDescription ->
                        sendPlayerError(-1, errorDescription));
            }
        });
    }

    /**
     * Base for relative seeks in applySeekOffset. It returns -1 when there is no player or a load
     * is pending, so a +10 s skip then computes -1 + 10000 = 9999.
     */
    private int getCurrentPositionMs() {
        int currentPositionMs = -1;
        // Same rules as getCurrentPositionSeconds, but the value stays in milliseconds.
        if (iviPlayer != null && !isPlayRequested) {
            if (isPaused()) {
                currentPositionMs = pendingSeekMs;
                if (currentPositionMs > -1) {
                    return currentPositionMs;
                }
            }
            currentPositionMs = iviPlayer.getPosition();
        }
        return currentPositionMs;
    }

    /**
     * Runs resolveSdkKeyId first, then switches to the io scheduler to look up the billing indent.
     * A null presenter makes the stream fail with IllegalStateException.
     */
    private Observable<Optional<Indent>> resolveIndent() {
        return resolveSdkKeyId()
                .map(it -> iviService)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(it -> {
                    if (behavior == null) {
                        throw new IllegalStateException("mCurrentBehavior is null");
                    }
                    int contentId = behavior.getContentId();
                    int appVersionId = behavior.getAppVersion();
                    String[] qualityArray = behavior.getQualityOptions();
                    Indent existIndent = null;
                    // For ad-supported content the lookup tries three sources in turn: the
                    // purchase count, then the total count when the two counts differ, then the
                    // content id. Transactional content uses the content id only while the
                    // presenter reports playback blocked. Any other type yields an empty Optional.
                    if (PaidParamUtils.isAdSupportedType(qualityArray)) {
                        int purchaseCount = it.getPurchaseCount(appVersionId, isPaidMode);
                        int totalCount = it.getCount(appVersionId);
                        existIndent = it.getIndentForDownload(purchaseCount,
                                qualityArray, true);
                        if (existIndent == null && purchaseCount != totalCount) {
                            existIndent = it.getIndentByIds(totalCount, qualityArray);
                        }
                        if (existIndent == null) {
                            existIndent = it.getIndentById2(contentId);
                        }
                    } else if (PaidParamUtils.isTransactionalType(qualityArray) &&
                            behavior.isPlaybackBlocked()) {
                        existIndent = it.getIndentById2(contentId);
                    } else {
                        BradburyLogger.logError(LOG_TAG, " Don't know paid type content");
                    }
                    return Optional.fromNullable(existIndent);
                });
    }

    /**
     * Emits the purchase count from resolveSdkKeyId. On the io thread it first fills a missing
     * session token, then rebuilds sdkKeys from a fresh purchase count. The adult app version is
     * used as the fallback when no presenter is set.
     */
    private Observable<Integer> prepareSdkKeys() {
        return resolveSdkKeyId()
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnNext(it -> {
                    if (TextUtils.isEmpty(sessionToken)) {
                        sessionToken = repository.getCacheKey();
                    }
                })
                .doOnNext(it -> {
                    int appVersionId;
                    if (behavior == null) {
                        appVersionId = AppVersionUtils.getAdultAppVersion(context);
                    } else {
                        appVersionId = behavior.getAppVersion();
                    }
                    int count = iviService.getPurchaseCount(appVersionId, isPaidMode);
                    sdkKeys = SdkKeysIvi.getSdkKeys(count, context.getResources());
                });
    }

    /**
     * Each subscription repeats all of these side effects: storing isPaidMode, removing billing
     * info and invalidating the repository for the computed count. The open methods subscribe
     * twice, once via prepareSdkKeys and once via resolveIndent. The count uses the presenter's
     * app version, or the adult app version when there is no presenter.
     */
    private Observable<Integer> resolveSdkKeyId() {
        return Observable.just(iviService)
                .map(IviBillingService::isAuthorized)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnNext(it -> isPaidMode = it)
                .map(it -> {
                    int appVersion;
                    if (behavior == null) {
                        appVersion = AppVersionUtils.getAdultAppVersion(context);
                    } else {
                        appVersion = behavior.getAppVersion();
                    }
                    return iviService.getPurchaseCount(appVersion, it);
                })
                .doOnNext(iviService::removeBillingInfo)
                .doOnNext(repository::invalidate);
    }

    /**
     * Lazy: the blocking probe in isUrlReachable runs only when the stream is subscribed, on
     * whatever thread that subscription uses.
     */
    private Observable<Boolean> checkInternetAvailable() {
        return Observable.fromCallable(() -> isUrlReachable("http://www.google.com"));
    }

    /**
     * Returns an empty array when there is no player or reading the localization throws. A throw
     * is also recorded as a non-fatal crash.
     */
    private IviPlayerQuality[] getQualities() {
        IviPlayerQuality[] qualities = new IviPlayerQuality[0];
        if (iviPlayer != null) {
            try {
                qualities = iviPlayer.getLocalization().qualities;
                BradburyLogger.logDebug(LOG_TAG, " qualities: " + Arrays.toString(qualities));
            } catch (Throwable ignored) {
                String errorDescription = "getCurrentLocalization crash! Content id: "
                        + " vodItem==null!"
                        + " typePlayer: " + playerType;
                CrashReporter.recordNonFatal(new Throwable(errorDescription, ignored));
                ignored.printStackTrace();
            }
        }
        return qualities;
    }

    /**
     * Picks the first non-null quality whose pixel count equals the value, or null if none matches.
     */
    private IviPlayerQuality findQuality(final int width) {
        return Iterables.tryFind(Lists.newArrayList(getQualities()), it ->
                it != null && it.getPixelCount() == width
        ).orNull();
    }

    /**
     * Only the first call creates a player. Later calls stop the existing instance so the same
     * player loads the next item. If creation throws, iviPlayer stays null and the view shows its
     * empty state. One specific device model gets the SDK media adapter enabled before creation.
     */
    private void createPlayer(Activity activity, FrameLayout surface) {
        try {
            if (iviPlayer == null) {
                if (Build.MODEL.equals("Tele2_Mini")) {
                    IviSdk.setMediaAdapterEnabled(true);
                }
                iviPlayer = IviPlayerFactory.create(activity, surface, -16777216, new
                        PlayerMessageListener(messageHandler), new IviPlayerErrorReporter(), getBufferLimit());
            } else {
                iviPlayer.stop();
            }
        } catch (Throwable t) {
            t.printStackTrace();
            videoView.showEmpty();
        }
    }

    /**
     * Both this check and isNetworkError match only PLAYER-type errors, and only on exact message
     * strings.
     */
    private boolean isDrmError(IviPlayerError.ErrorType errorType, String message) {
        return errorType == IviPlayerError.ErrorType.PLAYER
                && ("ERROR_DRM_INIT_FAILED".equals(message) || "ERROR_DRM_NOT_SUPPORTED".equals(message));
    }

    /**
     * The request is blocking, with 3 s connect and read timeouts. Only an HTTP 200 answer counts
     * as reachable. Any IOException, or no device connection, gives false.
     */
    private boolean isUrlReachable(String url) {
        if (!DeviceUtils.isNetworkConnected()) {
            // There is no connection
            return false;
        }
        try {
            final HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                connection.setRequestProperty("Connection", "close");
                connection.setConnectTimeout(3000);
                connection.setReadTimeout(3000);
                connection.connect();
                return (connection.getResponseCode() == HttpURLConnection.HTTP_OK);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isNetworkError(IviPlayerError.ErrorType errorType, String message) {
        return errorType == IviPlayerError.ErrorType.PLAYER
                && ("ANDROID_ERROR_TIMEOUT".equals(message) || "ANDROID_ERROR_HTTP_RESPONSE".equals(message));
    }

    /**
     * Called on STOP so the presenter can restart.
     */
    private void notifyBehaviorStopped() {
        if (behavior != null) {
            behavior.restart();
        }
    }

    /**
     * Runs for every message before handleMessage checks the lifecycle, but each branch still acts
     * only while resumed. STARTED and RESUME refresh the presenter position. SEEK prepares a
     * resume and refreshes only if the player is PLAYING. ERROR, PAUSE and STOP only prepare a
     * resume.
     */
    private void handlePlayerStateEvent(int what) {
        if (behavior == null) {
            return;
        }
        switch (what) {
            case 10:
            case 15:
                if (isResumed()) {
                    behavior.refreshPosition();
                }
                break;
            case 16:
                if (isResumed()) {
                    behavior.prepareResume();
                    if (iviPlayer != null && iviPlayer.getState() == IviPlayer.State.PLAYING) {
                        behavior.refreshPosition();
                    }
                }
                break;
            case 20:
                if (isResumed()) {
                    behavior.prepareResume();
                }
                break;
            case 14:
            case 17:
                if (isResumed()) {
                    behavior.prepareResume();
                }
                break;
            default:
                break;
        }
    }

    private void updateProgress(int position, int duration) {
        videoView.setTimeline(position, duration);
    }

    /**
     * A non-positive id or a missing session token aborts before the spinner appears. The load
     * itself is posted to the main looper and rechecks isResumed, since the screen may pause in
     * between. Types 0, 1 and 3 load content, or offline content when a key is given. Type 2 loads
     * video with the trailer id. Any throw is recorded and leaves the view empty.
     */
    private void playContent(long contentId, int trailerId, String offlineContentKey) {
        if (contentId <= 0 || TextUtils.isEmpty(sessionToken)) {
            BradburyLogger.logError(LOG_TAG, "Bad data, can't play contentId: "
                    + contentId + " mSessionToken: " + (TextUtils.isEmpty(sessionToken) ? "empty" : "set"));
            return;
        }
        videoView.showBuffering();
        mainHandler.post(() -> {
            try {
                if (isResumed()) {
                    BradburyLogger.logDebug(LOG_TAG, "Try play mVideoItemPlayerType: "
                            + playerType + " contentId: " + contentId + " trailerId: " + trailerId +
                            " mSessionToken: " + (TextUtils.isEmpty(sessionToken) ? "empty" : "set") +
                            " mSdkKeysIvi: " + (sdkKeys == null ? "null" : " not null"));
                    switch (playerType) {
                        case 0:
                        case 1:
                        case 3:
                            isPlayRequested = true;
                            if (TextUtils.isEmpty(offlineContentKey)) {
                                iviPlayer.loadContent(sdkKeys.mAppVersion, sdkKeys.mKeySignature,
                                        sdkKeys.mKeyOne, sdkKeys.mKeyTwo, sessionToken,
                                        (int) contentId);
                            } else {
                                playOfflineContent(offlineContentKey, sdkKeys.mAppVersion, sessionToken);
                            }
                            break;
                        case 2:
                            isPlayRequested = true;
                            iviPlayer.loadVideo(sdkKeys.mAppVersion, sdkKeys.mKeySignature,
                                    sdkKeys.mKeyOne, sdkKeys.mKeyTwo, sessionToken,
                                    (int) contentId, trailerId);
                            break;
                        default:
                            BradburyLogger.logWarning(LOG_TAG, "Unknown type: "
                                    + playerType);
                            break;
                    }
                    // After the load request the presenter is told to start at position 0. The
                    // real resume point is applied later by the TICK handler from savedPositionMs.
                    if (behavior != null) {
                        behavior.seekToPosition(0);
                    }
                } else {
                    BradburyLogger.logWarning(LOG_TAG, "can't play because mIsResumed false");
                }
            } catch (Throwable ignored) {
                ignored.printStackTrace();
                CrashReporter.recordNonFatal(new Throwable(" playContent IVI PLAYER ", ignored));
                videoView.showEmpty();
            }
        });
    }

    /**
     * Drops any queued STOP message, then posts an ERROR (20) with the same bundle keys
     * handleMessage reads. The code is always -1 and the type is UNKNOWN, so showPlayerError takes
     * its common-error branch with an internet probe.
     */
    private void sendPlayerError(int error, String errorDescription) {
        messageHandler.removeMessages(17);

        Bundle bundle = new Bundle();
        bundle.putString("extraText", errorDescription);
        bundle.putInt("extraCode", -1);
        bundle.putSerializable("extraType", IviPlayerError.ErrorType.UNKNOWN);

        Message playerErrorMessage = Message.obtain();
        playerErrorMessage.what = 20;
        playerErrorMessage.setData(bundle);
        messageHandler.sendMessage(playerErrorMessage);
    }

    /**
     * Sends the id and category through vodRepository.changePassword. ToggleObserver reports the
     * result to the view.
     */
    private void sendFavoriteStatistics(String channelId, String channelCategory) {
        executeSingleWith(vodRepository.changePassword(channelId, channelCategory), new ToggleObserver(videoView));
    }

    @Override
    public void showLoading() {
        // showLoading, hideControls, showProgress and showSettings each request one fixed pixel
        // count from applyQuality: 0, 331776, 921600 and 147456 respectively.
        applyQuality(0, true);
    }

    @Override
    public void hideControls() {
        applyQuality(331776, true);
    }

    void setIndent(Indent indent) {
        currentIndent = indent;
    }

    @Override
    public void openVideo(VodItemInfo vodItem, Activity activity, FrameLayout surface) {
        // The start offset moves into savedPositionMs and initialPositionMs and is zeroed on the
        // item. The TICK handler then seeks once, and the presenter does not see the offset as
        // well.
        initialPositionMs = savedPositionMs = vodItem.position;
        vodItem.position = 0; // Position is kept in savedPositionMs instead
        playerType = 2;
        releaseBehavior();
        // Type 2 uses a serial or a plain VOD presenter depending on the item. The indent lookup
        // runs in the background after the view is attached.
        behavior = vodItem.isSerial()
                ? new SerialPlayerPresenter(this, videoView, repository, vodItem)
                : new VodPlayerPresenter(this, videoView, repository, vodItem);
        attachPlayerView(activity, surface);
        executeObservable(resolveIndent(), new ActionObserver<>(it ->
                currentIndent = it.orNull()
        ));
    }

    /**
     * Picks the paused or playing control set from the current player state and passes along
     * whether a seek is in progress.
     */
    @Override
    public void releaseSurface() {
        if (iviPlayer.getState() == IviPlayer.State.PAUSED) {
            videoView.showPausedControls(isSeeking());
        } else {
            videoView.showPlayingControls(isSeeking());
        }
    }

    /**
     * Acts as a play/pause toggle. PLAYING pauses. PAUSED prepares playback and tells the
     * presenter the position in seconds, for example 95000 ms gives 95. STOPPED reloads from
     * lastPositionMs only after a failed internet probe, and only if the device now reports a
     * connection.
     */
    @Override
    public void hideOverlay() {
        IviPlayer.State currentState = null;
        try {
            if (iviPlayer != null) {
                currentState = iviPlayer.getState();
                switch (currentState) {
                    case PLAYING:
                        iviPlayer.pause();
                        break;
                    case PAUSED:
                        iviPlayer.prepare();
                        if (behavior != null) {
                            behavior.seekToPosition(iviPlayer.getPosition() / 1000);
                        }
                        break;
                    case STOPPED:
                        if (isErrorRetryPending && DeviceUtils.isNetworkConnected()) {
                            isErrorRetryPending = false;
                            if (behavior != null) {
                                savedPositionMs = lastPositionMs;
                                behavior.notifyItemChanged();
                            }
                        }
                        break;
                    default:
                        BradburyLogger.logWarning(LOG_TAG, " Can't pause because state: " +
                                currentState);
                        break;
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            CrashReporter.recordNonFatal(new Throwable(" PAUSE OR RESUME IVI PLAYER ", ignored));
        }
    }

    @Override
    public void updateItemInfo(VodItemInfo vodItem) {
        // Works on a copy so the caller's object is never changed. Episode ids of zero or below
        // abort before any view change.
        VodItemInfo copy = new VodItemInfo.Builder().copyFrom(vodItem).build();
        int episodeId = copy.episodeId;
        if (episodeId <= 0) {
            BradburyLogger.logError(LOG_TAG, " Bad data episode id: " + episodeId);
            return;
        }
        videoView.showSettingsPanel();
        isPlaybackStarted = false;
        // A type 2 session becomes type 1 with a new serial presenter. Clearing the session token
        // makes prepareSdkKeys take it from repository.getCacheKey rather than preferences. Other
        // types keep their presenter and only swap its item.
        if (playerType == 2) {
            playerType = 1;
            executeObservable(resolveIndent(), new ActionObserver<>(it ->
                    currentIndent = it.orNull()
            ));
            videoView.showBuffering();
            releaseBehavior();
            behavior = new SerialPlayerPresenter(this, videoView, repository, copy);
            sessionToken = null;
            videoView.showRetry();
            behavior.loadForPosition(prepareSdkKeys());
            videoView.applyControls(behavior.getPlayerSettings());
        } else {
            if (behavior != null) {
                videoView.showRetry();
                behavior.prepareResume();
                behavior.setItemInfo(copy);
            }
        }
    }

    Observable<Integer> getPositionStream() {
        return positionSubject;
    }

    /**
     * Starts playback on an existing player and does nothing without one.
     */
    @Override
    public void showRecommendations() {
        if (iviPlayer != null) {
            iviPlayer.play();
        }
    }

    @Override
    public VodItemInfo getVodItemInfo() {
        return behavior == null ? null : behavior.getVodItemInfo();
    }

    /**
     * Toggles the like state and always returns true. When isLoading2 reports the item as liked, a
     * dislike event and sendFavoriteStatistics are sent. Otherwise a like event and
     * requestAppVersion are sent. Logged-out users only get the spinner hidden, and a missing item
     * returns at once.
     */
    @Override
    public boolean handleStatistics() {
        if (AppPreferences.isLoggedIn()) {
            VodItemInfo vodItemInfo = getVodItemInfo();
            if (vodItemInfo == null) {
                return true;
            }
            String id = String.valueOf(vodItemInfo.contentId);
            boolean isFavorite = isLoading2();
            String category = vodItemInfo.isSerial() ? "tvseries" : "movie";
            String title = videoView.getToolbarTitle();
            if (isFavorite) {
                AnalyticsTracker.sendDislikeEvent(title, false);
                sendFavoriteStatistics(id, category);
            } else {
                AnalyticsTracker.sendChannelLike(title, false);
                requestAppVersion(id, category, vodItemInfo.appVersion);
            }
        } else {
            videoView.hideBuffering();
        }
        return true;
    }

    @Override
    public void openVideoFullscreen(VodItemInfo vodItem, Activity activity, FrameLayout surface) {
        initialPositionMs = savedPositionMs = vodItem.position;
        vodItem.position = 0; // Position is kept in savedPositionMs instead
        playerType = 0;
        releaseBehavior();
        // An empty offline key means streaming, with a VOD presenter and an indent lookup. A key
        // selects the download presenter and skips the indent lookup, so currentIndent keeps its
        // previous value.
        boolean isOnline = TextUtils.isEmpty(vodItem.offlineContentKey);
        behavior = isOnline ? new VodPlayerPresenter(this, videoView, repository, vodItem) :
                new DownloadPlayerPresenter(this, videoView, repository, vodItem);
        attachPlayerView(activity, surface);
        if (isOnline) {
            executeObservable(resolveIndent(), new ActionObserver<>(it ->
                    currentIndent = it.orNull()
            ));
        }
        AnalyticsTracker.getInstance().sendVisibleFlow(context);
    }

    /**
     * The presenter resumes before the player. The progress stream is re-subscribed on every
     * resume, and a pending network wait is re-armed.
     */
    @Override
    public void resume() {
        super.resume();
        mediaSessionHelper.resume();
        if (behavior != null) {
            behavior.resume();
        }
        if (iviPlayer != null) {
            iviPlayer.resume();
            iviPlayer.startPlayback();
        }
        subscribeToProgress();
        if (isWaitingForNetwork) {
            resumeAfterNetworkRestored();
        }
    }

    /**
     * Errors from releasing the player are logged and recorded rather than thrown. Nulling
     * iviPlayer turns the null-checked player calls into no-ops afterwards.
     */
    @Override
    public void onDetach() {
        if (behavior != null) {
            behavior.releaseResources();
        }
        if (iviPlayer != null) {
            try {
                iviPlayer.release();
            } catch (Exception ignored) {
                BradburyLogger.logError(LOG_TAG, ignored);
                CrashReporter.recordNonFatal(ignored);
            }
            iviPlayer = null;
        }
        userInfoListener = null;
    }

    /**
     * The base seek controller reaches the presenter through this getter. It is null between
     * releaseBehavior and the next open.
     */
    @Override
    protected VodControls getListener() {
        return behavior;
    }

    @Override
    public boolean isLoading2() {
        // isLoading2, isBuffering and isAutoPlay each delegate to one presenter check (isPlayable,
        // isPlaying, isPurchased) and return false without a presenter.
        return behavior != null && behavior.isPlayable();
    }

    @Override
    public int getCurrentPositionSeconds() {
        int currentPositionMs = -1;
        if (iviPlayer != null && !isPlayRequested) {
            // isPaused() is true only while the player is PAUSED. A seek made while paused is
            // reported from pendingSeekMs until RESUME resets it to -1. The result is in seconds:
            // pendingSeekMs 95000 gives 95.
            if (isPaused() && pendingSeekMs > -1) {
                currentPositionMs = pendingSeekMs;
            } else {
                currentPositionMs = iviPlayer.getPosition();
            }
            return currentPositionMs / 1000;
        }
        // No player, or a load still pending, returns -1 undivided, which is not a seconds value.
        return currentPositionMs;
    }

    @Override
    public int getDuration() {
        // Whole seconds, truncated: 5400500 ms gives 5400. Without a player the result is 0.
        return iviPlayer == null ? 0 : (iviPlayer.getDuration() / 1000);
    }

    /**
     * timestamp is in ms. While paused it is also kept as pendingSeekMs so position reads show the
     * target. The presenter gets whole seconds, so 95500 gives 95.
     */
    @Override
    public void seekBy(int timestamp) {
        try {
            if (iviPlayer != null) {
                if (isPaused()) {
                    pendingSeekMs = timestamp;
                }
                iviPlayer.seekTo(timestamp);
                if (behavior != null) {
                    behavior.beginSeek((int) TimeUnit.MILLISECONDS.toSeconds(timestamp));
                }
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
            CrashReporter.recordNonFatal(new Throwable(" SEEK IVI PLAYER ", ignored));
        }
    }

    @Override
    public boolean isBuffering() {
        return behavior != null && behavior.isPlaying();
    }

    /**
     * Returns null unless a presenter, an indent and a player all exist. The presenter's holder is
     * then stamped with the indent ids, current position and duration in seconds, and the current
     * wall-clock time in ms.
     */
    @Override
    public SavedVodPositionHolder getVodPositionHolder() {
        VodControls listener = getListener();
        if (listener == null || currentIndent == null || iviPlayer == null) {
            return null;
        }
        SavedVodPositionHolder positionHolder = listener.getSavedPosition();
        if (positionHolder != null) {
            positionHolder.setIndentId(currentIndent.getId());
            positionHolder.setServiceId(currentIndent.getServiceId());
            positionHolder.setCurrentTimeInSeconds(getCurrentPositionSeconds());
            positionHolder.setDurationInSeconds(getDuration());
            positionHolder.setDateLastWatch(System.currentTimeMillis());
        }
        return positionHolder;
    }

    @Override
    public boolean isAutoPlay() {
        return behavior != null && behavior.isPurchased();
    }

    @Override
    protected boolean isPaused() {
        return iviPlayer != null && iviPlayer.getState() == IviPlayer.State.PAUSED;
    }

    /**
     * Same as pausePlayerSafely: pauses if there is a player and records, rather than throws, any
     * failure.
     */
    @Override
    public void hideProgress() {
        if (iviPlayer == null) {
            return;
        }
        try {
            iviPlayer.pause();
        } catch (Throwable ignored) {
            CrashReporter.recordNonFatal(new Throwable("PAUSE IVI PLAYER ", ignored));
        }
    }

    @Override
    public void showProgress() {
        applyQuality(921600, true);
    }

    /**
     * Every message is logged and passed to handlePlayerStateEvent first. While the screen is not
     * resumed, the rest is skipped and false is returned. Handled and unknown codes both return
     * true.
     */
    @Override
    public boolean handleMessage(Message msg) {
        final boolean isResumed = isResumed();
        int what = msg.what;
        BradburyLogger.logDebug(LOG_TAG, messageName(what) + " mIsResumed: " +
                isResumed);
        handlePlayerStateEvent(what);
        if (!isResumed) {
            BradburyLogger.logWarning(LOG_TAG, " paused lifecycle missing event from " + "player ");
            return false;
        }
        Bundle data;
        int currentPositionMs, durationPositionMs;

        switch (what) {
            case 10:
                BradburyLogger.logDebug(LOG_TAG, "MSG_PLAYER_STARTED");
                mediaSessionHelper.startSendStatistics();
                isErrorRetryPending = false;
                isPlayRequested = false;
                isBuffering = false;
                videoView.hideBuffering();
                videoView.showContent();
                data = msg.getData();
                currentPositionMs = (data != null) ? data.getInt("extraPositionMs", 0) : 0;
                durationPositionMs = (data != null) ? data.getInt("extraDurationMs", 0) : 0;
                BradburyLogger.logDebug(LOG_TAG, "MSG currentPosition = " + currentPositionMs + " " +
                        "duration = " + durationPositionMs);
                // The first STARTED with a reported position above 60 leaves the subjects and
                // progress view untouched. Once any STARTED passes this check, later ones always
                // update, until updateItemInfo resets the flag.
                if (currentPositionMs <= 60 || isPlaybackStarted) {
                    // Control rewind on start
                    isPlaybackStarted = true;
                    positionSubject.onNext(currentPositionMs);
                    progressSubject.onNext(0);
                    videoView.updateProgress(currentPositionMs, durationPositionMs);
                }
                videoView.showPlayingState();
                videoView.updatePlayingState(true);
                updateAudioTracks();
                break;
            case 19:
                // Subtitles are shown only while timedTextEnabled is set, so TIMED_TEXT is
                // otherwise dropped.
                if (!timedTextEnabled) {
                    break;
                }
                data = msg.getData();
                if (data != null) {
                    videoView.showSubtitle(data.getString("extraText"));
                }
                break;
            case 18:
                // Copy value for avoiding zero multi-thread
                int playedMillisecond = savedPositionMs;
                int duration = iviPlayer.getDuration();
                // The pending resume point is applied once the duration is known and the point
                // lies strictly inside it. For example, saved 120000 with duration 5400000 tells
                // the presenter 120 s, posts seekTo(120000) and zeroes the field so later ticks do
                // nothing. A point at or past the duration stays stored.
                if (duration > 0 && playedMillisecond > 0 && playedMillisecond < duration) {
                    if (behavior != null) {
                        behavior.beginSeek(playedMillisecond / 1000);
                    }
                    messageHandler.post(() -> iviPlayer.seekTo(playedMillisecond));
                    savedPositionMs = 0;
                }
                data = msg.getData();
                if (data != null) {
                    // Each tick stores its position in lastPositionMs for later reloads and pushes
                    // it into the timeline stream.
                    currentPositionMs = data.getInt("extraPositionMs");
                    lastPositionMs = currentPositionMs;
                    positionSubject.onNext(currentPositionMs);
                    BradburyLogger.logDebug(LOG_TAG, "MSG currentPosition = " + currentPositionMs);
                }
                if (BradburyLogger.isDebugGradleBuildEnable()) {
                    logPlayerDetails();
                }
                break;
            case 16:
                data = msg.getData();
                // A missing bundle or key gives -1. Only a non-negative seek position updates the
                // timeline and resets progress to 0.
                int seekMillisecondPosition = data != null ? data.getInt("extraPositionMs", -1) : -1;
                if (seekMillisecondPosition >= 0) {
                    BradburyLogger.logDebug(LOG_TAG, "MSG currentPosition = " +
                            seekMillisecondPosition);
                    positionSubject.onNext(seekMillisecondPosition);
                    progressSubject.onNext(0);
                    if (iviPlayer.getState() != IviPlayer.State.PAUSED) {
                        videoView.updatePlayingState(true);
                    }
                } else {
                    BradburyLogger.logWarning(LOG_TAG, " missing seek function because " +
                            "INVALID_SEEK_POSITION ");
                }
                break;
            case 13:
                data = msg.getData();
                if (data != null) {
                    // The buffering percentage feeds the progress half of the combined timeline
                    // stream.
                    int progress = data.getInt("extraProgressPercent");
                    progressSubject.onNext(progress);
                    BradburyLogger.logDebug(LOG_TAG, "MSG currentPosition = " + progress);
                }
                if (BradburyLogger.isDebugGradleBuildEnable()) {
                    logPlayerDetails();
                }
                break;
            case 11:
                BradburyLogger.logDebug(LOG_TAG, "MSG_PLAYER_START_BUFFERING");
                if (!isBuffering) {
                    videoView.showBuffering();
                }
                break;
            case 12:
                videoView.hideBuffering();
                videoView.onBufferingEnd();
                break;
            case 14:
                BradburyLogger.logDebug(LOG_TAG, "MSG_PLAYER_PAUSE");
                videoView.showPausedState();
                break;
            case 15:
                BradburyLogger.logDebug(LOG_TAG, "MSG_PLAYER_RESUME");
                pendingSeekMs = -1;
                videoView.showPlayingState();
                break;
            case 21:
                // SPLASH_SHOWED marks isBuffering so START_BUFFERING shows no spinner during the
                // splash. It also picks a default quality when the presenter gave no names.
                isBuffering = true;
                videoView.hideBuffering();
                videoView.showContent();
                if (audioTracks == null) {
                    selectDefaultQuality();
                }
                break;
            case 22:
                isBuffering = false;
                break;
            case 20:
                isPlayRequested = false;
                isBuffering = false;
                data = msg.getData();
                // A missing bundle gives a null text, code -1 and UNKNOWN type. A bundle without a
                // code gives 0. For example, text "ANDROID_ERROR_TIMEOUT" with code 0 becomes
                // "ANDROID_ERROR_TIMEOUT errorCode: 0".
                String extraText = (data != null) ? data.getString("extraText",
                        null) : null;
                int extraCode = (data != null) ? data.getInt("extraCode") : -1;
                IviPlayerError.ErrorType extraType = (data != null)
                        ? (IviPlayerError.ErrorType) data.getSerializable("extraType")
                        : IviPlayerError.ErrorType.UNKNOWN;
                final String errorInfo = Strings.nullToEmpty(extraText) + " errorCode: " + extraCode;
                showPlayerError(errorInfo, extraCode, extraText, extraType);
                videoView.hideBuffering();
                videoView.showPausedState();
                break;
            case 17:
                isBuffering = false;
                videoView.showPausedState();
                BradburyLogger.logDebug(LOG_TAG, "MSG_PLAYER_STOP");
                notifyBehaviorStopped();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void restartFromLastPosition() {
        // The presenter reloads the item, and the TICK handler then seeks back to the last ticked
        // position.
        initialPositionMs = savedPositionMs = lastPositionMs;
        if (behavior != null) {
            behavior.notifyItemChanged();
        }
    }

    @Override
    public int getPosition() {
        // While the player is under 30 s and behind the opening position, the opening position is
        // reported instead. For example, initial 120000 with player at 5000 gives 120000, while
        // player at 40000 gives 40000.
        int position = iviPlayer != null ? iviPlayer.getPosition() : 0;
        if (position < TimeUnit.SECONDS.toMillis(30) && position < initialPositionMs) {
            return initialPositionMs;
        }
        return position;
    }

    @Override
    public void destroy() {
        // Always throws. This controller is set up through its open methods instead.
        throw new UnsupportedOperationException(" Use method  initializeTrailer(...) or " +
                "initializeFilm(...) or " +
                "initializeEpisodeInSerial(...) ");
    }

    @Override
    public void setMuted(boolean isMuted) {
        // The flag passed here only decides whether TIMED_TEXT subtitles are shown.
        timedTextEnabled = isMuted;
    }

    @Override
    public void next() {
        // With no connection, next stops the player and sets the muted state to true, and previous
        // sets it to false. Both then pass the request to the presenter.
        if (!DeviceUtils.isNetworkConnected()) {
            iviPlayer.stop();
            videoView.setMutedState(true);
        }
        if (behavior != null) {
            behavior.next();
        }
    }

    @Override
    public void showSettings() {
        applyQuality(147456, true);
    }

    @Override
    public void pause() {
        // The presenter pauses before the player is reset and its source cleared. Statistics
        // sending stops last.
        super.pause();
        mediaSessionHelper.pause();
        if (behavior != null) {
            behavior.pause();
        }
        if (iviPlayer != null) {
            iviPlayer.reset();
            iviPlayer.clearSource();
        }
        mediaSessionHelper.stopSendStatistics();
    }

    @Override
    public void previous() {
        if (!DeviceUtils.isNetworkConnected()) {
            iviPlayer.stop();
            videoView.setMutedState(false);
        }
        if (behavior != null) {
            behavior.previous();
        }
    }

    /**
     * The season shown is at least 1, so season 0 displays as 1. Playback needs a session token,
     * SDK keys, and either a serial episode or a film. Otherwise the view shows its empty state.
     * Serial episodes play by episode id, everything else by content id.
     */
    public void playDownloadedItem(VodItemInfo vodItemInfo, DownloadItem episodeInfo,
                                   DownloadEpisodeItem progressInfo) {
        videoView.showErrorMessage(episodeInfo.getTitle());
        if (progressInfo != null) {
            videoView.setProgressRange(vodItemInfo.episodeSeason < 1 ? 1 : vodItemInfo
                    .episodeSeason, vodItemInfo.episodeNumber);
        }
        boolean isAcceptType = vodItemInfo.isSerialWithEpisode() || vodItemInfo.isFilm();
        if (TextUtils.isEmpty(sessionToken) || sdkKeys == null || !isAcceptType) {
            BradburyLogger.logError(LOG_TAG, " mSessionToken: " + (TextUtils.isEmpty(sessionToken) ? "empty" : "set")
                    + " mPlayerType: " + playerType + " mSdkKeysIvi: " + (sdkKeys == null ? "null" : " not null"));
            videoView.showEmpty();
            return;
        }
        int contentId = vodItemInfo.isSerialWithEpisode() ? vodItemInfo.episodeId : vodItemInfo
                .contentId;
        int trailerId = vodItemInfo.trailerId;
        String offlineContentKey = vodItemInfo.offlineContentKey;
        AnalyticsTracker.sendPlayerWatchContent(episodeInfo.getTitle());
        playContent(contentId, trailerId, offlineContentKey);
    }

    @Override
    public void openVideoInContainer(VodItemInfo vodItem, Activity activity, FrameLayout surface) {
        initialPositionMs = savedPositionMs = vodItem.position;
        vodItem.position = 0; // Position is kept in savedPositionMs instead
        playerType = 1;
        releaseBehavior();
        boolean isOnline = TextUtils.isEmpty(vodItem.offlineContentKey);
        behavior = isOnline ? new SerialPlayerPresenter(this, videoView, repository, vodItem) :
                new SerialDownloadPresenter(this, videoView, repository, vodItem);
        attachPlayerView(activity, surface);
        if (isOnline) {
            executeObservable(resolveIndent(), new ActionObserver<>(it ->
                    currentIndent = it.orNull()
            ));
        }
        AnalyticsTracker.getInstance().sendVisibleFlow(context);
    }

    public void updateBratafenTitles(BratafenVodItem currentVod, BratafenVodItem previous,
                                   BratafenVodItem next) {
        // When a compilation title exists, it becomes the main title and the item title moves to
        // the second line. For example, compilation "News" with title "Part 3" shows "News" and
        // "Part 3". The neighbours show as "News - Part 3", or just their own title when they have
        // no compilation title.
        String series = null;
        String episode;
        String brand = currentVod.getCompilationTitle();
        String title = currentVod.getTitle();
        if (!TextUtils.isEmpty(brand)) {
            series = title;
            title = brand;
        }
        videoView.showDescription(title);
        videoView.showMessage(series);

        String leftTitle = null;
        String rightTitle = null;
        if (previous != null) {
            brand = previous.getCompilationTitle();
            title = previous.getTitle();
            if (!TextUtils.isEmpty(brand)) {
                title = brand + " - " + title;
            }
            leftTitle = title;
        }
        if (next != null) {
            brand = next.getCompilationTitle();
            title = next.getTitle();
            if (!TextUtils.isEmpty(brand)) {
                title = brand + " - " + title;
            }
            rightTitle = title;
        }
        videoView.showLicense(leftTitle, rightTitle);
    }

    @Override
    public void start() {
        AnalyticsTracker.getInstance().resetActiveTimer();
    }

    /**
     * The presenter stops first. Active time is then reported as VOD time for types 0 and 1 and
     * trailer time for type 2, and any other type is only logged.
     */
    @Override
    public void stop() {
        if (behavior != null) {
            behavior.stop();
        }
        switch (playerType) {
            case 0:
            case 1:
                AnalyticsTracker.getInstance().sendVodActiveTime(context);
                break;
            case 2:
                AnalyticsTracker.getInstance().sendTrailerActiveTime(context);
                break;
            default:
                BradburyLogger.logWarning(LOG_TAG, "Unknown type: "
                        + playerType);
                break;
        }
    }

    @Override
    public void resetPlayer() {
        if (behavior != null) {
            behavior.loadRecommended();
        }
    }

    /**
     * Skip controls stay disabled from beginSeek until endSeek.
     */
    @Override
    protected void beginSeek() {
        super.beginSeek();
        videoView.setSkipEnabled(false);
    }

    public void playVodItem(VodItemInfo vodItemInfo, VodItem vodItem) {
        if (vodItem != null) {
            videoView.showErrorMessage(vodItem.getTitle());
        }
        // Same checks as playDownloadedItem. A trailer id is passed only for type 2 with a
        // VodItem, otherwise 0.
        boolean isAcceptType = vodItemInfo.isSerialWithEpisode() || vodItemInfo.isFilm();
        if (TextUtils.isEmpty(sessionToken) || sdkKeys == null || !isAcceptType) {
            BradburyLogger.logError(LOG_TAG, " mSessionToken: " + (TextUtils.isEmpty(sessionToken) ? "empty" : "set")
                    + " mPlayerType: " + playerType + " mSdkKeysIvi: " + (sdkKeys == null ? "null" : " not null"));
            videoView.showEmpty();
            return;
        }
        playContent(vodItemInfo.isSerialWithEpisode() ? vodItemInfo.episodeId : vodItemInfo
                .contentId, playerType == 2 && vodItem != null ?
                vodItem.getTrailerId() : 0, null);
    }

    @Override
    protected void enableSeek() {
        super.enableSeek();
        videoView.setSeekBarEnabled(false);
    }

    @Override
    protected void endSeek() {
        super.endSeek();
        videoView.setSkipEnabled(true);
    }

    /**
     * A negative position keeps the current savedPositionMs. A stored 0 is ignored by the TICK
     * handler. playContent still needs a session token.
     */
    public void playWithSdkKeys(int contentId, int savedPosition, int appVersion, int paid) {
        if (savedPosition >= 0) {
            savedPositionMs = savedPosition;
        }

        IviSdk.enableStatistics(appVersion, paid);
        playContent(contentId, 0, null);
    }

    @Override
    protected void disableSeek() {
        super.disableSeek();
        videoView.setSeekBarEnabled(true);
    }

    /**
     * seekForward is in seconds and added to the ms position, with negative results clamped to 0.
     * For example, 30000 ms with -45 gives -15000, which seeks to 0.
     */
    @Override
    protected void applySeekOffset(int seekForward, boolean continuePlayback) {
        int seekTime = getCurrentPositionMs() + seekForward * 1000;
        seekBy(seekTime < 0 ? 0 : seekTime);
        if (!continuePlayback) {
            pausePlayerSafely();
        }
    }

    @Override
    public void openVideoAt(int categoryId, int channelId, Activity activity, FrameLayout
            surface) {
        // Type 1 with a Bratafen presenter built from the category and channel ids. The indent
        // lookup runs after the view is attached.
        playerType = 1;
        releaseBehavior();
        behavior = new BratafenPlayerPresenter(this, videoView, repository, categoryId,
                channelId);
        attachPlayerView(activity, surface);
        executeObservable(resolveIndent(), new ActionObserver<>(it ->
                currentIndent = it.orNull()
        ));
    }

    public void pausePlayerSafely() {
        if (iviPlayer == null) {
            return;
        }
        try {
            iviPlayer.pause();
        } catch (Throwable ignored) {
            CrashReporter.recordNonFatal(new Throwable("PAUSE IVI PLAYER ", ignored));
        }
    }

    /**
     * Sends watch statistics only while the player is PLAYING, user info is present and the type
     * is not 2. Without an indent, the provider and service ids stay -1 and advertising is false.
     * Without a presenter, the video id is -1.
     */
    private final class StatisticsReporter implements UserInfoListener {
        @Override
        public void onUserInfo(UserInfo userInfo, String timeZone) {
            if (iviPlayer == null || iviPlayer.getState() != IviPlayer.State.PLAYING || userInfo
                    == null ||
                    playerType == 2) {
                BradburyLogger.logError(LOG_TAG, "Can't send statistics. " +
                        "mIviPlayer: " + (iviPlayer == null ? "null" : " state " + iviPlayer.getState()) +
                        " userInfo " + (userInfo == null ? "null" : userInfo) +
                        " timeZone: " + timeZone +
                        " mPlayerType: " + playerType);
                return;
            }
            int videoId = behavior == null ? -1 : behavior.getContentId();
            int providerId = -1;
            int serviceId = -1;
            boolean withAdvertising = false;
            if (currentIndent != null) {
                providerId = currentIndent.getServiceId();
                serviceId = currentIndent.getId();
                withAdvertising = currentIndent.isTrial();
            }
            StatisticsIntentService.sendWatchStatistics(userInfo.getIID(), userInfo.getUID(), providerId, serviceId,
                    withAdvertising, String.valueOf(videoId), "-1", null, "ivi", timeZone, context);
        }
    }
}
