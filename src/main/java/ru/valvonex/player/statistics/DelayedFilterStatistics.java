package ru.valvonex.player.statistics;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import ru.valvonex.logging.L;
import ru.valvonex.models.IAdvDatabase;
import ru.valvonex.models.content.DescriptorLocalization;
import ru.valvonex.models.content.Video;
import ru.valvonex.models.rpc.RpcContext;
import ru.valvonex.player.cast.RemoteDeviceController;
import ru.valvonex.utils.Analytics;

/**
 * Holds buffering, content-time and seek events back and sends them later, after merging close
 * buffering events into the one before them. The events queued here reach the server only on
 * sendVideoWatched or flush.
 */
public class DelayedFilterStatistics extends VideoStatisticsBase implements SquashEventHandler {
    /**
     * Ordering for the pending TreeSet. When seconds or position differ, events sort by seconds,
     * then by position. Otherwise they sort by type, with type 2 always last.
     */
    protected static final Comparator<PendingEvent> PENDING_ORDER = (o1, o2) -> {
        // Events sort by seconds first, and by position when seconds are equal.
        if (o1.fromStart != o2.fromStart ||
                o1.seconds != o2.seconds) {
            int s = o1.seconds - o2.seconds;
            if (s != 0) return s;
            return o1.fromStart - o2.fromStart;
        }
        // A result of 0 makes the TreeSet treat two events as the same. For example, two events of
        // one type with equal seconds and equal positions keep only the first.
        if (o1.type != 2 && o2.type != 2) {
            return o1.type - o2.type;
        }

        if (o1.type == 2 && o2.type != 2) {
            return 1;
        }
        if (o2.type == 2 && o1.type != 2) {
            return -1;
        }

        return 0;
    };

    /**
     * A statistics event held back so that duplicates can be merged before sending.
     *
     * @see #squash(List, SquashEventHandler)
     */
    protected static class PendingEvent {
        // 1 - start, 2 - buffering, 3 - seek
        public final int type;
        public final int seconds;
        public int duration;
        /**
         * Holds the position argument, the playback time in the content.
         */
        public final int fromStart;
        public final String contentFormat;
        public final RpcContext context;

        public PendingEvent(int type, int seconds, int duration, int position, String contentFormat, RpcContext context) {
            this.type = type;
            this.seconds = seconds;
            this.duration = duration;
            this.fromStart = position;
            this.contentFormat = contentFormat;
            this.context = context;
        }
    }

    /**
     * Sorted by PENDING_ORDER, so squash sees events in that order and not in arrival order. An
     * add that compares equal to a queued event is dropped.
     */
    private final Set<PendingEvent> pending = new TreeSet<>(PENDING_ORDER);


    /**
     * If any pending event is at least two seconds older than {@code seconds} or lies after it,
     * moves all pending events into the returned list.
     *
     * @param seconds        current time, in sec
     * @param pendingsToEdit pending events to remove, can be null
     * @return drained events, empty if nothing was drained, null if {@code pendingsToEdit} is null
     */
    protected static List<PendingEvent> drainExpired(int seconds, Collection<PendingEvent> pendingsToEdit) {
        if (pendingsToEdit == null) return null;
        boolean haveSomethingToSquash = false;
        for (PendingEvent pe : pendingsToEdit) {
            // All or nothing: one stale or future event drains the whole set. For example, at
            // seconds=10, events at 9 and 8 are both drained (10-8=2), while an event at 9 alone
            // stays.
            if (seconds - pe.seconds >= 2 || pe.seconds > seconds) {
                haveSomethingToSquash = true;
                break;
            }
        }
        // A modifiable list is returned on purpose, because squash removes from it in place.
        final List<PendingEvent> result = new ArrayList<>();
        if (haveSomethingToSquash) {
            result.addAll(pendingsToEdit);
            pendingsToEdit.clear();
        }
        return result;
    }

    /**
     * No device controller, so isCastAvailable() is always false.
     */
    public DelayedFilterStatistics() {
    }

    public DelayedFilterStatistics(IAdvDatabase.Factory factory, RemoteDeviceController deviceController) {
        super(factory);
        this.deviceController = deviceController;
    }

    private RemoteDeviceController deviceController;

    private boolean isCastAvailable() {
        return (deviceController != null && deviceController.isAvailable());
    }

    @Override
    public void sendAdvertisementEvent(int event, int videoContentId, int advType) {
        //stub
    }

    @Override
    public void sendContentTime(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        // Queued as type 2 and later replayed through super.sendContentTime. Only type 2 events
        // are merged by squash.
        pending.add(new PendingEvent(2, seconds, durationInSec, currentTime, contentFormat, rpcContext));
    }

    @Override
    public void sendBufferingStart(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        // Queued as type 3 and later replayed through super.sendBufferingStart.
        pending.add(new PendingEvent(3, seconds, durationInSec, currentTime, contentFormat, rpcContext));
    }

    @Override
    public void sendContentBuffering(RpcContext rpcContext, String contentFormat, int currentTime, int durationInSec, int seconds, boolean isAlternate, int advId, String closeUrl, int hideCloseBtn) {
        // Queued as type 1 and later replayed through super.sendContentBuffering.
        pending.add(new PendingEvent(1, seconds, durationInSec, currentTime, contentFormat, rpcContext));
    }

    @Override
    public void flush() {
        L.logLevel4(pending.size());
        super.flush();
        // Snapshot in set order. The set is cleared before sending, so events replayed by this
        // flush are not queued again.
        ArrayList<PendingEvent> pendings = new ArrayList<>(pending);

        pending.clear();
        // The cast holds because squash returns the list it was given, here an ArrayList.
        pendings = (ArrayList<PendingEvent>) squash(pendings, this);
        sendPending(pendings);
    }

    @Override
    public void sendVideoWatched(RpcContext rpcContext, DescriptorLocalization localization,
                                 Video video, boolean isAlternate, int currentTime, int durationInSec, boolean isAdaptive,
                                 String bitrate, boolean isEncoded, int seconds, String closeUrl,
                                 int hideCloseBtn) {
        super.sendVideoWatched(rpcContext, localization, video, isAlternate, currentTime, durationInSec, isAdaptive, bitrate, isEncoded, seconds, closeUrl, hideCloseBtn);
        // pending is never null, so this is never null. Events within two seconds of now stay
        // queued for a later tick.
        List<PendingEvent> sendableFakes = drainExpired(seconds, pending);
        List<PendingEvent> squashedFakes = squash(sendableFakes, this);
        sendPending(squashedFakes);
    }

    /**
     * Sends each event through the super method matching its type. isAlternate comes from the cast
     * state at send time, not at queue time. closeUrl is null and hideCloseBtn is -1, so
     * object_type and object_id are left out.
     */
    private void sendPending(List<PendingEvent> sendableFakes) {
        final int size1 = sendableFakes.size();
        final int size2 = pending.size();
        if (size2 > 0 || size1 > 0) {
            L.logLevel3(size2, size1);
        }
        for (int i = 0; i < size1; i++) {
            PendingEvent sendableFake = sendableFakes.get(i);
            switch (sendableFake.type) {
                case 1:
                    L.logLevel3("start", sendableFake.fromStart, sendableFake.seconds, sendableFake.duration, i);
                    // context must be non-null, because contentId is read here before the super
                    // method's null check runs.
                    super.sendContentBuffering(
                            sendableFake.context,
                            sendableFake.contentFormat,
                            sendableFake.fromStart,
                            sendableFake.duration, sendableFake.seconds, isCastAvailable(), sendableFake.context.contentId, null, -1);
                    break;
                case 2:
                    L.logLevel3("buf", sendableFake.fromStart, sendableFake.seconds, sendableFake.duration, i);
                    super.sendContentTime(
                            sendableFake.context,
                            sendableFake.contentFormat,
                            sendableFake.fromStart,
                            sendableFake.duration, sendableFake.seconds, isCastAvailable(), sendableFake.context.contentId, null, -1);
                    break;
                case 3:
                    L.logLevel3("seek", sendableFake.fromStart, sendableFake.seconds, sendableFake.duration, i);
                    super.sendBufferingStart(
                            sendableFake.context,
                            sendableFake.contentFormat,
                            sendableFake.fromStart,
                            sendableFake.duration, sendableFake.seconds, isCastAvailable(), sendableFake.context.contentId, null, -1);
                    break;
            }
        }
    }

    /**
     * Merges each buffering event into the preceding kept event when they are at most a second apart,
     * adding up their durations.
     *
     * @param allFakes events to merge - the list is changed, so it must be modifiable. Can be null.
     * @return the same list after merging
     */
    private static List<PendingEvent> squash(List<PendingEvent> allFakes, SquashEventHandler handler) {
        if (allFakes == null) return null;
        Iterator<PendingEvent> iterator = allFakes.iterator();
        PendingEvent last = null;
        if (iterator.hasNext()) {
            last = iterator.next();
            while (iterator.hasNext()) {
                PendingEvent curr = iterator.next();
                // Either a seconds gap or a position gap of at most 1 is enough. Gaps are signed,
                // so a buffering event behind last on either axis also merges.
                if (curr.type == 2 &&
                        ((curr.seconds - last.seconds) <= 1 || (curr.fromStart - last.fromStart) <= 1)) {
                    // Example: last has seconds 10 and duration 3, and a buffering event at 11 has
                    // duration 2. last becomes duration 5 and the buffering event is removed. last
                    // is not advanced, so later buffering events are compared against the same
                    // kept event.
                    last.duration += curr.duration;
                    iterator.remove();
                    if (handler != null) {
                        // Runs after the addition, so master.duration already includes
                        // mergedIn.duration.
                        handler.onSquashed(last, curr);
                    }
                } else {
                    last = curr;
                }
            }
        }
        return allFakes;
    }

    @Override
    public void onSquashed(PendingEvent master, PendingEvent mergedIn) {
        // Analytics failures are swallowed so they cannot stop the merge loop or the sending that
        // follows.
        try {
            Analytics.logEventWithKeyValues("fake_buf_squash",
                    "content", master.context.contentId,
                    "app_version", master.context.getIdForMode(isCastAvailable()),
                    "content_format", master.contentFormat,
                    "from_start", master.fromStart,
                    "seconds", master.seconds,

                    "valid_type", master.type,
                    "valid_duration", master.duration,
                    "valid_seconds", master.seconds,

                    "fake_type", mergedIn.type,
                    "fake_duration", mergedIn.duration,
                    "fake_seconds", mergedIn.seconds,

                    "sum_duration", master.duration,
                    "fake_seconds-valid_seconds", (mergedIn.seconds - master.seconds)
            );
        } catch (Throwable ex) {
            //ignore
        }
    }
}
