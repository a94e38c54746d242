/*
 * Holds playback and logging settings for one device, filled by Gson from a JSON object whose keys
 * are the SerializedName values; BradburyServiceApi.requestDeviceConfig returns it inside an
 * ItemResponse. Play mode, audio API, debug level, bitrate, the two log strings, the send-log flag
 * and its interval have setters. Delay, cache size, chunk counts and the throttling flag can only
 * be read after parsing. The copy constructor gives a second instance, so setter calls on it leave
 * the source unchanged.
 */
package com.talnemex.tele2.models.bradbury;

import com.google.gson.annotations.SerializedName;

public class DeviceConfig {

    @SerializedName("playmode")
    private String playMode;
    @SerializedName("audioapi")
    private String audioApi;
    @SerializedName("debuglevel")
    private String debugLevel;
    /**
     * A plain int, so a response without maxbitrate reads as 0.
     */
    @SerializedName("maxbitrate")
    private int maxBitrate;
    @SerializedName("logcat")
    private String logcat = null;
    @SerializedName("logivi")
    private String logIvi = null;
    @SerializedName("sendlog")
    private int sendLog = 0;
    @SerializedName("delay")
    private int delay = 1000;
    @SerializedName("sendloginterval")
    private long sendLogIntervalInSeconds;
    @SerializedName("cachesize")
    private Integer cacheSize;
    @SerializedName("chunkcount")
    private Integer chunkCount;
    @SerializedName("liveplaybackchunks")
    private Integer livePlaybackChunks;
    @SerializedName("throttlingenabled")
    private int mThrottlingEnabled = 0;

    public DeviceConfig() {
    }

    /**
     * Copies field by field through the getters, delay included.
     * sendLog is normalized to 0 or 1, so a source value of 2 becomes 0.
     */
    public DeviceConfig(DeviceConfig config) {
        playMode = config.getPlayMode();
        audioApi = config.getAudioApi();
        debugLevel = config.getDebugLevel();
        logcat = config.getLogcat();
        logIvi = config.getLogIvi();
        maxBitrate = config.getMaxBitrate();
        delay = config.getDelay();
        sendLog = config.getSendLog() ? 1 : 0;
        sendLogIntervalInSeconds = config.getSendLogIntervalInSeconds();
        cacheSize = config.getCacheSize();
        chunkCount = config.getChunkCount();
        livePlaybackChunks = config.getLivePlaybackChunks();
        mThrottlingEnabled = config.getThrottlingEnabled();
    }

    public String getPlayMode() {
        return playMode;
    }

    public void setPlayMode(String playMode) {
        this.playMode = playMode;
    }

    public String getAudioApi() {
        return audioApi;
    }

    public void setAudioApi(String audioApi) {
        this.audioApi = audioApi;
    }

    public String getDebugLevel() {
        return debugLevel;
    }

    public void setDebugLevel(String debugLevel) {
        this.debugLevel = debugLevel;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public String getLogcat() {
        return logcat;
    }

    public void setLogcat(String logcat) {
        this.logcat = logcat;
    }

    public String getLogIvi() {
        return logIvi;
    }

    public void setLogIvi(String logIvi) {
        this.logIvi = logIvi;
    }

    /**
     * Compares against exactly 1, so after setSendLog(5) this returns false.
     */
    public boolean getSendLog() {
        return sendLog == 1;
    }

    /**
     * Stores the raw number unchanged; only the boolean overload is limited to 0 or 1.
     */
    public void setSendLog(int sendLog) {
        this.sendLog = sendLog;
    }

    public void setSendLog(boolean sendLog) {
        this.sendLog = sendLog ? 1 : 0;
    }

    public int getDelay() {
        return delay;
    }

    public long getSendLogIntervalInSeconds() {
        return sendLogIntervalInSeconds;
    }

    public void setSendLogIntervalInSeconds(long sendLogIntervalInSeconds) {
        this.sendLogIntervalInSeconds = sendLogIntervalInSeconds;
    }

    public Integer getCacheSize() {
        return cacheSize;
    }

    public int getThrottlingEnabled() {
        return mThrottlingEnabled;
    }

    public Integer getChunkCount() {
        return chunkCount;
    }

    public Integer getLivePlaybackChunks() {
        return livePlaybackChunks;
    }

    @Override
    public String toString() {
        return "DeviceConfig{" +
                "playMode='" + playMode + '\'' +
                ", audioApi='" + audioApi + '\'' +
                ", debugLevel='" + debugLevel + '\'' +
                ", maxBitrate=" + maxBitrate + '\'' +
                ", sendLog=" + sendLog + '\'' +
                ", logcat=" + logcat + '\'' +
                ", logIvi=" + logIvi + '\'' +
                ", sendLogIntervalInSeconds=" + sendLogIntervalInSeconds +
                ", cacheSize=" + cacheSize +
                ", chunkCount=" + chunkCount +
                ", livePlaybackChunks=" + livePlaybackChunks +
                ", mThrottlingEnabled=" + mThrottlingEnabled +
                '}';
    }
}
