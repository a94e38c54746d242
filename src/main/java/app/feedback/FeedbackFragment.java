/*
 * Feedback form fragment that collects an email and a problem description and sends them, with
 * device details appended, through FeedbackPresenter. onViewCreated binds the inputs, creates the
 * presenter and calls its destroy method, which fills the form through showFeedbackData. Sending
 * runs from onClick to submitFeedback. The presenter then calls back showProgress, hideProgress,
 * onFeedbackSent, showError or showEmailError. On pause the typed text is handed to
 * WinkBannerHolder, which the presenter also reads when filling the form.
 */
package app.feedback;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.DeviceInfo;
import com.galbero.tv.base.data.store.WinkBannerHolder;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Preconditions;

import app.R;
import app.di.AppContainer;
import app.ui.fragments.LoaderFragment;

public class FeedbackFragment extends LoaderFragment implements FeedbackView, View.OnClickListener {

    private FeedbackPresenter presenter;
    private EditText emailInput;
    private EditText problemInput;
    private TextView deviceInfoView;
    private View sendButton;

    /**
     * Builds three lines: a label plus the app version, a label plus model and device separated by
     * a space, and a label plus the Android release. onClick appends this displayed text to the
     * message body.
     */
    private String buildDeviceInfo(DeviceInfo data) {
        return getString(R.string.feedback_app_version) +
                data.getAppVersion() +
                "\n" +
                getString(R.string.feedback_device) +
                String.format("%s %s", data.getModel(), data.getDevice()) +
                "\n" +
                getString(R.string.feedback_android_version) +
                data.getAndroidVersion();
    }

    public static FeedbackFragment newInstance() {
        return new FeedbackFragment();
    }

    /**
     * After the text is saved, the presenter is paused and the keyboard is hidden from the focused
     * input. The description field is used whenever the email field lacks focus.
     */
    @Override
    public void onPause() {
        super.onPause();
        final WinkBannerHolder holder = WinkBannerHolder.getInstance();
        // Hands the typed, untrimmed email and description to WinkBannerHolder before the screen is
        // left.
        holder.setBannerInfo(emailInput.getText().toString(), problemInput.getText().toString());
        presenter.pause();
        EditText focusedView;
        if (emailInput.isFocused()) {
            focusedView = emailInput;
        } else {
            focusedView = problemInput;
        }
        KeyboardUtils.hideKeyboard(focusedView, focusedView.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    /**
     * Reopens the keyboard on the email field. The snackbar text tells an empty email from a
     * malformed one, and it is skipped once the fragment has lost its activity or view.
     */
    @Override
    public void showEmailError(String email) {
        KeyboardUtils.showKeyboard(emailInput, AppContainer.getContext());
        final BaseActivity activity = getBaseActivity();
        final View rootView = getView();
        if (activity != null && rootView != null) {
            if (email.isEmpty()) {
                SnackbarUtils.showShortMessage(activity, getView(), getString(R.string.feedback_empty_email_error));
            } else {
                SnackbarUtils.showShortMessage(activity, getView(), getString(R.string.feedback_invalid_email_error));
            }
        }
    }

    @Override
    public String getToolbarTitle() {
        return getResources().getString(R.string.about_feedback);
    }

    /**
     * Records the screen opening for analytics, binds the views and creates the presenter.
     * checkNotNull throws if the layout lacks either input.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker.sendFeedbackOpen(AppContainer.getContext());
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());
        emailInput = view.findViewById(R.id.et_email_input);
        problemInput = view.findViewById(R.id.et_problem_desc_input);
        Preconditions.checkNotNull(emailInput, " Edit text email must be not null");
        Preconditions.checkNotNull(problemInput, " Edit text body must be not null ");
        deviceInfoView = view.findViewById(R.id.tv_device_info);
        sendButton = view.findViewById(R.id.btn_send_feedback);
        sendButton.setOnClickListener(this);
        final UserRepository repository = RepositoryProvider.getBaseRepository(AppContainer.getContext());
        presenter = new FeedbackPresenter(AppContainer.getContext(), repository, this);
        // Calling destroy on FeedbackPresenter starts loading the device info and the saved email
        // and body, which arrive through showFeedbackData. The call must follow presenter creation
        // and the view binding above.
        presenter.destroy();
        KeyboardUtils.showKeyboard(emailInput, AppContainer.getContext());
    }

    /**
     * Re-enables the send button that showProgress disabled.
     */
    @Override
    public void hideProgress() {
        hideLoader(getView());
        sendButton.setClickable(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
    }

    /**
     * The send button stays unclickable while a request runs, so further taps cannot start another
     * submission.
     */
    @Override
    public void showProgress() {
        showLoader(getView());
        sendButton.setClickable(false);
    }

    /**
     * Uses an inflater cloned with the no-action-bar app theme, so the layout is styled by that
     * theme instead of the activity's.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle db) {
        inflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.AppTheme_NoActionBar));
        return inflater.inflate(R.layout.fragment_feedback, container, false);
    }

    @Override
    public void showError() {
        showLikeError();
    }

    /**
     * Both inputs are trimmed first. Example: a description of "  Crash " becomes "Crash", then a
     * space and a newline, then the device-info text. Checking the email is left to the presenter.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_send_feedback) {
            final String email = emailInput.getText().toString().trim();
            final String body = problemInput.getText().toString().trim();
            final String bodyWithInfo = String.format("%s \n%s", body, deviceInfoView.getText());
            presenter.submitFeedback(email, bodyWithInfo);
        }
    }

    /**
     * Hides the keyboard for both inputs, since either one may hold focus when the view is torn
     * down.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Context context = AppContainer.getContext();
        KeyboardUtils.hideKeyboard(emailInput, context);
        KeyboardUtils.hideKeyboard(problemInput, context);
    }

    /**
     * Clears both inputs after a successful send. The confirmation snackbar appears only while the
     * activity and view still exist.
     */
    @Override
    public void onFeedbackSent() {
        BaseActivity activity = getBaseActivity();
        View view = getView();
        emailInput.setText(null);
        problemInput.setText(null);
        if (view != null && activity != null) {
            SnackbarUtils.showShortMessage(activity, view, getString(R.string.feedback_feedback_sent));
        }
        isActivityUsable();
    }

    /**
     * A null email or body leaves the current field text untouched, while the device info is
     * always rebuilt.
     */
    @Override
    public void showFeedbackData(String email, String body, DeviceInfo deviceInfo) {
        if (email != null) {
            emailInput.setText(email);
        }
        if (body != null) {
            problemInput.setText(body);
        }
        deviceInfoView.setText(buildDeviceInfo(deviceInfo));
    }
}
