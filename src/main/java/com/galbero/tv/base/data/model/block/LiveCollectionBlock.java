/*
 * Channel collection whose placeholders are new FakeChannel instances, so makeFakeItems fills it
 * with fake channels; endless loading is off.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.FakeChannel;

public class LiveCollectionBlock extends CollectionBlock<ChannelItem> {
    @Override
    public ChannelItem createFakeItem() {
        return new FakeChannel();
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
