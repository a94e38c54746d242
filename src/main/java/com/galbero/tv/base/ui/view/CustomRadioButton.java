/*
 * Radio button whose typeface is set from the custom_font attribute through TypefacesUtils.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RadioButton;

import app.core.StyleableRes;

import com.galbero.tv.base.util.TypefacesUtils;

public class CustomRadioButton extends RadioButton {

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.CustomTextView);
        String customFont = a.getString(StyleableRes.CustomTextView_custom_font);
        setCustomFont(customFont);
        // Returned to the pool after its one read.
        a.recycle();
    }

    public void setCustomFont(String asset) {
        // The lookup result is applied even when null, so whatever getTypeface returns replaces
        // the current typeface.
        setTypeface(TypefacesUtils.getTypeface(asset));
    }

}
