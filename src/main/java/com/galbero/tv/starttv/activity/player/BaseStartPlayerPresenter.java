/*
 * Runs the player logic for one catalogue item or its trailer on top of BasePlayerBehavior.
 * showInfo starts loadPlayback, which reads a feature flag, fetches an auth token when the flag is
 * on, loads the item, caches the access indent and asks the subclass for playback. The results
 * land in fields that getUrl turns into a stream URL once PlaybackLoadObserver reopens the stream.
 * Access checks from loadIndentAndServices, judged by IndentLoadObserver, decide whether to play,
 * pause or show service or indent screens, and they repeat on resume, release, hideHint and
 * RefreshIndentPlayerCommand. Favourite state is loaded per item and toggled in onResume.
 */
package com.galbero.tv.starttv.activity.player;

import android.content.Context;
import android.net.Uri;
import android.os.Parcelable;
import android.text.TextUtils;

import app.di.AppContainer;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;
import app.res.StringResources;
import app.start.data.StartRepository;
import app.start.tv.StartAnalytics;
import app.start.tv.StartPreferences;
import app.start.tv.StatusParser;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.FeatureFlags;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.starttv.data.network.StartServiceApiFactory;
import com.galbero.tv.starttv.model.StartPlayback;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.models.app.command.RefreshIndentPlayerCommand;
import com.talnemex.tele2.player.LivePlayer;

import androidx.core.util.Pair;

import f.d.a.m.player.BasePlayerBehavior;

import io.reactivex.Observable;

import java.util.List;

abstract class BaseStartPlayerPresenter extends BasePlayerBehavior {
    /**
     * Gives the auth token for a user id and the item record for a path.
     */
    private final StartRepository tokenRepository;
    private final UserRepository userRepository;
    /**
     * Read once per loadPlayback through firstOrError; its current value decides whether an auth
     * token is fetched.
     */
    private final FeatureFlags connectionState;
    /**
     * Hosting presenter: Rx work runs through its executeSingleWith and executeObservable, and
     * player actions such as pause, reopen and destroy go through it.
     */
    private StartPlayerPresenter view;
    private static final String logTag = BradburyLogger.makeLogTag(BaseStartPlayerPresenter.class);
    /**
     * Set on the main thread by applyVodItem and null until showInfo's chain reaches that step;
     * getUrl, resume and onResume all depend on it being set.
     */
    private StartVodItem vodItem;
    /**
     * Written only by loadAuthToken, on the main thread, and only when the feature flag is on;
     * buildPlayUrl reads it and loadPlayback passes it to createPlaybackSource.
     */
    private String authToken;
    /**
     * Screen that shows the title, favourite state, errors and service choices; taken from the
     * presenter at construction.
     */
    SerialPlayerView playerView;
    /**
     * Access record: cached by loadIndentForItem and overwritten, even with null, by each
     * IndentLoadObserver success; read through getIndent.
     */
    private Indent indent;
    private final AppDataStore serviceRepository;
    /**
     * Last subscription-check result from loadFavoriteStatus; isLive returns it, and onResume uses
     * it to choose between removal and addition.
     */
    private boolean favorite;
    private final StartVodItemInfo itemInfo;
    /**
     * Set only by PlaybackLoadObserver after isPlaybackValid passes; while it is null,
     * buildPlayUrl returns null.
     */
    private StartPlayback playback;
    private final LivePlayerContract.Item playerItem;

    BaseStartPlayerPresenter(StartPlayerPresenter startPlayerPresenter, LivePlayerContract.Item livePlayerContractItem) {
        super(startPlayerPresenter);
        view = startPlayerPresenter;
        serviceRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        tokenRepository = AppContainer.getRegistry().get(StartRepository.class);
        userRepository = startPlayerPresenter.getRepository();
        connectionState = com.galbero.tv.base.util.repository.RepositoryProvider.getFeatureFlags(AppContainer.getContext());
        playerView = startPlayerPresenter.getView();
        playerItem = livePlayerContractItem;
        // The cast requires the item's info to be a StartVodItemInfo; any other type throws
        // ClassCastException here.
        itemInfo = (StartVodItemInfo) livePlayerContractItem.getInfo();
    }

    /**
     * The indent lookup's result is kept elsewhere; the item passes through unchanged
     * (StartVodItemMapper).
     */
    static StartVodItem applyOptional(StartVodItem item, Optional optional) {
        return item;
    }

    protected abstract String getContentId();

    private void removeFavorite(String string, String string2) {
        view.executeSingleWith(view.getRepository().changePassword(string, string2), new ToggleObserver(playerView));
    }

    private String buildPlayUrl() {
        // Null before a playback is stored or when it has no play path, so for a full item getUrl
        // gives null until showInfo succeeds.
        if (playback == null || TextUtils.isEmpty(playback.getPlayUrl())) {
            return null;
        }
        // The relative play path is appended to the service base URL. Device id, API key and auth
        // token are then added as query parameters in that order, giving base + path +
        // ?device_id=…&apikey=…&auth_token=….
        Uri uri = Uri.parse(StartServiceApiFactory.getStartUrl() + playback.getPlayUrl());
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("device_id", AppPreferences.getInstallId(AppContainer.getContext()));
        builder.appendQueryParameter("apikey", AppContainer.getContext().getString(StringResources.start_api_key));
        builder.appendQueryParameter("auth_token", authToken);
        return builder.build().toString();
    }

    private String buildTrailerUrl() {
        // Trailers need only the item to be loaded; their URL carries the API key but no device id
        // or token.
        if (vodItem == null) {
            return null;
        }
        Uri uri = Uri.parse(StartServiceApiFactory.getStartUrl() + vodItem.getTrailerUrl());
        Uri.Builder builder = uri.buildUpon();
        builder.appendQueryParameter("apikey", AppContainer.getContext().getString(StringResources.start_api_key));
        return builder.build().toString();
    }

    protected abstract io.reactivex.Single<StartPlayback> createPlaybackSource(StartVodItemInfo startVodItemInfo, StartVodItem startVodItem, String authToken);

    private Observable<Boolean> isFavoriteUrl(String favoriteUrl) {
        // Wrapping the URL in just and flatMap defers checkSubscription until the Observable is
        // subscribed.
        return Observable.just(favoriteUrl).flatMap(url -> serviceRepository.checkSubscription(url, "start"));
    }

    protected io.reactivex.Single<Boolean> isTrailerObservable() {
        return io.reactivex.Single.just(this.isTrailer());
    }

    private io.reactivex.Single<Optional<Indent>> loadIndentOptional() {
        // Trailers skip the lookup and the login check here and yield absent.
        if (this.isTrailer()) {
            return io.reactivex.Single.just(Optional.absent());
        }
        return io.reactivex.Single.just(this.view.getServiceRepository()).map(repository -> {
            // Checked when the Single runs. A logged-out user fails the chain with
            // IllegalStateException, which reaches the observer's onError.
            if (!AppPreferences.isLoggedIn()) {
                throw new IllegalStateException("Not Authorized");
            }
            Indent indent = repository.getIndentWithFilter("START", new StatusParser(), false);
            BradburyLogger.logDebug(logTag,
                    new StringBuilder().append(" getIndentForContent (Subscribe) indent: ")
                    .append(indent == null ? " indent null " : indent.toString()).toString());
            // A missing indent becomes absent because RxJava 2 does not accept null values.
            return Optional.fromNullable(indent);
        });
    }

    private io.reactivex.Single<Pair<Indent, List<ServiceItem>>> loadIndentAndServiceList() {
        return this.loadIndentOptional().map(optional -> {
            // This check also covers trailers, which bypass the one in loadIndentOptional, so the
            // combined check fails for any logged-out user.
            if (!AppPreferences.isLoggedIn()) {
                throw new IllegalStateException("Not authorized");
            }
            List<ServiceItem> list = view.getServiceRepository().getServicesFiltered("START", new StatusParser(), true);
            // An empty list is turned into null, so IndentLoadObserver can read services != null
            // as "at least one service".
            if (!ListUtils.isNullOrEmpty(list)) {
                return new Pair<Indent, List<ServiceItem>>(optional.orNull(), list);
            }
            return new Pair<Indent, List<ServiceItem>>(optional.orNull(), null);
        });
    }

    private io.reactivex.Single<StartVodItem> loadIndentForItem(final StartVodItem startVodItem) {
        // The lookup runs only until an indent is cached; after that the item passes straight
        // through. An absent result leaves the field null, so the next call looks up again.
        if (this.indent != null) {
            return io.reactivex.Single.just(startVodItem);
        }
        // subscribeOn moves the whole lookup, including the write to indent, onto the io
        // scheduler, unlike the main-thread writes to vodItem and authToken.
        return this.loadIndentOptional()
                .doOnSuccess(optional -> indent = optional.orNull())
                .map(new StartVodItemMapper(startVodItem))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private io.reactivex.Single<IndentAndServices> loadIndentAndServices() {
        // If either source fails, zip fails as a whole. For a trailer isFree is true, so
        // IndentLoadObserver runs its success action without judging the indent.
        return io.reactivex.Single.zip(this.isTrailerObservable(), this.loadIndentAndServiceList(),
                (isFree, pair) -> new IndentAndServices(isFree, pair.first, pair.second));
    }

    private io.reactivex.Single<String> loadAuthToken() {
        // Goes from cached user info to user id to token. The chain hops to the main thread only
        // to store the token and returns to io for the steps after it.
        return io.reactivex.Single.just(this.userRepository)
                .map(UserRepository::getCachedUserInfo)
                .map(UserInfo::getId)
                .map(this.tokenRepository::getToken)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(token -> authToken = token)
                .observeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private io.reactivex.Single<StartPlayback> loadPlayback() {
        // Steps run in this order: flag, optional token, item by path, applyVodItem on the main
        // thread, onVodItemReady on io, indent lookup, then playback. The next map drops the token
        // value, so only its write to authToken matters. createPlaybackSource is passed the
        // vodItem and authToken fields, so applyVodItem must run before it.
        return this.connectionState.observeEnabled().firstOrError()
                .flatMap(enabled -> loadTokenIfNeeded(enabled))
                .map(token -> tokenRepository.getVodItem(itemInfo.path))
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(this::applyVodItem)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .doOnSuccess(this::onVodItemReady)
                .flatMap(startVodItem -> loadIndentForItem(startVodItem))
                .flatMap(startVodItem -> createPlaybackSource(itemInfo, vodItem, authToken));
    }

    private io.reactivex.Single<String> loadTokenIfNeeded(boolean enabled) {
        // With the flag off no token is requested, and authToken keeps its earlier value, which is
        // null on the first run.
        if (enabled) {
            return this.loadAuthToken();
        }
        return io.reactivex.Single.just("");
    }

    private void loadFavoriteStatus(StartVodItem startVodItem) {
        // Needs a non-empty favourite URL. An empty one is reported as a non-fatal, and the
        // favourite state is left as it was.
        String favoriteUrl = startVodItem.getFavoriteUrl();
        if (TextUtils.isEmpty(favoriteUrl)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("favoriteUrl is empty"));
            return;
        }
        // Each result is stored in favorite and shown on the screen's favourite indicator.
        this.view.executeObservable(this.isFavoriteUrl(favoriteUrl), new ActionObserver<>(isFavorite -> {
            favorite = isFavorite;
            playerView.showFavoriteState(isFavorite);
        }));
    }

    private boolean isPlaybackValid(StartPlayback startPlayback) {
        // Trailers are always valid. A full item needs a non-empty play path; otherwise
        // PlaybackLoadObserver routes the result to onError.
        return this.isTrailer() || !TextUtils.isEmpty(startPlayback.getPlayUrl());
    }

    @Override
    protected boolean isTrackingEnabled() {
        // Trailers are excluded from tracking.
        return !this.isTrailer();
    }

    protected abstract boolean isPositionSaveEnabled();

    /**
     * When needRestart is true, access reopens the stream and an error destroys the player if it is
     * playing. When false, access pauses the player and an error hides progress. The command lets
     * handleError re-issue the refresh after a network failure.
     */
    private void refreshIndentPlayer(final boolean needRestart) {
        StringBuilder builder = new StringBuilder().append("START player ");
        StartVodItem item = vodItem;
        // The description is the fixed prefix plus the title, or the prefix alone when no item has
        // loaded yet.
        String description = builder.append(item == null ? "" : item.getTitle()).toString();
        // The command keeps needRestart, so running it again through execute uses the same mode.
        RefreshIndentPlayerCommand command = new RefreshIndentPlayerCommand(needRestart, description);
        this.view.executeSingleWith(this.loadIndentAndServices(), new IndentLoadObserver(() -> {
            if (needRestart) {
                view.reopenStream();
            } else {
                view.pausePlayer();
            }
        }, command, throwable -> {
            if (needRestart) {
                view.destroyIfPlaying();
            } else {
                view.hideProgress();
            }
        }));
    }

    private void addFavorite(String string, String string2) {
        // Sends a like for the favourite URL with a null third argument; LikeObserver passes the
        // result to the player view.
        this.view.executeSingleWith(this.view.getRepository().sendLike(string, string2, null), new LikeObserver(this.playerView));
    }

    @Override
    public void bindContext(Context context) {
        // Picks the trailer or the VOD active-time event from the item info.
        if (this.itemInfo.isTrailer()) {
            AnalyticsTracker.getInstance().sendTrailerActiveTime(context);
        } else {
            AnalyticsTracker.getInstance().sendVodActiveTime(context);
        }
    }

    protected void applyVodItem(StartVodItem startVodItem) {
        vodItem = startVodItem;
        playerView.showTitle(startVodItem.getTitle());
        // Clears any earlier message once an item has loaded.
        playerView.showMessage("");
        StartAnalytics.trackPlayerEvent(startVodItem.getTitle(), this.itemInfo.isTrailer());
        // Without a favourite URL the problem is reported and the favourite lookup is skipped; the
        // title and analytics above have already been handled.
        if (TextUtils.isEmpty(startVodItem.getFavoriteUrl())) {
            String message = "url is null! for " + startVodItem.getTitle();
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
            return;
        }
        this.loadFavoriteStatus(startVodItem);
    }

    @Override
    public void execute(PlayerBehaviorCommand playerBehaviorCommand) {
        // Only RefreshIndentPlayerCommand is acted on; any other command is ignored.
        if (playerBehaviorCommand instanceof RefreshIndentPlayerCommand) {
            this.refreshIndentPlayer(((RefreshIndentPlayerCommand) playerBehaviorCommand).isNeedRestart());
        }
    }

    @Override
    public Indent getIndent() {
        return indent;
    }

    @Override
    public String getAudioTrack() {
        return "";
    }

    @Override
    public String getTitle() {
        return "";
    }

    @Override
    public String getUrl() {
        // A trailer URL depends on vodItem and a full-item URL on playback, so either can be null
        // until loading finishes.
        return this.isTrailer() ? this.buildTrailerUrl() : this.buildPlayUrl();
    }

    @Override
    public final long getPosition() {
        // Start position from the item info; onItemSelected stores a new one in a rebuilt info.
        return this.itemInfo.playPosition;
    }

    protected StartVodItem getVodItem() {
        return vodItem;
    }

    @Override
    public final void hideHint() {
        // Runs the access check with no command and no error handler. Success makes the item
        // current again, and a network error falls back to onLegacyEvent.
        this.view.executeSingleWith(this.loadIndentAndServices(), new IndentLoadObserver(() -> view.setCurrentItem(playerItem)));
    }

    @Override
    public boolean isBuffering() {
        return true;
    }

    @Override
    public boolean isLive() {
        // Returns the favourite flag set by loadFavoriteStatus; onResume relies on it to toggle
        // the favourite.
        return this.favorite;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public boolean isHintFullscreen() {
        return true;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    protected boolean isTrailer() {
        return this.itemInfo.isTrailer();
    }

    @Override
    public LivePlayerContract.Item getItem() {
        return playerItem;
    }

    @Override
    public void onDisconnect() {
        // Pauses only a player that exists and is playing.
        if (view.getLivePlayer() != null && view.getLivePlayer().isPlaying()) {
            view.getLivePlayer().pause();
        }
    }

    protected void onVodItemReady(StartVodItem startVodItem) {
    }

    @Override
    public void onPlaybackStarted() {
        // Hint info is refreshed only while the first-open flag is set; onRetry clears it.
        if (StartPreferences.isFirstOpen(view.getContext())) {
            this.playerView.updateHintInfo(this.getPlaybackParams());
        }
    }

    @Override
    public void onResume() {
        StartVodItem item = this.vodItem;
        // Needs a loaded item and a favourite URL. If either is missing, it is reported as a
        // non-fatal and nothing is sent.
        if (item == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Favorite is clicked but mVodItem is null"));
            return;
        }
        String favoriteUrl = item.getFavoriteUrl();
        if (TextUtils.isEmpty(favoriteUrl)) {
            String message = "url is null! for " + this.vodItem.getTitle();
            CrashReporter.recordNonFatal(new IllegalArgumentException(message));
            return;
        }
        String title = this.vodItem.getTitle();
        // Toggle: a favourite item gets a dislike event and removal, any other item a like event
        // and addition.
        if (this.isLive()) {
            AnalyticsTracker.sendDislikeEvent(title, false);
            this.removeFavorite(favoriteUrl, "start");
        } else {
            AnalyticsTracker.sendChannelLike(title, false);
            this.addFavorite(favoriteUrl, "start");
        }
    }

    @Override
    public void onRetry() {
        StartPreferences.markFirstOpenDone(this.view.getContext());
    }

    @Override
    public void onItemSelected(LivePlayerContract.Item.Builder itemHolder, long l) {
        Parcelable parcelable = itemHolder.getData();
        // Only StartVodItemInfo data is rebuilt, as a copy carrying play position l; other data is
        // left untouched.
        if (parcelable instanceof StartVodItemInfo) {
            itemHolder.setData(StartVodItemInfo.Builder.from((StartVodItemInfo) parcelable).playPosition(l).build());
        }
    }

    @Override
    public void release() {
        // Runs the access check with needRestart false, so access leads to a pause.
        this.refreshIndentPlayer(false);
    }

    @Override
    public void resetPlayer() {
        LivePlayer livePlayer = this.view.getLivePlayer();
        // Acts on TV devices always, and elsewhere only when the player is playing or paused. If
        // pause returns false and controls are enabled, a seek begins at the current position.
        if (livePlayer != null && (DeviceUtils.isTvDevice() || livePlayer.isPlayingOrPause())) {
            boolean controlsEnabled = this.view.isControlsEnabled();
            if (!livePlayer.pause() && controlsEnabled) {
                this.beginSeek(this.view.getCurrentPositionSeconds());
            }
        }
    }

    @Override
    public void resume() {
        super.resume();
        // Before the first item has loaded, resume does nothing beyond the base. After that,
        // access is rechecked without restart and the favourite state is reloaded.
        if (vodItem != null) {
            this.refreshIndentPlayer(false);
            this.loadFavoriteStatus(vodItem);
        }
    }

    @Override
    public void seekTo(final long position) {
        // Trailer positions are never saved.
        if (this.isTrailer()) {
            return;
        }
        final String contentId = this.getContentId();
        final boolean saveEnabled = this.isPositionSaveEnabled();
        // Saving is skipped for an empty content id or a negative position; a position of 0 is
        // still saved.
        if (!TextUtils.isEmpty(contentId) && position >= 0L) {
            // The application context is captured for the background save instead of the view's
            // context.
            final Context context = this.view.getContext().getApplicationContext();
            // Saved on the io scheduler through a fire-and-forget subscription, so seekTo returns
            // at once.
            Observable.just(contentId)
                    .doOnNext(id -> StartPreferences.savePosition(context, id, saveEnabled, position))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe();
        }
    }

    @Override
    public void setMuted(boolean muted) {
        // The muted argument is ignored: the player is paused and progress is hidden.
        super.pause();
        this.view.hideProgress();
    }

    @Override
    public void showInfo() {
        // Loads the item and its playback; PlaybackLoadObserver stores a valid result and reopens
        // the stream.
        this.view.executeSingleWith(this.loadPlayback(), new PlaybackLoadObserver());
    }

    protected StartVodItemInfo getItemInfo() {
        return this.itemInfo;
    }

    static StartVodItem access$5400(StartVodItem item, Optional optional) throws Exception {
        return item;
    }

    /**
     * Result of one access check: the trailer flag, the indent or null, and a non-empty service
     * list or null.
     */
    private final class IndentAndServices {
        final boolean isFree;
        final Indent indent;
        final List<ServiceItem> services;

        IndentAndServices(boolean isFree, Indent indent, List<ServiceItem> list) {
            this.isFree = isFree;
            this.indent = indent;
            services = list;
        }
    }

    /**
     * Judges an access check. It runs successAction when playback is allowed and otherwise shows
     * service or indent screens. Network errors go to handleError, which runs the optional
     * errorHandler and then replays the command or sends a legacy event.
     */
    private final class IndentLoadObserver extends LoggingMaybeObserver<IndentAndServices> {
        private final Runnable successAction;
        private final Command command;
        private final io.reactivex.functions.Consumer<Throwable> errorHandler;

        IndentLoadObserver(Runnable runnable) {
            this(runnable, null);
        }

        IndentLoadObserver(Runnable runnable, Command command) {
            this(runnable, command, null);
        }

        IndentLoadObserver(Runnable runnable, Command command, io.reactivex.functions.Consumer<Throwable> handler) {
            successAction = runnable;
            this.command = command;
            errorHandler = handler;
        }

        private void handleError(Throwable throwable) {
            // An exception from the handler is logged and does not stop the fallback below.
            io.reactivex.functions.Consumer<Throwable> errorHandler = this.errorHandler;
            if (errorHandler != null) {
                try {
                    errorHandler.accept(throwable);
                } catch (Exception e) {
                    LogUtil.logException(logTag, e);
                }
            }
            // With a command (from refreshIndentPlayer) the player view executes it; without one
            // (from hideHint) a legacy event is sent.
            if (command != null) {
                playerView.executeCommand(command);
            } else {
                playerView.onLegacyEvent();
            }
        }

        @Override
        public void onError(Throwable th) {
            super.onError(th);
            // Content is shown again before the error is handled, on either path.
            playerView.showContent();
            // Network errors take the handleError path. Anything else, including the login
            // IllegalStateException, is shown as an error.
            if (DeviceUtils.isNetworkError(th)) {
                handleError(th);
            } else {
                playerView.showError3(th);
            }
        }

        @Override
        public void onSuccess(IndentAndServices indentAndServices) {
            playerView.showContent();
            boolean isFree = indentAndServices.isFree;
            Indent loadedIndent = indentAndServices.indent;
            // Stores the indent into the outer field even when it is null, replacing any cached
            // value.
            indent = loadedIndent;
            List<ServiceItem> services = indentAndServices.services;
            // Trailers play without an indent check.
            if (isFree) {
                successAction.run();
                return;
            }
            if (loadedIndent != null) {
                BradburyLogger.logDebug(logTag, " indent: " + loadedIndent);
                // Status order: suspended shows the single service; on or pending-off plays; off
                // offers a one-item service list; any other status shows the indent itself.
                if (loadedIndent.isStatusSuspend()) {
                    playerView.showService(new ServiceItem(loadedIndent));
                } else if (loadedIndent.isStatusOn() || loadedIndent.isStatusPendingOff()) {
                    successAction.run();
                } else if (loadedIndent.isStatusOff()) {
                    playerView.showServices(Lists.newArrayList(new ServiceItem(loadedIndent)));
                } else {
                    playerView.showIndent(loadedIndent);
                }
            } else if (services != null) {
                // With no indent but some services, the user is offered those services.
                playerView.showServices(services);
            } else {
                // With neither an indent nor services, the case is handled like a network error,
                // so the command is replayed or a legacy event is sent.
                IllegalArgumentException exception = new IllegalArgumentException("Item is not free and Indent and service didn't fount ");
                handleError(exception);
                BradburyLogger.logError(logTag, "Item is not free and Indent and service didn't fount ");
            }
        }
    }

    /**
     * onError sends a legacy event and shows content; onSuccess accepts a playback only if
     * isPlaybackValid passes.
     */
    private class PlaybackLoadObserver extends LoggingMaybeObserver<StartPlayback> {
        @Override
        public void onError(Throwable throwable) {
            super.onError(throwable);
            playerView.onLegacyEvent();
            playerView.showContent();
        }

        @Override
        public void onSuccess(StartPlayback startPlayback) {
            if (isPlaybackValid(startPlayback)) {
                playback = startPlayback;
                view.reopenStream();
                return;
            }
            // An invalid playback goes through the same onError path as a failed load.
            onError(new IllegalArgumentException("playback is invalid! Probably, Play url is empty"));
        }
    }

}
