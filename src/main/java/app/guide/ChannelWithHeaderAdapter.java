/*
 * Shows live channels below one empty header row at adapter position 0. Every later position is
 * shifted down by one before it reaches the items. getItemCount adds one, getItemViewType returns
 * 1 for the header and 2 for channels, and onBindViewHolder skips the header and passes position -
 * 1 on. Taps use the same shift, send a tap-channel analytics event and then call the listener if
 * one is set.
 */
package app.guide;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.base.Preconditions;

import app.resources2.IdResources;
import app.LayoutResources;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ChannelWithHeaderAdapter extends BaseListAdapter<ChannelItem> {

    public interface OnItemClickListener {
        void onItemClick(ChannelItem channel);
    }

    private final OnItemClickListener clickListener;
    private final ImageLoader imageLoader;

    public ChannelWithHeaderAdapter(
            ImageLoader imageLoader,
            OnItemClickListener clickListener) {
        this.imageLoader = Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.clickListener = clickListener;
    }


    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder;
        // Type 2 builds a channel row. Any other type, which here can only be 1, builds the header
        // row from its own layout.
        if (viewType == 2) {
            final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.adapter_live_channel_item, parent, false);
            holder = new ChannelViewHolder(view, (clickedView, position) -> {
                // Taps on the header, or on a negative position, are ignored.
                if (position <= 0) {
                    return;
                }
                // Adapter positions are shifted by one because of the fake header.
                final ChannelItem channel = getItem(position - 1);
                AnalyticsTracker.sendTapChannel(
                        clickedView.getContext(),
                        channel.getId(),
                        channel.getProvider(),
                        channel.getProviders(),
                        channel.getTitle()
                );
                if (clickListener != null) {
                    clickListener.onItemClick(channel);
                }
            });
        } else {
            holder = new FakeHeaderViewHolder(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.adapter_fake_header, parent, false));
        }
        return holder;
    }


    @Override
    public void onBindViewHolder(final BaseViewHolder baseHolder, int position) {
        if (!isFakeHeaderPosition(position)) {
            // Example: with 5 channels there are 6 positions. Position 3 binds channel index 2,
            // and position 0 binds nothing.
            super.onBindViewHolder(baseHolder, position - 1);
        }
    }

    @Override
    protected void onBindItem(final BaseViewHolder baseHolder, ChannelItem channelItem) {
        // The type check guards against a header holder. Because onBindViewHolder skips position
        // 0, only channel holders arrive here.
        if (baseHolder instanceof ChannelViewHolder) {
            final ChannelViewHolder holder = (ChannelViewHolder)baseHolder;
            imageLoader.loadChannelItem(channelItem, holder.logoView);
            imageLoader.loadThumbnailUrl(channelItem.getScreenshotUrl(), holder.posterView);
            final List<EpgItem> epgItems = channelItem.getEpgs();
            if (epgItems != null && !epgItems.isEmpty()) {
                holder.titleView.setText(epgItems.get(0).getTitle());
            } else {
                // Setting null clears the title when the channel has no EPG entry.
                holder.titleView.setText(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Adds one slot for the header, so an empty channel list still has one row.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        if(isFakeHeaderPosition(position)) return 1;
            return 2;
    }

    private boolean isFakeHeaderPosition(int position){
        return position == 0;
    }

    private static class FakeHeaderViewHolder extends BaseViewHolder{
        FakeHeaderViewHolder(View view){
            // The header holder is built with a null click listener.
            super(view, null);
        }
    }

    private static class ChannelViewHolder extends BaseViewHolder {
        final ImageView logoView;
        private final ImageView posterView;
        private final TextView titleView;

        ChannelViewHolder(View view, ItemClickListener clickListener){
            super(view, clickListener);
            logoView = (ImageView) view.findViewById(IdResources.iv_channel_logo);
            posterView = (ImageView) view.findViewById(IdResources.iv_channel_poster);
            titleView = (TextView) view.findViewById(IdResources.collections_item_title);
        }
    }
}
