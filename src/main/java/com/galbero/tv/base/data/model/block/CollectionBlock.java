/*
 * Base for blocks that hold a list of items of type T plus paging state. The item list is created
 * once and changed only inside blocks synchronized on the list itself: addItems appends, swap
 * replaces, and makeFakeItems appends placeholders from createFakeItem. Equality adds the layout
 * to the base comparison.
 */
package com.galbero.tv.base.data.model.block;

import java.util.ArrayList;
import java.util.List;

public abstract class CollectionBlock<T> extends BlockAbstract {

    /**
     * isMaxEndlessBlockCount is true only when the list holds exactly 16 items; 15 or 17 both give
     * false.
     */
    private static final int RECOMMENDED_MAX_ITEMS_IN_ENDLESS_BLOCK = 16;

    /**
     * getItems returns this same list, not a copy.
     */
    private final List<T> mItems = new ArrayList<>();
    private int mLastPage = 0;
    private boolean mIsExpandable = true;


    /**
     * A null argument is ignored, and duplicates are not filtered.
     */
    public void addItems(List<T> items) {
        synchronized (mItems) {
            if(items != null) {
                mItems.addAll(items);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }

        final CollectionBlock<?> that = (CollectionBlock<?>)o;

        return !(getLayout() != null ? !getLayout().equals(that.getLayout()) : that.getLayout() != null);
    }

    public List<T> getItems() {
        return mItems;
    }

    public int getLastPage() {
        return mLastPage;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 31 + (getLayout() != null ? getLayout().hashCode() : 0);
    }

    public boolean isExpandable() {
        return mIsExpandable;
    }

    public boolean isMaxEndlessBlockCount() {
        return mItems.size() == RECOMMENDED_MAX_ITEMS_IN_ENDLESS_BLOCK;
    }

    /**
     * Calls createFakeItem countOfRequiredItems times and appends each non-null result, so a
     * subclass that returns null adds nothing. A zero or negative count also adds nothing, and a
     * count of 3 with a non-null factory grows the list by 3.
     */
    public void makeFakeItems(final int countOfRequiredItems) {
        synchronized (mItems) {
            if (countOfRequiredItems > 0) {
                for (int index = 0; index < countOfRequiredItems; index++) {
                    final T fakeItem = createFakeItem();
                    if (fakeItem != null) {
                        mItems.add(fakeItem);
                    }
                }
            }
        }
    }

    public void setIsExpandable(boolean expandable) {
        mIsExpandable = expandable;
    }

    public void setLastPage(int lastPage) {
        mLastPage = lastPage;
    }

    /**
     * Clears and refills under one lock, so readers that lock on the list never see it
     * half-replaced; null leaves it empty.
     */
    public void swap(List<T> items) {
        synchronized (mItems) {
            if (!mItems.isEmpty()) {
                mItems.clear();
            }
            if (items != null) {
                mItems.addAll(items);
            }
        }
    }

    @Override
    public String toString() {
        synchronized (mItems) {
            return "CollectionBlock{" + "mLastPage=" + mLastPage + ", mItems=" + mItems + '}';
        }
    }

    public abstract T createFakeItem();

    /**
     * Defaults to true; FavoritesBlock returns false.
     */
    public boolean useFake() {
        return true;
    }
}
