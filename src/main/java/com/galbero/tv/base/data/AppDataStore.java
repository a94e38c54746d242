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
    Observable<Optional<DownloadEpisodeItem>> findDownloadEpisode(DownloadEpisodeItem episode);

    DownloadEpisodeItem createDownloadEpisode(String contentId, String seasonId, String episodeId);

    void deleteDownloadEpisode(DownloadEpisodeItem episode);

    List<ChannelItem> getChannelsByIds(List<String> channelIds);

    void attachEpisodeToDownload(DownloadItem item, DownloadEpisodeItem episode);

    /**
     * Several clearing entry points exist (clearUserData, clear, clearAsync, clearBlockCache).
     * Check a change to what one removes against the others.
     */
    void clearSession();

    List<ChannelItem> getChannelsByCategory(String groupId);

    CentralBannerPosition getCentralBannerPosition(String userId, String PageScreenId);

    void saveBlockParams(BlockKey key, List<HttpParam> params);

    void registerBlockLoader(BlockKey key, LazyLoadManagerOld manager);

    List<EpgItem> getEpgItems(String channelId, String scheduleId, long timestamp);

    Single<Optional<String>> observeVodPosition(SavedVodPositionHolder holder);

    List<HttpParam> getBlockParams(BlockKey key);

    List<Integer> getContentIds(int key);

    List<EpgItem> getEpgItemsInRange(String channelId, String scheduleId, long from, long to);

    Single<Optional<String>> fetchVodPosition(SavedVodPositionHolder holder);

    Observable<Boolean> observeVodReady();

    /** Emits whenever the channels the recommended blocks show (category "bbl") change in the cache. */
    Observable<List<ChannelItem>> observeRecommended();

    List<EpgItem> getEpgItemsForChannel(String channelId, int count);

    Map<Integer, Double> getUserRatings();

    Observable<List<LikeInfo>> getLikeInfos(List<String> ids);

    Single<List<UniversalSelection>> getSelections(MultiproviderSelectionsBlock block);

    Observable<Integer> fetchDownloadCount(String contentId, String seasonId, String episodeId, int value);

    void setWatchStatus(String assetId, String type, boolean watched);

    List<ChannelItem> getAllChannels();

    ChannelItem getChannel(String channelId);

    void clearLegacyData();

    List<SearchItem> search(String query, String type);

    List<DownloadItem> getDownloads();

    /**
     * from and to are boxed Integer, so callers may pass null. offset and limit are primitives and
     * always carry a value.
     */
    String buildContentUrl(String path, int offset, int limit, String sort, String filter, String extra, Integer from, Integer to);

    DownloadItem getDownload(String contentId, String type);

    Observable<List<SavedVodPositionHolder>> fetchVodPositions(List<HttpParam> params);

    Flowable<List<ChannelItem>> observeChannels(String groupId);

    SavedVodPositionHolder getVodPosition(String contentId, String seasonId, String episodeId);

    /**
     * The local lookup below takes the same userId/contentId pair. Keep the two consistent when
     * changing how positions are keyed.
     */
    SavedVodPositionHolder getVodPositionForAsset(String userId, String contentId);

    List<LikeInfo> getLikes(String userId, boolean force);

    void removeBanner(CentralBannerPosition position);

    BlockAbstract getBlock(BlockKey key);

    Observable<DownloadEpisodeItem> updateDownloadEpisode(DownloadEpisodeItem episode);

    Map<String, List<EpgItem>> getEpgByChannel(List<ChannelItem> channels, String scheduleId, long timestamp);

    void saveDownload(DownloadItem item);

    CentralPromoBlockContent getPromoBlock();

    DownloadEpisodeItem getEpisodeForDownload(DownloadItem item);

    Completable loadScreensConfig();

    List<DownloadEpisodeItem> getEpisodes(DownloadItem item);

    Observable<List<SavedVodPositionHolder>> syncVodPositions(List<HttpParam> params);

    void removeDownloads(List<DownloadItem> items);

    SavedVodPositionHolder getSavedVodPosition(String userId, String contentId);

    ApiImage getImage(String id);

    WinkBanner getWinkBanner();

    /**
     * Looks up by season and episode number, not by episode id as getDownloadEpisode does.
     */
    DownloadEpisodeItem getEpisodeByIndex(String contentId, String seasonId, int seasonNumber, int episodeNumber);

    void updateVodPosition(String assetId, String userId, String profileId, boolean isLocal);

    DownloadItem addDownload(DownloadItem item, List<DownloadEpisodeItem> episodes);

    void setChannelFavorite(String deviceId, String channelId, boolean setAsFavorite);

    List<EpgItem> getEpgForChannel(String channelId);

    List<SavedVodPositionHolder> getUserVodPositions(UserInfo userInfo);

    List<PopupScreen> getPopupScreens();

    List<ChannelItem> getChannelsByIdsForProvider(List<String> channelIds, String groupId);

    List<DownloadEpisodeItem> getEpisodesToDownload(DownloadItem item);

    Observable<Integer> countPendingDownloads();

    DownloadItem getDownloadingItem();

    PageScreen getPageScreen(String pageScreen);

    void checkDownloadWarning(String id);

    LazyLoadManagerOld getBlockLoader(BlockKey key);

    /**
     * This is the Optional counterpart of observeDownload, so a missing download can be reported
     * as a value.
     */
    Observable<Optional<DownloadItem>> updateDownloadStatus(DownloadItem item);

    Observable<Boolean> checkSubscription(String contentId, String type);

    Observable<Boolean> checkSubscriptionState(String svc, String msisdn);

    void updateDownload(DownloadItem item, List<DownloadEpisodeItem> episodes);

    Observable<DownloadItem> observeDownloadUpdate(DownloadItem item);

    Flowable<List<ChannelItem>> observeChannelsByIds(List<String> channelIds);

    DialogTexts getDialogTexts(String locale);

    void clearCache();
}
