/*
 * Adapts an IviService lookup into an RxJava Function, so a stream of Integer indexes is turned
 * into the VodItem values that the service's loadVodItemOrNull returns for them.
 */
package app.ivi.filmdetail;

import com.galbero.tv.ivi.model.VodItem;

import app.ivi.data.IviService;

import io.reactivex.functions.Function;

/**
 * Преобразует индекс объекта в результат поиска в источнике данных.
 */
public final class ItemIndexMapper implements Function<Integer, VodItem> {
    public final IviService source;

    public ItemIndexMapper(IviService source) {
        this.source = source;
    }

    @Override
    public VodItem apply(Integer index) {
        return source.loadVodItemOrNull(index);
    }
}
