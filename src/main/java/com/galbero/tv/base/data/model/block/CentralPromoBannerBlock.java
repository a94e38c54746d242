/*
 * Model for a rotating promo banner carousel. setContent stores the loaded content and replaces
 * the block's items with only the banners that can be shown, and setPosition records whether the
 * user moved the carousel and the last deeplink shown. The scroll interval comes from the content
 * timeout with a fallback, and the block reports itself as pausable.
 */
package com.galbero.tv.base.data.model.block;

import android.text.TextUtils;

import com.galbero.tv.base.data.model.app.BannerInfo;

import java.util.ArrayList;
import java.util.List;

public class CentralPromoBannerBlock extends CollectionBlock<BannerInfo> {
    /**
     * Milliseconds, used when there is no content or its timeout is zero or negative.
     */
    private static final int DEFAULT_SCROLL_INTERVAL = 1500;
    private CentralPromoBlockContent mContent;
    private boolean mPositionChangedByUser;
    private String mLastShownDeeplink;

    /**
     * Placeholder type returned by createFakeItem; it adds nothing to BannerInfo.
     */
    private static final class FakeBannerInfo extends BannerInfo {

    }

    /**
     * Keeps a banner only if it is non-null and has a non-empty deeplink and image URL. When
     * isCheck is true it also needs a non-empty group, so a checked banner with an empty group is
     * dropped. Null content or a null banner list clears the items.
     */
    private void swapBanners(final CentralPromoBlockContent content) {
        if (content != null && content.getBanners() != null) {
            final List<BannerInfo> banners = content.getBanners();
            final List<BannerInfo> originalBanners = new
                    ArrayList<>(banners.size());
            for (BannerInfo bannerInfo : banners) {
                if (bannerInfo != null
                        && !TextUtils.isEmpty(bannerInfo.getDeeplink())
                        && !TextUtils.isEmpty(bannerInfo.getImageUrl())
                        && (!bannerInfo.isCheck() || !TextUtils.isEmpty(bannerInfo.getGroup()))) {

                    originalBanners.add(bannerInfo);
                }
            }
            swap(originalBanners);
        } else {
            swap(null);
        }
    }

    @Override
    public BannerInfo createFakeItem() {
        return new FakeBannerInfo();
    }

    public String getLastShownDeeplink() {
        return mLastShownDeeplink;
    }

    /**
     * @return Milliseconds
     */
    public int getScrollInterval() {
        // For example, a timeout of 0 or -5 gives 1500, and a timeout of 3000 gives 3000.
        return mContent == null || mContent.getTimeout() <= 0 ? DEFAULT_SCROLL_INTERVAL : mContent.getTimeout();
    }

    public boolean hasContent() {
        return mContent != null;
    }

    public boolean isErrorContent() {
        // Reads straight from mContent, so hasContent must be true before calling this.
        return mContent.isError();
    }

    public boolean isLoaded() {
        return mContent != null;
    }

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    public boolean isPositionChangedByUser() {
        return mPositionChangedByUser;
    }

    @Override
    public boolean pausable() {
        return true;
    }

    /**
     * Stores the content before filtering it. Passing CentralPromoBlockContent.ERROR leaves
     * isErrorContent true and the items empty, because that instance's banner list stays null.
     */
    public void setContent(final CentralPromoBlockContent content) {
        mContent = content;
        swapBanners(content);
    }

    public void setPosition(final boolean positionChangedByUser, final String lastShownDeeplink) {
        mPositionChangedByUser = positionChangedByUser;
        mLastShownDeeplink = lastShownDeeplink;
    }
}
