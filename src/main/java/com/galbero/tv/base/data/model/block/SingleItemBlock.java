/*
 * Base block holding one item of type T, which callers set directly or fill with a placeholder
 * through makeFakeItem, whose value comes from the subclass's createFakeItem.
 */
package com.galbero.tv.base.data.model.block;

public abstract class SingleItemBlock<T> extends BlockAbstract{

    private T mItem;

    public T getItem(){
        return mItem;
    }

    public void setItem(T item){
        mItem = item;
    }

    @Override
    public boolean equals(Object o){
        if(this == o) return true;
        if(o == null || getClass() != o.getClass()) return false;
        if(!super.equals(o)) return false;
        SingleItemBlock<?> that = (SingleItemBlock<?>) o;
        if(getLayout() != null ? !getLayout().equals(that.getLayout()) : that.getLayout() != null){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode(){
        int result = super.hashCode();
        result = 31 * result + (getLayout() != null ? getLayout().hashCode() : 0);
        return result;
    }


    public abstract T createFakeItem();

    public void makeFakeItem(){
        mItem = createFakeItem();
    }
}
