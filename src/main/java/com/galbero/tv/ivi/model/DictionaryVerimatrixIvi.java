/*
 * Holds a dictionary record read from JSON: size, seed, xored flag, sign, validity, an id, a count
 * and collisions. It has getters for all fields, but only collisions can be changed after
 * creation. The copy constructor duplicates a record, and collisions can then be set on the copy
 * alone.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class DictionaryVerimatrixIvi {

    @SerializedName("size")
    private int mSize;

    @SerializedName("seed")
    private String mSeed;

    @SerializedName("xored")
    private int xored;

    /**
     * Maps the JSON "sign" key, though both the field and its getter are spelled sing.
     */
    @SerializedName("sign")
    private String sing;

    @SerializedName("valid_thru")
    private int mValidThru;

    @SerializedName("verimatrix_id")
    private String mVerimatrixId;

    @SerializedName("count")
    private int mCount;

    @SerializedName("collisions")
    private String mCollisions;

    /**
     * Gson uses this no-argument constructor; every field starts at null or 0 until JSON fills it.
     */
    public DictionaryVerimatrixIvi() {
    }

    public int getSize() {
        return mSize;
    }

    public String getSeed() {
        return mSeed;
    }

    public int getXored() {
        return xored;
    }

    public String getSing() {
        return sing;
    }

    public int getValidThru() {
        return mValidThru;
    }

    public String getVerimatrixId() {
        return mVerimatrixId;
    }

    public int getCount() {
        return mCount;
    }

    public String getCollisions() {
        return mCollisions;
    }

    /**
     * The only setter, so collisions is the only value that can change after construction.
     */
    public void setCollisions(String collisions) {
        mCollisions = collisions;
    }

    /**
     * Prints all eight fields, including seed and sign.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("DictionaryVerimatrixIvi{");
        sb.append("mSize=").append(mSize);
        sb.append(", mSeed='").append(mSeed).append('\'');
        sb.append(", xored=").append(xored);
        sb.append(", sing='").append(sing).append('\'');
        sb.append(", mValidThru=").append(mValidThru);
        sb.append(", mVerimatrixId='").append(mVerimatrixId).append('\'');
        sb.append(", mCount=").append(mCount);
        sb.append(", mCollisions='").append(mCollisions).append('\'');
        sb.append('}');
        return sb.toString();
    }

    /**
     * Copies each field through its getter. The strings are shared references, which is harmless
     * because Java strings are immutable. Passing null throws a NullPointerException.
     */
    public DictionaryVerimatrixIvi(DictionaryVerimatrixIvi dictionaryVerimatrixIvi) {
        mSize = dictionaryVerimatrixIvi.getSize();
        mSeed = dictionaryVerimatrixIvi.getSeed();
        xored =  dictionaryVerimatrixIvi.getXored();
        sing = dictionaryVerimatrixIvi.getSing();
        mValidThru = dictionaryVerimatrixIvi.getValidThru();
        mVerimatrixId = dictionaryVerimatrixIvi.getVerimatrixId();
        mCount = dictionaryVerimatrixIvi.getCount();
        mCollisions = dictionaryVerimatrixIvi.getCollisions();
    }
}
