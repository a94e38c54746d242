/*
 * Contract for naming liked items: declares the types it handles and resolves names
 * asynchronously.
 */
package app.block.source;

import com.galbero.tv.base.data.model.app.LikeInfo;

import io.reactivex.Single;

import java.util.List;

public interface FavoriteTypeSource {

    List<String> getTypes();

    Single<String> resolveName(LikeInfo likeInfo);

}
