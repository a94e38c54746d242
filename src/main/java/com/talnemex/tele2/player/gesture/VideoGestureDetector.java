/*
 * Turns touch gestures on the video window into control callbacks. A confirmed single tap goes to
 * an optional tap handler. A double tap in the middle third of the window width asks the listener
 * for a scale-ratio change. A mostly vertical scroll that starts in the left or right third moves
 * brightness or volume. Both levels are clamped to 0.0..1.0 and pushed to the listener after each
 * step. onDown clears the changed flags at the start of every gesture, so callers can ask
 * afterwards whether this gesture moved either level.
 */
package com.talnemex.tele2.player.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.talnemex.tele2.contact.OnScreenSingleTap;

public class VideoGestureDetector extends GestureDetector.SimpleOnGestureListener {

    private static final double VIEW_PARTS_COUNT = 3.0;

    /**
     * Both levels start midway and stay within 0.0 to 1.0 after each scroll; the setters below can
     * seed them from outside.
     */
    private double brightnessLevel = 0.5;
    private double volumeLevel = 0.5;

    /**
     * Set during a scroll and cleared by onDown, so each flag tells only whether the current
     * gesture changed its level.
     */
    private boolean isHasBrightnessChanged;
    private boolean isHasVolumeChanged;

    private final Activity activity;
    private final double scaleFactor = 2.0;

    private VideoGestureControlListener controlListener;
    private OnScreenSingleTap screenSingleTap;
    private boolean mGestureEnabled = true;

    public VideoGestureDetector(Activity act, VideoGestureControlListener controlListener) {
        this.controlListener = controlListener;
        this.activity = act;
    }

    public void setScreenSingleTap(OnScreenSingleTap ti) {
        screenSingleTap = ti;
    }


    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // While gestures are disabled, the tap and scroll handlers all return false without
        // touching any state.
        if (!mGestureEnabled) {
            return false;
        }
        if (screenSingleTap != null) {
            screenSingleTap.a(e);
            return true;
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!mGestureEnabled) {
            return false;
        }

        // Only the middle third of the width, bounds excluded, fires a scale change. On a
        // 1920-wide window, x = 960 gives 0.5 and fires, while x = 400 gives about 0.21 and is
        // ignored. Either way the double tap is consumed.
        final int width = activity.getWindow().getDecorView().getWidth();
        double touchXScale = e.getX() / width;
        if (touchXScale > (1.0 / 3) && touchXScale < (2.0 / 3)) {
            controlListener.onScaleRatioChange(e);
        }
        return true;
    }


    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!mGestureEnabled) {
            return false;
        }
        // Drops scrolls that are not mostly vertical. distanceX 10 with distanceY 20 gives a ratio
        // of 0.5, which is above one third, so the scroll is dropped. 5 with 30 gives about 0.17
        // and passes. A purely horizontal move divides by zero, giving infinity, and is dropped.
        if (Math.abs(distanceX) / Math.abs(distanceY) > (1.0 / 3)) {
            return false;
        }
        if (e1 == null) {
            return false;
        }
        final int width = activity.getWindow().getDecorView().getWidth();
        final int height = activity.getWindow().getDecorView().getHeight();
        // The zone comes from where the gesture began (e1), not from the current finger. A drag
        // that drifts sideways therefore keeps adjusting the same level.
        double touchXScale = e1.getX() / width;
        // The step is scaled by the shorter window side. On 1920 x 1080, distanceY 54 gives 2.0 *
        // 54 / 1080 = 0.1, so a drag over half the shorter side sweeps the whole range. distanceY
        // is positive when the finger moves up, which raises the level.
        double levelStep = scaleFactor * distanceY / Math.min(width, height);
        synchronized (this) {
            // left third controls brightness, right third controls volume
            if (touchXScale < 1.0 / 3) {
                brightnessLevel += levelStep;
                if (brightnessLevel < 0.0) {
                    brightnessLevel = 0.0;
                } else if (brightnessLevel > 1.0) {
                    brightnessLevel = 1.0;
                }
                isHasBrightnessChanged = true;
                controlListener.onBrightnessChange(brightnessLevel);
            } else if (touchXScale > 2.0 / 3) {
                volumeLevel += levelStep;
                if (volumeLevel < 0.0) {
                    volumeLevel = 0.0;
                } else if (volumeLevel > 1.0) {
                    volumeLevel = 1.0;
                }
                isHasVolumeChanged = true;
                controlListener.onVolumeChange(volumeLevel);
            } else {
                // Scrolls that start in the middle third are left unhandled.
                return false;
            }
        }
        return true;
    }

    /**
     * No clamping here; the next scroll adds its step to this value and then clamps.
     */
    public void setBrightnessLevel(double l) {
        brightnessLevel = l;
    }

    public boolean isHasVolumeChanged() {
        return isHasVolumeChanged;
    }

    public boolean isHasBrightnessChanged() {
        return isHasBrightnessChanged;
    }

    /**
     * Runs at the start of every gesture, even while gestures are disabled, and resets both
     * changed flags.
     */
    @Override
    public boolean onDown(MotionEvent e) {
        isHasBrightnessChanged = false;
        isHasVolumeChanged = false;
        return true;
    }

    public void setVolumeLevel(double l) {
        volumeLevel = l;
    }

    public boolean getGetstureEnabled() {
        return mGestureEnabled;
    }

    public void setGestureEnabled(boolean enabled) {
        this.mGestureEnabled = enabled;
    }


}
