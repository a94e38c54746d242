/*
 * Turns a block's ivi collections into generic selections. It reads the block's data params, sets
 * the "fields" param to the joined title-image columns, and loads collections through a service
 * created for the getAdultAppVersion app version. Each collection becomes a UniversalSelection
 * holding its string id, provider "ivi", title and title image URL.
 */
package ivi.selection;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockCompound;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;

import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.playback.selection.SelectionSource;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class IviSelectionProvider implements SelectionSource {
    private final IviService iviRepository;

    public IviSelectionProvider() {
        final IviServiceFactory factory = AppContainer.getRegistry().get(IviServiceFactory.class);
        // The service is fixed at construction to this single app version, whatever the block.
        iviRepository = factory.createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
    }

    @Override
    public Single<List<UniversalSelection>> loadSelections(BlockCompound block) {
        return Single.just(block)
                .map(BlockCompound::getDataParams)
                // request only the columns needed for the title image
                .doOnSuccess(params -> AppVersionUtils.setParam("fields",
                        ListUtils.joinCommaSeparated(AppVersionUtils.titleImageColumns), params))
                .map(iviRepository::loadCollections)
                .flatMapObservable(Observable::fromIterable)
                .map(i -> new UniversalSelection(String.valueOf(i.getId()),
                        "ivi", i.getTitle(), i.getTitleImageUrl()))
                .collect(ArrayList::new, List::add);
    }
}
