/*
 * Abstract presenter that turns double-tap jumps and player callbacks into seek steps.
 * jumpBackward and jumpForward mark a seek as started, check that there is room for the shift,
 * block further seeks for a moment and show the shift. If there is no room, they cancel the
 * stepper instead. seekBackward and seekForward show feedback, pass the signed offset to the
 * subclass's applySeekOffset and clear the seeking flag. Delayed work runs on a two-thread
 * executor that exists only between resume and pause.
 */
package app.player.seek;

import com.galbero.tv.base.data.model.app.SavedVodPositionHolder;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.rx.ActionObserver;

import app.presenter.base.BasePresenter;
import app.vod.control.ChannelDownloadView;
import app.vod.control.PlayerCallbacks;
import app.vod.control.VodControls;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Action;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class AbstractSeekController extends BasePresenter implements PlayerCallbacks {

    /**
     * The stepper is built with this controller, so it can call back into it, for example through
     * isSeekBlocked.
     */
    private SeekStepper helper = new SeekStepper(this);

    private ChannelDownloadView player;

    private ExecutorService executor;

    private Scheduler scheduler;

    private boolean seeking;

    private boolean seekEnabled;

    private boolean seekBlocked;

    public AbstractSeekController(ChannelDownloadView player) {
        this.player = player;
    }

    /**
     * Runs the action on the main thread after the delay, timing it with Observable.timer on the
     * executor-backed scheduler. Before resume or after pause there is no scheduler, so a
     * non-fatal is recorded and the action is dropped, not queued.
     */
    private void scheduleDelayed(long delay, TimeUnit unit, Action action) {
        if (scheduler == null || executor == null || executor.isShutdown()) {
            CrashReporter.recordNonFatal(new IllegalStateException("interface scheduler is null"));
            return;
        }
        executeObservableOnSchedulers(Observable
                .timer(delay, unit), new ActionObserver<>(t -> action.run()), scheduler,
                io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Passes only when both the position and the duration are positive, so at position 0 the
     * playback callbacks below do nothing.
     */
    private boolean isRewindAllowed() {
        return isValidRange(getCurrentPositionSeconds(), getDuration());
    }

    private boolean isForwardAllowed() {
        return isValidRange(getCurrentPositionSeconds(), getDuration());
    }

    /**
     * Needs more than 20 seconds left: at position 100 with duration 121 it passes, and with
     * duration 120 it fails.
     */
    private boolean isLongForwardAllowed() {
        int currentPosition = getCurrentPositionSeconds();
        int duration = getDuration();
        return duration - currentPosition > 20 && isValidRange(currentPosition, duration);
    }

    /**
     * Raises seekBlocked for 300 ms, which the stepper can read through isSeekBlocked. If no
     * scheduler exists, the reset is dropped and the flag stays raised.
     */
    private void blockSeekTemporarily() {
        seekBlocked = true;
        scheduleDelayed(300, TimeUnit.MILLISECONDS, () -> seekBlocked = false);
    }

    @Override
    public void onPlaybackEnded() {
        helper.cancel();
    }

    @Override
    public void onPrepared() {
        VodControls listener = getListener();
        if (listener != null) {
            listener.reset();
        }
    }

    @Override
    public boolean isLoading() {
        // Reports the seekEnabled flag, which only enableSeek and disableSeek change.
        return seekEnabled;
    }

    @Override
    public void resume() {
        super.resume();
        // A new pool is made on every resume because pause shuts the previous one down and drops
        // it.
        executor = Executors.newFixedThreadPool(2);
        scheduler = io.reactivex.schedulers.Schedulers.from(executor);
    }

    @Override
    public void onPlaybackStopped() {
        if (isRewindAllowed()) {
            helper.stopIfRunning();
        }
    }

    public Scheduler getScheduler() {
        // Returns null rather than a scheduler whose executor is already shut down.
        if (scheduler == null || executor == null || executor.isShutdown()) {
            return null;
        }
        return scheduler;
    }

    boolean isSeekBlocked() {
        return seekBlocked;
    }

    protected boolean isSeeking() {
        return seeking;
    }

    @Override
    public void pause() {
        super.pause();
        // The executor and the scheduler are both shut down and nulled, so scheduleDelayed and
        // getScheduler report nothing usable until the next resume.
        if (executor != null) {
            executor.shutdown();
            executor = null;
        }
        if (scheduler != null) {
            scheduler.shutdown();
            scheduler = null;
        }
    }

    void seekBackward(int multiplier, boolean useTimeout, boolean checkDuration) {
        // The shift is in seconds, ten per multiplier step: a multiplier of 3 gives 30, which is
        // applied as -30.
        int shift = multiplier * 10;
        // With checkDuration, the progress hint is shown and replaced after 500 ms. Without it,
        // showError is called at once.
        if (checkDuration) {
            player.showProgress(shift);
            scheduleDelayed(500, TimeUnit.MILLISECONDS, player::showError);
        } else {
            player.showError();
        }
        AnalyticsTracker.sendDoubleTapRewind();
        applySeekOffset(-shift, useTimeout);
        endSeek();
    }

    void jumpBackward(int multiplier) {
        beginSeek();
        final int shift = multiplier * 10;
        final int currentPosition = getCurrentPositionSeconds();
        // The jump is taken only when the position exceeds the shift. At 25 seconds with a
        // multiplier of 3 (30 seconds), the stepper is cancelled instead.
        if (currentPosition > shift) {
            blockSeekTemporarily();
            hideProgress();
            player.showProgress(shift);
        } else {
            helper.cancel();
        }
    }

    void seekForward(int multiplier, boolean applyShift, boolean checkDuration) {
        int shift = multiplier * 10;
        if (checkDuration) {
            player.setSelectedIndex(shift);
            scheduleDelayed(500, TimeUnit.MILLISECONDS, player::hideControls);
        } else {
            player.hideControls();
        }
        AnalyticsTracker.sendDoubleTapRewind();
        applySeekOffset(shift, applyShift);
        endSeek();
    }

    @Override
    public void onBuffering() {
        if (isForwardAllowed()) {
            helper.rewind(isPaused());
        }
    }

    void jumpForward(int multiplier) {
        beginSeek();
        final int shift = multiplier * 10;
        final int currentPosition = getCurrentPositionSeconds();
        // At least 20 seconds must remain after the jump. With duration 100, position 50 and
        // multiplier 3, the result is 100 - 50 - 30 = 20, which is not above 20, so the stepper is
        // cancelled.
        if (getDuration() - currentPosition - shift > 20) {
            blockSeekTemporarily();
            hideProgress();
            player.setSelectedIndex(shift);
        } else {
            helper.cancel();
        }
    }

    protected void beginSeek() {
        this.seeking = true;
    }

    @Override
    public void onPlaybackStarted() {
        if (isLongForwardAllowed()) {
            helper.fastForward(isPaused());
        }
    }

    protected void enableSeek() {
        this.seekEnabled = true;
    }

    protected void endSeek() {
        this.seeking = false;
    }

    protected void disableSeek() {
        this.seekEnabled = false;
    }

    protected abstract VodControls getListener();

    public abstract int getCurrentPositionSeconds();

    public abstract int getDuration();

    public abstract SavedVodPositionHolder getVodPositionHolder();

    protected abstract boolean isPaused();

    protected abstract void hideProgress();

    protected boolean isValidRange(int currentPosition, int duration) {
        return currentPosition > 0 && duration > 0;
    }

    /**
     * The offset is in seconds and is negative for backward seeks. The flag is the caller's
     * useTimeout or applyShift argument, passed through unchanged.
     */
    protected abstract void applySeekOffset(int offset, boolean applyShift);

}
