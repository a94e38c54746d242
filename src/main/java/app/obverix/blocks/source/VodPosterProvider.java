/*
 * Resolves a favorite of type "amediavod" to the poster of its VOD item, which is used as that
 * like's resolved name. The lookup runs when the Single is subscribed. A non-numeric entity id
 * makes Integer.valueOf fail the Single with a NumberFormatException.
 */
package app.obverix.blocks.source;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.data.model.app.LikeInfo;

import app.obverix.provider.ObverixDataSource;
import app.block.source.FavoriteTypeSource;
import app.di.AppContainer;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class VodPosterProvider implements FavoriteTypeSource {

    private final ObverixDataSource vodService = AppContainer.getRegistry().get(ObverixDataSource.class);

    @Override
    public List<String> getTypes() {
        return Collections.singletonList("amediavod");
    }

    @Override
    public Single<String> resolveName(LikeInfo item) {
        return Single.just(item)
                .map(LikeInfo::getEntityId)
                .map(Integer::valueOf)
                .map(vodService::getVodItem)
                .map(ObverixVodItem::getPoster);
    }
}
