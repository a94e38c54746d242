/*
 * Loads the central promo banner for a screen and records the user's last position in it.
 * loadBlock skips blocks that already have content. Otherwise it zips the block, the promo content
 * and any saved position into a Triple on the presenter, applies that Triple to the block and
 * shows the block. onBlockShown later reports the last shown deeplink through ServiceIntents, but
 * only for loaded, non-error content, so a banner that failed to load never writes a position.
 */
package app.block.handler;

import android.text.TextUtils;

import com.galbero.tv.base.data.RepositoryProvider;
import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.base.data.model.app.CentralBannerPosition;
import com.galbero.tv.base.data.model.block.BlockAbstract;
import com.galbero.tv.base.data.model.block.CentralPromoBannerBlock;
import com.galbero.tv.base.data.model.block.CentralPromoBlockContent;
import com.galbero.tv.base.service.command.ServiceIntents;
import com.galbero.tv.base.util.Triple;
import com.galbero.tv.base.util.rx.ActionObserver;
import com.google.common.base.Optional;

import app.categories.CategoryBlocksView;
import app.di.AppContainer;
import app.presenter.Presenter;

import io.reactivex.Observable;

/**
 * Loads the central promo banner content together with its saved position.
 */
public class CentralPromoBannerHandler extends AbstractBlockHandler {

    /**
     * Wraps the possibly null stored position in an Optional, because RxJava 2 streams cannot emit
     * null; loadContent unwraps it again with orNull.
     */
    private Optional<CentralBannerPosition> findPosition(
            AppDataStore dataService, String screenId, String blockId) {
        CentralBannerPosition position =
                dataService.getCentralBannerPosition(screenId, blockId);
        return Optional.fromNullable(position);
    }

    private Observable<Triple<CentralPromoBannerBlock, CentralPromoBlockContent, CentralBannerPosition>>
    loadContent(CategoryBlocksView view,
                        CentralPromoBannerBlock block) {
        AppDataStore dataService = AppContainer.getRegistry().get(RepositoryProvider.class)
                .getRepository();
        // Block, content and saved position are combined into one Triple. A failing
        // getPromoBlock becomes CentralPromoBlockContent.ERROR instead of failing the whole load.
        return Observable.zip(
                        Observable.just(block),
                        Observable.just(dataService)
                                .map(s -> s.getPromoBlock())
                                .onErrorReturnItem(CentralPromoBlockContent.ERROR),
                        Observable.zip(
                                Observable.just(dataService),
                                Observable.just(view).map(v -> v.getScreenId()),
                                Observable.just(block).map(b -> b.getId()),
                                (s, screenId, blockId) -> findPosition(s, screenId, blockId)
                        ),
                        (b, content, oPosition) -> new Triple<>(b, content, oPosition.orNull())
                );
    }

    private void applyContent(CategoryBlocksView view,
                                                    CentralPromoBannerBlock block, CentralPromoBlockContent content, CentralBannerPosition position) {
        block.setContent(content);
        // With no saved position the block gets false for the user flag and a null deeplink; a
        // position not set by the user keeps its deeplink but gets false.
        block.setPosition(position != null && position.isFromUser(),
                position == null ? null : position.getDeeplink());
        view.showBlock(block);
    }

    public static void reportLastShown(CentralPromoBannerBlock block,
                                       CategoryBlocksView view) {
        String dl = block.getLastShownDeeplink();
        // Nothing is saved when no deeplink was shown, which covers both null and an empty string.
        if (TextUtils.isEmpty(dl)) return;
        boolean isFromUser = block.isPositionChangedByUser();
        CentralBannerPosition positionObject = new CentralBannerPosition(
                view.getScreenId(), block.getId(), dl, isFromUser
        );
        ServiceIntents.saveBannerPosition(positionObject);
    }

    @Override
    public void onBlockShown(BlockAbstract baseBlock, CategoryBlocksView view) {
        // The cast throws ClassCastException for any other block type, so this handler works only
        // with central promo banner blocks.
        CentralPromoBannerBlock block = (CentralPromoBannerBlock) baseBlock;
        if (block.isLoaded() && !block.isErrorContent()) {
            // only report positions of loaded content
            reportLastShown(block, view);
        }
    }

    @Override
    public void loadBlock(BlockAbstract baseBlock,
                          CategoryBlocksView view, Presenter presenter, boolean cache) {
        CentralPromoBannerBlock block = (CentralPromoBannerBlock) baseBlock;
        // The cache flag plays no part here.
        if (block.hasContent()) {
            // content is already loaded
            return;
        }
        presenter.executeObservable(
                loadContent(view, block),
                new ActionObserver<>(
                        s -> {
                            // s.a, s.b and s.c are the block, content and position in the order
                            // they were zipped; the position may be null.
                            applyContent(
                                    view, s.a,
                                    s.b, s.c
                            );
                        }
                )
        );
    }


}
