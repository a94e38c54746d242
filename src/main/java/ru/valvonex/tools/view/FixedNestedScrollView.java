/*
 * Intercepts touch moves only when they are mostly vertical and past the touch slop, and ignores
 * children's requests to stop interception. It reads the superclass's private OverScroller through
 * reflection. That lets a fling run with its own bounds, which onOverScrolled then clamps at the
 * bottom of the scroll range.
 */
package ru.valvonex.tools.view;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.OverScroller;

import androidx.core.widget.NestedScrollView;

import androidx.core.view.ViewCompat;

import java.lang.reflect.Field;

public class FixedNestedScrollView extends NestedScrollView {

	private static Field scrollerField;
	/**
	 * The field lookup happens once per class load and is shared by all instances, even when it
	 * fails.
	 */
	private static boolean scrollerFieldLookedUp = false;
	private OverScroller scroller;
	private int activePointerId;
	private int touchDownX;
	private int touchDownY;
	private int touchSlop;

	@Override
	public boolean onInterceptTouchEvent(final MotionEvent ev) {
		boolean intercept = false;
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			final int pointerIndex = ev.findPointerIndex(activePointerId);
			if (pointerIndex < 0) return false;
			final int x = (int) (ev.getX(pointerIndex) + 0.5f);
			// Adding 0.5 before the cast rounds non-negative coordinates to the nearest pixel.
			final int y = (int) (ev.getY(pointerIndex) + 0.5f);
			final int xDiff = Math.abs(x - touchDownX);
			final int yDiff = Math.abs(y - touchDownY);
			// intercept only mostly vertical moves beyond the slop
			final boolean yMoved = yDiff >= xDiff && yDiff > touchSlop;
			// For example, a down at (100,100) and a move to (104,120) give xDiff 4 and yDiff 20,
			// intercepted only if 20 exceeds touchSlop. A move to (130,110) never reaches the
			// superclass here.
			if (yMoved) {
				intercept = super.onInterceptTouchEvent(ev);
			}
			break;

		case MotionEvent.ACTION_DOWN:
			activePointerId = ev.getPointerId(0);
			touchDownX = (int) (ev.getX() + 0.5f);
			touchDownY = (int) (ev.getY() + 0.5f);
			// The down event goes to onTouchEvent as well as to the superclass's intercept logic.
			onTouchEvent(ev);
			intercept = super.onInterceptTouchEvent(ev);
			break;

		default:
			intercept = super.onInterceptTouchEvent(ev);
			break;
		}

		return intercept;
	}

	/**
	 * Because the body is empty, children cannot block interception, and the request is not passed
	 * on to ancestors.
	 */
	@Override
	public void requestDisallowInterceptTouchEvent(final boolean disallowIntercept) {}

	private OverScroller getOverScrollerFromParent() {
		OverScroller scroller = null;
		if (!scrollerFieldLookedUp) {
			scrollerFieldLookedUp = true;
			try {
				scrollerField = NestedScrollView.class.getDeclaredField("c");
				scrollerField.setAccessible(true);
			} catch (final NoSuchFieldException e) {
				Log.e("FixedNestedScrollView", "Failed to get mScroller field for ScrollView.");
			}
		}

		if (scrollerField != null) {
			try {
				final Object objScroller = scrollerField.get(FixedNestedScrollView.this);
				if (objScroller instanceof OverScroller) {
					scroller = (OverScroller) objScroller;
				} else {
					Log.e("FixedNestedScrollView", "Failed to cast mScroller field in ScrollView (probably due to OEM changes to AOSP).");
				}
			} catch (final IllegalAccessException e) {
				Log.e("FixedNestedScrollView", "Failed to get mScroller from ScrollView.");
			}
		}

		return scroller;
	}

	private int getScrollRange() {
		int scrollRange = 0;
		if (getChildCount() > 0) {
			final View child = getChildAt(0);
			final FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) child.getLayoutParams();
			// Child height plus its vertical margins minus the padded view height, never below 0.
			// For example, child 1000, margins 20 and a 500 view without padding give 520.
			scrollRange = Math.max(0, child.getHeight() + lp.topMargin + lp.bottomMargin - (getHeight() - getPaddingTop() - getPaddingBottom()));
		}

		return scrollRange;
	}

	@Override
	protected void onOverScrolled(final int scrollX, final int scrollY, final boolean clampedX, final boolean clampedY) {
		int y = scrollY;
		// While the scroller is still moving, reaching the scroll range aborts it and pins y to
		// the range end.
		if (scroller != null && !scroller.isFinished() && scroller.getCurrY() != scroller.getFinalY()) {
			final int scrollRange = getScrollRange();
			if (scrollY >= scrollRange) {
				scroller.abortAnimation();
				y = scrollRange;
			}
		}

		super.onOverScrolled(scrollX, y, clampedX, clampedY);
	}

	@Override
	public void fling(final int velocityY) {
		if (scroller != null) {
			final int scrollHeight = getHeight() - getPaddingBottom() - getPaddingTop();
			// Flings from the current position with no upper bound and an overscroll of half the
			// content height; onOverScrolled enforces the bottom limit.
			scroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, 0, Integer.MAX_VALUE, 0, scrollHeight / 2);
			ViewCompat.postInvalidateOnAnimation(this);
			super.fling(velocityY);
		} else {
			super.fling(velocityY);
		}
	}

	protected FixedNestedScrollView() {
		super(null, null);
		// Fetched once per instance. It is null when reflection fails, and then fling and
		// onOverScrolled fall back to superclass behaviour.
		scroller = getOverScrollerFromParent();
	}
}
