/*
 * RxJava BiFunction, shared through its single INSTANCE, that passes an item and a list to
 * FilmDetailPresenter.combineVodList and then returns the same item object it received.
 */
package app.ivi.filmdetail;

import com.galbero.tv.ivi.model.VodItem;

import java.util.List;

import io.reactivex.functions.BiFunction;

public final class VodItemListCombiner implements BiFunction<VodItem, List<VodItem>, VodItem> {
    public static final VodItemListCombiner INSTANCE = new VodItemListCombiner();

    private VodItemListCombiner() {
    }

    @Override
    public VodItem apply(VodItem itemCu, List<VodItem> vodItemCus) throws Exception {
        FilmDetailPresenter.combineVodList(itemCu, vodItemCus);
        return itemCu;
    }
}
