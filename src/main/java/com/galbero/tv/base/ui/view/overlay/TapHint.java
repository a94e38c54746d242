/*
 * Controls a seek hint made of a text and three arrow views under a root view. updateSeekSeconds
 * sets the seconds text, fades the root in over 150 ms and plays one staggered arrow blink, and
 * fadeOut hides the root again. Each fade animator is kept in a field while it runs, so a request
 * in the opposite direction cancels it instead of starting a second fade.
 */
package com.galbero.tv.base.ui.view.overlay;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.widget.TextView;

import com.galbero.tv.base.util.AnimationUtils;

import app.core.StringResources;
import app.core.ViewIds;

public class TapHint {

    private View rootView;
    private TextView textView;
    private View firstArrow;
    private View secondArrow;
    private View thirdArrow;

    private Animator fadeInAnimator;
    private Animator fadeOutAnimator;

    /**
     * True from the start of a blink sequence until the first arrow's blink ends, so calls made
     * during a sequence don't start another one.
     */
    private boolean arrowsAnimating;

    public TapHint(View root) {
        rootView = root;
        bindViews(rootView);
    }

    private void animateArrows() {
        if (arrowsAnimating || firstArrow == null || secondArrow == null || thirdArrow == null) {
            return;
        }

        //Arrow animation
        arrowsAnimating = true;
        // Blink length per arrow in ms; delays of 0, 150 and 300 ms make the blink run from the
        // third arrow to the first.
        int blinkDuration = 700;

        Animator thirdArrowAnimator = AnimationUtils.blinkAlpha(thirdArrow, blinkDuration, null);
        Animator secondArrowAnimator = AnimationUtils.blinkAlpha(secondArrow, blinkDuration, null);
        secondArrowAnimator.setStartDelay(150);

        // The first arrow starts last and has the same duration, so its end listener marks the
        // whole sequence done.
        Animator firstArrowAnimator = AnimationUtils.blinkAlpha(firstArrow, blinkDuration, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                arrowsAnimating = false;
            }
        });
        firstArrowAnimator.setStartDelay(300);

        thirdArrowAnimator.start();
        secondArrowAnimator.start();
        firstArrowAnimator.start();
    }

    private void bindViews(View rootView) {
        // The root starts GONE and the arrows transparent, so the first fade-in and blinks begin
        // from nothing.
        rootView.setVisibility(View.GONE);

        textView = rootView.findViewById(ViewIds.tap_text);

        firstArrow = rootView.findViewById(ViewIds.tap_arrow_first);
        firstArrow.setVisibility(View.INVISIBLE);
        firstArrow.setAlpha(0f);

        secondArrow = rootView.findViewById(ViewIds.tap_arrow_second);
        secondArrow.setVisibility(View.INVISIBLE);
        secondArrow.setAlpha(0f);

        thirdArrow = rootView.findViewById(ViewIds.tap_arrow_third);
        thirdArrow.setVisibility(View.INVISIBLE);
        thirdArrow.setAlpha(0f);
    }

    private void fadeIn() {
        // A running fade-out is only cancelled, and no fade-in starts on this call.
        if (fadeOutAnimator != null && fadeOutAnimator.isRunning()) {
            fadeOutAnimator.cancel();
            return;
        }

        if (rootView.getVisibility() == View.VISIBLE) {
            return;
        }

        fadeInAnimator = AnimationUtils.fadeInAndShow(
                rootView,
                150, () -> fadeInAnimator = null);
        fadeInAnimator.start();
    }

    public void fadeOut() {
        // A running fade-in is only cancelled, and no fade-out starts on this call.
        if (fadeInAnimator != null && fadeInAnimator.isRunning()) {
            fadeInAnimator.cancel();
            return;
        }

        if (rootView.getVisibility() != View.VISIBLE) {
            return;
        }

        fadeOutAnimator = AnimationUtils.fadeOutAndHide(
                rootView,
                150, () -> fadeOutAnimator = null);
        fadeOutAnimator.start();
    }

    public void updateSeekSeconds(int seconds) {
        if (textView == null) {
            return;
        }

        // The seconds value fills the format string resource before the hint is shown.
        textView.setText(textView.getContext().getString(StringResources.player_seek_seconds, seconds));
        fadeIn();
        animateArrows();
    }
}
