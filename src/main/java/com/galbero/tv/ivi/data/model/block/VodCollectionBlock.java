/*
 * Collection block of VOD items that recognises three type strings and decides on endless
 * scrolling from the layout, the type and a veto flag. It also holds an app-version map that is
 * only stored and returned here.
 */
package com.galbero.tv.ivi.data.model.block;

import com.galbero.tv.base.data.model.block.CollectionBlock;
import com.galbero.tv.ivi.model.FakeVodItem;
import com.galbero.tv.ivi.model.VodItem;

import java.util.Map;

@SuppressWarnings("unused")
public class VodCollectionBlock extends CollectionBlock<VodItem> {

    /**
     * Set through setNoEndless(). When true, isSupportEndless() returns false whatever the layout
     * or type.
     */
    private boolean mNoEndless;
    private Map<Long, Integer> mAppVersionMap;

    public Map<Long, Integer> getAppVersionMap() {
        return mAppVersionMap;
    }

    public boolean isSelectionBlock() {
        return ("content_vod_selection".equalsIgnoreCase(getType()));
    }

    @Override
    public boolean isSupportEndless() {
        // Example: a tape layout, type "CONTENT_VOD" and mNoEndless false give true. Type
        // "cinema_tv" gives false, and so does mNoEndless set to true.
        return !mNoEndless && isLayoutTape() &&
                ("content_vod_selection".equalsIgnoreCase(getType())
                        || "content_vod".equalsIgnoreCase(getType())
                        || "content_ivi_v7".equalsIgnoreCase(getType()));
    }

    public boolean isV7Block() {
        return "content_ivi_v7".equalsIgnoreCase(getType());
    }

    public boolean isVodBlock() {
        return "content_vod".equalsIgnoreCase(getType());
    }

    @Override
    public VodItem createFakeItem() {
        return new FakeVodItem();
    }

    public void setAppVersionMap(Map<Long, Integer> appVersionMap) {
        mAppVersionMap = appVersionMap;
    }

    public void setNoEndless(boolean noEndless) {
        mNoEndless = noEndless;
    }
}
