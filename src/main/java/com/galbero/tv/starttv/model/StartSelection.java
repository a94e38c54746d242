/*
 * Holds a selection read by Gson with an id, URL, title, and horizontal poster; its image URL is
 * always the poster's 1.5x size, and the 1x size is never consulted.
 */
package com.galbero.tv.starttv.model;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class StartSelection {

    @SerializedName("_id")
    private String mId;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("horizontal")
    private StartPoster mHorizontalPoster;

    /**
     * Returns null when no horizontal poster was read, otherwise the 1.5x URL, which may itself be
     * null or empty.
     */
    public String getHorizontalImageUrl() {
        return mHorizontalPoster == null ? null : mHorizontalPoster.getImage15x();
    }

    public StartPoster getHorizontalPoster() {
        return mHorizontalPoster;
    }

    public String getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    /**
     * Checks only the 1.5x URL, unlike StartPoster.hasImages, which needs both sizes, so a poster
     * lacking its 1x image still counts as having an image.
     */
    public boolean hasImage() {
        return mHorizontalPoster != null && !TextUtils.isEmpty(mHorizontalPoster.getImage15x());
    }

    public void setHorizontalPoster(StartPoster posters) {
        mHorizontalPoster = posters;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "StartSelection{" +
                "mId='" + mId + '\'' +
                ", mUrl='" + mUrl + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mHorizontalPoster=" + mHorizontalPoster +
                '}';
    }
}
