/*
 * FrameLayout that holds one of two inflated layouts, portrait or landscape, chosen by the caller
 * rather than by the device orientation. Resource ids come from the layout_portrait and
 * layout_landscape XML attributes or from the setters, and the constructor inflates the portrait
 * one. Each show call removes all children and inflates again, passing the new tree to the
 * onLayoutInflated hook before adding it, so subclasses can cache child views. currentLayoutRes
 * records the last inflated layout for isLandscapeLayoutActive.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.galbero.tv.base.util.BradburyLogger;

import app.core.StyleableRes;

public class OrientationLayout extends FrameLayout {
    private static final String LOG_TAG = BradburyLogger.makeLogTag(OrientationLayout.class);

    private int portraitLayoutRes;
    private int landscapeLayoutRes;
    private int currentLayoutRes;

    public OrientationLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OrientationLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readOrientationAttributes(context, attrs);
        // -1 is invalid, so inflateLayout falls back to the portrait resource.
        inflateLayout(context, -1);
    }

    private boolean isInvalidLayoutRes(int resId) {
        // Zero, the default passed to getResourceId, and negative values count as no layout.
        return resId <= 0;
    }

    private void inflateLayout(Context context, int layoutRes) {
        // An invalid argument falls back to portrait; if that is invalid too, the error is logged
        // and the view stays empty with currentLayoutRes unchanged. For example,
        // showLandscapeLayout with no landscape resource set inflates the portrait layout.
        final int effectiveLayout = isInvalidLayoutRes(layoutRes) ? portraitLayoutRes : layoutRes;

        if (isInvalidLayoutRes(effectiveLayout)) {
            BradburyLogger.logError(LOG_TAG, " Error layout resource input: " + effectiveLayout);

            return;
        }

        currentLayoutRes = effectiveLayout;

        // Inflated against this view but not attached, so the root's layout_ attributes become
        // FrameLayout params, and the hook sees the tree before it is added.
        final View inflatedLayout = LayoutInflater.from(context).inflate(currentLayoutRes, this, false);

        onLayoutInflated(inflatedLayout);

        addView(inflatedLayout);
    }

    protected void onLayoutInflated(View inflatedLayout) {

    }

    private void readOrientationAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.obtainStyledAttributes(attrs, StyleableRes.OrientationLayout);

            if (typedArray.hasValue(StyleableRes.OrientationLayout_layout_portrait)) {
                final int res = typedArray.getResourceId(StyleableRes.OrientationLayout_layout_portrait, 0);

                setLayoutPortrait(res);
            }

            if (typedArray.hasValue(StyleableRes.OrientationLayout_layout_landscape)) {
                final int res = typedArray.getResourceId(StyleableRes.OrientationLayout_layout_landscape, 0);

                setLayoutLandscape(res);
            }

            typedArray.recycle();
        }
    }

    public void showLandscapeLayout() {
        removeAllViews();
        inflateLayout(getContext(), landscapeLayoutRes);
    }

    public void showPortraitLayout() {
        removeAllViews();
        inflateLayout(getContext(), portraitLayoutRes);
    }

    protected boolean isLandscapeLayoutActive() {
        // True only when a valid landscape resource is the one last inflated; if portrait and
        // landscape share one resource, this is true whenever that layout is showing.
        return !isInvalidLayoutRes(landscapeLayoutRes) && currentLayoutRes == landscapeLayoutRes;
    }

    /**
     * Only stores the id; it takes effect on the next showLandscapeLayout.
     */
    public void setLayoutLandscape(int landscapeRes) {
        landscapeLayoutRes = landscapeRes;
    }

    public void setLayoutPortrait(int portraitRes) {
        portraitLayoutRes = portraitRes;
    }
}
