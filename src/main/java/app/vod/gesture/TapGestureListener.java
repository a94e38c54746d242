/*
 * Reports each touch-down as a tap on the left, center or right of the window, using the same
 * width fractions as the swipe listener's double taps; when disabled it returns false and reports
 * nothing.
 */
package app.vod.gesture;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;

public class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    private boolean enabled = true;
    @NonNull private GestureCallback callback;
    private final Activity activity;

    public TapGestureListener(final Activity activity, @NonNull GestureCallback callback) {
        this.callback = callback;
        this.activity = activity;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        if (!enabled) {
            return false;
        }
        int width = activity.getWindow().getDecorView().getWidth();
        double position = e.getX() / width;
        // Callbacks fire on touch-down, before the detector knows whether a tap, scroll or double
        // tap follows.
        if (position <= 0.25) {
            callback.onTapLeft(e);
        } else if (position < 0.75) {
            callback.onTapCenter(e);
        } else {
            callback.onTapRight(e);
        }
        return super.onDown(e);
    }
}
