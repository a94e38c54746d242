package com.galbero.tv.starttv.activity.videodetail;

import com.galbero.tv.starttv.model.StartVodItem;

import io.reactivex.functions.Function;

/**
 * Ignores its input and returns the item it was created with.
 */
public final class VodItemFunction implements Function<Object, StartVodItem> {
    /**
     * Returned unchanged on every call, null included.
     */
    public final StartVodItem vodItem;

    /**
     * Used so a chain continues with this item instead of the value it received.
     */
    public VodItemFunction(StartVodItem vodItem) {
        this.vodItem = vodItem;
    }

    @Override
    public final StartVodItem apply(Object obj) throws Exception {
        return this.vodItem;
    }
}
