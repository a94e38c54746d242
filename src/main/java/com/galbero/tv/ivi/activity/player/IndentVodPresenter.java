/*
 * Loads the download record for the current VodItemInfo once the first start position arrives,
 * then makes sure an Indent is held before passing the record on. If no Indent is stored yet, it
 * is looked up through the billing service and stored both here and on the interactor. Which
 * lookup runs depends on the paid types. Ad-supported types try getIndent by app version and paid
 * types, and fall back to the cached indent by content id. Transactional types use only the cached
 * indent, and any other types fail the stream. The presenter hides and disables every player
 * control, enables tracking, and never blocks playback.
 */
package com.galbero.tv.ivi.activity.player;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.ui.view.LiveCommonHintView;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.PaidParamUtils;
import com.galbero.tv.ivi.iface.IviBillingService;
import com.galbero.tv.ivi.iface.IviBillingServiceFactory;
import com.galbero.tv.ivi.model.VodItemInfo;
import com.google.common.base.Optional;

import app.di.AppContainer;

import app.ivi.data.IviService;

import io.reactivex.Observable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

abstract class IndentVodPresenter extends PlayerPresenterBase {

    /**
     * Null until resolveDownloadItem stores a lookup result, and it stays null when the lookup
     * finds nothing, so the next resolve repeats the lookup.
     */
    private Indent indent;
    /**
     * Replaced through setVodInfo; findIndent and createDownloadItemStream capture whatever value
     * is current when they are called, not when their streams run.
     */
    private VodItemInfo vodInfo;
    private final IviBillingService contentService;
    private final AppDataStore contentRepository;

    IndentVodPresenter(IviPlaybackController controller, PlayerView view, IviService ivi, VodItemInfo info) {
        super(controller, view, ivi);
        this.vodInfo = info;
        contentRepository = AppContainer.getRegistry()
                .get(RepositoryProvider.class).getRepository();
        // One billing service is created per presenter, bound to the adult app version reported
        // for the application context.
        contentService = AppContainer.getRegistry()
                .get(IviBillingServiceFactory.class)
                .create(AppContainer.getContext(),
                        AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
    }

    /**
     * Ad-supported types are tested first, so paid types that pass both checks take the getIndent
     * path with its cached fallback.
     */
    private Single<Optional<Indent>> findIndent() {
        return Single.just(vodInfo)
                .flatMap(vodItem -> {
                    final int appVersion = vodItem.appVersion;
                    final int contentId = vodItem.contentId;
                    final String[] paidTypes = vodItem.paidTypes;
                    if (PaidParamUtils.isAdSupportedType(paidTypes)) {
                        return findIndentByPaidTypes(appVersion, contentId, paidTypes);
                    } else if (PaidParamUtils.isTransactionalType(paidTypes)) {
                        return findIndentByContentId(contentId);
                    } else {
                        // The error travels through resolveDownloadItem and
                        // createDownloadItemStream to whoever subscribed to the download stream.
                        return Single.error(new IllegalArgumentException("Invalid paid types"));
                    }
                });
    }

    /**
     * Retrieves indent from {@link IviBillingService#getCachedIndent(int)}
     */
    private Single<Optional<Indent>> findIndentByContentId(int contentId) {
        // Wrapping in Optional is needed because an RxJava 2 Single cannot emit null; a null
        // cached indent becomes absent instead.
        return Single.just(contentService)
                .map(service -> Optional.fromNullable(service.getCachedIndent(contentId)));
    }

    /**
     * Retrieves indent from {@link IviBillingService#getIndent(int, String[])}
     */
    private Single<Optional<Indent>> findIndentByPaidTypes(int appVersion, int contentId, String[] paidTypes) {
        // contentId is used only by the fallback, which runs when getIndent returns null.
        return Single.just(contentService)
                .map(service -> Optional.fromNullable(service.getIndent(appVersion, paidTypes)))
                .flatMap(indentOptional -> {
                    if (indentOptional.isPresent()) {
                        return Single.just(indentOptional);
                    } else {
                        return findIndentByContentId(contentId);
                    }
                });
    }

    /**
     * Once an Indent is held, later loads skip the lookup. The lookup itself runs on the io
     * scheduler. The two doOnSuccess steps run on the main thread, in order: the field is set
     * before the interactor is told. The map then swaps the Optional for the download item, so
     * callers see the same item on both paths.
     */
    private Single<DownloadItem> resolveDownloadItem(DownloadItem downloadItem) {
        return indent != null ? Single.just(downloadItem) :
                findIndent()
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSuccess(indentOptional -> indent = indentOptional.orNull())
                        .doOnSuccess(indentOptional -> getInteractor().setIndent(indentOptional.orNull()))
                        .map(new DownloadItemFunction(downloadItem))
                        .subscribeOn(Schedulers.io());
    }

    @Override
    public boolean isPlaybackBlocked() {
        return false;
    }

    @Override
    protected boolean isTrackingEnabled() {
        return true;
    }

    @Override
    public void releaseResources() {

    }

    public Indent getIndent() {
        return indent;
    }

    public void setVodInfo(VodItemInfo vodInfo) {
        this.vodInfo = vodInfo;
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
    public void restart() {
        getView().restartPlayback();
    }

    @Override
    public int getContentId() {
        return vodInfo.contentId;
    }

    @Override
    public PlayerControls getPlayerSettings() {
        // No recommendations, no prev/next, no seek, and controls hidden; subclasses may override
        // this with their own set.
        PlayerControls.PlayerControlsBuilder builder = new PlayerControls.PlayerControlsBuilder();
        builder.setRecommendedType(LiveCommonHintView.RecommendedType.NONE);
        builder.setPrevEnabled(false);
        builder.setNextEnabled(false);
        builder.setControlsVisible(false);
        builder.setSeekEnabled(false);
        return builder.build();
    }

    public AppDataStore getContentRepository()
    {
        return contentRepository;
    }

    /**
     * The first position only acts as a trigger, and its value is ignored. If the position stream
     * completes without emitting, firstOrError fails the Single. The repository lookup uses the
     * content id as a string together with the provider "ivi", and it runs only after that first
     * position.
     */
    protected Single<DownloadItem> createDownloadItemStream(Observable<Integer> streamStartPosition) {
        final Single<DownloadItem> downloadStream = Single.just(getVodItemInfo())
            .map(vodItem -> getContentRepository().getDownload(String.valueOf(vodItem.contentId),
                    "ivi"));
        // Waits for the first position, then loads the download item
        return streamStartPosition.firstOrError()
            .flatMap(position -> downloadStream)
            .flatMap(this::resolveDownloadItem);
    }

    @Override
    public boolean isPlaying() {
        return false;
    }

    @Override
    public boolean isPurchased() {
        return false;
    }
}
