/*
 * A block that holds a list of items of one type, plus the last loaded page for paging. The list
 * is created once and kept for the block's lifetime. swap replaces its contents, addItems appends
 * to it, and makeFakeItems adds placeholders from the subclass's createFakeItem; each of these
 * locks on the list.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.base.iface.ItemsHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionBlock<T> extends BlockAbstract implements ItemsHolder<T> {

    private final List<T> mItems = new ArrayList<>();
    private int mLastPage = 0;
    /**
     * isMaxEndlessBlockCount compares the item count with this value exactly, so both 15 and 17
     * items give false.
     */
    private static final int RECOMMENDED_MAX_ITEMS_IN_ENDLESS_BLOCK = 16;
    private boolean mIsExpandable = true;

    public boolean isMaxEndlessBlockCount() {
        return mItems.size() == RECOMMENDED_MAX_ITEMS_IN_ENDLESS_BLOCK;
    }

    public boolean isExpandable() {
        return mIsExpandable;
    }

    public void setIsExpandable(boolean isExpandable) {
        mIsExpandable = isExpandable;
    }

    public List<T> getItems() {
        // Returns the live list, so reads through it are not covered by the lock the mutators
        // take.
        return mItems;
    }

    /**
     * Zero or a negative count adds nothing. Null placeholders from createFakeItem are skipped, so
     * fewer than itemsNumber items may be added.
     */
    public void makeFakeItems(int itemsNumber) {
        synchronized(mItems) {
            if(itemsNumber > 0) {
                for(int i = 0; i < itemsNumber; i++) {
                    T item = createFakeItem();
                    if(item != null) {
                        mItems.add(item);
                    }
                }
            }
        }
    }

    public abstract T createFakeItem();

    public void swap(List<T> data) {
        // Clears and refills under one lock, so no other locked method sees the list
        // half-replaced; passing null just empties it.
        synchronized(mItems) {
            if(!mItems.isEmpty()) {
                mItems.clear();
            }
            if(data != null) {
                mItems.addAll(data);
            }
        }
    }

    public int getLastPage() {
        return mLastPage;
    }

    public void setLastPage(int lastPage) {
        this.mLastPage = lastPage;
    }

    public void addItems(List<T> items) {
        synchronized(mItems) {
            if(items != null) {
                mItems.addAll(items);
            }
        }
    }

    @Override public boolean equals(Object o) {
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;
        CollectionBlock<?> that = (CollectionBlock<?>) o;
        // Adds the layout to the checks in BlockAbstract.equals, which already requires the same
        // class.
        return (getLayout() != null ? getLayout().equals(that.getLayout()) : that.getLayout() == null);
    }

    @Override public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getLayout() != null ? getLayout().hashCode() : 0);
        return result;
    }

    @Override public String toString() {
        // Locks the list so printing cannot run during a swap or an add.
        synchronized(mItems) {
            return "CollectionBlock{" +
                    "mLastPage=" + mLastPage +
                    ", mItems=" + mItems +
                    '}';
        }
    }
}
