/*
 * Receives taps and double taps by screen zone and new volume and brightness levels set by swipes.
 */
package app.vod.gesture;

import android.view.MotionEvent;

public interface GestureCallback {

    void onDoubleTapLeft(MotionEvent event);

    void onDoubleTapCenter(MotionEvent event);

    void onDoubleTapRight(MotionEvent event);

    void onTapLeft(MotionEvent event);

    void onTapCenter(MotionEvent event);

    void onTapRight(MotionEvent event);

    void onVolumeChanged(double volume);

    void onBrightnessChanged(double brightness);

}
