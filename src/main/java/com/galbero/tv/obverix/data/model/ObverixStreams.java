/*
 * Models a Gson-parsed streaming response as a tree of nested holders: a video node with download
 * links per quality, stream links and a direct HLS address, plus an episode node with a duration.
 * The top-level getters walk that tree and return null as soon as any level is absent, so callers
 * get a flat, null-tolerant view without checking each node. Each nested class is a plain holder
 * whose fields Gson fills from the JSON key in its @SerializedName, with setters for building
 * instances by hand.
 */
package com.galbero.tv.obverix.data.model;

import com.google.gson.annotations.SerializedName;

public class ObverixStreams {

    @SerializedName("video")
    private VideoInfo mVideoInfo;
    @SerializedName("episode")
    private EpisodeInfo mEpisodeInfo;

    /**
     * Checks each level from the video node down to the hls downloads node before reading, so a
     * response missing any of them yields null rather than a NullPointerException; the HD and FHD
     * getters below follow the same chain.
     */
    public String getSdDownloadLink() {
        if (mVideoInfo == null || mVideoInfo.mDownloadsInfo == null || mVideoInfo.mDownloadsInfo.mHlsDownloadsInfo == null) return null;
        return mVideoInfo.mDownloadsInfo.mHlsDownloadsInfo.mSdLink;
    }

    public String getHdDownloadLink() {
        if (mVideoInfo == null || mVideoInfo.mDownloadsInfo == null || mVideoInfo.mDownloadsInfo.mHlsDownloadsInfo == null) return null;
        return mVideoInfo.mDownloadsInfo.mHlsDownloadsInfo.mHdLink;
    }

    public String getFhdDownloadLink() {
        if (mVideoInfo == null || mVideoInfo.mDownloadsInfo == null || mVideoInfo.mDownloadsInfo.mHlsDownloadsInfo == null) return null;
        return mVideoInfo.mDownloadsInfo.mHlsDownloadsInfo.mFhdLink;
    }

    /**
     * Reads the direct hls string of the video node, not the nested streams node, and gives null
     * when the video node is absent.
     */
    public String getStreamLink() {
        if (mVideoInfo == null) return null;
        return mVideoInfo.mHlsStream;
    }

    /**
     * The cast applies to duration before the multiplication, so fractional seconds are dropped
     * before converting to milliseconds: 90.7 seconds becomes 90, then 90000. A missing episode
     * node gives 0.
     */
    public long getDuration() {
        float duration = mEpisodeInfo == null ? 0 : mEpisodeInfo.mDurationInSeconds;
        return (long) duration * 1000L;
    }

    public EpisodeInfo getEpisodeInfo() {
        return mEpisodeInfo;
    }

    public VideoInfo getVideoInfo() {
        return mVideoInfo;
    }

    public void setEpisodeInfo(EpisodeInfo episodeInfo) {
        mEpisodeInfo = episodeInfo;
    }

    public void setVideoInfo(VideoInfo videoInfo) {
        mVideoInfo = videoInfo;
    }

    /**
     * The hls key appears at two depths: here as a plain string, and inside downloads and streams
     * as an object, each mapped to its own type.
     */
    public static class VideoInfo {

        @SerializedName("downloads")
        private DownloadsInfo mDownloadsInfo;
        @SerializedName("streams")
        private StreamsInfo mStreamsInfo;
        @SerializedName("hls")
        private String mHlsStream;

        public DownloadsInfo getDownloadsInfo() {
            return mDownloadsInfo;
        }

        public StreamsInfo getStreamsInfo() {
            return mStreamsInfo;
        }

        public String getHlsStream() {
            return mHlsStream;
        }

        public void setDownloadsInfo(DownloadsInfo downloadsInfo) {
            mDownloadsInfo = downloadsInfo;
        }

        public void setStreamsInfo(StreamsInfo streamsInfo) {
            mStreamsInfo = streamsInfo;
        }

        public void setHlsStream(String hlsStream) {
            mHlsStream = hlsStream;
        }
    }

    public static class DownloadsInfo {
        @SerializedName("hls")
        private HlsDownloadsInfo mHlsDownloadsInfo;

        public HlsDownloadsInfo getHlsDownloadsInfo() {
            return mHlsDownloadsInfo;
        }

        public void setHlsDownloadsInfo(HlsDownloadsInfo hlsDownloadsInfo) {
            mHlsDownloadsInfo = hlsDownloadsInfo;
        }
    }

    public static class HlsDownloadsInfo {
        @SerializedName("sd")
        private String mSdLink;
        @SerializedName("hd")
        private String mHdLink;
        @SerializedName("fhd")
        private String mFhdLink;

        public String getSdLink() {
            return mSdLink;
        }

        public String getHdLink() {
            return mHdLink;
        }

        public String getFhdLink() {
            return mFhdLink;
        }

        public void setSdLink(String sdLink) {
            mSdLink = sdLink;
        }

        public void setHdLink(String hdLink) {
            mHdLink = hdLink;
        }

        public void setFhdLink(String fhdLink) {
            mFhdLink = fhdLink;
        }
    }

    /**
     * Maps the same sd, hd and fhd keys as HlsDownloadsInfo into separate fields named for
     * fairplay.
     */
    public static class HlsDownloadsFairplay {
        @SerializedName("sd")
        private String mSdFairplay;
        @SerializedName("hd")
        private String mHdFairplay;
        @SerializedName("fhd")
        private String mFhdFairplay;

        public String getSdFairplay() {
            return mSdFairplay;
        }

        public String getHdFairplay() {
            return mHdFairplay;
        }

        public String getFhdFairplay() {
            return mFhdFairplay;
        }

        public void setSdFairplay(String sdFairplay) {
            mSdFairplay = sdFairplay;
        }

        public void setHdFairplay(String hdFairplay) {
            mHdFairplay = hdFairplay;
        }

        public void setFhdFairplay(String fhdFairplay) {
            mFhdFairplay = fhdFairplay;
        }
    }

    /**
     * Wraps the hls object under the streams key; its only content is the fairplay link held in
     * HlsStreamInfo.
     */
    public static class StreamsInfo {

        @SerializedName("hls")
        private HlsStreamInfo mHlsStreamInfo;

        public HlsStreamInfo getHlsStreamInfo() {
            return mHlsStreamInfo;
        }

        public void setHlsStreamInfo(HlsStreamInfo hlsStreamInfo) {
            mHlsStreamInfo = hlsStreamInfo;
        }
    }

    public static class HlsStreamInfo {
        @SerializedName("fairplay")
        private String mFairplayLink;

        public String getFairplayLink() {
            return mFairplayLink;
        }

        public void setFairplayLink(String fairplayLink) {
            mFairplayLink = fairplayLink;
        }
    }

    /**
     * Duration is a float in seconds as received; ObverixStreams.getDuration converts it to whole
     * milliseconds.
     */
    public static class EpisodeInfo {
        @SerializedName("duration")
        private float mDurationInSeconds;

        public float getDurationInSeconds() {
            return mDurationInSeconds;
        }

        public void setDurationInSeconds(float durationInSeconds) {
            mDurationInSeconds = durationInSeconds;
        }
    }
}
