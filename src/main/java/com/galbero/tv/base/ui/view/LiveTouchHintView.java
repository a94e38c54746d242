/*
 * Touch-gesture hint overlay that inflates one layout into itself and toggles the left and right
 * tap containers. When those containers are hidden, the tap-to-zoom hint gets a top margin from
 * the scale_hint_top_margin dimension, and when they are shown its margin is zero. The flag lives
 * in a field and updateVisibility runs after every inflation, so the state carries over when the
 * layout is rebuilt.
 */
package com.galbero.tv.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.core.DimenRes;
import app.core.LayoutRes;
import app.core.ViewIds;

public class LiveTouchHintView extends FrameLayout {
    private int defaultLayoutRes = LayoutRes.live_player_hint_touch;
    /**
     * Both fields hold the same resource, so showLandscapeLayout and showPortraitLayout inflate
     * the same layout and differ only in rebuilding the views.
     */
    private int landscapeLayoutRes = defaultLayoutRes;

    private View tapToZoomView;
    private View tapLeftContainer;
    private View tapRightContainer;

    private boolean tapToScrollVisible = true;

    public LiveTouchHintView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveTouchHintView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflateHintLayout(context, landscapeLayoutRes);
    }

    private void inflateHintLayout(Context context, int layoutRes) {
        // Inflated without a parent, so addView gives the root FrameLayout's default match_parent
        // LayoutParams.
        final View inflatedView = LayoutInflater.from(context).inflate(layoutRes, null, false);
        addView(inflatedView);

        tapToZoomView = inflatedView.findViewById(ViewIds.tap_to_zoom);
        tapLeftContainer = inflatedView.findViewById(ViewIds.tap_left_container);
        tapRightContainer = inflatedView.findViewById(ViewIds.tap_right_container);

        updateVisibility();
    }

    private void updateVisibility() {
        final int containerVisibility = tapToScrollVisible ? VISIBLE : GONE;
        // Example: with tapToScrollVisible false, both containers become GONE and the zoom hint's
        // top margin becomes the scale_hint_top_margin dimension in pixels; with it true they are
        // VISIBLE and the margin is the zero_margin dimension.
        final int topMargin = getResources().getDimensionPixelSize(tapToScrollVisible
                ? DimenRes.zero_margin : DimenRes.scale_hint_top_margin);

        tapLeftContainer.setVisibility(containerVisibility);
        tapRightContainer.setVisibility(containerVisibility);

        // The cast requires the zoom view's parent in the layout to supply MarginLayoutParams.
        // Calling setLayoutParams again makes the new margin take effect in the next layout pass.
        final ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) tapToZoomView.getLayoutParams();
        layoutParams.topMargin = topMargin;
        tapToZoomView.setLayoutParams(layoutParams);
    }

    public void showLandscapeLayout() {
        removeAllViews();
        inflateHintLayout(getContext(), landscapeLayoutRes);
    }

    public void showPortraitLayout() {
        removeAllViews();
        inflateHintLayout(getContext(), defaultLayoutRes);
    }

    public void setTapToScrollVisible(boolean visible) {
        tapToScrollVisible = visible;
        updateVisibility();
    }
}
