/*
 * Combines a season with its episode list: apply attaches the list through
 * SerialOnlinePlayerPresenter.attachEpisodes and returns the same season. There is one shared
 * INSTANCE; with raw types, wrong argument types fail with ClassCastException.
 */
package com.galbero.tv.obverix.ui.activity.player;

import com.galbero.tv.obverix.data.model.ObverixSerialSeason;

import io.reactivex.functions.BiFunction;

import java.util.List;

public final class SeasonListCombiner implements BiFunction {
    public static final SeasonListCombiner INSTANCE = new SeasonListCombiner();

    private SeasonListCombiner() {
    }

    @Override
    public final Object apply(Object obj, Object obj2) throws Exception {
        ObverixSerialSeason obverixSerialSeason = (ObverixSerialSeason) obj;
        SerialOnlinePlayerPresenter.attachEpisodes(obverixSerialSeason, (List) obj2);
        return obverixSerialSeason;
    }
}
