/*
 * Maps one banner image from JSON as a content format string and a URL, and both can be changed
 * through setters.
 */
package com.galbero.tv.ivi.model;

import com.google.gson.annotations.SerializedName;

public class IviBannerInfoImage {

    @SerializedName("content_format")
    private String contentFormat;
    @SerializedName("url")
    private String url;

    public String getContentFormat() {
        return contentFormat;
    }

    public void setContentFormat(String contentFormat) {
        this.contentFormat = contentFormat;
    }

    /**
     * BannerInfoIvi.getImageUrl reads this from the first image only.
     */
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
