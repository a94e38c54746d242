/*
 * Gives this subclass of g the same custom_font handling as the other font views. Constructors
 * that get an AttributeSet read the font name from the CustomTextView styleable, look it up
 * through FontUtils and apply it only when a Typeface comes back.
 */
package com.talnemex.tele2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.g;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.FontUtils;

public class CustomFontButton extends g {

    public CustomFontButton(Context context) {
        super(context);
    }

    public CustomFontButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(context, attrs);
    }

    public CustomFontButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontAttributes(context, attrs);
    }

    /**
     * The name is read before recycle; the TypedArray must not be touched after recycle.
     */
    private void loadFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomTextView);
        setCustomFont(typedArray.getString(AppResources.styleable.CustomTextView_custom_font));
        typedArray.recycle();
    }

    /**
     * A null lookup result leaves the existing typeface unchanged.
     */
    public void setCustomFont(String font) {
        Typeface typeface = FontUtils.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
