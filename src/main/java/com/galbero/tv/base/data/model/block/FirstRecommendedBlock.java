/*
 * Single-channel block for a first recommendation; its placeholder is a new FakeChannel and it
 * does not support endless loading.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.FakeChannel;

public class FirstRecommendedBlock extends SingleItemBlock<ChannelItem> {

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    @Override
    public ChannelItem createFakeItem() {
        return new FakeChannel();
    }

}
