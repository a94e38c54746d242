/*
 * Loads the film behind a VodItemInfo and drives a FilmDetailView with it. setVodItemInfo starts
 * the main load. When the VodItem arrives, VodItemObserver stores it in the vodItem field and
 * binds it, and only then starts the genre, country, related-item and recommended-channel loads,
 * which all read that field. The play, trailer, share and download actions need vodItem and skip
 * their main work while it is null. Playback state is requested after the load, once after a
 * player-state change seen in onDataReady, and on a resume that follows a pause.
 */
package app.ivi.filmdetail;

import android.net.Uri;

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
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DownloadItemCommand;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.LoggingMaybeObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviCommandCallback;
import com.galbero.tv.ivi.model.BillingInfoIvi;
import com.galbero.tv.ivi.model.CountryIvi;
import com.galbero.tv.ivi.model.GenreIvi;
import com.galbero.tv.ivi.model.IviAdditionalObject;
import com.galbero.tv.ivi.model.PaymentParameterIvi;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;

import app.di.AppContainer;
import app.resources.StringResources;
import app.vod.command.DeepLinkRouter;
import app.vod.command.OpenIviPlayerCommand2;
import app.ivi.data.IviService;

import ivi.vod.purchase.VodWatchPresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class FilmDetailPresenter extends VodWatchPresenter implements IviCommandCallback {
	private static final String TAG = BradburyLogger.makeLogTag(FilmDetailPresenter.class);
	/**
	 * for data updates after resume
	 */
	private boolean pendingRefresh = false;

	private final IviService repository;
	private final IviBillingService billingSource;

	private final FilmDetailView<VodItem> view;
	private final AppDataStore dataManager;
	private final UserRepository channelSource;
	/**
	 * Holds the last value from the favourite check in loadFavoriteState.
	 */
	private boolean inFavorites;
	/**
	 * Subscription to the player-state stream started in onDataReady. It is disposed in pause and
	 * by PlayerStateObserver on its first value.
	 */
	private io.reactivex.disposables.Disposable refreshSubscription;

	private VodItemInfo vodItemInfo;
	/**
	 * Null until VodItemObserver.onSuccess runs. The play, trailer, share and download methods
	 * check it first.
	 */
	private VodItem vodItem;

	private Map<String, String> extras;

	FilmDetailPresenter(IviService repository, IviBillingService billingSource,
	                   FilmDetailView<VodItem> view, Map<String, String> extras)
	{
		super(billingSource, view);
		// A null repository or view fails at once with a NullPointerException, while billingSource
		// is not checked here.
		this.repository = Preconditions.checkNotNull(repository, " repository ");
		this.billingSource = billingSource;
		this.view = Preconditions.checkNotNull(view, " view ");
		this.dataManager = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
		this.channelSource = com.galbero.tv.base.util.repository.RepositoryProvider.getUserRepository(AppContainer.getContext());
		this.extras = extras;
	}

	private void loadRecommendedChannels() {
		Observable<List<ChannelItem>> item = buildRecommendedChannels();
		executeObservable(item, recommendedChannelsObserver());
	}

	private void loadFavoriteState(long id) {
		Observable<Boolean> stream = checkFavorite(id);
		// The check is keyed by the id as a string and the type "movie". Each emission updates
		// both the stored flag and the like state on the view.
		executeObservable(stream, new ActionObserver<>((favorite) -> {
			this.inFavorites = favorite;
			view.setLiked(favorite);
		}));
	}

	/**
	 * Genres and countries load independently. Each writes into the vodItem field and redraws only
	 * its own line, so vodItem must already be set. A failure is only logged and leaves the line
	 * as bindVideoData drew it.
	 */
	private void loadGenresAndCountries() {
		Observable<List<GenreIvi>> genresStream = repository.getGenresAsync(AppContainer.getContext(), vodItem).toObservable();
		io.reactivex.observers.DisposableObserver<List<GenreIvi>> genresObserver = new io.reactivex.observers.DisposableObserver<List<GenreIvi>>() {
			@Override
			public void onError(Throwable throwable) {
				LogUtil.logException(TAG, throwable);
			}

			@Override
			public void onNext(List<GenreIvi> ivis) {
				vodItem.setGenres(ivis);
				view.showGenres(vodItem);
			}

			@Override
			public void onComplete() {

			}
		};
		executeObservable(genresStream, genresObserver);

		Observable<List<CountryIvi>> countriesStream = repository.getCountriesAsync(AppContainer.getContext(), vodItem).toObservable();

		io.reactivex.observers.DisposableObserver<List<CountryIvi>> countriesObserver = new io.reactivex.observers.DisposableObserver<List<CountryIvi>>() {
			@Override
			public void onError(Throwable throwable) {
				LogUtil.logException(TAG, throwable);
			}

			@Override
			public void onNext(List<CountryIvi> ivis) {
				// Only the first country is used, and an empty list leaves the country line
				// unchanged.
				if (!ivis.isEmpty()) {
					CountryIvi country = ivis.get(0);
					vodItem.setCountry(country);
					view.showCountry(vodItem);
				}
			}

			@Override
			public void onComplete() {

			}
		};
		executeObservable(countriesStream, countriesObserver);
	}

	private OpenIviPlayerCommand2 createPlayParams() {
		SavedVodPositionHolder savedPos = getSavedPosition();
		// When a saved position exists, it is copied into a new info as the play position.
		// Otherwise the current info is used as it is.
		VodItemInfo updated = savedPos == null ? vodItemInfo : new VodItemInfo.Builder()
				.copyFrom(vodItemInfo).playPosition(savedPos.getCurrentTime()).build();
		// The title falls back to a fixed label when the item has not loaded yet.
		String title = vodItem == null ? "IVI video details" : vodItem.getTitle();
		return new OpenIviPlayerCommand2(updated, 0, true, extras, title);
	}

	private Single<VodItem> loadVodItem() {
		// The index loads first. Then the item and the episode ids for that index load together on
		// the io scheduler. The zip keeps only the item, so the Single succeeds only when both
		// loads succeed and fails if either one fails.
		Single<VodItem> vodItemStream = loadIndex()
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.flatMap(index -> Single.zip(
						loadVodItemById(vodItemInfo.contentId),
						loadEpisodeIds(index),
						(item, episodeIds) -> item)
				);
		return vodItemStream;
	}

	private Observable<Integer> playerStateStream() {
		LocalDataStore store = AppContainer.getRegistry().get(LocalDataStore.class);
		Observable<Integer> observer = store.observeCount().toObservable();
		// Values emitted in the first 400 ms after subscribing are dropped, so only later changes
		// of the count trigger a refresh.
		return observer.skip(400, TimeUnit.MILLISECONDS);
	}

	private Observable<List<VodItem>> loadRelatedItems(long id) {
		// An exception thrown by loadRelatedVodItems reaches RelatedItemsObserver.onError, which
		// hides the section.
		return Observable.just(id)
				.map(repository::loadRelatedVodItems);
	}

	private Observable<List<ChannelItem>> buildRecommendedChannels() {
		return Observable.just(dataManager)
				.map(repository -> {
					String groupId = "bbl";
					int cohort = AppPreferences.getUserCohort(AppContainer.getContext());
					// EPG items for the group and the user's cohort get the user ratings attached.
					// They are sorted by live rating and then joined to the group's channels.
					List<EpgItem> epgs = repository.getEpgItemsForChannel(groupId, cohort);
					ListUtils.attachRatings(epgs, repository.getUserRatings());
					List<EpgItem> rated = ListUtils.sortByLiveRating(epgs);
					List<ChannelItem> channels = repository.getChannelsByCategory(groupId);
					return ListUtils.attachEpgsToChannels(rated, channels);
				});
	}

	private io.reactivex.observers.DisposableObserver<List<ChannelItem>> recommendedChannelsObserver() {
		return new LoggingObserver<List<ChannelItem>>() {
			@Override
			public void onError(Throwable throwable) {
				super.onError(throwable);
				// On failure the view is still called, with null.
				view.showRecommendedChannels(null);
				BradburyLogger.logError(TAG, "Error loading recommended live channels" + throwable.toString());
			}

			@Override
			public void onNext(List<ChannelItem> channelItems) {
				view.showRecommendedChannels(channelItems);
			}
		};
	}

	private Single<Optional<List<SavedVodPositionHolder>>> loadSavedPositions()
	{
		// Logged-out users, and the case where saved VODs are flagged as updated, get an absent
		// value without any read from the store.
		if (!AppPreferences.isLoggedIn() || AppPreferences.isSavedVodsUpdated()) {
			return Single.just(Optional.absent());
		}
		return Single.just(channelSource)
				.map(UserRepository::getCachedUserInfo)
				.map(user -> Optional.fromNullable(dataManager.getUserVodPositions(user)));
	}

	private Observable<Boolean> checkFavorite(long id) {
		return dataManager.checkSubscription(String.valueOf(id), "movie");
	}

	private class VodItemObserver extends LoggingMaybeObserver<VodItem> {
		@Override
		public void onSuccess(VodItem item) {
			// Order matters here. vodItem is stored before bindVideoData and the follow-up loads
			// because they all read the field. drmOnly is copied into the shared info, so play
			// commands built from that info later carry the flag.
			view.hideLoading();
			vodItem = item;
			vodItemInfo.drmOnly = item.isDrmOnly();
			view.bindVideoData(vodItem);
			loadGenresAndCountries();
			executeObservable(loadRelatedItems(vodItemInfo.contentId), new RelatedItemsObserver());
			loadRecommendedChannels();
			// With vodItem now set, this requests playback state with a null command.
			onCommandFinished(null);
		}

		@Override
		public void onError(Throwable throwable) {
			super.onError(throwable);
			view.hideLoading();
			// A failure without network goes to the retry path. With network available, it is
			// shown as empty content.
			if (!DeviceUtils.isNetworkAvailable()) {
				view.onRetry();
			} else {
				view.showEmpty();
			}
		}
	}

	private class RelatedItemsObserver extends LoggingObserver<List<VodItem>> {
		@Override
		public void onError(Throwable throwable) {
			super.onError(throwable);
			view.showRelatedItems(null);
		}

		@Override
		public void onNext(List<VodItem> vodItems) {
			view.showRelatedItems(vodItems);
		}
	}

	private Single<VodItem> loadVodItemById(int id) {
		return Single.just(id)
				.map(new ItemIndexMapper(repository));
	}

	/**
	 * Old subscriptions are reset before the new loads start. On the fragment, showLoading brings
	 * the loading indicator to the front and shows it.
	 */
	@Override
	public void setVodItemInfo(VodItemInfo info) {
		resetDisposables();
		view.showLoading();
		super.setVodItemInfo(info);
		vodItemInfo = Preconditions.checkNotNull(info, "VodItemInfo");
		view.showLoading();
		view.hideError();
		// The item arrives in VodItemObserver, and the favourite check runs alongside it.
		executeSingleWith(loadVodItem(), new VodItemObserver());
		loadFavoriteState(this.vodItemInfo.contentId);
	}

	public void playTrailer() {
		// This uses the same rule as the fragment's trailer button, where an id of -1 or less
		// means there is no trailer.
		if (vodItem != null && vodItem.getTrailerId() > -1) {
			VodItemInfo trailerInfo = new VodItemInfo.Builder()
					.copyFrom(vodItemInfo)
					.trailerId(vodItem.getTrailerId())
					.build();
			view.openTrailer(trailerInfo);
		} else {
			BradburyLogger.logError(TAG, "Can't play movie trailer. Vod item is not found");
		}
	}

	public void shareVod() {
		List<Integer> episodeIds = getEpisodeIds();
		// Nothing happens without a loaded item and at least one episode id. The view gets two
		// texts: the template text followed by a space and the link, and the template text alone.
		if (vodItem != null && !ListUtils.isNullOrEmpty(episodeIds)) {
			String title = vodItem.getTitle();
			String textTemplate = AppContainer.getContext().getResources().getString(StringResources.vod_share_text_template, title);
			String link = DeepLinkRouter.buildShareUrl(vodItem, episodeIds);
			String shareText = textTemplate + " " + link;
			view.showShareText(shareText, textTemplate);
		}
	}

	@Override
	protected void onIndexSelected(int index) {
		repository.invalidate(index);
	}

	@Override
	protected void onDataReady() {
		Observable<Integer> playerState = playerStateStream();
		// The subscription is kept so that pause can dispose it. Each call replaces the stored
		// subscription.
		refreshSubscription = executeObservable(playerState, new PlayerStateObserver());
	}

	@Override
	protected void showPaymentOptions(Command command, List<PaymentParameterIvi> parameters) {
		view.onVodPurchaseOptions(command, vodItem, parameters);
	}

	private class PlayerStateObserver extends io.reactivex.observers.DisposableObserver<Integer> {
		@Override
		public void onNext(Integer s) {
			// Disposing on the first value makes the refresh run only once for each onDataReady
			// call.
			if (refreshSubscription != null) {
				refreshSubscription.dispose();
			}
			if (vodItem != null) {
				// Passes false here, while onCommandFinished passes true.
				requestPlayback(false, vodItem, null);
			}
		}

		@Override
		public void onComplete() {

		}

		@Override
		public void onError(Throwable throwable) {

		}
	}

	@Override
	public void resume() {
		super.resume();
		if (vodItemInfo != null) {
			loadFavoriteState(vodItemInfo.contentId);
		}
		// Every pause sets pendingRefresh, so any resume after a pause tries a refresh. Without
		// network the refresh is skipped but the flag is still cleared, so nothing retries it
		// until the next pause and resume.
		if (pendingRefresh) {
			if (DeviceUtils.isNetworkAvailable()) {
				onCommandFinished(null);
				loadRecommendedChannels();
			}
			pendingRefresh = false;
		}
	}


	@Override
	protected void onInfoUpdated(VodItemInfo info) {
		vodItemInfo = info;
	}

	@Override
	public boolean isAuthorized() {
		return inFavorites;
	}

	@Override
	public void destroy() {
		throw new RuntimeException("do not use!");
	}

	public void playWithParams(OpenIviPlayerCommand2 cmd, Indent indent) {
		// The indent is applied to the info even when no item is loaded, and only playback needs
		// vodItem. A null command is replaced by a fresh one that carries the saved position.
		updateIndent(vodItemInfo, indent);
		if (vodItem == null) {
			return;
		}
		OpenIviPlayerCommand2 updatedCmd = cmd == null ? createPlayParams() : cmd;
		handlePlayCommand(vodItem, updatedCmd);
	}

	@Override
	public void onCommandFinished(Command command) {
		if (vodItem != null) {
			requestPlayback(true, vodItem, command);
		}
	}

	public void playVod() {
		if (vodItem == null) {
			return;
		}

		OpenIviPlayerCommand2 cmd = createPlayParams();

		// Logged-out users go to the billing-state callback with enabled true instead of playing.
		// downloadVod uses the same callback with false.
		if (AppPreferences.isLoggedIn()) {
			handlePlayCommand(vodItem, cmd);
		} else {
			view.onBillingStateChanged(true, cmd);
		}
	}

	@Override
	public VodItem getVodItem() {
		return vodItem;
	}

	@Override
	public void pause() {
		super.pause();
		// Stops the player-state watch so that no refresh runs while paused, and marks the refresh
		// that resume then performs.
		if (refreshSubscription != null) {
			refreshSubscription.dispose();
		}
		pendingRefresh = true;
	}

	@Override
	protected Single<BillingInfoIvi> loadBillingInfo() {
		// Without info, the billing load fails through the returned Single instead of throwing.
		if (vodItemInfo == null) {
			return Single.error(new IllegalStateException("mVodItemInfo == null"));
		} else {
			return billingSource.loadBillingInfo(vodItemInfo.contentId);
		}
	}

	/**
	 * For id 42 the lookup is getSavedVodPosition("42", "ivi"), and a missing entry gives absent.
	 */
	@Override
	protected Single<Optional<SavedVodPositionHolder>> loadSavedPosition(int id) {
		// saved positions are loaded first, then the position of this item is read from the store
		return Single.just(dataManager)
				.flatMap(repo ->
						loadSavedPositions()
								.map(positions -> repo))
				.map(repo -> Optional.fromNullable(repo.getSavedVodPosition(String.valueOf(id), "ivi")));
	}

	public void downloadVod() {
		if (vodItem == null) {
			return;
		}
		// The start-loading event is sent before the URL is built, so it is sent even when the
		// download is then abandoned.
		AnalyticsTracker.sendStartLoading(vodItem.getTitle());
		String packshotUrl;
		try {
			// The packshot URL is the thumb URL with a 640x360 path segment appended. Any failure
			// here is reported as non-fatal and stops the download.
			Uri uri = Uri.parse(vodItem.getThumbUrl()).buildUpon().appendPath("640x360").appendPath("").build();
			packshotUrl = uri.toString();
		} catch (Exception ex) {
			CrashReporter.recordNonFatal(ex);
			return;
		}
		DownloadItemInfo.Builder builder = new DownloadItemInfo.Builder();
		// The paid types are copied into a new list for the additional object, together with the
		// selected index.
		DownloadItemInfo info = builder.provider("ivi")
				.type(vodItem.isSerial() ? "serial" : "movie")
				.id(String.valueOf(vodItem.getId()))
				.additionalObject(new IviAdditionalObject(getSelectedIndex(), Lists.newArrayList(vodItemInfo.paidTypes)))
				.title(vodItem.getTitle())
				.posterUrl(vodItem.getPosterUrl())
				.packshotUrl(packshotUrl)
				.build();

		DownloadItemCommand cmd = new DownloadItemCommand(info, vodItem.getTitle());
		// Logged-out users go to the billing-state callback with enabled false, and logged-in
		// users start the download.
		if (!AppPreferences.isLoggedIn()) {
			view.onBillingStateChanged(false, cmd);
		} else {
			handleDownloadCommand(vodItem, cmd);
		}
	}
}
