/*
 * Combines an EPG list with a map of ratings by passing both to ListUtils.attachRatings and
 * returning the same list; it serves as the zip combiner in LiveBehavior.loadEpgsWithPrices.
 */
package app.live.smarttv;

import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.util.ListUtils;

import io.reactivex.functions.BiFunction;

import java.util.List;
import java.util.Map;

public final class ChannelEpgMerger implements BiFunction<List<EpgItem>, Map<Integer, Double>, List<EpgItem>> {

    /**
     * The merger holds no state, so this one shared instance serves every zip, and the private
     * constructor stops others from being made.
     */
    public static final ChannelEpgMerger INSTANCE = new ChannelEpgMerger();

    @Override
    public List<EpgItem> apply(List<EpgItem> items, Map<Integer, Double> prices) {
        ListUtils.attachRatings(items, prices);
        return items;
    }

    private ChannelEpgMerger() {

    }
}
