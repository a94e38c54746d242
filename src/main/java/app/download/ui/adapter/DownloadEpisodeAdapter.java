/*
 * Lists downloaded episodes as cards with poster, numbered title, download progress and loading or
 * paused state. Taps go through handleItemClick, which in selection mode toggles the episode id in
 * a caller-supplied set before calling the click listener. Long clicks go straight to the
 * long-click listener and are turned off while selecting. Each bind reads selection back from the
 * same set, so that set decides which cards show the selection mark.
 */
package app.download.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.collect.Collections2;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;
import java.util.Set;

public class DownloadEpisodeAdapter extends BaseListAdapter<DownloadEpisodeItem> {

    private final ImageLoader imageLoader;
    private final EpisodeClickListener onEpisodeClickListener;
    private final EpisodeLongClickListener onEpisodeLongClickListener;
    /**
     * Shared with the caller; changed here on tap and in selectAll.
     */
    private final Set<String> selectedIds;
    private boolean selectionMode = false;

    public interface EpisodeLongClickListener {
        void onLongClick(DownloadEpisodeItem episode);
    }

    public interface EpisodeClickListener {
        void onClick(DownloadEpisodeItem episode);
    }

    public DownloadEpisodeAdapter(final ImageLoader imageLoader,
                                  final EpisodeClickListener onEpisodeClickListener,
                                  final EpisodeLongClickListener onEpisodeLongClickListener,
                                  final List<DownloadEpisodeItem> items,
                                  final Set<String> selectedIds
    ) {
        this.imageLoader = imageLoader;
        this.onEpisodeClickListener = onEpisodeClickListener;
        this.onEpisodeLongClickListener = onEpisodeLongClickListener;
        setItems(items);
        this.selectedIds = selectedIds;
    }

    private class EpisodeViewHolder extends BaseViewHolder {
        final ImageView poster;
        final TextView titleView;
        final View downloadView;
        final View selectionView;
        final View pausedView;
        final TextView progressView;

        private EpisodeViewHolder(final View itemView,
                                  final ItemClickListener clickListener
        ) {
            super(itemView, clickListener);

            // Returning true consumes the long press, so it is not also handled as a tap.
            itemView.setOnLongClickListener(v -> handleLongClick());

            poster = (ImageView) itemView.findViewById(ViewIds.episode_poster);
            titleView = (TextView) itemView.findViewById(ViewIds.episode_title);
            selectionView = itemView.findViewById(ViewIds.selection_view);
            pausedView = itemView.findViewById(ViewIds.paused);
            downloadView = itemView.findViewById(ViewIds.download);
            progressView = itemView.findViewById(ViewIds.progress_view);
        }

        private boolean handleLongClick() {
            // The holder's current adapter position picks the episode passed to the listener.
            final int position = getAdapterPosition();
            onEpisodeLongClickListener.onLongClick(getItem(position));
            return true;
        }
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(
            final ViewGroup parent,
            final int viewType
    ) {
        final View itemView = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.adapter_download_episode, parent, false);

        // The base holder reports taps with the view and position, and they are routed to
        // handleItemClick.
        return new EpisodeViewHolder(itemView, (v, position) -> {
            handleItemClick(v, position);
        });
    }

    private void handleItemClick(final View v, final int position) {
        DownloadEpisodeItem episode = getItem(position);

        // A null episode is recorded as non-fatal and the tap is dropped without calling the
        // listener.
        if (episode == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("episode can not be null"));
            return;
        }

        // In selection mode a tap both toggles and is reported; outside it the tap is only
        // reported. Example: with set {e1}, tapping e1 empties the set and the row redraws without
        // its mark.
        if (selectionMode) {
            final String id = episode.getId();

            if (selectedIds.contains(id)) {
                selectedIds.remove(id);
            } else {
                selectedIds.add(id);
            }

            // Rebinds only this row, with the update payload, to redraw its mark.
            notifyItemChanged(position, BaseListAdapter.UPDATE_PAYLOAD);
        }

        onEpisodeClickListener.onClick(episode);
    }

    @Override
    protected void onBindViewHolder(
            final BaseViewHolder holder,
            final DownloadEpisodeItem data
    ) {
        if (data == null) {
            CrashReporter.recordNonFatal(new IllegalArgumentException("data can not be null"));
            return;
        }

        final EpisodeViewHolder viewHolder = (EpisodeViewHolder) holder;
        final boolean isSelected = selectedIds.contains(data.getId());

        // A selected episode hides its loading and paused indicators, in either mode.
        viewHolder.downloadView.setVisibility(
            !isSelected && data.isStatusLoading() ? View.VISIBLE : View.GONE);

        if (!data.loaded()) {
            // Progress text is set only while the episode is not fully loaded; 42 becomes "42%".
            viewHolder.progressView.setText(data.getLoadPercentage() + "%");
        }

        viewHolder.pausedView.setVisibility(
            !isSelected && data.isStatusPaused() ? View.VISIBLE : View.GONE);
        // The mark shows only while selecting, so ids still in the set after leaving the mode show
        // no mark but still hide the indicators.
        viewHolder.selectionView.setVisibility(isSelected && selectionMode ? View.VISIBLE : View.GONE);
        // Long press is off during selection mode, so a long press there does nothing.
        viewHolder.itemView.setLongClickable(!selectionMode);
        imageLoader.loadDownloadEpisode(data, viewHolder.poster);

        Context context = viewHolder.titleView.getContext();
        // The title comes from a format string resource with the episode number as its argument.
        String displayName = context
            .getString(StringResources.ivi_player_recommended_episode_caption, data.getEpisodeNumber());
        viewHolder.titleView.setText(displayName);
    }

    public void selectAll() {
        if (!selectionMode) {
            return;
        }

        // Adds the id of every current item; ids already in the set are ignored.
        selectedIds.addAll(Collections2.transform(getItems(), item -> item.getId()));
        notifyItemRangeChanged(0, this.getItemCount(), BaseListAdapter.UPDATE_PAYLOAD);
    }

    public void setSelectionMode(boolean selectionMode) {
        // Rebinds all rows on each call, even when the mode does not change.
        this.selectionMode = selectionMode;
        notifyItemRangeChanged(0, this.getItemCount(), BaseListAdapter.UPDATE_PAYLOAD);
    }
}
