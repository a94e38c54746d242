/*
 * Collection block of channels with endless loading turned off, using FakeChannel as its
 * placeholder item.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.model.app.ChannelItem;

public class LiveCollectionBlock extends CollectionBlock<ChannelItem> {

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    @Override
    public ChannelItem createFakeItem() {
        return new FakeChannel();
    }
}
