/*
 * Template for search processors: the final bind sets the row title from the item's name, then
 * hands the item and the row's nested collection view to a subclass through bindDetails, so every
 * subclass shares the same title handling.
 */
package app.search.results;

import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;

import app.blocks.banner.BlockListAdapter.TapeGridBlockViewHolder;

public abstract class BaseSearchProcessor implements SearchProcessor
{
    @Override
    public final void bind(SearchFragment fragment, TapeGridBlockViewHolder viewHolder, SearchItem data)
    {
        String title = data.getName();
        viewHolder.getTitle().setText(title);

        bindDetails(fragment, data, viewHolder.getCollection());
    }

    protected abstract void bindDetails(SearchFragment fragment, SearchItem data, RecyclerView collection);
}
