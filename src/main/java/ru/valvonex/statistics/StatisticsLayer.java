/*
 * Turns statistics messages into queued send tasks: handleMessage branches on the message code,
 * reads the event from msg.obj or the message Bundle, and submits one or more tasks to the
 * PersistTasksManager singleton. Several public static fields hold session-wide values (login id,
 * user session, channel placement) that other code sets and that handleMessage reads when it
 * builds tasks. A static initializer gives VastError a sender, so VAST error URLs go through the
 * same queue. requestIviUrl is separate from the queue and pings a URL directly.
 */
package ru.valvonex.statistics;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import androidx.core.util.Pair;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import ru.valvonex.adv.VastError;
import ru.valvonex.constants.AppConfiguration;
import ru.valvonex.logging.L;
import ru.valvonex.mapi.AbTestsManager;
import ru.valvonex.mapi.IviHttpRequester;
import ru.valvonex.models.ContentStatisticsBlock;
import ru.valvonex.models.OfflineFile;
import ru.valvonex.models.WatchHistoryOffline;
import ru.valvonex.models.adv.AdvProblemContext;
import ru.valvonex.models.adv.AdvPxAudits;
import ru.valvonex.statistics.tasks.BandwSpeedSendAction;
import ru.valvonex.statistics.tasks.BaseStatSendAction;
import ru.valvonex.statistics.tasks.BufferingStartSendAction;
import ru.valvonex.statistics.tasks.ContentBufferingSendAction;
import ru.valvonex.statistics.tasks.ContentDownloadSendAction;
import ru.valvonex.statistics.tasks.ContentTimeSendAction;
import ru.valvonex.statistics.tasks.ContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineContentWatchedSendAction;
import ru.valvonex.statistics.tasks.OfflineWatchHistoryAction;
import ru.valvonex.statistics.tasks.ProblemAdaptiveSendAction;
import ru.valvonex.statistics.tasks.ProblemAdvSendAction;
import ru.valvonex.statistics.tasks.ProblemPlaySendAction;
import ru.valvonex.statistics.tasks.PxAuditSendAction;
import ru.valvonex.statistics.tasks.SeekWaitSendAction;
import ru.valvonex.statistics.tasks.StartLoadingSendAction;
import ru.valvonex.statistics.tasks.TnsVideoFinishSendAction;
import ru.valvonex.statistics.tasks.TnsVideoStartSendAction;
import ru.valvonex.tools.EventBus;
import ru.valvonex.tools.persisttask.PersistTasksManager;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;

/**
 * Model layer that the event bus passes messages to. Its mutable state is all static and shared by
 * every instance, so the values read here are whatever other code last assigned.
 */
public class StatisticsLayer implements EventBus.ModelLayerInterface {
    /**
     * Read only by the problem-play branch, where it is sent as its decimal text, so 42 becomes
     * "42".
     */
    public static long loginId;
    /**
     * Needs to be set before a downloaded-watch-history message arrives, because that branch
     * asserts it is not null and passes it to OfflineWatchHistoryAction.
     */
    public static String currentUserSession;
    /**
     * When true, content-time tasks use the longer ContentTimeSendAction constructor, which also
     * takes channel, channelSlot and channelIndex.
     */
    public static boolean sendChannelInfo;
    /**
     * Starts as the literal "channel" and is sent as is unless other code replaces it first. Like
     * channelSlot and channelIndex, it only matters while sendChannelInfo is true.
     */
    public static String channel = "channel";
    public static int channelSlot;
    public static int channelIndex;

    /**
     * Does nothing, so all the setup this layer needs happens in the static initializer.
     */
    @Override
    public void onCreate(Context context) {
    }

    static {
        // Runs once, when the class loads. From then on every URL given to the VastError sender
        // becomes a StatSendAction with a null second argument, queued like the other statistics
        // tasks.
        VastError.Companion.setSender(errorUrl -> PersistTasksManager.getInstance().submit(new StatSendAction(errorUrl, null)));
    }

    /**
     * Joins host, the literal "ivi" and payload with no separator, so host "h/" and payload "?a=1"
     * give "h/ivi?a=1". Any IOException from pingUrl is passed to the caller.
     */
    public static void requestIviUrl(String host, String payload) throws IOException {
        IviHttpRequester.pingUrl(host + "ivi" + payload);
    }

    /**
     * Returns true when msg.what matches one of the codes below and false for any other code. The
     * one other false result is a video-watched event whose JSON could not be built. Each handled
     * branch does nothing more than submit tasks, except the listener variant of px audits, which
     * may call its listener directly.
     */
    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 6117) {
            // video watched
            final VideoStatistics.VideoWatchedEvent videoWatchedEvent = (VideoStatistics.VideoWatchedEvent) msg.obj;

            // repeatMode picks both the id and the counter used for the site key, so a repeat view
            // never mixes with plain-view values.
            final int initid = videoWatchedEvent.rpcContext.getIdForMode(videoWatchedEvent.repeatMode);
            final String initSite = AppConfiguration.getConfigKey(videoWatchedEvent.repeatMode ? videoWatchedEvent.rpcContext.repeatCount : videoWatchedEvent.rpcContext.plainCount);
            final JSONObject data;

            try {
                // Any exception here is logged and the method returns false, so no task is queued
                // for this event and the message counts as unhandled.
                data = videoWatchedEvent.rpcContext.buildJson(videoWatchedEvent.advDatabase, AbTestsManager.getInstance().getBucket(), initid, initSite);
            } catch (Exception ex) {
                L.logException(ex);
                return false;
            }
            // Extra parameters are written after buildJson, so a key that exists in both places
            // ends up with the extra value. If one put fails, that entry is logged and skipped and
            // the loop goes on with the rest.
            for (Map.Entry<String, Object> entry : videoWatchedEvent.extraParams.entrySet()) {
                try {
                    data.put(entry.getKey(), entry.getValue());
                } catch (JSONException ex) {
                    L.logException(ex);
                }
            }

            final ContentStatisticsBlock block = new ContentStatisticsBlock(videoWatchedEvent.rpcContext, data, videoWatchedEvent.seconds, videoWatchedEvent.repeatMode);
            // The same block goes to the offline or the online watched task, chosen by the event's
            // isOffline flag.
            if (videoWatchedEvent.isOffline) {
                PersistTasksManager.getInstance().submit(new OfflineContentWatchedSendAction(block));
            } else {
                PersistTasksManager.getInstance().submit(new ContentWatchedSendAction(block));
            }

            return true;
        } else if (msg.what == 6118) {
            // TNS video start
            PersistTasksManager.getInstance().submit(new TnsVideoStartSendAction());
            return true;
        } else if (msg.what == 6122) {
            // TNS video finish
            PersistTasksManager.getInstance().submit(new TnsVideoFinishSendAction());
            return true;
        } else if (msg.what == 6133) {
            // content time
            final Bundle data = msg.getData();
            // The defaults of -1 or null are there so a missing key fails the assertions below.
            // For example, with no "seconds" key, seconds is -1 and seconds >= 0 is false.
            int contentId = data.getInt("contentid", -1);
            String watchId = data.getString("watchid", null);
            int fromStart = data.getInt("fromstart", -1);
            int seconds = data.getInt("seconds", -1);
            final String site = AppConfiguration.getConfigKey(data.getInt("site", -1));
            String uid = data.getString("uid", null);
            String iviUid = data.getString("iviuid", null);
            int appVersion = data.getInt("app_version", -1);
            String objectType = data.getString("object_type", null);
            int objectId = data.getInt("object_id", -1);

            Assert.assertTrue(contentId > 0);
            Assert.assertNotNull(watchId);
            Assert.assertTrue(fromStart >= 0);
            Assert.assertTrue(seconds >= 0);
            Assert.assertNotNull(site);
            Assert.assertNotNull(uid);
            // A null iviUid is reported with the message "unauthorized?" instead of the plain
            // not-null check used for the other fields.
            Assert.assertNotNullWithMessage("unauthorized?", iviUid);
            Assert.assertTrue(appVersion > 0);

            // Channel values come from the static fields at the moment this message is handled,
            // not from the Bundle.
            if (sendChannelInfo) {
                PersistTasksManager.getInstance().submit(new ContentTimeSendAction(iviUid, contentId, watchId, fromStart, seconds, site, uid, appVersion, objectType, objectId, channel, channelSlot, channelIndex));
            } else {
                PersistTasksManager.getInstance().submit(new ContentTimeSendAction(iviUid, contentId, watchId, fromStart, seconds, site, uid, appVersion, objectType, objectId));
            }

            return true;
        } else if (msg.what == 6143) {
            // content download
            final OfflineFile file = (OfflineFile) msg.obj;
            // The file id comes from arg1, while the file itself comes from msg.obj.
            final int fileId = msg.arg1;
            final String site = AppConfiguration.getConfigKey(file.rpcContext.plainCount);

            // Only the first media file's contentFormat is sent, so mediaFiles must hold at least
            // one element.
            PersistTasksManager.getInstance().submit(new ContentDownloadSendAction(file.videoId, site, file.rpcContext.uid, file.rpcContext.iviUid,
                    file.mediaFiles[0].contentFormat, fileId));

            return true;
        } else if (msg.what == 6199) {
            // downloaded watch history
            final Pair obj = (Pair) msg.obj;
            // msg.obj must be a Pair whose first value is an Integer profile id; a null first
            // value fails when it is unboxed to int.
            final int profileId = (Integer) obj.first;
            final WatchHistoryOffline watchHistoryOffline = (WatchHistoryOffline) obj.second;
            Assert.assertNotNullWithMessage("CurrentUserSession in StatisticsLayer is null. How did " +
                    "you do this?", currentUserSession);
            // The single history entry is wrapped in a one-element array to fit the action's array
            // parameter.
            PersistTasksManager.getInstance().submit(new OfflineWatchHistoryAction(profileId, currentUserSession,
                    new WatchHistoryOffline[]{watchHistoryOffline}));
            return true;
        } else if (msg.what == 6129) {
            // px audits
            final Pair pair2 = (Pair) msg.obj;
            final String[] auditUrls = (String[]) pair2.second;
            final String watchId = (String) pair2.first;
            // When there are no audit URLs the message is still reported as handled, and nothing
            // is queued.
            if (ArrayUtils.isEmptyArray(auditUrls)) {
                return true;
            }

            final Collection<BaseStatSendAction> tasks = new ArrayList<>();
            for (String auditUrl : auditUrls) {
                // Null or empty entries are skipped, so the number of tasks can be smaller than
                // the number of URLs.
                if (!TextUtils.isEmpty(auditUrl)) {
                    String audit = auditUrl.trim();
                    if (!audit.startsWith("http://") && !audit.startsWith("https://")) audit = "http://" + audit;
                    tasks.add(new PxAuditSendAction(watchId, audit));
                }
            }

            if (!tasks.isEmpty()) {
                for (BaseStatSendAction task : tasks) {
                    PersistTasksManager.getInstance().submit(task);
                }
            }

            return true;
        } else if (msg.what == 6130) {
            // px audits with a listener notified once all of them are sent
            final Pair pair2 = (Pair) msg.obj;
            final AdvPxAudits data = (AdvPxAudits) pair2.second;
            final String watchId = (String) pair2.first;
            // The listener needs to be called exactly once, either right away when there is
            // nothing to send, or from the last task callback.
            final AdvPxAudits.AllPxAuditsSenderListener listener = data.listener;

            if (ArrayUtils.isEmptyArray(data.urls)) {
                // With no URLs at all, the listener is called right away, on the thread handling
                // the message.
                listener.onSent();
                return true;
            }

            final Collection<BaseStatSendAction> tasks = new ArrayList<>();
            // resultsCount counts finished callbacks and tasksCount holds the total. The listener
            // fires only when a callback's new count equals that total.
            final AtomicInteger resultsCount = new AtomicInteger(0);
            final AtomicInteger tasksCount = new AtomicInteger(0);
            for (String auditUrl : data.urls) {
                if (!TextUtils.isEmpty(auditUrl)) {
                    String audit = auditUrl.trim();
                    if (!audit.startsWith("http://") && !audit.startsWith("https://")) audit = "http://" + audit;
                    // Every callback increments the shared counter. Whichever callback brings it
                    // up to tasksCount calls the listener. With 3 URLs of which one is empty,
                    // there are 2 tasks, and the second completion fires the listener.
                    tasks.add(new PxAuditSendAction(watchId, audit, () -> {
                        final int result = resultsCount.incrementAndGet();
                        if (result == tasksCount.get()) {
                            listener.onSent();
                        }
                    }));
                }
            }

            if (!tasks.isEmpty()) {
                // The total is set before any task is submitted. A callback that ran earlier would
                // compare against 0 and, since the count grows past that, the listener would never
                // fire.
                tasksCount.set(tasks.size());
                for (BaseStatSendAction task : tasks) {
                    PersistTasksManager.getInstance().submit(task);
                }
            } else {
                // Every URL was empty, so no callback will ever run and the listener is called
                // here.
                listener.onSent();
            }

            return true;
        } else if (msg.what == 6136) {
            // bandwidth speed
            Bundle data = msg.getData();
            // Apart from object_type and object_id, these reads give no defaults. A missing key
            // therefore yields 0 for getInt and null for getString, and that value is passed on
            // unchecked.
            String watchId = data.getString("watchid");
            int contentId = data.getInt("contentid");
            String site = AppConfiguration.getConfigKey(data.getInt("site"));
            int appVersion = data.getInt("app_version");
            String uid = data.getString("uid");
            int speed = data.getInt("speed");
            String iviUid = data.getString("iviuid");
            String objectType = data.getString("object_type", null);
            int objectId = data.getInt("object_id", -1);

            PersistTasksManager.getInstance().submit(new BandwSpeedSendAction(iviUid, watchId, contentId, site, appVersion, uid, speed, objectType, objectId));
            return true;
        } else if (msg.what == 6137) {
            // problem play
            Bundle data = msg.getData();

            int appVersion = data.getInt("app_version");
            String site = AppConfiguration.getConfigKey(data.getInt("site"));
            int contentId = data.getInt("contentid");
            String contentUrl = data.getString("content_url");
            String errorCode = data.getString("error_type");
            // The login id comes from the static field, not from the Bundle.
            String currentLoginId = String.valueOf(loginId);
            int errorId = data.getInt("errorId", 0);
            boolean isAdaptive = data.getBoolean("is_adaptive", false);
            String objectType = data.getString("object_type", null);
            int objectId = data.getInt("object_id", -1);

            // An adaptive problem reads seven more keys and goes to ProblemAdaptiveSendAction.
            // Otherwise only the common fields go to ProblemPlaySendAction.
            if (isAdaptive) {
                int currentVideoBitrate = data.getInt("current_video_bitrate");
                int currentAudioBitrate = data.getInt("current_audio_bitrate");
                String videoSegmentUrl = data.getString("video_segment_url");
                String audioSegmentUrl = data.getString("audio_segment_url");
                String errorMessage = data.getString("error_message");
                // A missing key gives 0 here, since getLong has no explicit default.
                long errorTimeSec = data.getLong("error_time_sec");
                String contentFormat = data.getString("content_format");

                PersistTasksManager.getInstance().submit(new ProblemAdaptiveSendAction(currentLoginId, contentId, contentUrl, errorCode, appVersion, errorId,
                        site, currentVideoBitrate, currentAudioBitrate, videoSegmentUrl,
                        audioSegmentUrl, errorMessage, errorTimeSec, contentFormat, objectType, objectId));
            } else {
                PersistTasksManager.getInstance().submit(new ProblemPlaySendAction(currentLoginId, contentId, contentUrl, errorCode, appVersion, errorId, site, objectType, objectId));
            }
            return true;
        } else if (msg.what == 6135) {
            // content buffering
            final Bundle data = msg.getData();
            // The buffering, start-loading, seek-wait and buffering-start branches read the same
            // Bundle keys. They differ only in the action type and in where duration and seconds
            // go in each constructor.
            final String iviUid = data.getString("iviuid");
            final String watchId = data.getString("watchid");
            final int fromStart = data.getInt("fromstart");
            final int seconds = data.getInt("seconds");
            final String site = AppConfiguration.getConfigKey(data.getInt("site"));
            final int contentId = data.getInt("contentid");
            final String uid = data.getString("uid");
            final String device = data.getString("device");
            final int appVersion = data.getInt("app_version");
            final String quality = data.getString("content_format");
            final int duration = data.getInt("duration");
            final String objectType = data.getString("object_type", null);
            final int objectId = data.getInt("object_id", -1);

            PersistTasksManager.getInstance().submit(new ContentBufferingSendAction(iviUid, watchId, fromStart,
                    seconds, duration, quality, contentId, site, device, uid, appVersion, objectType, objectId));
            return true;
        } else if (msg.what == 6138) {
            // start loading
            final Bundle data = msg.getData();
            final String watchId = data.getString("watchid");
            final int fromStart = data.getInt("fromstart");
            final int seconds = data.getInt("seconds");
            final String site = AppConfiguration.getConfigKey(data.getInt("site"));
            final int contentId = data.getInt("contentid");
            final String uid = data.getString("uid");
            final String iviUid = data.getString("iviuid");
            final int duration = data.getInt("duration");
            final String device = data.getString("device");
            final String quality = data.getString("content_format");
            final int appVersion = data.getInt("app_version");
            final String objectType = data.getString("object_type", null);
            final int objectId = data.getInt("object_id", -1);

            // Here duration comes before seconds, while the sibling actions take seconds before
            // duration.
            PersistTasksManager.getInstance().submit(new StartLoadingSendAction(iviUid, watchId, fromStart,
                    duration, seconds, quality, contentId, site, device, uid, appVersion, objectType, objectId));
            return true;
        } else if (msg.what == 6139) {
            // seek wait
            final Bundle data = msg.getData();
            final String watchId = data.getString("watchid");
            final int fromStart = data.getInt("fromstart");
            final int seconds = data.getInt("seconds");
            final String site = AppConfiguration.getConfigKey(data.getInt("site"));
            final int contentId = data.getInt("contentid");
            final String uid = data.getString("uid");
            final String device = data.getString("device");
            final int duration = data.getInt("duration");
            final String quality = data.getString("content_format");
            final String iviUid = data.getString("iviuid");
            final int appVersion = data.getInt("app_version");
            final String objectType = data.getString("object_type", null);
            final int objectId = data.getInt("object_id", -1);

            PersistTasksManager.getInstance().submit(new SeekWaitSendAction(iviUid, watchId, fromStart,
                    seconds, duration, quality, contentId, site, device, uid, appVersion, objectType, objectId));
            return true;
        } else if (msg.what == 6140) {
            // buffering start
            final Bundle data = msg.getData();
            final String watchId = data.getString("watchid");
            final int fromStart = data.getInt("fromstart");
            final int seconds = data.getInt("seconds");
            final String site = AppConfiguration.getConfigKey(data.getInt("site"));
            final int contentId = data.getInt("contentid");
            final String uid = data.getString("uid");
            final String device = data.getString("device");
            final String quality = data.getString("content_format");
            final int duration = data.getInt("duration");
            final String iviUid = data.getString("iviuid");
            final int appVersion = data.getInt("app_version");
            final String objectType = data.getString("object_type", null);
            final int objectId = data.getInt("object_id", -1);

            PersistTasksManager.getInstance().submit(new BufferingStartSendAction(iviUid, watchId, fromStart,
                    seconds, duration, quality, contentId, site, device, uid, appVersion, objectType, objectId));
            return true;
        } else if (msg.what == 6141) {
            // adv problem
            final AdvProblemContext obj = (AdvProblemContext) msg.obj;
            PersistTasksManager.getInstance().submit(new ProblemAdvSendAction(obj));
            return true;
        }
        // Reached by any code not listed above.
        return false;
    }
}
