/*
 * Lists catalog filters by title and reports a tapped filter to the listener. Taps that come
 * within half a second of the last accepted tap are ignored. selectFilter swaps an updated filter
 * into the row whose filter id matches, so a caller can refresh one filter without rebuilding the
 * list.
 */
package app.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.google.common.base.Strings;

import app.core.LayoutRes;
import app.core.ViewIds;

import java.util.List;

public class CatalogFilterAdapter extends BaseListAdapter<FilterItemImpl> {
    private final OnFilterSelectListener listener;
    /**
     * Starts at construction time, so a tap in the first 500 ms after the adapter is built also
     * counts as rapid.
     */
    private long lastClickTime = System.currentTimeMillis();

    public CatalogFilterAdapter(FilterItemImpl[] data, OnFilterSelectListener listener) {
        super(data == null ? null : java.util.Arrays.asList(data));
        this.listener = listener;
    }

    /**
     * Only an accepted click moves lastClickTime. Taps at 300 ms and then 600 ms after an accepted
     * tap: the first is dropped and leaves the clock alone, so the second passes (600 ≥ 500).
     */
    private boolean isRapidClick(){
        boolean result = (System.currentTimeMillis() - lastClickTime) < 500;
        if (!result) {
            lastClickTime = System.currentTimeMillis();
        }
        return result;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.adapter_catalog_filter, parent, false);

        return new CatalogFilterViewHolder(rowView, (view, position) -> {
            // With no listener the rapid-click clock is never touched.
            if (listener != null) {
                if (isRapidClick()) {
                    return;
                }
                listener.onFilterSelected(getItem(position));
            }
        });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, FilterItemImpl data) {
        CatalogFilterViewHolder viewHolder =  (CatalogFilterViewHolder)holder;
        viewHolder.nameView.setText(data.getTitle());
    }

    public boolean selectFilter(FilterItemImpl filter){
        if (filter == null){
            return false;
        }

        List<FilterItemImpl> data = getItems();
        // A null filter id becomes "" before the comparison; ids of the listed items are
        // dereferenced directly, so each must be non-null.
        String filterId = Strings.nullToEmpty(filter.getFilterId());

        for(int i = 0 ; i < data.size(); i++){
            FilterItemImpl item = data.get(i);
            if (item.getFilterId().equals(filterId)) {
                // Only the first row with a matching id is replaced; false is returned when no id
                // matches.
                replaceItem(i, filter);
                return true;
            }
        }
        return false;
    }

    public static class CatalogFilterViewHolder extends BaseViewHolder{
       private final TextView nameView;

        public CatalogFilterViewHolder(View itemView, ItemClickListener listener) {
            super(itemView, listener);

            nameView = itemView.findViewById(ViewIds.filter_name);
        }
    }

    @SuppressWarnings("WeakerAccess")
    public interface OnFilterSelectListener {
        void onFilterSelected(FilterItemImpl filter);
    }
}
