/*
 * Converts a base channel into this provider's channel type by copying its fields one by one, and
 * sorts channels by their channel number.
 */
package com.galbero.tv.obverix.model.app;

import com.galbero.tv.obverix.data.model.ObverixItem;
import com.galbero.tv.base.data.model.app.ChannelItem;

public class ObverixChannelItem extends ChannelItem implements ObverixItem {

    public static final String PROVIDER_AMEDIA = "amedia";

    public static ObverixChannelItem fromChannelItem(ChannelItem channelItem) {
        ObverixChannelItem channel = new ObverixChannelItem();

        channel.setId(channelItem.getId());
        channel.setNumber(channelItem.getNumber());
        channel.setTitle(channelItem.getTitle());
        channel.setLiveUrl(channelItem.getLiveUrl());
        channel.setScreenshotUrl(channelItem.getScreenshotUrl());
        channel.setNdvrUrl(channelItem.getNdvrUrl());
        channel.setWideScreen(channelItem.isWideScreen());
        channel.setImageUrl(channelItem.getImageUrl());
        channel.setNdvrDepth(channelItem.getNdvrDepth());
        // The source's own provider is not copied: every converted channel gets PROVIDER_AMEDIA,
        // while the providers list still comes from the source.
        channel.setProvider(PROVIDER_AMEDIA);
        channel.setProviders(channelItem.getProviders());

        return channel;
    }

    @Override
    public int getSortPosition() {
        // The sort position is the channel number, so channel 5 sorts before channel 12.
        return getNumber();
    }
}
