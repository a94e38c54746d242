/*
 * Adds one extra row at adapter position 0, inflated from adapter_fake_header, in front of the
 * season episode rows. The count, the view types, binding and clicks are all adjusted around that
 * row. Every position above 0 is passed to the parent adapter lowered by one.
 */
package app.ui.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.tv.base.data.model.bradbury.ApiImage;
import com.galbero.tv.base.util.loader.ImageLoader;

import app.vod.resources.ResourceLayouts;

// Position 0 is a fake header, so episode positions are shifted by one.
@Deprecated
public class SeasonEpisodeWithHeaderAdapter extends SeasonEpisodeAdapter {

    public SeasonEpisodeWithHeaderAdapter(ImageLoader imageLoader, ApiImage poster) {
        super(imageLoader, poster);
    }

    @Override
    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 2 gets a header view, so both type 1 and any unexpected type
        // inflate adapter_fake_header.
        if(viewType == 2){
            return super.onCreateItemViewHolder(parent, viewType);
        }else{
            View view  = LayoutInflater.from(parent.getContext()).inflate(ResourceLayouts.adapter_fake_header, parent,false);
            return new HeaderViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // Overrides the position-based bind so the parent sees list positions: adapter position 3
        // binds as position 2, and position 0 is never bound.
        if (!isHeaderPosition(position)) super.onBindViewHolder(holder, position -1);
    }

    @Override
    protected void onEpisodeItemClick(View view, int position) {
        // A click at adapter position 1 reaches the parent as position 0, which is the first
        // episode.
        if (!isHeaderPosition(position)) super.onEpisodeItemClick(view, position -1);
    }

    @Override
    public int getItemCount() {
        // With no episodes this returns 1, so the header row still shows.
        return super.getItemCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {

        if(isHeaderPosition(position)) return 1;
        return 2;
    }

    private boolean isHeaderPosition(int position){
        return position == 0;
    }

    private static class HeaderViewHolder extends BaseViewHolder{
        private HeaderViewHolder(View view) {
            super(view, null);
        }
    }
}
