/*
 * Gson model for the current, next and previous videos, each wrapped in a holder that carries the
 * item, its "kwargs" parameter list and a watch time. Getters unwrap the holder and return null
 * when a slot is absent, or -1 for the watch time, so callers never touch the holder. Setters
 * build a fresh holder around the item, so any params or watch time read from JSON for that slot
 * are dropped.
 */
package com.talnemex.tele2.models.app;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BratafenCurrentVideos {

    @SerializedName("current")
    private BratafenVodItemHolder mCurrent;

    @SerializedName("next")
    private BratafenVodItemHolder mNext;

    @SerializedName("prev")
    private BratafenVodItemHolder mPrevious;

    /**
     * A new holder has no params and a watch time of 0, so getCurrentParams then returns null and
     * getCurrentWatchTime returns 0.
     */
    public void setCurrent(BratafenVodItem item) {
        mCurrent = new BratafenVodItemHolder();
        mCurrent.info = item;
    }

    public BratafenVodItem getCurrent() {
        return mCurrent == null ? null : mCurrent.info;
    }

    /**
     * Returns -1 only when the "current" slot is absent; a present slot without "watch_time" gives
     * 0.
     */
    public int getCurrentWatchTime() {
        return mCurrent == null ? -1 : mCurrent.watchTime;
    }

    public List<HttpParam> getCurrentParams() {
        if (mCurrent == null) {
            return null;
        }
        ParamsHolder holder = mCurrent.mParamsHolder;
        return holder == null ? null : holder.params;
    }

    public void setPrevious(BratafenVodItem item) {
        mPrevious = new BratafenVodItemHolder();
        mPrevious.info = item;
    }

    public BratafenVodItem getPrevious() {
        return mPrevious == null ? null : mPrevious.info;
    }

    public List<HttpParam> getPreviousParams() {
        if (mPrevious == null) {
            return null;
        }
        ParamsHolder holder = mPrevious.mParamsHolder;
        return holder == null ? null : holder.params;
    }

    public void setNext(BratafenVodItem item) {
        mNext = new BratafenVodItemHolder();
        mNext.info = item;
    }

    public BratafenVodItem getNext() {
        return mNext == null ? null : mNext.info;
    }

    public List<HttpParam> getNextParams() {
        if (mNext == null) {
            return null;
        }
        ParamsHolder holder = mNext.mParamsHolder;
        return holder == null ? null : holder.params;
    }

    @Override
    public String toString() {
        return "VodItem{" +
                "mCurrent=" + mCurrent +
                ", mNext=" + mNext +
                ", mPrevious=" + mPrevious +
                '}';
    }

    static class BratafenVodItemHolder {
        @SerializedName("info")
        BratafenVodItem info;
        @SerializedName("kwargs")
        private ParamsHolder mParamsHolder;
        @SerializedName("watch_time")
        int watchTime;
    }

    /**
     * Gson fills params from the "params" key by field name, since the field has no annotation.
     */
    public static class ParamsHolder {
        public List<HttpParam> params;
    }
}
