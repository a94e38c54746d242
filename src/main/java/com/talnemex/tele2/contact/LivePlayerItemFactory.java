/*
 * Factory for live player items that describe a channel.
 */
package com.talnemex.tele2.contact;

import com.galbero.tv.base.data.model.app.ChannelItemInfo;

import java.util.List;

public class LivePlayerItemFactory {

    /**
     * Wraps the id, title and details in a ChannelItemInfo, then tags the item with the type
     * string "channel" and a false flag.
     */
    public static LivePlayerContract.Item createChannelItem(String id, String title, List<String> details) {
        return new LivePlayerContract.Item("channel", new ChannelItemInfo(id, title, details), false);
    }
}
