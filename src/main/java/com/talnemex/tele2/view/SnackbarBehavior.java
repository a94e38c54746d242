/*
 * Coordinator behavior that shifts its child upward so it stays above any overlapping snackbar.
 * When a snackbar dependency changes, updateSnackbarPosition computes the target offset from all
 * overlapping snackbars. It applies the offset either at once or, for large jumps on a visible
 * child, through a reused ValueAnimator. lastTranslation caches the last target so that repeated
 * callbacks with the same offset do nothing, and the animator field holds the only in-flight
 * animation, which a newer target cancels.
 */
package com.talnemex.tele2.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.h.r;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

/**
 * Behavior that moves the child view up above overlapping snackbars.
 */
public class SnackbarBehavior extends CoordinatorLayout.Behavior<View> {

	private static final boolean supportsAnimation = Build.VERSION.SDK_INT >= 11;

	private ValueAnimator translationAnimator;
	private float lastTranslation;

	public SnackbarBehavior() {
		super();
	}

	public SnackbarBehavior(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Depends on snackbar layouts
	 */
	@Override
	public boolean a(CoordinatorLayout parent, View child, View dependency) {
		// Returns true only for SnackbarLayout dependencies, and only when the SDK level is at
		// least 11.
		return supportsAnimation && dependency instanceof Snackbar.SnackbarLayout;
	}

	@Override
	public boolean b(CoordinatorLayout parent, View child, View dependency) {
		if (dependency instanceof Snackbar.SnackbarLayout) {
			updateSnackbarPosition(parent, child, dependency);
		}
		return false;
	}

	@Override
	public void c(CoordinatorLayout parent, View child, View dependency) {
		if (dependency instanceof Snackbar.SnackbarLayout) {
			updateSnackbarPosition(parent, child, dependency);
		}
	}

	/**
	 * Update translation of the child, animated if it is shown and moves more than 2/3 of its height.
	 */
	private void updateSnackbarPosition(CoordinatorLayout parent, View child, View dependency) {
		float targetTranslation = computeTargetTranslation(parent, child);

		// lastTranslation starts at 0, so a first call whose target is also 0 returns here without
		// touching the child.
		if (lastTranslation == targetTranslation) {
			return;
		}

		float currentTranslation = r.k(child);

		if (translationAnimator != null &&
				translationAnimator.isRunning()) {
			// Setting the field to null forces a fresh animator below, while a finished but
			// non-null animator is reused as is.
			translationAnimator.cancel();
			translationAnimator = null;
		}

		// Example: for a child 90 px tall the threshold is about 60 px, so a 48 px shift is
		// applied at once, while a 100 px shift animates.
		if (!child.isShown() || Math.abs(currentTranslation - targetTranslation) <= (child.getHeight() * 0.667F)) {
			r.a(child, targetTranslation);
		} else {
			if (translationAnimator == null) {
				translationAnimator = new ValueAnimator();
				translationAnimator.setInterpolator(new androidx.f.a.a.b());
				translationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animator) {
						applyAnimatedTranslation(child, animator);
					}
				});
			}
			translationAnimator.setFloatValues(currentTranslation, targetTranslation);
			translationAnimator.start();
		}

		lastTranslation = targetTranslation;
	}

	private static void applyAnimatedTranslation(View child, ValueAnimator animator) {
		// The cast holds because this animator only ever receives values through setFloatValues.
		float target = (float) animator.getAnimatedValue();
		r.a(child, target);
	}

	/**
	 * Compute translation of the child so that it stays above overlapping snackbars
	 */
	private float computeTargetTranslation(CoordinatorLayout parent, View child) {
		float translationY = 0;
		final List<View> dependencies = parent.c(child);
		for (int i = 0, z = dependencies.size(); i < z; i++) {
			final View dependency = dependencies.get(i);
			if (dependency instanceof Snackbar.SnackbarLayout && parent.a(child, dependency)) {
				// Math.min keeps the most negative offset, so the result is never above 0; for
				// example, r.k values of 0 with heights 48 and 20 give -48 and -20, and -48 wins.
				translationY = Math.min(translationY, r.k(dependency)
						- dependency.getHeight());
			}
		}

		return translationY;
	}

	@Override
	public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
		parent.a(child, layoutDirection);
		// Returning true marks the child's layout as handled by this behavior after calling
		// parent.a.
		return true;
	}
}
