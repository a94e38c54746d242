/*
 * Full-screen scrim holding a bottom-anchored body frame; the two animate together as the scrim
 * fades and the body slides into place or down out of view. The body is built in code with a fixed
 * height from a dimension resource, and the container is padded by the top inset from
 * ActivityResultUtils. Taps that reach the container count as outside clicks and go to the
 * registered listener. They are ignored while an animation runs and for one second after each tap,
 * and the listener is dropped when the view leaves its window.
 */
package com.galbero.tv.base.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;

import app.core.DimenRes;
import app.tv.base.core.IntegerRes;
import app.core.ViewIds;

import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnimationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class DialogContainer extends FrameLayout {

    private AnimatorSet animatorSet;
    private View body;
    /**
     * Height taken at construction. It sets how far hide slides the body down, and
     * setDialogMinHeight does not change it.
     */
    private int bodyHeight;
    private int animDuration;
    private OnClickOutside outsideListener;

    public DialogContainer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialogContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        Context context = getContext();
        setPadding(0, ActivityResultUtils.getTopInset(context), 0, 0);
        animDuration = getResources().getInteger(IntegerRes.animation_duration_medium);
        body = new FrameLayout(context);
        body.setId(ViewIds.dialog_container_body);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(DimenRes.fragment_dialog_big_height));
        lp.gravity = Gravity.BOTTOM;
        body.setLayoutParams(lp);
        bodyHeight = lp.height;
        addView(body);
        setOnClickListener(v -> {
            // Blocks a second outside click for one second, so a double tap notifies the listener
            // once.
            v.setClickable(false);
            v.postDelayed(() -> v.setClickable(true), TimeUnit.SECONDS.toMillis(1));
            if (outsideListener != null) {
                outsideListener.onClickOutside(DialogContainer.this);
            }
        });
    }


    /**
     * Interface to handle outside clicks
     */
    public interface OnClickOutside {
        void onClickOutside(View view);
    }

    /**
     * Cancel animation if currently exist running
     */
    public void cancelAnimation() {
        if (animatorSet != null && animatorSet.isRunning()) {
            // Cancelling also runs the listeners' onAnimationEnd, so clickability is restored.
            animatorSet.cancel();
            animatorSet = null;
        }
    }

    /**
     * Animate hiding
     */
    public void hide() {
        animateVisibility(false);
    }

    /**
     * Clear outside listener
     */
    public void clearOutsideListener() {
        outsideListener = null;
    }

    /**
     * Prepare and animate showing
     */
    public void show() {
        animateVisibility(true);
    }

    /**
     * Animate visibility container
     *
     * @param isVisible is container will be visible (true/false)
     */
    public void animateVisibility(final boolean isVisible) {
        cancelAnimation();
        List<View> animatingViews = new ArrayList<>();
        ObjectAnimator fadeAnim = AnimationUtils.createFadeAnimator(DialogContainer.this, isVisible);
        // Starts from the current translationY, so a hide that interrupts a show slides on from
        // wherever the body stopped. With bodyHeight 600, hide ends at 600 px, below the bottom
        // edge, and show returns to 0.
        ObjectAnimator translateAnim = ObjectAnimator.ofFloat(body, View.TRANSLATION_Y, body.getTranslationY(), isVisible ? 0 : bodyHeight);
        animatingViews.add(DialogContainer.this);
        animatingViews.add(body);
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(fadeAnim, translateAnim);
        animatorSet.setDuration(animDuration);
        animatorSet.addListener(AnimationUtils.createVisibilityListener(animatingViews, isVisible));
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setClickable(true);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // Outside clicks are off while the set runs and back on when it ends or is
                // cancelled.
                setClickable(false);
            }
        });
        animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        clearOutsideListener();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Always consumes the touch, so touches on the scrim do not pass to views behind the
        // container.
        return true;
    }

    /**
     * Sets min height of dialog body 'height'
     *
     * @param height value
     */
    public void setDialogMinHeight(int height) {
        ViewGroup.LayoutParams layoutParams = body.getLayoutParams();
        // Changes only the body's laid-out height.
        layoutParams.height = height;
        body.setLayoutParams(layoutParams);
    }

    /**
     * Set outside listener
     *
     * @param outsideListener listener notified on clicks outside the body
     */
    public void setOutsideListener(OnClickOutside outsideListener) {
        this.outsideListener = outsideListener;
    }
}
