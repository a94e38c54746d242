package app.ivi.serialdetail;

import com.galbero.tv.ivi.model.VodItem;

import io.reactivex.functions.BiFunction;

/**
 * Zips the loaded item with its episode ids and keeps only the item.
 */
public final class VodDetailCombiner implements BiFunction {
    public static final VodDetailCombiner INSTANCE = new VodDetailCombiner();

    private VodDetailCombiner() {
    }

    @Override
    public final Object apply(Object item, Object episodeIds) throws Exception {
        // Throws ClassCastException when the first argument is not a VodItem; episodeIds is never
        // read.
        return (VodItem)item;
    }
}
