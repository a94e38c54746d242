/*
 * Channel collection with FakeChannel placeholders that is never expandable: isExpandable returns
 * false whatever setIsExpandable stored, and endless loading is off.
 */
package com.galbero.tv.base.data.model.block;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.FakeChannel;

public class RecommendedLiveBlock extends CollectionBlock<ChannelItem> {


    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public ChannelItem createFakeItem() {
        return new FakeChannel();
    }


    @Override
    public boolean isSupportEndless() {
        return false;
    }
}
