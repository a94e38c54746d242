/*
 * Contract for one kind of search result: canHandle decides whether an item fits, and bind fills a
 * grid row for that item.
 */
package app.search.results;

import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;

import app.blocks.banner.BlockListAdapter.TapeGridBlockViewHolder;

public interface SearchProcessor {
    boolean canHandle(SearchItem data);
    void bind(SearchFragment fragment, TapeGridBlockViewHolder vh, SearchItem data);
}
