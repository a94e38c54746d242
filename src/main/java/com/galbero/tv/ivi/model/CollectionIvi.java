/*
 * Maps a collection's id, title and images from JSON. The title image is the first image's path.
 */
package com.galbero.tv.ivi.model;

import com.galbero.tv.base.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CollectionIvi {

    /**
     * The id keeps this -1 value when the JSON has no "id".
     */
    public static final int INVALIDE_ID = -1;

    @SerializedName("id")
    private int mId = INVALIDE_ID;

    @SerializedName("images")
    List<ImageIvi> mImages;

    @SerializedName("title")
    private String mTitle;

    public int getId() {
        return mId;
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * Returns null when there are no images; otherwise it returns the first image's path, which
     * may itself be null.
     */
    public String getTitleImageUrl() {
        return ListUtils.isNullOrEmpty(mImages) ? null : mImages.get(0).getPath();
    }

    public void setTitle(String title) {
        mTitle = title;
    }
}
