/*
 * Gson model of one video: id, title, compilation title and wow point time, with plain getters and
 * setters.
 */
package com.talnemex.tele2.models.app;

import com.google.gson.annotations.SerializedName;

/**
 * One video from a bratafen response. Numeric fields missing from the JSON stay 0.
 */
public class BratafenVodItem {

    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("compilation_title")
    private String mCompilationTitle;

    /**
     * Kept as the raw integer from JSON; nothing in this class converts its units.
     */
    @SerializedName("wow_point_time")
    private int mWowPoint;

    public int getId() {
        return mId;
    }

    public void setId(int id) {
        mId = id;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public String getCompilationTitle() {
        return mCompilationTitle;
    }

    public void setCompilationTitle(String compilationTitle) {
        mCompilationTitle = compilationTitle;
    }

    public int getWowPoint() {
        return mWowPoint;
    }

    public void setWowPoint(int wowPoint) {
        mWowPoint = wowPoint;
    }

    /**
     * The compilation title is left out of this text, so two items that differ only there print
     * the same.
     */
    @Override
    public String toString() {
        return "VodItem{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mWowPoint=" + mWowPoint +
                '}';
    }
}
