/*
 * Displays a list of channels, each row showing a channel logo and, when the channel has an
 * overlay image URL, a badge image. Rows are inflated in onCreateItemViewHolder, whose click
 * callback looks up the clicked position with getItem and passes that channel to the optional
 * OnChannelClickListener. onBindViewHolder then loads both images through the ImageLoader, which
 * the constructor requires to be non-null.
 */
package app.livetv.channels.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.base.Preconditions;

import app.resources2.IdResources;
import core.LayoutIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class ChannelListAdapter extends BaseListAdapter<ChannelItem> {

    public interface OnChannelClickListener {
        void onChannelClick(ChannelItem channel);
    }

    /**
     * Holds the logo and badge views found once when the row is created, so binding does not
     * search the row again.
     */
    private static class ChannelViewHolder extends BaseViewHolder {

        final ImageView badgeView;
        final ImageView logoView;

        ChannelViewHolder(View itemView, ItemClickListener clickListener) {
            super(itemView, clickListener);
            logoView = (ImageView) itemView.findViewById(IdResources.channel_item_logo);
            badgeView = (ImageView) itemView.findViewById(IdResources.channel_item_badge);
        }
    }

    private final OnChannelClickListener listener;
    private final ImageLoader imageLoader;

    public ChannelListAdapter(final List<ChannelItem> data,
                              final ImageLoader imageLoader,
                              final OnChannelClickListener listener) {
        super(data);
        Preconditions.checkNotNull(imageLoader, "imageLoader");
        this.imageLoader = imageLoader;
        // The listener may be null; row clicks are then ignored.
        this.listener = listener;
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.adapter_channel, parent, false);
        // The position is resolved against the adapter data at click time, not when the holder is
        // created.
        return new ChannelViewHolder(itemView, (view, position) -> {
            if (listener != null) {
                listener.onChannelClick(getItem(position));
            }
        });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, ChannelItem item) {
        if (item == null) {
            return;
        }

        final ChannelViewHolder channelHolder = (ChannelViewHolder) holder;

        imageLoader.loadChannelItem(item, channelHolder.logoView);
        boolean hasOverlayImage = !TextUtils.isEmpty(item.getOverlayImageUrl());
        // Visibility is set on every bind, not only when a badge exists, because holders are
        // reused and a row last bound to a channel with a badge would otherwise keep showing it.
        channelHolder.badgeView.setVisibility(hasOverlayImage ? View.VISIBLE : View.GONE);
        if (hasOverlayImage) {
            imageLoader.loadChannelImage(item, channelHolder.badgeView);
        }

    }
}
