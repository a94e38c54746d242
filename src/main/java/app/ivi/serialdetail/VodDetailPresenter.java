/*
 * Drives a serial detail screen. setVodItemInfo resets state and starts loadDetails; on success
 * VodDetailObserver fans out into genres, countries, the full item with its seasons, similar items
 * and recommended channels, each pushed to the view. Each season gets its episodes loaded, is
 * stored in seasons and is emitted on seasonSubject, which loadBillingInfo waits on while no
 * season exists yet. The play methods build an OpenIviPlayerCommand2 from the loaded seasons or a
 * given episode, then pass it to handlePlayCommand when logged in or to the view's billing prompt
 * otherwise. vodItem and vodInfo are shared mutable state read by almost every method, so the
 * play, download and share entry points do nothing while vodItem is null.
 */
package app.ivi.serialdetail;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DownloadItemCommand;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviCommandCallback;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.IviAdditionalObject;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.SerialSeason;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.di.AppContainer;
import app.ivi.data.IviService;
import app.resources.StringResources;
import app.vod.command.DeepLinkRouter;
import app.vod.command.OpenIviPlayerCommand2;

import io.reactivex.Observable;
import io.reactivex.Single;

import ivi.vod.purchase.VodWatchPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class VodDetailPresenter extends VodWatchPresenter implements IviCommandCallback
{
    private static final String TAG = BradburyLogger.makeLogTag(VodDetailPresenter.class);
    private final IviService repository;
    private final IviBillingService billingService;
    /**
     * Serves saved positions, subscription checks and the EPG and channel data used for
     * recommendations.
     */
    private final AppDataStore positionStore;
    private final UserRepository holderStore;
    private final VodDetailView view;
    /**
     * Seasons in arrival order, appended by SeasonObserver; cleared by setVodItemInfo and again
     * whenever createSeasons is subscribed, so a reload does not duplicate entries.
     */
    private final List<SerialSeason> seasons;
    /**
     * A PublishSubject replays nothing, so a season emitted before loadBillingInfo subscribes
     * reaches it only through the seasons list.
     */
    private final io.reactivex.subjects.Subject<SerialSeason> seasonSubject;
    private VodItem vodItem;
    private VodItemInfo vodInfo;
    /**
     * Set in onDataReady; disposed by pause and by ReloadObserver's first emission, so each
     * subscription triggers at most one playback refresh.
     */
    private io.reactivex.disposables.Disposable reloadSubscription;
    private Map<String, String> playerParams;
    /**
     * Last value from checkTvSeries; false until it emits, and returned by isAuthorized.
     */
    private boolean tvSeries;

    /**
     * view and repository must be non-null, or checkNotNull throws NullPointerException with the
     * given message; billingService and playerParams are stored unchecked. The two stores come
     * from AppContainer, so it must be set up before construction.
     */
    VodDetailPresenter(final IviService repository, final IviBillingService billingService, final VodDetailView view, final Map<String, String> playerParams) {
        super(billingService, view);
        this.seasons = new ArrayList<SerialSeason>();
        this.seasonSubject = io.reactivex.subjects.PublishSubject.create();
        this.view = Preconditions.checkNotNull(view, " view ");
        this.repository = Preconditions.checkNotNull(repository, " repository ");
        this.billingService = billingService;
        this.positionStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        this.holderStore = com.galbero.tv.base.util.repository.RepositoryProvider.getBaseRepository(AppContainer.getContext());
        this.playerParams = playerParams;
    }

    private Observable<VodItem> loadVodItem() {
        // The blocking loadVodItemDetails call runs inside map, so it happens on subscription and
        // reads vodInfo.contentId at that moment, not when the observable is built.
        return Observable.just(this.repository).map(service -> service.loadVodItemDetails(this.vodInfo.contentId));
    }

    /**
     * Builds one SerialSeason per number, in list order, tagged with the current contentId.
     * Episodes load synchronously in the second map, so each season is emitted complete. Example:
     * [1, 2] yields season 1 with its episodes, then season 2.
     */
    private Observable<SerialSeason> createSeasons(final List<Integer> list) {
        return Observable.fromIterable(list).doOnSubscribe(disposable -> this.seasons.clear()).map(seasonNumber -> {
            final SerialSeason serialSeason = new SerialSeason();
            serialSeason.setSeason(seasonNumber);
            serialSeason.setSerialId(this.vodInfo.contentId);
            return serialSeason;
        }).map(season -> {
            season.setEpisodes(this.repository.loadSerialEpisodes(season.getSerialId(), season.getSeason()));
            return season;
        });
    }

    /**
     * The server is asked only when logged in and saved VODs are not yet marked updated;
     * otherwise, or when getUserVodPositions returns null, the result is absent.
     */
    private Single<Optional<List<SavedVodPositionHolder>>> loadSavedPositions() {
        return AppPreferences.isLoggedIn() && !AppPreferences.isSavedVodsUpdated()
                ? Single.just(this.holderStore).map(UserRepository::getCachedUserInfo).map(info -> Optional.fromNullable(this.positionStore.getUserVodPositions(info)))
                : Single.just(Optional.absent());
    }

    /**
     * Positions fetched by loadSavedPositions are already in the store: getUserVodPositions
     * replaces the local ones with the server's, so nothing is left to apply.
     */
    static void applyOptionalResult(AppDataStore store, Optional<?> positions) {
    }

    private Observable<Boolean> checkTvSeries(final long contentId) {
        // Asks the store whether the user is subscribed to this content under the "tvseries" key.
        return this.positionStore.checkSubscription(String.valueOf(contentId), "tvseries");
    }

    private Single<VodItem> loadVodItemById(final int contentId) {
        return Single.just(contentId).map(new ItemIndexMapper(this.repository));
    }

    /**
     * Loads the recommended channel list and hands it to createChannelObserver.
     */
    private void loadTvSeriesFlag() {
        this.executeObservable(this.loadRecommendedChannels(), this.createChannelObserver());
    }

    private void loadTvSeriesFlag2() {
        // Stores the subscription flag and mirrors it in the view's liked state.
        this.executeObservable(this.checkTvSeries(this.vodInfo.contentId), new ActionObserver<>(subscribed -> {
            this.tvSeries = subscribed;
            this.view.setLiked(subscribed);
        }));
    }

    /**
     * Two independent requests, each writing into the current vodItem and then redrawing only its
     * own part of the view; failures are logged and leave that part unchanged.
     */
    private void loadGenresAndCountries() {
        this.executeObservable(this.repository.getGenresAsync(AppContainer.getContext(), this.vodItem).toObservable(), new io.reactivex.observers.DisposableObserver<List<GenreIvi>>() {
            @Override
            public void onError(final Throwable t) {
                LogUtil.logException(TAG, t);
            }

            @Override
            public void onNext(final List<GenreIvi> genres) {
                VodDetailPresenter.this.vodItem.setGenres(genres);
                VodDetailPresenter.this.view.showGenres(VodDetailPresenter.this.vodItem);
            }

            @Override
            public void onComplete() {
            }
        });
        this.executeObservable(this.repository.getCountriesAsync(AppContainer.getContext(), this.vodItem).toObservable(), new io.reactivex.observers.DisposableObserver<List<CountryIvi>>() {
            @Override
            public void onError(final Throwable t) {
                LogUtil.logException(TAG, t);
            }

            @Override
            public void onNext(final List<CountryIvi> list) {
                // Only the first country is used; an empty list leaves the country unset and the
                // view untouched.
                if (!list.isEmpty()) {
                    VodDetailPresenter.this.vodItem.setCountry(list.get(0));
                    VodDetailPresenter.this.view.showCountry(VodDetailPresenter.this.vodItem);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Returns null when no season is loaded, the chosen season is missing or empty, or the episode
     * is not found; playOrResume treats null as a refresh.
     */
    private OpenIviPlayerCommand2 buildPlaybackRequest() {
        if (this.seasons.isEmpty()) {
            return null;
        }
        final SavedVodPositionHolder savedPosition = this.getSavedPosition();
        // Season comes from the saved position, else from the first loaded season. Example:
        // seasons [0, 1, 2] with nothing saved gives 0.
        final int seasonNumber = (savedPosition == null) ? this.seasons.get(0).getSeason() : savedPosition.getSeasonNumber();
        final SerialSeason season;
        if (this.seasons.isEmpty())
        {
            season = null;
        } else {
            // A wanted season number of 1 also matches a season numbered 0, whichever comes first
            // in the list. Example: saved season 1 with seasons [0, 1] picks season 0.
            season = Iterables.find(this.seasons, s -> s != null && seasonNumber == 1 ? (s.getSeason() == 0 || s.getSeason() == 1) : s.getSeason() == seasonNumber, null);
        }
        if (season == null || ListUtils.isNullOrEmpty(season.getEpisodes())) {
            return null;
        }
        final List<SerialEpisode> episodes = season.getEpisodes();
        // Episode comes from the saved position, else from the first episode of the chosen season.
        final int episodeNumber = (savedPosition == null) ? episodes.get(0).getEpisode() : savedPosition.getEpisodeNumber();
        final SerialEpisode episode = Iterables.find(episodes, e -> e != null && e.getEpisode() == episodeNumber, null);
        if (episode == null) {
            return null;
        }
        final VodItemInfo episodeInfo = this.buildVodInfo(episode.getId(), episodeNumber, season.getSeason());
        final SavedVodPositionHolder savedPosition2 = this.getSavedPosition();
        // Only a saved position sets a start offset, taken from its current time; otherwise the
        // episode plays from its default start.
        final VodItemInfo playInfo = savedPosition2 != null
                ? new VodItemInfo.Builder().copyFrom(episodeInfo).playPosition(savedPosition2.getCurrentTime()).build()
                : episodeInfo;
        return new OpenIviPlayerCommand2(playInfo, 1, true, this.playerParams, this.getDisplayTitle());
    }

    /**
     * Copies appVersion, type, contentId, drmOnly and paidTypes from the current vodInfo and adds
     * the episode and season; play position and trailer id are not carried over.
     */
    private VodItemInfo buildVodInfo(final int episodeId, final int episodeNumber, final int seasonNumber) {
        return new VodItemInfo.Builder().appVersion(this.vodInfo.appVersion).type(this.vodInfo.type).contentId(this.vodInfo.contentId).drmOnly(this.vodInfo.drmOnly).episode(episodeId, episodeNumber).episodeSeason(seasonNumber).paidTypes(this.vodInfo.paidTypes).build();
    }

    private Single<BillingInfoIvi> loadSeasonBillingInfo(final SerialSeason serialSeason) {
        // Billing is looked up by the id of the season's first episode; an empty episode list
        // makes get(0) throw inside map, which fails the Single.
        return Single.just(serialSeason).map(SerialSeason::getEpisodes).map(list -> list.get(0)).map(SerialEpisode::getId).flatMap(this.billingService::loadBillingInfo);
    }

    private Single<VodItem> loadDetails() {
        // Loads the index, then on the io scheduler zips the item with that index's episode ids.
        // VodDetailCombiner keeps only the item, yet the zip fails if either source fails, so the
        // episode-id load must succeed for details to appear.
        return this.loadIndex().observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(index -> Single.zip(this.loadVodItemById(this.vodInfo.contentId), this.loadEpisodeIds(index), VodDetailCombiner.INSTANCE));
    }

    private Observable<Integer> observeReloads() {
        // Counts emitted in the first 400 ms after subscription are dropped, so only later changes
        // in the local store trigger a playback refresh.
        return AppContainer.getRegistry().get(LocalDataStore.class).observeCount().toObservable().skip(400L, TimeUnit.MILLISECONDS);
    }

    private String getDisplayTitle() {
        return (this.vodItem == null) ? "IVI video details" : this.vodItem.getTitle();
    }

    private Observable<List<VodItem>> loadSimilarItems() {
        return Observable.just(this.repository).map(service -> service.loadRelatedVodItems(this.vodInfo.contentId));
    }

    private Observable<List<ChannelItem>> loadRecommendedChannels() {
        // The store calls run inside map, on subscription: EPG items for "bbl" and the user's
        // cohort get ratings attached, are sorted by live rating, then are attached to the
        // channels of the same category.
        return Observable.just(this.positionStore).map(store -> {
            final List<EpgItem> epgItemsForChannel = store.getEpgItemsForChannel("bbl", AppPreferences.getUserCohort(AppContainer.getContext()));
            ListUtils.attachRatings(epgItemsForChannel, store.getUserRatings());
            return ListUtils.attachEpgsToChannels(ListUtils.sortByLiveRating(epgItemsForChannel), store.getChannelsByCategory("bbl"));
        });
    }

    private io.reactivex.observers.DisposableObserver<List<ChannelItem>> createChannelObserver() {
        return new LoggingObserver<List<ChannelItem>>() {
            // On failure the view gets null in place of a list, and the error is logged as well.
            @Override
            public void onError(final Throwable t) {
                super.onError(t);
                VodDetailPresenter.this.view.showRecommendedChannels(null);
                BradburyLogger.logError(TAG, "Error loading recommended live channels" + t.toString());
            }

            @Override
            public void onNext(final List<ChannelItem> list) {
                VodDetailPresenter.this.view.showRecommendedChannels(list);
            }
        };
    }

    @Override
    public void setVodItemInfo(final VodItemInfo vodInfo) {
        // The reset calls run before the new vodInfo is stored and before any request for it
        // starts. vodInfo must be assigned before loadDetails and loadTvSeriesFlag2, since both
        // read its contentId.
        this.resetDisposables();
        this.view.onReset();
        super.setVodItemInfo(vodInfo);
        this.vodInfo = vodInfo;
        this.view.showProgress(true);
        this.view.clearDetails();
        this.vodItem = null;
        this.seasons.clear();
        this.executeSingleWith(this.loadDetails(), new VodDetailObserver());
        this.loadTvSeriesFlag2();
    }

    public void shareVod() {
        // Needs a loaded item and at least one episode id; the shared text is the template with
        // the title, a space, then the deep-link URL, and the bare template text is passed as
        // well.
        final List<Integer> episodeIds = this.getEpisodeIds();
        if (this.vodItem == null || ListUtils.isNullOrEmpty(episodeIds)) {
            return;
        }
        final String title = this.vodItem.getTitle();
        final String shareText = AppContainer.getContext().getResources().getString(StringResources.vod_share_text_template, title);
        this.view.showShareText(shareText + " " + DeepLinkRouter.buildShareUrl(this.vodItem, episodeIds), shareText);
    }

    @Override
    protected void onIndexSelected(final int i) {
        // Passes the selected index straight to repository.invalidate.
        this.repository.invalidate(i);
    }

    @Override
    protected void onDataReady() {
        // The disposable is kept so that pause and ReloadObserver can end the observation.
        reloadSubscription = executeObservable(observeReloads(), new ReloadObserver());
    }

    @Override
    protected void showPaymentOptions(final Command command, final List<PaymentParameterIvi> list) {
        this.view.onVodPurchaseOptions(command, this.vodItem, list);
    }

    public void showServiceList(final Command command, final List<ServiceItem> list) {
        this.view.showServices(command, list);
    }

    /**
     * Uses the first loaded season and its first episode as context; if that season has no
     * episodes, both ids become -1.
     */
    public void playTrailer() {
        SerialSeason serialSeason;
        if (this.seasons.isEmpty()) {
            serialSeason = null;
        } else {
            serialSeason = this.seasons.get(0);
        }
        // A trailer id of -1 or below means there is no trailer, so nothing opens and an error is
        // logged.
        if (this.vodItem == null || this.vodItem.getTrailerId() <= -1 || serialSeason == null) {
            BradburyLogger.logError(TAG, "Can't play serial trailer season not found");
        } else {
            final int id = (!ListUtils.isNullOrEmpty(serialSeason.getEpisodes())) ? serialSeason.getEpisodes().get(0).getId() : -1;
            final int episode = (!ListUtils.isNullOrEmpty(serialSeason.getEpisodes())) ? serialSeason.getEpisodes().get(0).getEpisode() : -1;
            final VodItemInfo trailerInfo = new VodItemInfo.Builder().copyFrom(this.buildVodInfo(id, episode, serialSeason.getSeason())).trailerId(this.vodItem.getTrailerId()).build();
            this.view.openTrailer(trailerInfo);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // The subscription flag is refreshed on every resume; only on TV devices with a loaded
        // item are playback state and recommended channels reloaded too.
        this.loadTvSeriesFlag2();
        if (this.vodItem != null && DeviceUtils.isTvDevice()) {
            this.onCommandFinished(null);
            this.loadTvSeriesFlag();
        }
    }

    @Override
    protected void onInfoUpdated(final VodItemInfo vodInfo) {
        // Later buildVodInfo copies pick up the replaced fields.
        this.vodInfo = vodInfo;
    }

    @Override
    public boolean isAuthorized() {
        return this.tvSeries;
    }

    @Override
    public void destroy() {
        // Always throws, so no caller may invoke it.
        throw new RuntimeException("do not use!");
    }

    @Override
    public void onCommandFinished(final Command command) {
        // command may be null, as when it is called from VodDetailObserver and resume.
        if (this.vodItem != null) {
            this.requestPlayback(true, this.vodItem, command);
        }
    }

    public void playOrResume() {
        if (this.vodItem == null) {
            return;
        }
        final OpenIviPlayerCommand2 playbackRequest = this.buildPlaybackRequest();
        if (playbackRequest == null) {
            this.view.onRefresh();
        } else if (AppPreferences.isLoggedIn()) {
            this.handlePlayCommand(this.vodItem, playbackRequest);
        } else {
            this.view.onBillingStateChanged(false, playbackRequest);
        }
    }

    @Override
    public VodItem getVodItem() {
        return this.vodItem;
    }

    /**
     * The indent is updated even when no item is loaded. A null pendingPlay is replaced by
     * buildPlaybackRequest(), which can still return null.
     */
    public void playWithIndent(final OpenIviPlayerCommand2 pendingPlay, final Indent indent) {
        this.updateIndent(this.vodInfo, indent);
        if (this.vodItem == null) {
            return;
        }
        final VodItem vodItem = this.vodItem;
        OpenIviPlayerCommand2 buildPlaybackRequest = pendingPlay;
        if (pendingPlay == null) {
            buildPlaybackRequest = this.buildPlaybackRequest();
        }
        this.handlePlayCommand(vodItem, buildPlaybackRequest);
    }

    @Override
    public void pause() {
        // Stops reload observation so that store changes while paused request no playback;
        // onDataReady starts it again.
        super.pause();
        if (this.reloadSubscription != null) {
            this.reloadSubscription.dispose();
        }
    }

    public void downloadVod() {
        if (this.vodItem == null) {
            return;
        }
        // The analytics event is sent before the login check, so it is recorded for logged-out
        // users too.
        AnalyticsTracker.sendStartLoading(this.vodItem.getTitle());
        // The type is "serial" or "movie" by isSerial; the additional object carries the selected
        // index and a new list of paidTypes.
        final DownloadItemInfo downloadInfo = new DownloadItemInfo.Builder().provider("ivi").type(this.vodItem.isSerial() ? "serial" : "movie").id(String.valueOf(this.vodItem.getId())).additionalObject(new IviAdditionalObject(this.getSelectedIndex(), Lists.newArrayList(this.vodInfo.paidTypes))).title(this.vodItem.getTitle()).posterUrl(this.vodItem.getPosterUrl()).build();
        final DownloadItemCommand command = new DownloadItemCommand(downloadInfo, this.vodItem.getTitle());
        if (!AppPreferences.isLoggedIn()) {
            this.view.onBillingStateChanged(false, command);
        } else {
            this.handleDownloadCommand(this.vodItem, command);
        }
    }

    /**
     * With seasons already loaded, billing comes from the first one. Otherwise the result waits
     * for the first season SeasonObserver emits. The choice is made on subscription, on the main
     * thread where SeasonObserver stores and emits each season, so a season that arrives before
     * the subscription is found in seasons rather than missed.
     */
    @Override
    protected Single<BillingInfoIvi> loadBillingInfo() {
        return Single.defer(() -> this.seasons.isEmpty()
                // wait for the first season to arrive
                ? this.seasonSubject.firstOrError()
                : Single.just(this.seasons.get(0)))
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .observeOn(io.reactivex.schedulers.Schedulers.io()).flatMap(serialSeason -> this.loadSeasonBillingInfo(serialSeason));
    }

    /**
     * Plays the given episode directly; unlike buildPlaybackRequest, it applies no saved position.
     */
    public void playEpisode(final SerialEpisode serialEpisode, final int seasonNumber) {
        if (this.vodItem == null) {
            return;
        }
        final OpenIviPlayerCommand2 vodCommand = new OpenIviPlayerCommand2(this.buildVodInfo(serialEpisode.getId(), serialEpisode.getEpisode(), seasonNumber), 1, false, this.playerParams, this.getDisplayTitle());
        if (AppPreferences.isLoggedIn()) {
            this.handlePlayCommand(this.vodItem, vodCommand);
        } else {
            this.view.onBillingStateChanged(false, vodCommand);
        }
    }

    @Override
    protected Single<Optional<SavedVodPositionHolder>> loadSavedPosition(final int contentId) {
        // loadSavedPositions may first fetch the server's positions; DataRefreshMapper then yields
        // the store, which is read for this contentId under "ivi". A null result becomes absent.
        return Single.just(this.positionStore)
                .flatMap(store -> this.loadSavedPositions().map(new DataRefreshMapper(store)))
                .map(store -> Optional.fromNullable(store.getVodPositionForAsset(String.valueOf(contentId), "ivi")));
    }

    /**
     * On success it clears progress, stores the item and copies its DRM flag into vodInfo, so that
     * later buildVodInfo copies carry it, binds the view, then starts the follow-up loads.
     */
    private class VodDetailObserver extends LoggingMaybeObserver<VodItem>
    {
        @Override
        public void onSuccess(final VodItem vodItem) {
            VodDetailPresenter.this.view.showProgress(false);
            VodDetailPresenter.this.vodItem = vodItem;
            VodDetailPresenter.this.vodInfo.drmOnly = vodItem.isDrmOnly();
            VodDetailPresenter.this.view.bindVideoData(vodItem);
            VodDetailPresenter.this.loadGenresAndCountries();
            VodDetailPresenter.this.onCommandFinished(null);
            VodDetailPresenter.this.executeObservable(VodDetailPresenter.this.loadVodItem(), new VodItemObserver());
            VodDetailPresenter.this.executeObservable(VodDetailPresenter.this.loadSimilarItems(), new SimilarItemsObserver());
            VodDetailPresenter.this.loadTvSeriesFlag();
        }

        @Override
        public void onError(final Throwable t) {
            super.onError(t);
            VodDetailPresenter.this.view.showProgress(false);
            VodDetailPresenter.this.view.showEmpty();
            if (!DeviceUtils.isTvDevice()) {
                VodDetailPresenter.this.view.onFinished();
            }
        }
    }

    /**
     * Replaces vodItem with the fully loaded item, whose season numbers drive createSeasons.
     */
    private class VodItemObserver extends LoggingObserver<VodItem>
    {
        @Override
        public void onNext(final VodItem vodItem) {
            VodDetailPresenter.this.vodItem = vodItem;
            VodDetailPresenter.this.executeObservable(VodDetailPresenter.this.createSeasons(vodItem.getSeasons()), new SeasonObserver());
        }

        @Override
        public void onError(final Throwable t) {
            super.onError(t);
            VodDetailPresenter.this.view.showEmpty();
        }
    }

    private class SeasonObserver extends LoggingObserver<SerialSeason>
    {
        @Override
        public void onNext(final SerialSeason serialSeason) {
            // The season goes into the list before it is emitted on the subject, so code reacting
            // to the subject also finds it in seasons; the view is updated last.
            VodDetailPresenter.this.seasons.add(serialSeason);
            VodDetailPresenter.this.seasonSubject.onNext(serialSeason);
            VodDetailPresenter.this.view.addSeason(serialSeason);
        }
    }

    private class SimilarItemsObserver extends LoggingObserver<List<VodItem>>
    {
        @Override
        public void onNext(final List<VodItem> list) {
            VodDetailPresenter.this.view.showRelatedItems(list);
        }

        @Override
        public void onError(final Throwable t) {
            super.onError(t);
            // On failure the view gets null in place of a list.
            VodDetailPresenter.this.view.showRelatedItems(null);
        }
    }

    /**
     * Requests one playback refresh when the local store changes; completion and errors are
     * ignored.
     */
    private class ReloadObserver extends io.reactivex.observers.DisposableObserver<Integer> {
        @Override
        public void onNext(Integer num) {
            // Disposing on the first emission ends observation, so later count changes trigger
            // nothing until onDataReady subscribes again.
            if (VodDetailPresenter.this.reloadSubscription != null) {
                VodDetailPresenter.this.reloadSubscription.dispose();
            }
            if (VodDetailPresenter.this.vodItem != null) {
                VodDetailPresenter.this.requestPlayback(false, VodDetailPresenter.this.vodItem, null);
            }
        }

        @Override
        public void onComplete() {
        }

        @Override
        public void onError(Throwable throwable) {
        }
    }
}
