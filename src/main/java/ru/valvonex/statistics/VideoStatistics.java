/*
 * Declares the playback statistics reporting API: one method per event kind (watched, content
 * time, problems, starts, buffering, bandwidth, advertising) plus flush. Every method returns
 * void, and most take an RpcContext together with positions and identifiers. Parameter names such
 * as video1, video2 and video3 are ordinary booleans and are passed in the order declared.
 * VideoWatchedEvent is the payload that StatisticsLayer expects in msg.obj for its video-watched
 * code.
 */
package ru.valvonex.statistics;

import java.util.HashMap;
import java.util.Map;

import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;

public interface VideoStatistics {
    void sendVideoWatched(RpcContext rpcContext, DescriptorLocalization descr, Video video, boolean video1, int startPosition, int currentPosition, boolean video2, String deviceId, boolean video3, int pauseCount, String watchedId, int prompterDuration);
    void sendVideoWatchedFull(RpcContext rpcContext, Video video, String pastLoginId, String lastWatchId, int currentPosition, int startPosition, int prompterDuration, String pathFromStartText, String uid, String deviceId, long advertisingId, String advertisingIdType, boolean inMyCollection, String completeOCCpath, int expMap);
    void sendContentTime(RpcContext rpcContext, String watchedId, int currentPosition, int startPosition, int idForMode, boolean video, int pastLoginId, String quality, int site);
    void sendProblemPlay(RpcContext rpcContext, int lastWatchId, boolean video, int loginId, String quality, int errorCodes);
    void sendPlayStart(RpcContext rpcContext, Video video, String loginId, String currPathFromStart, int lastPathFromStart, boolean isOfflineMode, String currentLoginId, int prevLoginId);
    void sendContentStart(RpcContext rpcContext, VideoDescriptor video, int currentPosition, int startPosition, boolean video1, String currentLoginId, int prevLoginId);
    void sendProblemAdaptive(RpcContext rpcContext, int pastPosition, boolean video, int currentPosition, int startPosition, String currentPosition1, boolean video1, String currentLoginId, int prevLoginId);
    void sendDownloadStart(RpcContext rpcContext, Video videoId, int prevDownloadPosition, int pathFromStart, int lastPathFromStart);
    void sendBufferingStart(RpcContext rpcContext, String watchId, int lastPathFromStart, int pathFromStart, int videoQuality, boolean isOfflineContent, int contentId, String site, int loginId);
    void sendContentBuffering(RpcContext rpcContext, String watchId, int currentPosition, int startPosition, int idForMode, boolean video, int pastLoginId, String quality, int site);
    void sendAdvertisementEvent(int currentPosition, int startPosition, int idForMode);
    void sendBandwidthSpeed(int currentPosition, int startPosition);
    void sendAdvProblem(AdvProblemContext currentPosition);
    void flush();

    /**
     * StatisticsLayer reads every field. repeatMode picks the id and counter from rpcContext,
     * advDatabase goes into buildJson, seconds goes into ContentStatisticsBlock, and isOffline
     * picks the offline or online task. rpcContext must be non-null, because its methods are
     * called without a check.
     */
    class VideoWatchedEvent {
        public RpcContext rpcContext;
        public IAdvDatabase advDatabase;
        public boolean repeatMode;
        public int seconds;
        public boolean isOffline;

        /**
         * Final and created empty for each event, so callers add entries and never replace the
         * map. StatisticsLayer copies each entry into the built JSON, where it overwrites any key
         * of the same name.
         */
        public final Map<String, Object> extraParams = new HashMap<>();
    }
}
