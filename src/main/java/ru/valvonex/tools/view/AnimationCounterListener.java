/*
 * Decrements an animation counter on each animation end and calls onAllAnimationsEnd with
 * hideOnEnd when the counter reaches zero.
 */
package ru.valvonex.tools.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import java.util.concurrent.atomic.AtomicInteger;

import ru.valvonex.utils.Assert;

class AnimationCounterListener extends AnimatorListenerAdapter {
    AtomicInteger counter;
    OnAnimationListener listener;
    boolean hideOnEnd;

    @Override
    public void onAnimationEnd(final Animator animation) {
        // This is the value after decrementing. Reaching 0 means every counted animation has
        // ended. A negative value is asserted against and reset to 0 without notifying the
        // listener.
        final int prev = counter.decrementAndGet();
        if (prev < 0) {
            Assert.fail("Anim counter can't reach negative value: " + prev);
            counter.set(0);
        }
        if (prev == 0) {
            listener.onAllAnimationsEnd(hideOnEnd);
        }
    }

}
