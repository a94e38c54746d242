/*
 * Single-item channel block with endless loading off; its placeholder items are FakeChannel
 * instances.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.model.app.ChannelItem;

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
