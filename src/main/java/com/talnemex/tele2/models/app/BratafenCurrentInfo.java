/*
 * Gson model whose only content is the "videos" object, which holds the current, next and previous
 * videos.
 */
package com.talnemex.tele2.models.app;

import com.google.gson.annotations.SerializedName;

@SuppressWarnings("unused")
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
