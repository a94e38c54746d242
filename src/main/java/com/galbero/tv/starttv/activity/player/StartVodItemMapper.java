/*
 * Rx mapping function that receives an Optional and passes it, with the held StartVodItem, to
 * BaseStartPlayerPresenter.applyOptional. It returns the same item instance it was built with,
 * whatever the Optional contains.
 */
package com.galbero.tv.starttv.activity.player;

import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Optional;

import io.reactivex.functions.Function;

public final class StartVodItemMapper implements Function {

    public final StartVodItem vodItem;

    public StartVodItemMapper(StartVodItem vodItem) {
        this.vodItem = vodItem;
    }

    @Override
    public final Object apply(Object o) throws Exception {
        // Raw cast: the upstream must emit a Guava Optional, or this throws ClassCastException.
        Optional optional = (Optional) o;
        BaseStartPlayerPresenter.applyOptional(vodItem, optional);
        return vodItem;
    }
}
