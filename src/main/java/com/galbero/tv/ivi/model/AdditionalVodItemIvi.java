/*
 * Holds one piece of additional VOD data, such as a trailer, mapped from JSON through Gson field
 * names. It can also be set up by hand through its setters.
 */
package com.galbero.tv.ivi.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class AdditionalVodItemIvi {

    /**
     * This is the only data type the class itself recognises, and isTrailer checks against it.
     */
    public static final String DATA_TYPE_TRAILER = "trailer";

    @SerializedName("additional_data_id")
    private int mAdditionalDataId;

    @SerializedName("data_type")
    private String mDataType;

    @SerializedName("priority")
    private int mPriority;

    @SerializedName("title")
    private String mTitle;

    private long mVodId;

    public AdditionalVodItemIvi() {
    }

    /**
     * Sets only the data id and leaves every other field at its default.
     */
    public AdditionalVodItemIvi(int additionalDataId) {
        mAdditionalDataId = additionalDataId;
    }

    public int getAdditionalDataId() {
        return mAdditionalDataId;
    }

    public String getDataType() {
        return mDataType;
    }

    public int getPriority() {
        return mPriority;
    }

    public String getTitle() {
        return mTitle;
    }

    public long getVodId() {
        return mVodId;
    }

    /**
     * A null or empty type gives false, and the match is exact and case-sensitive, so "Trailer"
     * also gives false.
     */
    public boolean isTrailer() {
        return !TextUtils.isEmpty(mDataType) && mDataType.equals(DATA_TYPE_TRAILER);
    }

    public void setAdditionalDataId(int additionalDataId) {
        mAdditionalDataId = additionalDataId;
    }

    public void setDataType(String dataType) {
        mDataType = dataType;
    }

    public void setPriority(int priority) {
        mPriority = priority;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setVodId(long vodId) {
        mVodId = vodId;
    }
}
