/*
 * Shows downloadable episodes, each as a poster with a numbered caption, and reports a tapped
 * episode to the listener. The download-state overlays in the shared row layout are hidden once
 * per holder, so these rows show only the poster and title. Null items are reported as non-fatal
 * errors instead of throwing, both on bind and on click.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.DownloadEpisodeItem;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;

import java.util.List;

public class DownloadEpisodeAdapter extends BaseListAdapter<DownloadEpisodeItem> {
    private final ImageLoader imageLoader;
    private final OnEpisodeSelectListener listener;

    public DownloadEpisodeAdapter(ImageLoader imageLoader,
                                  OnEpisodeSelectListener listener,
                                  List<DownloadEpisodeItem> data) {
        this.imageLoader = imageLoader;
        this.listener = listener;
        // The items are set only after both fields are assigned, so the first bind finds the image
        // loader and listener ready.
        setItems(data);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater.from(parent.getContext()).inflate(LayoutRes.adapter_download_episode, parent, false);
        // The base click listener turns a tap into an adapter position, which onEpisodeClicked
        // resolves to an item.
        return new EpisodeViewHolder(rowView, (view, position) -> onEpisodeClicked(view, position));
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, DownloadEpisodeItem data) {
        if (data == null) {
            // Nothing is bound here, so a recycled holder keeps the poster and caption it showed
            // before.
            CrashReporter.recordNonFatal(new IllegalArgumentException("data can not be null"));
        } else {
            EpisodeViewHolder itemViewHolder = (EpisodeViewHolder) holder;
            imageLoader.loadDownloadEpisode(data, itemViewHolder.posterView);

            Context context = itemViewHolder.titleView.getContext();
            // The caption format string receives the episode number as its only argument.
            String title = context.getString(StringResources.ivi_player_recommended_episode_caption, data.getEpisodeNumber());
            itemViewHolder.titleView.setText(title);
        }
    }

    private void onEpisodeClicked(View view, int position) {
        DownloadEpisodeItem item = getItem(position);
        if (item == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("episode can not be null"));
        } else {
            // The listener is used without a null check, so it must be supplied whenever episodes
            // can be tapped.
            listener.onEpisodeSelected(item);
        }
    }

    private class EpisodeViewHolder extends BaseViewHolder {
        final ImageView posterView;
        final TextView titleView;

        private EpisodeViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            posterView = rowView.findViewById(ViewIds.episode_poster);
            titleView = rowView.findViewById(ViewIds.episode_title);

            View selection   = rowView.findViewById(ViewIds.selection_view);
            View paused      = rowView.findViewById(ViewIds.paused);
            View downloaded  = rowView.findViewById(ViewIds.download);
            View progressBar = rowView.findViewById(ViewIds.progress_view);
            // Hidden once at creation, and nothing in binding shows them again, so every row, new
            // or recycled, stays free of them.
            selection.setVisibility(View.GONE);
            paused.setVisibility(View.GONE);
            downloaded.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public interface OnEpisodeSelectListener {
        void onEpisodeSelected(DownloadEpisodeItem episode);
    }
}
