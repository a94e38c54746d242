/*
 * Holds a group of StartVodItem entries identified by an alias rather than an id, together with a
 * title and URL, as Gson reads them from "alias", "title", "url" and "items"; it only stores the
 * data.
 */
package com.galbero.tv.starttv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartTvVodItemSet2 {

    @SerializedName("alias")
    private String mAlias;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("items")
    private List<StartVodItem> mItems;

    public String getAlias() {
        return mAlias;
    }

    public List<StartVodItem> getItems() {
        return mItems;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setAlias(String alias) {
        mAlias = alias;
    }

    public void setItems(List<StartVodItem> items) {
        mItems = items;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    /**
     * Prints the item list through each entry's own toString, so the output grows with the size of
     * the list.
     */
    @Override
    public String toString() {
        return "StartTvVodItemSet2{" +
                "mAlias='" + mAlias + '\'' +
                ", mItems=" + mItems +
                ", mTitle='" + mTitle + '\'' +
                ", mUrl=" + mUrl +
                '}';
    }
}
