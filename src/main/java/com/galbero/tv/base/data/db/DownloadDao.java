/*
 * Declares the data-access contract for downloads and their episodes, where most lookups key rows
 * by a provider key and series id pair. Synchronous methods return lists, single items or counts.
 * The observe methods instead return RxJava Flowable streams that callers subscribe to rather than
 * poll. Inserts take varargs, and updates take single items or lists.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.DownloadProgress;

import java.util.List;

public interface DownloadDao {
    public List<DownloadItem> getDownloadList();

    public List<DownloadEpisodeItem> getEpisodesOf(String providerKey, String seriesId);

    public int getDownloadCount(String providerKey, String seriesId);

    public int countEpisodesFor(String providerKey, String seriesId, String series);

    public void clearEpisodes(String providerKey, String seriesId);

    public void deleteEpisode(String providerKey, String seriesId, String epKey);

    public DownloadItem getFirstDownload();

    public List<DownloadItem> getActiveDownloads();

    public DownloadEpisodeItem getEpisodeByKey(String providerKey, String seriesId);

    public DownloadItem getDownload(String providerKey, String seriesId);

    public DownloadProgress getProgress(String providerKey, String seriesId);

    public io.reactivex.Flowable<DownloadItem> observeDownload(String providerKey, String seriesId);

    public void deleteDownload(String providerKey, String seriesId);

    public void updateProgress(String providerKey, String seriesId, String key);

    public List<DownloadEpisodeItem> getEpisodeList();

    /**
     * Note the argument order: episode number comes before season, and both are int, so swapping
     * them still compiles.
     */
    public DownloadEpisodeItem getEpisodeBySeasonAndNumber(String providerKey, String seriesId, int number, int season);

    public io.reactivex.Flowable<Integer> observeProgressCount(String providerKey, String seriesId, String key);

    public io.reactivex.Flowable<Integer> observeEpisodeCount(String providerKey, String seriesId);

    public void markEpisodeDeleted(String providerKey, String seriesId, String key);

    /**
     * Varargs lets callers pass one item, several items, or an array in a single call.
     */
    public void insertEpisodes(DownloadEpisodeItem... item);

    public void insertDownloads(DownloadItem... item);

    public void updateDownload(DownloadItem item);

    public void updateEpisode(DownloadEpisodeItem episodeItem);

    public void updateEpisodes(List<DownloadEpisodeItem> episodeItems);

    public void updateDownloads(List<DownloadItem> items);

    public io.reactivex.Flowable<DownloadEpisodeItem> observeEpisode(String providerKey, String seriesId, String key);

    /**
     * Unlike the other lookups, the second and third arguments are an episode key and a download
     * key, not a series id.
     */
    public DownloadEpisodeItem getEpisode(String providerKey, String episodeKey, String downloadKey);

    public List<DownloadEpisodeItem> getEpisodesByStatus(String providerKey, String status);

    public List<DownloadItem> getAllDownloads();

    public List<DownloadEpisodeItem> getAllEpisodes();
}
