/*
 * Plain holder of per-video statistics flags and second counters, with no methods of its own. The
 * last six fields are volatile, so each single read or write is seen across threads, though a step
 * such as watchedSeconds++ is still a separate read and write.
 */
package ru.valvonex.models;

import ru.valvonex.processor.Value;

public final class VideoStatisticData extends BaseValue {
    @Value(jsonKey = "IsCpaViewActionSent") public boolean isCpaViewActionSent;
    @Value(jsonKey = "IsVideoFinishSent") public boolean isVideoFinishSent;
    @Value(jsonKey = "IsVideoStartSent") public boolean isVideoStartSent;
    @Value(jsonKey = "IsVideoWatchedSent") public boolean isVideoWatchedSent;
    @Value(jsonKey = "LastSec") public int lastSec;
    @Value(jsonKey = "SecCount") public int secCount;

    @Value
    public volatile boolean startSent = false;
    @Value
    public volatile boolean firstQuartileSent = false;
    @Value
    public volatile boolean midpointSent = false;
    @Value
    public volatile boolean thirdQuartileSent = false;
    @Value
    public volatile int watchedSeconds = 0;
    @Value
    public volatile int totalSeconds = 0;
}
