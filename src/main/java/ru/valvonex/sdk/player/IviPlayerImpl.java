/*
 * Wraps one playback flow controller at a time behind the IviPlayer interface and turns that
 * controller's callbacks into a coarse State (STOPPED, PREPARING, PLAYING, PAUSED) and
 * IviPlayerListener events. The player registers itself as nearly every listener of the
 * controller. loadVideo and loadContent replace any previous controller, show the splash and start
 * an asynchronous content request. Only if the player is still PREPARING when that request returns
 * does it call initFromData and restartPlayback. playOfflineContent follows the same path, but
 * builds its InitData from an offline catalog entry with no network request. state, restartPending
 * and controller swaps are changed under stateLock, the move from PREPARING to PLAYING happens on
 * the first onProgress, and release detaches the views and drops every reference.
 */
package ru.valvonex.sdk.player;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.core.util.Pair;

import ru.valvonex.auth.UserControllerImpl;
import ru.valvonex.download.offlinecatalog.IOfflineCatalogManager;
import ru.valvonex.download.offlinecatalog.OfflineCatalogManager;
import ru.valvonex.download.utils.OfflineUtils;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.IpValidator;
import ru.valvonex.mapi.RequestRetrier;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.VersionInfo;
import ru.valvonex.models.WhoAmI;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.content.IContent;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.response.ErrorObject;
import ru.valvonex.models.user.ICurrentUserProvider;
import ru.valvonex.models.user.User;
import ru.valvonex.player.adapter.MediaPlayerProxy;
import ru.valvonex.player.adapter.RemotePlayerAdapterProvider;
import ru.valvonex.player.adapter.VideoGravity;
import ru.valvonex.player.cache.VideoCacheProvider;
import ru.valvonex.player.cache.VideoCacheProviderImpl;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.player.error.PlayerError;
import ru.valvonex.player.flow.BasePlaybackFlowController;
import ru.valvonex.player.flow.InitializedContentData;
import ru.valvonex.player.flow.PlaybackFlowController;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.player.flow.WatchElseBlockHolder;
import ru.valvonex.player.model.HolderSettingsProvider;
import ru.valvonex.player.model.InitData;
import ru.valvonex.player.model.PlayerView;
import ru.valvonex.player.model.PlayerViewFactory;
import ru.valvonex.player.model.VideoOutputData;
import ru.valvonex.player.session.ControllerListener;
import ru.valvonex.player.session.OnAdvEndedListener;
import ru.valvonex.player.session.OnAdvErrorListener;
import ru.valvonex.player.session.OnAdvStartListener;
import ru.valvonex.player.session.OnPlayStateChangedListener;
import ru.valvonex.player.session.OnPlaybackStartedListener;
import ru.valvonex.player.session.OnSingleEndBufferingListener;
import ru.valvonex.player.session.PlaybackInfoProvider;
import ru.valvonex.player.session.PlaybackSessionController;
import ru.valvonex.player.session.PlaybackWatcher;
import ru.valvonex.player.session.SessionStage;
import ru.valvonex.player.settings.ContentSettingsController;
import ru.valvonex.player.timedtext.TimedTextController;
import ru.valvonex.player.view.SplashController;
import ru.valvonex.sdk.IviSdk;
import ru.valvonex.sdk.R;
import ru.valvonex.sdk.player.tools.IviPlayerRequester;
import ru.valvonex.tools.PreferencesManager;
import ru.valvonex.tools.RequestSignatureKeysHolder;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.DeviceUtils;
import ru.valvonex.utils.StorageUtils;
import ru.valvonex.utils.ViewUtils;

/**
 * One instance serves as the target for all the listener, loader, splash and surface interfaces
 * that attachListeners and bindView register on each new flow controller, so every event from the
 * current controller arrives here.
 */
public class IviPlayerImpl implements IviPlayer,
        PlaybackWatcher.LoaderHandler,
        TimedTextController.OnTimedTextListener, OnPlaybackStartedListener,
        ControllerListener, MediaPlayerProxy.PlaybackListener,
        MediaPlayerProxy.OnBufferingUpdateListener, MediaPlayerProxy.OnVideoSizeUpdateListener,
        PlaybackFlowController.OnRefreshListener,
        PlaybackFlowController.OnPlayListener<VideoOutputData>,
        PlaybackFlowController.OnErrorListener, PlayerSplashController.OnSplashListener, PlaybackFlowController.ContentSettingsListener,
        OnPlayStateChangedListener,
        OnAdvEndedListener, OnAdvErrorListener, OnAdvStartListener,
        OnSingleEndBufferingListener, PlayerSplashController, SurfaceHolder.Callback {

    /**
     * The load modes are only compared with "> LOAD_MODE_LOAD", so only LOAD_MODE_LOAD_FULLSCREEN
     * (set by reset) makes the next loadVideo or playOfflineContent call setFullscreen(false) on
     * the new controller.
     */
    private static final int LOAD_MODE_NONE = 0;
    private static final int LOAD_MODE_LOAD = 1;
    private static final int LOAD_MODE_LOAD_FULLSCREEN = 2;

    /**
     * Chooses a TextureView over a SurfaceView in createPlayerView, and is passed to each flow
     * controller; bindView adds the SurfaceHolder callback only when this is false.
     */
    private final boolean useTextureView;
    private FrameLayout container;
    private Activity activity;
    private IviPlayerListener listener;
    protected InitializedContentData contentData;
    /**
     * Guards state, restartPending and the replacement of flowController, so a check followed by a
     * transition happens as one step even when callbacks come from other threads.
     */
    private final Object stateLock = new Object();
    private final RemoteDeviceController remoteDeviceController;
    private final RemotePlayerAdapterProvider remoteAdapterProvider;
    private final IOfflineCatalogManager offlineCatalog;
    private final int sdkId;
    private final VideoCacheProvider cacheProvider;

    /**
     * Written by play, startPlayback, resume and reset without holding stateLock, and read by the
     * load methods after they leave their locked section.
     */
    private int loadMode = LOAD_MODE_NONE;
    /**
     * Volatile so that callbacks reading it outside stateLock, such as onBufferingUpdate or
     * getState, see the latest transition.
     */
    private volatile State state = State.STOPPED;
    /**
     * Set when setQuality succeeds. It lets a STOPPED or PAUSED player treat the next onProgress
     * as a fresh start and keeps buffering, seek and creation events flowing while STOPPED;
     * stopInternal, the load methods and onProgress clear it.
     */
    private volatile boolean restartPending = false;
    /**
     * Volatile and read into a local before each use, so a concurrent swap to null between the
     * null check and the call cannot make the call land on null.
     */
    private volatile IviPlayerPlaybackFlowController flowController = null;
    private View splashView;
    private Integer backgroundColor;
    private PlayerView playerView;
    private VideoGravity gravity;
    private SplashController splashController;
    /**
     * Written on the request thread inside requestContent from VersionInfo.subsiteId, then read in
     * the result callback as the subsite id for InitData.
     */
    private int contentVersion;
    /**
     * Holds either the last loadPercent from onProgress or the second argument of onStageChanged,
     * whichever came last; getDuration returns this field, and release sets it to -1.
     */
    private int bufferPercent;
    /**
     * Updated by seekTo right after the controller accepts the seek and by onStageChanged;
     * getPosition returns it, and release sets it to -1.
     */
    private int currentPosition;
    /**
     * When true, both SplashController durations become 0L instead of 2000L in showSplash and
     * playOfflineContent.
     */
    private boolean instantSplash;

    /**
     * Only stores its arguments; no view or controller is created until a load method runs. The
     * offline catalog and video cache are process singletons taken here.
     */
    protected IviPlayerImpl(final Activity activity, FrameLayout container,
                            Integer backgroundColor, boolean useTextureView, IviPlayerListener listener,
                            RemotePlayerAdapterProvider remoteAdapterProvider, RemoteDeviceController remoteDeviceController,
                            int sdkId) {
        this.activity = activity;
        this.container = container;
        this.backgroundColor = backgroundColor;
        this.useTextureView = useTextureView;
        this.listener = listener;
        this.remoteAdapterProvider = remoteAdapterProvider;
        this.remoteDeviceController = remoteDeviceController;
        this.offlineCatalog = OfflineCatalogManager.INSTANCE;
        this.sdkId = sdkId;
        this.cacheProvider = VideoCacheProviderImpl.getInstance();
    }

    /**
     * Used only on the offline path; every watch-else block it creates is an
     * SdkOfflineWatchElseProvider carrying no video, and an index-based request yields null.
     */
    private static class SdkFlowWatchElseProviderFactory implements PlaybackFlowController.FlowWatchElseProviderFactory {
        @Override
        public WatchElseBlockHolder createWatchElseHolder(Video currentVideo, ICurrentUserProvider currentUserProvider) {
            return new SdkOfflineWatchElseProvider();
        }

        @Override
        public WatchElseBlockHolder createWatchElseHolderAt(Video currentVideo, int index) {
            return null;
        }
    }

    /**
     * Returns NEED_AUTH_ERROR without asking OfflineUtils when there is no user or when
     * user.isProfileSelectionRequired() is false. Otherwise it passes the catalog entry, user id,
     * that flag, subscription state and whether a secondary downloads directory exists to
     * OfflineUtils.getCanNotPlayStatus and logs the result.
     */
    private OfflineUtils.CanNotPlayStatus checkCanNotPlay(String fileId) {
        final OfflineFile offlineFile = offlineCatalog.get(fileId);
        final User user = UserControllerImpl.getInstance().getUser();
        if (user == null || !user.isProfileSelectionRequired()) {
            L.logDebugWithTag("ivisdk", "user is null");
            return OfflineUtils.CanNotPlayStatus.NEED_AUTH_ERROR;
        }
        // Tells OfflineUtils whether a secondary downloads directory exists for this activity.
        final boolean hasSecondaryDir = StorageUtils.hasSecondaryDownloadsDir(activity);
        final OfflineUtils.CanNotPlayStatus status = OfflineUtils.getCanNotPlayStatus(offlineFile, user.userId,
                user.isProfileSelectionRequired(), false, null, hasSecondaryDir, user.hasActiveSubscription());
        L.logDebugWithTag("ivisdk", "CanNotPlayStatus = " + status);
        return status;
    }

    /**
     * True only when the output data carries an offline file and isActiveAt(now) returns false for
     * it; startWithData accepts this in place of a stream descriptor.
     */
    private boolean isOfflineFileAvailable(VideoOutputData outputData) {
        return outputData.offlineFile != null && !outputData.offlineFile.isActiveAt(System.currentTimeMillis());
    }

    /**
     * The transition is decided under the lock but the listener is called after leaving it, so
     * listener code never runs while stateLock is held; repeated stop callbacks produce a single
     * onPaused.
     */
    private void setPausedState() {
        boolean doNotify = false;
        synchronized (stateLock) {
            if (state != State.PAUSED) {
                state = State.PAUSED;
                doNotify = true;
            }
        }
        if (doNotify && listener != null) {
            listener.onPaused(this);
        }
    }

    /**
     * Only PAUSED moves to PLAYING here, so onResumed is not fired for the first start; the
     * PREPARING to PLAYING move and onStarted belong to onProgress.
     */
    private void setPlayingState() {
        boolean doNotify = false;
        synchronized (stateLock) {
            if (state == State.PAUSED) {
                state = State.PLAYING;
                doNotify = true;
            }
        }

        if (doNotify && listener != null) {
            listener.onResumed(this);
        }
    }

    /**
     * Tears the session down unless the player is already STOPPED with no restart pending, then
     * always notifies. stopInternal takes stateLock again, which Java's reentrant monitors allow,
     * and the listener is copied because release may null the field.
     */
    private void reportError(IviPlayerError reason) {
        synchronized (stateLock) {
            if (state != State.STOPPED || restartPending) {
                stopInternal();
            }
        }

        final IviPlayerListener listener = this.listener;
        if (listener == null) {
            return;
        }

        listener.onPlayerError(this, reason);
    }

    /**
     * Must run on each newly created controller before bindView and initFromData, so that events
     * raised during binding and initialization reach this object.
     */
    private void attachListeners(IviPlayerPlaybackFlowController flowController) {
        flowController.setLoaderHandler(this);
        flowController.addOnTimedTextListener(this);
        flowController.addOnPlaybackStartedListener(this);
        flowController.setControllerListener(this);
        flowController.addPlaybackListener(this);
        flowController.addOnBufferingUpdateListener(this);
        flowController.setOnRefreshListener(this);
        flowController.setOnPlayListener(this);
        flowController.setOnErrorListener(this);
        flowController.setContentSettingsListener(this);
        flowController.addOnPlayStateChangedListener(this);
        flowController.addOnAdvEndedListener(this);
        flowController.addOnAdvErrorListener(this);
        flowController.addOnAdvStartListener(this);
        flowController.setSplashController(this);
        flowController.addOnVideoSizeUpdateListener(this);
        flowController.addOnSingleEndBufferingListener(this);
    }

    /**
     * Returns false when there is nothing to stop, which lets stop() skip the
     * onPlayingChanged(false) event. releaseSession runs before release, and the reference is
     * cleared afterwards so later calls see no controller.
     */
    private boolean stopInternal() {
        synchronized (stateLock) {
            if (state == State.STOPPED && !restartPending) {
                return false;
            }

            state = State.STOPPED;
            restartPending = false;

            final BasePlaybackFlowController flowController = this.flowController;
            if (flowController != null) {
                flowController.releaseSession();
                flowController.release();

                this.flowController = null;
            }

            return true;
        }
    }

    /**
     * Three phases. Inside the lock it checks playability, replaces the controller and builds the
     * views. Outside the lock it applies the fullscreen mode. Inside the lock again it feeds
     * InitData built from the catalog entry. On any status other than NOT_ERROR, only the error
     * listener receives the status name and the current controller is left as it is.
     */
    @Override
    public void playOfflineContent(String fileId, IviPlayer.OfflineErrorListener errorListener) {
        synchronized (stateLock) {
            final OfflineUtils.CanNotPlayStatus canNotPlayStatus = checkCanNotPlay(fileId);
            if (canNotPlayStatus == OfflineUtils.CanNotPlayStatus.NOT_ERROR) {
                // The old controller is detached from the field before it is released, so
                // callbacks fired during its release see no current controller.
                final BasePlaybackFlowController oldFlowController = this.flowController;
                this.flowController = null;

                if (oldFlowController != null) {
                    oldFlowController.releaseSession();
                    oldFlowController.release();
                }

                state = State.PREPARING;
                restartPending = false;
                if (state == State.STOPPED) {
                    reportError(IviPlayerError.CONTEXT_ERROR);
                    return;
                }
                // The splash is inflated again on every load; the earlier instance is removed
                // first so the container never holds two splash views.
                container.removeView(splashView);
                splashView = View.inflate(activity, R.layout.splash, null);
                if (IviSdk.getSplashResId() > 0) {
                    ((ImageView) splashView.findViewById(R.id.splash_image)).setImageResource(IviSdk.getSplashResId());
                }
                if (backgroundColor != null) {
                    splashView.setBackgroundColor(backgroundColor);
                }
                splashView.setVisibility(View.GONE);

                // The player view is created lazily once and reused across loads; a gravity set
                // before creation is applied now.
                if (playerView == null) {
                    playerView = createPlayerView(container.getContext());
                    if (gravity != null) {
                        playerView.setVideoGravity(gravity);
                    }
                }
                // Adds the player view only if it is not already a child of this container, since
                // adding a view that already has a parent fails.
                if (container != playerView.getParent()) {
                    container.addView(playerView.getView());
                }

                // A new SplashController is bound to the freshly inflated splash view, because the
                // previous one refers to the removed view.
                splashController = new SplashController(splashView, instantSplash ? 0L : 2000L, instantSplash ? 0L : 2000L);
                container.addView(splashView);

                // The session comes from the current user; createFlowController asserts it is
                // non-empty.
                final User currentUser = UserControllerImpl.getInstance().getUser();
                final String session = currentUser == null ? null : currentUser.getSession();
                // isOffline is true, so with the default needsAdvPlayback(true) returning false
                // this builds a plain IviPlayerPlaybackFlowController rather than the Adv variant.
                final IviPlayerPlaybackFlowController flowController = createFlowController(session, true);
                this.flowController = flowController;
                attachListeners(flowController);

                flowController.setWatchElseProviderFactory(new SdkFlowWatchElseProviderFactory());

                bindView(flowController);
            } else {
                L.logDebugWithTag("ivisdk", "Content is not allowed to play");
                L.logDebugWithTag("ivisdk", "CanNotPlayStatus is " + canNotPlayStatus);
                if (errorListener != null) {
                    // The status enum name, such as NEED_AUTH_ERROR, is the string handed to the
                    // caller.
                    errorListener.onError(canNotPlayStatus.name());
                }
            }
        }
        // Done outside the lock; after reset() sets LOAD_MODE_LOAD_FULLSCREEN, 2 > 1 makes this
        // call setFullscreen(false), while NONE (0) and LOAD (1) skip it.
        if (loadMode > LOAD_MODE_LOAD) {
            final BasePlaybackFlowController flowController = this.flowController;
            if (flowController != null) {
                flowController.setFullscreen(false);
            }
        }
        synchronized (stateLock) {
            // Re-checks PREPARING because a stop or error may have run between the two locked
            // sections; in that case no InitData is sent.
            if (state == State.PREPARING) {
                final BasePlaybackFlowController flowController = this.flowController;
                final OfflineFile offlineFile = offlineCatalog.get(fileId);
                if (flowController != null) {
                    // The content id is 0 here; the plainCount taken from the file's rpcContext
                    // goes where the online path passes the subsite id, and the offline file
                    // itself is included so the controller can play from storage. The splash and
                    // adv flags come from the overridable hooks.
                    final InitData request = new InitData(
                            0, //contentId
                            2182,
                            923, IviSdk.getAppVersionCode(),
                            offlineFile.rpcContext.plainCount, new Video(offlineFile),
                            0, false,
                            0, null,
                            null,
                            offlineFile,
                            shouldShowSplash(),
                            needsAdvPlayback(true),
                            false,
                            false
                    );
                    // initFromData must come before restartPlayback, which starts a session from
                    // that data.
                    flowController.initFromData(request);
                    flowController.restartPlayback();
                }
            }
        }
    }

    /**
     * Hands the shared player view to the controller. For a SurfaceView the player also receives
     * surface callbacks, so surfaceDestroyed and onReleased only occur in that mode.
     */
    protected void bindView(PlaybackFlowController flowController) {
        flowController.setPlayerView(playerView);
        if (!useTextureView) {
            playerView.getSurfaceHolder().addCallback(this);
        }
    }

    @Override
    public void onError(int code, VersionInfo version, IContent content, PlayerError playerError, boolean fatal) {
        reportPlayerFailure(code, version, content, playerError);
    }

    @Override
    public void onPositionUpdated(int position, int bufferPercentage,
                                  final boolean isPlaying, boolean fromUser) {
        // The buffer percentage, not the position, is what reaches onProgress, and nothing is sent
        // while STOPPED.
        if (state != State.STOPPED) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onProgress(this, bufferPercentage);
            }
        }
    }

    @Override
    public void onErrorDismissed() {
        // Dismissing an error from the controller is reported to the listener as
        // CAST_CONTENT_UNAVAILABLE, and the player stops.
        reportError(IviPlayerError.CAST_CONTENT_UNAVAILABLE);
    }

    /**
     * Default hook: false for offline content and true for online. It selects the controller class
     * in createFlowController and is passed into InitData.
     */
    protected boolean needsAdvPlayback(boolean isOfflineContent) {
        return !isOfflineContent;
    }

    /**
     * Default hook passed into InitData on both the online and offline paths.
     */
    protected boolean shouldShowSplash() {
        return true;
    }

    /**
     * Wraps a newly created TextureView or SurfaceView, chosen by useTextureView, through
     * PlayerViewFactory.
     */
    protected PlayerView createPlayerView(Context context) {
        return PlayerViewFactory.create(useTextureView ? new TextureView(context) : new SurfaceView(context));
    }

    /**
     * The session is checked with Assert before creating the controller. A true needsAdvPlayback
     * selects AdvIviPlaybackFlowController, so an online load gets the Adv variant and an offline
     * one gets the plain class.
     */
    protected IviPlayerPlaybackFlowController createFlowController(String session, boolean isOffline) {
        Assert.assertFalseWithMessage("user session must be not empty", TextUtils.isEmpty(session));
        return !needsAdvPlayback(isOffline) ?
                new IviPlayerPlaybackFlowController(useTextureView, session, activity, remoteAdapterProvider, remoteDeviceController, sdkId, cacheProvider) :
                new AdvIviPlaybackFlowController(useTextureView, session, activity, remoteAdapterProvider, remoteDeviceController, sdkId, cacheProvider);
    }

    /**
     * Only a paused player is moved back to PLAYING here; a first start is left to onProgress.
     */
    @Override
    public void onPlaybackStarted(MediaPlayerProxy source, int curPosition, int audioLanguage) {
        setPlayingState();
    }

    /**
     * Empty hook reached from onAdvStarted once the adv type is known; overriding it is the way to
     * react to the ad type.
     */
    public void onAdvTypeResolved(int siteId, VersionInfo version, SessionStage sessionStage, Adv.AdvType advType) {

    }

    //region Network

    protected void requestContent(final int contentId, final String session, final String k1, final String k2, final String k3, final int apiVersion, final int version) {
        // The attempt runs asynchronously through RequestRetrier. It first fetches WhoAmI for the
        // content, and only if that succeeds does it update IviSdk, register the signature keys
        // and request version info and then the content. A null result is reported through the
        // callback with the MAPI error.
        new RequestRetrier<IContent>() {
            @Override
            protected IContent attempt(MapiErrorContainer errorHandler) throws Exception {
                final Pair<WhoAmI, RequestRetrier.MapiErrorContainer> checkResult = IpValidator.fetchWhoAmI(contentId, IviSdk.getPartnerTag());
                if (checkResult.first != null) {
                    // The app version code from WhoAmI is stored globally before the next
                    // requests, and InitData later reads it back through
                    // IviSdk.getAppVersionCode().
                    IviSdk.setAppVersionCode(checkResult.first.actualAppVersion);
                    IviSdk.setAppVersion(session);
                    // k1, k2 and k3 are registered under the WhoAmI app version before the
                    // follow-up requests are issued.
                    RequestSignatureKeysHolder.setKeys(checkResult.first.actualAppVersion, k1, k2, k3);
                    final VersionInfo versionInfo = IviPlayerRequester.requestVersionInfo(contentId, DeviceUtils.getBrandModel(), PreferencesManager.getUid());
                    if (versionInfo != null) {
                        // A missing VersionInfo leaves contentVersion at its previous value rather
                        // than resetting it.
                        contentVersion = versionInfo.subsiteId;
                    }
                    return IviPlayerRequester.requestContent(checkResult.first.actualAppVersion, session, apiVersion);
                }
                // Sets the error text that the callback receives when WhoAmI yields nothing;
                // returning null is what marks the attempt as failed.
                errorHandler.setErrorMessage("\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0432\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u0437\u0430\u043f\u0440\u043e\u0441 \u043f\u0440\u043e\u0432\u0435\u0440\u043a\u0438 \u0441\u0442\u0440\u0430\u043d\u044b. \u041f\u0440\u043e\u0432\u0435\u0440\u044c\u0442\u0435, \u0447\u0442\u043e \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f \u0441\u0443\u0449\u0435\u0441\u0442\u0432\u0443\u0435\u0442.");
                return null;
            }
        }.executeAsyncWithResult((result, error) -> {
            // A result is applied only while the player is still PREPARING and has a controller;
            // after a stop in the meantime the content is dropped.
            if (result != null) {
                synchronized (stateLock) {
                    if (state == State.PREPARING) {
                        final BasePlaybackFlowController flowController = this.flowController;
                        final int subsiteId = contentVersion;
                        if (flowController != null) {
                            // The value passed as version is the startTime given to loadVideo, so
                            // loadContent, which passes 0, starts from 0. The subsite id is the
                            // contentVersion stored during the request.
                            final InitData initData = new InitData(
                                    contentId, //contentId
                                    2182,
                                    923, IviSdk.getAppVersionCode(),
                                    subsiteId, new Video(result), 0, false, version,
                                    null,
                                    null,
                                    null,
                                    shouldShowSplash(), needsAdvPlayback(false),
                                    false, false
                            );
                            flowController.initFromData(initData);
                            flowController.restartPlayback();
                        }
                    }
                }
            } else {
                // On failure the state is forced to STOPPED before notifying, and the MAPI error
                // is mapped through IviPlayerErrorProvider.fromMapiError.
                synchronized (stateLock) {
                    state = State.STOPPED;
                    restartPending = false;
                }

                final IviPlayerListener localListener = IviPlayerImpl.this.listener;
                if (localListener != null) {
                    localListener.onPlayerError(IviPlayerImpl.this, IviPlayerErrorProvider.fromMapiError(error));
                }
            }
        });
    }
    //endregion

    protected void showSplash() {
        // Reaching this while STOPPED reports CONTEXT_ERROR, which also releases any session,
        // instead of building views.
        if (state == State.STOPPED) {
            reportError(IviPlayerError.CONTEXT_ERROR);
            return;
        }
        // Replaces any earlier splash view in the container with a freshly inflated one, applies
        // the splash image and background color and keeps it hidden until SplashController shows
        // it. The player view is created once and attached only if it is not already a child.
        container.removeView(splashView);
        splashView = View.inflate(activity, R.layout.splash, null);
        if (IviSdk.getSplashResId() > 0) {
            ((ImageView) splashView.findViewById(R.id.splash_image)).setImageResource(IviSdk.getSplashResId());
        }
        if (backgroundColor != null) {
            splashView.setBackgroundColor(backgroundColor);
        }

        ViewUtils.hideView(splashView);

        if (playerView == null) {
            playerView = createPlayerView(container.getContext());
            if (gravity != null) {
                playerView.setVideoGravity(gravity);
            }
        }
        if (container != playerView.getParent()) {
            container.addView(playerView.getView());
        }

        // Same timing rule as on the offline path: 0L for both durations when instantSplash is
        // set, otherwise 2000L.
        splashController = new SplashController(splashView, instantSplash ? 0L : 2000L, instantSplash ? 0L : 2000L);
        container.addView(splashView);
    }

    @Override
    public void onContentSettingsChanged(ContentSettingsController controller, HolderSettingsProvider provider) {

    }

    @Override
    public void onPlayContent(final IContent content) {

    }

    /**
     * Empty hook; onRefreshed funnels into it, passing its own arguments in order, so a refresh
     * has no effect here unless a subclass overrides it.
     */
    public void onContentPrepared(final IContent content, final PlaybackSessionController sessionController, final boolean isPlaying, final int type, int volumeGroup, final int agitatorState) {
    }

    @Override
    public void onRefreshed(IContent content, PlaybackSessionController sessionController, boolean autoPlay, int renewType, int videoGroup, int videoId, PlaybackInfoProvider.PlaybackState playbackState) {
        onContentPrepared(content, sessionController, autoPlay, renewType, videoGroup, videoId);
    }

    @Override
    public void onRefreshedVideo(Video video) {
    }

    @Override
    public void onRefreshedWithState(IContent content, PlaybackSessionController sessionController, int renewType, int videoGroup, int videoId) {
    }

    /**
     * contentData is stored first because startWithData reads the field and returns false without
     * it.
     */
    @Override
    public void onPlayReady(final InitializedContentData contentData) {
        this.contentData = contentData;
        startWithData(contentData.getOutputData());
    }

    @Override
    public void onPlayFinished() {
    }

    @Override
    public void onPlayCancelled() {
    }

    @Override
    public void onPlayVideo(final Video video) {
    }

    /**
     * Returns true and enables sound only when a controller and content data exist and the output
     * has a stream descriptor or passes isOfflineFileAvailable. Without both sources it reports
     * NOT_PURCHASED, which stops playback, and returns false; with no controller or data it
     * returns false silently.
     */
    public boolean startWithData(VideoOutputData videoData) {
        final BasePlaybackFlowController flowController = this.flowController;
        InitializedContentData contentData = this.contentData;
        if (flowController != null && contentData != null) {
            if (videoData.descriptor != null || isOfflineFileAvailable(videoData)) {
                flowController.setSoundEnabled(true);
                return true;
            } else {
                reportError(IviPlayerError.NOT_PURCHASED);
                return false;
            }
        }
        return false;
    }

    /**
     * Called after the splash is hidden; nothing is sent when no controller is attached.
     */
    public void notifyPrepared() {
        if (flowController != null) {
            IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onPrepared(this);
            }
        }
    }

    /**
     * The content argument is ignored; only the PlayerError is mapped to an IviPlayerError.
     */
    public void reportPlayerError(IContent content, PlayerError reason) {
        reportError(IviPlayerErrorProvider.fromPlayerError(reason));
    }

    @Override
    public void onOfflineFileError(OfflineFile offlineFile) {

    }

    @Override
    public void onContentLoaded() {
    }

    @Override
    public void onServerError(ErrorObject errorObject) {
        // Server JSON-RPC errors are mapped by IviPlayerErrorProvider and stop the player like
        // every reported error.
        reportError(IviPlayerErrorProvider.fromJsonRpcError(errorObject));
    }

    @Override
    public void onContentError(IContent content, PlayerError error, boolean b) {
        reportPlayerError(content, error);
    }

    @Override
    public void onFatalError() {
        // Each of these controller callbacks maps to one fixed error code and stops the player
        // through reportError.
        reportError(IviPlayerError.CAST_CHECK_FAILED);
    }

    @Override
    public void onRetry() {
        reportError(IviPlayerError.INVALID_LOCATION_ERROR);
    }

    @Override
    public void onNetworkStateChanged(boolean bConnected, boolean networkChanged) {
        // Any network state change, whether it connects or disconnects, stops the player with
        // UNKNOWN_ERROR; neither flag is read.
        reportError(IviPlayerError.UNKNOWN_ERROR);
    }

    @Override
    public void onPlaybackStopped(final MediaPlayerProxy source, final int id, final int type) {
        // A stop from the media player proxy counts as a pause, so the session is kept and the
        // listener gets onPaused once.
        setPausedState();
    }

    @Override
    public void onPlaybackStopped() {
    }

    @Override
    public void onPlaybackPaused() {
    }

    @Override
    public void onPlaybackFinished() {
        // Reports onPlayingChanged with true and leaves the player state unchanged.
        listener.onPlayingChanged(this, true);
    }

    @Override
    public void onPlaybackStarted(boolean stopped) {
        // Routes the flow controller's start event to an empty hook that subclasses may override.
        notifyPlaybackStarted();
    }

    public void notifyPlaybackStarted() {
    }

    @Override
    public void onSeekCompleted() {
        // Seek completion is forwarded while active, and also while STOPPED if a quality restart
        // is pending.
        if (state != State.STOPPED || restartPending) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onSeeked(this);
            }
        }
    }

    @Override
    public void onAdvStarted(SessionStage sessionStage, final Adv adv, final VersionInfo versionInfo, boolean forceAutoPlay) {
        // Before onPlayReady has stored content data the ad start is ignored. Otherwise the
        // rpcContext plainCount and version info come from the output data, and a null ad is
        // passed on as AdvType.NONE.
        final InitializedContentData contentData = this.contentData;
        if (contentData != null) {
            final VideoOutputData videoOutputData = contentData.getOutputData();
            onAdvTypeResolved(videoOutputData.rpcContext.plainCount, videoOutputData.versionInfo, sessionStage, adv != null ? adv.getAdvType() : Adv.AdvType.NONE);
        }
    }

    @Override
    public void onAdvStart(Adv adv, boolean standAlone, boolean isUma) {

    }

    @Override
    public void onAdvEnded(Adv adv) {
    }

    @Override
    public void onAdvError(String reason) {
    }

    @Override
    public void onTextChanged(long videoId, final CharSequence text) {
        // Timed text is delivered through onWarning; the long id is narrowed to int by the cast,
        // which keeps only its low 32 bits.
        if (state != State.STOPPED) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onWarning(this, (int) videoId, text);
            }
        }
    }

    @Override
    public void onBufferingUpdate(int curChunkIndex, int buffering, SessionStage sessionStage, boolean netChanged) {
        // Buffering progress is forwarded except when STOPPED with no restart pending.
        if (state != State.STOPPED || restartPending) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onBuffering(this, buffering);
            }
        }
    }

    @Override
    public void onBufferingChanged(boolean isBuffering) {

    }

    /**
     * Sent from surfaceDestroyed, so it only fires for the SurfaceView mode registered in
     * bindView.
     */
    public void notifySurfaceDestroyed() {
        final IviPlayerListener listener = this.listener;
        if (listener != null) {
            listener.onReleased();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        notifySurfaceDestroyed();
    }

    /**
     * SplashController hides the splash view itself; the player has nothing more to do then.
     */
    @Override
    public void onSplashFinished() {
    }

    /**
     * Loader start and stop both route to onBufferingChanged, which is empty here, so they only
     * have an effect when a subclass overrides it.
     */
    @Override
    public void startLoading() {
        onBufferingChanged(true);
    }

    @Override
    public void stopLoading() {
        onBufferingChanged(false);
    }

    public void onPlayerCreated() {
        // Follows the same gate as buffering and seek events: silent while STOPPED unless a
        // restart is pending.
        if (state != State.STOPPED || restartPending) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onPlayerCreated(this);
            }
        }
    }

    /**
     * Both directions go through the guarded helpers, so repeated reports of the same state
     * produce at most one listener event.
     */
    @Override
    public void onPlayStateChanged(boolean playing) {
        if (playing) {
            setPlayingState();
        } else {
            setPausedState();
        }
    }

    @Override
    public void clearSource() {
        // Only requests a new layout of the player view; no source or controller state is touched.
        final PlayerView playerView = this.playerView;
        if (playerView != null) {
            playerView.getView().requestLayout();
        }
    }

    @Override
    public void onStateChanged(final MediaPlayerProxy source, int currentAudioLanguage, int currentQuality, boolean isWifi) {
        // Any state change from the media player proxy moves the player to STOPPED without
        // releasing the controller. The listener is told only on the first such change, and the
        // isWifi flag is what it receives as the second argument.
        boolean doNotify = false;
        synchronized (stateLock) {
            if (state != State.STOPPED) {
                state = State.STOPPED;
                doNotify = true;
            }
        }

        if (doNotify) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onPlayingChanged(this, isWifi);
            }
        }
    }

    /**
     * The id, version, content and error are ignored; every failure becomes RELOAD_FAILED.
     */
    public void reportPlayerFailure(int id, final VersionInfo versionInfo, final IContent content, PlayerError playerError) {
        reportError(IviPlayerError.RELOAD_FAILED);
    }

    public void notifyPlaying(int time, SessionStage sessionStage) {
        // Only in PLAYING does the time from onStageChanged reach the listener, passed through
        // onQualityChanged.
        if (state == State.PLAYING) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onQualityChanged(this, time);
            }
        }
    }

    @Override
    public void onProgress(final MediaPlayerProxy source, int curPosition, int currentAudioLanguage, int loadPercent) {
        // Stored before the lock so getDuration reflects the latest load percent even when no
        // transition happens.
        bufferPercent = loadPercent;

        boolean doNotify = false;
        synchronized (stateLock) {
            // The first progress tick while PREPARING, or after a successful setQuality while
            // STOPPED or PAUSED, marks playback as started. For example, with setQuality returning
            // true while PAUSED, the next onProgress sets PLAYING, clears restartPending and calls
            // onStarted again; ordinary progress while PLAYING does nothing.
            if (state == State.PREPARING ||
                    (state == State.STOPPED || state == State.PAUSED) && restartPending) {
                state = State.PLAYING;
                restartPending = false;
                doNotify = true;
            }
        }
        if (doNotify) {
            final IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onStarted(this);
            }
        }
    }

    @Override
    public void onVideoSizeUpdate(int width, int height) {

    }

    @Override
    public void onSingleEndBuffering() {
        // Completion is signalled by the end-of-buffering event, whatever the current state is.
        if (listener != null) {
            listener.onCompleted(this);
        }
    }

    @Override
    public void prepare() {
        // Only a PAUSED player with a controller asks it to get ready again with
        // notifyPlayerReady(false); in any other state this does nothing.
        synchronized (stateLock) {
            if (state == State.PAUSED) {
                final BasePlaybackFlowController flowController = this.flowController;
                if (flowController != null) {
                    flowController.notifyPlayerReady(false);
                }
            }
        }
    }

    @Override
    public void addOnSplashListener(PlayerSplashController.OnSplashListener listener) {
        // Does nothing until a load has created a SplashController. Showing the splash is reported
        // to the listener as a pause, though state is not changed.
        if (splashController != null) {
            splashController.show(listener);
            onPaused();
        }
    }

    @Override
    public void showSplash(boolean attach, IContent content, Video video, boolean checkSplash, PlayerSplashController.OnSplashListener splashListener) {
        // Here showSplash hides the splash through the given listener and then reports onPrepared;
        // the other parameters are ignored.
        if (splashController != null) {
            splashController.hide(splashListener);
            notifyPrepared();
        }
    }

    @Override
    public int getPosition() {
        // Returns the position last set by seekTo or onStageChanged; it is 0 before either runs
        // and -1 after release.
        return currentPosition;
    }

    @Override
    public void onStageChanged(int id, int contentId, SessionStage sessionStage) {
        // The first argument is stored as the position and the second as the value getDuration
        // returns. For example, onStageChanged(5000, 120000, stage) makes getPosition return 5000
        // and getDuration 120000, and while PLAYING it sends onQualityChanged(5000).
        this.currentPosition = id;
        bufferPercent = contentId;
        notifyPlaying(id, sessionStage);
    }

    @Override
    public int getDuration() {
        // Returns the shared bufferPercent field, so onProgress later replaces the value with its
        // loadPercent.
        return bufferPercent;
    }

    @Override
    public void onStageStarted(SessionStage sessionStage, boolean isPlaying) {

    }

    @Override
    public State getState() {
        return state;
    }

    public void onPaused() {
        // Notifies a pause without touching state and stays silent when no controller is attached.
        if (flowController != null) {
            IviPlayerListener listener = this.listener;
            if (listener != null) {
                listener.onPaused(this);
            }
        }

    }

    @Override
    public void play() {
        // Switches the current controller out of fullscreen and sets LOAD mode, which does not
        // trigger the fullscreen call on later loads.
        loadMode = LOAD_MODE_LOAD;
        final BasePlaybackFlowController flowController = this.flowController;
        if (flowController != null) {
            flowController.setFullscreen(false);
        }
    }

    @Override
    public void startPlayback() {
        // Only changes the mode for later loads; the current controller is not touched.
        loadMode = LOAD_MODE_LOAD;
    }

    @Override
    public void resume() {
        // Turns fullscreen on for the current controller and clears the mode, so later loads skip
        // setFullscreen(false).
        loadMode = LOAD_MODE_NONE;
        final BasePlaybackFlowController flowController = this.flowController;
        if (flowController != null) {
            flowController.setFullscreen(true);
        }
    }

    @Override
    public void reset() {
        // Takes effect only on the next loadVideo or playOfflineContent, which then call
        // setFullscreen(false) on the new controller.
        loadMode = LOAD_MODE_LOAD_FULLSCREEN;
    }

    @Override
    public boolean setQuality(IviPlayerQuality quality) {
        synchronized (stateLock) {
            final IviPlayerPlaybackFlowController flowController = this.flowController;
            // The assignment stores and returns the same value: true only when a controller exists
            // and accepts the quality, which sets up the restart handled in onProgress; false also
            // clears a pending restart.
            return restartPending = flowController != null && flowController.trySelectQuality(quality);
        }
    }

    @Override
    public IviPlayerQuality getQuality() {
        final IviPlayerPlaybackFlowController flowController = this.flowController;
        // Both getters return null when no controller is attached, for example before a load or
        // after stop.
        return flowController == null ? null : flowController.findCurrentQuality();
    }

    @Override
    public IviPlayerLocalization getLocalization() {
        final IviPlayerPlaybackFlowController flowController = this.flowController;
        return flowController == null ? null : flowController.findCurrentLocalization();
    }

    @Override
    public void loadContent(int contentId, String k1, String k2, String k3, String session, int apiVersion) {
        // A start time of 0 becomes the version value in the online InitData.
        loadVideo(contentId, k1, k2, k3, session, apiVersion, 0);
    }

    @Override
    public void loadVideo(final int contentId, final String k1, final String k2, final String k3, final String session, final int apiVersion, final int startTime) {
        // Under the lock the old controller is detached and released, the state reset to
        // PREPARING, the splash rebuilt and a new controller created, wired and bound, so no
        // callback sees a half-built player.
        synchronized (stateLock) {
            final BasePlaybackFlowController prevFlowController = this.flowController;
            this.flowController = null;
            if (prevFlowController != null) {
                prevFlowController.releaseSession();
                prevFlowController.release();
            }

            state = State.PREPARING;
            restartPending = false;
            showSplash();

            // isOffline is false, so with the default hooks this is the Adv controller.
            final IviPlayerPlaybackFlowController flowController = createFlowController(session, false);
            this.flowController = flowController;
            attachListeners(flowController);
            bindView(flowController);
        }

        if (loadMode > LOAD_MODE_LOAD) {
            final BasePlaybackFlowController flowController = this.flowController;
            if (flowController != null) {
                flowController.setFullscreen(false);
            }
        }
        // Runs outside the lock; the request is asynchronous and its callback takes stateLock
        // itself.
        requestContent(contentId, session, k1, k2, k3, apiVersion, startTime);
    }

    @Override
    public void pause() {
        synchronized (stateLock) {
            // Only asks the controller to pause; the PAUSED state arrives later through
            // onPlayStateChanged or onPlaybackStopped.
            if (state == State.PLAYING) {
                final BasePlaybackFlowController flowController = this.flowController;
                if (flowController != null) {
                    flowController.pause();
                }
            }
        }
    }

    @Override
    public void seekTo(int position) {
        synchronized (stateLock) {
            // Seeks are ignored while PREPARING or STOPPED; getPosition reflects the target at
            // once, before onSeekCompleted.
            if (state == State.PLAYING || state == State.PAUSED) {
                final BasePlaybackFlowController flowController = this.flowController;
                if (flowController != null) {
                    flowController.seekTo(position, false);
                    this.currentPosition = position;
                }
            }
        }
    }

    @Override
    public void stop() {
        // The listener hears onPlayingChanged(false) only when stopInternal actually stopped
        // something, so a second stop is silent.
        if (stopInternal()) {
            final IviPlayerListener localListener = this.listener;
            if (localListener != null) {
                localListener.onPlayingChanged(this, false);
            }
        }
    }

    @Override
    public void release() {
        // Unlike stopInternal this runs without stateLock. It releases the session and controller,
        // removes both views from the container and drops every reference, leaving getPosition and
        // getDuration at -1.
        final BasePlaybackFlowController flowController = this.flowController;
        if (flowController != null) {
            flowController.releaseSession();
            flowController.release();
            this.flowController = null;
        }

        // Views are removed before container is set to null, which only happens later in this
        // method.
        if (container != null) {
            final View playerView = this.playerView == null ? null : this.playerView.getView();
            if (playerView != null) {
                container.removeView(playerView);
            }
            container.removeView(splashView);
        }

        state = State.STOPPED;

        activity = null;
        container = null;
        backgroundColor = null;
        listener = null;
        contentData = null;
        bufferPercent = -1;
        currentPosition = -1;
        this.flowController = null;
        this.playerView = null;
        splashController = null;
    }

    private static class Cast {
    }

    /**
     * Carries no video: getVideo always returns null and bindVideo ignores its argument.
     */
    private static class SdkOfflineWatchElseProvider implements WatchElseBlockHolder {

        @Override
        public Video getVideo() {
            return null;
        }

        @Override
        public void bindVideo(Video video) {

        }
    }
}
