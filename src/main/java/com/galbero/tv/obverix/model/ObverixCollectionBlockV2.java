package com.galbero.tv.obverix.model;

import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.obverix.data.model.FakeObverixVodItem;
import com.galbero.tv.obverix.data.model.ObverixItem;

/**
 * Home-page block "content_obverix_v2": obverix films with channels in between, paged on a tape
 * layout unless setNoEndless(true) (the favourites block).
 */
public class ObverixCollectionBlockV2 extends CollectionBlock<ObverixItem> {

    private boolean mNoEndless;

    @Override
    public ObverixItem createFakeItem() {
        return new FakeObverixVodItem();
    }

    @Override
    public boolean isSupportEndless() {
        return !mNoEndless && isLayoutTape();
    }

    public void setNoEndless(boolean noEndless) {
        mNoEndless = noEndless;
    }
}
