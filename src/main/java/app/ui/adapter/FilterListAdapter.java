/*
 * Lists filters as rows and marks at most one of them selected, forwarding row clicks to the
 * listener. A click does not change the selection; the caller decides and calls selectItem.
 * Selection is tracked by adapter position in a SparseBooleanArray. selectItem clears the old
 * entry, records the new one and refreshes as few rows as it can.
 */
package app.ui.adapter;

import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galbero.tv.base.data.model.filter.FilterItemImpl;
import com.galbero.tv.base.util.BradburyLogger;

import app.core.LayoutRes;
import app.core.ViewIds;

public class FilterListAdapter extends BaseListAdapter<FilterItemImpl> {
    private final CatalogFilterAdapter.OnFilterSelectListener listener;
    private static final String LOG_TAG = BradburyLogger.makeLogTag(FilterListAdapter.class);
    /**
     * Keys are adapter positions and present entries hold true; at most one entry is expected.
     */
    private SparseBooleanArray selectedPositions = new SparseBooleanArray();

    public FilterListAdapter(CatalogFilterAdapter.OnFilterSelectListener listener) {
        this.listener = listener;
    }

    /**
     * keyAt(0) is the smallest key in a SparseBooleanArray, so this clears the lowest selected
     * position. It returns whether any entry was cleared. With more than one entry, a warning is
     * logged and only that first one is removed.
     */
    private boolean deselectPrevious(){
        if (selectedPositions.size() > 1 ) {
            BradburyLogger.logWarning(LOG_TAG, " Very strange, support only one select item");
        }

        int prevPosition = selectedPositions.size() > 0
                ? selectedPositions.keyAt(0)
                : -1;

        if (prevPosition >= 0) {
            selectedPositions.delete(prevPosition);
            return true;
        } else {
            return false;
        }
    }


    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View rowView = LayoutInflater
                .from(parent.getContext())
                .inflate(LayoutRes.adapter_list_row, parent, false);

        return new ListFilterViewHolder(rowView, (view, position) -> {
            if (listener != null) {
                listener.onFilterSelected(getItem(position));
            }
        });
    }

    @Override
    protected void onBindViewHolder(BaseViewHolder holder, FilterItemImpl data) {
        ListFilterViewHolder viewHolder = (ListFilterViewHolder) holder;
        viewHolder.titleView.setText(data.getTitle());

        // The holder's adapter position is used as the lookup key, matching how selectItem stores
        // positions.
        int adapterPosition = holder.getAdapterPosition();
        boolean isSelected = selectedPositions.get(adapterPosition, false);
        viewHolder.rowContainer.setSelected(isSelected);
    }

    public void selectItem(FilterItemImpl item){
        if (item == null){
            return;
        }

        // A negative position means the item is not in the list, and nothing changes.
        int position = getItemPosition(item);
        if (position >= 0) {
            boolean alreadySelected = selectedPositions.get(position, false);
            if (!alreadySelected && position >= 0) {
                //deselect previous items
                boolean oldValueFound = deselectPrevious();
                //select new item
                selectedPositions.put(position, true);

                // deselectPrevious reports only that a row was cleared, not which one, so all rows
                // are redrawn. If row 1 was selected and row 3 is chosen, every row redraws. A
                // first selection redraws only row 3.
                if (oldValueFound) {
                    notifyDataSetChanged();
                } else {
                    notifyItemChanged(position);
                }
            }
        }
    }



    private static class ListFilterViewHolder extends BaseViewHolder {
        final TextView titleView;
        final LinearLayout rowContainer;
        ListFilterViewHolder(View rowView, ItemClickListener listener) {
            super(rowView, listener);
            titleView = rowView.findViewById(ViewIds.row_value);
            rowContainer = rowView.findViewById(ViewIds.ll_row_container);
        }
    }
}
