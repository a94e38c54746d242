/*
 * Collection of selections that reports itself as a sections block and uses its own grid column
 * resource. It has no placeholders because createFakeItem returns null, and hasData is true only
 * when the item list holds at least one entry.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.util.ListUtils;

import app.core.IntegerIds;

public class MultiproviderSelectionsBlock extends CollectionBlock<UniversalSelection> {
    @Override
    public boolean isSupportEndless() {
        return false;
    }

    @Override
    public UniversalSelection createFakeItem() {
        return null;
    }

    @Override
    public int getGridSpanCountResource() {
        return IntegerIds.number_collections_columns_grid_group;
    }

    @Override
    public boolean isSectionsBlock() {
        return true;
    }

    public boolean hasData() {
        return !ListUtils.isNullOrEmpty(getItems());
    }
}
