/*
 * Block of StartSelection entries that reports itself as a sections block. It builds no fake
 * items, takes its grid column count from a resource, and ties endless loading to tape layout.
 */
package com.galbero.tv.starttv.data.model.block;

import com.galbero.tv.base.util.ListUtils;
import com.galbero.tv.starttv.model.StartSelection;

import app.tv.start.core.R;

public class SelectionCollectionBlock extends BaseCollectionBlock<StartSelection> {

    @Override
    public StartSelection createFakeItem() {
        // do nothing
        return null;
    }

    @Override
    public boolean isSectionsBlock() {
        return true;
    }

    @Override
    public boolean isSupportEndless() {
        // Endless loading is on only when isLayoutTape() returns true.
        return isLayoutTape();
    }

    @Override
    public int getGridSpanCountResource() {
        return R.integer.number_collections_columns_grid_group;
    }

    public boolean hasData() {
        return !ListUtils.isNullOrEmpty(getItems());
    }
}
