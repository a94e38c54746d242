/*
 * Maps double taps to left, center or right callbacks and mostly vertical swipes to brightness on
 * the left third of the window or volume on the right third, each held as a fraction from 0 to 1
 * that starts at 0.5 until a setter seeds it. onDown clears the swiped flags so callers can tell
 * whether a gesture changed a level; when disabled, double taps and swipes return false without
 * callbacks.
 */
package app.vod.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class SwipeGestureListener extends GestureDetector.SimpleOnGestureListener {

    @NonNull
    private GestureCallback callback;
    private double brightness = 0.5;
    private double volume = 0.5;
    private boolean enabled = true;
    private boolean brightnessSwiped;
    private boolean volumeSwiped;
    private final Activity activity;

    public SwipeGestureListener(final Activity activity, @NonNull GestureCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getBrightnessSwiped() {
        return brightnessSwiped;
    }

    public boolean getVolumeSwiped() {
        return volumeSwiped;
    }

    public void setBrightness(double brightness) {
        this.brightness = brightness;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        if (!enabled) {
            return false;
        }
        int width = activity.getWindow().getDecorView().getWidth();
        // Zones by fraction of window width: up to 0.25 left, below 0.75 center, else right; e.g.
        // x 400 of 1920 is 0.21, left.
        double position = e.getX() / width;
        if (position <= 0.25) {
            callback.onDoubleTapLeft(e);
        } else if (position < 0.75) {
            callback.onDoubleTapCenter(e);
        } else {
            callback.onDoubleTapRight(e);
        }
        return super.onDoubleTap(e);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        brightnessSwiped = false;
        volumeSwiped = false;
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (!enabled) {
            return false;
        }
        // Horizontal movement may be at most a third of the vertical; a drag with no vertical
        // motion gives an infinite ratio and is rejected.
        if (Math.abs(distanceX) / Math.abs(distanceY) > 0.3333333333333333) {
            return false;
        }
        // the first event may be null
        if (e1 == null) {
            return false;
        }

        int width = activity.getWindow().getDecorView().getWidth();
        int height = activity.getWindow().getDecorView().getHeight();
        double position = e1.getX() / width;
        double amount = Math.min(width, height);
        // The gesture's start point picks the side. distanceY is positive as the finger moves up,
        // so upward swipes raise the level, and half the shorter side spans the full range: 54 px
        // on a 1080-px side adds 0.1.
        double change = distanceY * 2 / amount;

        synchronized (this) {
            if (position < 0.3333333333333333) {
                brightness += change;
                if (brightness < 0) {
                    brightness = 0;
                } else if (brightness > 1) {
                    brightness = 1;
                }
                brightnessSwiped = true;
                callback.onBrightnessChanged(brightness);
            } else if (position > 0.6666666666666666) {
                volume += change;
                if (volume < 0) {
                    volume = 0;
                } else if (volume > 1) {
                    volume = 1;
                }
                volumeSwiped = true;
                callback.onVolumeChanged(volume);
            } else {
                return false;
            }
        }

        return true;
    }
}
