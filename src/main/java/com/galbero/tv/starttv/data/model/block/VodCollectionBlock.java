package com.galbero.tv.starttv.data.model.block;

import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.model.StartVodItem;

public class VodCollectionBlock extends BaseCollectionBlock<StartVodItem> {

    /**
     * Getting interval for scrolling
     */
    public int getScrollInterval() {
        return getTimeout();
    }

    @Override
    public StartVodItem createFakeItem() {
        // do nothing
        return null;
    }

    public boolean hasData() {
        return !ListUtils.isNullOrEmpty(getItems());
    }

    /**
     * @return true if the block has at least one item
     */
    public boolean hasContent() {
        // Unlike hasData, this expects getItems() to be non-null. It does not check for
        // placeholder items.
        return !getItems().isEmpty();
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
