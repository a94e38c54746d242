/*
 * Gson model of a tracking config read from JSON under result.tracking. It holds URL lists per
 * playback event and a heartbeat period. The outer getters walk result, tracking and events, so
 * callers get one URL or a fallback value without null checks of their own. The nested Result,
 * Tracking and Events classes are plain field holders filled by Gson or the setters.
 */
package com.galbero.tv.livetv.data.model;

import com.galbero.tv.base.util.ListUtils;
import com.google.gson.annotations.SerializedName;

import java.util.List;

@SuppressWarnings("WeakerAccess")
public class VitrinaConfig {

    @SerializedName("result")
    private Result mResult;

    /**
     * The URL getters all follow one pattern. They return null if result, tracking or events is
     * absent, or if the list is null or empty; otherwise they return only the first entry. For
     * example, content_end ["a","b"] yields "a", and the second entry is ignored.
     */
    public String getContentEnd() {
        return mResult != null && mResult.mTracking != null && mResult.mTracking.mEvents != null &&
                !ListUtils.isNullOrEmpty(mResult.mTracking.mEvents.mContentEnd)
                ? mResult.mTracking.mEvents.mContentEnd.get(0) : null;
    }

    public String getFirstPlayOrAdUrl() {
        return mResult != null && mResult.mTracking != null && mResult.mTracking.mEvents != null &&
                !ListUtils.isNullOrEmpty(mResult.mTracking.mEvents.mFirstPlayOrAd)
                ? mResult.mTracking.mEvents.mFirstPlayOrAd.get(0) : null;
    }

    public String getHeartbeat() {
        return mResult != null && mResult.mTracking != null && mResult.mTracking.mEvents != null &&
                !ListUtils.isNullOrEmpty(mResult.mTracking.mEvents.mHeartbeat)
                ? mResult.mTracking.mEvents.mHeartbeat.get(0) : null;
    }

    /**
     * Returns -1 only when result or tracking is missing. If tracking exists but
     * heartbeat_period_sec is absent from the JSON, the int keeps Java's default and this returns
     * 0, so both -1 and 0 can mean no period was given.
     */
    public int getHeartbeatIntervalInSeconds() {
        return mResult != null && mResult.mTracking != null
                ? mResult.mTracking.mHeartbeatPeriodInSeconds : -1;
    }

    public String getHeartbeatTns() {
        return mResult != null && mResult.mTracking != null && mResult.mTracking.mEvents != null &&
                !ListUtils.isNullOrEmpty(mResult.mTracking.mEvents.mHeartbeatTns)
                ? mResult.mTracking.mEvents.mHeartbeatTns.get(0) : null;
    }

    public String getPauseEnd() {
        return mResult != null && mResult.mTracking != null && mResult.mTracking.mEvents != null &&
                !ListUtils.isNullOrEmpty(mResult.mTracking.mEvents.mPauseEnd) ?
                mResult.mTracking.mEvents.mPauseEnd.get(0) : null;
    }

    public Result getResult() {
        return mResult;
    }

    public void setResult(Result result) {
        this.mResult = result;
    }

    /**
     * Each list is filled from the JSON key named in its annotation. Renaming a Java field leaves
     * parsing unchanged, while editing an annotation value changes which key is read.
     */
    public static class Events {
        @SerializedName("content_end")
        private List<String> mContentEnd;

        @SerializedName("first_play_or_ad")
        private List<String> mFirstPlayOrAd;

        @SerializedName("pause_end")
        private List<String> mPauseEnd;

        @SerializedName("heartbeat")
        private List<String> mHeartbeat;

        @SerializedName("heartbeat_tns")
        private List<String> mHeartbeatTns;

        public List<String> getContentEnd() {
            return mContentEnd;
        }

        public List<String> getFirstPlayOrAd() {
            return mFirstPlayOrAd;
        }

        public List<String> getHeartbeat() {
            return mHeartbeat;
        }

        public List<String> getHeartbeatTns() {
            return mHeartbeatTns;
        }

        public List<String> getPauseEnd() {
            return mPauseEnd;
        }

        public void setContentEnd(List<String> mContentEnd) {
            this.mContentEnd = mContentEnd;
        }

        public void setFirstPlayOrAd(List<String> mFirstPlayOrAd) {
            this.mFirstPlayOrAd = mFirstPlayOrAd;
        }

        public void setHeartbeat(List<String> mHeartbeat) {
            this.mHeartbeat = mHeartbeat;
        }

        public void setHeartbeatTns(List<String> mHeartbeatTns) {
            this.mHeartbeatTns = mHeartbeatTns;
        }

        public void setPauseEnd(List<String> mPauseEnd) {
            this.mPauseEnd = mPauseEnd;
        }
    }

    public static class Tracking {
        @SerializedName("events")
        private Events mEvents;

        /**
         * Primitive int, so an absent JSON key leaves it at 0 rather than null.
         */
        @SerializedName("heartbeat_period_sec")
        private int mHeartbeatPeriodInSeconds;

        public Events getEvents() {
            return mEvents;
        }

        public int getHeartbeatPeriodInSeconds() {
            return mHeartbeatPeriodInSeconds;
        }

        public void setEvents(Events mEvents) {
            this.mEvents = mEvents;
        }

        public void setHeartbeatPeriodInSeconds(int mHeartbeatPeriodInSeconds) {
            this.mHeartbeatPeriodInSeconds = mHeartbeatPeriodInSeconds;
        }
    }

    /**
     * Root object under the JSON result key. A null tracking makes every outer getter return its
     * fallback value.
     */
    public static class Result {
        @SerializedName("tracking")
        private Tracking mTracking;

        public Tracking getTracking() {
            return mTracking;
        }

        public void setTracking(Tracking mTracking) {
            this.mTracking = mTracking;
        }
    }
}
