/*
 * RxJava Function that passes an Optional VodItem, with the held AppDataStore, to
 * FilmDetailPresenter.saveOptional and then emits that same store, turning an item stream into a
 * store stream.
 */
package app.ivi.filmdetail;

import com.galbero.tv.base.data.AppDataStore;
import com.galbero.tv.ivi.model.VodItem;
import com.google.common.base.Optional;

import io.reactivex.functions.Function;

public final class UpdateThenPassItem implements Function<Optional<VodItem>, AppDataStore> {
    public final AppDataStore dataStore;

    public UpdateThenPassItem(AppDataStore dataStore) {
        this.dataStore = dataStore;
    }

    @Override
    public AppDataStore apply(Optional<VodItem> optional) throws Exception {
        FilmDetailPresenter.saveOptional(dataStore, optional);
        return dataStore;
    }
}
