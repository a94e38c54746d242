/*
 * Turns a block's "urlapi" parameter into a list of selections. The parameter value is passed to
 * the repository's getSelections, and items without an image are dropped. Each remaining item
 * becomes a UniversalSelection tagged "start", whose image URL is the service's base URL followed
 * by the item's horizontal image path. The list keeps the repository's order. A null parameter or
 * value fails the Single with an error instead of giving an empty list.
 */
package app.start.selection;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.data.model.block.BlockCompound;
import com.galbero.tv.starttv.data.network.StartServiceApiFactory;
import com.galbero.tv.starttv.model.StartSelection;

import app.di.AppContainer;
import app.playback.selection.SelectionSource;
import app.start.data.StartRepository;

import io.reactivex.Observable;
import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;

public class StartSelectionProvider implements SelectionSource
{
    private final StartRepository apiService;

    public StartSelectionProvider()
    {
        apiService = AppContainer.getRegistry().get(StartRepository.class);
    }

    @Override
    public Single<List<UniversalSelection>> loadSelections(BlockCompound blockCompound)
    {
        return Single.just(blockCompound)
                .map(block -> block.getParamByName("urlapi"))
                .map(HttpParam::getValue)
                .map(apiService::getSelections)
                .flatMapObservable(Observable::fromIterable)
                .filter(StartSelection::hasImage)
                .map(r -> new UniversalSelection(r.getUrl(), "start", r.getTitle(), StartServiceApiFactory.getStartUrl() + r.getHorizontalImageUrl()))
                .collect(ArrayList::new, List::add);
    }
}
