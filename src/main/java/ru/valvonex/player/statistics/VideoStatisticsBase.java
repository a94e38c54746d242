/*
 * Turns player callbacks into statistics messages. Most methods pack RpcContext fields and timing
 * values into an Android Bundle and post it to the EventBus singleton under a fixed message id; if
 * no bus instance exists, nothing is sent. One VideoStatisticData per instance holds the highest
 * accepted second and several once-only flags, so the outcome of sendVideoWatched,
 * sendContentStart and sendProblemAdaptive depends on earlier calls to the same object.
 * sendVideoWatched drives the per-second work: milestone checks, the watch-history record and a
 * one-time event after a minute. Several methods are empty stubs that a subclass can override.
 */
package ru.valvonex.player.statistics;

import android.os.Bundle;

import java.util.Calendar;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.IviWatchHistory;
import ru.valvonex.models.VideoStatisticData;
import ru.valvonex.models.WatchHistory;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.statistics.VideoStatistics;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.StringUtils;

public class VideoStatisticsBase implements VideoStatistics {
    /**
     * Set only by the one-argument constructor. createWatchedEvent calls factory.create(), so
     * sendProblemAdaptive needs an instance built with a factory.
     */
    protected IAdvDatabase.Factory factory;
    /**
     * Per-instance playback state: totalSeconds holds the highest second accepted so far,
     * watchedSeconds counts accepted calls, and thirdQuartileSent, midpointSent and startSent are
     * once-only flags.
     */
    private final VideoStatisticData statisticData = new VideoStatisticData();
    /**
     * Both constructors install a DefaultWatchHistoryHelper; sendDownloadStart delegates to it.
     */
    private final WatchHistoryHelper watchHistoryHelper;

    public VideoStatisticsBase() {
        this.watchHistoryHelper = new DefaultWatchHistoryHelper();
    }

    public VideoStatisticsBase(IAdvDatabase.Factory factory) {
        this.factory = factory;
        this.watchHistoryHelper = new DefaultWatchHistoryHelper();
    }

    @Override
    public void sendVideoWatched(RpcContext rpcContext, DescriptorLocalization localization,
                                 Video video, boolean isAlternate, int currentTime, int durationInSec, boolean isAdaptive,
                                 String bitrate, boolean isEncoded, int seconds, String closeUrl,
                                 int hideCloseBtn) {
        // Requires a positive duration, seconds and currentTime, with seconds strictly above the
        // last accepted value. Repeated or backward calls are therefore ignored: with totalSeconds
        // 10, a call with seconds 10 does nothing and a call with 11 proceeds. watchedSeconds
        // grows by one per accepted call, so a jump from 11 to 15 adds only 1.
        if (durationInSec > 0 && seconds > 0 && currentTime > 0 && statisticData.totalSeconds < seconds) {
            statisticData.totalSeconds = seconds;
            ++statisticData.watchedSeconds;
            Assert.assertTrue(seconds >= 0);
            // Reads localization.creditsBeginTime, so localization must be non-null once the guard
            // passes.
            if (isProgressMilestone(seconds, currentTime, durationInSec, localization.creditsBeginTime)) {
                // rpcContext.contentId is passed as the advId argument, which sendWatchTime stores
                // under "contentid".
                sendWatchTime(rpcContext, seconds, currentTime, isAlternate, rpcContext.contentId, closeUrl, hideCloseBtn);
                onWatchedSegment(rpcContext, seconds, durationInSec, currentTime, localization.creditsBeginTime);
            }

            // Runs on every accepted second, not only on milestones. Its arguments land in the
            // parameters named durationSeconds, width and height, so createWatchHistory receives
            // seconds, durationInSec and currentTime in that order.
            sendDownloadStart(rpcContext, video, seconds, durationInSec, currentTime);
            trackLongWatch(video, seconds);
        }
    }

    private void trackLongWatch(Video video, int seconds) {
        // The flag is set at the first accepted second of 60 or more, whether or not the video is
        // AVOD or free. A video that fails isAvodOrFree therefore never posts message 70400 later
        // from the same instance.
        if (!statisticData.thirdQuartileSent && seconds >= 60) {
            statisticData.thirdQuartileSent = true;
            if (video.isAvodOrFree()) {
                final EventBus eventBus = EventBus.getInstance();
                if (eventBus != null) {
                    eventBus.sendMessage(70400, video.contentId);
                }
            }
        }
    }

    /**
     * Hook invoked right after each milestone's watch-time message; empty here.
     */
    protected void onWatchedSegment(RpcContext rpcContext, int seconds, int durationInSec, int currentTime,
                                    int creditsBeginTime) {
        //stub
    }

    protected boolean isProgressMilestone(int seconds, int currentTime, int durationInSec,
                                          int creditsBeginTime) {
        // The credits start counts as the end when it is nonzero. For example, credits at 3500 and
        // a duration of 3600 give 3500, while credits at 0 give 3600.
        int expectedDuration = creditsBeginTime != 0 ? creditsBeginTime : durationInSec;
        // With an expected end of 3500, every call with currentTime 3496 or later and seconds
        // above 5 is a milestone, including calls made after the expected end.
        if (currentTime > expectedDuration - 5 && seconds > 5) {
            //отсылаем на последних пяти секундах
            return true;
        }
        // Inside the final minute (after 60 watched seconds), only every fifth second before the
        // expected end counts. Once this branch is taken, its answer is final and the general
        // schedule below is not consulted. For example, currentTime 3460 with seconds 121 returns
        // false.
        if (currentTime > expectedDuration - 60 && seconds > 60) {
            //отсылаем каждые пять секунд
            return currentTime < expectedDuration && seconds % 5 == 0;
        }
        return isReportableSecond(seconds);
    }

    public static boolean isReportableSecond(int seconds) {
        // Schedule: every second from 0 to 5, every third second from 6 to 15 (6, 9, 12, 15),
        // every fifth second from 16 to 60 (20, 25 … 60), then every 60th second (120, 180 …).
        // Negative values return false.
        return (seconds >= 0 && seconds <= 5) || (seconds > 5 && seconds <= 15 && seconds % 3 == 0) || (seconds > 15 && seconds <= 60 && seconds % 5 == 0) || (seconds > 60 && seconds % 60 == 0);
    }

    /**
     * @param seconds   на каком видео секунде мы шлем событие
     * @param isAlters использовать параметры альтернативного сайта
     */
    protected void sendWatchTime(RpcContext rpcContext, int seconds, int currentTime, boolean isAlters,
                                 int advId, String closeUrl, int hideCloseBtn) {
        Bundle bundle = new Bundle();
        // isAlters picks which id and count the context reports for "app_version" and "site".
        bundle.putInt("app_version", rpcContext.getIdForMode(isAlters));
        bundle.putInt("site", rpcContext.getCountForMode(isAlters));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviUid);
        bundle.putInt("contentid", advId);
        bundle.putString("watchid", rpcContext.watchId);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("seconds", seconds);

        Assert.assertTrue(seconds >= 0);
        // Optional keys: "object_type" is added only for a non-empty closeUrl, and "object_id"
        // only when hideCloseBtn is 0 or more, so callers pass -1 to leave it out.
        if (StringUtils.isNotEmpty(closeUrl)) {
            bundle.putString("object_type", closeUrl);
        }
        if (hideCloseBtn > -1) {
            bundle.putInt("object_id", hideCloseBtn);
        }

        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendBundleMessage(6133, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendAdvertisementEvent(int event, int videoContentId, int advType) {
        //stub
    }

    @Override
    public void flush() {
        //stub
    }

    @Override
    public void sendVideoWatchedFull(RpcContext rpcContext, Video video,
                                     String videoQuality, String nativePlayerType, int adsCount,
                                     int durationInSec, int position, String videoSegment,
                                     String audioSegment, String errorType, long errorCode,
                                     String currentDate, boolean isAlternate, String partnerName,
                                     int duration) {
        // Values go to bundle keys by position, not by parameter name: durationInSec becomes
        // "current_video_bitrate", position "current_audio_bitrate", errorCode "error_time_sec"
        // and currentDate "content_format". "is_adaptive" is always true.
        Bundle bundle = createEventBundle(rpcContext, video, videoQuality, nativePlayerType, adsCount, isAlternate, partnerName, duration);
        bundle.putBoolean("is_adaptive", true);
        bundle.putInt("current_video_bitrate", durationInSec);
        bundle.putInt("current_audio_bitrate", position);
        bundle.putString("video_segment_url", videoSegment);
        bundle.putString("audio_segment_url", audioSegment);
        bundle.putString("error_message", errorType);
        bundle.putLong("error_time_sec", errorCode);
        bundle.putString("content_format", currentDate);

        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendBundleMessage(6137, 0, 0, null, bundle);
        }
    }

    protected Bundle createEventBundle(RpcContext rpcContext, Video video, String videoQuality,
                                       String nativePlayerType, int adsCount, boolean isAlternate,
                                       String partnerName, int duration) {
        // Shared by sendPlayStart and sendVideoWatchedFull. videoQuality goes under "content_url",
        // nativePlayerType under "error_type" and adsCount under "adv_error_id". partnerName and
        // duration are not written to the bundle.
        Bundle bundle = new Bundle();
        bundle.putInt("app_version", rpcContext.getIdForMode(isAlternate));
        bundle.putInt("site", rpcContext.getCountForMode(isAlternate));
        bundle.putInt("contentid", video.contentId);
        bundle.putString("content_url", videoQuality);
        bundle.putString("error_type", nativePlayerType);
        bundle.putInt("adv_error_id", adsCount);
        return bundle;
    }

    @Override
    public void sendContentStart(RpcContext rpcContext, VideoDescriptor videoDescr,
                                        int cachedSeekSecond, int currentTime, boolean useCastDevice,
                                        String closeUrl, int hideCloseBtn) {
        // Only the first call per instance sends anything. It posts a watch time that uses
        // cachedSeekSecond as the seconds value, then posts the empty message 6122.
        if (!statisticData.midpointSent) {
            statisticData.midpointSent = true;
            sendWatchTime(rpcContext, cachedSeekSecond, currentTime, useCastDevice, rpcContext.contentId, closeUrl, hideCloseBtn);
            EventBus eventBus = EventBus.getInstance();
            if (eventBus != null) {
                eventBus.sendEmptyMessage(6122);
            }
        }
    }

    @Override
    public void sendBandwidthSpeed(int bytesToKBytes, int time) {
        //stub
    }

    @Override
    public void sendDownloadStart(RpcContext rpcContext, Video video, int durationSeconds, int width, int height) {
        // The helper calls back into createWatchHistory on this instance, so a subclass override
        // of createWatchHistory changes the recorded values.
        watchHistoryHelper.record(this, rpcContext, video, durationSeconds, width, height);
    }

    /**
     * Trace from sendVideoWatched with seconds 120, durationInSec 3600 and currentTime 900:
     * watchDuration 120, duration 3600/60 = 60, watchTime 900. The division truncates, so 3599
     * gives 59.
     */
    protected WatchHistory createWatchHistory(RpcContext rpcContext, Video video, int durationSeconds, int width, int height) {
        IviWatchHistory watchHistory = new IviWatchHistory();
        watchHistory.id = rpcContext.contentId;
        watchHistory.watchTime = height;
        watchHistory.duration = width / 60;
        // Stamped with the current wall-clock time in milliseconds, not a playback position.
        watchHistory.watchDate = Calendar.getInstance().getTimeInMillis();
        watchHistory.watchDuration = durationSeconds;
        watchHistory.season = video.season;
        watchHistory.episode = video.episode;
        watchHistory.compilationId = video.getPriority();
        return watchHistory;
    }

    @Override
    public void sendProblemAdaptive(RpcContext rpcContext, int seconds, boolean isAlternate,
                                    int currentTime, int advId, String closeUrl,
                                    boolean hideCloseBtn, String whereFrom,
                                    int blockId) {
        // The first call always sends. Later calls send again only when hideCloseBtn is true, and
        // the flag stays set either way.
        if (!statisticData.startSent || hideCloseBtn) {
            statisticData.startSent = true;
            VideoWatchedEvent evt = createWatchedEvent(rpcContext, seconds, isAlternate, currentTime, advId, closeUrl, whereFrom, blockId);
            EventBus eventBus = EventBus.getInstance();
            if (eventBus != null) {
                eventBus.sendMessage(6117, evt);
            }
        }
    }

    protected VideoWatchedEvent createWatchedEvent(RpcContext rpcContext, int seconds, boolean isAlternate, int currentTime, int advId, String closeUrl, String whereFrom, int blockId) {
        // Fills only rpcContext, a fresh advDatabase, repeatMode (from isAlternate) and seconds.
        VideoWatchedEvent event = new VideoWatchedEvent();
        event.rpcContext = rpcContext;
        event.advDatabase = factory.create();
        event.repeatMode = isAlternate;
        event.seconds = seconds;
        return event;
    }

    @Override
    public void sendBufferingStart(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        // A null context drops the event silently, before any logging.
        if (rpcContext == null) return;
        L.logLevel3(1, "currentTime: " + currentTime + " durationInSec: " + durationInSec + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendTimedEvent(6139,
                rpcContext, contentFormat, currentTime, durationInSec, seconds, isAlternate, advId, closeUrl, hideCloseBtn);
    }

    @Override
    public void sendContentTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        if (rpcContext == null) return;
        // Seconds below 1 are reported through Assert with the raw values and the event is
        // dropped, so seconds 0 is never posted as message 6135.
        if (seconds < 1) {
            Assert.assertFalseWithMessage("impossible buffering event with type=2 and seconds<1, consider research " + currentTime + " " + durationInSec + " " + seconds, true);
            return;
        }
        L.logLevel3(1, "currentTime: " + currentTime + " durationInSec: " + durationInSec + " seconds: " + seconds + " contentFormat: " + contentFormat);
        sendTimedEvent(6135,
                rpcContext, contentFormat, currentTime, durationInSec, seconds, isAlternate, advId, closeUrl, hideCloseBtn);
    }

    /**
     * Common builder for sendBufferingStart (6139) and sendContentTime (6135); the first argument
     * is the message id used for posting. Unlike sendWatchTime, it also adds "device",
     * "content_format" and "duration".
     */
    protected void sendTimedEvent(int msgInitBuffering, RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlter, int advId, String closeUrl, int hideCloseBtn) {
        Bundle bundle = new Bundle();
        bundle.putString("device", rpcContext.device);
        bundle.putInt("app_version", rpcContext.getIdForMode(isAlter));
        bundle.putInt("site", rpcContext.getCountForMode(isAlter));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviUid);
        bundle.putInt("contentid", advId);
        bundle.putString("content_format", contentFormat);
        bundle.putString("watchid", rpcContext.watchId);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("duration", durationInSec);
        bundle.putInt("seconds", seconds);

        if (StringUtils.isNotEmpty(closeUrl)) {
            bundle.putString("object_type", closeUrl);
        }
        if (hideCloseBtn > -1) {
            bundle.putInt("object_id", hideCloseBtn);
        }
        Assert.assertTrue(seconds >= 0);
        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendBundleMessage(msgInitBuffering, 0, 0, null, bundle);
        }
    }


    @Override
    public void sendContentBuffering(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        // Builds the same keys as sendTimedEvent but posts message 6138 itself, and it logs at
        // level 2 instead of level 3.
        if (rpcContext == null) return;
        L.logLevel2(1, "duration: " + durationInSec + " contentFormat: " + contentFormat);
        Bundle bundle = new Bundle();
        bundle.putString("device", rpcContext.device);
        bundle.putInt("app_version", rpcContext.getIdForMode(isAlternate));
        bundle.putInt("site", rpcContext.getCountForMode(isAlternate));
        bundle.putString("uid", rpcContext.uid);
        bundle.putString("iviuid", rpcContext.iviUid);
        bundle.putInt("contentid", advId);
        bundle.putString("content_format", contentFormat);
        bundle.putString("watchid", rpcContext.watchId);
        bundle.putInt("fromstart", currentTime);
        bundle.putInt("seconds", seconds);
        bundle.putInt("duration", durationInSec);
        // Only asserts that seconds is non-negative; the bundle is posted either way.
        Assert.assertTrue(seconds < 0 ? false : true);
        if (StringUtils.isNotEmpty(closeUrl)) {
            bundle.putString("object_type", closeUrl);
        }
        if (hideCloseBtn > -1) {
            bundle.putInt("object_id", hideCloseBtn);
        }

        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendBundleMessage(6138, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendPlayStart(RpcContext rpcContext, Video video,
                              String videoQuality, String nativePlayerType, int adsCount,
                              boolean isAlternate, String partnerName, int duration) {
        // Posts under 6137, the same id sendVideoWatchedFull uses, but without the bitrate,
        // segment and error keys.
        Bundle bundle = createEventBundle(rpcContext, video, videoQuality, nativePlayerType, adsCount, isAlternate, partnerName, duration);
        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendBundleMessage(6137, 0, 0, null, bundle);
        }
    }

    @Override
    public void sendAdvProblem(AdvProblemContext problem) {
        EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendMessage(6141, problem);
        }
    }

    @Override
    public void sendProblemPlay(RpcContext rpcContext, int startRow,
                                boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        // Unlike the timed events, there is no null check, so rpcContext must be non-null.
        // startRow goes under "speed", and "contentid" comes from rpcContext.contentId.
        Bundle bundle = new Bundle();
        bundle.putString("iviuid", rpcContext.iviUid);
        bundle.putString("watchid", rpcContext.watchId);
        bundle.putInt("speed", startRow);
        bundle.putInt("contentid", rpcContext.contentId);
        bundle.putInt("site", rpcContext.getCountForMode(isAlternate));
        bundle.putInt("app_version", rpcContext.getIdForMode(isAlternate));
        bundle.putString("uid", rpcContext.uid);
        if (StringUtils.isNotEmpty(closeUrl)) {
            bundle.putString("object_type", closeUrl);
        }
        if (hideCloseBtn > -1) {
            bundle.putInt("object_id", hideCloseBtn);
        }

        final EventBus eventBus = EventBus.getInstance();
        if (eventBus != null) {
            eventBus.sendBundleMessage(6136, 0, 0, null, bundle);
        }
    }
}
