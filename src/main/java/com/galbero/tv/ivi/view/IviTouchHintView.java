/*
 * Shows one touch-gesture hint layout as this FrameLayout's only child. showHint and reloadHint
 * both discard the current child and inflate again. layoutId is only ever set to the touch hint
 * layout, so both methods currently rebuild the same view.
 */
package com.galbero.tv.ivi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import app.resources.LayoutIds;

public class IviTouchHintView extends FrameLayout {
    private int layoutId;

    public IviTouchHintView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IviTouchHintView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.layoutId = LayoutIds.ivi_player_hint_touch;
        inflateLayout(context, this.layoutId);
    }

    private void inflateLayout(Context context, int layoutId) {
        // Inflated without a parent, so the XML root's layout params are not applied.
        addView(LayoutInflater.from(context).inflate(layoutId, null, false));
    }

    public void showHint() {
        removeAllViews();
        inflateLayout(getContext(), LayoutIds.ivi_player_hint_touch);
    }

    public void reloadHint() {
        removeAllViews();
        inflateLayout(getContext(), this.layoutId);
    }
}
