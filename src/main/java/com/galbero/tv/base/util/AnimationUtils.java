/*
 * Builds property animators that fade a view's alpha and pairs each fade with visibility changes,
 * so a view is VISIBLE while it animates and hidden (GONE or INVISIBLE) after a fade out ends.
 * Every fade goes through createAlphaAnimator, which starts from the view's current alpha.
 * fadeOutAndHide, fadeInAndShow, blinkAlpha and createVisibilityListener return animators or
 * listeners for the caller to start. The methods built on animateAlpha start a fixed 400 ms fade
 * at once. Callbacks run from the animator's end event, and their exceptions are logged rather
 * than propagated.
 */
package com.galbero.tv.base.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;

import com.galbero.logger.LogUtil;

import io.reactivex.functions.Action;

import java.util.List;

public class AnimationUtils {

    private static final String logTag = BradburyLogger.makeLogTag(AnimationUtils.class);

    /**
     * Duration and delay are zero, so once the caller starts the returned animator the alpha
     * reaches its target almost at once.
     */
    public static ObjectAnimator createFadeAnimator(View view,
                                                    boolean visible) {
        return createAlphaAnimator(view, visible, 0, 0);
    }

    public static ObjectAnimator createAlphaAnimator(View view,
                                                     boolean visible,
                                                     int duration,
                                                     int delay) {

        // Starting from view.getAlpha() rather than 0 or 1 lets a fade that interrupts another
        // continue from the current value; for example, a fade in from alpha 0.4 only covers 0.4
        // to 1.
        ObjectAnimator animation = ObjectAnimator.ofFloat(view,
                View.ALPHA,
                view.getAlpha(),
                visible ? 1f : 0);

        animation.setDuration(duration);
        animation.setStartDelay(delay);

        return animation;
    }

    /**
     * A null animator, or one that is not running, is left untouched.
     */
    public static void cancelIfRunning(Animator animator) {
        if (animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    public static Animator fadeOutAndHide(final View view, int duration, final Action callback) {

        ObjectAnimator objectAnimator = createAlphaAnimator(view, false, duration, 0);

        // The view is made VISIBLE at start so a fade out of a hidden view still plays, and it
        // becomes GONE at the end. Android calls onAnimationEnd after a cancel as well, so a
        // cancelled fade out still hides the view and runs the callback.
        AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.GONE);

                if (callback != null) {
                    try {
                        callback.run();
                    } catch (Exception e) {
                        LogUtil.logException(logTag, e);
                    }
                }
            }
        };

        objectAnimator.addListener(listenerAdapter);

        return objectAnimator;
    }

    /**
     * Unlike the public builders, this starts the animator immediately with a fixed 400 ms
     * duration. The listener is added before start so it receives the start event.
     */
    private static void animateAlpha(final View view, boolean visible,
                                     Animator.AnimatorListener listener) {

        ObjectAnimator animator = createAlphaAnimator(view, visible, 400, 0);

        animator.addListener(listener);
        animator.start();
    }

    public static Animator fadeInAndShow(final View view, int duration, final Action callback) {

        ObjectAnimator objectAnimator = createAlphaAnimator(view, true, duration, 0);

        // The view stays VISIBLE after the fade in; at the end only the callback runs, and any
        // exception it throws is logged.
        AnimatorListenerAdapter listenerAdapter = new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

                if (callback != null) {
                    try {
                        callback.run();
                    } catch (Exception e) {
                        LogUtil.logException(logTag, e);
                    }
                }
            }
        };

        objectAnimator.addListener(listenerAdapter);

        return objectAnimator;
    }

    public static Animator blinkAlpha(View view, int duration, final Animator.AnimatorListener listener) {

        // Alpha runs 0 to 1 to 0 over the whole duration, so with 600 ms the view is fully opaque
        // at about 300 ms.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view,
                View.ALPHA,
                0f, 1f, 0f);

        objectAnimator.setDuration(duration);

        // Visibility is set before the caller's listener is forwarded, so its start callback
        // already sees a VISIBLE view. At the end the view is INVISIBLE, which keeps its layout
        // space.
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
            }
        });

        return objectAnimator;
    }

    /**
     * With forward true the views are shown when the animation starts. With forward false they are
     * set to GONE when it ends, unless it was cancelled.
     */
    public static AnimatorListenerAdapter createVisibilityListener(List<View> views, final boolean forward) {
        return new AnimatorListenerAdapter() {

            // Android calls onAnimationEnd after onAnimationCancel, so this flag is how the end
            // step tells a cancel from a normal finish.
            private boolean cancelled = false;

            @Override
            public void onAnimationStart(Animator animation) {
                if (forward) {
                    for (View view : views) {
                        view.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                //Do the final step in the onAnimationEnd callback
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!forward && !cancelled) {
                    for (View view : views) {
                        view.setVisibility(View.GONE);
                    }
                }
                // Removes every listener on the animator, including ones added elsewhere, so this
                // listener acts on one run only and its cancelled flag never carries into another.
                animation.removeAllListeners();
            }
        };
    }

    public static void fadeOutHideAndShowOther(final View hideView, final View showView) {

        // The second view's fade in starts only after the first fade ends, so the two views never
        // animate at the same time.
        animateAlpha(hideView, false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                hideView.setVisibility(View.INVISIBLE);
                AnimationUtils.fadeInView(showView);
            }
        });
    }



    public static void fadeOutWithListener(final View toAnimate, final Animator.AnimatorListener callback) {
        animateAlpha(toAnimate, false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                toAnimate.setVisibility(View.INVISIBLE);
                // callback must be non-null. Only its onAnimationEnd is invoked, after the view is
                // already INVISIBLE.
                callback.onAnimationEnd(animation);
            }
        });
    }

    /**
     * Behaves the same as fadeInView.
     */
    public static void showWithFade(final View toAnimate) {
        animateAlpha(toAnimate, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                toAnimate.setVisibility(View.VISIBLE);
            }
        });
    }

    public static void fadeInView(final View toAnimate) {
        animateAlpha(toAnimate, true, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                toAnimate.setVisibility(View.VISIBLE);
            }
        });
    }

}
