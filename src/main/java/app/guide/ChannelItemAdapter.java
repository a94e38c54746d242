/*
 * Shows live channels from a list given to the constructor. Each row has a logo, a screenshot
 * thumbnail and the title of the channel's first EPG entry. A tap looks up the channel at the
 * tapped position and sends a tap-channel analytics event with its id, provider data and title. It
 * then calls the listener if one was given.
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

public class ChannelItemAdapter extends BaseListAdapter<ChannelItem> {

    public interface OnItemClickListener {
        void onItemClick(ChannelItem channel);
    }

    private final OnItemClickListener clickListener;
    private final ImageLoader imageLoader;

    public ChannelItemAdapter(
            List<ChannelItem> channels,
            ImageLoader imageLoader,
            OnItemClickListener clickListener) {
        super(channels);
        // The image loader is required, so a null one fails here and not at the first bind. The
        // click listener may be null.
        this.imageLoader = Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.clickListener = clickListener;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.adapter_live_channel_item, parent, false);
        return new ItemViewHolder(
                view,
                (itemView, position) -> {
                    // The position indexes the items directly, with no offset.
                    final ChannelItem channel = getItem(position);
                    // The analytics event is sent even when no listener is set.
                    AnalyticsTracker.sendTapChannel(
                            itemView.getContext(),
                            channel.getId(),
                            channel.getProvider(),
                            channel.getProviders(),
                            channel.getTitle()
                    );
                    if (clickListener != null) {
                        clickListener.onItemClick(channel);
                    }
                }
        );
    }

    @Override
    protected void onBindItem(final BaseViewHolder baseHolder, ChannelItem channelItem) {
        final ItemViewHolder holder = (ItemViewHolder)baseHolder;
        // The logo and the screenshot load into separate views. The screenshot is loaded by its
        // URL through the thumbnail loader.
        imageLoader.loadChannelItem(channelItem, holder.logoView);
        imageLoader.loadThumbnailUrl(channelItem.getScreenshotUrl(), holder.posterView);
        final List<EpgItem> epgItems = channelItem.getEpgs();
        // Only the first EPG entry's title is shown. A null or empty EPG list clears the title
        // view.
        if (epgItems != null && !epgItems.isEmpty()) {
            holder.titleView.setText(epgItems.get(0).getTitle());
        } else {
            holder.titleView.setText("");
        }
    }

    /**
     * Holds the three views, found once for each inflated row, so binding does not search the
     * layout again.
     */
    private static class ItemViewHolder extends BaseViewHolder {
        public final ImageView logoView;
        private final ImageView posterView;
        private final TextView titleView;

        public ItemViewHolder(View view, ItemClickListener clickListener) {
            super(view, clickListener);
            logoView = (ImageView) view.findViewById(IdResources.iv_channel_logo);
            posterView = (ImageView) view.findViewById(IdResources.iv_channel_poster);
            titleView = (TextView) view.findViewById(IdResources.collections_item_title);
        }
    }
}
