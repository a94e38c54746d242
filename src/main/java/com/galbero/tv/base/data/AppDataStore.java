package com.galbero.tv.base.data;

import com.galbero.tv.base.data.model.app.CentralBannerPosition;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.app.LikeInfo;
import com.galbero.tv.base.data.model.app.PopupScreen;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.app.WinkBanner;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.CentralPromoBlockContent;
import com.galbero.tv.base.data.model.block.MultiproviderSelectionsBlock;
import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.data.model.bradbury.DialogTexts;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.util.LazyLoadManagerOld;
import com.google.common.base.Optional;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.List;
import java.util.Map;

/**
 * Contract for channels, EPG, downloads, VOD positions, blocks and page content. It declares no
 * result for a missing key, so callers should not assume null or an empty list.
 */
public interface AppDataStore {
    List<ChannelItem> getChannelsForBlock(BlockAbstract block);

    /**
     * Wraps the episode in Guava Optional so absence can be carried as a value. The plain form at
     * observeDownloadEpisode has no such wrapper.
     */
    Observable<Optional<DownloadEpisodeItem>> observeOptionalDownloadEpisode(DownloadEpisodeItem episode);

    DownloadEpisodeItem getDownloadEpisode(String contentId, String seasonId, String episodeId);

    void updateDownloadEpisode(DownloadEpisodeItem episode);

    List<ChannelItem> getChannelsByIds(List<String> channelIds);

    void saveDownloadEpisode(DownloadItem item, DownloadEpisodeItem episode);

    /**
     * Several clearing entry points exist (clearUserData, clear, clearAsync, clearBlockCache).
     * Check a change to what one removes against the others.
     */
    void clearUserData();

    List<ChannelItem> getChannelsByGroup(String groupId);

    CentralBannerPosition getCentralBannerPosition(String userId, String PageScreenId);

    void saveBlockParams(BlockKey key, List<HttpParam> params);

    void saveLazyLoadManager(BlockKey key, LazyLoadManagerOld manager);

    List<EpgItem> getEpgItemsAt(String channelId, String scheduleId, long timestamp);

    Single<Optional<String>> saveVodPosition(SavedVodPositionHolder holder);

    List<HttpParam> getBlockParams(BlockKey key);

    List<Integer> getIntList(int key);

    List<EpgItem> getEpgItemsBetween(String channelId, String scheduleId, long from, long to);

    Single<Optional<String>> syncVodPosition(SavedVodPositionHolder holder);

    Observable<Boolean> observeReady();

    List<EpgItem> getEpgItems(String channelId, int count);

    Map<Integer, Double> getScores();

    Observable<List<LikeInfo>> observeLikes(List<String> ids);

    Single<List<UniversalSelection>> getSelections(MultiproviderSelectionsBlock block);

    Observable<Integer> observeDownloadProgress(String contentId, String seasonId, String episodeId, int value);

    void setWatchStatus(String assetId, String type, boolean watched);

    List<ChannelItem> getAllChannels();

    ChannelItem getChannel(String channelId);

    void clear();

    List<SearchItem> search(String query, String type);

    List<DownloadItem> getDownloads();

    /**
     * from and to are boxed Integer, so callers may pass null. offset and limit are primitives and
     * always carry a value.
     */
    String buildQueryKey(String path, int offset, int limit, String sort, String filter, String extra, Integer from, Integer to);

    DownloadItem getDownload(String contentId, String type);

    Observable<List<SavedVodPositionHolder>> observeVodPositions(List<HttpParam> params);

    Flowable<List<ChannelItem>> observeChannels(String groupId);

    SavedVodPositionHolder getEpisodeVodPosition(String contentId, String seasonId, String episodeId);

    /**
     * The local lookup below takes the same userId/contentId pair. Keep the two consistent when
     * changing how positions are keyed.
     */
    SavedVodPositionHolder getVodPosition(String userId, String contentId);

    List<LikeInfo> getLikes(String userId, boolean force);

    void saveCentralBannerPosition(CentralBannerPosition position);

    BlockAbstract getBlock(BlockKey key);

    Observable<DownloadEpisodeItem> observeDownloadEpisode(DownloadEpisodeItem episode);

    Map<String, List<EpgItem>> getEpgForChannels(List<ChannelItem> channels, String scheduleId, long timestamp);

    void saveDownload(DownloadItem item);

    CentralPromoBlockContent getCentralPromoContent();

    DownloadEpisodeItem getCurrentEpisode(DownloadItem item);

    Completable clearAsync();

    List<DownloadEpisodeItem> getEpisodes(DownloadItem item);

    Observable<List<SavedVodPositionHolder>> refreshVodPositions(List<HttpParam> params);

    void saveDownloads(List<DownloadItem> items);

    SavedVodPositionHolder getLocalVodPosition(String userId, String contentId);

    ApiImage getImage(String id);

    WinkBanner getWinkBanner();

    /**
     * Looks up by season and episode number, not by episode id as getDownloadEpisode does.
     */
    DownloadEpisodeItem getDownloadEpisodeByNumber(String contentId, String seasonId, int seasonNumber, int episodeNumber);

    void updateVodPosition(String assetId, String userId, String profileId, boolean isLocal);

    DownloadItem mergeDownload(DownloadItem item, List<DownloadEpisodeItem> episodes);

    void setChannelFavorite(String deviceId, String channelId, boolean setAsFavorite);

    List<EpgItem> getEpgItemsForChannel(String channelId);

    List<SavedVodPositionHolder> getUserVodPositions(UserInfo userInfo);

    List<PopupScreen> getPopupScreens();

    List<ChannelItem> getChannelsByIdsInGroup(List<String> channelIds, String groupId);

    List<DownloadEpisodeItem> getDownloadedEpisodes(DownloadItem item);

    Observable<Integer> observeDownloadsCount();

    DownloadItem getLastDownload();

    PageScreen getPageScreen(String pageScreen);

    void deleteDownload(String id);

    LazyLoadManagerOld getLazyLoadManager(BlockKey key);

    /**
     * This is the Optional counterpart of observeDownload, so a missing download can be reported
     * as a value.
     */
    Observable<Optional<DownloadItem>> observeOptionalDownload(DownloadItem item);

    Observable<Boolean> observeDownloadExists(String contentId, String type);

    void saveDownloadWithEpisodes(DownloadItem item, List<DownloadEpisodeItem> episodes);

    Observable<DownloadItem> observeDownload(DownloadItem item);

    Flowable<List<ChannelItem>> observeChannelsByIds(List<String> channelIds);

    DialogTexts getDialogTexts(String locale);

    void clearBlockCache();
}
