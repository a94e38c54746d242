package ivi.selection;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockCompound;
import com.galbero.tv.base.util.AppVersionUtils;
import com.galbero.tv.base.util.ListUtils;

import app.di.AppContainer;
import app.ivi.data.IviService;
import app.ivi.data.IviServiceFactory;
import app.playback.selection.SelectionSource;

import h.a.n;
import h.a.w;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies ivi collections as selections for a content block.
 */
public class IviSelectionProvider implements SelectionSource {
    private final IviService iviRepository;

    /**
     * The service is built once, for the adult app version read from the app context at
     * construction.
     */
    public IviSelectionProvider() {
        final IviServiceFactory factory = AppContainer.getRegistry().get(IviServiceFactory.class);
        iviRepository = factory.createService(AppVersionUtils.getAdultAppVersion(AppContainer.getContext()));
    }

    @Override
    public w<List<UniversalSelection>> loadSelections(BlockCompound block) {
        return w.t(block)
                .u(BlockCompound::getDataParams)
                // request only the columns needed for the title image
                .l(params -> AppVersionUtils.setParam("fields",
                        ListUtils.joinCommaSeparated(AppVersionUtils.titleImageColumns), params))
                .u(iviRepository::loadCollections)
                .q(n::fromIterable)
                .map(i -> new UniversalSelection(String.valueOf(i.getId()),
                        "ivi", i.getTitle(), i.getTitleImageUrl()))
                .collect(ArrayList::new, List::add);
    }
}
