/*
 * Holds a named group of StartVodItem entries read by Gson, with an id, title, slug, web URL, and
 * a weight.
 */
package com.galbero.tv.starttv.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StartTvVodItemSet {

    @SerializedName("_id")
    private String mId;

    @SerializedName("title")
    private String mTitle;

    @SerializedName("slug")
    private String mSlug;

    @SerializedName("items")
    private List<StartVodItem> mItems;

    @SerializedName("web_url")
    private String mWebUrl;

    /**
     * A boxed Integer, so a missing "weight" key stays null instead of defaulting to 0; code that
     * unboxes it must check for null first.
     */
    @SerializedName("weight")
    private Integer mWeight;

    public String getId() {
        return mId;
    }

    public List<StartVodItem> getItems() {
        return mItems;
    }

    public String getSlug() {
        return mSlug;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getWebUrl() {
        return mWebUrl;
    }

    public Integer getWeight() {
        return mWeight;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setItems(List<StartVodItem> items) {
        mItems = items;
    }

    public void setSlug(String slug) {
        mSlug = slug;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setWebUrl(String webUrl) {
        mWebUrl = webUrl;
    }

    public void setWeight(Integer weight) {
        mWeight = weight;
    }
}
