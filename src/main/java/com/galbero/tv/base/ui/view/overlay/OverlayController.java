/*
 * Shows and hides an overlay made of a top view, a bottom view and optional extra views. It fades
 * them together and switches the root view between layout-stable and immersive system UI flags.
 * showOverlay, hideOverlay and toggleOverlay update overlayVisible, run one AnimatorSet and queue
 * a flag change 300 ms later on a main-looper MessageHandler. That handler also carries the
 * 3-second auto-hide, while a second Handler carries the 150 ms toggle delay and the hideBlocked
 * reset, so clearing either handler cancels everything queued on it. Registered listeners receive
 * each system UI visibility change of the root view.
 */
package com.galbero.tv.base.ui.view.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.galbero.tv.base.util.AnimationUtils;
import com.galbero.tv.base.util.BradburyLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class OverlayController {
    private static final String TAG = BradburyLogger.makeLogTag(OverlayController.class);
    /**
     * Message codes for MessageHandler: restore the layout-stable flags with the bars shown, or
     * apply the immersive flags.
     */
    private static final int NOTIFY_LAYOUT_STABLE = 2;
    private static final int NOTIFY_IMMERSIVE = 3;
    private static final int DEFAULT_ANIMATION_DURATION = 200;
    /**
     * The current or last fade set; it is cancelled before the next one starts.
     */
    private AnimatorSet overlayAnimator;
    /**
     * Logical visibility, changed before the animation finishes; it makes repeated show or hide
     * calls return early.
     */
    private boolean overlayVisible;
    private MessageHandler messageHandler;
    private List<View.OnSystemUiVisibilityChangeListener> listeners;
    private View rootView;
    /**
     * Bound to the constructing thread's looper; it holds the toggle delay and the hideBlocked
     * resets, apart from messageHandler.
     */
    private Handler handler = new Handler();
    // cleared for a short time after user interaction; a delayed toggle hides the overlay only while this is true
    private boolean hideBlocked = true;
    private View topView;
    private View bottomView;
    private List<View> mExtraViews;

    public OverlayController(View topView, View bottomView, View rootView, Collection<View> extraViews) {
        this.rootView = rootView;
        listeners = new ArrayList<>();
        messageHandler = new MessageHandler(Looper.getMainLooper(), rootView);
        this.topView = topView;
        this.bottomView = bottomView;
        // The starting state is read from the views: visible only when the top or bottom view is
        // VISIBLE at an alpha of exactly 1.
        updateVisibilityState();

        if (extraViews != null) {
            // Copied, so later changes to the caller's collection don't alter which views fade.
            mExtraViews = new ArrayList<>(extraViews);
        }

        // ORs the layout flags into the current ones, so content is laid out behind the system
        // bars from the start without hiding them.
        int uiOptions = rootView.getSystemUiVisibility();
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        rootView.setOnSystemUiVisibilityChangeListener(createUiVisibilityListener());
        rootView.setSystemUiVisibility(uiOptions);

        BradburyLogger.logDebug(TAG,"OverlayController()");
    }

    private void scheduleAutoHide() {
        BradburyLogger.logDebug(TAG," autoHideOverlay called ");
        // Posted to messageHandler, so any later scheduleSystemUiChange or disableAutoHide removes
        // it; callers that need both queue the flag change first.
        messageHandler.postDelayed(this::hideOverlay, TimeUnit.SECONDS.toMillis(3));
    }

    private ObjectAnimator createVisibilityAnimator(View view, boolean show) {
        ObjectAnimator animator = AnimationUtils.createFadeAnimator(view, show);
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                // Made visible at the start so the fade-in can be seen.
                if (show) {
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Android calls onAnimationEnd after onAnimationCancel, so a hide cut short by a
                // new animation leaves the view visible instead of GONE.
                if (!show && !cancelled) {
                    view.setVisibility(View.GONE);
                }
                animation.removeAllListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }
        });
        return animator;
    }

    private View.OnSystemUiVisibilityChangeListener createUiVisibilityListener() {
        // Fans the root view's single visibility callback out to every registered listener.
        return visibility -> {
            for (View.OnSystemUiVisibilityChangeListener listener : listeners) {
                listener.onSystemUiVisibilityChange(visibility);
            }
        };
    }

    public void addListener(View.OnSystemUiVisibilityChangeListener listener) {
        // Duplicates are ignored, and a new listener gets the root's current flags at once so it
        // starts in sync.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            listener.onSystemUiVisibilityChange(rootView.getSystemUiVisibility());
        }
    }

    private Collection<Animator> createAnimators(boolean show) {
        Collection<Animator> animators = new ArrayList<>(2);

        if (topView != null) {
            animators.add(createVisibilityAnimator(topView, show));
        }

        if (bottomView != null) {
            animators.add(createVisibilityAnimator(bottomView, show));
        }

        if (mExtraViews != null) {
            for (View v : mExtraViews) {
                animators.add(createVisibilityAnimator(v, show));
            }
        }

        return animators;
    }

    public void disableAutoHide() {
        BradburyLogger.logDebug(TAG,"disableAutoHideOverlay() called ");
        // Removes every pending message and callback, including a queued system UI flag change,
        // not only the auto-hide.
        messageHandler.removeCallbacksAndMessages(null);
    }

    public void enableAutoHide() {
        BradburyLogger.logDebug(TAG,"enableAutoHideOverlay() called mOverlayVisible: " + overlayVisible);
        // Restarts the 3-second timer only while the overlay is logically shown.
        if (overlayVisible) {
            messageHandler.removeCallbacksAndMessages(null);
            scheduleAutoHide();
        }
    }

    public void hideOverlay() {
        BradburyLogger.logDebug(TAG," hideOverlay mOverlayVisible: " + overlayVisible);
        if (overlayVisible) {
            overlayVisible = false;
            animateOverlay(false);
            // Queues the immersive flags; this also drops any pending auto-hide.
            scheduleSystemUiChange(false);
        }
    }

    private void updateVisibilityState() {
        // Extra views are not considered, and a view mid-fade with an alpha below 1 counts as
        // hidden.
        overlayVisible = (topView != null && topView.getVisibility() == View.VISIBLE && topView.getAlpha() == 1)
                || (bottomView != null && bottomView.getVisibility() == View.VISIBLE && bottomView.getAlpha() == 1);
    }

    private void animateOverlay(boolean show) {
        // Stops a running fade so a show and a hide never run at the same time.
        AnimationUtils.cancelIfRunning(overlayAnimator);
        Collection<Animator> animators = createAnimators(show);
        if (!animators.isEmpty()) {
            overlayAnimator = null;
            overlayAnimator = new AnimatorSet();
            overlayAnimator.playTogether(animators);
            // AnimatorSet.setDuration gives every child animator 200 ms.
            overlayAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
            overlayAnimator.start();
        }
    }

    public void onUserInteraction() {
        // Opens a 150 ms window during which a delayed toggle will not hide the overlay.
        hideBlocked = false;
        handler.postDelayed(() -> hideBlocked = true, 150);

        // The flag change must come first: it clears messageHandler, so the reverse order would
        // cancel the new timer.
        scheduleSystemUiChange(true);
        scheduleAutoHide();
    }

    public void hideOverlayImmediately() {
        hideBlocked = true;
        // Drops pending toggles and window resets, then hides at once.
        handler.removeCallbacksAndMessages(null);
        hideOverlay();
    }

    private void scheduleSystemUiChange(boolean show) {
        BradburyLogger.logDebug(TAG,"waitingShowOrHideSystemUI show: " + show);
        // Only the latest request survives. Example: a show followed by a hide within 300 ms
        // applies only the immersive flags.
        messageHandler.removeCallbacksAndMessages(null);
        int showOrHideMessage = show ? NOTIFY_LAYOUT_STABLE : NOTIFY_IMMERSIVE;
        messageHandler.sendEmptyMessageDelayed(showOrHideMessage, 300);
    }

    public void removeListener(View.OnSystemUiVisibilityChangeListener listener) {
        listeners.remove(listener);
    }

    public void showOverlay() {
        BradburyLogger.logDebug(TAG," showOverlay mOverlayVisible: " + overlayVisible);
        if (!overlayVisible) {
            overlayVisible = true;
            animateOverlay(true);
            scheduleSystemUiChange(true);
            scheduleAutoHide();
        }
    }

    public void showOverlayWithoutAutoHide() {
        // Shows regardless of the current state and cancels everything that could hide the
        // overlay: pending toggles, the auto-hide timer and the interaction window. The
        // bars-visible flags are sent at once rather than after 300 ms.
        BradburyLogger.logDebug(TAG," showOverlayWithoutAutoHide ");
        animateOverlay(true);
        overlayVisible = true;
        handler.removeCallbacksAndMessages(null);
        hideBlocked = true;
        messageHandler.removeCallbacksAndMessages(null);
        messageHandler.sendEmptyMessage(NOTIFY_LAYOUT_STABLE);
    }

    public void toggleOverlay() {
        BradburyLogger.logDebug(TAG,"switchOverlay() mOverlayVisible: " + overlayVisible);
        // Decides after 150 ms from the state at that moment: a visible overlay hides only if
        // hideBlocked is set, and a hidden one always shows with auto-hide.
        handler.postDelayed(() -> {
            if (overlayVisible) {
                if (this.hideBlocked) {
                    hideOverlay();
                }
            } else {
                showOverlay();
            }
        }, 150);
    }

    public void refreshOverlay() {
        // When hidden, the overlay shows through toggleOverlay after its delay; when shown, the
        // bars-visible flags are re-sent and the 3-second timer restarts.
        if (!overlayVisible) {
            toggleOverlay();
        } else {
            scheduleSystemUiChange(true);
            scheduleAutoHide();
        }
    }

    private static class MessageHandler extends Handler {
        private static final String TAG = BradburyLogger.makeLogTag(MessageHandler.class);
        private View view;

        MessageHandler(Looper looper, View view) {
            super(looper);
            this.view = view;
        }

        @Override
        public void handleMessage(Message msg) {
            BradburyLogger.logDebug(TAG,"handleMessage() called with: msg = [" + msg + "]");
            switch (msg.what) {
                case NOTIFY_LAYOUT_STABLE:
                    SystemUiVisibilityHelper.setLayoutStableFlags(view);
                    break;

                case NOTIFY_IMMERSIVE:
                    SystemUiVisibilityHelper.setImmersiveFlags(view);
                    break;

                default:
                    // Codes other than the two constants are logged and ignored.
                    BradburyLogger.logWarning(TAG,"Skipped message what = " + msg.what);
            }
        }
    }
}
