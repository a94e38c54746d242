/*
 * Hosts one inflated child layout chosen by orientation, with portrait and landscape resource IDs
 * taken from the OrientationLayout styleable attributes or set in code. Construction inflates the
 * portrait layout, and showLandscapeLayout and showPortraitLayout clear the children and inflate
 * the requested layout. An ID of zero or less falls back to the portrait layout; if that ID is
 * also invalid, an error is logged and the layout stays empty. The setters only store IDs and
 * re-inflate nothing until a show method is called.
 */
package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talnemex.tele2.AppResources;
import com.galbero.tv.base.util.BradburyLogger;

public class OrientationLayout extends FrameLayout {
	private static final String logTag = BradburyLogger.makeLogTag(OrientationLayout.class);

	private int portraitLayout;
	private int landscapeLayout;

	public OrientationLayout(Context context) {
		this(context, null);
	}

	@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
	public OrientationLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		// -1 is never a valid ID, so construction always takes the portrait fallback path.
		inflateLayout(-1, attrs, context);
	}

	public OrientationLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateLayout(-1, attrs, context);
	}

	public OrientationLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void inflateLayout(int layoutResource, AttributeSet attrs, Context context) {

		if (attrs != null) {
			final TypedArray a = context.obtainStyledAttributes(attrs, AppResources.styleable.OrientationLayout);

			if (a.hasValue(AppResources.styleable.OrientationLayout_layout_portrait)) {
				setLayoutPortrait(a.getResourceId(AppResources.styleable.OrientationLayout_layout_portrait, 0));
			}
			if (a.hasValue(AppResources.styleable.OrientationLayout_layout_landscape)) {
				setLayoutLandscape(a.getResourceId(AppResources.styleable.OrientationLayout_layout_landscape, 0));
			}

			// Returns the TypedArray to the framework pool; it must not be read after this.
			a.recycle();
		}

		int layoutToInflate = layoutResource;

		// Example: showLandscapeLayout with landscapeLayout unset (0) and portraitLayout set
		// inflates the portrait layout instead.
		if (isInvalidResource(layoutToInflate)) {
			layoutToInflate = portraitLayout;
		}

		if (isInvalidResource(layoutToInflate)) {
			BradburyLogger.logError(logTag, " Error layout resource input: " + layoutToInflate);
			return;
		}

		LayoutInflater inflater = LayoutInflater.from(context);
		// Passing this as root gives the child LayoutParams from its XML attributes, while
		// attachToRoot false leaves the adding to addView.
		View layoutView = inflater.inflate(layoutToInflate, this, false);
		addView(layoutView);
	}

	public void setLayoutPortrait(int resource) {
		portraitLayout = resource;
	}

	public void setLayoutLandscape(int resource) {
		landscapeLayout = resource;
	}

	public void showLandscapeLayout() {
		removeAllViews();
		inflateLayout(landscapeLayout, null, getContext());
	}

	public void showPortraitLayout() {
		removeAllViews();
		inflateLayout(portraitLayout, null, getContext());
	}

	private boolean isInvalidResource(int layoutId) {
		return layoutId <= 0;
	}
}
