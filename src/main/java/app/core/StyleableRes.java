package app.core;

import app.R;

/**
 * Styleable attribute resource ids: aliases of R (`= R.styleable.x`), like app/res/ResourceIds.
 */
public final class StyleableRes {

    public static final int[] CustomTextView = R.styleable.CustomTextView;
    public static final int CustomTextView_custom_font = R.styleable.CustomTextView_custom_font;
    public static final int[] DynamicHeightImageView = R.styleable.DynamicHeightImageView;
    public static final int DynamicHeightImageView_height_ratio = R.styleable.DynamicHeightImageView_height_ratio;
    public static final int[] OrientationLayout = R.styleable.OrientationLayout;
    public static final int OrientationLayout_layout_landscape = R.styleable.OrientationLayout_layout_landscape;
    public static final int OrientationLayout_layout_portrait = R.styleable.OrientationLayout_layout_portrait;

    private StyleableRes() {
    }
}
