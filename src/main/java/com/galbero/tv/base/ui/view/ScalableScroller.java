/*
 * Scroller that multiplies the duration passed to the five-argument startScroll by a settable
 * factor, which defaults to 1.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.view.animation.Interpolator;
import android.widget.Scroller;

public class ScalableScroller extends Scroller {

    private double durationScale = 1;

    public ScalableScroller(Context context, Interpolator interpolator) {
        super(context, interpolator);
    }

    public void setDurationScale(double durationScale) {
        this.durationScale = durationScale;
    }

    @Override
    public void startScroll(int startX, int startY, int dx, int dy, int duration) {
        // The scaled duration is truncated to int: with scale 1.5 and 333 ms the scroll lasts 499
        // ms.
        super.startScroll(startX, startY, dx, dy, (int)(duration * durationScale));
    }
}
