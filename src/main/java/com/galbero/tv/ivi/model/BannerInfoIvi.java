/*
 * Maps a banner from JSON with an id, title, type string and a list of images. It exposes the
 * first image URL as the banner image. The boolean checks compare the type against three fixed
 * strings, which tell film, serial and selection banners apart.
 */
package com.galbero.tv.ivi.model;

import com.galbero.tv.base.data.model.app.IBanner;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerInfoIvi implements IBanner {

    /**
     * The three type constants are matched exactly against the JSON "type" value.
     */
    private static final String TYPE_FILM = "content";
    private static final String TYPE_SERIAL = "compilation";
    private static final String TYPE_CONCRETE_SELECTION = "content_vod_selection";

    @SerializedName("images")
    private List<IviBannerInfoImage> mImages;

    @SerializedName("object_id")
    private int mId;

    @SerializedName("title")
    private String mTitle;

    /**
     * Defaults to an empty string, so a banner without a type fails all three type checks. The
     * checks call equals on the constant, so a null type also gives false instead of throwing.
     */
    @SerializedName("type")
    private String mType = "";

    public int getId() {
        return mId;
    }

    /**
     * Gives an empty string when there are no images and otherwise the URL of the first image.
     * That URL can itself be null if the image had none.
     */
    @Override
    public String getImageUrl() {
        String url = "";
        if (mImages != null && !mImages.isEmpty()) {
            url = mImages.get(0).getUrl();
        }
        return url;
    }

    public List<IviBannerInfoImage> getIviBannerImages() {
        return mImages;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    public String getType() {
        return mType;
    }

    /**
     * Each type check is an exact equality test, so at most one of the three can be true for a
     * given type.
     */
    public boolean isConcreteSelection() {
        return TYPE_CONCRETE_SELECTION.equals(mType);
    }

    public boolean isFilm() {
        return TYPE_FILM.equals(mType);
    }

    public boolean isSerial() {
        return TYPE_SERIAL.equals(mType);
    }

    public void setIviBannerImages(List<IviBannerInfoImage> iviBannerImages) {
        mImages = iviBannerImages;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setType(String type) {
        mType = type;
    }

    /**
     * Prints the id, title, type and image list. The images appear through the list's own
     * toString, and IviBannerInfoImage does not override it.
     */
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("BannerInfoIvi{");
        sb.append("mId=").append(mId);
        sb.append(", mTitle='").append(mTitle).append('\'');
        sb.append(", mType='").append(mType).append('\'');
        sb.append(", mImages=").append(mImages);
        sb.append('}');
        return sb.toString();
    }
}
