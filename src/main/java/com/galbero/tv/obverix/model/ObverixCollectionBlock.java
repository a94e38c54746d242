package com.galbero.tv.obverix.model;

import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.obverix.data.model.FakeObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixVodItem;

/** Home-page block "content_obverix": a row of obverix films and serials, paged on a tape layout. */
public class ObverixCollectionBlock extends CollectionBlock<ObverixVodItem> {

    @Override
    public ObverixVodItem createFakeItem() {
        return new FakeObverixVodItem();
    }

    @Override
    public boolean isSupportEndless() {
        return isLayoutTape();
    }
}
