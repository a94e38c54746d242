/*
 * Channel collection block that can neither expand nor load endlessly; its placeholder items are
 * FakeChannel instances.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.model.app.ChannelItem;

public class RecommendedLiveBlock extends CollectionBlock<ChannelItem> {



    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    @Override
    public ChannelItem createFakeItem() {
        return new FakeChannel();
    }
}
