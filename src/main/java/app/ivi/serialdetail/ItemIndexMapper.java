/*
 * An untyped RxJava mapper that unboxes each incoming value as an Integer and returns whatever
 * IviService.loadVodItem gives for that number.
 */
package app.ivi.serialdetail;

import app.ivi.data.IviService;

import io.reactivex.functions.Function;

public final class ItemIndexMapper implements Function {
    public final IviService source;

    public ItemIndexMapper(IviService source) {
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        return source.loadVodItem(((Integer) obj).intValue());
    }
}
