/*
 * Shows a touch hint inside a FrameLayout and keeps at most one inflated hint layout as its child.
 * The attribute-set constructors inflate the portrait hint at once. Callers switch orientation
 * with showLandscapeHint or showPortraitHint, and each of these clears the current hint before
 * inflating the new one.
 */
package com.talnemex.tele2.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.talnemex.tele2.AppResources;

public class LiveTouchHintView extends FrameLayout {

	private int portraitHintLayout = AppResources.layout.live_player_hint_touch;
	private int landscapeHintLayout = AppResources.layout.live_player_hint_touch_land;

	/**
	 * Inflates nothing, so the view stays empty until showPortraitHint or showLandscapeHint is
	 * called.
	 */
	public LiveTouchHintView(Context context) {
		super(context);
	}

	@TargetApi(android.os.Build.VERSION_CODES.LOLLIPOP)
	public LiveTouchHintView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		inflateHint(context, portraitHintLayout);
	}

	public LiveTouchHintView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LiveTouchHintView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		inflateHint(context, portraitHintLayout);
	}

	private void inflateHint(Context context, int hintLayout) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With a null root the hint's own root layout attributes are not applied, so addView gives
		// it FrameLayout's default match-parent params.
		View hintView = inflater.inflate(hintLayout, null, false);
		addView(hintView);
	}

	public void showLandscapeHint() {
		removeAllViews();
		inflateHint(getContext(), landscapeHintLayout);
	}

	public void showPortraitHint() {
		removeAllViews();
		inflateHint(getContext(), portraitHintLayout);
	}
}
