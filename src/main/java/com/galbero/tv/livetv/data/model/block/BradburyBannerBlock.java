/*
 * Banner collection block that turns off endless loading and supplies FakeBannerInfo instances as
 * its placeholder items.
 */
package com.galbero.tv.livetv.data.model.block;

import com.galbero.tv.base.data.model.app.BannerInfoBradbury;
import com.galbero.tv.base.data.model.block.CollectionBlock;

public class BradburyBannerBlock extends CollectionBlock<BannerInfoBradbury> {

    @Override
    public boolean isSupportEndless() {
        return false;
    }

    @Override
    public BannerInfoBradbury createFakeItem() {
        return new FakeBannerInfo();
    }
}
