/*
 * Provides visibility-animation helpers. One reads the animator tag stored on a view. The other is
 * a listener that shows the view when its animation starts and sets its final visibility when the
 * animation ends.
 */
package ru.valvonex.tools.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.valvonex.tools.R;
import ru.valvonex.utils.Checker;

public final class AnimVisibleController {

    static {
        final Checker<AnimationListener> animationListenerChecker =
                o -> { return o.isAnimating(); };
    }

    public static class Builder {
        public Builder() {
            new ArrayList<>();
            new HashMap<>();
        }
    }

    /**
     * Reads the view tag keyed by R.integer.animation. AnimationTagClearListener compares this tag
     * with its own animator before clearing it.
     */
    static Object getAnimationTag(final View view) {
        return view.getTag(R.integer.animation);
    }

    private static final class AnimationListener extends AnimatorListenerAdapter {

        private View mView;
        private boolean mAnimating;
        private AtomicBoolean mCancelled;
        private boolean mHideOnEnd;

        private boolean isAnimating() {
            return mAnimating;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // While mCancelled is set, the end callback changes neither visibility nor mAnimating.
            // Otherwise the view ends GONE when hiding and VISIBLE when showing.
            if (!mCancelled.get()) {
                mView.clearAnimation();
                mView.setVisibility(mHideOnEnd ? View.GONE : View.VISIBLE);
                mAnimating = false;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // Cancelling only clears the animating flag and leaves visibility unchanged.
            mAnimating = false;
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (!mCancelled.get()) {
                // A hiding animation on a view that is already GONE leaves it GONE; any other
                // start makes the view VISIBLE.
                if (!mHideOnEnd || mView.getVisibility() != View.GONE) {
                    mView.setVisibility(View.VISIBLE);
                }
                mAnimating = true;
            }
        }
    }
}
