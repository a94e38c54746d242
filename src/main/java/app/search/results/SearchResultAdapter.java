/*
 * Shows search results as grid rows, picking for each item a processor supplied by each registered
 * ConfigProvider. setItems drops items that no processor accepts and remembers, per item type, the
 * processor that took each item; binding then looks that processor up by type and rechecks it
 * before letting it fill the row.
 */
package app.search.results;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galbero.logger.LogUtil;
import com.galbero.tv.base.data.model.search.SearchItem;
import com.galbero.tv.base.ui.fragment.search.SearchFragment;
import com.galbero.tv.base.util.crashlytics.CrashReporter;

import app.core.LayoutRes;
import app.di.AppContainer;
import app.di.feature.ConfigProvider;
import app.ui.adapter.BaseListAdapter;
import app.blocks.banner.BlockListAdapter;
import app.blocks.banner.BlockListAdapter.TapeGridBlockViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchResultAdapter extends BaseListAdapter<SearchItem>
{
    private static final String TAG = LogUtil.tagFor(BlockListAdapter.class);

    private final SearchFragment fragment;
    private final List<SearchProcessor> processors;
    /**
     * Rebuilt on each setItems call; if several items share a type, the processor chosen for the
     * last of them is the one kept.
     */
    private final HashMap<String, SearchProcessor> processorsByType = new HashMap<>();

    public SearchResultAdapter(SearchFragment fragment)
    {
        this.fragment = fragment;

        processors = new ArrayList<>();

        // Processor order follows the registry's order, which sets priority in setItems because
        // the first processor that accepts an item wins.
        for (ConfigProvider p : AppContainer.getRegistry().getAll(ConfigProvider.class)) {
            processors.add(p.getConfig());
        }

    }

    @Override
    public void setItems(List<SearchItem> itemList) {
        List<SearchItem> filteredItems = new ArrayList<>(itemList.size());
        // Cleared first so types from an earlier result list don't linger.
        processorsByType.clear();

        for (SearchItem blockItem : itemList) {
            boolean handled = false;
            for (SearchProcessor processor : processors) {
                if (processor.canHandle(blockItem)) {
                    processorsByType.put(blockItem.getType(), processor);
                    filteredItems.add(blockItem);
                    handled = true;
                    break;
                }
            }

            if (!handled) {
                LogUtil.logWarning(TAG, "no processor found for item: " + blockItem);
            }
        }

        super.setItems(filteredItems);
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, SearchItem data)
    {
        TapeGridBlockViewHolder viewHolder = (TapeGridBlockViewHolder) holder;
        // Search rows never show the more button, so it is hidden before any processor binds.
        viewHolder.getMoreButton().setVisibility(View.GONE);

        SearchProcessor searchProcessor = processorsByType.get(data.getType());
        // The recheck catches an item whose type maps to a processor that accepted a different
        // item of the same type; such rows are reported and left without processor binding.
        if (searchProcessor == null || !searchProcessor.canHandle(data)) {
            String msg = "processor is null or SearchItem is incompatible." + " processor = " + searchProcessor + " data = " + data;
            CrashReporter.recordNonFatal(new IllegalArgumentException(msg));
            return;
        }

        searchProcessor.bind(fragment, viewHolder, data);
    }

    @Override
    public TapeGridBlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(LayoutRes.adapter_search_item, parent, false);
        return new TapeGridBlockViewHolder(view);
    }
}
