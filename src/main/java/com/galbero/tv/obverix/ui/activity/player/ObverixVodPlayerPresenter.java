/*
 * Drives playback of an online VOD item. showInfo loads the ObverixVodItem from the data source,
 * reusing the cached one when its id matches, and fetches the indent for the item's providers if
 * none is cached. Each result is cached, triggers a favourite check and reopens the stream.
 * hideHint, resume, release and RefreshIndentPlayerCommand each reload the indent together with
 * the available services, and the observers choose by status between playing, pausing, offering
 * services and showing the indent. The indent, vodItem and favourite fields are shared state
 * written by these observers; the favourite flag is what isLive reports and what onResume branches
 * on.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.content.Context;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.app.ServiceItem;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.AppPreferences;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.models.app.command.RefreshIndentPlayerCommand;
import com.talnemex.tele2.player.LivePlayer;

import androidx.core.util.Pair;

import app.obverix.helpers.ObverixAnalytics;
import app.obverix.provider.ObverixDataSource;
import app.di.AppContainer;
import app.presenter.like.LikeObserver;
import app.presenter.like.ToggleObserver;

import f.d.a.m.player.BasePlayerBehavior;
import f.d.a.m.player.LivePlayerPresenter;

import io.reactivex.Observable;

import java.util.List;

/**
 * Player behaviour for an Obverix VOD item. It caches the loaded item and its indent. The
 * indent status decides whether playback goes on or a service offer is shown. Subclasses supply
 * the content id and whether the position is saved.
 */
public abstract class ObverixVodPlayerPresenter extends BasePlayerBehavior {

    private static final String logTag = BradburyLogger.makeLogTag(ObverixVodPlayerPresenter.class);

    /**
     * Used by hideHint. A suspended indent shows one service offer for it, on or pending-off makes
     * the item current, off offers a one-item list built from the indent, and any other status
     * shows the indent itself. With no indent a non-null service list is offered; with neither,
     * playback is destroyed and the legacy event fires.
     */
    protected final class IndentServiceObserver extends LoggingObserver<Pair<Indent, List<ServiceItem>>> {

        @Override
        public void onNext(final Pair<Indent, List<ServiceItem>> pair) {
            serviceView.showContent();
            // Overwrites the shared field even with null, so getIndent and the cached-indent check
            // in fetchVodItemWithIndent see the latest result.
            indent = pair.first;
            List<ServiceItem> services = pair.second;
            if (indent != null) {
                BradburyLogger.logDebug(logTag, " indent: " + indent);
                if (indent.isStatusSuspend()) {
                    ServiceItem serviceItem = new ServiceItem(indent);
                    serviceView.showService(serviceItem);
                } else if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                    ObverixVodPlayerPresenter.this.view.setCurrentItem(item);
                } else if (indent.isStatusOff()) {
                    serviceView.showServices(Lists.newArrayList(new ServiceItem(indent)));
                } else {
                    serviceView.showIndent(ObverixVodPlayerPresenter.this.indent);
                }
            } else if (services != null) {
                serviceView.showServices(services);
            } else {
                ObverixVodPlayerPresenter.this.view.destroyIfPlaying();
                serviceView.onLegacyEvent();
                BradburyLogger.logError(logTag, "Indent and service didn't fount ");
            }
        }


        @Override
        public void onError(Throwable e) {
            super.onError(e);
            serviceView.showContent();
            serviceView.showError3(e);
        }
    }

    protected ObverixVodItem getVodItem() {
        return vodItem;
    }

    /**
     * Used by reloadIndent; it differs only in how playback continues. On or pending-off reopens
     * the stream when needRestart is set and pauses otherwise. When neither indent nor services
     * arrive it destroys or pauses, then hands a RefreshIndentPlayerCommand to the view.
     */
    private final class RefreshIndentObserver extends LoggingObserver<Pair<Indent, List<ServiceItem>>> {

        private boolean needRestart;

        RefreshIndentObserver(boolean needRestart) {
            this.needRestart = needRestart;
        }

        @Override
        public void onNext(final Pair<Indent, List<ServiceItem>> pair) {
            serviceView.showContent();
            indent = pair.first;
            List<ServiceItem> services = pair.second;
            if (indent != null) {
                BradburyLogger.logDebug(logTag, " indent: " + indent);
                if (indent.isStatusSuspend()) {
                    ServiceItem serviceItem = new ServiceItem(indent);
                    serviceView.showService(serviceItem);
                } else if (indent.isStatusOn() || indent.isStatusPendingOff()) {
                    if (needRestart) {
                        ObverixVodPlayerPresenter.this.view.reopenStream();
                    } else {
                        ObverixVodPlayerPresenter.this.view.pausePlayer();
                    }
                } else if (indent.isStatusOff()) {
                    serviceView.showServices(Lists.newArrayList(new ServiceItem(indent)));
                } else {
                    serviceView.showIndent(ObverixVodPlayerPresenter.this.indent);
                }
            } else if (services != null) {
                serviceView.showServices(services);
            } else {
                if (needRestart) {
                    ObverixVodPlayerPresenter.this.view.destroyIfPlaying();
                } else {
                    ObverixVodPlayerPresenter.this.view.pausePlayer();
                }
                // The vodItem title is appended only once the item has loaded.
                ObverixVodItem loadedItem = ObverixVodPlayerPresenter.this.vodItem;
                // No separator is added: a loaded title of Film gives Obverix playerFilm, and
                // before loading the text is just Obverix player.
                String title = "Obverix player" + (loadedItem != null ? loadedItem.getTitle() : "");
                RefreshIndentPlayerCommand refreshIndentPlayerCommand = new RefreshIndentPlayerCommand(needRestart, title);
                serviceView.executeCommand(refreshIndentPlayerCommand);
                BradburyLogger.logError(logTag, "Indent and service were not found ");
            }
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            serviceView.showContent();
            serviceView.showError3(e);
        }
    }

    ObverixPlayerSelector view;
    ObverixPlayerView serviceView;
    private ObverixDataSource favoriteService;
    private final ObverixVodItemInfo itemInfo;
    private final AppDataStore favoritesStorage;
    private final LivePlayerContract.Item item;
    /**
     * Written only by refreshFavoriteState from the storage subscription check; isLive returns it.
     */
    private boolean favorite;
    /**
     * Shared by both indent observers and fetchVodItemWithIndent; a non-null value lets showInfo
     * skip the indent request.
     */
    private Indent indent;
    /**
     * Set by VodItemObserver; loadVodItemSingle reuses it while the ids match.
     */
    private ObverixVodItem vodItem;

    /**
     * The host must be an ObverixPlayerSelector whose view is an ObverixPlayerView, and the
     * item data must be an ObverixVodItemInfo. Otherwise the casts throw ClassCastException.
     */
    ObverixVodPlayerPresenter(LivePlayerPresenter view, LivePlayerContract.Item item) {
        super(view);
        this.view = (ObverixPlayerSelector) view;
        this.serviceView = (ObverixPlayerView) this.view.getView();
        this.favoriteService = AppContainer.getRegistry().get(ObverixDataSource.class);
        this.favoritesStorage = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        this.item = item;
        this.itemInfo = (ObverixVodItemInfo) item.getInfo();
    }

    @Override
    public boolean isLive() {
        return favorite;
    }

    @Override
    public void onItemSelected(final LivePlayerContract.Item.Builder builder, final long position) {
        // Only ObverixVodItemInfo data is rebuilt, with playPosition set to the given position;
        // any other data is left untouched.
        Parcelable itemInfo = builder.getData();
        if (itemInfo instanceof ObverixVodItemInfo) {
            builder.setData(ObverixVodItemInfo.Builder.from((ObverixVodItemInfo) itemInfo).playPosition(position).build());
        }
    }

    @Override
    public final long getPosition() {
        return itemInfo.playPosition;
    }

    protected abstract boolean isPlaybackSaved();

    @Override
    public LivePlayerContract.Item getItem() {
        return item;
    }

    @Override
    public void onDisconnect() {
        if (view.getLivePlayer() != null && view.getLivePlayer().isPlaying()) {
            view.getLivePlayer().pause();
        }
    }

    @Override
    public void execute(final PlayerBehaviorCommand command) {
        // Other command types are ignored; a refresh reloads the indent and restarts playback if
        // the command asks for it.
        if (command instanceof RefreshIndentPlayerCommand) {
            reloadIndent(((RefreshIndentPlayerCommand) command).isNeedRestart());
        }
    }

    @Override
    public String getAudioTrack() {
        return String.valueOf(-1);
    }

    @Override
    public void release() {
        reloadIndent(false);
    }

    @Override
    public Indent getIndent() {
        return indent;
    }

    @Override
    public void setMuted(boolean muted) {
        super.pause();
        view.pausePlayer();
    }

    @Override
    public void resetPlayer() {
        final LivePlayer player = view.getLivePlayer();
        // On TV devices any existing player is handled, elsewhere only one that is playing or
        // paused; the position is sought again only when pause() returns false and controls are
        // enabled.
        if (player != null && (DeviceUtils.isTvDevice() || player.isPlayingOrPause())) {
            boolean controlsEnabled = view.isControlsEnabled();

            if (!player.pause() && controlsEnabled) {
                seekToPosition(view.getCurrentPositionSeconds());
            }
        }
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public void onPlaybackStarted() {
        // The hint is refreshed only while the first-open preference holds; onRetry writes the
        // opened mark.
        if (AppPreferences.isVodPlayerFirstOpen(view.getContext())) {
            serviceView.updateHintInfo(getPlaybackParams());
        }
    }

    @Override
    public String getTitle() {
        String title;
        // Yields the vod id as text, for example 42 gives 42; before the item loads it is -1.
        if (vodItem != null) {
            title = String.valueOf(vodItem.getId());
        } else {
            title = String.valueOf(-1);
        }
        return title;
    }

    protected ObverixVodItemInfo getItemInfo() {
        return this.itemInfo;
    }

    /**
     * Get indent info for specific vodItem
     *
     * @param itemInfo params of the item to get {@link Indent} for it
     */
    protected Observable<Optional<Indent>> loadOptionalIndent(ObverixVodItemInfo itemInfo) {
        // Providers come through loadVodItemSingle, so a call before the item is cached may fetch
        // it from the data source before the repository's optional-indent stream is followed.
        return loadProviders(itemInfo)
                .flatMapObservable(view.getServiceRepository()::observeOptionalIndent);
    }

    protected io.reactivex.Single<List<String>> loadProviders(ObverixVodItemInfo itemInfo) {
        return loadVodItemSingle(itemInfo).map(ObverixVodItem::getProviders);
    }

    protected final io.reactivex.Single<ObverixVodItem> loadVodItemSingle(ObverixVodItemInfo itemInfo) {
        // The cache is reused only for the same vod id; otherwise getVodItem runs inside map, on
        // whichever scheduler subscribes, not at call time.
        if (vodItem != null && vodItem.getId() == itemInfo.vodId) {
            return io.reactivex.Single.just(vodItem);
        } else {
            return io.reactivex.Single.just(itemInfo.vodId).map(favoriteService::getVodItem);
        }
    }

    protected abstract String getContentId();

    @Override
    public void seekTo(long timeMs) {
        // Nothing is saved for an empty content id or a negative time such as -1. The save runs on
        // the io scheduler with the application context and passes along the subclass's
        // isPlaybackSaved flag.
        final String name = getContentId();
        final boolean isEnabledSavePosition = isPlaybackSaved();
        if (!TextUtils.isEmpty(name) && timeMs >= 0) {
            final Context appContext = view.getContext().getApplicationContext();
            Observable.just(name)
                    .doOnNext(id -> AppPreferences.savePosition(appContext, id, isEnabledSavePosition, timeMs))
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe();
        }
    }

    @Override
    public void showInfo() {
        // VodItemObserver handles each emitted item and any error from the item and indent
        // loading.
        view.executeObservable(loadVodItem(), new VodItemObserver());
    }

    @Override
    public void onRetry() {
        AppPreferences.markVodPlayerOpened(view.getContext());
    }

    @Override
    public void resume() {
        // After the base resume the indent is checked again without restarting; the favourite flag
        // is refreshed only once an item has loaded.
        super.resume();
        reloadIndent(false);
        if (vodItem != null) {
            refreshFavoriteState(vodItem.getId());
        }
    }

    @Override
    public boolean isHintFullscreen() {
        return true;
    }

    @Override
    public void onResume() {
        // Needs a loaded item: without one a non-fatal is recorded, and an empty title also
        // returns early, so neither analytics nor the repository is called.
        if (vodItem == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("Favorite is clicked but mVodItem is null"));
            return;
        }
        final String contentId = String.valueOf(vodItem.getId());
        final String title = vodItem.getTitle();
        if (TextUtils.isEmpty(title)) {
            return;
        }
        // Branches on the flag cached by refreshFavoriteState. True sends the dislike event and
        // runs changePassword with a ToggleObserver; false sends the like event and runs sendLike
        // with a LikeObserver. Both use content type amediavod.
        final boolean favorite = this.isLive();
        if (favorite) {
            AnalyticsTracker.sendDislikeEvent(title, false);
            addToFavorites(contentId, "amediavod");
        } else {
            AnalyticsTracker.sendChannelLike(title, false);
            removeFromFavorites(contentId, "amediavod");
        }
    }

    private void addToFavorites(final String contentId, final String contentType) {
        final ObverixPlayerSelector view = this.view;
        view.executeSingleWith(view.getRepository().changePassword(contentId, contentType), new ToggleObserver(serviceView));
    }

    private void removeFromFavorites(final String contentId, final String contentType) {
        final ObverixPlayerSelector view = this.view;
        view.executeSingleWith(view.getRepository().sendLike(contentId, contentType, null), new LikeObserver(serviceView));
    }

    /**
     * Protected hook called by VodItemObserver after the item is cached and the favourite check
     * has started; it logs analytics, shows the title, passes an empty message and reopens the
     * stream.
     */
    protected void onVodItemLoaded(ObverixVodItem item) {
        ObverixAnalytics.trackPlayerOpen(view.getContext(), item.getTitle());
        serviceView.showTitle(item.getTitle());
        serviceView.showMessage("");
        view.reopenStream();
    }

    /**
     * Loads the vod item and, if it is not known yet, its {@link Indent}.
     *
     * @return {@link ObverixVodItem} of the current item info
     */
    private Observable<ObverixVodItem> loadVodItem() {
        return loadVodItemSingle(itemInfo)
                .toObservable()
                .flatMap(vodItem -> fetchVodItemWithIndent(vodItem));
    }

    private Observable<ObverixVodItem> fetchVodItemWithIndent(ObverixVodItem vodItem) {
        // A cached indent skips the lookup. Otherwise each emission of loadOptionalIndent is
        // stored, with an absent value becoming null, and mapped back to the same vodItem, so
        // VodItemObserver receives the item once per indent emission.
        if (indent != null) {
            return Observable.just(vodItem);
        }

        return Observable.just(vodItem)
                .flatMap(item -> loadOptionalIndent(getItemInfo()))
                .doOnNext(indent -> this.indent = indent.orNull())
                .map(new VodItemPassthroughFunction(vodItem))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private void refreshFavoriteState(int vodId) {
        // Stores the result before showing it, so isLive and onResume follow the last reported
        // state.
        view.executeObservable(isFavorite(vodId), new ActionObserver<>(favorite -> {
                    this.favorite = favorite;
                    serviceView.showFavoriteState(favorite);
                }));
    }

    private Observable<Boolean> isFavorite(int vodId) {
        // Converts the id to text and checks the storage subscription under type amediavod; every
        // emission updates the flag.
        return Observable.just(vodId)
                .map(String::valueOf)
                .flatMap(id -> favoritesStorage.checkSubscription(id, "amediavod"));
    }

    private void reloadIndent(boolean restartPlayback) {
        // restartPlayback becomes needRestart in RefreshIndentObserver.
        view.executeObservable(loadIndentAndServices(itemInfo), new RefreshIndentObserver(restartPlayback));
    }

    private Observable<Pair<Indent, List<ServiceItem>>> loadIndentAndServices(ObverixVodItemInfo itemInfo) {
        // Unlike loadOptionalIndent, this asks the repository for the indent paired with the
        // service list, which both observers branch on.
        return loadProviders(itemInfo)
                .flatMapObservable(view.getServiceRepository()::observeIndentServices);
    }

    @Override
    public void hideHint() {
        view.executeObservable(loadIndentAndServices(itemInfo), new IndentServiceObserver());
    }

    @Override
    public boolean isBuffering() {
        return true;
    }

    @Override
    public boolean isMuted() {
        return true;
    }

    private class VodItemObserver extends LoggingObserver<ObverixVodItem> {

        @Override
        public void onNext(ObverixVodItem item) {
            // The item is cached first so getTitle, resume and onResume can use it, then the
            // favourite check starts, then onVodItemLoaded runs.
            vodItem = item;
            refreshFavoriteState(item.getId());
            onVodItemLoaded(item);
        }

        @Override
        public void onError(Throwable error) {
            super.onError(error);
            serviceView.showEmpty();
            serviceView.showContent();
            // The empty and content states are always shown on error; the legacy event fires only
            // off TV devices.
            if (!DeviceUtils.isTvDevice()) {
                serviceView.onLegacyEvent();
            }
        }
    }

}
