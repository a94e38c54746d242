package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * List adapter shared by the app's RecyclerViews: keeps the items, binds each position through the
 * item hooks and reports clicks by adapter position. Subclasses create holders in
 * onCreateItemViewHolder (or override onCreateViewHolder) and bind in onBindItem, bindViewHolder or
 * onBindViewHolder(holder, item): the older and newer names of the same hooks.
 */
public abstract class BaseListAdapter<T> extends RecyclerView.Adapter<BaseListAdapter.BaseViewHolder> {

    /** Payload asking a bound row to refresh its state without a full rebind. */
    public static final Object UPDATE_PAYLOAD = new Object();

    protected List<T> items;
    private RecyclerView recyclerView;

    public BaseListAdapter() {
        this(null);
    }

    public BaseListAdapter(List<T> items) {
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return onCreateItemViewHolder(parent, viewType);
    }

    protected BaseViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        throw new IllegalStateException("no view holder for type " + viewType + " in " + getClass().getName());
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        onBindViewHolder(holder, getItem(position));
    }

    protected void onBindViewHolder(BaseViewHolder holder, T item) {
        bindViewHolder(holder, item);
    }

    protected void bindViewHolder(BaseViewHolder holder, T item) {
        onBindItem(holder, item);
    }

    protected void onBindItem(BaseViewHolder holder, T item) {
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    /** Scrolls the list this adapter is attached to; does nothing while it is not attached. */
    public void applyScrollPosition(int position) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(position);
        }
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public List<T> getItems() {
        return items;
    }

    public int getItemPosition(T item) {
        return items.indexOf(item);
    }

    public void setItems(List<T> newItems) {
        items = newItems == null ? new ArrayList<>() : new ArrayList<>(newItems);
        notifyDataSetChanged();
    }

    public void replaceItems(List<T> newItems) {
        setItems(newItems);
    }

    public void addItems(List<T> newItems) {
        if (newItems == null || newItems.isEmpty()) {
            return;
        }
        int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    public void addItem(T item) {
        items.add(item);
        notifyItemInserted(items.size() - 1);
    }

    public void insertItem(T item, int position) {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void appendItem(T item) {
        addItem(item);
    }

    public void setItem(int position, T item) {
        items.set(position, item);
        notifyItemChanged(position);
    }

    /** Removes the item and returns the position it had, or -1 when it was not in the list. */
    public int removeItem(T item) {
        int position = items.indexOf(item);
        if (position != -1) {
            items.remove(position);
            notifyItemRemoved(position);
        }
        return position;
    }

    public void replaceItem(int position, T item) {
        setItem(position, item);
    }

    public T removeAt(int position) {
        T removed = items.remove(position);
        notifyItemRemoved(position);
        return removed;
    }

    public void clear() {
        clearItems();
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    public static class BaseViewHolder extends RecyclerView.ViewHolder {

        protected final ItemClickListener listener;

        public BaseViewHolder(View itemView) {
            this(itemView, null);
        }

        public BaseViewHolder(View itemView, ItemClickListener listener) {
            super(itemView);
            this.listener = listener;
            if (listener != null) {
                itemView.setOnClickListener(v -> {
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION) {
                        listener.onItemClick(v, position);
                    }
                });
            }
        }
    }

    /** Holder of one home-page block; the binder that fills it keeps the block it shows. */
    public static class BaseBlockViewHolder extends BaseViewHolder {

        private com.galbero.tv.base.data.model.block.BlockAbstract block;

        public BaseBlockViewHolder(View itemView) {
            super(itemView);
        }

        public com.galbero.tv.base.data.model.block.BlockAbstract getBlock() {
            return block;
        }

        public void setBlock(com.galbero.tv.base.data.model.block.BlockAbstract block) {
            this.block = block;
        }
    }
}
