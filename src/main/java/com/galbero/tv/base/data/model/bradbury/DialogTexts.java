/*
 * Dialog content mapped by Gson: a name, an image string, a title, a description and button text.
 * It also holds a local drawable id that is not in the JSON. useImageResource tells callers to
 * show that drawable when no image string is set.
 */
package com.galbero.tv.base.data.model.bradbury;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import app.core.DrawableRes;

public class DialogTexts {

    /**
     * Constants for name values, comparable with getName().
     */
    public static final String NAME_SMARTTV_FIRST = "smarttv_first";
    public static final String NAME_SMARTTV_NODEVICES = "smarttv_nodevices";


    @SerializedName("name")
    private String mName;
    @SerializedName("image")
    private String mImage;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("description")
    private String mDescription;
    @SerializedName("button")
    private String mButton;

    /**
     * Starts as DrawableRes.img_fail until setImageResource replaces it.
     */
    private int mImageResource = DrawableRes.img_fail;

    public String getName() {
        return mName;
    }

    public String getImage() {
        return mImage;
    }

    public String getTitle() {
        return mTitle;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getButton() {
        return mButton;
    }

    public int getImageResource() {
        return mImageResource;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setImage(String image) {
        mImage = image;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setDescription(String description) {
        mDescription = description;
    }

    public void setButton(String button) {
        mButton = button;
    }

    public void setImageResource(int imageResource) {
        mImageResource = imageResource;
    }

    /**
     * True for a null or empty image, so a missing key and an empty value both select the
     * drawable; a string of spaces counts as set.
     */
    public boolean useImageResource() {
        return TextUtils.isEmpty(mImage);
    }

    @Override
    public String toString() {
        return "DialogTexts{" +
                "mName='" + mName + '\'' +
                ", mImage='" + mImage + '\'' +
                ", mTitle='" + mTitle + '\'' +
                ", mDescription='" + mDescription + '\'' +
                ", mButton='" + mButton + '\'' +
                '}';
    }
}
