/*
 * Loads the saved VOD playback positions for a block and shows them. loadPositions picks the data
 * store call from the cache flag and the network state, and each emitted list is reversed in place
 * before use. SavedVodSubscriber swaps a non-empty list into the block and shows it, and refreshes
 * the block on an empty list or an error.
 */
package app.block.handler;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.SavedVodPositionBlock;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.network.NetworkChangeListener;
import com.galbero.tv.base.util.network.NetworkMonitor;
import com.galbero.tv.base.util.rx.LoggingObserver;

import app.categories.CategoryBlocksView;
import app.di.AppContainer;
import app.presenter.Presenter;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class SavedVodPositionBlockHandler extends AbstractBlockHandler {

    private Observable<List<SavedVodPositionHolder>> loadCachedPositions(
            SavedVodPositionBlock block) {
        AppDataStore dataService = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();
        return Observable.just(block)
                .map(b -> b.getDataParams())
                .flatMap(p -> dataService.syncVodPositions(p))
                .doOnNext(c -> Collections.reverse(c))
                ;
    }

    private Observable<List<SavedVodPositionHolder>> loadRemotePositions(
            SavedVodPositionBlock block) {
        AppDataStore dataService = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();
        return Observable.just(block)
                .map(b -> b.getDataParams())
                .flatMap(p -> dataService.fetchVodPositions(p))
                .doOnNext(c -> Collections.reverse(c))
                ;
    }

    private Observable<List<SavedVodPositionHolder>> loadPositions(
            CategoryBlocksView view,
            SavedVodPositionBlock block, boolean cache) {
        // With cache true the fetchVodPositions path is used; with cache false and a network
        // available the syncVodPositions path is used.
        if (cache) {
            return loadRemotePositions(block);
        } else if (DeviceUtils.isNetworkAvailable()) {
            return loadCachedPositions(block);
        } else {
            // show the first result right away, then wait for the network before syncing
            return loadRemotePositions(block)
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .doOnNext(p -> applyPositions(view, block, p))
                    .observeOn(io.reactivex.schedulers.Schedulers.io())
                    .flatMap(s -> observeSyncStatus())
                    .flatMap(b -> loadCachedPositions(block));
        }
    }

    private Observable<NetworkChangeListener.NetworkType> observeSyncStatus() {
        // take(1) ends the wait after the first usable network type, so each fetched list triggers
        // at most one sync.
        return NetworkMonitor.getInstance().observeNetworkType().observeOn(io.reactivex.schedulers.Schedulers.io())
                .filter(t -> t != NetworkChangeListener.NetworkType.DISABLE)
                .take(1L);
    }

    private void applyPositions(
            CategoryBlocksView view,
            SavedVodPositionBlock block, List<SavedVodPositionHolder> values) {
        // An empty list leaves the block untouched here, whereas the subscriber refreshes it.
        if (!values.isEmpty()) {
            block.swap(values);
            view.showBlock(block);
        }
    }

    @Override
    public void loadBlock(BlockAbstract baseBlock, CategoryBlocksView view,
                          Presenter presenter, boolean cache) {
        // The cast only works for SavedVodPositionBlock; any other block throws
        // ClassCastException.
        SavedVodPositionBlock block = (SavedVodPositionBlock) baseBlock;
        presenter.executeObservable(loadPositions(view, block, cache),
                new SavedVodSubscriber(view, block));
    }

    /**
     * Takes care of applying/showing actual results on the view
     */
    private static final class SavedVodSubscriber extends LoggingObserver<List<SavedVodPositionHolder>> {

        private SavedVodPositionBlock block;
        private CategoryBlocksView view;

        SavedVodSubscriber(CategoryBlocksView view, SavedVodPositionBlock block) {
            this.view = view;
            this.block = block;
        }

        @Override
        public void onError(Throwable e) {
            super.onError(e);
            // The base observer logs the error first, then the block is refreshed.
            view.refreshBlock(block);
        }

        @Override
        public void onNext(List<SavedVodPositionHolder> t) {
            if (t.isEmpty()) {
                view.refreshBlock(block);
            } else {
                block.swap(t);
                view.showBlock(block);
            }
        }
    }

}
