/*
 * Builds a watch-history record through the given VideoStatisticsBase's createWatchHistory. When
 * an EventBus instance exists, it posts that record under message id 6203, once as a plain message
 * and once as a model message.
 */
package ru.valvonex.player.statistics;

import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.tools.EventBus;

public class DefaultWatchHistoryHelper implements WatchHistoryHelper {
    @Override
    public void record(VideoStatisticsBase base, RpcContext rpcContext, Video mSavedVideo, int durationSeconds, int width, int height) {
        WatchHistory watchHistory = base.createWatchHistory(rpcContext, mSavedVideo, durationSeconds, width, height);
        EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendMessage(6203, watchHistory);
            eventBus.sendModelMessage(6203, watchHistory);
        }
    }
}
