/*
 * Stand-in for the sticky-headers RecyclerView library the guide uses (the served release,
 * stickyheadersrecyclerview 0.4.3, is built on the old support library, not AndroidX): the adapter side.
 * Items with the same header id share one header.
 */
package sticky.header.list;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {
    long getHeaderId(int position);

    VH createHeaderViewHolder(ViewGroup parent);

    void bindHeaderViewHolder(VH holder, int position);
}
