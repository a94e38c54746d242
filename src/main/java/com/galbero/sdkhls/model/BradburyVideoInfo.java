package com.galbero.sdkhls.model;

import android.util.SparseArray;

/**
 * The player's video-info JSON as BradburyPlayer.getInfo parses it. bitrates stays null when the
 * JSON has no "bitrates" array.
 */
public class BradburyVideoInfo {
    public int width;
    public int height;
    public int networkBw;
    public int avgFps;
    public int streamType;
    public int streamBw;
    public int chunkBw;
    public int buffered;
    public int[] bitrates;
    public SparseArray<String> audioTracks;
    public SparseArray<String> subTitleTracks;

    public int getWidth() { return width; }
    public void setWidth(int width) { this.width = width; }
    public int getHeight() { return height; }
    public void setHeight(int height) { this.height = height; }
    public int getNetworkBw() { return networkBw; }
    public void setNetworkBw(int networkBw) { this.networkBw = networkBw; }
    public int getAvgFps() { return avgFps; }
    public void setAvgFps(int avgFps) { this.avgFps = avgFps; }
    /** 1 for a VOD stream, 0 for live ("isVod" in the JSON). */
    public int getStreamType() { return streamType; }
    public void setStreamType(int streamType) { this.streamType = streamType; }
    public int getStreamBw() { return streamBw; }
    public void setStreamBw(int streamBw) { this.streamBw = streamBw; }
    public int getChunkBw() { return chunkBw; }
    public void setChunkBw(int chunkBw) { this.chunkBw = chunkBw; }
    /** Milliseconds buffered ahead of the position. */
    public int getBuffered() { return buffered; }
    public void setBuffered(int buffered) { this.buffered = buffered; }
    public int[] getBitrates() { return bitrates; }
    public void setBitrates(int[] bitrates) { this.bitrates = bitrates; }
    public SparseArray<String> getAudioTracks() { return audioTracks; }
    public void setAudioTracks(SparseArray<String> audioTracks) { this.audioTracks = audioTracks; }
    public SparseArray<String> getSubTitleTracks() { return subTitleTracks; }
    public void setSubTitleTracks(SparseArray<String> subTitleTracks) { this.subTitleTracks = subTitleTracks; }
}
