/*
 * Puts one empty header row in front of the episode list. Position 0 is the header, and every
 * later position is shifted down by one before it reaches the inherited binding and click
 * handling. So episode k sits at adapter position k+1, and the count is one more than the number
 * of episodes.
 */
package app.obverix.catalog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.bradbury.ApiImage;

import app.obverix.helpers.image.PosterLoader;
import app.resources2.LayoutIds;

public class SerialEpisodeHeaderAdapter extends SerialEpisodeAdapter {

    // view types
    private static final int VIEW_TYPE_HEADER = 1;
    private static final int VIEW_TYPE_ITEM = 2;

    public SerialEpisodeHeaderAdapter(PosterLoader imageLoader, ApiImage freeOverlayImage) {
        super(imageLoader, freeOverlayImage);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than VIEW_TYPE_ITEM, not only VIEW_TYPE_HEADER, gets a header
        // holder.
        if (viewType == VIEW_TYPE_ITEM) {
            return super.onCreateViewHolder(parent, viewType);
        } else {
            final Context context = parent.getContext();
            final View view = LayoutInflater.from(context).inflate(LayoutIds.adapter_fake_header, parent, false);
            return new FakeHeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, int position) {
        // The header row has nothing to bind; for example, position 3 binds episode index 2.
        if (!isHeaderPosition(position)) {
            super.onBindViewHolder(viewHolder, position - 1);
        }
    }

    @Override
    protected void onEpisodeItemClick(View view, int position) {
        if (!isHeaderPosition(position)) {
            super.onEpisodeItemClick(view, position - 1);
        }
    }

    @Override
    public int getItemCount() {
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        return isHeaderPosition(position) ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM;
    }

    private boolean isHeaderPosition(int position) {
        return (position == 0);
    }

    private static class FakeHeaderViewHolder extends BaseViewHolder {

        private FakeHeaderViewHolder(View view) {
            // Built with no click listener, and header taps are also screened out in
            // onEpisodeItemClick.
            super(view, null);
        }
    }
}
