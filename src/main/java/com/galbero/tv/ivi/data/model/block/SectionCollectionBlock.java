package com.galbero.tv.ivi.data.model.block;

import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.ivi.model.CollectionIvi;
import com.galbero.tv.ivi.model.FakeCollection;

import app.resources.IntegerValues;

public class SectionCollectionBlock extends CollectionBlock<CollectionIvi> {
    @Override
    public int getGridSpanCountResource() {
        return IntegerValues.number_collections_columns_grid_group;
    }

    /**
     * Endless depends only on the tape layout; unlike the VOD and Bratafen blocks, the type is not
     * checked.
     */
    @Override
    public boolean isSupportEndless() {
        return isLayoutTape();
    }

    @Override
    public CollectionIvi createFakeItem() {
        return new FakeCollection();
    }

    /**
     * Always true, so callers checking isSectionsBlock() treat every instance as a sections block.
     */
    @Override
    public boolean isSectionsBlock() {
        return true;
    }
}
