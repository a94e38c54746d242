/*
 * Holds a category read by Gson: id, URL, title, a logotype poster, and a list of
 * StartTvVodItemSet groups, each of which carries its own list of StartVodItem entries. The fields
 * are only stored and returned. getItems hands back the list Gson created, so changes to it alter
 * this object's contents, and it is null when the "items" key is absent.
 */
package com.galbero.tv.starttv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartTvVodItemCategory {

    @SerializedName("_id")
    private String mId;

    @SerializedName("url")
    private String mUrl;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("logotype")
    private StartPoster mLogotype;

    @SerializedName("items")
    private List<StartTvVodItemSet> mItems;

    public String getId() {
        return mId;
    }

    public List<StartTvVodItemSet> getItems() {
        return mItems;
    }

    public StartPoster getLogotype() {
        return mLogotype;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setItems(List<StartTvVodItemSet> items) {
        mItems = items;
    }

    public void setLogotype(StartPoster logotype) {
        mLogotype = logotype;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }
}
