/*
 * Holds a title and URL pair that Gson fills from the "title" and "url" keys; the class only
 * stores and prints them, with no validation.
 */
package com.galbero.tv.starttv.model;

import com.google.gson.annotations.SerializedName;

public class StartGenre {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("url")
    private String mUrl;

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String toString() {
        return "StartGenre{" +
                "mTitle='" + mTitle + '\'' +
                ", mUrl='" + mUrl + '\'' +
                '}';
    }
}
