/*
 * Loads saved downloads from AppDataStore, groups them into one DownloadBlock per provider, shows
 * them through a DownloadListView and keeps them current by subscribing to updates of downloads
 * that are loading or paused. Updates, removals and deletions are matched to a block by provider
 * id and to an item by item id, then reported to the view as block and item indices. The blocks
 * list is shared state: updates and removals edit it in place, a load replaces it, and deleteItems
 * nulls it to force a reload. resume registers on the DownloadRepository event bus and pause
 * unregisters, so they come in pairs.
 */
package app.download.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.galbero.tv.base.data.ObserverRegistryProvider;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.DownloadRepository;
import com.galbero.tv.base.data.model.IProviderInfo;
import com.galbero.tv.base.data.model.app.DownloadBlock;
import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.data.model.app.DownloadItem;
import com.galbero.tv.base.service.download.DownloadService;
import com.galbero.tv.base.service.download.Downloader;
import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionCompletableObserver;
import com.galbero.tv.base.util.rx.ActionMaybeObserver;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Optional;
import com.google.common.collect.Iterables;

import app.di.AppContainer;
import app.di.feature.DownloadStarterFactory;
import app.presenter.base.BasePresenter;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Also caches one Downloader per provider id in processors and holds item-update subscriptions in
 * updateSubscriptions, which stays null until refreshSubscriptions first runs.
 */
public class DownloadsPresenter
        extends BasePresenter
        implements DownloadPresenterView, DownloadRepository.DownloadListener {

    //интерфейс взаимодейсвтия с вью списка загрузок
    private final DownloadListView view;
    //разные процессоры загрузки для разных провайдеров
    private Map<String, Downloader> processors = new HashMap<>();
    //хранилище сохранённых данных о загрузках
    private final AppDataStore dataSource;
    //шина событий для подписки на обновления инфы о загрузке
    private final DownloadRepository eventBus;
    //список блоков с сохранённой информацией о загрузке
    private List<DownloadBlock> blocks;
    //работающие подписки на обновления инфы о загрузке
    private io.reactivex.disposables.CompositeDisposable updateSubscriptions;

    /**
     * Last item passed to resumeDownload; onDownloadChanged notifies the view only for this item.
     */
    private DownloadItem currentItem;
    /**
     * Элемент списка, по которому сделан клик на элемент сериала
     */
    private DownloadItem pendingItem;

    /**
     * Only resolves the data store and event bus from the registry; nothing loads until resume.
     */
    DownloadsPresenter(DownloadListView view) {
        this.view = view;
        dataSource = AppContainer
                .getRegistry()
                .get(RepositoryProvider.class).getRepository();
        eventBus = AppContainer
                .getRegistry()
                .get(ObserverRegistryProvider.class)
                .getRegistry();
    }

    /**
     * Blocks are stored before the view sees them, so later indices refer to the same list, and
     * subscriptions are then rebuilt for the new items.
     */
    private void onBlocksLoaded(List<DownloadBlock> blocks) {
        this.blocks = blocks;
        view.showContent();
        view.showBlocks(blocks);
        refreshSubscriptions(blocks);
    }

    /**
     * Подписка на обновления инфы о загрузке.
     * @param storage куда добавить подписку
     * @param item элемент, на обновления которого подписываемся
     */
    private void subscribeItemUpdates(io.reactivex.disposables.CompositeDisposable storage, DownloadItem item) {
        // Each subscription gets its own ItemObserver; disposing storage ends all of them
        // together.
        storage.add(executeObservable(
                dataSource.observeDownloadUpdate(item),
                new ItemObserver()
        ));
    }

    /**
     * The loading indicator appears only when nothing is shown yet, so a reload keeps the current
     * list on screen; a load error shows the empty state.
     */
    private void loadBlocks() {
        if (!hasBlocks()) {
            view.showLoading();
        }

        executeObservable(
                loadBlockObservable(),
                new ActionObserver<>(
                        this::onBlocksLoaded,
                        error -> view.showEmpty()
                )
        );
    }

    /**
     * Подписка на обновление загрузки для активных элементов списка.
     * @param source глобальный список блоков за раз
     */
    private void refreshSubscriptions(List<DownloadBlock> source) {
        // A disposed CompositeDisposable disposes anything later added to it, so a new one
        // replaces it rather than being reused.
        if (updateSubscriptions != null) {
            updateSubscriptions.dispose();
        }
        updateSubscriptions = new io.reactivex.disposables.CompositeDisposable();
        for (DownloadBlock block: source) {
            for (DownloadItem item: block.getItems()) {
                // Only loading or paused downloads get a subscription; a block with a loading, a
                // paused and a loaded item yields two.
                if (item.isStatusLoading() ||
                        item.isStatusPaused()) {
                    subscribeItemUpdates(updateSubscriptions, item);
                }
            }
        }
    }

    /**
     * Реакция на обновление данных об загрузке
     */
    private void onItemUpdateReceived(DownloadItem update) {
        // Updates arriving before the first load are reported as non-fatal and dropped.
        if (blocks == null) {
            Exception error = new IllegalStateException("Blocklist can not be null");
            CrashReporter.recordNonFatal(error);
            return;
        }
        // Block ids are provider ids, as set in groupByProvider, so the update's provider locates
        // its block.
        int blockIndex = Iterables.indexOf(blocks, item ->
            TextUtils.equals(
                    item.getId(),
                    update.getProvider()
            )
        );
        if (blockIndex < 0) {
            Exception error = new IllegalStateException("Can not find block");
            CrashReporter.recordNonFatal(error);
            return;
        }
        DownloadBlock block = blocks.get(blockIndex);
        List<DownloadItem> items = block.getItems();
        int itemIndex = Iterables.indexOf(items, item ->
            TextUtils.equals(
                    item.getId(),
                    update.getId()
            )
        );
        // An unknown item is reported; a found one is replaced in the model before the view is
        // told, so both hold the new value at those indices.
        if (itemIndex < 0) {
            Exception error = new IllegalStateException("Can not find item");
            CrashReporter.recordNonFatal(error);
        } else {
            items.set(itemIndex, update);
            view.onItemUpdated(blockIndex, itemIndex, update);
        }
    }

    /**
     * Used after returning from a serial: if the store has no download for this id and provider
     * any more, the item leaves the list; Optional.fromNullable turns a null record into false,
     * and subscriptions are rebuilt either way.
     */
    private void removeIfMissing(DownloadItem item) {
        executeSingleWith(
                Single
                        .just(dataSource)
                        .map(source -> Optional.fromNullable(
                                source.getDownload(
                                        item.getId(),
                                        item.getProvider()
                                )
                        ))
                        .map(Optional::isPresent),
                new ActionMaybeObserver<>(found -> {
                    if (!found) {
                        //записи о загрузке больше нет в базе,
                        //убрать элемент из списка
                        removeItem(
                                item.getId(),
                                item.getProvider()
                        );
                    }
                    refreshSubscriptions(blocks);
                }));
    }

    /**
     * Раскидывает загрузки по блокам (каждый блок - свой провайдер)
     * @param items общий список загрузок
     */
    private List<DownloadBlock> groupByProvider(List<DownloadItem> items) {
        // Items keep their input order within a block; A(p1), B(p2), C(p1) give p1 with [A, C] and
        // p2 with [B].
        Map<String, List<DownloadItem>> blockData = new HashMap<>();
        for (DownloadItem item: items) {
            String providerId = item.getProvider();
            List<DownloadItem> block = blockData.get(providerId);
            if (block == null) {
                block = new ArrayList<>();
                blockData.put(providerId, block);
            }
            block.add(item);
        }
        List<DownloadBlock> result = new ArrayList<>();

        // HashMap iteration decides block order, which need not follow the order of the input
        // items.
        for (Map.Entry<String, List<DownloadItem>> entry: blockData.entrySet()) {
            String providerId = entry.getKey();
            //блок этого провайдера не показываем
            if (providerId.equals("amediavod")) {
                continue;
            }
            // Provider info supplies only the block title; the block id stays the provider id.
            IProviderInfo provider = AppContainer
                    .getRegistry()
                    .getByKey(IProviderInfo.class, providerId);

            DownloadBlock block = new DownloadBlock();
            block.setId(providerId);
            block.setTitle(provider.getDownloadsTitle());
            block.setItems(entry.getValue());
            result.add(block);
        }

        return result;
    }

    /**
     * @return список блоков с сохранённой информацией о загрузке
     */
    private Observable<List<DownloadBlock>> loadBlockObservable() {
        // getDownloads runs inside map when the observable is subscribed, not when this method is
        // called.
        return Observable
                .just(dataSource)
                .map(AppDataStore::getDownloads)
                .map(this::groupByProvider);
    }

    /**
     * The first request for a provider creates its Downloader through the registry's
     * DownloadStarterFactory with a null first argument and this presenter's disposables; later
     * requests reuse it for the presenter's lifetime.
     */
    private Downloader getProcessor(String providerId) {
        Downloader downloader = processors.get(providerId);
        if (downloader == null) {
            downloader = AppContainer
                    .getRegistry()
                    .getByKey(DownloadStarterFactory.class, providerId)
                    .startDownload(null, getDisposables());
            processors.put(providerId, downloader);
        }
        return downloader;
    }

    private boolean hasBlocks() {
        return !ListUtils.isNullOrEmpty(blocks);
    }

    private void removeItem(String itemId, String providerId) {
        // Unknown provider or item ids leave the list and view unchanged.
        int blockIndex = Iterables.indexOf(blocks, item -> providerId.equals(item.getId()));
        if (blockIndex < 0) {
            return;
        }
        DownloadBlock block = blocks.get(blockIndex);
        List<DownloadItem> blockItems = block.getItems();
        int itemIndex = Iterables.indexOf(blockItems, item -> itemId.equals(item.getId()));
        if (itemIndex < 0) {
            return;
        }
        // The model changes before the view is told, so indices match; removing a block's last
        // item drops the block instead, e.g. the single item of block 1 leads to onBlockRemoved(1,
        // providerId).
        blockItems.remove(itemIndex);
        if (blockItems.size() > 0) {
            view.onItemRemoved(blockIndex, providerId, itemIndex, itemId);
        } else {
            blocks.remove(blockIndex);
            view.onBlockRemoved(blockIndex, providerId);
        }
    }

    /**
     * With a null or empty vodItemId the watch status is stored and the item is then removed from
     * the list; otherwise only the playback position is updated and the list stays as it is.
     */
    @Override
    public void deleteItem(String itemId,
                           Integer vodId,
                           String vodItemId,
                           String provider,
                           boolean isFilm) {
        if (TextUtils.isEmpty(vodItemId)) {
            executeCompletableWith(
                    Single
                            .just(dataSource)
                            .doOnSuccess(store -> store.setWatchStatus(
                                    provider, itemId, isFilm
                            ))
                            .ignoreElement(),
                    new ActionCompletableObserver(() ->
                            removeItem(itemId, provider)
                    )
            );
        } else {
            executeCompletable(
                    Single
                            .just(dataSource)
                            .doOnSuccess(store -> store.updateVodPosition(
                                    provider, itemId, vodItemId, isFilm
                            ))
                            .ignoreElement()
            );
        }
    }

    @Override
    public void resumeDownload(DownloadItem item) {
        // Remembered so onDownloadChanged can recognise this item's change event and notify the
        // view.
        currentItem = item;
        // The status changes on the passed object at once, before the store saves it.
        item.setStatus(DownloadItem.Status.LOADING);
        //после сохранения статуса запустить сервис загрузки
        executeCompletableWith(
                Single
                        .just(item)
                        .doOnSuccess(dataSource::saveDownload)
                        .ignoreElement(),
                new ActionCompletableObserver(() -> {
                    Context context = AppContainer.getContext();
                    Intent service = new Intent(context, DownloadService.class);
                    context.startService(service);
                })
        );
    }

    @Override
    public void resume() {
        super.resume();
        //перезапустить подписки на изменения в загрузках
        //или проверить выбранный ранее сериал
        if (hasBlocks()) {
            // With blocks cached, a pending serial is checked once and cleared, its check
            // rebuilding subscriptions itself; otherwise subscriptions are rebuilt directly; with
            // no blocks a full load runs.
            if (pendingItem == null) {
                refreshSubscriptions(blocks);
            } else {
                removeIfMissing(pendingItem);
                pendingItem = null;
            }
        } else {
            loadBlocks();
        }
        // Registered after the list work above; pause removes it.
        eventBus.addListener(this);
    }

    @Override
    public void onDownloadChanged(DownloadItem item, DownloadEpisodeItem child) {
        // Episode-level changes (non-null child) and changes to other downloads are ignored;
        // posting to the main looper runs the view call on the UI thread whatever thread delivers
        // the event.
        if (child == null && item.isTheSame(currentItem)) {
            //отправить в обработчик главного потока
            new Handler(Looper.getMainLooper()).post(view::onDownloadResumed);
        }
    }

    /**
     * Does nothing without blocks; the first load comes from resume.
     */
    @Override
    public void refreshView() {
        if (hasBlocks()) {
            view.showBlocks(blocks);
        }
    }

    @Override
    public void setPendingItem(DownloadItem item) {
        this.pendingItem = item;
    }

    @Override
    public void pause() {
        super.pause();
        eventBus.removeListener(this);
    }

    /**
     * The status is set on the passed item at once and saved; nothing here notifies the view.
     */
    @Override
    public void pauseDownload(DownloadItem item) {
        item.setStatus(DownloadItem.Status.PAUSED);
        executeCompletable(
                Single
                        .just(item)
                        .doOnSuccess(dataSource::saveDownload)
                        .ignoreElement()
        );
    }

    @Override
    public void deleteItems(Map<String, Set<String>> selection) {
        view.showLoading();
        // clear disposes the current item subscriptions but keeps the composite usable for later
        // additions.
        updateSubscriptions.clear();
        //вытаскиваем данные по блокам ID которых пришли в списке
        List<DownloadItem> selectedItems = new ArrayList<>();
        // Block and item ids not found in blocks are skipped, so only items still in the list are
        // deleted.
        for (Map.Entry<String, Set<String>> entry : selection.entrySet()) {
            String blockId = entry.getKey();
            DownloadBlock block = Iterables.find(blocks, item ->
                    blockId.equals(item.getId()), null
            );
            if (block == null) {
                continue;
            }
            List<DownloadItem> blockItems = block.getItems();
            for (String itemId : entry.getValue()) {
                DownloadItem item = Iterables.find(blockItems, source ->
                        itemId.equals(source.getId()), null
                );
                if (item != null) {
                    selectedItems.add(item);
                }
            }
        }
        if (ListUtils.isNullOrEmpty(selectedItems)) {
            return;
        }

        // Provider downloaders remove data item by item, then collectInto gathers every selected
        // item, skipped ones included, and the whole list goes to removeDownloads.
        executeCompletableWith(
                Observable.just(selectedItems)
                        .flatMap(Observable::fromIterable)
                        //передаём элемент процессору загрузок провайдера для удаления
                        .doOnNext(item -> {
                            Downloader downloader = getProcessor(item.getProvider());
                            if (item.isFilm()) {
                                // A film is removed unless it is loading with data already loaded:
                                // loading with getLoaded 0 is removed, loading with 500 is kept,
                                // paused with 500 is removed.
                                if (!item.isStatusLoading() || item.getLoaded() <= 0) {
                                    downloader.removeItem(item);
                                }
                            } else if (item.isSerial()) {
                                List<DownloadEpisodeItem> downloadEpisodes =
                                        dataSource.getEpisodes(item);
                                for (DownloadEpisodeItem episode : downloadEpisodes) {
                                    // Serial episodes follow the same rule one by one, so a serial
                                    // can lose some episodes and keep those still loading.
                                    if (episode.isStatusLoading() && episode.getLoaded() > 0) {
                                        continue;
                                    }
                                    downloader.removeEpisode(episode);
                                }
                            }
                        })
                        .doOnNext(item -> {
                        })
                        .collectInto(new ArrayList<DownloadItem>(), List::add)
                        .doOnSuccess(dataSource::removeDownloads)
                        .ignoreElement(),
                new ActionCompletableObserver(
                        () -> {
                            // Because hasBlocks is then false, loadBlocks shows loading again; a
                            // failure in the chain shows the empty state.
                            blocks = null; //перезагрузить список
                            loadBlocks();
                        },
                        error -> view.showEmpty()
                )
        );
    }

    /**
     * Наблюдатель за загрузкой информации об одном элементе.
     */
    private class ItemObserver extends LoggingObserver<DownloadItem> {
        /**
         * Each value goes to onItemUpdateReceived; once the download reports loaded the observer
         * disposes itself, ending updates for a finished item.
         */
        @Override
        public void onNext(DownloadItem value) {
            onItemUpdateReceived(value);
            if (value.isStatusLoaded()) {
                dispose();
            }
        }
    }
}
