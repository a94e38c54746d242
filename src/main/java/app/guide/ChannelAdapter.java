/*
 * Shows channel logos in a list that scrolls without end. getItemCount reports Integer.MAX_VALUE
 * whenever there is at least one channel, and every adapter position is reduced modulo the channel
 * count before it reaches the items. A tap marks the tapped channel as selected and clears the
 * previous one. It then reports the channel to the listener and redraws every row, so backgrounds
 * show the new selection. selectedPosition holds the channel index of the selected wrapper, or -1
 * when none is known.
 */
package app.guide;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.base.Preconditions;
import com.talnemex.tele2.models.app.ChannelWrapper;

import app.ColorResources;
import app.resources2.IdResources;
import app.LayoutResources;
import app.ui.adapter.BaseListAdapter;

public class ChannelAdapter extends BaseListAdapter<ChannelWrapper> {

    public interface OnChannelClickListener {
        void onChannelClick(ChannelWrapper channel, int position);
    }

    private final ImageLoader imageLoader;
    private final OnChannelClickListener clickListener;

    /**
     * Holds a channel index, not an adapter position. -1 means no selection is recorded.
     */
    private int selectedPosition = -1;

    public ChannelAdapter(ImageLoader imageLoader,
                          OnChannelClickListener clickListener) {
        this.imageLoader = Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(final ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.adapter_epg_channel, parent, false);
        return new ChannelViewHolder(
                view,
                (itemView, position) -> {
                    if (clickListener != null) {
                        // Example: with 10 channels, adapter position 503 maps to channel 3.
                        final int currentPosition = position % getChannelCount();
                        if (selectedPosition != -1) {
                            // The old wrapper's flag is cleared first, so only one wrapper stays
                            // selected.
                            getItem(selectedPosition).isSelected = false;
                        }

                        final ChannelWrapper channelClick = getItem(currentPosition);
                        channelClick.isSelected = true;
                        selectedPosition = currentPosition;

                        clickListener.onChannelClick(channelClick, currentPosition);
                        // A full refresh repaints every visible copy of both channels, because
                        // each channel appears at many adapter positions.
                        notifyDataSetChanged();
                    }
                }
        );
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The base adapter is given the channel index, because the raw position may be far beyond
        // items.size().
        final int correctPosition = position % getChannelCount();
        BradburyLogger.logInfo("Adapter", "onBindViewHolder:" + position % getChannelCount());
        super.onBindViewHolder(holder, correctPosition);
    }

    @Override
    protected void onBindItem(final BaseViewHolder baseHolder, final ChannelWrapper channelWrapper) {
        if (channelWrapper == null) {
            return;
        }

        final ChannelViewHolder holder = (ChannelViewHolder)baseHolder;
        final ChannelItem channel = channelWrapper.channelItem;
        imageLoader.loadChannelItem(channel, holder.logoView);

        final boolean hasOverlay = !TextUtils.isEmpty(channel.getOverlayImageUrl());
        holder.badgeView.setVisibility(hasOverlay ? View.VISIBLE : View.GONE);
        if (hasOverlay) {
            imageLoader.loadChannelImage(channel, holder.badgeView);
        }

        if (channelWrapper.isSelected) {
            // Recovers the selection index when a wrapper arrives already flagged. An index that
            // is already set is kept.
            if (selectedPosition == -1) {
                selectedPosition = items.indexOf(channelWrapper);
            }
            // Selected rows get the blue background and all others get the normal item background,
            // which also resets recycled rows.
            holder.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(holder.logoView.getContext(), ColorResources.common_blue));
        } else {
            holder.container.setBackgroundColor(androidx.core.content.ContextCompat.getColor(holder.logoView.getContext(), ColorResources.epg_item_background));
        }

    }

    // Maps a channel index to a position in the middle of the endless list.
    public int toInfinitePosition(int position){
        if(getItemCount() > 0) {
            // Here getItemCount is Integer.MAX_VALUE, so the modulo leaves any smaller index
            // unchanged. The offset of fifty full rounds leaves room to scroll backwards. Example:
            // with 10 channels, index 3 gives 3 + 500 = 503, and 503 % 10 is 3 again.
            return position % getItemCount() + getChannelCount() * 50;
        } else {
            return 0;
        }
    }

    public int getChannelCount(){
        return items.size();
    }

    // The list is endless: adapter positions wrap around the channels.
    @Override
    public int getItemCount() {
        // With no channels the count is 0, so nothing is bound and the modulo operations never
        // divide by zero.
        if(getChannelCount() == 0){
            return 0;
        } else {
            return Integer.MAX_VALUE;
        }
    }

    @Override
    public long getItemId(int position) {
        // Every copy of a channel shares one id, which is its channel index.
        return position%getChannelCount();
    }

    private static class ChannelViewHolder extends BaseViewHolder {

        final ImageView logoView;
        final ImageView badgeView;
        final View container;

        ChannelViewHolder(View view, ItemClickListener clickListener) {
            super(view, clickListener);
            container = view;
            // The whole row acts as the container whose background marks the selection.
            logoView = (ImageView) view.findViewById(IdResources.channel_item_logo);
            badgeView = (ImageView) view.findViewById(IdResources.channel_item_badge);
        }

    }
}
