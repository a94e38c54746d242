/*
 * Base for smart-TV playback views that also manage a favorite flag for one content item.
 * subscribeTo and subscribeSingle run work on io, deliver on the main thread and collect their
 * disposables, so stop can cancel them all. FavoriteObserver caches the favorite value and updates
 * the controls, and showControls reads that cache to choose between the subclass's setFavorite and
 * the remote call through the presenter's data holder. Subclasses supply the favorite key, the
 * like info and setFavorite.
 */
package f.d.a.m.smarttv;

import android.text.TextUtils;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.smarttv.data.SmarttvContent;
import com.galbero.tv.base.ui.activity.player.ChannelListView;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;

import app.di.AppContainer;
import app.player.seek.BasePlaybackTracker;
import app.presenter.like.ToggleObserver;
import app.playback.view.PlaybackView;

import io.reactivex.observers.DisposableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.Single;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

public abstract class SmartTvBehavior extends BasePlaybackTracker implements PlaybackView {

    private final static String TAG = BradburyLogger.makeLogTag(SmartTvBehavior.class);

    private final SmartTvPresenter presenter;
    private final ChannelListView view;
    private final SmarttvContent content;
    /**
     * Null until a FavoriteObserver receives a value, then the last value it received.
     */
    private Boolean favorite;
    private final io.reactivex.disposables.CompositeDisposable disposables;
    private final AppDataStore dataStore;

    protected SmartTvBehavior(final SmartTvPresenter presenter,
                              final ChannelListView view,
                              SmarttvContent content) {
        super(presenter);
        this.presenter = presenter;
        this.view = view;
        this.content = content;
        disposables = new io.reactivex.disposables.CompositeDisposable();
        // Fetched once from the app registry, which must already hold a RepositoryProvider when a
        // behavior is built.
        dataStore = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    protected abstract void setFavorite(String contentId, String provider);

    protected abstract String getFavoriteKey();

    protected abstract LikeInfo2 getLikeInfo();

    /**
     * Each final getter reads one content field: getSessionId the trailer id, getTitle the content
     * id, getChannelId the provider, getSmartTvUrl the type, getServiceId and getSmartTvId the
     * season and episode numbers, getStatus the service id, and isSmartTvActive whether there is a
     * trailer.
     */
    public final String getSessionId() {
        return content.getTrailerId();
    }

    public final String getTitle() {
        return content.getContentId();
    }

    public final String getChannelId() {
        return content.getProvider();
    }

    public final String getSmartTvUrl() {
        return content.getType();
    }

    public final Integer getServiceId() {
        return content.getSeasonNumber();
    }

    public final Integer getSmartTvId() {
        return content.getEpisodeNumber();
    }

    public final int getStatus() {
        return content.getServiceId();
    }

    public final boolean isSmartTvActive() {
        return content.hasTrailer();
    }

    public ChannelListView getView() {
        return view;
    }


    public SmartTvPresenter getPresenter() {
        return presenter;
    }

    public SmarttvContent getSmartTvItem() {
        return content;
    }

    @Override
    public boolean canHandle(SmarttvContent content) {
        return this.content.isSameContent(content);
    }

    /**
     * observeOn(mainThread) delivers observer callbacks on the Android main thread. The resulting
     * disposable goes to disposables.add() and is also returned.
     */
    protected <T> Disposable subscribeTo(Observable<T> observable, DisposableObserver<T> disposableObserver) {
        final Disposable disposable = observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
        disposables.add(disposable);
        return disposable;
    }

    /**
     * Tracks and returns the observer itself, since a DisposableSingleObserver is also the
     * subscription.
     */
    protected <T> Disposable subscribeSingle(Single<T> observable, DisposableSingleObserver<T> disposableObserver) {
        observable
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObserver);
        disposables.add((Disposable) disposableObserver);
        return (Disposable) disposableObserver;
    }

    @Override
    public void stop() {
        // clear disposes every tracked subscription but leaves the container usable, so the
        // behavior can subscribe again after stop.
        disposables.clear();
        view.hideLoading();
    }

    @Override
    public Boolean isPlaying() {
        // Returns the cached favorite flag, so null means no favorite check has reported yet.
        return favorite;
    }

    @Override
    public void showControls() {
        final LikeInfo2 likeInfo = getLikeInfo();
        // Unless all three like-info strings are non-empty, the call only logs and returns.
        if (likeInfo == null || !likeInfo.isComplete()) {
            BradburyLogger.logDebug(TAG, "toggleFavorite() likeInfo = " + likeInfo);
            return;
        }

        boolean shouldSetFavorite = likeInfo.isFavorite();
        AnalyticsTracker.sendChannelLike(likeInfo.getThird(), shouldSetFavorite);
        // Branches on the cached flag, not on likeInfo.isFavorite: true takes the remote call,
        // while false or null takes the subclass's setFavorite.
        if (favorite != null && favorite) {
            setFavoriteRemote(likeInfo.getFirst(), likeInfo.getSecond());
        } else {
            setFavorite(likeInfo.getFirst(), likeInfo.getSecond());
        }
    }

    /**
     * Returns status is favorite.
     */
    protected Observable<Boolean> checkFavorite(String channelId) {
        return dataStore.checkSubscription(channelId, getFavoriteKey());
    }

    private void setFavoriteRemote(String contentId, String provider) {
        subscribeSingle(getPresenter().getDataHolder().changePassword(contentId, provider), new ToggleObserver(view));
    }


    /**
     * Meant for checkFavorite results: each value replaces the cached flag and shows the controls
     * with it, and errors are ignored, so the last value stays.
     */
    public class FavoriteObserver extends DisposableObserver<Boolean> {

        @Override
        public void onNext(Boolean value) {
            favorite = value;
            view.setControlsVisible(value, true);
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onComplete() {
        }
    }


    /**
     * Carries three keys and a flag for showControls: first and second go to the favorite calls,
     * third and the flag go to analytics.
     */
    static public class LikeInfo2 {

        private String first;
        private String second;
        private String third;
        private boolean favorite;

        public LikeInfo2(String key, String key2, String key3, boolean isFavorite) {
            first = key;
            second = key2;
            third = key3;
            favorite = isFavorite;
        }

        String getFirst() {
            return first;
        }

        String getThird() {
            return third;
        }

        String getSecond() {
            return second;
        }

        boolean isComplete() {
            return !TextUtils.isEmpty(first) && !TextUtils.isEmpty(second) && !TextUtils.isEmpty(third);
        }

        public boolean isFavorite() {
            return favorite;
        }
    }
}
