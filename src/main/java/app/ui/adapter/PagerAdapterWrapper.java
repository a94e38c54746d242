package app.ui.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

/**
 * Loops the pages of another adapter for InfiniteViewPager: positions run to two hundred times the
 * real count (the pager starts in the middle) and map back onto the real pages modulo their count.
 */
public class PagerAdapterWrapper extends PagerAdapter {

    private final PagerAdapter adapter;

    public PagerAdapterWrapper(PagerAdapter adapter) {
        this.adapter = adapter;
    }

    public int getRealCount() {
        return adapter.getCount();
    }

    @Override
    public int getCount() {
        return getRealCount() * 200;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        return adapter.instantiateItem(container, position % getRealCount());
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        adapter.destroyItem(container, position % getRealCount(), object);
    }

    @Override
    public boolean isViewFromObject(@NonNull android.view.View view, @NonNull Object object) {
        return adapter.isViewFromObject(view, object);
    }

    @Override
    public void startUpdate(@NonNull ViewGroup container) {
        adapter.startUpdate(container);
    }

    @Override
    public void finishUpdate(@NonNull ViewGroup container) {
        adapter.finishUpdate(container);
    }
}
