/*
 * Holds the two image URLs of a poster as Gson reads them from "image_15x" and "image_1x".
 */
package com.galbero.tv.starttv.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StartPoster {

    @SerializedName("image_15x")
    private String mImage15x;

    @SerializedName("image_1x")
    private String mImage1x;

    public String getImage15x() {
        return mImage15x;
    }

    public String getImage1x() {
        return mImage1x;
    }

    /**
     * True only when both URLs are non-empty; StartEpisode relies on this to decide whether its
     * free packshot makes the episode free.
     */
    public boolean hasImages() {
        return !TextUtils.isEmpty(mImage1x) && !TextUtils.isEmpty(mImage15x);
    }

    public void setImage15x(String image15x) {
        mImage15x = image15x;
    }

    public void setImage1x(String image1x) {
        mImage1x = image1x;
    }

    @Override
    public String toString() {
        return "StartPoster{" +
                "mImage15x='" + mImage15x + '\'' +
                ", mImage1x='" + mImage1x + '\'' +
                '}';
    }
}
