/*
 * Gson model that wraps the "videos" object of a response.
 */
package com.galbero.tv.ivi.data.model.bratafen;

import com.google.gson.annotations.SerializedName;

public class BratafenCurrentInfo {

    @SerializedName("videos")
    private BratafenCurrentVideos mVideos;

    public BratafenCurrentVideos getVideos() {
        return mVideos;
    }

    public void setVideos(BratafenCurrentVideos videos) {
        mVideos = videos;
    }
}
