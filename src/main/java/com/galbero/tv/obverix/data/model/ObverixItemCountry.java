/*
 * Pairs an item id with a country id in plain fields with no JSON mapping; the constructor order
 * is item id, then country id.
 */
package com.galbero.tv.obverix.data.model;

public class ObverixItemCountry {

    private int mItemId;
    private int mCountryId;

    public ObverixItemCountry(int itemId, int countryId) {
        mItemId = itemId;
        mCountryId = countryId;
    }

    public int getCountryId() {
        return mCountryId;
    }

    public int getItemId() {
        return mItemId;
    }

    public void setCountryId(int countryId) {
        mCountryId = countryId;
    }

    public void setItemId(int itemId) {
        mItemId = itemId;
    }
}
