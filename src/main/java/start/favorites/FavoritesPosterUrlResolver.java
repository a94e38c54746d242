/*
 * Resolves a "start" like to a poster URL by looking up the liked entity id in StartRepository,
 * reading the vertical poster's getImage15x path and prefixing a fixed host string. A null result
 * from any step, or a thrown exception, ends the Single with an error instead of a value.
 */
package start.favorites;

import com.galbero.tv.base.data.model.app.LikeInfo;

import app.block.source.FavoriteTypeSource;
import app.di.AppContainer;
import app.start.data.StartRepository;

import io.reactivex.Single;

import java.util.Collections;
import java.util.List;

public class FavoritesPosterUrlResolver implements FavoriteTypeSource {
    private final StartRepository itemRepository;

    public FavoritesPosterUrlResolver() {
        itemRepository = AppContainer.getRegistry().get(StartRepository.class);
    }

    @Override
    public List<String> getTypes() {
        return Collections.singletonList("start");
    }

    @Override
    public Single<String> resolveName(LikeInfo like) {
        return Single.just(like)
                .map(LikeInfo::getEntityId)
                .map(itemRepository::getVodItem)
                .map(item -> item.getVerticalPoster().getImage15x())
                .map("http://api.start.ru"::concat);
    }
}
