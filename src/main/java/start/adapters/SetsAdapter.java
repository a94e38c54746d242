/*
 * Lists the VOD sets of a StartVodSetCollectionBlock as rows, each with a title, a more button and
 * a nested RecyclerView of that set's videos. Each time a row is bound, its inner list is rebuilt:
 * one shared decoration, a new VodAdapter over the set's items with the row click listener, and a
 * layout manager chosen from the block by CollectionBlockBinder.createLayoutManager. Clicks on the
 * more button go to the SetClickListener; clicks on videos go to the VodAdapter.VodClickListener.
 */
package start.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.starttv.model.StartTvVodItemSet2;
import com.galbero.tv.starttv.data.model.block.StartVodSetCollectionBlock;

import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.CollectionBlockBinder;
import app.ui.fragments.BaseScreenFragment;
import app.tv.client.start.DrawableResources;
import app.tv.client.start.LayoutResources;
import app.res.ResourceIds;
import app.start.tv.image.PosterImageLoader;
import app.ui.adapters.VodAdapter;

public class SetsAdapter extends BaseListAdapter<StartTvVodItemSet2> {
    private final SetClickListener clickListener;
    private final VodAdapter.VodClickListener rowListener;
    private final PosterImageLoader imageLoader;
    private final StartVodSetCollectionBlock block;
    private RecyclerView.ItemDecoration itemDecoration;

    public SetsAdapter(final BaseScreenFragment fragment, final PosterImageLoader imageLoader, RecyclerView.ItemDecoration decoration, final StartVodSetCollectionBlock block,
                       VodAdapter.VodClickListener listener, SetClickListener l) {
        // The rows come from the block's own item list, and the block is kept so that each inner
        // row's layout can be chosen from it.
        super(block.getItems());
        this.block = block;
        itemDecoration = decoration;
        rowListener = listener;
        clickListener = l;
        this.imageLoader = imageLoader;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutResources.adapter_tape_or_grid_block, parent, false);
        return new SetViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, final StartTvVodItemSet2 vodSet) {
        SetViewHolder setHolder = (SetViewHolder) holder;
        // bind the set title
        setHolder.title.setText(vodSet == null ? null : vodSet.getTitle());
        // setup item decoration for a specified recycler view
        RecyclerView list = setHolder.collectionList;
        // Rows are recycled, so all earlier decorations are removed before the shared one is
        // added; otherwise the offsets would add up with every rebind.
        while (list.getItemDecorationCount() > 0) {
            list.removeItemDecorationAt(0);
        }
        // The same decoration instance is placed on every inner list.
        list.addItemDecoration(itemDecoration);
        // bind the set list
        VodAdapter adapter = new VodAdapter(vodSet == null ? null : vodSet.getItems(), imageLoader, rowListener);
        LinearLayoutManager layoutManager = CollectionBlockBinder.createLayoutManager(list.getContext(), block);
        list.setLayoutManager(layoutManager);
        list.setAdapter(adapter);
        // event handler for the 'more' button
        if ((vodSet != null) && (clickListener != null)) {
            setHolder.moreButton.setOnClickListener(v -> clickListener.onSetClick(vodSet));
        }
    }

    public interface SetClickListener {
        void onSetClick(final StartTvVodItemSet2 vodSet);
    }

    private static class SetViewHolder extends BaseViewHolder {
        private final TextView title;
        private final ImageView moreButton;
        private final RecyclerView collectionList;

        SetViewHolder(View parent) {
            super(parent);
            title = (TextView) parent.findViewById(ResourceIds.title_group);
            moreButton = (ImageView) parent.findViewById(ResourceIds.more_btn_block);
            // The icon is set once per holder, when the holder is created.
            moreButton.setImageResource(DrawableResources.ic_more);
            collectionList = (RecyclerView) parent.findViewById(ResourceIds.collection_group);
        }
    }
}
