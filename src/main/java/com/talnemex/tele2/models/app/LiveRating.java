/*
 * Mutable pair of a channel id and its rating, set in the constructor and changeable through
 * setters; no JSON mapping or equality is defined here.
 */
package com.talnemex.tele2.models.app;

public class LiveRating {

    private int mChannelId;

    private double mRating;

    public LiveRating(int channelId, double rating) {
        mChannelId = channelId;
        mRating = rating;
    }

    public int getChannelId() {
        return mChannelId;
    }

    public void setChannelId(int channelId) {
        mChannelId = channelId;
    }

    public double getRating() {
        return mRating;
    }

    public void setRating(double rating) {
        mRating = rating;
    }
}
