/*
 * Implements the download actions for this provider. It lists the downloadable qualities of a
 * film, or of every episode of a serial, and builds a JSON key that records a chosen quality. It
 * also turns such a key back into a VodItemInfo that opens the player command. Quality lists come
 * from the download SDK's job, whose callback initDownloadJob and FilmQualitiesCallback bridge
 * into a Single; the files are then ordered largest first and cut to one entry per quality label.
 * All lookups share one IviService from getLoader, and its cache key serves as the session token
 * passed to the SDK.
 */
package ivi.download;

import android.app.Activity;

import app.di.AppContainer;
import app.di.feature.DownloadActions;
import app.vod.command.OpenIviPlayerCommand;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import ivi.sdk.setup.DownloadComponent;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeQualityItem;
import com.galbero.tv.base.data.model.app.DownloadFilmQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.ivi.model.IviAdditionalObject;
import com.galbero.tv.ivi.model.IviDownloadKey;
import com.galbero.tv.ivi.model.SdkKeysIvi;
import com.galbero.tv.ivi.model.SerialEpisode;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ru.valvonex.sdk.download.DownloadJob;
import ru.valvonex.sdk.download.model.DownloadedMediaFile;

public class IviDownloadController implements DownloadActions {

	private final static String TAG = LogUtil.tagFor(IviDownloadController.class);

	/**
	 * Fetched once in the constructor; loadEpisode queries it to flag episodes that already have a
	 * download entry.
	 */
	private AppDataStore downloadStore;
	private IviService loader;

	public IviDownloadController() {
		downloadStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
	}

	/**
	 * Passes 1 for serials and 0 otherwise, together with the activity's screen name and the
	 * unchanged saveToSd flag, to the player command that the activity runs.
	 */
	private void openVodDownload(BaseActivity activity, VodItemInfo info, boolean saveToSd) {
		String screenName = activity.getScreenName();
		boolean isSerial = info.isSerial();
		activity.openCommand(new OpenIviPlayerCommand(info, isSerial ? 1 : 0, saveToSd, null, screenName));
	}

	@Override
	public void openDownload(Activity activity, DownloadItem item) {
		String iviKey = item.getKey();
		Gson gson = new Gson();
		// The item key must be IviDownloadKey JSON with a paid-types list, since toArray
		// dereferences that list.
		IviDownloadKey key = gson.fromJson(iviKey, IviDownloadKey.class);
		List<String> paidTypes = key.getPaidTypes();
		// Films use type 1, the item id parsed as an int (a non-numeric id throws
		// NumberFormatException) and the item's offline content key.
		VodItemInfo vodItem = new VodItemInfo.Builder()
				.appVersion(key.getAppVersion())
				.type(1)
				.paidTypes(paidTypes.toArray(new String[paidTypes.size()]))
				.contentId(Integer.parseInt(item.getId()))
				.offlineContentKey(item.getDownloadKey())
				.build();
		// The activity must be a BaseActivity, or this cast throws ClassCastException.
		openVodDownload((BaseActivity) activity, vodItem, item.isToSd());
	}

	@Override
	public Single<List<DownloadFilmQualityItem>> getFilmQualities(DownloadItemInfo item) {
		int videoId = Integer.parseInt(item.getId());
		// The chain takes the shared service's cache key as session token, waits in Single.create
		// for the SDK callback, and switches to the io scheduler before sorting and mapping; an
		// SDK error code arrives as a RuntimeException.
		int appVersion = getAppVersion(item);
		//call request for film
		return Single.just(getLoader(appVersion))
				.map(IviService::getCacheKey)
				.flatMap(sessionToken -> Single.<DownloadedMediaFile[]>create(emitter -> initDownloadJob(emitter, videoId, appVersion, sessionToken)))
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.map(downloadedMediaFiles -> sortFilesBySize(downloadedMediaFiles))
				.map(qualities -> toFilmQualities(qualities));
	}

	@Override
	public Single<DownloadSerialItem> getSerial(DownloadItemInfo item) {
		int videoId = Integer.parseInt(item.getId());
		int appVersion = getAppVersion(item);
		// Seasons come from the serial's VOD details; loadSeason subscribes each on io, so seasons
		// load concurrently, arrive in completion order and are sorted by number before wrapping.
		IviService loader = getLoader(appVersion);
		return Single.just(videoId)
				.map(new SeasonEpisodesFunction(loader))
				.map(VodItem::getSeasons)
				.flatMapObservable(Observable::fromIterable)
				.flatMapSingle(season -> loadSeason(loader, item, videoId, season, appVersion))
				.collectInto(new ArrayList<DownloadSerialItem.Season>(), List::add)
				.doOnSuccess(seasons -> Collections.sort(seasons, (o1, o2) -> {
					return Integer.compare(o1.getNumber(), o2.getNumber());
				}))
				.map(seasons -> {
					DownloadSerialItem response = new DownloadSerialItem();
					response.setSeasons(seasons);
					return response;
				});
	}

	/**
	 * Fetches the season's episodes inside map on the io scheduler, loads each episode's qualities
	 * concurrently, and sorts by number because flatMapSingle emits in completion order.
	 */
	private Single<DownloadSerialItem.Season> loadSeason(IviService loader, DownloadItemInfo item, int videoId, int seasonNumber, int appVersion) {
		return Single.just(seasonNumber)
				.map(season -> loader.loadSerialEpisodes(videoId, season))
				.flatMapObservable(Observable::fromIterable)
				.flatMapSingle(episode -> loadEpisode(item, episode, appVersion))
				.collectInto(new ArrayList<DownloadSerialItem.Episode>(), List::add)
				.doOnSuccess(episodes -> Collections.sort(episodes, (o1, o2) -> {
					return Integer.compare(o1.getNumber(), o2.getNumber());
				}))
				.map(episodes -> {
					DownloadSerialItem.Season season = new DownloadSerialItem.Season();
					// The number comes from the argument, so a season whose episode list is empty
					// still appears with no episodes.
					season.setNumber(seasonNumber);
					season.setEpisodes(episodes);
					return season;
				})
				.subscribeOn(io.reactivex.schedulers.Schedulers.io());
	}

	private Single<DownloadSerialItem.Episode> loadEpisode(DownloadItemInfo item, SerialEpisode episode, int appVersion) {
		return Single.just(episode)
				.flatMap(it -> Single.just(getLoader(appVersion))
						.map(IviService::getCacheKey)
						.flatMap(sessionToken -> loadEpisodeQualities(it, appVersion, sessionToken))
						.observeOn(io.reactivex.schedulers.Schedulers.io())
						.map(seasons -> {
							DownloadSerialItem.Episode itemNew = new DownloadSerialItem.Episode();
							itemNew.setId(String.valueOf(it.getId()));
							itemNew.setNumber(it.getEpisode());
							itemNew.setQualities(seasons);
							itemNew.setScreenshotUrl(it.getPosterUrl());
							// An episode is flagged as added when createDownloadEpisode, given the
							// serial id, the episode id and "ivi", returns non-null.
							itemNew.setAlreadyAdded(downloadStore.createDownloadEpisode(item.getId(), String.valueOf(it.getId()), "ivi") != null);
							return itemNew;
						}).subscribeOn(io.reactivex.schedulers.Schedulers.io()));
	}

	@Override
	public void downloadEpisode(final Activity activity, DownloadItem item, DownloadEpisodeItem episodeItem) {
		String iviKey = episodeItem.getKey();
		Gson gson = new Gson();
		IviDownloadKey key = gson.fromJson(iviKey, IviDownloadKey.class);
		List<String> paidTypes = key.getPaidTypes();
		// Episodes use type 2 and also carry the episode id and number and the season number; both
		// ids must be numeric.
		VodItemInfo vodItem = new VodItemInfo.Builder()
				.appVersion(key.getAppVersion())
				.type(2)
				.paidTypes(paidTypes.toArray(new String[paidTypes.size()]))
				.contentId(Integer.parseInt(item.getId()))
				.episode(Integer.parseInt(episodeItem.getId()), episodeItem.getEpisodeNumber())
				.episodeSeason(episodeItem.getSeasonNumber())
				.offlineContentKey(episodeItem.getDownloadKey())
				.build();
		openVodDownload((BaseActivity) activity, vodItem, episodeItem.isToSd());
	}

	@Override
	public String getPath(DownloadItemInfo mediaData, String quality) {
		// Writes the given quality, plus the item's app version and paid types, as IviDownloadKey
		// JSON, the shape that openDownload, downloadEpisode and IviFileDownloader parse; the
		// downloader matches the quality identifier against media file labels.
		IviDownloadKey downloadKey = new IviDownloadKey();
		downloadKey.setQualityIdentifier(quality);
		downloadKey.setAppVersion(getAppVersion(mediaData));
		downloadKey.setPaidTypes(getPaidTypes(mediaData));
		return new Gson().toJson(downloadKey);
	}

	/**
	 * Serves films and episodes alike. The SDK is asked for the qualities of this content id,
	 * using the session key and the SDK keys for the app version, and the callback completes the
	 * emitter.
	 */
	private void initDownloadJob(SingleEmitter<DownloadedMediaFile[]> emitter, int id, int appVersion, String sessionKey) {
		DownloadJob job = DownloadComponent.getInstance().getJob();
		SdkKeysIvi keys = SdkKeysIvi.getSdkKeys(appVersion, AppContainer.getContext().getResources());
		LogUtil.logDebug(TAG, "init for film. appVersion = " + appVersion + " videoId = " + id);
		FilmQualitiesCallback callback = new FilmQualitiesCallback(emitter);
		job.requestQualities(appVersion, sessionKey, id, keys.mKeySignature, keys.mKeyOne, keys.mKeyTwo, callback);
	}

	private List<DownloadedMediaFile> sortFilesBySize(DownloadedMediaFile[] files) {
		List<DownloadedMediaFile> filesList = new ArrayList<>(files.length);
		for (DownloadedMediaFile file : files) {
			filesList.add(file);
		}
		// largest files first
		Collections.sort(filesList, (lhs, rhs) -> {
			// lSize holds rhs and rSize lhs, which reverses the order: for lhs 100 and rhs 300 it
			// returns 1, so the 300-byte file comes first.
			long lSize = rhs.getSize();
			long rSize = lhs.getSize();
			if (lSize < rSize) {
				return -1;
			} else if (lSize == rSize) {
				return 0;
			}
			return 1;
		});
		return filesList;
	}

	private List<DownloadFilmQualityItem> toFilmQualities(List<DownloadedMediaFile> files) {
		List<DownloadFilmQualityItem> filmQualities = new ArrayList<>(files.size());
		// After sorting, the first file per label is the largest, and LinkedHashMap keeps that
		// order: labels A 900, B 500, A 700 yield A 900 then B 500.
		Map<String, DownloadedMediaFile> newMedias = new LinkedHashMap<>();
		for (DownloadedMediaFile mediaFile : files) {
			String quality = mediaFile.getQuality().label;
			if (!newMedias.containsKey(quality)) {
				newMedias.put(quality, mediaFile);
			}
		}
		for (DownloadedMediaFile mediaFile : newMedias.values()) {
			// The key is the quality label, the value IviFileDownloader matches against the stored
			// quality identifier.
			DownloadFilmQualityItem item = new DownloadFilmQualityItem.Builder()
					.setId(String.valueOf(mediaFile.getIndex()))
					.setSize(mediaFile.getSize())
					.setProvider("ivi")
					.setQuality(mediaFile.getQuality().label)
					.setKey(mediaFile.getQuality().label)
					.build();
			filmQualities.add(item);
		}
		return filmQualities;
	}

	/**
	 * Same first-per-label reduction as toFilmQualities, filling episode items with the episode
	 * number and the file size in both size fields.
	 */
	private List<DownloadEpisodeQualityItem> toEpisodeQualities(List<DownloadedMediaFile> files, int episodeNumber) {
		List<DownloadEpisodeQualityItem> filmQualities = new ArrayList<>(files.size());
		Map<String, DownloadedMediaFile> newMedias = new LinkedHashMap<>();
		for (DownloadedMediaFile mediaFile : files) {
			String quality = mediaFile.getQuality().label;
			if (!newMedias.containsKey(quality)) {
				newMedias.put(quality, mediaFile);
			}
		}
		for (DownloadedMediaFile mediaFile : newMedias.values()) {
			DownloadEpisodeQualityItem item = new DownloadEpisodeQualityItem();
			item.setSize(mediaFile.getSize());
			item.setSizeToShow(mediaFile.getSize());
			item.setQuality(mediaFile.getQuality().label);
			item.setNumber(episodeNumber);
			item.setKey(mediaFile.getQuality().label);
			filmQualities.add(item);
		}
		return filmQualities;
	}

	private Single<List<DownloadEpisodeQualityItem>> loadEpisodeQualities(SerialEpisode episode, int appVersion, String sessionKey) {
		return Single.<DownloadedMediaFile[]>create(emitter -> initDownloadJob(emitter, episode.getId(), appVersion, sessionKey))
				.observeOn(io.reactivex.schedulers.Schedulers.io())
				.map(files -> sortFilesBySize(files))
				.map(qualities -> toEpisodeQualities(qualities, episode.getEpisode()))
				// largest qualities first
				.doOnSuccess(episodes -> Collections.sort(episodes, (lhs, rhs) -> {
					long lSize = rhs.getSize();
					long rSize = lhs.getSize();
					if (lSize < rSize) {
						return -1;
					} else if (lSize == rSize) {
						return 0;
					}
					return 1;
				}));
	}

	/**
	 * Adapts the SDK callback to one SingleEmitter; each branch checks isDisposed, so results for
	 * a subscriber that has already left are dropped.
	 */
	private class FilmQualitiesCallback implements DownloadJob.QualitiesCallback {

		private SingleEmitter<DownloadedMediaFile[]> emitter;

		private FilmQualitiesCallback(SingleEmitter<DownloadedMediaFile[]> emitter) {
			this.emitter = emitter;
		}

		@Override
		public void onQualitiesLoaded(DownloadedMediaFile[] downloadedMediaFiles) {
			LogUtil.logDebug(TAG, "init for film success. key = downloadedMediaFiles = " + downloadedMediaFiles);
			if (!emitter.isDisposed()) {
				emitter.onSuccess(downloadedMediaFiles);
			}
		}

		@Override
		public void onQualitiesError(int errorCode) {
			LogUtil.logDebug(TAG, "init for film error. code = " + errorCode);
			if (!emitter.isDisposed()) {
				String msg = "Download not initialized with error code = " + errorCode;
				emitter.onError(new RuntimeException(msg));
			}
		}
	}

	/**
	 * Synchronized because episode lookups call it from io threads at the same time. Only the
	 * first call's appVersion builds the service; later calls get that instance whatever version
	 * they pass.
	 */
	private synchronized IviService getLoader(int appVersion) {
		if (loader == null) {
			final IviServiceFactory factory = AppContainer.getRegistry().get(IviServiceFactory.class);
			loader = factory.createService(appVersion);
		}
		return loader;
	}

	private List<String> getPaidTypes(DownloadItemInfo item) {
		// The additional object must be an IviAdditionalObject; otherwise this cast and the one in
		// getAppVersion throw.
		final IviAdditionalObject mediaData = (IviAdditionalObject) item.getAdditionalObject();
		return mediaData.getPaidTypes();
	}

	private int getAppVersion(DownloadItemInfo item) {
		final IviAdditionalObject mediaData = (IviAdditionalObject) item.getAdditionalObject();
		return mediaData.getAppVersion();
	}

}
