/*
 * Sets the radio button's typeface from the custom_font attribute of the CustomTextView styleable.
 * Constructors with an AttributeSet read the name and pass it to setCustomFont, which looks it up
 * through FontUtils. The context-only constructor leaves the default typeface.
 */
package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.RadioButton;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.FontUtils;

/**
 * Like the other font views, this one applies the FontUtils result only when it is not null.
 */
public class CustomRadioButton extends RadioButton {

    /**
     * No AttributeSet here, so no font is read; setCustomFont must be called to change the
     * typeface.
     */
    public CustomRadioButton(Context context) {
        super(context);
    }

    public CustomRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(context, attrs);
    }

    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomRadioButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadFontAttributes(context, attrs);
    }

    /**
     * Uses the CustomTextView styleable, not one of its own, so layouts use the same custom_font
     * attribute on text views and radio buttons; the array is recycled once the string is read.
     */
    private void loadFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomTextView);
        setCustomFont(typedArray.getString(AppResources.styleable.CustomTextView_custom_font));
        typedArray.recycle();
    }

    public void setCustomFont(String font) {
        // TextView.setTypeface accepts null, so an unresolved font name keeps the current
        // typeface.
        Typeface typeface = FontUtils.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }
}
