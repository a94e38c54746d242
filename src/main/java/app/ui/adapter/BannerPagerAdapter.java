/*
 * Supplies one inflated page per banner to a ViewPager. instantiateItem builds the page for a
 * position, adds it to the container and returns the page view itself as the key. isViewFromObject
 * matches that key by identity, and destroyItem detaches it again. The banner list is copied once
 * in the constructor and never changed afterwards, so getCount stays fixed for the adapter's life.
 * Page clicks go to the listener set by setOnBannerClickListener, which is read at click time, so
 * a later listener also serves pages already shown.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.galbero.tv.base.data.model.app.IBanner;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.loader.ImageLoader;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;

import app.core.LayoutRes;
import app.core.ViewIds;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter<T extends IBanner> extends PagerAdapter {
    private static final String LOG_TAG = BradburyLogger.makeLogTag(BannerPagerAdapter.class);
    private final LayoutInflater inflater;
    private final ImageLoader imageLoader;
    private OnBannerClickListener listener;
    /**
     * Private copy of the caller's list; a null list becomes an empty one, giving zero pages.
     */
    private List<T> banners;

    public BannerPagerAdapter(List<T> banners, ImageLoader imageLoader, Context context) {
        Preconditions.checkNotNull(context, "context");
        Preconditions.checkNotNull(imageLoader, "image loader");

        //copy data
        if (banners == null) {
            this.banners = new ArrayList<T>();
        } else {
            this.banners = new ArrayList<T>(banners);
        }

        inflater = LayoutInflater.from(context);
        this.imageLoader = imageLoader;
    }

    @Override public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the root view returned by instantiateItem; its click listener is cleared
        // before it is removed from the container.
        ViewGroup viewGroup = (ViewGroup) object;
        viewGroup.setOnClickListener(null);
        container.removeView(viewGroup);

    }

    @Override public int getCount() {
        return banners.size();
    }

    @Override public Object instantiateItem(ViewGroup container, int position) {
        T data = banners.get(position);
        View rootView = inflater.inflate(LayoutRes.adapter_banner, container, false);
        ImageView imageView = rootView.findViewById(ViewIds.banner_image);

        TextView titleView = rootView.findViewById(ViewIds.banner_title);
        // A null banner still produces a page, with an empty title and no image load.
        String title = data != null ? data.getTitle() : null;
        titleView.setText(Strings.nullToEmpty(title));

        container.addView(rootView);
        if (data != null) {
            imageLoader.loadBanner(data, imageView);
        }
        rootView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClicked(data);
            }
        });
        return rootView;
    }

    @Override public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the page view as its key.
        return view == object;
    }

    public void setOnBannerClickListener(OnBannerClickListener listener){
        this.listener = listener;
    }

    public interface OnBannerClickListener{
        void onBannerClicked(IBanner banner);
    }

}
