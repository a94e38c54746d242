package com.galbero.tv.obverix.model;

import com.galbero.tv.base.data.model.block.BlockAbstract;

/** Block "content_live_amedia": only the block's own fields, no items to page. */
public class SimpleBlock extends BlockAbstract {

    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
