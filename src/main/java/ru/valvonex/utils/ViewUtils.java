package ru.valvonex.utils;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public final class ViewUtils {

    /** Told the view's size once it has been laid out. */
    public interface OnSizeListener {
        void onSize(View view, int width, int height);
    }

    private ViewUtils() {
    }

    /** GONE, on the main thread (the player's and the session's threads call it); a null view is ignored. */
    public static void hideView(View view) {
        if (view != null) {
            ThreadUtils.postToMainOrRun(() -> view.setVisibility(View.GONE));
        }
    }

    /** VISIBLE, on the main thread (the player's and the session's threads call it); a null view is ignored. */
    public static void showView(View view) {
        if (view != null) {
            ThreadUtils.postToMainOrRun(() -> view.setVisibility(View.VISIBLE));
        }
    }

    public static boolean isVisible(View view) {
        return view != null && view.getVisibility() == View.VISIBLE;
    }

    /** True when both y values lie within the rectangle's top and bottom. */
    public static boolean isInVerticalBounds(int top, int bottom, Rect rect) {
        return top >= rect.top && bottom <= rect.bottom;
    }

    /** Fades the view in from transparent over duration ms. */
    public static void fadeIn(View view, long duration) {
        final AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(duration);
        view.startAnimation(animation);
    }

    /** Fades the view in (show) or out; it is VISIBLE before a fade-in and GONE after a fade-out. */
    public static void animateVisibility(final View view, final boolean show, final Animation.AnimationListener listener) {
        final AlphaAnimation animation = show ? new AlphaAnimation(0f, 1f) : new AlphaAnimation(1f, 0f);
        animation.setDuration(view.getResources().getInteger(android.R.integer.config_shortAnimTime));
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation a) {
                if (listener != null) listener.onAnimationStart(a);
            }

            @Override
            public void onAnimationEnd(Animation a) {
                if (!show) view.setVisibility(View.GONE);
                if (listener != null) listener.onAnimationEnd(a);
            }

            @Override
            public void onAnimationRepeat(Animation a) {
                if (listener != null) listener.onAnimationRepeat(a);
            }
        });
        if (show) view.setVisibility(View.VISIBLE);
        view.startAnimation(animation);
    }

    /**
     * Calls the listener with the view's size: at once when it is already laid out, else after
     * the first layout that gives it a size; with everyLayout, again after each later layout.
     */
    public static void waitForSize(final View view, final boolean everyLayout, final OnSizeListener listener) {
        if (view.getWidth() > 0 && view.getHeight() > 0) {
            listener.onSize(view, view.getWidth(), view.getHeight());
            if (!everyLayout) return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int w = view.getWidth();
                final int h = view.getHeight();
                if (w > 0 && h > 0) {
                    if (!everyLayout) {
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                    listener.onSize(view, w, h);
                }
            }
        });
    }
}
