package app.obverix.blocks.source;

import com.galbero.tv.obverix.data.model.ObverixVodItem;
import com.galbero.tv.base.data.model.app.LikeInfo;

import app.obverix.provider.ObverixDataSource;
import app.block.source.FavoriteTypeSource;
import app.di.AppContainer;

import h.a.w;

import java.util.Collections;
import java.util.List;

/**
 * Handles only "amediavod" likes.
 */
public class VodPosterProvider implements FavoriteTypeSource {

    private final ObverixDataSource vodService = AppContainer.getRegistry().get(ObverixDataSource.class);

    @Override
    public List<String> getTypes() {
        return Collections.singletonList("amediavod");
    }

    /**
     * Despite the method name, the value emitted is the liked VOD item's poster. The entity id
     * must parse as an int, or Integer.valueOf throws NumberFormatException.
     */
    @Override
    public w<String> resolveName(LikeInfo item) {
        return w.t(item)
                .u(LikeInfo::getEntityId)
                .u(Integer::valueOf)
                .u(vodService::getVodItem)
                .u(ObverixVodItem::getPoster);
    }
}
