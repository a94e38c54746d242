/*
 * Block of single VOD items whose placeholders are FakeStartTvVodItem instances created by
 * createFakeItem. hasPlaceholders reports whether real content is still missing.
 */
package com.galbero.tv.starttv.data.model.block;

import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.model.FakeStartTvVodItem;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.collect.Iterables;

import java.util.List;

public class VodItemCollectionBlock extends BaseCollectionBlock<StartVodItem> {

    @Override
    public StartVodItem createFakeItem() {
        return new FakeStartTvVodItem();
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    public boolean hasPlaceholders() {
        List<StartVodItem> items = getItems();
        // Returns true for a null or empty list, or when at least one entry is still a
        // FakeStartTvVodItem.
        return ListUtils.isNullOrEmpty(items) || Iterables.any(items, item -> item instanceof FakeStartTvVodItem);
    }
}
