/*
 * Extends DrawerLayout with a lock state for the start drawer. openLocked and closeUnlocked flip
 * the unlocked flag, change the scrim and the lock mode, and report the new state to an optional
 * listener. The flag also gates touch interception, so while the drawer is locked the layout
 * passes every touch on to its children. The listener is dropped when the view leaves the window.
 */
package com.talnemex.tele2.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;

import androidx.drawerlayout.widget.DrawerLayout;

/**
 * Drawer layout that can be opened and locked open, or closed and unlocked.
 */
public class LockDrawerLayout extends DrawerLayout {

	public interface OnLockModeListener {
		void onLockModeChanged(DrawerLayout drawerLayout, boolean isLocked);
	}

	/**
	 * Starts true, so interception works normally until openLocked runs.
	 */
	private boolean unlocked = true;

	private OnLockModeListener lockListener;

	public LockDrawerLayout(Context context) {
		this(context, null);
	}

	public LockDrawerLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LockDrawerLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Short-circuits while locked, so super is not consulted at all.
		return unlocked && super.onInterceptTouchEvent(ev);
	}

	public void openLocked() {
		unlocked = false;
		e(Gravity.START);
		setScrimColor(Color.TRANSPARENT);
		a(LOCK_MODE_LOCKED_OPEN, Gravity.START);
		if (lockListener != null) {
			lockListener.onLockModeChanged(this, true);
		}
	}

	public void closeUnlocked() {
		unlocked = true;
		a(LOCK_MODE_UNLOCKED, Gravity.START);
		f(Gravity.START);
		// Alpha 0x99 over black, a scrim of roughly 60% dimming, replacing the transparent scrim
		// set while locked.
		setScrimColor(0x99000000);
		if (lockListener != null) {
			lockListener.onLockModeChanged(this, false);
		}
	}

	/**
	 * Unlike openLocked and closeUnlocked, these leave the unlocked flag alone and do not notify
	 * the listener.
	 */
	public void lockClosed() {
		setDrawerLockMode(LOCK_MODE_LOCKED_CLOSED);
	}

	public void unlockDrawer() {
		setDrawerLockMode(LOCK_MODE_UNLOCKED);
	}

	public boolean isDrawerSettling() {
		return a(Gravity.START) == LOCK_MODE_LOCKED_OPEN;
	}

	public boolean isStartDrawerOpen() {
		return g(Gravity.START);
	}

	public void setLockListener(OnLockModeListener listener) {
		lockListener = listener;
	}

	public void clearLockListener() {
		lockListener = null;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		clearLockListener();
	}
}
