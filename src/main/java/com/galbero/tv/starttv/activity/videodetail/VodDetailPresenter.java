/*
 * Drives a VOD detail screen. destroy() loads the item together with an overlay poster; on success
 * the presenter shows details and seasons, then starts a payment check, the recommended channel
 * list and the favorite lookup. The payment check zips subscription status (indent plus offered
 * services) with the saved playback position and caches them in indentAndServices and
 * savedPosition. processCommand and buildDefaultCommand read that cache to decide whether to play,
 * download, offer purchase or show a status dialog. pause() disposes the re-check timer and sets
 * resumePending, so resume() reloads favorite, payment and channel state once.
 */
package com.galbero.tv.starttv.activity.videodetail;

import android.content.Context;
import android.text.TextUtils;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.IndentRepository;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DownloadItemCommand;
import com.galbero.tv.base.data.model.command.EmptyCommand;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.starttv.data.network.StartServiceApiFactory;
import com.galbero.tv.starttv.model.StartEpisode;
import com.galbero.tv.starttv.model.StartSeason;
import com.galbero.tv.starttv.model.StartVodItem;
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;

import androidx.core.util.Pair;

import app.res.StringResources;
import app.start.command.StartDeepLinkHandler;
import app.start.command.OpenPlayerCommand;
import app.start.data.StartRepository;
import app.start.tv.StartIndents;
import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;

import io.reactivex.functions.Function;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VodDetailPresenter extends BasePresenter implements VodDetailContract {
    private final static String TAG = LogUtil.tagFor(VodDetailPresenter.class);
    private static final String logTag = TAG;
    /**
     * Latest indent and service list, set by the payment check or by onCommandWithIndent. While it
     * is null, processCommand drops every command except a free episode played directly.
     */
    private Pair<Indent, List<ServiceItem>> indentAndServices;
    /**
     * Saved playback point from the last payment check. When it is null, buildDefaultCommand
     * starts at the first season and episode with no play position.
     */
    private SavedVodPositionHolder savedPosition;
    /**
     * Set by pause() so that the next resume() refreshes favorite, payment and channels once, then
     * cleared.
     */
    private boolean resumePending = false;
    private final IndentRepository service;
    private final VideoDetailView view;
    private final String vodUrl;
    private final Map<String, String> additionalParams;
    /**
     * Favorite state as last reported by loadFavoriteStatus; toggleFavorite reads it to choose
     * which request to send.
     */
    private boolean favorite;
    /**
     * Null until VodLoadObserver.onSuccess. Most actions return early, or report a non-fatal,
     * while it is null.
     */
    private StartVodItem vodItem;
    /**
     * Subscription of the silent re-check. Replaced on each scheduleDelayedCheck and disposed on
     * pause.
     */
    private io.reactivex.disposables.Disposable timerDisposable;

    private final StartRepository settingsStore;
    private final AppDataStore startApi;
    private final UserRepository positionHelper;

    /**
     * service, view and vodUrl must be non-null, or Guava's checkNotNull throws
     * NullPointerException. additionalParams may be null and is passed into every
     * OpenPlayerCommand built here. The three repositories come from the app container, which must
     * be set up before construction.
     */
    VodDetailPresenter(IndentRepository service, VideoDetailView view, String vodUrl, Map<String, String> additionalParams) {
        this.service = Preconditions.checkNotNull(service, "service");
        this.view = Preconditions.checkNotNull(view, " view ");
        this.vodUrl = Preconditions.checkNotNull(vodUrl);
        this.additionalParams = additionalParams;
        settingsStore = AppContainer.getRegistry().get(StartRepository.class);
        startApi = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        positionHelper = com.galbero.tv.base.util.repository.RepositoryProvider.getBaseRepository(AppContainer.getContext());
    }

    /**
     * Maps the item to its favorite URL and asks checkSubscription under the "start" provider. The
     * Boolean it emits becomes the favorite flag.
     */
    private Observable<Boolean> checkFavorite(StartVodItem vodItem) {
        return Observable.just(vodItem)
                .map(StartVodItem::getFavoriteUrl)
                .flatMap(url -> startApi.checkSubscription(url, "start"));
    }

    /**
     * The repository lookup sits inside map, so it runs when executeSingleWith subscribes, not
     * when this method is called.
     */
    private Single<StartVodItem> loadVodItem() {
        return Single.just(settingsStore)
                .map(new Function<StartRepository, StartVodItem>() {
                    @Override
                    public StartVodItem apply(StartRepository loader) throws Exception {
                        return loader.getVodItem(vodUrl);
                    }
                });
    }

    private void loadChannels() {
        executeObservable(loadChannelList(), createChannelObserver());
    }

    /**
     * Disposing the previous timer first keeps at most one re-check subscription alive.
     */
    private void scheduleDelayedCheck() {
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        timerDisposable = executeObservable(createDelayTimer(), new DelayedCheckSubscriber());
    }

    /**
     * Only player and download commands are processed. A null or any other command is dropped, so
     * a payment check started with a null command just refreshes state.
     */
    private void handleCommand(Command command) {
        if (command instanceof OpenPlayerCommand || command instanceof DownloadItemCommand) {
            processCommand(command);
        }
    }

    /**
     * Sends the request for url and provider through positionHelper; ToggleObserver reports the
     * outcome to the view.
     */
    private void addFavorite(String url, String provider) {
        executeSingleWith(positionHelper.changePassword(url, provider), new ToggleObserver(view));
    }

    /**
     * A logged-out user gets the view's prompt carrying the command instead of playback. A
     * logged-in user goes through processCommand.
     */
    private void dispatchCommand(OpenPlayerCommand playCommand) {
        if (AppPreferences.isLoggedIn()) {
            processNonNullCommand(playCommand);
        } else {
            view.showCommand(false, playCommand);
        }
    }

    /**
     * Stores the emitted value in favorite and mirrors it to the view.
     */
    private void loadFavoriteStatus(StartVodItem vodItem) {
        executeObservable(checkFavorite(vodItem), new ActionObserver<>(inFavorites -> {
            favorite = inFavorites;
            view.setLiked(inFavorites);
        }));
    }

    /**
     * Only when DeviceUtils.isTv() holds is loading shown and the command handled. Otherwise the
     * network error is shown.
     */
    private void handleCommandWithNetworkCheck(Command command) {
        if (DeviceUtils.isTv()) {
            view.showLoading();
            view.hideStatus();
            // With a null command handleCommand does nothing, so the view is left in the loading
            // state.
            handleCommand(command);
        } else {
            view.showNetworkError();
        }
    }

    /**
     * Decides what a player or download command leads to. A player command without the
     * can-update-position flag that targets a free episode plays at once, even with no
     * subscription data. Otherwise the cached indent decides: on or pending-off plays or
     * downloads; suspend, processing and off each show their own dialog; any other status shows an
     * alert. With no indent, services are offered for purchase if present, else the no-services
     * state is shown.
     */
    private void processCommand(Command command) {
        if (vodItem != null
                && command instanceof OpenPlayerCommand) {
            OpenPlayerCommand playPlayerCommand = (OpenPlayerCommand) command;
            // Commands from buildDefaultCommand set this flag, so they never take the free-episode
            // shortcut.
            if (!playPlayerCommand.isCanUpdatePosition()) {
                StartVodItemInfo videoInfo = playPlayerCommand.getVodItemInfo();
                final StartSeason season = vodItem.getSeason(videoInfo.episodeSeason);
                if (season != null) {
                    StartEpisode episode = season.getEpisode(videoInfo.episodeNumber);
                    if (episode != null && episode.isFree()) {
                        view.applyOpenPlayerCommand(playPlayerCommand);
                        return;
                    }
                }
            }
        }

        // Without a completed payment check there is nothing to decide on, so the command is
        // dropped silently.
        if (indentAndServices == null) {
            return;
        }
        Indent indent = indentAndServices.first;
        List<ServiceItem> services = indentAndServices.second;

        if (indent != null) {
            if (indent.isStatusOn()
                    || indent.isStatusPendingOff()) {
                if (command instanceof OpenPlayerCommand) {
                    view.applyOpenPlayerCommand((OpenPlayerCommand) command);
                } else if (command instanceof DownloadItemCommand) {
                    view.updateDownloadInfo(((DownloadItemCommand) command).getInfo());
                }
            } else if (indent.isStatusSuspend()) {
                view.showSuspendIndent(command, indent);
            } else if (indent.isStatusProcessing()) {
                view.showToast(indent.getErrorMessage(), indent.getConnectButtonTitle(), indent.getId());
            } else if (indent.isStatusOff()) {
                // When the status is off but no services came back, nothing is shown.
                if (services != null) {
                    view.showPurchaseServices(services, command);
                }
            } else
                view.showAlertStatus(indent.getAlertStatusDialogTitle(), indent.getId());
        } else {
            if (services != null) {
                view.showPurchaseServices(services, command);
            } else {
                view.showNoServices();
            }
        }
    }

    /**
     * Replaces only the indent and keeps any known service list. A null videoInfo means no command
     * was given, so the passed indent is ignored.
     */
    private void updateIndent(StartVodItemInfo videoInfo, Indent indent) {
        if (videoInfo == null) {
            return;
        }
        if (indentAndServices != null) {
            indentAndServices = new Pair<>(indent, indentAndServices.second);
        } else {
            indentAndServices = new Pair<>(indent, null);
        }
    }

    /**
     * Null comes from buildDefaultCommand before the item has loaded; it is dropped here.
     */
    private void processNonNullCommand(OpenPlayerCommand playCommand) {
        if (playCommand == null) {
            return;
        }
        processCommand(playCommand);
    }

    private void removeFavorite(String url, String provider) {
        executeSingleWith(positionHelper.sendLike(url, provider, null), new LikeObserver(view));
    }



    /**
     * allowConnect goes to the indent lookup, and showProgress only decides whether the view shows
     * payment loading. A preview item skips the request and shows preview info instead. The result
     * reaches ServiceInfoSubscriber, which caches state and may run the command.
     */
    private void checkPayment(Command command, boolean allowConnect, boolean showProgress) {
        if (vodItem == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("checkPaymentParams(Command, boolean)" +
                    " but mVodItem == null"));
            return;
        }
        if (vodItem.isPreview()) {
            view.showPreviewInfo();
            view.hideStatus();
            return;
        }
        if (showProgress) {
            view.showPaymentLoading();
        }
        executeObservable(loadPaymentState(vodItem, allowConnect),
                new ServiceInfoSubscriber(command));
    }

    /**
     * Builds the main play-button command from the item's type and URL, plus the saved time if
     * there is one. For a serial with seasons it targets the saved season and episode, or the
     * first season and its first episode when nothing is saved. For example, saved season 2
     * episode 5 yields episodeSeason 2, episodeNumber 5 and the saved time. If that season or
     * episode is not found, no episode fields are set.
     */
    private OpenPlayerCommand buildDefaultCommand() {
        final StartVodItem vodItem = this.vodItem;
        if (vodItem == null) {
            return null;
        }
        StartVodItemInfo.Builder builder = new StartVodItemInfo.Builder()
                .type(this.vodItem.getType()).path(this.vodItem.getUrl());
        if (savedPosition != null) {
            builder.playPosition(savedPosition.getCurrentTime());
        }
        if (this.vodItem.isSerial() && !ListUtils.isNullOrEmpty(this.vodItem.getSeasons())) {
            List<StartSeason> seasons = this.vodItem.getSeasons();
            final int seasonNumber = savedPosition == null ? seasons.get(0).getNumber()
                    : savedPosition.getSeasonNumber();
            StartSeason season = Iterables.find(seasons, new Predicate<StartSeason>() {
                @Override
                public boolean apply(StartSeason season) {
                    return season != null && season.getNumber() == seasonNumber;
                }
            }, null);
            if (season != null && !ListUtils.isNullOrEmpty(season.getEpisodes())) {
                List<StartEpisode> episodes = season.getEpisodes();
                final int episodeNumber = savedPosition == null ? episodes.get(0).getNumber()
                        : savedPosition.getEpisodeNumber();
                StartEpisode episode = null;
                // A negative episode number leaves episode null, so neither episode nor season is
                // set on the builder.
                if (episodeNumber >= 0) {
                    episode = Iterables.find(episodes, new Predicate<StartEpisode>() {
                        @Override
                        public boolean apply(StartEpisode candidate) {
                            return candidate != null && candidate.getNumber() == episodeNumber;
                        }
                    }, null);
                }
                if (episode != null) { // play current episode
                    builder.episodeNumber(episode.getNumber()).episodeSeason(seasonNumber);
                }
            }
        }
        StartVodItemInfo videoInfo = builder.build();
        // The false and true are the device-only and can-update-position arguments, the same order
        // applySavedPosition uses when it rebuilds a command.
        return new OpenPlayerCommand(videoInfo, false, true, additionalParams, this.vodItem.getTitle());
    }

    /**
     * Runs the indent and service lookup at subscription time, passing allowConnect through
     * unchanged.
     */
    private Observable<Pair<Indent, List<ServiceItem>>> loadIndentStatus(boolean allowConnect) {
        return Observable.just(service).map(new Function<IndentRepository, Pair<Indent, List<ServiceItem>>>() {
            @Override
            public Pair<Indent, List<ServiceItem>> apply(IndentRepository indentRepository) throws Exception {
                return StartIndents.getIndentAndServiceItems(indentRepository, allowConnect);
            }
        });
    }

    /**
     * Both sources must succeed, or the whole load fails into VodLoadObserver.onError. A missing
     * poster becomes null rather than an error.
     */
    private Single<VodWithPoster> loadVodWithPoster() {
        return Single.zip(loadVodItem(), loadOverlayImage(),
                (vodItem, poster) -> new VodWithPoster(vodItem, poster.orNull()));
    }

    // Emits after a short delay; each value triggers a silent payment re-check.
    private Observable<Integer> createDelayTimer() {
        // Values from the local store's count stream that arrive within 400 ms of subscription are
        // dropped. Each later value reaches DelayedCheckSubscriber.
        return AppContainer.getRegistry().get(LocalDataStore.class).observeCount().toObservable()
                .skip(400L, TimeUnit.MILLISECONDS);
    }

    /**
     * getImage may return null. Wrapping it in Optional avoids a null emission, which RxJava 2
     * rejects as an error.
     */
    private Single<Optional<ApiImage>> loadOverlayImage() {
        return Single.just("free_overlay")
                .map(new Function<String, Optional<ApiImage>>() {
                    @Override
                    public Optional<ApiImage> apply(String overlayTitle) throws Exception {
                        ApiImage image = startApi.getImage(overlayTitle);
                        return Optional.fromNullable(image);
                    }
                });
    }

    /**
     * Each source emits one value, so the triple arrives once. An error in either source goes to
     * ServiceInfoSubscriber.onError instead.
     */
    private Observable<Triple<Indent, List<ServiceItem>, SavedVodPositionHolder>> loadPaymentState(StartVodItem vod, final boolean allowConnect) {
        return Observable.zip(loadIndentStatus(allowConnect),
                loadSavedPosition(vod),
                (holder, holderOptional) -> new Triple<>(holder.first, holder.second, holderOptional.orNull()));
    }

    /**
     * The saved-positions list is only waited for: VodItemFunction discards it and puts the item
     * back. The position is then read by favorite URL, per asset for serials and per item
     * otherwise, and a missing one becomes absent.
     */
    private Observable<Optional<SavedVodPositionHolder>> loadSavedPosition(StartVodItem vodItem) {
        return Observable.just(vodItem)
                .flatMap(item -> loadSavedPositions()
                        .map(new VodItemFunction(item)))
                .map(StartVodItem::getFavoriteUrl)
                .map(url -> Optional.fromNullable(vodItem.isSerial() ?
                        startApi.getVodPositionForAsset(url, "start") :
                        startApi.getSavedVodPosition(url, "start")));
    }

    /**
     * Fetches EPG items of one fixed group for the user's cohort, attaches the user's ratings,
     * sorts by live rating and attaches them to that group's channels.
     */
    private Observable<List<ChannelItem>> loadChannelList() {
        return Observable.just(startApi).map(new Function<AppDataStore, List<ChannelItem>>() {
            @Override
            public List<ChannelItem> apply(AppDataStore dataStore) throws Exception {
                String spOffersGroup = "bbl";
                List<EpgItem> epgItems = dataStore.getEpgItemsForChannel(spOffersGroup, AppPreferences.getUserCohort(AppContainer.getContext()));
                ListUtils.attachRatings(epgItems, dataStore.getUserRatings());
                epgItems = ListUtils.sortByLiveRating(epgItems);
                return ListUtils.attachEpgsToChannels(epgItems, dataStore.getChannelsByCategory(spOffersGroup));
            }
        });
    }

    private static class VodWithPoster {
        private final StartVodItem vodItem;
        private final ApiImage poster;

        VodWithPoster(StartVodItem vodItem, ApiImage poster) {
            this.vodItem = vodItem;
            this.poster = poster;
        }

        ApiImage getPoster() {
            return poster;
        }

        public StartVodItem getVodItem() {
            return vodItem;
        }
    }

    /**
     * Successful loads pass the list to the view. On error the view receives null and the failure
     * is logged.
     */
    private io.reactivex.observers.DisposableObserver<List<ChannelItem>> createChannelObserver() {
        return new io.reactivex.observers.DisposableObserver<List<ChannelItem>>() {
            @Override
            public void onNext(List<ChannelItem> channels) {
                VodDetailPresenter.this.view.showChannels(channels);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onError(Throwable e) {
                VodDetailPresenter.this.view.showChannels(null);
                LogUtil.logError(TAG, "Error loading recommended live channels" + e.toString());
            }
        };
    }

    /**
     * Fetches positions for the cached user only when logged in and the saved list is not yet
     * marked updated; otherwise it emits absent. On success either branch emits one value, which
     * loadSavedPosition waits for before reading a position.
     */
    private Observable<Optional<List<SavedVodPositionHolder>>> loadSavedPositions() {
        if (AppPreferences.isLoggedIn() && !AppPreferences.isSavedVodsUpdated()) {
            return Observable.just(positionHelper)
                    .map(UserRepository::getCachedUserInfo)
                    .map(new Function<UserInfo, Optional<List<SavedVodPositionHolder>>>() {
                        @Override
                        public Optional<List<SavedVodPositionHolder>> apply(UserInfo userInfo) throws Exception {
                            return Optional.fromNullable(startApi.getUserVodPositions(userInfo));
                        }
                    });
        }
        return Observable.just(Optional.<List<SavedVodPositionHolder>>absent());
    }

    @Override
    public void onCommandWithIndent(OpenPlayerCommand playCommand, Indent indent) {
        // A null command means the default command is wanted. The indent is then not cached, and
        // buildDefaultCommand supplies a command, which is dropped if the item has not loaded.
        StartVodItemInfo videoInfo = playCommand == null ? null : playCommand.getVodItemInfo();
        updateIndent(videoInfo, indent);
        if (playCommand == null) {
            playCommand = buildDefaultCommand();
        }
        processNonNullCommand(playCommand);
    }

    @Override
    public void playTrailer() {
        if (vodItem == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("mVodItem is null!"));
            return;
        }
        StartVodItemInfo videoInfo = new StartVodItemInfo.Builder()
                .type(vodItem.getType())
                .path(vodItem.getUrl())
                .trailerUrl(vodItem.getTrailerUrl()).build();
        // Trailers bypass the login and subscription checks and go straight to the view.
        view.applyOpenPlayerCommand(new OpenPlayerCommand(videoInfo, false, additionalParams, vodItem.getTitle()));
    }

    @Override
    public void shareVod() {
        StartVodItem vodItem = this.vodItem;
        if (vodItem == null) {
            return;
        }
        final String title = vodItem.getTitle();
        Context context = AppContainer.getContext();
        // The title fills the template. The share text appends the deep link after a space, and
        // the bare template is passed separately.
        String template = context.getResources().getString(StringResources.vod_share_text_template, title);

        String sharedText = template + " " + StartDeepLinkHandler.buildShareUrl(this.vodItem);
        view.shareText(sharedText, template);
    }

    @Override
    public boolean canDownload() {
        // False with no item or for a preview; otherwise the item's downloadable flag decides.
        return !(vodItem == null || vodItem.isPreview()) && vodItem.isDownloadable();
    }

    @Override
    public void purchase(Command command) {
        // An explicit purchase may connect and shows progress, unlike the silent re-check.
        checkPayment(command, true, true);
    }

    @Override
    public void showServiceChoice(List<ServiceItem> offeredServices, Command command) {
        view.showCommands(command, offeredServices);
    }

    @Override
    public StartVodItem getVodItem() {
        return vodItem;
    }

    /**
     * The preview check applies only with a loaded item, and for a non-preview item episode must
     * be non-null. The saved time is used only when it matches this exact season and episode. For
     * example, saved S1E3 plays season 1 episode 3 from that time, while choosing S1E4 starts from
     * the beginning.
     */
    @Override
    public void playEpisode(StartEpisode episode, int seasonNumber) {
        StartVodItem vodItem = this.vodItem;
        if (vodItem != null && vodItem.isPreview()
                || episode.isAnnouncement()) {
            view.showUnavailable();
            return;
        }

        final int episodeNumber = episode.getNumber();
        StartVodItemInfo.Builder builder = new StartVodItemInfo.Builder()
                .type("Product.Series").path(vodUrl)
                .episodeNumber(episode.getNumber()).episodeSeason(seasonNumber);

        if (savedPosition != null
                && savedPosition.getSeasonNumber() == seasonNumber
                && savedPosition.getEpisodeNumber() == episodeNumber) {
            builder.playPosition(savedPosition.getCurrentTime());
        }

        StartVodItemInfo videoInfo = builder.build();
        String initialScreen = vodItem == null ? "START DETAIL CARD" : vodItem.getTitle();
        OpenPlayerCommand playCommand = new OpenPlayerCommand(videoInfo, false,
                additionalParams, initialScreen);
        dispatchCommand(playCommand);
    }

    @Override
    public void resume() {
        // With no loaded item, resume starts the load through destroy(). Otherwise it refreshes
        // only once after each pause.
        super.resume();
        if (vodItem == null) {
            destroy();
            return;
        }
        if (resumePending) {
            loadFavoriteStatus(vodItem);
            checkPayment(null, true, true);
            loadChannels();
            resumePending = false;
        }
    }

    @Override
    public boolean isFavorite() {
        return favorite;
    }

    @Override
    public void toggleFavorite() {
        // A logged-out user gets the prompt with an EmptyCommand. An item without a favorite URL
        // is reported as non-fatal and no request is sent. The current flag picks which request
        // and analytics event go out; favorite itself changes only in loadFavoriteStatus.
        if (!AppPreferences.isLoggedIn()) {
            view.showCommand(false, EmptyCommand.INSTANCE);
            return;
        }
        if (vodItem == null) return;
        String url = vodItem.getFavoriteUrl();
        if (TextUtils.isEmpty(url)) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("url is null! for " + vodItem.getTitle()));
            return;
        }
        String name = vodItem.getTitle();
        if (favorite) {
            AnalyticsTracker.sendDislikeEvent(name, false);
            addFavorite(url, "start");
        } else {
            AnalyticsTracker.sendChannelLike(name, false);
            removeFavorite(url, "start");
        }
    }

    @Override
    public void destroy() {
        // Starts the item and poster load. The view's loading state is shown and hidden at once,
        // and VodLoadObserver fills in the screen on success.
        view.showLoading();
        view.hideLoading();
        executeSingleWith(loadVodWithPoster(), new VodLoadObserver());
    }

    @Override
    public void playCurrent() {
        // Null only while no item is loaded; that case is reported as non-fatal.
        OpenPlayerCommand playCommand = buildDefaultCommand();
        if (playCommand == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("Command is null"));
            return;
        }
        dispatchCommand(playCommand);
    }

    @Override
    public void pause() {
        // Stops the re-check loop and marks that resume() must refresh state.
        super.pause();
        if (timerDisposable != null) {
            timerDisposable.dispose();
        }
        resumePending = true;
    }

    @Override
    public void download() {
        // Only movies get a packshot, made absolute with a fixed host prefix and the image-size
        // query; other items pass null. getVerticalPoster() must be non-null here. A logged-out
        // user gets the prompt with the download command; otherwise processCommand decides from
        // the cached status.
        StartVodItem vodItem = this.vodItem;
        if (vodItem == null) return;
        final String title = vodItem.getTitle();
        AnalyticsTracker.sendStartLoading(title);
        String packshotUrl = null;
        if (vodItem.isMovie()) {
            packshotUrl = vodItem.getPackshotUrl();
        }
        if (!TextUtils.isEmpty(packshotUrl)) {
            packshotUrl = "http://api.start.ru" + packshotUrl + SavedVodPositionHolder.IMAGE_SIZE_QUERY_STRING;
        }
        final DownloadItemInfo itemInfo = new DownloadItemInfo.Builder()
                .provider("start")
                .type(vodItem.isSerial() ? "serial" : "movie")
                .id(vodItem.getFavoriteUrl())
                .title(title)
                .posterUrl(StartServiceApiFactory.getStartUrl() + vodItem.getVerticalPoster().getImage15x())
                .packshotUrl(packshotUrl).build();
        DownloadItemCommand command = new DownloadItemCommand(itemInfo, vodItem.getTitle());
        if (!AppPreferences.isLoggedIn()) {
            view.showCommand(false, command);
            return;
        }
        processCommand(command);
    }

    /**
     * Each emission cancels the timer, then runs a quiet payment check with no command. That
     * check's success schedules a new timer, so checks repeat until pause or a failed check.
     */
    private class DelayedCheckSubscriber extends LoggingObserver<Integer> {
        @Override
        public void onNext(Integer aLong) {
            if (timerDisposable != null) {
                timerDisposable.dispose();
            }
            checkPayment(null, false, false);
        }
    }

    private final class ServiceInfoSubscriber extends LoggingObserver<Triple<Indent, List<ServiceItem>, SavedVodPositionHolder>> {

        private Command command;

        ServiceInfoSubscriber(Command command) {
            this.command = command;
        }

        /**
         * Movies always take the saved time. Any other item needs the command to name the saved
         * episode and season, or to allow position updates; serials then also take the saved
         * season and episode. For example, a command for S2E1 with saved S2E1 resumes at the saved
         * time. The rebuilt or original command then goes to handleCommand.
         */
        private void applySavedPosition(Command command, SavedVodPositionHolder savedPosition) {
            if (command instanceof OpenPlayerCommand
                    && savedPosition != null) {
                OpenPlayerCommand playCommand = (OpenPlayerCommand) command;
                StartVodItemInfo info = playCommand.getVodItemInfo();

                boolean canApply = true;
                if (!info.isMovie()) {
                    canApply = info.episodeNumber != null && info.episodeSeason != null
                            && (info.episodeNumber == savedPosition.getEpisodeNumber()
                            && info.episodeSeason == savedPosition.getSeasonNumber()
                            || playCommand.isCanUpdatePosition());
                }
                if (canApply) {
                    StartVodItemInfo.Builder playVodBuilder = StartVodItemInfo.Builder
                            .from(info).playPosition(savedPosition.getCurrentTime());
                    if (info.isSerial()) {
                        playVodBuilder.episodeNumber(savedPosition.getEpisodeNumber());
                        playVodBuilder.episodeSeason(savedPosition.getSeasonNumber());
                    }
                    StartVodItemInfo videoInfo = playVodBuilder.build();
                    command = new OpenPlayerCommand(videoInfo, playCommand.isDeviceOnly(),
                            playCommand.isCanUpdatePosition(), playCommand.getAdditionalParams(), playCommand.getInitialScreen());

                }
            }
            VodDetailPresenter.this.handleCommand(command);
        }

        @Override
        public void onNext(Triple<Indent, List<ServiceItem>, SavedVodPositionHolder> holder) {
            BradburyLogger.logDebug(logTag, " ServiceSubscriber holderInfo: " + holder.toString());
            Indent indent = holder.first;
            List<ServiceItem> services = holder.second;
            SavedVodPositionHolder savedPosition = holder.c;
            VodDetailPresenter.this.savedPosition = savedPosition;

            indentAndServices = new Pair<>(indent, services);
            BradburyLogger.logDebug(logTag, " ServiceSubscriber \n indent: " + (indent == null ? "null" : indent.toString()) + "\n services: " + (services == null ? " null " : services.toString()));

            if (indent != null) {
                if (savedPosition != null) {
                    view.showResume();
                } else {
                    // Any of these four statuses shows the service status; other statuses fall
                    // back to the loading view.
                    if (indent.isStatusOn() || indent.isStatusPendingOff() || indent.isStatusAlert() || indent.isStatusSuspend()) {
                        view.showServiceStatus();
                    } else {
                        view.showLoading();
                    }
                }
                view.hideStatus();
                applySavedPosition(command, savedPosition);
            } else if (services != null) {
                if (savedPosition != null) {
                    view.showResume();
                } else {
                    view.showLoading();
                }
                view.hideStatus();
                applySavedPosition(command, savedPosition);
            } else {
                VodDetailPresenter.this.handleCommandWithNetworkCheck(command);
            }
            scheduleDelayedCheck();
        }

        @Override
        public void onError(Throwable e) {
            // After logging, the command is still tried through the network check; cached state
            // stays as it was and no new timer is scheduled.
            super.onError(e);
            handleCommandWithNetworkCheck(command);
        }
    }

    private class VodLoadObserver extends io.reactivex.observers.DisposableSingleObserver<VodWithPoster> {

        /**
         * vodItem is set before checkPayment because checkPayment returns early while it is null.
         * Seasons are shown only for the series type with a non-empty season list.
         */
        @Override
        public void onSuccess(VodWithPoster vodWithPoster) {
            final StartVodItem vod = vodWithPoster.getVodItem();
            view.showContent();
            vodItem = vod;
            view.showDetails(vod);
            view.showVodItem(vod);
            checkPayment(null, true, true);
            if ("Product.Series".equalsIgnoreCase(vod.getType()) && !ListUtils.isNullOrEmpty(vod.getSeasons())) {
                view.showSeasons(vod.getSeasons(), vodWithPoster.getPoster());
            }
            loadChannels();
            loadFavoriteStatus(vod);
        }

        /**
         * Load failure is logged and reported. DeviceUtils.isTv() chooses between the empty state
         * and the network error.
         */
        @Override
        public void onError(Throwable e) {
            // The reported failure leaves vodItem null, so the next resume() retries the load.
            LogUtil.logException(TAG, e);
            CrashReporter.recordNonFatal(e);
            view.showContent();
            if (DeviceUtils.isTv()) {
                view.showEmpty();
            } else {
                view.showNetworkError();
            }
        }
    }
}
