/*
 * An RxJava mapping function that ignores its input and always returns the ObverixVodItem it was
 * constructed with.
 */
package app.detail.video;

import com.galbero.tv.obverix.data.model.ObverixVodItem;

import io.reactivex.functions.Function;

public final class VodItemPassthrough implements Function<Object, ObverixVodItem> {
    public final ObverixVodItem vodItem;

    public VodItemPassthrough(ObverixVodItem vodItem) {
        this.vodItem = vodItem;
    }

    @Override
    public final ObverixVodItem apply(Object it) {
        return vodItem;
    }

}
