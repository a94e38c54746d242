/*
 * Collection block of banner items that always turns endless scrolling off.
 */
package com.galbero.tv.ivi.data.model.block;

import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.ivi.model.BannerInfoIvi;
import com.galbero.tv.ivi.model.FakeIviBannerInfo;

public class IviBannerBlock extends CollectionBlock<BannerInfoIvi> {

    @Override
    public BannerInfoIvi createFakeItem() {
        return new FakeIviBannerInfo();
    }

    @Override
    public boolean isSupportEndless() {
        // Returns false whatever the layout or type, unlike the VOD and Bratafen blocks.
        return false;
    }
}
