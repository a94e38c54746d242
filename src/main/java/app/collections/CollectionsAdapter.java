/*
 * Shows a list of selections, each as a title and a poster whose size is fixed for the whole
 * adapter. The adapter inflates each row through CollectionViewHolder and binds the title and
 * image on each bind. Clicks go from the holder's position back to the matching item in the list,
 * then to the caller's listener. The poster size is read once from
 * ActivityResultUtils.getScreenSize, cached, and reused by every holder this adapter creates.
 */
package app.collections;

import android.content.Context;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.app.UniversalSelection;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.loader.ImageLoader;


import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.adapter.BaseListAdapter;

import java.util.List;

public class CollectionsAdapter
    extends BaseListAdapter<UniversalSelection> {

  /**
   * Receives the clicked row's view together with the selection stored at that row's position.
   */
  public interface OnItemClickListener {

    void onItemClick(View view, UniversalSelection data);
  }

  private final static String TAG = LogUtil.tagFor(CollectionsAdapter.class);

  private final OnItemClickListener listener;
  private final ImageLoader imageLoader;
  /**
   * Holds width and height after the first lookup, so the size is computed at most once per
   * adapter instance.
   */
  private Pair<Integer, Integer> cachedSize = null;

  public CollectionsAdapter(
      List<UniversalSelection> items,
      ImageLoader imageLoader,
      OnItemClickListener listener) {
    super(items);
    this.listener = listener;
    this.imageLoader = imageLoader;
  }

  /**
   * Returns the cached pair, building it on first call by casting both entries of the untyped Pair
   * returned by getScreenSize to Integer.
   */
  private Pair<Integer, Integer> getItemSize(Context context) {
    if (cachedSize == null) {
      final Pair size = ActivityResultUtils.getScreenSize(context);
      cachedSize = new Pair<>((Integer) size.first, (Integer) size.second);
      LogUtil.logDebug(TAG, " Created size w: " + cachedSize.first + " h: " + cachedSize.second + " adapter: " + this.toString());
    }
    return cachedSize;
  }

  @Override
  @SuppressWarnings("ConstantConditions")
  protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
    final View view = LayoutInflater.from(parent.getContext())
        .inflate(LayoutRes.adapter_collections, parent, false);
    // The click lambda looks up the item when the click happens, not when the holder is created,
    // so a recycled holder reports its current row.
    return new CollectionViewHolder(view, (v, position) -> {
      // The listener is optional; with null, clicks are ignored.
      if (listener != null) {
        listener.onItemClick(v, items.get(position));
      }
    }, getItemSize(parent.getContext()));
  }

  @Override
  protected void onBindItem(BaseViewHolder holder, UniversalSelection data) {
    final CollectionViewHolder h = (CollectionViewHolder) holder;
    // A null item leaves the title and poster as they were, which can show stale content in a
    // recycled holder.
    if (data != null) {
      h.titleView.setText(data.getTitle());
      imageLoader.loadUniversalSelection(data, h.posterView);
    }
  }

  private static class CollectionViewHolder extends BaseViewHolder {

    public final TextView titleView;
    final ImageView posterView;

    CollectionViewHolder(
        View itemView,
        ItemClickListener listener,
        Pair<Integer, Integer> size) {
      super(itemView, listener);
      titleView = itemView.findViewById(ViewIds.collections_item_title);
      posterView = itemView.findViewById(ViewIds.collections_item_poster);
      // Replaces the poster's layout params with RelativeLayout params of the cached size, so
      // every poster gets the same width and height.
      posterView.setLayoutParams(new RelativeLayout.LayoutParams(size.first, size.second));
    }
  }
}
