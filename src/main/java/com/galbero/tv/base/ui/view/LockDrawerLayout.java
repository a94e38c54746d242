/*
 * DrawerLayout that can pin its start drawer open beside the content and report lock changes to a
 * listener. lockOpen opens the drawer, makes the scrim transparent, locks the drawer open and
 * turns off touch interception. unlockAndClose reverses each of these steps. Only these two
 * methods change touchEnabled and notify the listener; lockClosed and unlock only set the lock
 * mode with the gravity-free overload. The listener is dropped when the view is detached.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

public class LockDrawerLayout extends DrawerLayout {
    public interface OnLockModeListener {
        void onLockModeChanged(DrawerLayout layout, boolean isLocked);
    }

    private OnLockModeListener lockModeListener;
    /**
     * False only between lockOpen and unlockAndClose; read by onInterceptTouchEvent and
     * isPanelMode.
     */
    private boolean touchEnabled = true;

    public LockDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LockDrawerLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void clearLockListener() {
        lockModeListener = null;
    }

    /** True while the start drawer is locked open, as lockOpen leaves it. */
    public boolean isDrawerSettling() {
        return getDrawerLockMode(GravityCompat.START) == DrawerLayout.LOCK_MODE_LOCKED_OPEN;
    }

    public boolean isStartDrawerOpen() {
        return isDrawerOpen(GravityCompat.START);
    }

    /** True while lockOpen has the start drawer pinned open beside the content (panel mode). */
    public boolean isPanelMode() {
        return !touchEnabled;
    }

    public void lockClosed() {
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    public void lockOpen() {
        touchEnabled = false;
        openDrawer(GravityCompat.START);
        // A transparent scrim leaves the content beside the open drawer undimmed.
        setScrimColor(Color.TRANSPARENT);
        setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_OPEN, GravityCompat.START);

        if(lockModeListener != null)
            lockModeListener.onLockModeChanged(this, true);
    }

    @Override
    protected void onDetachedFromWindow() {
        // After a detach and re-attach, no lock changes are reported until setLockListener is
        // called again.
        super.onDetachedFromWindow();
        clearLockListener();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With touch disabled this never intercepts, so events go to the children instead of
        // dragging the drawer.
        if(touchEnabled)
            return super.onInterceptTouchEvent(ev);

        return false;
    }

    public void setLockListener(@Nullable OnLockModeListener listener) {
        lockModeListener = listener;
    }

    public void unlock() {
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
    }

    public void unlockAndClose() {
        touchEnabled = true;
        // Unlocks only the start drawer, while unlock uses the overload without gravity.
        setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, GravityCompat.START);
        closeDrawer(GravityCompat.START);
        setScrimColor(0x99000000 /* Default value */);

        if(lockModeListener != null)
            lockModeListener.onLockModeChanged(this, false);
    }
}
