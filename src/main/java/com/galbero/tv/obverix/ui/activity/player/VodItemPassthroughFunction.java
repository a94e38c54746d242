/*
 * Function that ignores its input and returns the captured ObverixVodItem; fetchVodItemWithIndent
 * uses it to map each indent emission back to the item.
 */
package com.galbero.tv.obverix.ui.activity.player;

import com.galbero.tv.obverix.data.model.ObverixVodItem;

public final class VodItemPassthroughFunction implements io.reactivex.functions.Function {
    public final ObverixVodItem vodItem;

    public VodItemPassthroughFunction(ObverixVodItem obverixVodItem) {
        this.vodItem = obverixVodItem;
    }

    @Override
    public final Object apply(Object obj) throws Exception {
        return this.vodItem;
    }
}
