/*
 * Mutable pair of a channel id and its rating as a double; it has no Gson annotations and no
 * no-argument constructor, so both values come in through the constructor.
 */
package com.galbero.tv.base.data.model.app;

public class LiveRating {

    private int mChannelId;
    private double mRating;

    public LiveRating(int channelId, double rating) {
        this.mChannelId = channelId;
        this.mRating = rating;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public double getRating() {
        return mRating;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public void setRating(double rating) {
        mRating = rating;
    }
}
