/*
 * Locks orientation before BaseActivity.onCreate runs: portrait on phones and sensor landscape on
 * tablets. It also lets subclasses set a toolbar's height from a theme-resolved action bar size.
 */
package com.galbero.tv.base.ui.activity.base;

import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;

import app.tv.mobile.core.R;

public abstract class ToolbarActivity extends BaseActivity {
    /**
     * Resolves textAppearanceLarge to a style, then reads actionBarSize from that style. It
     * returns 0 when the attribute is absent, and the TypedArray is recycled after use.
     */
    private int getActionBarHeight() {
        TypedValue typedValue = new TypedValue();
        getTheme().resolveAttribute(android.R.attr.textAppearanceLarge, typedValue, true);

        int[] attr = new int[]{android.R.attr.actionBarSize};
        TypedArray ta = obtainStyledAttributes(typedValue.data, attr);
        int result = ta.getDimensionPixelSize(0, 0);
        ta.recycle();
        return result;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getResources().getBoolean(R.bool.isPhone)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The toolbar must already have layout params, meaning it is attached to a layout, or the
     * height assignment fails.
     */
    protected void setToolbarHeight(Toolbar toolbar) {
        ViewGroup.LayoutParams layoutParams = toolbar.getLayoutParams();
        layoutParams.height = getActionBarHeight();
        toolbar.setLayoutParams(layoutParams);
    }
}
