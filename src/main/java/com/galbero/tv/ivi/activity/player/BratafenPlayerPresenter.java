/*
 * Plays a chain of videos for one content id. loadForPosition fetches the current info once the
 * position observable emits, and next or previous fetch a neighbouring info using the param lists
 * carried by the last info. Each successful load is stored in currentInfo, which
 * notifyItemChanged, next and previous read; before the first load they return early, next and
 * previous with a logged warning. Playback goes through the interactor with the current item id
 * and a collection and category id pair parsed from the current params.
 */
package com.galbero.tv.ivi.activity.player;

import android.util.Pair;

import app.ivi.data.IviService;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.ui.view.LiveCommonHintView;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentInfo;
import com.galbero.tv.ivi.data.model.bratafen.BratafenCurrentVideos;
import com.galbero.tv.ivi.data.model.bratafen.BratafenVodItem;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Preconditions;

import io.reactivex.Observable;

import java.util.List;

import ru.valvonex.sdk.IviSdk;

/**
 * Bratafen playback presenter. All state comes from the last BratafenCurrentInfo, and the previous and
 * next videos are reached through the param lists it carries.
 */
class BratafenPlayerPresenter extends PlayerPresenterBase {
    private static final String logTag = BradburyLogger.makeLogTag(BratafenPlayerPresenter.class);

    private final int contentId;
    private final int appVersion;

    /**
     * Last info received by either observer; null until the first successful load, replaced on
     * every successful next or previous, and left unchanged on errors.
     */
    private BratafenCurrentInfo currentInfo;

    BratafenPlayerPresenter(IviPlaybackController interactor,
                          PlayerView playerView,
                          IviService dataSource,
                          int contentId,
                          int appVersion) {
        super(interactor, playerView, dataSource);
        this.contentId = contentId;
        this.appVersion = appVersion;
    }

    @Override
    public void loadForPosition(Observable<Integer> resultingPosition) {
        // Initial load; on failure the observer shows the empty state instead of content.
        subscribe(fetchInfo(resultingPosition), new InitialInfoObserver());
    }

    private Observable<BratafenCurrentInfo> fetchInfo(Observable<Integer> resultingPosition) {
        // The emitted position itself is ignored; each emission only triggers a getCurrentInfo
        // call for contentId, so a second emission fetches again.
        return resultingPosition.map(position -> getDataSource())
                .map(dataSource -> dataSource.getCurrentInfo(contentId));
    }

    @Override
    public void notifyItemChanged() {
        if (currentInfo == null) {
            return;
        }
        BratafenCurrentVideos currentVideos = currentInfo.getVideos();
        BratafenVodItem currentItem = currentVideos.getCurrent();
        Pair<Integer, Integer> ids = parseIds(currentVideos.getCurrentParams());

        // Playback needs both the current item and a valid id pair; otherwise the call is skipped
        // without logging.
        if (currentItem == null || ids == null) {
            return;
        }

        // The second argument is -1 here, where showVideos passes a start time in milliseconds.
        getInteractor().playWithSdkKeys(currentItem.getId(), -1, ids.first, ids.second);
    }

    @Override
    public int getContentId() {
        return contentId;
    }

    @Override
    public int getAppVersion() {
        return appVersion;
    }

    @Override
    public void loadRecommended() {

    }

    @Override
    public VodItemInfo getVodItemInfo() {
        return null;
    }

    @Override
    public void setItemInfo(VodItemInfo info) {

    }

    @Override
    public void restart() {
        // Restarting moves on to the next video instead of replaying the current one.
        next();
    }

    @Override
    public void releaseResources() {
        IviSdk.disableStatistics();
    }

    @Override
    public void next() {
        // Each step is null-checked, so a call before the first load or with no next params only
        // logs a warning.
        BratafenCurrentVideos videos = currentInfo == null ? null : currentInfo.getVideos();
        List<HttpParam> nextParams = videos == null ? null : videos.getNextParams();
        if (nextParams == null) {
            BradburyLogger.logWarning(logTag, "params is null!");
            return;
        }
        // The view leaves showLoading only through an observer. Success reaches showContent via
        // showVideos, and failure calls it directly.
        getView().showLoading();
        subscribe(fetchNeighbor(nextParams, true), new VideosObserver());
    }

    @Override
    public void previous() {
        BratafenCurrentVideos videos = currentInfo == null ? null : currentInfo.getVideos();
        List<HttpParam> previousParams = videos == null ? null :
                videos.getPreviousParams();
        if (previousParams == null) {
            BradburyLogger.logWarning(logTag, "params is null!");
            return;
        }
        getView().showLoading();
        subscribe(fetchNeighbor(previousParams, false), new VideosObserver());
    }

    private Observable<BratafenCurrentInfo> fetchNeighbor(List<HttpParam> params, boolean next) {
        // The boolean tells loadCurrentInfo which direction to load; the load runs when the
        // observable is subscribed, not when fetchNeighbor is called.
        return Observable.just(params).map(httpParams -> getDataSource().loadCurrentInfo(httpParams, next));
    }

    @Override
    public String[] getQualityOptions() {
        return new String[]{"SVOD"};
    }

    @Override
    public boolean isPlaybackBlocked() {
        return false;
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPlayable() {
        return false;
    }

    @Override
    public boolean isPurchased() {
        return false;
    }

    @Override
    public PlayerControls getPlayerSettings() {
        PlayerControls.PlayerControlsBuilder builder = new PlayerControls.PlayerControlsBuilder();
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.NONE);
        builder.setPrevEnabled(true);
        // isPurchased returns false in this class, so next is disabled while prev stays enabled.
        builder.setNextEnabled(isPurchased());
        builder.setControlsVisible(false);
        builder.setSeekEnabled(false);
        return builder.build();
    }

    private void onInfoLoaded(BratafenCurrentInfo info) {
        currentInfo = info;
        // Times are multiplied by 1000 into milliseconds, so a watch time of 95 becomes 95000.
        int watchTime = info.getVideos().getCurrentWatchTime() * 1000;
        BradburyLogger.logInfo(logTag, "watch_time = " + watchTime);
        // A watch time of zero or less falls back to the current item's wow point, so watch time 0
        // with wow point 12 starts at 12000 ms.
        if (watchTime <= 0) {
            watchTime = info.getVideos().getCurrent().getWowPoint() * 1000;
            BradburyLogger.logInfo(logTag, "wow_point_time = " + watchTime);
        }
        showVideos(info, watchTime);
    }

    private void showVideos(BratafenCurrentInfo info, int watchTimeMs) {
        // The loading state ends first, even if the id pair below turns out invalid.
        getView().showContent();
        BratafenCurrentVideos currentVideos = info.getVideos();
        BratafenVodItem currentItem = currentVideos.getCurrent();
        Pair<Integer, Integer> ids = parseIds(currentVideos.getCurrentParams());
        // A missing current item throws NullPointerException here, before titles or playback are
        // touched.
        Preconditions.checkNotNull(currentItem);
        // Titles are updated even when the id pair is invalid; only playback is skipped then.
        getInteractor().updateBratafenTitles(currentItem, currentVideos.getPrevious(),
                currentVideos.getNext());
        if (ids == null) {
            BradburyLogger.logWarning(logTag, "ids is null!");
            return;
        }
        getInteractor().playWithSdkKeys(currentItem.getId(), watchTimeMs, ids.first, ids.second);
    }

    /**
     * Builds a (collection id, category id) pair from params named collection_id and
     * collection_category_id; other names are ignored and a later duplicate overwrites an earlier
     * one.
     */
    private Pair<Integer, Integer> parseIds(List<HttpParam> currentParams) {
        if (currentParams == null) {
            return null;
        }

        // Zero means not found, so an id of 0 in the params counts as missing.
        int collectionId = 0;
        int categoryId = 0;

        try {
            for (HttpParam param : currentParams) {
                switch (param.getName()) {
                    case "collection_id":
                        collectionId = Integer.parseInt(param.getValue());
                        break;

                    case "collection_category_id":
                        categoryId = Integer.parseInt(param.getValue());
                        break;

                    default:
                        break;
                }
            }
        } catch (NumberFormatException e) {
            // One non-numeric value discards the whole pair, not just that field.
            BradburyLogger.logError(logTag, e);
            return null;
        }

        // Both ids are required: collection_id=12 alone yields null, while collection_id=12 with
        // collection_category_id=7 yields (12, 7).
        if (collectionId == 0 || categoryId == 0) {
            return null;
        }

        return new Pair<>(collectionId, categoryId);
    }

    private final class InitialInfoObserver extends LoggingObserver<BratafenCurrentInfo> {

        @Override
        public void onNext(BratafenCurrentInfo info) {
            getView().showContent();
            onInfoLoaded(info);
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // On failure the loading state ends with the empty view and currentInfo keeps its
            // previous value.
            getView().showContent();
            getView().showEmpty();
        }
    }

    private final class VideosObserver extends LoggingObserver<BratafenCurrentInfo> {
        @Override
        public void onNext(BratafenCurrentInfo info) {
            // Stores the neighbour info so the following next or previous reads its param lists,
            // then starts it at 0 instead of a saved watch time or wow point.
            currentInfo = info;
            showVideos(info, 0);
        }

        @Override
        public void onError(Throwable e) {
            getView().showContent();
            getView().showEmpty();
            super.onError(e);
        }
    }
}
