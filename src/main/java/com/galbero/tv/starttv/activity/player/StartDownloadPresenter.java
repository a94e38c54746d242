/*
 * Plays a downloaded item from local storage on top of BasePlayerBehavior. showInfo runs
 * loadDownloadItem, which parses the Gson-encoded offline key from the item info, stores it,
 * fetches the download record by path and looks up the access indent once. applyDownloadItem then
 * shows the title, sends analytics and reopens the stream. getUrl and getThumbnail read the stored
 * key, so both return null until that chain has stored it. Seeking, commands, retries and hints do
 * nothing here, and the hint parameters switch every hint flag off.
 */
package com.galbero.tv.starttv.activity.player;

import android.content.Context;

import app.di.AppContainer;
import app.start.DimenResources;
import app.start.tv.StartIndents;
import app.start.tv.StartAnalytics;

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
import com.galbero.tv.starttv.model.StartVodItemInfo;
import com.google.common.base.Optional;
import com.google.gson.Gson;
import com.talnemex.tele2.contact.LiveHintInfo;
import com.talnemex.tele2.contact.LivePlayerContract;
import com.talnemex.tele2.contact.NextChannelDimens;

import f.d.a.m.player.BasePlayerBehavior;

public abstract class StartDownloadPresenter extends BasePlayerBehavior {
    /**
     * Parsed offline key and the source of getUrl and getThumbnail; null until showInfo's chain
     * stores it on the main thread.
     */
    private FileDownloadResultKey fileKey;
    /**
     * Access record cached by ensureIndentLoaded; stays null when the lookup finds none.
     */
    private Indent indent;
    private final AppDataStore serviceRepository;
    /**
     * Set by applyDownloadItem and read through getDownloadItem.
     */
    private DownloadItem downloadItem;
    private final StartVodItemInfo itemInfo;
    private StartPlayerPresenter view;
    SerialPlayerView playerView;
    private final LivePlayerContract.Item playerItem;

    static {
        BradburyLogger.makeLogTag(StartDownloadPresenter.class);
    }

    StartDownloadPresenter(StartPlayerPresenter startPlayerPresenter, LivePlayerContract.Item livePlayerContractItem) {
        super(startPlayerPresenter);
        view = startPlayerPresenter;
        playerView = startPlayerPresenter.getView();
        playerItem = livePlayerContractItem;
        // The cast requires the item's info to be a StartVodItemInfo; any other type throws
        // ClassCastException here.
        itemInfo = (StartVodItemInfo) livePlayerContractItem.getInfo();
        serviceRepository = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    private FileDownloadResultKey parseFileKey(StartVodItemInfo arguments) {
        String offlineKey = arguments.offlineKey;
        // The offline key is JSON for FileDownloadResultKey. A malformed or missing key ends the
        // chain in showInfo's error handler: Gson throws on bad JSON, and RxJava 2 rejects a null
        // map result.
        return new Gson().fromJson(offlineKey, FileDownloadResultKey.class);
    }

    private io.reactivex.Single<Optional<Indent>> loadIndentOptional() {
        // StartIndents.findIndent turns the service repository into an Optional indent.
        return io.reactivex.Single.just(view.getServiceRepository()).map(StartIndents::findIndent);
    }

    private io.reactivex.Single<DownloadItem> ensureIndentLoaded(final DownloadItem downloadItem) {
        // The lookup runs only until an indent is cached; after that the item passes straight
        // through.
        if (indent != null) {
            return io.reactivex.Single.just(downloadItem);
        }
        return loadIndentOptional()
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(indentOptional -> indent = indentOptional.orNull())
                .map(new DownloadItemPassthrough(downloadItem))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io());
    }

    private io.reactivex.Single<DownloadItem> loadDownloadItem() {
        // Order: parse the key, store it on the main thread, switch to io, fetch the download
        // record by path, then ensure the indent. fileKey is therefore set before
        // applyDownloadItem reopens the stream.
        return io.reactivex.Single.just(itemInfo)
                .map(this::parseFileKey)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSuccess(fileDownloadResultKey -> fileKey = fileDownloadResultKey)
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .map(fileDownloadResultKey -> itemInfo)
                .map(info -> serviceRepository.getDownload(info.path, "start"))
                .flatMap(this::ensureIndentLoaded);
    }

    @Override
    public void bindContext(Context context) {
    }

    static DownloadItem access$4900(DownloadItem item, Optional optional) throws Exception {
        return item;
    }

    /**
     * A downloaded item plays offline: no favourite state, no hints when playback starts; after a
     * long network loss the item is simply opened again.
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
        // Selects the same item again on the view instead of running an access check.
        getView().setCurrentItem(getItem());
    }

    protected void applyDownloadItem(DownloadItem downloadItem) {
        this.downloadItem = downloadItem;
        playerView.showTitle(downloadItem.getTitle());
        playerView.showMessage("");
        // Sends two analytics events and then reopens the stream.
        AnalyticsTracker.sendPlayerWatchContent(downloadItem.getTitle());
        StartAnalytics.trackPlayerEvent(downloadItem.getTitle(), false);
        getView().reopenStream();
    }

    @Override
    public void execute(PlayerBehaviorCommand playerBehaviorCommand) {
    }

    @Override
    public Indent getIndent() {
        return indent;
    }

    @Override
    public long getPosition() {
        return itemInfo.playPosition;
    }

    @Override
    public byte[] getThumbnail() {
        FileDownloadResultKey key = this.fileKey;
        // The key's header bytes serve as the thumbnail; null before the key is parsed.
        return key == null ? null : key.getHeader();
    }

    @Override
    public String getUrl() {
        return fileKey == null ? null : "file://" + fileKey.getFilePath();
    }

    @Override
    public void hideHint() {
    }

    @Override
    public boolean isBuffering() {
        // Never reported as buffering.
        return false;
    }

    @Override
    public boolean isMuted() {
        return false;
    }

    @Override
    protected boolean isTrackingEnabled() {
        // Tracking stays on for every download.
        return true;
    }

    @Override
    public void onRetry() {
    }

    @Override
    public void resetPlayer() {
        // There is no device or playing check here: any existing player is paused, and if pause
        // returns false with controls enabled, a seek begins at the current position.
        if (view.getLivePlayer() != null) {
            boolean controlsEnabled = view.isControlsEnabled();
            if (!view.getLivePlayer().pause() && controlsEnabled) {
                beginSeek(view.getCurrentPositionSeconds());
            }
        }
    }

    @Override
    public void seekTo(long position) {
    }

    @Override
    public void setMuted(boolean muted) {
        // Ignores muted: pauses the player and hides progress.
        super.pause();
        view.hideProgress();
    }

    @Override
    public void showInfo() {
        // On failure the error is shown and the content view is restored.
        view.executeSingleWith(loadDownloadItem(), new ActionMaybeObserver<>(this::applyDownloadItem, throwable -> {
            this.playerView.showError3(throwable);
            this.playerView.showContent();
        }));
    }

    @Override
    public void showLoading() {
        // The hint info comes from getPlaybackParams below, so the hint stays hidden.
        playerView.showHintInfo(getPlaybackParams());
    }

    @Override
    public LivePlayerContract.Item getItem() {
        return playerItem;
    }

    @Override
    public void onDisconnect() {
        if (view.getLivePlayer() != null && view.getLivePlayer().isPlaying()) {
            view.getLivePlayer().pause();
        }
    }

    @Override
    public LiveHintInfo getPlaybackParams() {
        // Every hint flag is off: dismissed, no recommendations, a zero-size next-channel box, not
        // shown, not fullscreen and not locked.
        LiveHintInfo.Builder builder = new LiveHintInfo.Builder();
        builder.setDismissed(true);
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.NONE);
        NextChannelDimens.Builder builder2 = new NextChannelDimens.Builder();
        builder2.width(DimenResources.zero_margin);
        builder2.height(DimenResources.zero_margin);
        builder2.margin(DimenResources.zero_margin);
        builder2.offset(8);
        builder.setNextChannelSize(builder2.build());
        builder.setHintShown(false);
        builder.setFullscreen(false);
        builder.setLocked(false);
        return builder.build();
    }

    public AppDataStore getServiceRepository() {
        return serviceRepository;
    }

    protected DownloadItem getDownloadItem() {
        return downloadItem;
    }

    public StartVodItemInfo getItemInfo() {
        return itemInfo;
    }

    public StartPlayerPresenter getView() {
        return view;
    }
}
