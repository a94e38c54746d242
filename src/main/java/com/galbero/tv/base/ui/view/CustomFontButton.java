/*
 * AppCompat button that reads a font name from the CustomTextView styleable's custom_font
 * attribute and applies the matching TypefacesUtils typeface.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import app.core.StyleableRes;

import com.galbero.tv.base.util.TypefacesUtils;

@Deprecated
public class CustomFontButton extends androidx.appcompat.widget.AppCompatButton {

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    private void applyAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableRes.CustomTextView);
        // getString gives null when the layout does not set the attribute.
        String customFont = a.getString(StyleableRes.CustomTextView_custom_font);
        setCustomFont(customFont);
        a.recycle();
    }

    public void setCustomFont(String asset) {
        Typeface typeface = TypefacesUtils.getTypeface(asset);
        // A null lookup result keeps the button's current typeface unchanged.
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
