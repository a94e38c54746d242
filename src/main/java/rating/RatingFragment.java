/*
 * Screen for rating a video. It shows the title with either an already-rated label or a film or
 * serial prompt, and passes rating bar changes to a RatingTimerPresenter, which previews the
 * choice and later closes the screen through this view. Arguments are read and the presenter is
 * built in onCreate, so every later callback can use them. Views are bound and filled in
 * onViewCreated, and the presenter is paused and resumed with the fragment. Taps outside the
 * rating area close the screen by notifying the host activity, which must implement
 * SmartTvFeatureCallbacks.
 */
package rating;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import app.di.AppContainer;
import app.dialog.SmartTvFeatureCallbacks;
import app.ui.fragments.BaseScreenFragment;
import app.resources.ColorRes;
import app.resources.DimenIds;
import app.resources.LayoutIds;
import app.resources.ResourceIds;
import app.resources.StringResources;

import com.galbero.tv.ivi.util.IviTrackingHelper;

public class RatingFragment extends BaseScreenFragment implements RatingView {

    private TextView titleView;

    private TextView labelView;
    private View sublabelView;

    private RatingBar ratingBar;
    private View closeButton;

    private RatingPresenter ratingPresenter;

    private int vodId;
    private String vodTitle;
    private int vodKind;
    private int rating;

    private SmartTvFeatureCallbacks host;

    private void createPresenter() {
        ratingPresenter = new RatingTimerPresenter(this, vodId, vodTitle, vodKind);
    }

    /**
     * Throws if an argument is missing, meaning -1 for a number or an empty title. A rating of 0
     * passes and means not yet rated.
     */
    private void readArguments() {
        Bundle arg = getArguments();

        vodId = arg.getInt("vod_id", -1);
        vodTitle = arg.getString("vod_title");
        vodKind = arg.getInt("vod_kind", -1);
        rating = arg.getInt("rating", -1);

        if (vodId == -1 || TextUtils.isEmpty(vodTitle) || vodKind == -1 || rating == -1) {
            String error = String.format("Wrong arguments %s = %d , %s = %s , %s = %d , %s = %d"
                    , "vod_id", vodId, "vod_title", vodTitle,
                    "vod_kind", vodKind, "rating", rating);

            throw new IllegalArgumentException(error);
        }
    }

    private void bindViews(View view) {
        titleView = view.findViewById(ResourceIds.title);

        labelView = view.findViewById(ResourceIds.label);
        sublabelView = view.findViewById(ResourceIds.sublabel);

        ratingBar = view.findViewById(ResourceIds.rating_bar);
        // The float rating is truncated, so 3.5 stars is sent as 3. fromUser lets the presenter
        // start its timer only for changes the user made.
        ratingBar.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
                forwardRating((int) rating, fromUser));

        // Any click that reaches the root view closes the screen.
        view.setOnClickListener(v -> close());

        closeButton = view.findViewById(ResourceIds.btn_close);

        View ratingContainer = view.findViewById(ResourceIds.rating_container);

        // Перехватываем клики, чтобы они не закрывали окно
        ratingContainer.setOnClickListener(v -> {});

        View tapZone = view.findViewById(ResourceIds.tap_zone);

        // Like the rating container, the tap zone consumes its clicks so they do not reach the
        // root view's close handler.
        tapZone.setOnClickListener(v -> {
        });
    }

    public static RatingFragment newInstance(int vodId, String title, int vodKind, int rating) {
        Bundle arg = new Bundle();

        arg.putInt("vod_id", vodId);
        arg.putString("vod_title", title);
        arg.putInt("vod_kind", vodKind);
        arg.putInt("rating", rating);

        RatingFragment fragment = new RatingFragment();
        fragment.setArguments(arg);

        return fragment;
    }

    private void forwardRating(int rating, boolean isUserRating) {
        ratingPresenter.submitRating(rating, isUserRating);
    }

    private void applyCloseMargin() {
        // Read again on each configuration change, because the dimension may differ between
        // configurations.
        int margin = getResources().getDimensionPixelSize(DimenIds.rate_close_button_top_margin);

        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) closeButton.getLayoutParams();

        params.topMargin = margin;

        closeButton.setLayoutParams(params);
    }

    private void populateViews() {
        titleView.setText(vodTitle);

        String label;

        if (rating > 0) label = getString(StringResources.already_rated);
        else
            // вид 2 — сериал
            label = vodKind == 2
                    ? getString(StringResources.rate_serial_label) : getString(StringResources.rate_film_label);

        labelView.setText(label);

        // INVISIBLE rather than GONE keeps the sublabel's space, so the layout does not shift.
        sublabelView.setVisibility(rating > 0 ? View.INVISIBLE : View.VISIBLE);

        ratingBar.setRating(rating);

        applyCloseMargin();
    }

    @Override
    public void onPause() {
        ratingPresenter.pause();
        super.onPause();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Cast here and used by close(). A host that does not implement SmartTvFeatureCallbacks
        // fails with ClassCastException.
        host = (SmartTvFeatureCallbacks) getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        ratingPresenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        bindViews(view);
        populateViews();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(false);

        // Arguments must be read before the presenter is built, because the presenter receives
        // their values.
        readArguments();
        createPresenter();
    }

    @Override
    public void close() {
        IviTrackingHelper.logTapContentRating(vodTitle);

        // The host decides how the screen is dismissed; this method only logs and notifies it.
        host.onDismissed();
    }

    @Override
    public void showRatingPreview(int rating) {
        // Recolors the label and replaces the prompt with the chosen number, such as 4, until the
        // presenter closes the screen.
        int color = ContextCompat.getColor(AppContainer.getContext(), ColorRes.common_blue);

        labelView.setTextColor(color);
        labelView.setText(String.valueOf(rating));

        sublabelView.setVisibility(View.INVISIBLE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutIds.fragment_rate, container, false);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        applyCloseMargin();
    }
}
