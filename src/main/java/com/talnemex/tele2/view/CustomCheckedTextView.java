/*
 * Applies a font named in XML to a CheckedTextView. Each constructor that gets an AttributeSet
 * reads custom_font from the CustomTextView styleable, resolves it with FontUtils.getTypeface and
 * sets the result. The context-only constructor reads nothing and keeps the default typeface.
 * setCustomFont can be called later with another font name.
 */
package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

import com.talnemex.tele2.AppResources;
import com.talnemex.tele2.util.FontUtils;

public class CustomCheckedTextView extends CheckedTextView {

    /**
     * With no attributes to read, no custom font is applied here; call setCustomFont to set one.
     */
    public CustomCheckedTextView(Context context) {
        super(context);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadFontAttributes(context, attrs);
    }

    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadFontAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CustomCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        loadFontAttributes(context, attrs);
    }

    /**
     * The TypedArray is recycled right after the one string is read, so it is not held past
     * construction; an absent attribute gives a null name that goes straight to setCustomFont.
     */
    private void loadFontAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, AppResources.styleable.CustomTextView);
        setCustomFont(typedArray.getString(AppResources.styleable.CustomTextView_custom_font));
        typedArray.recycle();
    }

    /**
     * When FontUtils returns null, setTypeface is skipped and the current typeface stays.
     */
    public void setCustomFont(String font) {
        Typeface typeface = FontUtils.getTypeface(font);
        if (typeface != null) {
            setTypeface(typeface);
        }
    }

}
