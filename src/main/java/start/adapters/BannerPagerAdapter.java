/*
 * Supplies ViewPager pages for a list of StartVodItem banners, one inflated layout with poster and
 * title per item. instantiateItem builds and attaches each page and returns the page view itself
 * as the key; isViewFromObject compares that key by identity, and destroyItem later detaches it. A
 * click on a page is passed to the listener set through setOnBannerClickListener.
 */
package start.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galbero.logger.LogUtil;
import com.galbero.tv.starttv.model.StartVodItem;
import com.google.common.base.Strings;

import app.tv.client.start.LayoutResources;
import app.res.ResourceIds;
import app.start.tv.image.PosterImageLoader;

import java.util.ArrayList;
import java.util.List;

public class BannerPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
    @SuppressWarnings("unused")
    private static final String logTag = LogUtil.tagFor(BannerPagerAdapter.class);
    private List<StartVodItem> items;
    private BannerClickListener clickListener;
    private final PosterImageLoader imageLoader;

    public BannerPagerAdapter(List<StartVodItem> items, final PosterImageLoader imageLoader) {
        // The list is copied, so later changes to the caller's list do not alter getCount or the
        // pages. A null list gives an empty pager.
        this.items = items == null ? new ArrayList<>() : new ArrayList<>(items);
        this.imageLoader = imageLoader;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewGroup layout = (ViewGroup) object;
        // The page's click listener is cleared before the page is removed, so a detached page no
        // longer calls back.
        layout.setOnClickListener(null);
        container.removeView(layout);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        final StartVodItem item = items.get(position);
        LayoutInflater layoutInflater = LayoutInflater.from(container.getContext());
        View layout = layoutInflater.inflate(LayoutResources.adapter_banner, container, false);
        ImageView bannerImage = (ImageView) layout.findViewById(ResourceIds.banner_image);
        TextView bannerTitle = (TextView) layout.findViewById(ResourceIds.banner_title);
        // A null item still gets a page, with an empty title and no poster; its clicks are ignored
        // below.
        bannerTitle.setText(Strings.nullToEmpty(item == null ? null : item.getTitle()));
        container.addView(layout);
        if (item != null) {
            imageLoader.loadPoster(item, bannerImage);
        }
        layout.setOnClickListener(v -> {
            // The listener field is read at click time, so a listener set after pages already
            // exist still takes effect.
            if (clickListener != null && item != null) {
                clickListener.onBannerClick(item);
            }
        });
        return layout;
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

    public void setOnBannerClickListener(BannerClickListener l) {
        clickListener = l;
    }

    public interface BannerClickListener {
        void onBannerClick(final StartVodItem item);
    }
}
