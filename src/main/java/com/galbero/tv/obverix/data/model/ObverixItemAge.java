/*
 * Pairs an item id with an age category id; the constructor takes the item id first, then the age
 * id.
 */
package com.galbero.tv.obverix.data.model;

public class ObverixItemAge {

    private int mAgeId;
    private int mItemId;

    public ObverixItemAge(int itemId, int ageId) {
        mItemId = itemId;
        mAgeId = ageId;
    }

    public int getAgeId() {
        return mAgeId;
    }

    public int getItemId() {
        return mItemId;
    }

    public void setAgeId(int ageId) {
        mAgeId = ageId;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }
}
