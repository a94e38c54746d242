/*
 * Image view that can take its height from its width by a ratio read from the height_ratio
 * attribute. When the ratio is not positive, it falls back to normal measuring.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.core.StyleableRes;

public class DynamicHeightImageView extends AppCompatImageView {

    private float ratio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(attrs, StyleableRes.DynamicHeightImageView, 0, 0);
        try {
            ratio = a.getFloat(StyleableRes.DynamicHeightImageView_height_ratio, 0);
        } finally {
            a.recycle();
        }
    }

    public double getHeightRatio() {
        return ratio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0.0) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            // Truncated toward zero: width 301 with ratio 0.5 gives height 150. The width is the
            // spec size whatever the spec's mode.
            int height = (int) (width * ratio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

    public void setHeightRatio(float ratio) {
        // Requests a layout only when the ratio actually changes.
        if (ratio != this.ratio) {
            this.ratio = ratio;
            requestLayout();
        }
    }

}
