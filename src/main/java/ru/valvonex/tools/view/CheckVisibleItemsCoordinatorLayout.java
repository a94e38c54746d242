/*
 * Feeds a ViewsVisibility helper with this layout's scroll, fling, layout and window events, and
 * exposes setters for the helper's offsets and its visible and invisible listeners. Attaching
 * registers the helper's layout listener and detaching unregisters it, so these two calls must
 * stay paired.
 */
package ru.valvonex.tools.view;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

public class CheckVisibleItemsCoordinatorLayout extends CoordinatorLayout {

	private ViewsVisibility viewsVisibility;

	@Override
	public void onStopNestedScroll(final View target, int type) {
		super.onStopNestedScroll(target, type);
		// The check is requested only after the superclass has handled onStopNestedScroll.
		viewsVisibility.requestCheck();
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		viewsVisibility.registerLayoutListener();
	}

	@Override
	public void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		viewsVisibility.unregisterLayoutListener();
	}

	@Override
	protected void onLayout(boolean changed, final int l, final int t, final int r, final int b) {
		super.onLayout(changed, l, t, r, b);
		// Runs after super.onLayout, once the children have their new bounds.
		viewsVisibility.updateVisibleRect();
	}

	@Override
	public boolean onNestedFling(final View target, float velocityX, float velocityY, boolean consumed) {
		// Marks the helper pending before the fling is passed on; the later onStopNestedScroll
		// then requests the check.
		viewsVisibility.markPending();
		return super.onNestedFling(target, velocityX, velocityY, consumed);
	}

	public void setBottomOffset(final int bottomOffset) {
		viewsVisibility.setBottomOffset(bottomOffset);
	}

	public void setOnViewInvisibleListener(final ViewsVisibility.OnViewInvisibleListener listener) {
		viewsVisibility.setInvisibleListener(listener);
	}

	public void setOnViewVisibleListener(final ViewsVisibility.OnViewVisibleListener listener) {
		viewsVisibility.setVisibleListener(listener);
	}

	public void setTopOffset(final int topOffset) {
		viewsVisibility.setTopOffset(topOffset);
	}

	protected CheckVisibleItemsCoordinatorLayout() {
		super(null, null);
	}
}
