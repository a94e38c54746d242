package com.talnemex.tele2.models.app;

/**
 * Base block that holds one item of type T, which makeFakeItem can replace with a placeholder
 * built by the subclass.
 */
public abstract class SingleItemBlock<T> extends BlockAbstract {
    private T mItem;

    public T getItem() {
        return mItem;
    }

    public void setItem(T item) {
        this.mItem = item;
    }

    public void makeFakeItem() {
        mItem = createFakeItem();
    }

    public abstract T createFakeItem();

    /**
     * Equality is the superclass check plus the layout; the held item is ignored, so blocks with
     * different items but the same layout compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        SingleItemBlock that = (SingleItemBlock) o;

        return !(getLayout() != null ? !getLayout().equals(that.getLayout()) : that.getLayout() != null);
    }

    /**
     * Mixes the same fields as equals, so equal blocks always get equal hash codes.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + (getLayout() != null ? getLayout().hashCode() : 0);
        return result;
    }
}
