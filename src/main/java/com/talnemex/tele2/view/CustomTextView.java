/*
 * Base text view with a font chosen in XML. Constructors that get attributes read custom_font from
 * the CustomTextView styleable and hand the name to setCustomFont. setCustomFont resolves it
 * through FontUtils and applies it only when the lookup succeeds. The context-only constructor
 * keeps the default typeface.
 */
package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.TextView;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.FontUtils;

public class CustomTextView extends TextView {

    /**
     * Code-created instances get no custom font unless setCustomFont is called.
     */
    public CustomTextView(Context context) {
        super(context);
    }

    public CustomTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(context, attrs);
    }

    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadFontAttributes(context, attrs);
    }

    /**
     * A missing custom_font attribute yields a null string; setCustomFont then gets null and
     * whether that resolves depends on FontUtils.getTypeface.
     */
    private void loadFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomTextView);
        setCustomFont(typedArray.getString(AppResources.styleable.CustomTextView_custom_font));
        typedArray.recycle();
    }

    public void setCustomFont(String font) {
        Typeface typeface = FontUtils.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
