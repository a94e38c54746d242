/*
 * Gson model for one Bratafen video, holding its id, title, compilation title and a wow-point
 * time. It offers plain getters and setters.
 */
package com.galbero.tv.ivi.data.model.bratafen;

import com.google.gson.annotations.SerializedName;

public class BratafenVodItem {
    @SerializedName("id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Read from the JSON key "wow_point_time". Its value stays 0 when the key is missing, because
     * Gson leaves the int unset.
     */
    @SerializedName("wow_point_time")
    private int mWowPoint;

    @SerializedName("compilation_title")
    private String mCompilationTitle;

    public String getCompilationTitle() {
        return mCompilationTitle;
    }

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public int getWowPoint() {
        return mWowPoint;
    }

    public void setCompilationTitle(String compilationTitle) {
        mCompilationTitle = compilationTitle;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setWowPoint(int wowPoint) {
        mWowPoint = wowPoint;
    }

    @Override
    public String toString() {
        // Prints the id, title and wow point. The compilation title is not included in the output.
        return "VodItem{" +
                "mId=" + mId +
                ", mTitle='" + mTitle + '\'' +
                ", mWowPoint=" + mWowPoint +
                '}';
    }
}
