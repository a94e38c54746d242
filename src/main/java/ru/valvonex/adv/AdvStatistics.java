/*
 * Tracks the playback of one ad and turns player callbacks into audit messages posted on the
 * EventBus. onAdvProgress is the main path: from each tick it works out the percent played and
 * fires the start, quartile and time-mark audits. onAdvShown, onBlockStarted, onAdvStarted and
 * onAdvSkipped fire their own audits. Flags in one AdvStatisticData, changed only while holding
 * this instance's lock, make each guarded audit send once. URL lists are cleaned of empty and
 * "null" entries before sending, and the start audit also posts a completion event once its URLs
 * are handled.
 */
package ru.valvonex.adv;

import android.text.TextUtils;

import androidx.core.util.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.valvonex.models.BaseValue;
import ru.valvonex.models.adv.Adv;
import ru.valvonex.models.adv.AdvBlockType;
import ru.valvonex.models.adv.AdvPxAudits;
import ru.valvonex.models.adv.AdvStatisticData;
import ru.valvonex.models.adv.IAdvStatistics;
import ru.valvonex.models.content.VideoDescriptor;
import ru.valvonex.models.rpc.RpcAdvContext;
import ru.valvonex.tools.EventBus;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.ThreadUtils;

public class AdvStatistics extends BaseValue implements IAdvStatistics {

    /**
     * Passed only to ThreadUtils.postToMainDelayed when scheduling the completion event.
     */
    private final int advId;
    /**
     * Holds the once-only audit flags and the tick counters; every write happens in a synchronized
     * method or block on this instance.
     */
    private final AdvStatisticData statisticData = new AdvStatisticData();

    public AdvStatistics(int advId) {
        this.advId = advId;
    }

    /**
     * Also treats the literal text "null" in any case as empty, so "NULL" returns true.
     */
    public static boolean isNullOrEmpty(String str) {
        return TextUtils.isEmpty(str) || "null".equalsIgnoreCase(str);
    }

    /**
     * Progress handling runs at any percent, including when the first tick is already at or past
     * 50 percent; the audit flags keep each quartile audit single.
     */
    private boolean shouldSendProgress(int progressPercent) {
        return true;
    }

    private synchronized void updateShowCount(int showCount, RpcAdvContext rpcAdvContext) {
    }

    public static void sendPixelAudits(String name, int pxType, String[] urls) {
        // Nothing is sent for a null or empty array, or when every entry is filtered out.
        if (ArrayUtils.isEmptyArray(urls)) return;

        final List<String> validUrls = new ArrayList<>();
        for (String url : urls) {
            if (!isNullOrEmpty(url)) {
                validUrls.add(url);
            }
        }

        if (!validUrls.isEmpty()) {
            EventBus bus = EventBus.getInstance();
            if (bus != null) {
                Pair<String, String[]> payload = new Pair<>(name, validUrls.toArray(new String[validUrls.size()]));
                // pxType goes out as the first integer argument, so callers tell the audit kind
                // apart (0, 25, 50, 75, 100) on one message id.
                bus.sendMessageWithArgs(6129, pxType, 0, payload);
            }
        }
    }

    private void sendAuditsThenComplete(String name, String[] urls, Adv adv) {
        // With no usable URLs, the completion event is posted at once instead of waiting for
        // audits.
        if (ArrayUtils.isEmptyArray(urls)) {
            notifyAdvComplete(adv);
            return;
        }

        final List<String> validUrls = new ArrayList<>();
        for (String url : urls) {
            if (!isNullOrEmpty(url)) {
                validUrls.add(url);
            }
        }

        if (!validUrls.isEmpty()) {
            String[] urlArray = validUrls.toArray(new String[validUrls.size()]);
            // The completion callback runs only after AdvPxAudits has processed the URLs, and is
            // then posted to the main thread.
            AdvPxAudits pxAudits = new AdvPxAudits(urlArray, () -> {
                ThreadUtils.postToMainDelayed(advId, () -> notifyAdvComplete(adv));
            });
            EventBus bus = EventBus.getInstance();
            if (bus != null) {
                Pair<String, AdvPxAudits> payload = new Pair<>(name, pxAudits);
                bus.sendMessage(6130, payload);
            }
        } else {
            notifyAdvComplete(adv);
        }
    }

    private static void notifyAdvComplete(Adv adv) {
        EventBus bus = EventBus.getInstance();
        if (bus != null) {
            bus.sendEvent(18404, adv);
        }
    }

    /**
     * Unlike sendPixelAudits, the URL is sent as given without filtering, and always with pxType
     * 101.
     */
    private static void sendSingleAudit(String name, String url) {
        EventBus bus = EventBus.getInstance();
        if (bus != null) {
            Pair<String, String[]> payload = new Pair<>(name, new String[]{url});
            bus.sendMessageWithArgs(6129, 101, 0, payload);
        }
    }

    public synchronized void sendPx100Audit(AdvBlockType blockType, Adv adv) {
        // The isSkipped flag guards this audit, so repeated block starts send it only once.
        if (!statisticData.isSkipped) {
            statisticData.isSkipped = true;
            sendPixelAudits("px_audit_100", 100, adv.pxAudit100Urls);
        }
    }

    public synchronized void sendPx25Audit(Adv adv) {
        if (!statisticData.isMidpoint) {
            statisticData.isMidpoint = true;
            sendPixelAudits("px_audit_25", 25, adv.pxAudit25Urls);
        }
    }

    public synchronized void sendPx50Audit(Adv adv) {
        if (!statisticData.isThirdQuartile) {
            statisticData.isThirdQuartile = true;
            sendPixelAudits("px_audit_50", 50, adv.pxAudit50Urls);
        }
    }

    public synchronized void sendPx75Audit(Adv adv) {
        if (!statisticData.isCompleted) {
            statisticData.isCompleted = true;
            sendPixelAudits("px_audit_75", 75, adv.pxAudit75Urls);
        }
    }

    @Override
    public void onBlockStarted(AdvBlockType advBlockType, Adv adv) {
        sendPx100Audit(advBlockType, adv);
    }

    public synchronized void sendStartAudit(AdvBlockType advBlockType, Adv adv) {
        // Guarded by isFirstQuartile, so the impression URLs and the completion event go out once
        // even if a tick at second 1 repeats.
        if (!statisticData.isFirstQuartile) {
            statisticData.isFirstQuartile = true;
            sendAuditsThenComplete("advStart", adv.impressionUrls, adv);
        }
    }

    @Override
    public synchronized void onAdvShown(VideoDescriptor videoDescriptor, int advIndex, Adv adv) {
        // Guarded by isStarted, which both the time-mark check and the MRAID path rely on to avoid
        // duplicate sends.
        if (!statisticData.isStarted) {
            statisticData.isStarted = true;

            if ("postroll".equals(adv.type)) {
                onPostroll(videoDescriptor);
            } else if ("midroll".equals(adv.type)) {
                onMidroll(videoDescriptor);
            }

            sendPixelAudits("px_audit", 0, adv.pxAudits);
        }
    }

    @Override
    public synchronized void onAdvStarted(Adv adv) {
        if (adv != null && adv.closeUrls != null) {
            for (String url : adv.closeUrls) {
                sendSingleAudit("resume", url);
            }
        }
    }

    @Override
    public void onAdvProgress(VideoDescriptor videoDescriptor, int advIndex, AdvBlockType advBlockType,
                              Adv adv, int currentTime, int totalTime, boolean isMraidReady) {
        // All audit calls below are synchronized on this instance, so holding the lock here
        // re-enters them and keeps one tick's checks atomic.
        synchronized (this) {
            // An MRAID ad that isn't ready yet but has its media file set is reported as shown
            // through the ad's own statistics object.
            if (adv.getAdvType() == Adv.AdvType.MRAID && !isMraidReady && (adv.isMediaFileSet)) {
                adv.statistics.onAdvShown(videoDescriptor, advIndex, adv);
            }

            // A zero total time would divide by zero in the percent, so those ticks are ignored.
            if (totalTime > 0 && currentTime >= 0) {
                int midpoint = adv.secToMark;
                int timeToMark = adv.percentToMark;

                // Truncates toward zero: 14 of 30 seconds gives 46, so the 25 audit fires but the
                // 50 audit doesn't.
                final int progressPercent = (int) (currentTime / (double) totalTime * 100.0);

                if (currentTime == 1) {
                    sendStartAudit(advBlockType, adv);
                }

                if (shouldSendProgress(progressPercent)) {
                    // The checks are cumulative, so a first tick at 80 percent sends the 25, 50
                    // and 75 audits in the same call.
                    if (progressPercent >= 25) {
                        sendPx25Audit(adv);
                    }
                    if (progressPercent >= 50) {
                        sendPx50Audit(adv);
                    }
                    if (progressPercent >= 75) {
                        sendPx75Audit(adv);
                    }

                    if (shouldSendTimeAudit(midpoint, currentTime, timeToMark, progressPercent)) {
                        onAdvShown(videoDescriptor, advIndex, adv);
                    }

                    // Counts distinct seconds: ticks at 3, 3, 4 raise showCount by one at 3 and
                    // one at 4.
                    if (statisticData.skipCount != currentTime) {
                        statisticData.skipCount = currentTime;
                        statisticData.showCount++;
                        updateShowCount(statisticData.showCount, adv.rpcContext);
                    }
                }

            }
        }
    }

    @Override
    public synchronized void onAdvSkipped(Adv adv) {
        if (adv != null && adv.clickUrls != null) {
            for (String url : adv.clickUrls) {
                sendSingleAudit("pause", url);
            }
        }
    }

    private boolean shouldSendTimeAudit(int midpoint, int currentTime, int timeToMark, int progressPercent) {
        // Mark by seconds when secToMark is positive (secToMark 5 fires at second 5), at second 1
        // when neither mark is set, or by percent when percentToMark is positive (30 fires at 33
        // percent).
        return (midpoint > 0 && currentTime >= midpoint)
                || (midpoint <= 0 && timeToMark <= 0 && currentTime == 1)
                || (timeToMark > 0 && progressPercent >= timeToMark);
    }

    /**
     * Called when a postroll ad is shown; subclasses may override.
     */
    public void onPostroll(VideoDescriptor videoDescriptor) {
    }

    /**
     * Called when a midroll ad is shown; subclasses may override.
     */
    public void onMidroll(VideoDescriptor videoDescriptor) {
    }

}
