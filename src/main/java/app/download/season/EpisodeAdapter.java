/*
 * Lists a season's episodes as selectable cards for download. Each card shows the episode number
 * as a caption, a poster and a selection marker. A tap toggles the card's position in a set shared
 * with the caller, redraws that card with a payload, and then notifies the listener. Episodes
 * already added are always shown as selected and cannot be toggled.
 */
package app.download.season;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbero.tv.base.data.model.app.DownloadSerialItem;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;
import java.util.Set;

public class EpisodeAdapter
    extends BaseListAdapter<DownloadSerialItem.Episode> {

  public interface OnSelectionChangedListener {

    void onSelectionChanged();
  }

  private final ImageLoader imageLoader;
  /**
   * Holds adapter positions, not episode ids. The set is owned by the caller and changed here in
   * place, so the caller sees each toggle.
   */
  private final Set<Integer> selectedIds;

  @Nullable
  private final OnSelectionChangedListener listener;

  EpisodeAdapter(
      ImageLoader imageLoader,
      List<DownloadSerialItem.Episode> items,
      Set<Integer> selectedIds,
      @Nullable OnSelectionChangedListener listener) {
    setItems(items);
    this.selectedIds = selectedIds;
    this.imageLoader = imageLoader;
    this.listener = listener;
  }

  private void toggleSelection(int position) {
    final DownloadSerialItem.Episode item = getItem(position);
    // Returning early here also skips the redraw and the listener call.
    if (item.isAlreadyAdded()) {
      // already added episodes can not be toggled
      return;
    }
    if (selectedIds.contains(position)) {
      selectedIds.remove(position);
    } else {
      selectedIds.add(position);
    }
    // Passing the payload requests a partial rebind of this one card instead of a full item
    // change.
    notifyItemChanged(position, UPDATE_PAYLOAD);
    if (listener != null) {
      listener.onSelectionChanged();
    }
  }

  @Override
  protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(LayoutRes.adapter_download_episode, parent, false);
    return new EpisodeViewHolder(view, (v, position) ->
        toggleSelection(position));
  }

  @Override
  protected void onBindItem(BaseViewHolder holder, DownloadSerialItem.Episode data) {
    if (data == null) {
      // Reports a null item as a non-fatal error and leaves the holder unbound, instead of
      // crashing.
      CrashReporter.recordNonFatal(new IllegalArgumentException("data can not be null"));
      return;
    }

    final EpisodeViewHolder h = (EpisodeViewHolder) holder;
    final String title =
        h.context.getString(StringResources.ivi_player_recommended_episode_caption, data.getNumber());
    h.titleView.setText(title);
    imageLoader.loadSerialEpisode(data, h.posterView);

    // adjust selection view
    h.selectionView.setVisibility(
        data.isAlreadyAdded() ||
            selectedIds.contains(h.getPosition()) ?
            View.VISIBLE :
            View.GONE);
  }

  private static class EpisodeViewHolder extends BaseViewHolder {

    private Context context;
    private TextView titleView;
    private ImageView posterView;
    private View selectionView;

    EpisodeViewHolder(View itemView, ItemClickListener listener) {
      super(itemView, listener);
      context = itemView.getContext();
      titleView = itemView.findViewById(ViewIds.episode_title);
      posterView = itemView.findViewById(ViewIds.episode_poster);
      selectionView = itemView.findViewById(ViewIds.selection_view);
    }
  }
}
