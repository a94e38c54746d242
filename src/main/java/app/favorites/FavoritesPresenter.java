/*
 * Builds the favorites screen from every BlockDataSource registered in AppContainer and keeps it
 * current. destroy, which resume also calls, clears the view, shows the loader and loads blocks
 * without clearing the cache. InitialScreenObserver shows that first screen and then subscribes
 * ScreenObserver to observeRefresh. observeRefresh reloads blocks with a cleared cache on each
 * later change in the pending-download count. loadBlocks zips one block from each source into a
 * list ordered by descending source order.
 */
package app.favorites;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.bradbury.PageScreen;
import com.galbero.tv.base.util.rx.LoggingObserver;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import app.block.source.BlockDataSource;
import app.di.AppContainer;
import app.presenter.base.BasePresenter;

import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FavoritesPresenter extends BasePresenter implements FavoritesPresenterContract {

    /**
     * Target of every screen, loading and error callback.
     */
    private final FavoritesView view;
    /**
     * Used only for its pending-download count stream, which triggers refreshes.
     */
    private final AppDataStore repository;

    public FavoritesPresenter(FavoritesView view) {
        this.view = Preconditions.checkNotNull(view, "favoriteView");

        // The store comes from the app registry's RepositoryProvider when the presenter is built.
        RepositoryProvider provider = AppContainer.getRegistry().get(RepositoryProvider.class);
        repository = provider.getRepository();
    }

    private Observable<List<BlockAbstract>> loadBlocks(boolean clearCache) {

        // Null entries returned by the registry are dropped before sorting.
        final List<BlockDataSource> loaders = Lists.newArrayList(Iterables.filter(AppContainer.getRegistry().getAll(BlockDataSource.class), new Predicate<BlockDataSource>() {
            @Override
            public boolean apply(BlockDataSource input) {
                return input != null;
            }
        }));

        // highest order first
        Collections.sort(loaders, new Comparator<BlockDataSource>() {
            @Override
            public int compare(BlockDataSource lhs, BlockDataSource rhs) {
                // Sorts descending: sources with orders 1, 5 and 3 become 5, 3, 1, and their
                // blocks keep that order in the list.
                return rhs.getOrder() - lhs.getOrder();
            }
        });

        final List<Observable<BlockAbstract>> loaderObservables = new ArrayList<>();

        for (BlockDataSource loader : loaders) {
            // clearCache is passed on to each source unchanged.
            final Observable<BlockAbstract> blockAbstractObservable = loader.loadBlocks(AppContainer.getContext(), clearCache);
            loaderObservables.add(blockAbstractObservable);
        }

        // The cast holds because every source in loaderObservables is typed Observable<BlockAbstract>.
        final Observable<List<BlockAbstract>> zippedBlocks = Observable.zip(loaderObservables, objects -> {
            // Zip emits a list only once every source has produced its next block, so one slow
            // source delays the whole screen.
            final List<BlockAbstract> blocks = new ArrayList<>();
            for (Object object : objects) {
                blocks.add((BlockAbstract) object);
            }
            return blocks;
        });
        
        return zippedBlocks;
    }

    private Observable<PageScreen> observeRefresh() {
        // skip(1) ignores the count's first emission. Each later emission reloads every source
        // with clearCache set to true.
        return repository.countPendingDownloads()
            .skip(1)
            .flatMap(value -> loadBlocks(true))
            .map(blockAbstracts -> {
                return PageScreen.create(blockAbstracts);
            });
    }

    @Override
    public void resume() {
        super.resume();
        // A resume restarts the full load sequence through destroy.
        destroy();
    }

    @Override
    public void destroy() {
        // Clears the old blocks first so the new screen does not show stale items alongside the
        // loader.
        view.clearBlocks();
        view.showLoading();
        // The first load reads cached data; the refresh stream starts only after its result is
        // shown.
        executeObservable(loadInitialScreen(), new InitialScreenObserver());
    }

    public <T> Disposable executeObservable(Observable<T> observable, DisposableObserver<T> observer) {
        // Delegates unchanged to BasePresenter.executeObservable.
        return super.executeObservable(observable, observer);
    }

    private Observable<PageScreen> loadInitialScreen() {
        // The false value becomes loadBlocks' clearCache argument.
        return Observable.just(false)
                .flatMap(aBoolean -> loadBlocks(aBoolean))
                .map(blockAbstracts -> PageScreen.create(blockAbstracts));
    }

    private void reloadScreen() {
        // Subscribes to refresh changes; each emission shows a freshly built screen.
        executeObservable(observeRefresh(), new ScreenObserver());
    }

    private class ScreenObserver extends LoggingObserver<PageScreen> {

        @Override
        public void onNext(PageScreen screen) {
            view.showScreen(screen);
        }

        @Override
        public void onError(Throwable e) {
            // On failure the loader is hidden and the view is told the screen is empty.
            super.onError(e);
            view.showContent();
            view.showEmpty();
        }
    }

    private class InitialScreenObserver extends ScreenObserver {

        @Override
        public void onNext(PageScreen screen) {
            // The screen is shown first, and then the refresh subscription starts.
            super.onNext(screen);
            reloadScreen();
        }
    }
}
