/*
 * Drives a VOD detail screen and pushes every result to VodView. The first resume loads the item
 * with an overlay image, then its genres, age categories and countries, its seasons with episodes,
 * the indent and service state with the saved watch position, and recommended channels. The stored
 * service state in indentAndServices and savedPosition decides what a play or download command
 * does. A free episode plays at once; otherwise the indent status chooses between playing, a
 * dialog, or sending the command to services. After each service result, a refresh tick from
 * LocalDataStore reloads services without the loading indicator; pause stops it until the next
 * resume.
 */
package app.detail.video;

import androidx.lifecycle.LifecycleOwner;

import com.galbero.tv.obverix.data.model.ObverixEpisode;
import com.galbero.tv.obverix.data.model.ObverixSerialSeason;
import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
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
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;

import app.adult.res.StringResources;
import app.obverix.command.ObverixDeepLinkHandler;
import app.obverix.command.OpenPlayerCommand;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.presenter.base.BasePresenter;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;

import androidx.core.util.Pair;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VodPresenter extends BasePresenter implements VideoDetailPresenter {
    private static final String TAG = BradburyLogger.makeLogTag(VodPresenter.class);
    private final LifecycleOwner lifecycleOwner;
    private final IndentRepository service;
    private final VodView view;
    private final int vodId;
    private final ObverixDataSource seasonRepository;
    private final AppDataStore contentStore;
    private final UserRepository vodInfoSource;
    /**
     * Filled by SeasonsSubscriber in emission order and searched by season number, so while
     * seasons are still loading a lookup may find nothing.
     */
    private List<ObverixSerialSeason> seasons;

    private ObverixVodItem vodItem;
    /**
     * Last position stored by ServiceSubscriber, null when none exists; buildPlayInfo and
     * playEpisode read it to pick the season, episode and start time.
     */
    private SavedVodPositionHolder savedPosition;
    private Map<String, String> params;

    /**
     * Set by pause so that the next resume refreshes authorization, services and channels; a
     * resume without a preceding pause does none of that.
     */
    private boolean pendingResume = false;
    /**
     * Latest checkSubscription result; it also sets the view's liked state and picks the branch in
     * toggleFavorite.
     */
    private boolean authorized;

    /**
     * Current refresh tick subscription. It is disposed on pause, before each resubscription, and
     * by RefreshSubscriber on its first tick, so at most one is live.
     */
    private io.reactivex.disposables.Disposable refreshSubscription;
    /**
     * Latest Indent and services pair. It stays null until the first service result or
     * purchaseInfo, and handleCommand does nothing while it is null.
     */
    private Pair<Indent, List<ServiceItem>> indentAndServices;

    /**
     * service and view must be non-null; the data source and both stores are taken from the app
     * registry here, so the registry must be set up first.
     */
    VodPresenter(IndentRepository service, VodView view, LifecycleOwner lifecycleOwner,
                 int vodId, Map<String, String> params) {
        this.service = Preconditions.checkNotNull(service, "service");
        this.view = Preconditions.checkNotNull(view, " view ");
        this.lifecycleOwner = lifecycleOwner;
        this.vodId = vodId;
        this.params = params;
        this.seasons = new ArrayList<>();
        this.seasonRepository = AppContainer.getRegistry().get(ObverixDataSource.class);
        this.contentStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        this.vodInfoSource = com.galbero.tv.base.util.repository.RepositoryProvider.getUserRepository(AppContainer.getContext());
    }

    private Observable<Optional<List<SavedVodPositionHolder>>> getSavedPositions() {
        Observable<Optional<List<SavedVodPositionHolder>>> savedPositions;
        // Positions are read only for a logged-in user whose saved VODs are not marked updated;
        // otherwise one absent value is emitted, so each branch emits a single item.
        if (AppPreferences.isLoggedIn() && !AppPreferences.isSavedVodsUpdated()) {
            savedPositions = Observable.just(vodInfoSource)
                    .map(UserRepository::getCachedUserInfo)
                    .map(userInfo -> {
                        List<SavedVodPositionHolder> vodPositions =
                                contentStore.getUserVodPositions(userInfo);
                        // Wrapped in Optional because a null mapper result is an error in RxJava
                        // 2.
                        return Optional.fromNullable(vodPositions);
                    });

        } else {
            savedPositions = Observable.just(Optional.absent());
        }
        return savedPositions;
    }


    private Observable<Boolean> checkAuthorization() {
        // Checks this vodId under the "amediavod" provider; subscribeAuthorization stores each
        // emitted value.
        return contentStore.checkSubscription(String.valueOf(vodId), "amediavod");
    }


    private Single<ObverixVodItem> getVodItemSingle() {
        // If getVodItem returns null, RxJava 2 turns it into an error, and
        // VodInfoSubscriber.onError then shows the empty state.
        return Single.just(seasonRepository)
                .map(dataSource -> dataSource.getVodItem(vodId));
    }

    private void sendServices(List<ServiceItem> services, Command command) {
        view.sendToServices(command, services, vodItem);
    }


    private void subscribeServiceUpdates() {
        executeObservable(loadChannels(), new ChannelsSubscriber());
    }

    private void subscribeRefresh() {
        // The old subscription is disposed first so that repeated service results never stack
        // refresh subscriptions.
        if (refreshSubscription != null) {
            refreshSubscription.dispose();
        }
        refreshSubscription =
                executeObservable(refreshTicks(), new RefreshSubscriber());
    }

    private void dispatchCommand(Command command) {
        // Only play and download commands go on. The null command from resume or a refresh tick
        // fails both instanceof checks, so a plain reload only updates the view.
        if (command instanceof OpenPlayerCommand ||
                command instanceof DownloadItemCommand) {
            handleCommand(command);
        }
    }

    @Override
    public void share() {
        if (vodItem == null) return;
        // Example: title "X" gives the template text, then a space and the deep link URL; the view
        // receives that full text plus the bare description.
        final String vodTitle = vodItem.getTitle();
        String shareDescription = AppContainer.getContext().getResources()
                .getString(StringResources.vod_share_text_template, vodTitle);
        String vodUrl = ObverixDeepLinkHandler.buildShareUrl(vodId);
        final String shareText = shareDescription + " " + vodUrl;
        view.shareVod(shareText, shareDescription);
    }

    @Override
    public void sendCommand(Command command) {
        // The command does not run at once: it waits for a service reload (with the loading
        // indicator) and then goes through ServiceSubscriber.applyPosition.
        loadServices(command, true);
    }

    @Override
    public ObverixVodItem getVodItem() {
        return vodItem;
    }

    private void addFavorite(String contentId, String contentProvider) {
        // Calls changePassword with the id and provider and reports through ToggleObserver;
        // toggleFavorite uses this when authorized is true.
        executeSingleWith(vodInfoSource.changePassword(contentId, contentProvider), new ToggleObserver(view));
    }


    private void removeFavorite(String contentId, String contentProvider) {
        // Calls sendLike with a null third argument and reports through LikeObserver;
        // toggleFavorite uses this when authorized is false.
        executeSingleWith(vodInfoSource.sendLike(contentId, contentProvider, null), new LikeObserver(view));
    }

    private void subscribeAuthorization() {
        // Each emitted value replaces authorized and is mirrored in the view's liked state.
        executeObservable(checkAuthorization(), new ActionObserver<>(authorized -> {
            this.authorized = authorized;
            view.setLiked(authorized);
        }));
    }

    private void loadVodMetadata() {
        // Three LiveData observers are bound to lifecycleOwner. Each drops an update while vodItem
        // is null or the list is null or empty; otherwise it writes the list into vodItem and
        // refreshes the matching view section.
        seasonRepository.getGenresLiveData(vodItem)
                .observe(lifecycleOwner,
                        genres -> {
                            if (vodItem == null ||
                                    genres == null ||
                                    genres.isEmpty()) return;
                            vodItem.setGenresMetadata(genres);
                            view.updateGenres(vodItem);
                        });

        seasonRepository.getAgeCategoriesLiveData(vodItem)
                .observe(lifecycleOwner,
                        categories -> {
                            if (vodItem == null
                                    || categories == null
                                    || categories.isEmpty()) return;
                            vodItem.setAgeCategoriesMetadata(categories);
                            view.updateAgeCategories(vodItem);
                        });

        seasonRepository.getCountriesLiveData(vodItem)
                .observe(lifecycleOwner,
                        countries -> {
                            if (vodItem == null
                                    || countries == null
                                    || countries.isEmpty()) return;
                            vodItem.setCountriesMetadata(countries);
                            view.updateCountries(vodItem);
                        });
    }

    @Override
    public void purchaseInfo(final ObverixVodItemInfo vodInfo,
                                     Indent indent) {
        // vodInfo only acts as a gate: a null one leaves the state unchanged. Otherwise only the
        // indent is replaced, and any stored service list is kept.
        if (vodInfo == null) return;
        if (indentAndServices != null) {
            indentAndServices = new Pair<>(indent, indentAndServices.second);
        } else {
            indentAndServices = new Pair<>(indent, null);
        }

    }


    @Override
    public void playEpisode(ObverixEpisode episode) {
        // Recorded as a non-fatal report instead of throwing, and no command is issued.
        if (vodItem == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Vod item is null"));
            return;
        }

        // An episode marked soon only shows its date and never reaches the player.
        if (episode.isSoon()) {
            view.showSoonDate(episode.getDateSoon());
            return;
        }

        int episodeNumber = episode.getSeasonNumber();
        int number = episode.getNumber();
        ObverixVodItemInfo.Builder builder =
                new ObverixVodItemInfo.Builder()
                        .type(vodItem.getType())
                        .contentId(vodItem.getId())
                        .episodeNumber(number)
                        .episodeSeason(episodeNumber);

        // The saved time is applied only to the same season and episode; e.g. a save at S2E4 gives
        // S2E4 that start time, while S2E5 gets no play position.
        if (savedPosition != null &&
                savedPosition.getSeasonNumber() == episodeNumber &&
                savedPosition.getEpisodeNumber() == number) {
            builder.playPosition(savedPosition.getCurrentTime());
        }
        ObverixVodItemInfo vodInfo = builder.build();
        String initialScreen = vodItem.getTitle();
        // Goes through requestPurchase so the login check still applies.
        requestPurchase(new OpenPlayerCommand(vodInfo, false, params, initialScreen));
    }

    @Override
    public void resume() {
        super.resume();
        // The first resume loads content. Because vodItem stays null after a failed load, each
        // later resume retries the load.
        if (vodItem == null) {
            loadContent();
            return;
        }

        // Runs only after a pause; clearing the flag keeps repeated resumes from reloading again.
        if (pendingResume) {
            subscribeAuthorization();
            loadServices(null, true);
            subscribeServiceUpdates();
            pendingResume = false;
        }
    }

    @Override
    public boolean isFavorite() {
        return authorized;
    }

    @Override
    public void toggleFavorite() {
        if (AppPreferences.isLoggedIn()) {
            if(vodItem == null) return;
            String contentId = String.valueOf(vodId);
            String contentProvider = "amediavod";
            String title = vodItem.getTitle();
            // When authorized is true it reports a dislike and calls addFavorite; otherwise it
            // reports a like and calls removeFavorite.
            if (authorized) {
                AnalyticsTracker.sendDislikeEvent(title, false);
                addFavorite(contentId, contentProvider);
            } else {
                AnalyticsTracker.sendChannelLike(title, false);
                removeFavorite(contentId, contentProvider);
            }
        } else {
            // Logged out: EmptyCommand is handed to the authorization screen, since there is no
            // play or download command to pass.
            view.showAuthorization(false, EmptyCommand.INSTANCE);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    private void loadContent() {
        view.showLoading();
        view.hideLoading();
        // Item and overlay load together while authorization is checked in parallel;
        // VodInfoSubscriber continues the chain once the item arrives.
        executeSingleWith(combineVodAndImage(), new VodInfoSubscriber());
        subscribeAuthorization();
    }

    @Override
    public void pause() {
        super.pause();

        // Stops refresh ticks so that no service reload runs while paused; resume sets things up
        // again through pendingResume.
        if(refreshSubscription != null) {
            refreshSubscription.dispose();
        }
        pendingResume = true;
    }

    @Override
    public void download() {
        if (vodItem == null) return;
        AnalyticsTracker.sendStartLoading(vodItem.getTitle());
        // Provider and type are fixed to "amediavod" and "serial", whatever vodItem.getType
        // returns.
        DownloadItemInfo itemInfo =
                new DownloadItemInfo.Builder()
                        .provider("amediavod")
                        .type("serial")
                        .id(String.valueOf(vodItem.getId()))
                        .title(vodItem.getTitle())
                        .posterUrl(vodItem.getPoster())
                        .providers(vodItem.getProviders())
                        .build();

        DownloadItemCommand command =
                new DownloadItemCommand(itemInfo, vodItem.getTitle());
        // When logged in the command goes straight to handleCommand without a service reload, so
        // it does nothing until indentAndServices has been set.
        if (!AppPreferences.isLoggedIn()) {
            view.showAuthorization(false, command);
        } else {
            handleCommand(command);
        }
    }

    private ObverixVodItemInfo buildPlayInfo() {
        if (vodItem == null) return null;

        ObverixVodItemInfo.Builder builder =
                new ObverixVodItemInfo.Builder()
                        .type(vodItem.getType())
                        .contentId(vodItem.getId());
        // Season: the saved one, else the first loaded season's number, else 0, which matches no
        // season. Example: no save and loaded seasons [1, 2] give 1.
        int savedSeasonNumber = savedPosition == null ?
                (ListUtils.isNullOrEmpty(seasons) ? 0 : seasons.get(0).getNumber()) :
                savedPosition.getSeasonNumber();

        // saved season, or the first loaded one; null when no seasons are loaded
        ObverixSerialSeason serialSeason =
                seasons.isEmpty() ? null : Iterables.find(seasons, season -> season != null && season.getNumber() == savedSeasonNumber, null);
        List<ObverixEpisode> obverixEpisodes =
                serialSeason == null ? null : serialSeason.getEpisodes();


        // Episode: the saved one, else the first episode of the chosen season, else 1. With season
        // 1 holding episodes 1 to 10 and no save, this gives episode 1.
        int savedEpisodeNumber = savedPosition == null ?
                (ListUtils.isNullOrEmpty(obverixEpisodes) ? 1 : obverixEpisodes.get(0).getNumber()) :
                savedPosition.getEpisodeNumber();

        ObverixEpisode episode = ListUtils.isNullOrEmpty(obverixEpisodes) ? null :
                Iterables.find(obverixEpisodes, serialEpisode -> serialEpisode != null && serialEpisode.getNumber() == savedEpisodeNumber, null);
        // The saved time is set even when the saved season or episode is not loaded; in that case
        // no episode numbers are added.
        if (savedPosition != null) {
            builder.playPosition(savedPosition.getCurrentTime());
        }

        if (episode != null) {
            builder.episodeNumber(episode.getNumber());
            builder.episodeSeason(episode.getSeasonNumber());
        }
        return builder.build();
    }

    private OpenPlayerCommand buildPlayCommand() {
        if (vodItem == null) return null;
        ObverixVodItemInfo playInfo = buildPlayInfo();
        String initialScreen = vodItem.getTitle();
        // The third argument (canUpdatePosition) is true, so applyPosition may move this command
        // to the saved position, and handleCommand skips its free-episode check.
        return new OpenPlayerCommand(playInfo, false, true, params, initialScreen);
    }

    @Override
    public void requestPurchase(OpenPlayerCommand vodCommand) {
        OpenPlayerCommand command = vodCommand;
        // A null command means "play what fits best", built from the saved position or the first
        // loaded episode.
        if (command == null) {
            command = buildPlayCommand();
        }

        // Only possible while vodItem is null; the event is reported and nothing else happens.
        if (command == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("Command is null"));
            return;
        }
        // Logged-out users get the authorization screen with this command.
        if (AppPreferences.isLoggedIn()) {
            executeCommand(command);
        } else {
            view.showAuthorization(false, command);
        }
    }


    @Override
    public void purchaseWithIndent(OpenPlayerCommand command,
                                    Indent indent) {
        // With a null command the vodInfo is null too, so purchaseInfo ignores this
        // indent.
        purchaseInfo(command == null ? null : command.getVodItemInfo(), indent);
        // Unlike requestPurchase, this path has no login check before handling.
        executeCommand(command == null ? buildPlayCommand() : command);

    }

    private void executeCommand(OpenPlayerCommand command) {
        if (command == null) return;
        handleCommand(command);
    }

    private Observable<Pair<Indent, List<ServiceItem>>> getProvidersSingle(ObverixVodItem vodItem) {
        // The item's provider list feeds the indent service stream; vodItem must be non-null,
        // because RxJava 2 rejects null in Observable.just.
        return Observable.just(vodItem)
                .map(ObverixVodItem::getProviders)
                .flatMap(service::observeIndentServices);
    }

    private Single<VodWithImage> combineVodAndImage() {
        // A missing image becomes a null image in VodWithImage, but an item error fails the whole
        // zip.
        return Single.zip(getVodItemSingle(),
                loadOverlay(),
                (item, overlay) -> new VodWithImage(item, overlay.orNull()));
    }

    private Observable<Integer> refreshTicks() {
        // Values emitted in the first 400 ms after subscribing are dropped, so a value delivered
        // right on subscription does not start another reload at once.
        return AppContainer.getRegistry().get(LocalDataStore.class).observeCount()
                .toObservable()
                .skip(400, TimeUnit.MILLISECONDS);
    }

    private Single<Optional<ApiImage>> loadOverlay() {
        // Optional keeps a missing "free_overlay" image from becoming an RxJava 2 null error that
        // would fail the zip.
        return Single.just("free_overlay")
                .map(key -> Optional.fromNullable(contentStore.getImage(key)));
    }

    private void loadServices(Command command, boolean withLoading) {
        boolean loggedIn = AppPreferences.isLoggedIn();
        // Logged out: the service area shows off and nothing more happens; the refresh ticks are
        // not set up again on this path.
        if (!loggedIn) {
            view.showServiceOff();
            view.hideProgress();
            return;
        }


        if (withLoading) {
            view.showLoading();
        }
        // vodItem must already be set, since both halves of zipServices pass it to
        // Observable.just.
        executeObservable(zipServices(vodItem), new
                ServiceSubscriber(command));

    }


    private Observable<Triple<Indent, List<ServiceItem>, SavedVodPositionHolder>>
    zipServices(ObverixVodItem vodItem) {

        // loadSavedPosition emits a single item, so each call yields at most one triple, paired
        // with the first indent/services emission.
        return Observable.zip(getProvidersSingle(vodItem),
                loadSavedPosition(vodItem),
                (serviceData, savedPos) ->
                        new Triple<>(serviceData.first,
                                serviceData.second,
                                savedPos.orNull()));
    }

    private Observable<Optional<SavedVodPositionHolder>> loadSavedPosition(ObverixVodItem vodItem) {
        return Observable.just(vodItem)
                .flatMap(item -> getSavedPositions().map(new VodItemPassthrough(item)))
                .map(item -> {
                    return item.getId();
                })
                .map(String::valueOf)
                .map(id -> {
                    SavedVodPositionHolder positionHolder =
                            contentStore.getVodPositionForAsset(id, "obverix");
                    // Optional keeps a missing position from becoming an RxJava 2 null error.
                    return Optional.fromNullable(positionHolder);
                });
    }

    private Observable<List<ChannelItem>> loadChannels() {
        return Observable.just(contentStore)
                .map(store -> {
                    // Takes EPG items for "bbl" and the user's cohort, attaches user ratings,
                    // sorts them by live rating, then attaches them to the channels in the "bbl"
                    // category.
                    List<EpgItem> epgItems = store.getEpgItemsForChannel("bbl", AppPreferences.getUserCohort(AppContainer.getContext()));
                    ListUtils.attachRatings(epgItems, store.getUserRatings());
                    return ListUtils.attachEpgsToChannels(ListUtils.sortByLiveRating(
                            epgItems),
                            store.getChannelsByCategory("bbl"));
                });

    }

    private Observable<ObverixSerialSeason> createSeasons(int vodId, List<Integer> seasons) {
        // One season is built per number, in the given order, and its episodes are fetched
        // synchronously inside map.
        return Observable.fromIterable(seasons)
                .map(seasonNumber -> new ObverixSerialSeason(vodId, seasonNumber))
                .map(season -> {
                    List<ObverixEpisode> episodes = seasonRepository
                            .getEpisodes(season.getVodItemId(), season.getNumber());
                    season.setEpisodes(episodes);
                    return season;
                });
    }

    /**
     * Handles one indent/services/position result: it stores the result for handleCommand, updates
     * the service area, runs its command if it has one, and sets up the refresh ticks again.
     */
    private final class ServiceSubscriber extends LoggingObserver<Triple<Indent, List<ServiceItem>, SavedVodPositionHolder>> {
        private Command command;

        ServiceSubscriber(Command command) {
            this.command = command;
        }

        private void applyPosition(Command command, SavedVodPositionHolder holder) {
            Command actualCommand = command;
            //adjust play position if saved vod
            boolean needToRebuild = false;
            // Rebuilds when there is a saved position and either the item is a movie, the
            // command's episode is the saved one, or the command may update its position. Example:
            // a command for S1E3 with a save at S2E5 stays as is unless canUpdatePosition is true;
            // in that case it becomes S2E5 at the saved time.
            if (actualCommand instanceof OpenPlayerCommand && holder != null) {
                OpenPlayerCommand vodCommand = (OpenPlayerCommand) actualCommand;
                ObverixVodItemInfo vodItemInfo = vodCommand.getVodItemInfo();
                needToRebuild = (vodItemInfo.isMovie()
                        ||
                        (vodItemInfo.episodeNumber == holder.getEpisodeNumber() &&
                                vodItemInfo.episodeSeason == holder.getSeasonNumber())) ||
                        vodCommand.getCanUpdatePosition();
                if (needToRebuild) {
                    ObverixVodItemInfo.Builder builder =
                            ObverixVodItemInfo.Builder.from(vodItemInfo)
                                    .playPosition(holder.getCurrentTime());
                    // Serials also move to the saved episode; movies change only their start time.
                    if (vodItemInfo.isSerial()) {
                        builder.episodeNumber(holder.getEpisodeNumber());
                        builder.episodeSeason(holder.getSeasonNumber());
                    }
                    ObverixVodItemInfo updatedVodInfo = builder.build();
                    actualCommand =
                            new OpenPlayerCommand(updatedVodInfo,
                                    vodCommand.isDeviceOnly(),
                                    vodCommand.getCanUpdatePosition(),
                                    vodCommand.getAdditionalParams(),
                                    vodCommand.getInitialScreen());
                }
            }
            dispatchCommand(actualCommand);
        }

        @Override
        public void onNext(Triple<Indent, List<ServiceItem>, SavedVodPositionHolder> holderInfo) {
            BradburyLogger.logDebug(TAG, " ServiceSubscriber holderInfo: " + holderInfo);
            Indent ind = holderInfo.first;
            List<ServiceItem> service = holderInfo.second;
            // Replaced on every result, including with null when no position is stored.
            savedPosition = holderInfo.c;
            VodPresenter.this.indentAndServices = new Pair<>(ind, service);
            BradburyLogger.logDebug(TAG, " ServiceSubscriber \n " +
                    "indent: " + (ind == null ? "null" : ind.toString()) + "\n " +
                    "service: " + (service == null ? " null " : service.toString()));

            boolean savedPositionExists = savedPosition != null;
            // With an indent: a saved position opens the VOD; on, pending-off, alert or suspend
            // statuses show the service status; any other status shows service off.
            if (ind != null) {
                if(savedPositionExists) {
                    view.loadVod();
                } else if (ind.isStatusOn() ||
                        ind.isStatusPendingOff() ||
                        ind.isStatusAlert() ||
                        ind.isStatusSuspend()) {
                    view.showServiceStatus();
                } else {
                    view.showServiceOff();
                }
                view.hideProgress();
                applyPosition(command, savedPosition);
            } else if (service != null) {
                if (savedPositionExists) {
                    view.loadVod();
                } else {
                    view.showServiceOff();
                }
                view.hideProgress();
                applyPosition(command, savedPosition);
            } else {
                // Neither an indent nor services counts as a service error, and no command is run.
                showServiceError();
            }
            // Runs after every branch, so each result sets up the next refresh tick.
            subscribeRefresh();
        }

        @Override
        public void onError(Throwable e) {
            // The error path does not set up refresh again, so ticks stop until another successful
            // load.
            super.onError(e);
            showServiceError();

        }
    }

    private void showServiceError() {
        // With a network it is treated as service off; offline shows the offline error and leaves
        // the progress indicator as it is.
        if (DeviceUtils.isNetworkAvailable()) {
            view.showServiceOff();
            view.hideProgress();
        } else {
            view.showOfflineError();
        }
    }

    private void handleCommand(Command command) {
        boolean isVodCommand = command instanceof OpenPlayerCommand;

        if (isVodCommand) {
            OpenPlayerCommand vodCommand = (OpenPlayerCommand) command;
            // free episodes are played directly when the command can't update the position
            boolean playCommandWithPosition = !vodCommand.getCanUpdatePosition();
            if (playCommandWithPosition) {
                ObverixVodItemInfo vodItemInfo = vodCommand.getVodItemInfo();
                // Looks up the command's season and episode among loaded seasons; if they are not
                // loaded yet, control falls through to the indent checks.
                ObverixSerialSeason season =
                        Iterables.find(seasons,
                                serialSeason -> serialSeason != null &&
                                        serialSeason.getNumber() == vodItemInfo.episodeSeason,
                                null);
                ObverixEpisode episode = season == null ? null :
                        season.getEpisode(vodItemInfo.episodeNumber);
                if (episode != null) {
                    // A free episode plays regardless of indent or service state.
                    if (episode.isFree()) {
                        view.playCommand(vodCommand);
                        return;
                    }
                }
            }

        }

        // Until some service state is known, the command is dropped without feedback.
        if (indentAndServices == null) return;
        Indent ind = indentAndServices.first;
        List<ServiceItem> service = indentAndServices.second;

        if (ind != null) {
            // On and pending-off both allow playing or downloading; any other command type does
            // nothing here.
            if (ind.isStatusOn() || ind.isStatusPendingOff()) {
                if (isVodCommand) {
                    view.playCommand((OpenPlayerCommand) command);
                } else if (command instanceof DownloadItemCommand) {
                    view.showDownloadDialog(((DownloadItemCommand) command).getInfo());
                }
            } else if (ind.isStatusSuspend()) {
                view.showSuspended(command, ind);
            } else if (ind.isStatusProcessing()) {
                view.showProcessingDialog(ind.getErrorMessage(), ind.getConnectButtonTitle(),
                        ind.getId());
            } else if (ind.isStatusOff()) {
                // Off with no service list does nothing.
                if (service != null) {
                    sendServices(service, command);
                }
            } else {
                // Any status not matched above, such as alert, shows the alert dialog.
                view.showAlertStatus(ind.getAlertStatusDialogTitle(), ind.getId());
            }
        } else {
            if (service != null) {
                sendServices(service, command);
            } else {
                // With no indent and no services, the no-service screen is shown.
                view.showNoService();
            }
        }
    }

    /**
     * Carries the loaded item and the overlay image, which may be null, from combineVodAndImage to
     * VodInfoSubscriber.
     */
    private static class VodWithImage {

        private final ApiImage image;
        private final ObverixVodItem vodItem;

        VodWithImage(ObverixVodItem vodItem, ApiImage image) {
            this.vodItem = vodItem;
            this.image = image;
        }

        ApiImage getImage() {
            return image;
        }

        public ObverixVodItem getVodItem() {
            return vodItem;
        }
    }

    /**
     * Receives seasons one at a time and shows each one with the same overlay image.
     */
    private class SeasonsSubscriber extends LoggingObserver<ObverixSerialSeason> {
        private final ApiImage image;

        SeasonsSubscriber(ApiImage image) {
            this.image = image;
        }


        @Override
        public void onNext(ObverixSerialSeason season) {
            seasons.add(season);
            view.showSeason(season, image);
        }
    }

    private class VodInfoSubscriber extends LoggingMaybeObserver<VodWithImage> {


        @Override
        public void onSuccess(VodWithImage vodWithImage) {
            ObverixVodItem vodItem = vodWithImage.getVodItem();
            view.showContent();
            // Set before loadVodMetadata and loadServices, because both read the field.
            VodPresenter.this.vodItem = vodItem;
            view.showVodItem(vodItem);
            loadVodMetadata();
            loadServices(null, true);


            // The type check ignores case; seasons load only when the item lists at least one
            // season number.
            if ("serial".equalsIgnoreCase(vodItem.getType()) &&
                    !ListUtils.isNullOrEmpty(vodItem.getSeasons())) {
                executeObservable(createSeasons(vodItem.getId(), vodItem.getSeasons()),
                        new SeasonsSubscriber(
                                vodWithImage.getImage()));
            }
            subscribeServiceUpdates();
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the empty state is shown as content; the offline error is added only when
            // there is no network.
            view.showEmpty();
            view.showContent();
            if (!DeviceUtils.isNetworkAvailable()) {
                view.showOfflineError();
            }
        }
    }

    private class RefreshSubscriber extends LoggingObserver<Integer> {

        @Override
        public void onNext(Integer deviceCount) {
            // Disposes itself on the first tick so each armed subscription triggers one reload;
            // ServiceSubscriber sets up the next one after the result.
            if (refreshSubscription != null) {
                refreshSubscription.dispose();
            }

            // Background reload without the loading indicator and without a command.
            loadServices(null, false);
        }
    }

    private class ChannelsSubscriber extends LoggingObserver<List<ChannelItem>> {

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // A null list tells the view to handle the failed channel load.
            view.showRecommendedChannels(null);
            BradburyLogger.logError(TAG, "Error loading recommended live channels" + e.toString());
        }

        @Override
        public void onNext(List<ChannelItem> channels) {
            view.showRecommendedChannels(channels);
        }
    }
}
