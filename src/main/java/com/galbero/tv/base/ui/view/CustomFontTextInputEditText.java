/*
 * Material text input field that takes its typeface from the custom_font attribute of the
 * CustomTextView styleable, resolved through TypefacesUtils.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

import app.core.StyleableRes;

import com.galbero.tv.base.util.TypefacesUtils;

public class CustomFontTextInputEditText extends TextInputEditText {

    public CustomFontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.CustomTextView);
        // Null when the attribute is absent, and that null is passed on to the lookup.
        String customFont = a.getString(StyleableRes.CustomTextView_custom_font);
        setCustomFont(customFont);
        a.recycle();
    }

    public void setCustomFont(String asset) {
        Typeface typeface = TypefacesUtils.getTypeface(asset);
        // Only a found typeface is applied; otherwise the field keeps its current one.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
