/*
 * Measures an image view from its width and a height_ratio read from the DynamicHeightImageView
 * styleable. The XML constructor reads the ratio with a default of 0, and the context-only
 * constructor leaves it at 0. setHeightRatio changes it and asks for a new layout. onMeasure uses
 * the ratio only when it is positive.
 */
package com.talnemex.tele2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.p;

import com.talnemex.tele2.AppResources;

/**
 * ImageView, высота которого вычисляется из ширины и заданного ratio.
 * При ratio <= 0 действует стандартная логика измерения ImageView.
 */
public class DynamicHeightImageView extends p {

    /**
     * Multiplier applied to width; 0 means the superclass measures normally.
     */
    private float heightRatio;

    public DynamicHeightImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs,
                AppResources.styleable.DynamicHeightImageView,
                0, 0);
        try {
            // Recycled in finally so the TypedArray is released even if reading the float throws.
            heightRatio = a.getFloat(AppResources.styleable.DynamicHeightImageView_height_ratio, 0);
        } finally {
            a.recycle();
        }
    }

    public DynamicHeightImageView(Context context) {
        super(context);
    }

    public void setHeightRatio(float ratio) {
        // An equal value returns early, so no extra layout pass is requested.
        if (ratio != heightRatio) {
            heightRatio = ratio;
            requestLayout();
        }
    }

    public double getHeightRatio() {
        return heightRatio;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the width spec's size whatever its mode and ignores heightMeasureSpec. The height
        // is truncated: width 720 with ratio 0.5625 gives 405, and width 100 with 0.333 gives 33.
        if (heightRatio > 0.0) {
            // set the image views size
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = (int) (width * heightRatio);
            setMeasuredDimension(width, height);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }

}
