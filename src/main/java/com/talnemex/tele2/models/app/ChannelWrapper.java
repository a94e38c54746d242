/*
 * Wraps a channel item with a selection flag and a position. Equality depends on the selection
 * flag and the item's id.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.data.model.app.ChannelItem;

public class ChannelWrapper {

    public ChannelItem channelItem;
    public boolean isSelected;
    /**
     * Starts at 0 and is left for callers to set.
     */
    public int positionInCollection = 0;

    public ChannelWrapper(ChannelItem item) {
        channelItem = item;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ChannelWrapper)) return false;

        ChannelWrapper that = (ChannelWrapper) obj;

        // A selected wrapper and an unselected wrapper of the same channel are never equal.
        if (isSelected != that.isSelected) return false;
        // Two wrappers with null items and the same selection flag count as equal.
        if (channelItem == null && that.channelItem == null) return true;
        if (that.channelItem == null) return false;
        return channelItem != null && channelItem.getId().equals(that.channelItem.getId());
    }

    @Override
    public int hashCode() {
        // Combines the item's own hashCode with the selection flag as 31*h plus 1 or 0. For
        // example, h=5 with selection set gives 156.
        int result = channelItem != null ? channelItem.hashCode() : 0;
        result = 31 * result + (isSelected ? 1 : 0);
        return result;
    }
}
