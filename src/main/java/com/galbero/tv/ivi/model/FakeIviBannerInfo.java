/*
 * A BannerInfoIvi that also carries the IFakeBannerInfo marker type and adds no members.
 */
package com.galbero.tv.ivi.model;

import com.galbero.tv.base.data.model.app.IFakeBannerInfo;

public class FakeIviBannerInfo extends BannerInfoIvi implements IFakeBannerInfo {
}
