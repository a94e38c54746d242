/*
 * Watches playback progress on each Ticker tick and turns it into loading decisions and tick
 * events. Each tick is posted to the session controller's thread, where checkPosition reads the
 * player position, discards implausible values, and judges whether playback looks stalled. That
 * judgement starts or stops the LoaderHandler and goes to tick listeners, the session controller
 * among them. Ticks do work only in the running state, which start and resume enter and suspend
 * and stop leave.
 */
package ru.valvonex.player.session;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Deque;
import java.util.LinkedList;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.logging.L;
import ru.valvonex.tools.Ticker;

public class PlaybackWatcher {

    /**
     * Copy-on-write, so notifyTick iterates a snapshot and listeners added or removed on another
     * thread don't disturb the loop.
     */
    private final Collection<Ticker.OnTickListener> tickListeners = new CopyOnWriteArrayList<>();
    /**
     * Smallest position growth that counts as progress, both between history samples and in the
     * stuck check.
     */
    private static final int MIN_REQUIRED_POS_DELTA = 100;
    /**
     * Ticks after a seek or a resume during which the loader checks are skipped; a stall recovery
     * skips IGNORE_AFTER_RESUME + 1.
     */
    private static final int IGNORE_AFTER_SEEK = 2;
    private static final int IGNORE_AFTER_RESUME = 3;
    /**
     * During the CONTENT stage, a position change of this size or more is ignored until the
     * history shows steady growth.
     */
    private static final int MAX_DELTA = 3000;
    /**
     * Sets the seek tolerance (within TICK_MSEC - 50 of the target) and the minimum gap between
     * repeated unchanged tick events.
     */
    private static final int TICK_MSEC = 500;
    private static final int POSITION_HISTORY_SIZE = 5;
    private volatile boolean paused;
    /**
     * True from the tick that starts loading until playback is judged moving again, or a seek,
     * suspend or stop; compareAndSet makes loading and stalled fire once per episode.
     */
    private final AtomicBoolean pendingLoad = new AtomicBoolean();
    private final Object lock = new Object();
    /**
     * Holds positions from consecutive ignored ticks only and is cleared whenever a tick is
     * accepted.
     */
    private final Deque<Integer> positionHistory = new LinkedList<>();
    private volatile PlaybackInfoProvider playerInfo;
    private volatile LoaderHandler loaderHandler;
    private volatile PlaybackSessionController sessionController = null;
    private Ticker ticker = null;
    /**
     * The ticker and controller checks drop ticks that arrive on the session thread after stop or
     * release.
     */
    private final Runnable tickRunnable = () -> {
        if (ticker != null && sessionController != null) {
            checkPosition();
        }
    };
    private final Ticker.OnTickListener tickListener = (active, delta, loading, stalled, positionOnTick) -> {
        PlaybackSessionController controller = sessionController;
        if (controller != null) {
            controller.runOnSessionThread(tickRunnable);
        }
    };
    /**
     * Last three accepted positions, -1 meaning none yet. Stop does not reset them, so a restarted
     * ticker compares against the last accepted position.
     */
    @SuppressWarnings({"RedundantFieldInitialization", "KeywordUseAsIdentifier"})
    private volatile int lastPosition = -1;
    @SuppressWarnings("RedundantFieldInitialization")
    private volatile int previousPosition = -1;
    @SuppressWarnings("RedundantFieldInitialization")
    private volatile int olderPosition = -1;
    private volatile int seekPosition = -1;
    private volatile int pendingSkips = 0;
    private boolean lastActive = false;
    private boolean lastLoading = false;
    private boolean lastStalled = false;
    private long lastChangeTime = 0;
    @PlaybackWatcherState
    private int state = STATE_SUSPENDED;

    @Retention(RetentionPolicy.SOURCE)
    public @interface PlaybackWatcherState {
    }

    private static final int STATE_RUNNING = 0;
    private static final int STATE_SUSPENDED = 1;
    private static final int STATE_STOPPED = 2;

    public interface LoaderHandler {
        void stopLoading();

        void startLoading();
    }

    public PlaybackWatcher(final PlaybackInfoProvider pi, final LoaderHandler loaderHandler) {
        playerInfo = pi;
        this.loaderHandler = loaderHandler;
    }

    private void notifyTick(final boolean active, final int delta, final boolean loading, final boolean loadingFullScreen, final int positionOnTick) {
        for (final Ticker.OnTickListener listener : tickListeners) {
            if (listener != null) {
                listener.onTick(active, delta, loading, loadingFullScreen, positionOnTick);
            }
        }
    }

    /**
     * Trims the history to its last POSITION_HISTORY_SIZE entries and needs exactly that many,
     * with each step between 100 and 1000 inclusive. For example 1000, 1500, 2000, 2500, 3000
     * passes, but a step of 50 or 1500 anywhere fails.
     */
    private static boolean isPositionGrowing(final Deque<Integer> positionHistory) {
        int size = positionHistory.size();
        while (size > POSITION_HISTORY_SIZE) {
            positionHistory.removeFirst();
            --size;
        }
        if (size != POSITION_HISTORY_SIZE) {
            return false;
        }
        int last = -1;
        for (final int current : positionHistory) {
            if (last != -1) {
                final int delta = current - last;
                if (delta < MIN_REQUIRED_POS_DELTA || delta > 1000) {
                    return false;
                }
            }
            last = current;
        }
        return true;
    }

    private void removeTickListener(final Ticker.OnTickListener listener) {
        tickListeners.remove(listener);
    }

    private void setPendingSkips(final int pendingSkips) {
        this.pendingSkips = pendingSkips;
    }

    /**
     * stopTicker leaves the state STOPPED with flags and skips cleared, so RUNNING must be set
     * after it.
     */
    private void startTicker() {
        stopTicker();
        ticker = new Ticker(tickListener);
        state = STATE_RUNNING;
        seekPosition = -1;
        ticker.start();
    }

    /**
     * Ends any loading episode and clears the change tracking, so the next event check always
     * fires.
     */
    private void stopTicker() {
        if (ticker != null) {
            ticker.stop();
            ticker.clearListener();
            ticker = null;
            pendingLoad.set(false);
        }
        state = STATE_STOPPED;
        seekPosition = -1;
        lastActive = false;
        lastLoading = false;
        lastStalled = false;
        lastChangeTime = 0;
        setPendingSkips(0);
    }

    private void checkPosition() {
        if (state != STATE_RUNNING) {
            return;
        }
        final PlaybackInfoProvider playerInfo = this.playerInfo;
        final PlaybackSessionController sessionController = this.sessionController;
        final LoaderHandler loaderHandler = this.loaderHandler;
        if (null == playerInfo || null == loaderHandler || null == sessionController) {
            return;
        }
        // While an MRAID ad plays, loading stops and every tick sends an inactive event with delta
        // -1, bypassing the throttle.
        if (sessionController != null && sessionController.isMraidPlaying()) {
            notifyTick(false, -1, false, false, 0);
            loaderHandler.stopLoading();
            return;
        }
        if (playerInfo.getPlaybackState() == PlaybackInfoProvider.PlaybackState.IDLE && sessionController != null && !sessionController.isAdvClickable()) {
            loaderHandler.startLoading();
            return;
        }

        int delta;
        int newPos;
        final boolean shouldIgnore;
        final boolean skipChecks;
        final int lastPosition;
        final int previousPosition;
        boolean ignore;
        synchronized (lock) {
            // Read before the decrement: with pendingSkips at 2, this tick and the next skip the
            // loader checks.
            skipChecks = pendingSkips <= 0;
            if (pendingSkips > 0) {
                --pendingSkips;
            }
            newPos = playerInfo.getPosition();
            lastPosition = this.lastPosition;
            previousPosition = this.previousPosition;
            ignore = false;
            // With target 10000: 9500 fails 9500 + 450 > 10000, so the tick is ignored and the
            // target kept; 9600 clears the target but is ignored as below it; 10200 clears it and
            // is accepted.
            if (seekPosition >= 0) {
                L.logLevel3("seek", newPos, seekPosition);
                ignore = newPos < seekPosition;
                if (ignore) {
                    L.logLevel3("wrong player position after seek, positionOnTick_0 < mSeekToPosition", newPos, seekPosition);
                }
                if (newPos + TICK_MSEC - 50 > seekPosition) {
                    seekPosition = -1;
                } else {
                    ignore = true;
                }
            }

            delta = newPos - lastPosition;
            shouldIgnore = newPos == -1 || lastPosition == -1;
            final boolean inAdv = sessionController != null && sessionController.getStage() != SessionStage.CONTENT;
            // The jump filter applies only in CONTENT and when both positions are known. Accepted
            // positions shift down one place: new, last, previous.
            if (Math.abs(delta) >= MAX_DELTA && !shouldIgnore && !inAdv) {
                L.logLevel3("wrong position delta ", delta, newPos, lastPosition, ignore);
                ignore = true;
            } else if (!ignore) {
                this.lastPosition = newPos;
                this.previousPosition = lastPosition;
                this.olderPosition = previousPosition;
            }

            // Content jumping from 5000 to 20000: ticks at 20000 to 21500 are ignored and report
            // 5000 with delta 0; at 22000 five steady samples make 22000, 21500, 21000 the
            // accepted positions, with delta 500.
            if (ignore) {
                L.logLevel3("wrong position", newPos, delta, lastPosition);
                positionHistory.addLast(newPos);
                if (isPositionGrowing(positionHistory)) {
                    ignore = false;
                    this.lastPosition = positionHistory.removeLast();
                    this.previousPosition = positionHistory.removeLast();
                    this.olderPosition = positionHistory.removeLast();
                    newPos = this.lastPosition;
                    delta = this.lastPosition - this.previousPosition;
                    positionHistory.clear();
                    L.logLevel3("detected position grow", this.lastPosition, this.previousPosition, this.olderPosition);
                } else {
                    newPos = this.lastPosition;
                    delta = 0;
                }
            } else {
                positionHistory.clear();
            }
        }
        L.logLevel7("(delta, pos, valid)", delta, newPos, !ignore);
        if (sessionController != null) {
            final boolean shouldWaitForAdv = sessionController.isPreparing();
            // Compares with previousPosition as read at the start of the tick: previous 1400 and
            // new 1450 give 50 < 100, so playback looks stuck.
            final boolean maybeStuck = newPos - previousPosition < MIN_REQUIRED_POS_DELTA && previousPosition != -1;
            final boolean isActive = ignore || shouldWaitForAdv || !sessionController.isMraidPlaying() && maybeStuck;
            boolean loading = false;
            boolean stalled = false;
            // An active tick starts loading and flags loading only when it sets pendingLoad; the
            // first inactive tick after that flags stalled and skips four ticks of checks.
            if (skipChecks) {
                if (!isActive) {
                    if (pendingLoad.compareAndSet(true, false)) {
                        stalled = true;
                        setPendingSkips(IGNORE_AFTER_RESUME + 1);
                    }
                    loaderHandler.stopLoading();
                } else {
                    loading = pendingLoad.compareAndSet(false, true);
                    if (!sessionController.isAdvClickable()) {
                        loaderHandler.startLoading();
                    }
                }
            }

            final long tickTime = System.currentTimeMillis();
            // An event goes out when a flag changes or more than TICK_MSEC has passed since the
            // last one, which thins out unchanged ticks.
            final boolean changed = tickTime - lastChangeTime > TICK_MSEC ||
                    lastActive != isActive || lastLoading != loading || lastStalled != stalled;
            if (changed) {
                lastActive = isActive;
                lastLoading = loading;
                lastStalled = stalled;
                lastChangeTime = tickTime;
                notifyTick(isActive, delta, loading, stalled, newPos);
            }
        }
    }

    public void addTickListener(final Ticker.OnTickListener listener) {
        if (listener != null) {
            tickListeners.add(listener);
        }
    }

    public void release() {
        L.logLevel4();
        sessionController = null;
        tickListeners.clear();
        stopTicker();
        ticker = null;
        loaderHandler = null;
        playerInfo = null;
    }

    public void resumeLoading() {
        L.logLevel4();
        paused = false;
        final LoaderHandler loaderHandler = this.loaderHandler;
        if (loaderHandler != null) {
            loaderHandler.stopLoading();
        }
    }

    public void pauseLoading() {
        L.logLevel4();
        paused = true;
        final LoaderHandler loaderHandler = this.loaderHandler;
        if (loaderHandler != null) {
            loaderHandler.startLoading();
        }
    }

    /**
     * Ends a loading episode at once on the caller's thread with an inactive event at the seek
     * position; the position reset runs on the session thread.
     */
    public void onSeek(final int seekPosition) {
        L.logLevel4();
        if (pendingLoad.compareAndSet(true, false)) {
            final LoaderHandler loaderHandler = this.loaderHandler;
            if (loaderHandler != null) {
                loaderHandler.stopLoading();
            }
            notifyTick(false, 0, false, false, seekPosition);
        }
        final PlaybackSessionController sessionController = this.sessionController;
        if (sessionController != null) {
            sessionController.runOnSessionThread(() -> {
                // Skips the reset if the controller was replaced or released before the posted
                // task ran.
                if (sessionController == PlaybackWatcher.this.sessionController) {
                    synchronized (lock) {
                        lastPosition = seekPosition;
                        previousPosition = seekPosition;
                        olderPosition = seekPosition;
                        setPendingSkips(IGNORE_AFTER_SEEK);
                        PlaybackWatcher.this.seekPosition = seekPosition;
                    }
                }
            });
        }
    }

    public boolean isSuspended() {
        return state == STATE_SUSPENDED;
    }

    /**
     * Keeps the ticker object so resume can restart it; ticks already queued return early because
     * the state is no longer running.
     */
    public void suspend() {
        L.logLevel4();
        state = STATE_SUSPENDED;
        seekPosition = -1;
        if (null != ticker) {
            ticker.stop();
            pendingLoad.set(false);
        }
        if (!paused) {
            resumeLoading();
        }
    }

    /**
     * A new ticker starts with no skips, while restarting the existing one skips three ticks of
     * loader checks.
     */
    public void resume() {
        L.logLevel4();
        state = STATE_RUNNING;
        seekPosition = -1;
        if (null == ticker) {
            startTicker();
        } else {
            setPendingSkips(IGNORE_AFTER_RESUME);
            ticker.start();
        }
    }

    /**
     * Passing null detaches the current controller, and ticks do nothing until another one is set.
     */
    public void setSessionController(final PlaybackSessionController sessionController) {
        if (this.sessionController != sessionController) {
            // the session controller itself receives the watcher's ticks
            removeTickListener(this.sessionController);
            this.sessionController = sessionController;
            addTickListener(this.sessionController);
        }
    }

    public void loadMore() {
        loaderHandler.startLoading();
    }

    public void start() {
        L.logLevel4();
        startTicker();
    }

    public void stop() {
        L.logLevel4();
        stopTicker();
    }
}
