/*
 * Collection block of Bratafen items that can show endless scrolling only for one block type.
 */
package com.galbero.tv.ivi.data.model.block;

import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.ivi.model.FakeBratafenItem;
import com.galbero.tv.ivi.model.BratafenItem;

public class BratafenCollectionBlock extends CollectionBlock<BratafenItem> {

    @Override
    public boolean isSupportEndless() {
        // The type is compared ignoring case, so "CINEMA_TV" with a tape layout also returns true,
        // while any other layout returns false.
        return isLayoutTape() && "cinema_tv".equalsIgnoreCase(getType());
    }

    @Override
    public BratafenItem createFakeItem() {
        return new FakeBratafenItem();
    }
}
