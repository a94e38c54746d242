/*
 * Drives the serial download screen: it loads a serial together with storage info, lets the user
 * pick episodes season by season, totals their sizes per quality, and queues the chosen episodes
 * for download. selectedEpisodes maps a season index to selected episode positions and is handed
 * to the view in showSerial, so both sides use the same map. The presenter's own selection changes
 * end in onEpisodesChanged, which recomputes qualitySizes. startDownload checks that total against
 * free space, then builds the DownloadItem and its episodes, stores them through the repository
 * and starts DownloadService. Loading happens in destroy, which resume calls until a valid serial
 * has been shown; the season, selection and download methods read serial, so that load must have
 * succeeded first.
 */
package app.download.serial;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;

import app.core.StringResources;
import app.di.AppContainer;
import app.di.feature.DownloadActions;
import app.di.feature.DownloadProvider;
import app.presenter.base.BasePresenter;
import app.ui.download.QualityOptions;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeQualityItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadItemInfo;
import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.storage.StorageInfo;
import com.google.common.collect.Iterables;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SerialDownloadPresenter extends BasePresenter implements DownloadSerialActions {
    @SuppressLint("UseSparseArrays")
    private Map<Integer, Set<Integer>> selectedEpisodes = new HashMap<>();
    /**
     * Per-quality total in bytes for the current selection. Its keys come from the first episode
     * of the first season and keep that order; qualities missing from them are never counted.
     */
    private final Map<String, Long> qualitySizes = new LinkedHashMap<>();
    private DownloadSerialView view;
    /**
     * Index of the season last passed to onSeasonSelected; -1 means none yet.
     */
    private int currentSeason = -1;
	private app.di.feature.DownloadActions loader;
	private DownloadSerialSelection serial;
	private DownloadItemInfo info;
	private final AppDataStore downloadRepository;
	/**
	 * Set only after a valid serial is shown; until then each resume reloads.
	 */
	private boolean loaded;

	SerialDownloadPresenter(DownloadSerialView view, DownloadItemInfo id) {
		this.view = view;
		this.info = id;
		downloadRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
	}

	private io.reactivex.Completable createDownload(DownloadItem serial, List<DownloadEpisodeItem> episodes) {
		return io.reactivex.Single.just(downloadRepository).doOnSuccess(repository -> repository.updateDownload(serial, episodes))
				.ignoreElement();
	}

	private io.reactivex.Single<DownloadSerialSelection> loadSerial(DownloadItemInfo id) {
		app.di.feature.DownloadActions loader = getLoader();
		// Storage info and serial are zipped into one selection. Seeding the quality keys reads
		// season 0, episode 0, so a serial without them makes the load fail, and the error branch
		// shows the empty state.
		return io.reactivex.Single.zip(StorageInfo.getStorageInfo(), loader.getSerial(id), DownloadSerialSelection::new)
				.doOnSuccess(serialState -> {
					for (DownloadEpisodeQualityItem source :
							serialState.getSerial().getSeasons().get(0).getEpisodes().get(0).getQualities()) {
						qualitySizes.put(source.getQuality(), 0L);
					}
				});
	}

	/**
	 * Looks up the DownloadActions for the item's provider once and reuses it; synchronized so
	 * concurrent first calls share one lookup.
	 */
	private synchronized app.di.feature.DownloadActions getLoader() {
		if (loader == null) {
			loader = AppContainer.getRegistry().getByKey(DownloadProvider.class, info.getProvider()).getDownloadActions();
		}
		return loader;
	}

	private static String formatQualityTitle(DownloadEpisodeQualityItem episode) {
		Context context = AppContainer.getContext();
		String quality = episode.getQuality();
		// Bytes become whole megabytes by integer division, and from 1024 MB on the size is shown
		// in gigabytes with one decimal. For example, 1,610,612,736 bytes is 1536 MB, shown as
		// 1.5, and 524,288,000 bytes is 500 MB, shown as 500.
		long sizeInMb = episode.getSizeToShow() / 1048576L;
		final int resource;
		final String sizeText;
		boolean gigabyte = sizeInMb >= 1024;

		resource = gigabyte ? StringResources.quality_and_gigabytes
				: StringResources.quality_and_megabytes;
		sizeText = gigabyte ? String.format("%.1f", ((double) sizeInMb) / 1024d)
				: String.valueOf(sizeInMb);
		return context.getString(resource, quality, sizeText);
	}

	private void selectSeason(int season) {
		view.scrollToSeason(season);
	}

	private void downloadSelectedEpisodes(String quality, boolean toSd) {
		view.showLoading();
		List<DownloadSerialItem.Season> seasons = serial.getSerial().getSeasons();
		List<DownloadEpisodeItem> episodes = new ArrayList<>();
		// Episodes are gathered from every season key, not only the current one.
		for (Map.Entry<Integer, Set<Integer>> entry : selectedEpisodes.entrySet()) {
			DownloadSerialItem.Season season = seasons.get(entry.getKey());
			for (Integer position : entry.getValue()) {
				DownloadSerialItem.Episode episode = season.getEpisodeByPosition(position);
				// Every selected episode must offer the chosen quality. Otherwise nothing is
				// stored and the request ends as a failed result.
				DownloadEpisodeQualityItem found = Iterables.find(episode.getQualities(), q -> {
					return quality.equals(q.getQuality());
				}, null);
				if (found == null) {
					view.showContent();
					view.dismissDialog(false);
					return;
				}
				DownloadEpisodeItem downloadEpisode = new DownloadEpisodeItem();
				downloadEpisode.setSerialId(info.getId());
				downloadEpisode.setId(episode.getId());
				downloadEpisode.setProvider(info.getProvider());
				downloadEpisode.setSeasonNumber(season.getNumber());
				downloadEpisode.setEpisodeNumber(episode.getNumber());
				downloadEpisode.setSize(found.getSize());
				downloadEpisode.setStatus(DownloadItem.Status.LOADING);
				downloadEpisode.setPosterUrl(episode.getScreenshotUrl());
				downloadEpisode.setKey(getLoader().getPath(info, found.getKey()));
				downloadEpisode.setQualityName(formatQualityTitle(found));
				downloadEpisode.setToSd(toSd);
				episodes.add(downloadEpisode);
			}
		}

		// The serial's size is the sum of the chosen quality's sizes across all collected
		// episodes.
		long totalSize = 0;
		for (DownloadEpisodeItem item : episodes) {
			totalSize += item.getSize();
		}

		DownloadItem item = new DownloadItem();
		item.setTitle(info.getTitle());
		item.setType("serial");
		item.setPosterUrl(info.getPosterUrl());
		item.setId(info.getId());
		item.setStatus(DownloadItem.Status.LOADING);
		item.setProvider(info.getProvider());
		item.setSize(totalSize);
		item.setToSd(toSd);
		item.setAddedAt(System.currentTimeMillis());
		item.setProviders(info.getProviders());
		// On success the download service is started, the load is tracked and the view is told; on
		// failure the view returns to content and the dialog is dismissed with false.
		ActionCompletableObserver observer = new ActionCompletableObserver(() -> {
			Context context = AppContainer.getContext();
			context.startService(new Intent(context, DownloadService.class));
			AnalyticsTracker.sendContentLoad(true, info.getTitle());
			view.onDownloadRequested();
		}, throwable -> {
			view.showContent();
			view.dismissDialog(false);
		});

		io.reactivex.Completable completable = createDownload(item, episodes);
		executeCompletableWith(completable, observer);
	}

	@Override
	public void startDownload(String quality, boolean toSd) {
		// Compares the selected total for this quality with the free bytes on SD or standard
		// storage. For example, 2 GB selected against 1.5 GB free asks for settings instead of
		// downloading.
		long size = qualitySizes.get(quality);
		QualityOptions state = serial.getSerialState();
		long availableSpace = (toSd ? state.getSdOption() : state.getStandardOption()).getBytes();
		if (size > availableSpace) {
			view.onSettingsRequested();
		} else {
			downloadSelectedEpisodes(quality, toSd);
		}
	}

	@Override
	public void clearSelection() {
		// The sets are emptied but their season keys stay, so the map held by the view keeps the
		// same keys.
		Set<Map.Entry<Integer, Set<Integer>>> entries = selectedEpisodes.entrySet();
		for (Map.Entry<Integer, Set<Integer>> entry : entries) {
			entry.getValue().clear();
		}
		onEpisodesChanged();
	}

	@Override
	public void showPreviousSeason() {
		int newidx = currentSeason;
		// Only asks the view to scroll, and at index 0 nothing happens; currentSeason itself
		// changes only in onSeasonSelected.
		if (newidx > 0) {
			newidx--;
			selectSeason(newidx);
		}
	}

	@Override
	public void onSeasonSelected(int position) {
		// Before moving, the selection of the previously current season is cleared and refreshed,
		// including when the same position is chosen again.
		if (currentSeason > -1) {
			selectedEpisodes.get(currentSeason).clear();
			view.refreshSeasonSelection(currentSeason);
			onEpisodesChanged();
		}
		currentSeason = position;
		DownloadSerialItem.Season season = serial.getSeason(position);
		boolean allads = season.isAllAlreadyLoaded();
		// The arrow flags depend on the position: with 3 seasons, position 0 gives left false and
		// right true, and position 2 gives left true and right false.
		boolean left = position > 0;
		boolean right = position < (serial.getSeasonCount() - 1);
		view.showSeasonState(season.getNumber(), left, right, allads);
	}

	@Override
	public void resume() {
		super.resume();
		// Reloads on every resume until a valid serial has been shown; an invalid or failed load
		// leaves loaded false.
		if (!loaded) {
			destroy();
		}
	}

	@Override
	public void showNextSeason() {
		int newidx = currentSeason;
		if (newidx < (serial.getSeasonCount() - 1)) {
			newidx++;
			selectSeason(newidx);
		}
	}

	@Override
	public void destroy() {
		view.showLoading();
		io.reactivex.Single<DownloadSerialSelection> syn = loadSerial(info);
		executeSingleWith(syn,
				new ActionMaybeObserver<>(serial -> {
					this.serial = serial;
					view.showContent();
					if (serial.isValid()) {
						loaded = true;
						view.showSerial(serial, selectedEpisodes);
						// A valid load scrolls to the first season.
						selectSeason(0);
					} else {
						view.showEmpty();
					}
				}, throwable -> {
					view.showContent();
					view.showEmpty();
				}));
	}

	@Override
	public void changeQuality(boolean isSd) {
		io.reactivex.Completable completable = io.reactivex.Single.just(isSd)
				.doOnSuccess(AppPreferences::setProfileSdDefault).ignoreElement();
		executeCompletable(completable);
	}

	@Override
	public void onEpisodesChanged() {
		// Totals are reset to 0 first, so each call recomputes from the whole selection. For
		// example, two selected episodes offering 720p at 300 MB and 500 MB leave 800 MB under
		// 720p.
		for (String source : qualitySizes.keySet()) {
			qualitySizes.put(source, 0L);
		}
		int episodeCount = 0;
		Set<Map.Entry<Integer, Set<Integer>>> entries = selectedEpisodes.entrySet();
		for (Map.Entry<Integer, Set<Integer>> entry : entries) {
			int seasonPosition = entry.getKey();
			episodeCount += entry.getValue().size();
			for (int ep : entry.getValue()) {
				DownloadSerialItem.Episode episode = serial.getSeason(seasonPosition).getEpisodeByPosition(ep);
				for (DownloadEpisodeQualityItem episodeQuality : episode.getQualities()) {
					String key = episodeQuality.getQuality();
					long totalSize = episodeQuality.getSizeToShow();
					Long storedSize = qualitySizes.get(key);
					if (storedSize != null) {
						qualitySizes.put(key, storedSize + totalSize);
					}
				}
			}
		}

		// Selection mode is on while at least one episode in any season is selected.
		view.setSelectionMode(episodeCount > 0);
		view.updateSizes(qualitySizes);
	}

	@Override
	public void selectAllInSeason(int position) {
		Set<Integer> selectedEpisodes = this.selectedEpisodes.get(position);
		DownloadSerialItem.Season season = serial.getSeason(position);
		// Positions are list indexes within the season; episodes already added are skipped and
		// existing selections are kept.
		for (int i = 0; i < season.getEpisodes().size(); i++) {
			if (!season.getEpisodes().get(i).isAlreadyAdded()) {
				selectedEpisodes.add(i);
			}
		}
		onEpisodesChanged();
	}
}
