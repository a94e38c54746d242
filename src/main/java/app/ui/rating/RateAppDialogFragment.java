/*
 * A non-cancelable screen that asks for a star rating and routes the user by score. onCreateView
 * binds the views, and the rating listener rewrites the caption, hint and button texts as the
 * score changes. onActivityCreated binds the RateHost activity, logs an open event and creates the
 * presenter. The action button submits the rating and, below four stars, asks the host for
 * feedback, otherwise for a store request. The close button only logs the rating and dismisses.
 */
package app.ui.rating;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.util.AnalyticsTracker;
import com.google.common.base.Strings;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.fragments.BaseScreenFragment;

public class RateAppDialogFragment extends BaseScreenFragment implements View.OnClickListener, RatingBar.OnRatingBarChangeListener {

	private Button actionButton;
	private RatingBar ratingBar;
	private TextView captionView;
	private TextView hintView;
	private TextView closeButton;

	private RateHost host;
	private RatePresenter presenter;

	/**
	 * The player type argument, or an empty string when it was never set or was stored as null, as
	 * newInstance does.
	 */
	private String getRatingArgument() {

		return Strings.nullToEmpty(getArguments() != null ? getArguments().getString("argRatingForPlayer") : null);
	}

	public static RateAppDialogFragment newInstance() {

		return newInstanceWithRating(null);
	}

	public static RateAppDialogFragment newInstanceWithRating(String rating) {

		RateAppDialogFragment fragment = new RateAppDialogFragment();
		Bundle args = new Bundle();
		args.putString("argRatingForPlayer", rating);
		fragment.setArguments(args);

		return fragment;
	}

	/**
	 * Skipped once the fragment is no longer attached, because the presenter needs the activity as
	 * its context. The float rating is truncated, so 3.5 stars is sent as 3.
	 */
	private void submitRating() {

		if (isAdded()) {
			presenter.submitRating(getActivity(), (int) ratingBar.getRating(), getRatingArgument());
		}
	}

	@Override
	public void onPause() {
		super.onPause();

		presenter.pause();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Class<RateHost> clazz = RateHost.class;
		FragmentActivity activity = getActivity();
		if(clazz.isInstance(activity)) {
			host = clazz.cast(activity);
		} else {
			throw new IllegalArgumentException(" Activity must implement IRateViewListener");
		}

		// Send analytics event
		CharSequence header = captionView.getText();
		// Logs whatever caption is showing when the activity is created; an empty caption sends no
		// event.
		if(!TextUtils.isEmpty(header)) {
			AnalyticsTracker.sendMessageOpen(getActivity(), header.toString());
		}

		// presenter stays null until this runs. skipRating checks for that, while onResume and
		// onPause assume it is set.
		presenter = new RatePresenterImpl();
	}

	@Override
	public void onResume() {
		super.onResume();

		presenter.resume();
	}

	/**
	 * Submits a rating of 0 with the same player argument. It does nothing before the presenter
	 * exists or once the fragment is detached.
	 */
	public void skipRating() {

		if (presenter != null && isAdded()) {
			presenter.submitRating(getActivity(), 0, getRatingArgument());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setCancelable(false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View view = inflater.inflate(LayoutRes.fragment_rate_app, container, false);

		// Read UI from View
		actionButton = view.findViewById(ViewIds.btn_rating_action);
		closeButton = view.findViewById(ViewIds.btn_rating_close);
		ratingBar = view.findViewById(ViewIds.rating_bar);
		captionView = view.findViewById(ViewIds.rating_caption);
		hintView = view.findViewById(ViewIds.rating_hint);

		// Initalize
		actionButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		ratingBar.setOnRatingBarChangeListener(this);

		return view;
	}

	@Override
	public void onClick(View view) {

		int id = view.getId();

		// Uses the same threshold as onRatingChanged: below 4 stars is the complaint path, and 4
		// or more is the store path. Only the low path calls onDialogDismissed, before requesting
		// feedback.
		if (id == ViewIds.btn_rating_action) {

			if (ratingBar.getRating() < 4) {
				submitRating();
				host.onDialogDismissed();
				host.showRatingFeedback();
			} else {
				submitRating();
				host.showStoreRequest();
			}

		} else if (id == ViewIds.btn_rating_close) {

			// Close does not submit the rating. It only reports the current stars, truncated to an
			// int, to analytics.
			AnalyticsTracker.sendRateAppPrompt(AppContainer.getContext(), (int) ratingBar.getRating());

			host.onDialogDismissed();
		}
	}

	/**
	 * Has three states. 0 or less hides the action button and shows the start texts. Above 0 and
	 * below 4, for example 3.5, shows the complaint texts. 4 or more shows the thanks texts and
	 * the rate action.
	 */
	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {

		if (rating <= 0) {
			actionButton.setVisibility(View.INVISIBLE);
			captionView.setText(StringResources.rating_fragment_caption_rate);
			hintView.setText(StringResources.rating_fragment_hint_start);
			closeButton.setText(StringResources.rating_fragment_close_button_cancel);
		} else if (rating < 4) {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(StringResources.rating_fragment_action_button_blame);
			captionView.setText(StringResources.rating_fragment_caption_why_bad);
			hintView.setText(StringResources.rating_fragment_hint_why_bad);
			closeButton.setText(StringResources.rating_fragment_close_button_close);
		} else {
			actionButton.setVisibility(View.VISIBLE);
			actionButton.setText(StringResources.rating_fragment_action_button_rate);
			captionView.setText(StringResources.rating_fragment_caption_thanks);
			hintView.setText(StringResources.rating_fragment_hint_thanks);
			closeButton.setText(StringResources.rating_fragment_close_button_close);
		}
	}
}
