package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

/**
 * A named picture the server lists (overlays such as the "free" badge); stored in Room table app_api_image.
 */
public class ApiImage {

    @SerializedName(value = "name", alternate = {"Name"})
    private String mName = "";

    @SerializedName(value = "imageurl", alternate = {"ImageUrl", "url", "Url"})
    private String mUrl = "";

    public ApiImage() {
    }

    public ApiImage(String name, String url) {
        this.mName = name;
        this.mUrl = url;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ApiImage)) return false;
        ApiImage other = (ApiImage) o;
        return java.util.Objects.equals(mName, other.mName) && java.util.Objects.equals(mUrl, other.mUrl);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(mName, mUrl);
    }

    @Override
    public String toString() {
        return "ApiImage{" + mName + ", " + mUrl + "}";
    }
}
