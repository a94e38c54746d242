package com.galbero.tv.ivi.data.model.bratafen;

import com.galbero.tv.base.data.model.app.HttpParam;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the current, next and previous videos. Each slot is a holder that carries the
 * item info, request params under "kwargs" and a watch time. The getters open up these holders and
 * return null, or -1 for watch time, when a slot or its params object is missing. The setters
 * build fresh holders that carry only the item.
 */
public class BratafenCurrentVideos {

    @SerializedName("current")
    private BratafenVodItemHolder mCurrent;
    @SerializedName("next")
    private BratafenVodItemHolder mNext;
    @SerializedName("prev")
    private BratafenVodItemHolder mPrevious;

    /**
     * Returns null when the "current" object is absent.
     */
    public BratafenVodItem getCurrent() {
        if (mCurrent == null) return null;
        return mCurrent.info;
    }

    public List<HttpParam> getCurrentParams() {
        if (mCurrent == null) return null;
        // Null comes back in two cases: when there is no "kwargs" object, and when "kwargs" has no
        // "params".
        return mCurrent.mParamsHolder == null ? null : mCurrent.mParamsHolder.params;
    }

    public int getCurrentWatchTime() {
        // -1 means there is no current slot. A slot whose JSON lacks "watch_time" gives 0, because
        // Gson leaves the int unset.
        return mCurrent == null ? -1 : mCurrent.watchTime;
    }

    public BratafenVodItem getNext() {
        return mNext == null ? null : mNext.info;
    }

    public List<HttpParam> getNextParams() {
        if (mNext == null) return null;
        return mNext.mParamsHolder == null ? null : mNext.mParamsHolder.params;
    }

    public BratafenVodItem getPrevious() {
        return mPrevious == null ? null : mPrevious.info;
    }

    public List<HttpParam> getPreviousParams() {
        if (mPrevious == null) return null;
        return mPrevious.mParamsHolder == null ? null : mPrevious.mParamsHolder.params;
    }

    public void setCurrent(BratafenVodItem current) {
        // Replaces the whole holder, so any kwargs params are dropped and watch time resets to 0.
        mCurrent = new BratafenVodItemHolder();
        mCurrent.info = current;
    }

    public void setNext(BratafenVodItem next) {
        mNext = new BratafenVodItemHolder();
        mNext.info = next;
    }

    public void setPrevious(BratafenVodItem previous) {
        mPrevious = new BratafenVodItemHolder();
        mPrevious.info = previous;
    }

    @Override
    public String toString() {
        return "VodItem{" +
                "mCurrent=" + mCurrent +
                ", mNext=" + mNext +
                ", mPrevious=" + mPrevious +
                '}';
    }

    /**
     * Holds one slot's JSON. The field names are kept package-visible so the outer getters can
     * read them directly.
     */
    static class BratafenVodItemHolder {
        @SerializedName("info")
        BratafenVodItem info;
        @SerializedName("kwargs")
        private ParamsHolder mParamsHolder;
        @SerializedName("watch_time")
        int watchTime;
    }

    public static class ParamsHolder{
        public List<HttpParam> params;
    }

}
