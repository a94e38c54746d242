/*
 * Fades a splash view in and out on the main-thread handler and keeps it up for a minimum time.
 * hide() marks the splash pending, posts the fade-in and schedules hideRunnable after delay;
 * show() then either lets hideRunnable run at once or, with nothing pending, just posts
 * finishHide. hideRunnable waits until minShowTime has passed since the fade-in ended, then fades
 * out, and the animation end callbacks set visibility, run the queued callback sets and notify the
 * listener once.
 */
package ru.valvonex.player.view;

import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import java.util.Collection;
import java.util.HashSet;

import ru.valvonex.logging.L;
import ru.valvonex.player.flow.PlayerSplashController;
import ru.valvonex.tools.view.ViewAnimator;
import ru.valvonex.utils.ArrayUtils;
import ru.valvonex.utils.Assert;
import ru.valvonex.utils.ThreadUtils;

public class SplashController implements ISplashController, ViewAnimator.OnViewAnimationListener {
    private static final int DEFAULT_ANIM_DURATION = 1500;

    private final AlphaAnimation hideAnimation = new AlphaAnimation(1f, 0f);
    private final AlphaAnimation showAnimation = new AlphaAnimation(0f, 1f);

    private PlayerSplashController.OnSplashListener splashListener;
    private final Collection<Runnable> showCallbacks = new HashSet<>();
    private final Collection<Runnable> hideCallbacks = new HashSet<>();

    private final Handler handler;
    private final ViewAnimator viewAnimator;
    private long showStartTime = 0;
    private final long minShowTime;
    protected long delay;
    protected final View splashView;

    private final Runnable showRunnable = () -> {
        // Records when the fade-in will finish, not when it starts, so the minimum show time
        // counts from full opacity.
        showStartTime = System.currentTimeMillis() + DEFAULT_ANIM_DURATION;
        animate(ViewAnimator.AnimationType.SHOW, DEFAULT_ANIM_DURATION);
    };

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            if (showStartTime == 0) {
                Assert.fail("attempt to hide splash before show, don't do that");
                return;
            }
            final long timeFromShow = (System.currentTimeMillis() - showStartTime);
            // Measured from the fade-in end, so it is negative while the fade-in runs; with
            // minShowTime 2000 and 500 ms elapsed, the runnable reposts itself after 1500 ms.
            if (timeFromShow >= minShowTime) {
                // Drops a fade-in still queued so it cannot start after the fade-out.
                handler.removeCallbacks(showRunnable);
                if (isVisible()) {
                    animate(ViewAnimator.AnimationType.HIDE, DEFAULT_ANIM_DURATION);
                } else {
                    // With nothing to fade out, listener and callbacks are notified directly.
                    finishHide();
                }
            } else {
                handler.postDelayed(this, minShowTime - timeFromShow);
            }
        }
    };

    private final Runnable goneRunnable = new Runnable() {
        @Override
        public void run() {
            splashView.setVisibility(View.GONE);
        }
    };

    public SplashController(View splashView, long delay, long minShowTime) {
        Assert.assertNotNullWithMessage("splashView == null : 4028818A5341806E015341806E120000", splashView);
        this.splashView = splashView;

        this.viewAnimator = new ViewAnimator(this);
        this.handler = ThreadUtils.getMainHandler();

        this.hideAnimation.setAnimationListener(viewAnimator);
        this.showAnimation.setAnimationListener(viewAnimator);

        this.minShowTime = minShowTime;
        this.delay = delay;
    }

    /**
     * Set by hide() and cleared by show(); while set, isVisible() reports true even before the
     * view is shown.
     */
    private volatile boolean pending = false;

    /**
     * Copies to an array and clears the set before running, so callbacks added during the run wait
     * for the next batch; nulls are skipped and order follows the HashSet.
     */
    private static void runAll(final Collection<Runnable> runnables) {
        final Runnable[] callbacks = ArrayUtils.toTypedArray(runnables, Runnable.class);
        runnables.clear();
        for (Runnable runnable : callbacks) {
            if (runnable != null) {
                runnable.run();
            }
        }
    }

    /**
     * Clearing the listener after notifying makes onSplashFinished fire once per listener passed
     * to show() or hide().
     */
    private void finishHide() {
        L.logLevel3(splashListener);
        runShowCallbacks();
        if (splashListener != null) {
            splashListener.onSplashFinished();
            splashListener = null;
        }
    }

    private void animate(final ViewAnimator.AnimationType animationType, final long duration) {
        // Cancels a queued GONE from an earlier fade-out so it cannot blank a new fade-in.
        handler.removeCallbacks(goneRunnable);
        if (viewAnimator.isRunning()) {
            viewAnimator.cancelAnimation();
        }
        viewAnimator.setAnimationType(animationType);
        final Animation animation = animationType == ViewAnimator.AnimationType.HIDE ? hideAnimation : showAnimation;
        animation.setDuration(duration);
        viewAnimator.setAnimation(animation);
        splashView.startAnimation(animation);
        if (animationType == ViewAnimator.AnimationType.HIDE) {
            // Sets GONE after the duration on its own, independent of onAnimationEnded.
            handler.postDelayed(goneRunnable, duration);
        }
    }

    @Override
    public void onAnimationStarted(final ViewAnimator.AnimationType animationType) {
        L.logLevel3();
        if (animationType == ViewAnimator.AnimationType.SHOW) {
            // Made visible as the fade-in starts from alpha 0.
            splashView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnded(final ViewAnimator.AnimationType animationType) {
        L.logLevel3();
        if (animationType == ViewAnimator.AnimationType.HIDE) {
            splashView.setVisibility(View.GONE);
            finishHide();
        } else if (animationType == ViewAnimator.AnimationType.SHOW) {
            runHideCallbacks();
        }
    }

    protected void scheduleHide(long delay) {
        handler.removeCallbacks(hideRunnable);
        handler.postDelayed(hideRunnable, delay);
    }

    public void show(PlayerSplashController.OnSplashListener listener) {
        L.logLevel3(listener);
        splashListener = listener;
        // With a hide() pending, hideRunnable runs now and itself waits out minShowTime; otherwise
        // only finishHide is posted and delay becomes minShowTime for later hide() calls.
        if (pending) {
            scheduleHide(0);
            pending = false;
        } else {
            handler.post(this::finishHide);
            this.delay = minShowTime;
        }
    }

    public boolean isVisible() {
        return splashView.getVisibility() == View.VISIBLE || pending;
    }

    protected void runShowCallbacks() {
        runAll(showCallbacks);
    }

    protected void runHideCallbacks() {
        L.logLevel3(splashListener);
        runAll(hideCallbacks);
    }

    public void hide(PlayerSplashController.OnSplashListener listener) {
        L.logLevel3();
        splashListener = listener;
        pending = true;
        // Posted before hideRunnable is scheduled, so showStartTime is set by the time
        // hideRunnable checks it, even with delay 0.
        handler.post(showRunnable);
        scheduleHide(delay);
    }
}
