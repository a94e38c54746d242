/*
 * A block of banners that never supports endless loading and uses FakeBannerInfo instances as
 * placeholder items.
 */
package com.talnemex.tele2.models.app;

public class BradburyBannerBlock extends CollectionBlock<BannerInfoBradbury> {

    @Override public BannerInfoBradbury createFakeItem() {
        return new FakeBannerInfo();
    }

    @Override public boolean isSupportEndless() {
        return false;
    }
}
