/*
 * Records a watch-history entry for a video, using the given VideoStatisticsBase to build it.
 */
package ru.valvonex.player.statistics;

import ru.valvonex.models.content.Video;
import ru.valvonex.models.rpc.RpcContext;

public interface WatchHistoryHelper {
    void record(VideoStatisticsBase base, RpcContext rpcContext, Video mSavedVideo, int durationSeconds, int width, int height);
}
