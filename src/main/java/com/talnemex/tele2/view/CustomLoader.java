/*
 * Switches between a progress overlay and a content view with a cross-fade. initView inflates
 * anim_progress and keeps its container and the frame-animation drawable of the loader image. show
 * and hide both go through crossfade, which ends any running set, fades the two views in opposite
 * directions and fixes their visibility in listener callbacks. After the crossfade starts, show
 * starts the frame animation and hide stops it. Only one AnimatorSet is live at a time, held in
 * currentAnimator.
 */
package com.talnemex.tele2.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.AnimationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Loader, that used to smooth display/close loader progress
 */
public class CustomLoader extends FrameLayout {

    /**
     * Container of the inflated loader layout; it is the view crossfade fades as the progress
     * side.
     */
    private FrameLayout loaderContainer;
    /**
     * Duration in milliseconds from animation_duration_short; it is used both for each fade
     * animator and for the whole set.
     */
    private int animationDuration;
    private AnimationDrawable frameAnimation;
    /**
     * Set started by the latest crossfade; it is ended before a new one is built, so two fades
     * never fight over the same views.
     */
    private AnimatorSet currentAnimator;

    public CustomLoader(Context context) {
        super(context);
        initView(context);
    }

    public CustomLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CustomLoader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomLoader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    private void initView(Context context) {
        // Inflated with attachToRoot false and added by addView at the end, so the root's XML
        // layout params are resolved against this FrameLayout.
        View loaderView = LayoutInflater.from(context).inflate(AppResources.layout.anim_progress, this, false);
        loaderContainer = (FrameLayout) loaderView.findViewById(AppResources.id.fl_loader_container);
        animationDuration = getResources().getInteger(AppResources.integer.animation_duration_short);
        // get animation imageView by id
        ImageView imageView = (ImageView) loaderView.findViewById(AppResources.id.loader_view);
        if (imageView != null) {
            // The background is set first and then read back as an AnimationDrawable, so the
            // loader drawable resource must be a frame animation or the cast fails.
            imageView.setBackgroundResource(AppResources.drawable.loader);
            // Get the background, which has been compiled to an AnimationDrawable object.
            frameAnimation = (AnimationDrawable) imageView.getBackground();
        }

        addView(loaderView);
    }

    /**
     * Shows the progress UI and hides the delayed view.
     *
     * @param delayedView The main content view that must be displayed after progress.
     */
    public void show(@Nullable final View delayedView) {
        // show passes true: the progress container is made visible at start and the content view
        // is set GONE when the fade ends.
        crossfade(loaderContainer, delayedView, true);
        frameAnimation.start();
    }

    /**
     * Shows the delayed view and hides the progress UI.
     *
     * @param delayedView The main content view that must be displayed after progress.
     */
    public void hide(@Nullable final View delayedView) {
        // hide passes false: the content view is made visible at start and the progress container
        // becomes GONE at the end.
        crossfade(loaderContainer, delayedView, false);
        frameAnimation.stop();
    }

    private void crossfade(@Nullable final View progress,
                           @Nullable final View delayed,
                           final boolean hideDelayedFirst) {
        // Cancel previous animation
        if (currentAnimator != null) {
            // end rather than cancel jumps the old set to its final values and runs its
            // onAnimationEnd, so its visibility changes are applied before the new fade begins.
            currentAnimator.end();
            currentAnimator = null;
        }

        List<Animator> animatorList = new ArrayList<>(2);
        if (progress != null) {
            // progress gets hideDelayedFirst and delayed gets its negation, so the two views
            // always animate in opposite directions.
            animatorList.add(AnimationUtils.createFadeAnimator(progress, hideDelayedFirst, animationDuration, 0));
        }
        if (delayed != null) {
            animatorList.add(AnimationUtils.createFadeAnimator(delayed, !hideDelayedFirst, animationDuration, 0));
        }

        AnimatorSet set = new AnimatorSet();
        // Visibility is fixed in callbacks because a fade alone leaves the view laid out: the view
        // being revealed is made VISIBLE before its first frame, and the one being hidden is set
        // GONE only after the fade.
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                if (hideDelayedFirst) {
                    if (progress != null) progress.setVisibility(View.VISIBLE);
                } else {
                    if (delayed != null) delayed.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // clear listener after animation end
                animator.removeAllListeners();
                if (hideDelayedFirst) {
                    if (delayed != null) delayed.setVisibility(View.GONE);
                } else {
                    if (progress != null) progress.setVisibility(View.GONE);
                    // Setting delayed VISIBLE again at the end covers the case where an ended show
                    // set had made it GONE just before.
                    if (delayed != null) delayed.setVisibility(View.VISIBLE);
                }
            }
        });

        // The set duration overrides the children's own durations, so both fades finish together.
        set.setDuration(animationDuration);
        set.playTogether(animatorList);
        set.start();
        currentAnimator = set;
    }

}
