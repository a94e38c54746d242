/*
 * Clears a view's animation tag when an animation ends, but only if the tag still refers to this
 * listener's animator, so a newer animator stored in the meantime keeps its tag.
 */
package ru.valvonex.tools.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import ru.valvonex.tools.R;

class AnimationTagClearListener extends AnimatorListenerAdapter {
    View view;
    ObjectAnimator animator;

    @Override
    public void onAnimationEnd(final Animator animation) {
        if (AnimVisibleController.getAnimationTag(view) == animator) {
            view.setTag(R.integer.animation, null);
        }
    }
}
