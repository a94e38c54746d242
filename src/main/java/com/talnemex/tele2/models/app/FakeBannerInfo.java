/*
 * Placeholder banner, marked by FakeItem, built with an empty argument to the parent constructor.
 */
package com.talnemex.tele2.models.app;

import com.galbero.tv.data.FakeItem;

public class FakeBannerInfo extends BannerInfoBradbury implements FakeItem {
    public FakeBannerInfo() {
        super("");
    }
}
