/*
 * Placeholder banner item, marked by IFakeBannerInfo and built by passing an empty string to the
 * parent constructor.
 */
package com.galbero.tv.livetv.data.model.block;

import com.galbero.tv.base.data.model.app.BannerInfoBradbury;
import com.galbero.tv.base.data.model.app.IFakeBannerInfo;

public class FakeBannerInfo extends BannerInfoBradbury implements IFakeBannerInfo {
    public FakeBannerInfo() {
        super("");
    }
}
