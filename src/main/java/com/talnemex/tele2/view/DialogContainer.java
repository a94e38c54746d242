/*
 * Hosts a bottom-anchored body panel inside a full-size overlay and slides it in and out. The body
 * is a FrameLayout built in code with a fixed height. show and hide run one AnimatorSet that
 * animates the container's alpha and moves the body's translationY between 0 and dialogHeight.
 * Clicks on the container go to an optional OnClickOutside listener with a one-second lockout.
 * Every touch is consumed, so views below the overlay never receive it, and the listener is
 * dropped on detach.
 */
package com.talnemex.tele2.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.AnimationUtils;
import com.talnemex.tele2.util.PlayerResultUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DialogContainer extends FrameLayout {

    private View body;
    private int animationDuration;
    /**
     * Distance in pixels the body is moved down when hidden; it always tracks the body's layout
     * height.
     */
    private int dialogHeight;
    private AnimatorSet currentAnimator;
    private OnClickOutside outsideListener;

    public DialogContainer(Context context) {
        // The shorter constructors chain down to the three-argument one, so initView runs exactly
        // once per instance.
        this(context, null);
    }

    public DialogContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DialogContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        // Top padding is the value from PlayerResultUtils.getStatusBarHeight, keeping the body
        // clear of that strip.
        setPadding(0, PlayerResultUtils.getStatusBarHeight(getContext()), 0, 0);

        animationDuration = getResources().getInteger(AppResources.integer.animation_duration_medium);

        body = new FrameLayout(getContext());
        body.setId(AppResources.id.dialog_container_body);
        LayoutParams bodyLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT,
                getResources().getDimensionPixelSize(AppResources.dimen.fragment_dialog_big_height));
        bodyLayoutParams.gravity = Gravity.BOTTOM;
        body.setLayoutParams(bodyLayoutParams);
        // Read back from the params so the hide translation starts equal to the body height from
        // fragment_dialog_big_height.
        dialogHeight = bodyLayoutParams.height;
        addView(body);

        setOnClickListener(this::onContainerClick);
    }

    private void onContainerClick(View view) {
        // Clickable is turned off for one second so repeated taps send one outside click; the
        // posted runnable turns it back on.
        view.setClickable(false);
        view.postDelayed(() -> restoreClickable(view), TimeUnit.SECONDS.toMillis(1));

        if (outsideListener != null) {
            outsideListener.onClickOutside(DialogContainer.this);
        }
    }

    private static void restoreClickable(View view) {
        view.setClickable(true);
    }

    /**
     * Sets the body's height to exactly minHeight and updates dialogHeight, so a later hide moves
     * it by the new height; for example, 400 px gives a hidden translationY of 400.
     */
    public void setDialogMinHeight(int minHeight) {
        ViewGroup.LayoutParams params = body.getLayoutParams();
        params.height = minHeight;
        body.setLayoutParams(params);
        dialogHeight = minHeight;
    }

    public void setOutsideListener(OnClickOutside outsideListener) {
        this.outsideListener = outsideListener;
    }

    public void clearOutsideListener() {
        outsideListener = null;
    }

    public void show() {
        animateVisibility(true);
    }

    public void hide() {
        animateVisibility(false);
    }

    /**
     * Starts from the body's current translationY, so reversing mid-run continues from where it
     * is: with dialogHeight 600 and the body at 250 during a hide, show animates 250 to 0.
     */
    public void animateVisibility(boolean isVisible) {
        cancelAnimation();

        List<View> visibleViews = new ArrayList<>();
        ObjectAnimator containerAnim =
                AnimationUtils.createAlphaAnimator(DialogContainer.this, isVisible);
        ObjectAnimator bodyAnim =
                ObjectAnimator.ofFloat(body, TRANSLATION_Y, body.getTranslationY(), isVisible ? 0 : dialogHeight);

        visibleViews.add(DialogContainer.this);
        visibleViews.add(body);
        currentAnimator = new AnimatorSet();
        currentAnimator.playTogether(containerAnim, bodyAnim);
        currentAnimator.setDuration(animationDuration);
        // The container and body are handed to AnimationUtils.createVisibilityListener with
        // isVisible, which sets their visibility around the animation.
        currentAnimator.addListener(AnimationUtils.createVisibilityListener(visibleViews, isVisible));
        currentAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        currentAnimator.start();
    }

    /**
     * Only a running set is cancelled and cleared; a finished set stays referenced but is harmless
     * to cancel again. cancel leaves the views where they stopped, unlike end.
     */
    public void cancelAnimation() {
        if (currentAnimator != null && currentAnimator.isRunning()) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops the listener when the view leaves the window, so the container no longer
        // references it.
        clearOutsideListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true whatever super returns consumes every touch, even during the one-second
        // lockout when the view is not clickable, so touches never reach views behind the overlay.
        super.onTouchEvent(event);
        return true;
    }

    public interface OnClickOutside {
        void onClickOutside(View view);
    }
}
