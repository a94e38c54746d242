/*
 * Fills a recommended-movies block with one VOD item per listed movie id, then shows the block or
 * its empty state in the category view. loadBlock picks a service for the app version read from
 * the block key and hands the loading observable to the presenter.
 */
package app.vod.blocks;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.galbero.tv.ivi.data.model.block.RecommendedTele2Block;
import com.galbero.tv.ivi.model.VodItem;

import app.di.AppContainer;
import app.presenter.Presenter;
import app.block.handler.AbstractBlockHandler;
import app.categories.CategoryBlocksView;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;

import java.util.ArrayList;
import java.util.List;

public class RecommendedTele2Loader extends AbstractBlockHandler {
    private io.reactivex.Observable<RecommendedTele2Block> loadMovies(IviService service, RecommendedTele2Block recommendedTele2Block) {
        // The service calls run inside map, so they happen only on subscription. An exception from
        // any call ends the stream with an error instead of a shown block.
        return io.reactivex.Observable.just(recommendedTele2Block).map(block -> {
            List<VodItem> items = new ArrayList<>();
            final List<HttpParam> movieIds = block.getMovieIds();
            final List<HttpParam> dataParams = block.getHttpParams();
            for (HttpParam id : movieIds) {
                // Each request gets a fresh copy of the shared params plus one id, so ids never
                // pile up. With params [a, b] and ids [1, 2], the calls send [a, b, 1] and then
                // [a, b, 2].
                ArrayList<HttpParam> paramsForLoad = new ArrayList<>(dataParams);
                paramsForLoad.add(id);
                final VodItem vodItem = service.loadFirstVodItem(paramsForLoad);
                // Ids with no result are skipped, so the block can hold fewer items than ids, or
                // none, which leads to the empty state.
                if (vodItem != null) {
                    items.add(vodItem);
                }
            }
            block.swap(items);
            return block;
        });
    }

    @Override
    public void loadBlock(BlockAbstract block, CategoryBlocksView view, Presenter presenter, boolean rebindingAdapter) {
        if (!(block instanceof RecommendedTele2Block)) {
            throw new RuntimeException("block for Tele2RecommendedBlockLoader must be RecommendedTele2Block. received:" + block.getClass().getName());
        }
        final RecommendedTele2Block tele2Block = (RecommendedTele2Block) block;
        final int appVersion = AppVersionUtils.getKeyAppVersion(tele2Block.getBlockKey());
        final IviService iviService = AppContainer.getRegistry().get(IviServiceFactory.class).createService(appVersion);
        presenter.executeObservable(loadMovies(iviService, tele2Block), new ActionObserver<>(recommendedTele2Block -> {
            if (recommendedTele2Block.getItems().isEmpty()) {
                view.showEmptyBlock(recommendedTele2Block);
            } else {
                view.showBlock(recommendedTele2Block);
            }
        }));
    }
}
