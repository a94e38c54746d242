/*
 * Declares lookup of a banner position by screen and banner id, and its insertion.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.CentralBannerPosition;

public interface CentralBannerDao {

    CentralBannerPosition findByScreenAndBanner(String screenId, String bannerId);

    void insert(CentralBannerPosition position);
}
