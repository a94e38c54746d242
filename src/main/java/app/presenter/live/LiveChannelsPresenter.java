/*
 * Loads a live-TV collection block, fills its channels with current EPG data and keeps that EPG
 * fresh while the screen is resumed. resume creates the timer container and calls destroy, which
 * resolves the block through loadScreen and hands it to onScreenLoaded. That streams channels with
 * EPG into the view and, on completion, schedules a refresh for each channel at the end of its
 * current programme. Each refresh reloads that channel's EPG and schedules the next, so the chain
 * runs until pause disposes all timers and nulls the container. Data-store change notifications
 * from loadProviders rerun the same load through reloadChannels.
 */
package app.presenter.live;

import android.text.TextUtils;

import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.ILiveTvProviderInfo;
import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.BlockKey;
import com.galbero.tv.base.data.model.block.LiveCollectionBlock;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.VideoDetailView;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;
import com.talnemex.tele2.contact.ChannelListView;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class LiveChannelsPresenter extends BasePresenter {

    private final AppDataStore dataSource;
    /**
     * Holds every pending EPG refresh timer; it exists only between resume and pause, and
     * scheduleEpgRefresh adds nothing while it is null or disposed.
     */
    private CompositeDisposable timerDisposable;

    private ChannelListView view;

    private final String groupName;
    private final BlockKey blockKey;

    public LiveChannelsPresenter(String screenId, BlockKey blockKey, ChannelListView view) {
        this.view = view;
        // The screen id from the constructor; when non-empty it takes precedence over blockKey in
        // loadScreen.
        groupName = screenId;
        this.blockKey = blockKey;
        dataSource = AppContainer.getRegistry().get(RepositoryProvider.class).getRepository();
    }

    public void loadProviders(){
        executeObservable(dataSource.observeChanges(),
                new ActionObserver<>(no -> reloadChannels()));
    }

    private void showChannel(ChannelItem item) {
        view.hideLoading();
        view.showContent();
        // Called once per channel emitted by loadChannelsFromBlock, each already carrying its EPG.
        view.removeChannel(item);
    }

    private void reloadChannels() {
        view.showLoading();
        destroy();
    }

    // reloads the channel's EPG once its current programme ends
    private void scheduleEpgRefresh(ChannelItem channel) {
        if (timerDisposable == null || timerDisposable.isDisposed()) {
            return;
        }

        EpgItem currentEpg = channel.foundCurrentEpg();
        if (currentEpg == null) {
            return;
        }

        // Fires when the current programme's end time is reached; e.g. a programme ending at now +
        // 90000 ms gives a 90-second timer. The disposable joins timerDisposable so pause cancels
        // it.
        Disposable disposable = executeObservable(
                Observable.timer(currentEpg.getEndUTCMillis() - System.currentTimeMillis(), TimeUnit.MILLISECONDS).map(u -> channel),
                new ActionObserver<>(this::refreshEpg));

        timerDisposable.add(disposable);
    }

    private void refreshEpg(ChannelItem channel) {
        // After the reload the view receives the updated channel and the next refresh is scheduled
        // from its new current programme, forming a chain per channel.
        executeObservable(loadChannelEpg(channel), new ActionObserver<>(ch -> {
            view.addChannel(ch);
            scheduleEpgRefresh(ch);
        }));
    }



    private Single<ScreenInfo> loadScreen() {
        if (!TextUtils.isEmpty(groupName)) {
            // Screen-id path: the title comes from the screen and the block is its first one,
            // which must be a LiveCollectionBlock or the cast fails the Single.
            return loadPageScreen(groupName)
                    .flatMap(screen -> Single.zip(
                            Single.just(screen.getTitle()),
                            Single.just(screen)
                                    .map(s -> s.getBlocks().get(0))
                                    .cast(LiveCollectionBlock.class),
                            ScreenInfo::new));
        } else if (blockKey != null) {
            final String screenId = blockKey.getShowcaseId();
            final String blockId = blockKey.getBlockId();
            // Block-key path: the block whose id matches blockId is looked up in the showcase
            // screen; Guava's Iterables.find throws when none matches, which fails the Single, and
            // the title comes from the block itself.
            return loadPageScreen(screenId)
                    .map(PageScreen::getBlocks)
                    .map(blocks -> Iterables.find(blocks, b -> b!=null && blockId.equals(b.getId())))
                    .cast(LiveCollectionBlock.class)
                    .map(block -> new ScreenInfo(block.getTitle(), block));
        }
        // Neither a screen id nor a block key was given, so the load fails and the error branch in
        // destroy shows the empty state.
        return Single.error(new IllegalArgumentException("can't load lock"));
    }

    private Observable<ChannelItem> loadChannelsFromBlock(BlockAbstract block) {
        return Single.just(block)
                .cast(LiveCollectionBlock.class)
                .map(dataSource::getChannelsForBlock)
                .flatMapObservable(channels -> {
                    // An empty block is turned into an error so the caller shows the empty state
                    // rather than an empty list.
                    if (ListUtils.isNullOrEmpty(channels)) {
                        return Observable.error(new IllegalArgumentException("channel list is null or empty"));
                    }

                    // group channels by provider so the EPG is requested once per provider
                    Map<String, List<ChannelItem>> providers = new HashMap<>();
                    // E.g. channels A and C from provider p1 and B from p2 give {p1:[A,C],
                    // p2:[B]}, so two EPG requests are made.
                    for (ChannelItem item : channels) {
                        List<ChannelItem> providerChannels = providers.get(item.getProvider());
                        if (providerChannels == null) {
                            providerChannels = new ArrayList<>();
                            providers.put(item.getProvider(), providerChannels);
                        }
                        providerChannels.add(item);
                    }

                    // Each provider's request runs on the io scheduler, so requests can overlap;
                    // the store result is wrapped in Optional because RxJava 2 does not allow map
                    // to return null. The returned map is keyed by channel id and applied across
                    // the whole channel list; channels without entries keep their previous EPG.
                    // collect waits for every provider before the channels are emitted one by one.
                    return Observable.fromIterable(providers.entrySet())
                            .flatMapSingle(entry -> Single.just(dataSource)
                                    .map(dataStore -> Optional.fromNullable(
                                            dataStore.getEpgByChannel(entry.getValue(), entry.getKey(), TimeUtils.currentTimeMillis())))
                                    .doOnSuccess(optionalEpg -> {
                                        Map<String, List<EpgItem>> epgs = optionalEpg.orNull();
                                        if (epgs != null && epgs.size() > 0) {
                                            for (ChannelItem channel : channels) {
                                                List<EpgItem> list = epgs.get(channel.getId());
                                                if (!ListUtils.isNullOrEmpty(list)) {
                                                    channel.setEpgs(list);
                                                }
                                            }
                                        }
                                    })
                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()))
                            .collect(ArrayList::new, List::add)
                            .map(v -> channels)
                            .flatMapObservable(Observable::fromIterable);
                });
    }

    private Single<PageScreen> loadPageScreen(String screenId) {
        return Single.just(screenId)
                .map(dataSource::getPageScreen)
                ;
    }

    private Observable<ChannelItem> loadChannelEpg(ChannelItem ch) {
        return Observable.just(ch).map(channel -> {
            // Fetches the EPG from now for this channel and provider; a null result leaves the
            // channel's existing EPG unchanged.
            final List<EpgItem> list =
                    dataSource.getEpgItems(channel.getId(), channel.getProvider(), TimeUtils.currentTimeMillis());
            if (list != null) {
                channel.setEpgs(list);
            }
            return channel;
        });
    }


    private void onScreenLoaded(ScreenInfo screenInfo) {
        String title = screenInfo.title;
        // Search and smart-TV flags come from the provider named by the block's provider
        // parameter, with false passed as the fallback.
        final String providerName = screenInfo.block.getProviderParam().getValue();
        final boolean searchEnabled = VideoDetailView.getOrDefault(providerName, ILiveTvProviderInfo::isSearchEnabled, Boolean.FALSE);
        final boolean smartTvEnabled = VideoDetailView.getOrDefault(providerName, ILiveTvProviderInfo::isSmartTvEnabled, Boolean.FALSE);
        view.showChannelsMessage(title, searchEnabled, smartTvEnabled);
        // Channels arrive through showChannel, errors show the empty state, and completion
        // triggers scheduleAllEpgs over the channels the view then holds.
        executeObservable(loadChannelsFromBlock(screenInfo.block), new ActionObserver<>(
                        this::showChannel,
                        (throwable) -> {
                            view.showContent();
                            view.showEmpty();
                        },
                        this::scheduleAllEpgs));
    }

    private void scheduleAllEpgs(){
        for (ChannelItem channel : view.getChannels()) {
            scheduleEpgRefresh(channel);
        }
    }

    @Override
    public void resume() {
        super.resume();
        // A fresh container is needed because pause disposes the previous one, and a disposed
        // CompositeDisposable disposes anything added to it later.
        timerDisposable = new CompositeDisposable();
        destroy();
    }

    @Override
    public void destroy() {
        view.hideLoading();
        // The loading indicator is shown only when the view has nothing yet, so a reload over
        // existing channels happens without it.
        if (view.isEmpty()) {
            view.showLoading();
        }
        executeSingleWith(loadScreen(), new ActionMaybeObserver<>(
                screenInfo -> onScreenLoaded(screenInfo),
                (throwable)-> {
                    view.showContent();
                    view.showEmpty();
                }
        ));
    }

    @Override
    public void pause() {
        super.pause();
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // With the container null, refreshes that finish after pause schedule nothing further.
        timerDisposable = null;
    }

    private static class ScreenInfo {
        LiveCollectionBlock block;
        String title;

        ScreenInfo(String title, LiveCollectionBlock block) {
            this.title = title;
            this.block = block;
        }
    }
}
