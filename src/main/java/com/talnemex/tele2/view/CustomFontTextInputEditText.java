/*
 * Lets this subclass of c take its font from the custom_font attribute, as the other font views
 * do. The constructors that take attributes read the name from the CustomTextView styleable,
 * resolve it through FontUtils and set it when found. The context-only constructor keeps the
 * default typeface.
 */
package com.talnemex.tele2.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import com.google.android.material.textfield.c;
import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.FontUtils;

public class CustomFontTextInputEditText extends c {

    public CustomFontTextInputEditText(Context context) {
        super(context);
    }

    public CustomFontTextInputEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(context, attrs);
    }

    public CustomFontTextInputEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontAttributes(context, attrs);
    }

    /**
     * The styleable is shared with the text views, so the same custom_font attribute works in
     * layouts for this field.
     */
    private void loadFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, AppResources.styleable.CustomTextView);
        setCustomFont(typedArray.getString(AppResources.styleable.CustomTextView_custom_font));
        typedArray.recycle();
    }

    /**
     * Can be called at runtime; a name that FontUtils cannot resolve leaves the typeface as it
     * was.
     */
    public void setCustomFont(String font) {
        Typeface typeface = FontUtils.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
