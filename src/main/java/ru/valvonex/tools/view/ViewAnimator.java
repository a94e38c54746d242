/*
 * Acts as the listener for one show or hide animation. The start callback sets running and reports
 * the stored AnimationType, and the end callback drops the animation, clears running and reports
 * that type again. Callbacks report whatever setAnimationType stored last, or null if it was never
 * called.
 */
package ru.valvonex.tools.view;

import android.view.animation.Animation;

import ru.valvonex.tools.SimpleAnimationListener;

public class ViewAnimator extends SimpleAnimationListener {
    private final OnViewAnimationListener listener;
    /**
     * Volatile, so isRunning sees the latest value written by the callbacks or by cancelAnimation
     * from any thread.
     */
    private volatile boolean running = false;

    public ViewAnimator(OnViewAnimationListener listener) {
        this.listener = listener;
    }

    private Animation animation;
    private AnimationType animationType;

    /**
     * Returns early once onAnimationEnd has nulled the field; otherwise it resets and cancels the
     * animation and clears running itself.
     */
    public void cancelAnimation() {
        if (animation == null) {
            return;
        }
        animation.reset();
        animation.cancel();
        animation = null;
        running = false;
    }


    public boolean isRunning() {
        return running;
    }

    public void setAnimation(Animation animation) {
        this.animation = animation;
    }

    public void setAnimationType(AnimationType type) {
        animationType = type;
    }

    @Override
    public void onAnimationEnd(Animation arg0) {
        animation = null;
        running = false;
        if (listener != null) {
            listener.onAnimationEnded(animationType);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
        running = true;
        if (listener != null) {
            listener.onAnimationStarted(animationType);
        }
    }

    public enum AnimationType {
        HIDE, SHOW
    }

    public interface OnViewAnimationListener {
        void onAnimationStarted(AnimationType animationType);
        void onAnimationEnded(AnimationType animationType);
    }
}
