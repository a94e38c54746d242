/*
 * Binds the rows of a channel catalog. Each row shows a poster, an optional badge, the current and
 * next programme titles, the next programme's start time and a progress bar for the current
 * programme. onCreateItemViewHolder inflates a row and sends each tap to the listener with the
 * channel at that position. onBindItem fills the row from the channel's current and next EPG
 * entries. setTimeZone must run before any row with a next programme is bound, because it creates
 * the time format that onBindItem uses.
 */
package app.guide;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.galbero.tv.base.data.model.app.ChannelItem;
import com.galbero.tv.base.data.model.app.EpgItem;
import com.galbero.tv.base.ui.view.CustomTextView;
import com.galbero.tv.base.util.TimeUtils;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.resources2.IdResources;
import app.LayoutResources;
import app.resources2.StringIds;
import app.ui.adapter.BaseListAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CatalogAdapter extends BaseListAdapter<com.galbero.tv.base.data.model.app.ChannelItem> {

    private final ImageLoader imageLoader;

    /**
     * Null until setTimeZone runs. It formats the next programme's start as hours and minutes in
     * that zone.
     */
    private SimpleDateFormat timeFormat;

    /**
     * Placeholder text, read from resources when it is first needed and cached.
     */
    private String placeholderText;

    public interface OnCatalogItemClickListener {
        void onCatalogItemClick(ChannelItem channel);
    }

    protected final OnCatalogItemClickListener clickListener;

    public CatalogAdapter(ImageLoader imageLoader, OnCatalogItemClickListener clickListener) {
        this.imageLoader = imageLoader;
        this.clickListener = clickListener;
    }

    /**
     * Reads the placeholder string once and then reuses it. If the resource gives an empty string,
     * isEmpty stays true, so the lookup repeats on every call.
     */
    private String resolvePlaceholder(Context context) {
        if (TextUtils.isEmpty(placeholderText)) {
            placeholderText = context.getResources().getString(StringIds.text_placeholder);
        }
        return placeholderText;
    }

    private void toggleErrorState(CatalogViewHolder holder, EpgItem currentItem, EpgItem nextItem) {

        // The error layout is shown only when both programmes are missing; a single present entry
        // is enough to show the content. INVISIBLE, not GONE, keeps the space of both containers
        // in the layout.
        boolean hasChannelError = currentItem == null && nextItem == null;
        if (hasChannelError) {
            holder.errorContainer.setVisibility(View.VISIBLE);
            holder.contentContainer.setVisibility(View.INVISIBLE);
        } else {
            holder.errorContainer.setVisibility(View.INVISIBLE);
            holder.contentContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.adapter_tv_catalog, parent, false);
        // The tap goes through getItem at the tapped position, so the listener gets the channel
        // shown in that row.
        return new CatalogViewHolder(view, (itemView, position) -> {
            if (clickListener != null) {
                final ChannelItem channel = getItem(position);
                clickListener.onCatalogItemClick(channel);
            }
        });
    }

    @Override
    protected void onBindItem(final BaseViewHolder baseHolder, com.galbero.tv.base.data.model.app.ChannelItem channelItem) {

        // A null item leaves the holder showing whatever it last displayed.
        if (channelItem == null) {
            return;
        }

        final CatalogViewHolder holder = (CatalogViewHolder)baseHolder;
        imageLoader.loadChannelItem(channelItem, holder.posterView);

        // With no overlay URL the badge is set to GONE, so a recycled row does not keep an old
        // badge.
        final boolean hasOverlay = !TextUtils.isEmpty(channelItem.getOverlayImageUrl());
        holder.badgeView.setVisibility(hasOverlay ? View.VISIBLE : View.GONE);
        if (hasOverlay) {
            imageLoader.loadChannelImage(channelItem, holder.badgeView);
        }

        final EpgItem currentEpgItem = channelItem.foundCurrentEpg();
        final EpgItem nextEpgItem= channelItem.foundNextEpg();

        toggleErrorState(holder, currentEpgItem, nextEpgItem);

        // Each missing programme falls back to the placeholder text on its own.
        holder.currentChannelView.setText(currentEpgItem != null ? currentEpgItem.getTitle() : resolvePlaceholder(holder.currentChannelView.getContext()));
        holder.nextChannelView.setText(nextEpgItem != null ? nextEpgItem.getTitle() : resolvePlaceholder(holder.nextChannelView.getContext()));

        // Without a next programme the time view is cleared.
        if (nextEpgItem != null) {
            holder.nextChannelTimeView.setText(timeFormat.format(new Date(nextEpgItem.getStartUTCMillis())));
        } else {
            holder.nextChannelTimeView.setText("");
        }

        if (currentEpgItem != null) {
            // Progress is elapsed time over total length, both in milliseconds. Example: a
            // programme from 20:00 to 21:00 lasts 3,600,000 ms. At 20:15 there are 2,700,000 ms
            // left, so progress is 900,000 of 3,600,000, which is a quarter of the bar.
            final long itemDuration = currentEpgItem.getEndUTCMillis() - currentEpgItem.getStartUTCMillis();
            final long leftDuration = currentEpgItem.getEndUTCMillis() - System.currentTimeMillis();
            holder.progressBar.setMax((int) itemDuration);
            holder.progressBar.setProgress((int) (itemDuration - leftDuration));
        } else {
            // Only the progress is reset here; the max keeps its earlier value.
            holder.progressBar.setProgress(0);
        }
    }

    /**
     * Finds the item with its equals method and returns -1 when it is absent.
     */
    public int indexOfChannel(ChannelItem channelItem) {
        return items.indexOf(channelItem);
    }

    /**
     * Matches by id and skips null entries, so a different instance of the same channel is still
     * found. Returns -1 when no id matches.
     */
    public int indexOfChannelById(ChannelItem channelItem) {
        for (int i = 0; i < items.size(); i++) {
            final ChannelItem arrayItem = items.get(i);
            if (arrayItem != null) {
                if (TextUtils.equals(arrayItem.getId(), channelItem.getId())) {
                    return i;
                }
            }
        }
        return -1;
    }

    public void setTimeZone(TimeZone timeZone) {
        // Replaces the formatter for next-programme times. Rows that are already bound keep their
        // old text until they are bound again.
        timeFormat = TimeUtils.russianDateFormatInZone("HH:mm", timeZone);
    }

    private class CatalogViewHolder extends BaseViewHolder {

        private View contentContainer;
        private View errorContainer;

        private ImageView posterView;
        private ImageView badgeView;

        private CustomTextView currentChannelView;
        private CustomTextView nextChannelView;
        private CustomTextView nextChannelTimeView;

        private ProgressBar progressBar;

        CatalogViewHolder(View view, ItemClickListener clickListener) {
            super(view, clickListener);
            errorContainer = view.findViewById(IdResources.fl_error_container);
            contentContainer = view.findViewById(IdResources.ll_content_container);
            posterView = (ImageView) view.findViewById(IdResources.img_channel_poster);
            badgeView = (ImageView) view.findViewById(IdResources.img_channel_badge);
            currentChannelView = (CustomTextView) view.findViewById(IdResources.tv_current_channel);
            nextChannelView = (CustomTextView) view.findViewById(IdResources.tv_next_channel);
            nextChannelTimeView = (CustomTextView) view.findViewById(IdResources.tv_next_channel_time);
            progressBar = (ProgressBar) view.findViewById(IdResources.channel_progress);
        }
    }

    /**
     * Swaps one entry and redraws only that row. The index must lie inside the list.
     */
    public void replaceChannel(int index, ChannelItem channelItem) {
        items.set(index, channelItem);
        notifyItemChanged(index);
    }

}
