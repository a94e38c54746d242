/*
 * Base presenter for a single VOD item. loadReadyState asks the repository whether the content has
 * a subscription, and each emitted boolean sets the loaded flag and the view's loading indicator.
 * isPlayable reports that flag. waitForPlaybackPosition waits until the player's position reaches
 * a threshold, then maps the item through ItemPositionMapper and asks the data source for a count.
 */
package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.model.VodItem;
import com.galbero.tv.ivi.model.VodItemInfo;

import app.di.AppContainer;

import app.ivi.data.IviService;

import io.reactivex.Observable;

import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

abstract class SingleVodPresenter extends PlayerPresenterBase {

    /**
     * False until checkSubscription emits; it is updated on every later emission.
     */
    private boolean loaded;
    private VodItemInfo vodInfo;
    private final AppDataStore contentRepository;

    SingleVodPresenter(IviPlaybackController interactor, PlayerView view, IviService ivi,
                       VodItemInfo info) {
        super(interactor, view, ivi);
        this.vodInfo = info;
        contentRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    private void applyReady(boolean loaded) {
        this.loaded = loaded;
        // The loading indicator is shown exactly while loaded is false.
        getView().setLoading(!loaded);
    }

    private Observable<Boolean> fetchContentStatus() {
        final int contentId = vodInfo.contentId;
        // Type 2 is checked as "tvseries" and every other type as "movie".
        final String type = vodInfo.type == 2 ? "tvseries" : "movie";
        return contentRepository.checkSubscription(String.valueOf(contentId), type);
    }

    public void setVodInfo(VodItemInfo vodInfo) {
        this.vodInfo = vodInfo;
    }

    protected void loadReadyState() {
        subscribe(fetchContentStatus(), new ActionObserver<>(this::applyReady));
    }

    @Override
    public VodItemInfo getVodItemInfo() {
        return vodInfo;
    }

    @Override
    public int getAppVersion() {
        return vodInfo.appVersion;
    }

    @Override
    public String[] getQualityOptions() {
        return vodInfo.paidTypes;
    }

    @Override
    public boolean isPlayable() {
        return loaded;
    }

    @Override
    public int getContentId() {
        return vodInfo.contentId;
    }

    Observable<Integer> waitForPlaybackPosition(VodItem vodItem, int query) {
        // Converts the query from seconds to milliseconds, so 30 gives 30000, and position values
        // are compared against that. The variable named seconds holds milliseconds.
        final int seconds = (int) TimeUnit.SECONDS.toMillis(query);
        // Only the first position at or past the threshold passes. If the position stream ends
        // before reaching it, the result completes without a value.
        return getInteractor().getPositionStream()
                .observeOn(Schedulers.io())
                .filter(value -> value >= seconds)
                .firstElement()
                .toObservable()
                .map(new ItemPositionMapper(vodItem))
                .map(item -> getDataSource()
                        .countItems((int) item.getId(), item.getKind()));
    }

    public VodItemInfo getCurrentInfo() {
        return this.vodInfo;
    }

    boolean isTrailerItem() {
        return vodInfo.isTrailer();
    }

    @Override
    public boolean isPlaybackBlocked() {
        return true;
    }

    @Override
    public void releaseResources() {

    }

    @Override
    public boolean isPlaying() {
        return true;
    }

    @Override
    public boolean isPurchased() {
        return true;
    }

    @Override
    public void next() {

    }

    @Override
    public void previous() {

    }
}
