/*
 * Plays a VOD item that was downloaded earlier, from a local file. showInfo runs loadDownloadItem,
 * which parses the item's offline key JSON into a FileDownloadResultKey and reads the stored
 * DownloadItem by vod id. Unless an indent is already cached, it then fetches the indent for that
 * download's providers. On success onDownloadItemLoaded shows the title and asks the host to
 * reopen the stream, and getUrl builds a file URL from the parsed key. fileKey and indent are
 * written on the main thread inside that chain and start out null, so getUrl and getIndent return
 * null until it has got that far.
 */
package com.galbero.tv.obverix.ui.activity.player;

import android.content.Context;

import com.galbero.tv.obverix.data.model.ObverixVodItemInfo;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.FileDownloadResultKey;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.command.PlayerBehaviorCommand;
import com.talnemex.tele2.view.LiveCommonHintView;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;

import app.adult.res.DimenRes;
import app.obverix.provider.ObverixDataSource;
import app.download.obverix.HlsDownloader;
import app.di.AppContainer;

import f.d.a.m.player.BasePlayerBehavior;

/**
 * Player behaviour for a downloaded Obverix item. It plays a local file named by the item's
 * offline key and resolves the indent from the download's providers.
 */
public class ObverixDownloadPlayerPresenter extends BasePlayerBehavior {

    static {
        BradburyLogger.makeLogTag(ObverixDownloadPlayerPresenter.class);
    }

    private ObverixPlayerSelector view;
    ObverixPlayerView serviceView;
    private final ObverixVodItemInfo itemInfo;
    private final LivePlayerContract.Item item;
    private final AppDataStore favoritesStorage;
    /**
     * Set by onDownloadItemLoaded; null until the load started by showInfo succeeds.
     */
    private DownloadItem downloadItem;
    /**
     * Cached after the first lookup that finds one; it stays null when the providers have no
     * indent, so the next load asks again.
     */
    private Indent indent;
    /**
     * Parsed from itemInfo.offlineKey during loadDownloadItem; getUrl depends on it.
     */
    private FileDownloadResultKey fileKey;

    /**
     * The view's view must be an ObverixPlayerView and the item data an ObverixVodItemInfo,
     * or the casts throw ClassCastException.
     */
    ObverixDownloadPlayerPresenter(ObverixPlayerSelector view, LivePlayerContract.Item item) {
        super(view);
        this.view = view;
        this.serviceView = (ObverixPlayerView) view.getView();
        this.item = item;
        this.itemInfo = (ObverixVodItemInfo) item.getInfo();
        this.favoritesStorage = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
        ObverixDataSource amediaService = AppContainer.getRegistry().get(ObverixDataSource.class);
    }

    @Override
    public long getPosition() {
        return itemInfo.playPosition;
    }

    /**
     * Runs only after the chain has stored fileKey and finished the indent step, so by the time it
     * asks the host to reopen the stream getUrl already returns the local path.
     */
    protected void onDownloadItemLoaded(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
        serviceView.showTitle(downloadItem.getTitle());
        serviceView.showMessage("");
        AnalyticsTracker.sendPlayerWatchContent(downloadItem.getTitle());
        getHostView().reopenStream();
    }

    @Override
    public Indent getIndent() {
        return indent;
    }

    @Override
    public void resetPlayer() {
        // Does nothing without a live player; the position is sought again only when pause()
        // returns false and the host reports controls enabled.
        if (view.getLivePlayer() != null) {
            final boolean controlsEnabled = view.isControlsEnabled();

            if (!view.getLivePlayer().pause() && controlsEnabled) {
                seekToPosition(view.getCurrentPositionSeconds());
            }
        }
    }

    @Override
    public void seekTo(long time) {
    }

    @Override
    public void setMuted(boolean muted) {
        super.pause();
        view.pausePlayer();
    }

    @Override
    public byte[] getThumbnail() {
        return HlsDownloader.xorKey;
    }

    @Override
    public String getUrl() {
        return fileKey == null ? null :"file://" + fileKey.getFilePath();
    }

    @Override
    public void showLoading() {
        // Shows the fixed hint settings built by getPlaybackParams.
        serviceView.showHintInfo(getPlaybackParams());
    }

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
    public boolean isMuted() {
        return false;
    }

    @Override
    public void hideHint() {
        //Nothing to do here
    }

    @Override
    public void execute(PlayerBehaviorCommand command) {
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        // Builds the same settings on every call: dismissed, no recommendation, not shown, not
        // fullscreen, not locked, and a next-channel block whose width, height and margin use
        // DimenRes.zero_margin with an offset of 8.
        LiveHintInfo.Builder builder = new LiveHintInfo.Builder();
        builder.setDismissed(true);
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.NONE);

        final NextChannelDimens.Builder nextChannelBuilder = new NextChannelDimens.Builder();
        nextChannelBuilder.width(DimenRes.zero_margin);
        nextChannelBuilder.height(DimenRes.zero_margin);
        nextChannelBuilder.margin(DimenRes.zero_margin);
        nextChannelBuilder.offset(8);
        builder.setNextChannelSize(nextChannelBuilder.build());
        builder.setHintShown(false);
        builder.setFullscreen(false);
        builder.setLocked(false);
        return builder.build();
    }

    @Override
    public void onRetry() {
    }

    public AppDataStore getFavoritesStorage() {
        return favoritesStorage;
    }

    protected DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public ObverixVodItemInfo getItemInfo() {
        return itemInfo;
    }

    public ObverixPlayerSelector getHostView() {
        return view;
    }

    @Override
    public int getRetryCount() {
        return 1;
    }

    @Override
    public void bindContext(Context context) {
    }


    /**
     * A downloaded item plays offline: it has no favourite state, no hints to refresh when playback
     * starts and no services to reload.
     */
    @Override
    public boolean isLive() {
        return false;
    }

    @Override
    public void onPlaybackStarted() {
    }

    @Override
    public void release() {
    }

    @Override
    public boolean isBuffering() {
        return false;
    }


    @Override
    public void showInfo() {
        // Success goes to onDownloadItemLoaded; any error in the chain, such as malformed offline
        // key JSON or a failed lookup, shows the error and then the content view.
        view.executeSingleWith(loadDownloadItem(), new ActionMaybeObserver<DownloadItem>(this::onDownloadItemLoaded, error -> {
            serviceView.showError3(error);
            serviceView.showContent();
        }));
    }

    /**
     * Step order matters. The key is parsed first, so bad JSON fails before any storage access,
     * and fileKey is stored on the main thread. The chain then moves to the io scheduler, swaps
     * the key back for itemInfo and reads the download stored under the vod id as text with type
     * amediavod. If a step yields null, RxJava's map rejects it with a NullPointerException and
     * the error branch runs.
     */
    private io.reactivex.Single<DownloadItem> loadDownloadItem() {
        return io.reactivex.Single.just(itemInfo)
                .map(this::parseOfflineKey)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(key -> fileKey = key)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(key -> itemInfo)
                .map(itemInfo -> favoritesStorage.getDownload(String.valueOf(itemInfo.vodId), "amediavod"))
                .flatMap(this::loadDownloadIndent);
    }

    private FileDownloadResultKey parseOfflineKey(ObverixVodItemInfo itemInfo) {
        // Gson throws JsonSyntaxException for a malformed key, which ends the Single with that
        // error.
        return new Gson().fromJson(itemInfo.offlineKey, FileDownloadResultKey.class);
    }

    /**
     * Get indent info for the providers of a downloaded item
     *
     * @param itemInfo downloaded item to get {@link Indent} for it
     */
    private io.reactivex.Single<Optional<Indent>> loadIndent(DownloadItem itemInfo) {
        // Maps the download to its providers and keeps only the first emission of
        // observeOptionalIndents; if that stream completes empty, firstOrError fails with
        // NoSuchElementException.
        return io.reactivex.Single.just(itemInfo)
                .map(DownloadItem::getProviders)
                .flatMapObservable(view.getServiceRepository()::observeOptionalIndents)
                .firstOrError();
    }

    private io.reactivex.Single<DownloadItem> loadDownloadIndent(DownloadItem itemInfo) {
        // A cached indent skips the repository call and passes the download straight through.
        if (indent != null) {
            return io.reactivex.Single.just(itemInfo);
        }

        // The lookup is subscribed on io and its result stored on the main thread, where an absent
        // Optional stores null. DownloadItemPassthroughFunction then replaces the Optional with
        // the download, so the chain keeps emitting a DownloadItem.
        return loadIndent(itemInfo)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(indent -> this.indent = indent.orNull())
                .map(new DownloadItemPassthroughFunction(itemInfo))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

}
