/*
 * Loading overlay that inflates a progress layout with a frame-animated spinner and cross-fades it
 * with a caller's content view. show fades the loader container in, fades the content out and
 * starts the spinner; hide does the reverse and stops it. Each swap first ends any swap still
 * running, so visibility settles on the newer call.
 */
package com.galbero.tv.base.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.core.DrawableRes;
import app.tv.base.core.IntegerRes;
import app.core.LayoutRes;
import app.core.ViewIds;

import com.galbero.tv.base.util.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomLoader extends FrameLayout {

    private FrameLayout container;
    private AnimationDrawable spinner;
    private int duration;
    /**
     * The last swap started, kept so the next swap can end it.
     */
    private AnimatorSet animatorSet;

    public CustomLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        View v = LayoutInflater.from(context).inflate(LayoutRes.anim_progress, this, false);
        // This inner container is what fades in and out; the CustomLoader frame itself is not
        // animated.
        container = v.findViewById(ViewIds.fl_loader_container);
        Resources res = getResources();
        duration = res.getInteger(IntegerRes.animation_duration_short);
        ImageView loaderView = v.findViewById(ViewIds.loader_view);
        if (loaderView != null) {
            loaderView.setBackgroundResource(DrawableRes.loader);
            // spinner is assigned only when the layout has loader_view, and show and hide call it
            // directly.
            spinner = (AnimationDrawable) loaderView.getBackground();
        }
        addView(v);
    }

    private void animateSwap(final View v1, final View v2, final boolean isV1) {
        if (animatorSet != null) {
            // end() jumps the old set to its final values and runs its onAnimationEnd, so its
            // visibility changes land before the new set starts.
            animatorSet.end();
            animatorSet = null;
        }
        List<Animator> animators = new ArrayList<>(2);
        if (v1 != null) {
            // v1 gets the isV1 flag and v2 its negation, so the two alpha animations are built
            // with opposite flags.
            animators.add(AnimationUtils.createAlphaAnimator(v1, isV1, duration, 0));
        }
        if (v2 != null) {
            animators.add(AnimationUtils.createAlphaAnimator(v2, !isV1, duration, 0));
        }

        AnimatorSet set = new AnimatorSet();
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The view being revealed is made visible at the start so its fade can be seen.
                if (isV1) {
                    if (v1 != null) {
                        v1.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (v2 != null) {
                        v2.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                animation.removeAllListeners();
                // Showing leaves v2 gone; hiding makes v1 gone and v2 visible. For example,
                // hide(content) ends with the loader container gone and the content visible.
                if (isV1) {
                    if (v2 != null) {
                        v2.setVisibility(View.GONE);
                    }
                } else {
                    if (v1 != null) {
                        v1.setVisibility(View.GONE);
                    }
                    if (v2 != null) {
                        v2.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        set.setDuration(duration);
        set.playTogether(animators);
        set.start();
        animatorSet = set;
    }

    public void show(View contentView) {
        animateSwap(container, contentView, true);
        spinner.start();
    }

    public void hide(View contentView) {
        animateSwap(container, contentView, false);
        spinner.stop();
    }

}
