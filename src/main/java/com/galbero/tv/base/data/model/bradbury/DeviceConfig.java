/*
 * Device settings mapped by Gson from lowercase JSON keys: play mode, audio API, debug level, a
 * bitrate cap, log sending, cache and chunk counts, a delay and a throttling flag. Flags arrive as
 * integers, and sendLog is read as a boolean only when it equals 1. The copy constructor
 * duplicates a config field by field, including the fields that have no setter. The class has a
 * no-arg constructor, so Gson runs the field initializers and the defaults hold for absent keys.
 */
package com.galbero.tv.base.data.model.bradbury;

import com.google.gson.annotations.SerializedName;

public class DeviceConfig {

    @SerializedName("playmode")
    private String playMode;
    @SerializedName("audioapi")
    private String audioApi;
    @SerializedName("debuglevel")
    private String debugLevel;
    /**
     * Primitive, so an absent key leaves 0.
     */
    @SerializedName("maxbitrate")
    private int maxBitrate;
    /**
     * Kept as an int as in the JSON; getSendLog treats only 1 as true, so 2 or -1 read as false.
     */
    @SerializedName("sendlog")
    private int sendLog = 0;
    @SerializedName("logcat")
    private String logcat = null;
    @SerializedName("logivi")
    private String logIvi = null;

    @SerializedName("sendloginterval")
    private long sendLogIntervalInSeconds;

    /**
     * Boxed, so these stay null when the key is absent, letting callers tell "not set" from zero;
     * none of the three has a setter.
     */
    @SerializedName("cachesize")
    private Integer cacheSize;

    @SerializedName("chunkcount")
    private Integer chunkCount;

    @SerializedName("liveplaybackchunks")
    private Integer livePlaybackChunks;

    /**
     * Defaults to 1000 if the key is absent.
     */
    @SerializedName("delay")
    private int delay = 1000;

    /**
     * Defaults to 0 and is returned raw by getThrottlingEnabled, with no mapping to boolean,
     * unlike sendLog.
     */
    @SerializedName("throttlingenabled")
    private int mThrottlingEnabled = 0;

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

    public boolean getSendLog() {
        return sendLog == 1;
    }

    public void setSendLog(int sendLog) {
        this.sendLog = sendLog;
    }

    /**
     * Writes the 1 or 0 form that getSendLog reads back.
     */
    public void setSendLog(boolean sendLog) {
        this.sendLog = sendLog ? 1 : 0;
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

    public void setLogIvi(String ivi) {
        this.logIvi = ivi;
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

    public Integer getChunkCount() {
        return chunkCount;
    }

    public Integer getLivePlaybackChunks() {
        return livePlaybackChunks;
    }

    public int getDelay() {
        return delay;
    }

    public int getThrottlingEnabled(){
        return mThrottlingEnabled;
    }

    @Override
    public String toString() {
        return "DeviceConfig{" +
                "playMode='" + playMode + '\'' +
                ", audioApi='" + audioApi + '\'' +
                ", debugLevel='" + debugLevel + '\'' +
                ", maxBitrate=" + maxBitrate + "'" +
                ", sendLog=" + sendLog + "'" +
                ", logcat=" + logcat + "'" +
                ", logIvi=" + logIvi + "'" +
                ", sendLogIntervalInSeconds=" + sendLogIntervalInSeconds +
                ", cacheSize=" + cacheSize +
                ", chunkCount=" + chunkCount +
                ", livePlaybackChunks=" + livePlaybackChunks +
                ", mThrottlingEnabled=" + mThrottlingEnabled +
                '}';
    }

    public DeviceConfig(){}
    /**
     * Copies each field in turn; sendLog passes through the boolean getter, so a source value of 2
     * becomes 0 in the copy. Integer fields share the same boxed values and keep nulls. A null
     * config throws NullPointerException.
     */
    public DeviceConfig(DeviceConfig config){
        playMode = config.getPlayMode();
        audioApi = config.getAudioApi();
        debugLevel = config.getDebugLevel();
        logcat = config.getLogcat();
        logIvi = config.getLogIvi();
        maxBitrate = config.getMaxBitrate();
        sendLog = config.getSendLog() ? 1 : 0;
        sendLogIntervalInSeconds = config.getSendLogIntervalInSeconds();
        cacheSize = config.getCacheSize();
        chunkCount = config.getChunkCount();
        livePlaybackChunks = config.getLivePlaybackChunks();
        delay = config.getDelay();
        mThrottlingEnabled = config.getThrottlingEnabled();
    }
}
