/*
 * Collects a phone number on the manual sign-in screen and sends it off so that an SMS code can be
 * requested. The yes button, the keyboard send action, onSkipped and resendSmsPassword all lead to
 * sendSmsPassword. On TV devices, sendSmsPassword asks the SmsPresenter for the code, and the
 * presenter reports back through the AuthManualView callbacks here. On other devices, it hides the
 * keyboard and hands an AuthManualCommand to the activity. onViewCreated builds the presenter,
 * finds the views and fills in an optional number from the "phone_number" argument, so the
 * lifecycle and callback methods rely on it having run.
 */
package auth.manual;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.command.AuthManualCommand;
import com.galbero.tv.base.data.model.command.GetSmsCodeCommand;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.ui.view.listener.PhoneNumberTextWatcher;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.auth.base.AuthBaseFragment;
import app.core.IntegerIds;
import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;

public class AuthManualFragment extends AuthBaseFragment implements
	AuthManualView {
	//==============================
	// Static variables
	//==============================
	private static final String logTag = BradburyLogger.makeLogTag("AuthManualFragment");

	//==============================
	// Fields
	//==============================

	private PhoneNumberTextWatcher phoneTextWatcher;
	private Button yesButton;
	private View termsView;
	private EditText phoneEditText;
	private SmsPresenter smsPresenter;
	private View contentContainer;
	private TermsClickListener termsClickListener;

	//==============================
	// Public methods
	//==============================

	public static AuthManualFragment newInstance() {
		return newInstanceWithPhone(null);
	}

	/**
	 * A null phone leaves the arguments unset, so onViewCreated finds no bundle and leaves the
	 * field empty. The "phone_number" key must match the one read in onViewCreated.
	 */
	public static AuthManualFragment newInstanceWithPhone(String phone) {
		AuthManualFragment fragment = new AuthManualFragment();
		if (phone != null) {
			Bundle bundle = new Bundle();
			bundle.putString("phone_number", phone);
			fragment.setArguments(bundle);
		}
		return fragment;
	}

	/**
	 * phoneTextWatcher stays null until onViewCreated runs. A click before that passes null, and
	 * sendSmsPassword drops it.
	 */
	private void onSubmitClicked() {
		String phoneNumber = null;

		if (phoneTextWatcher != null) {
			phoneNumber = phoneTextWatcher.getPhoneNumber();
		}

		sendSmsPassword(phoneNumber);
	}

	private void sendSmsPassword(String phoneNumber) {
		BradburyLogger.logDebug(logTag, " send sms password by phone: " + phoneNumber);
		// A null or empty number is only logged: nothing is sent and no error is shown.
		if (TextUtils.isEmpty(phoneNumber)) return;
		BaseActivity baseActivity = getBaseActivity();
		// Without an activity, a non-fatal error is recorded and nothing is sent.
		if (baseActivity == null) {
			CrashReporter.recordNonFatal(new IllegalStateException("activity can't be null here"));
			return;
		}

		// Only the TV path goes through the presenter and its loader and result callbacks. On
		// other devices the command is given to the activity instead.
		if (DeviceUtils.isTvDevice()) {
			smsPresenter.requestSmsCode(phoneNumber);
		} else {
			AuthManualCommand command = new AuthManualCommand(phoneNumber, baseActivity.getScreenName());
			// phoneEditText is null until onViewCreated, so the keyboard is hidden only once the
			// view exists.
			if (phoneEditText != null) {
				baseActivity.hideKeyboard(phoneEditText);
			}
			baseActivity.sendCommand(command);
		}
	}

	@Override
	protected View createContentView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		return inflater.inflate(LayoutRes.fragment_authorization_manual, container, false);
	}

	@Override
	protected int getNavigationIconRes() {
		return DrawableRes.ic_close;
	}

	@Override
	public void onSkipped() {
		// Skipping is handled exactly like pressing the yes button.
		onSubmitClicked();
	}

	@Override
	public void onPause() {
		super.onPause();
		smsPresenter.pause();
		setKeyboardVisible(false);
	}

	@Override
	public void showLoading() {
		showLoader(contentContainer);
		setKeyboardVisible(false);
	}

	@Override
	public void showContent() {
		hideLoader(contentContainer);
	}

	@Override
	public void hideError() {
		throw new UnsupportedOperationException(" class doesn't support hideError ");
	}

	@Override
	public void showEmpty() {
	}

	@Override
	public void showError() {
		// The message is the toolbar title plus a method tag; for a title "T" it reads "T
		// (AuthManualFragment#showError)". It goes to the activity with null extras.
		String errorMessage = getToolbarTitle() + " (AuthManualFragment#showError)";
		authActivity.showAuthError(new GetSmsCodeCommand(errorMessage), null, null);
	}

	@Override
	public void showUnexpectedError(Throwable throwable) {
		String errorMessage = getToolbarTitle() + " (AuthManualFragment#showError(Throwable))";
		// Same as showError, but the throwable is passed along with the message.
		authActivity.showAuthError(new GetSmsCodeCommand(errorMessage), null, throwable);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(false);
	}

	@Override
	public void onResume() {
		super.onResume();

		smsPresenter.resume();

		if (phoneEditText != null) {
			boolean isTvDevice = DeviceUtils.isTvDevice();
			// On TV, the keyboard is shown only while the text length differs from the
			// max_length_phone_number resource. For a full-length number, or on other devices, it
			// is hidden by a post 100 ms later.
			if (isTvDevice && phoneEditText.getText().length() != getResources().getInteger(IntegerIds.max_length_phone_number)) {
				setKeyboardVisible(true);
			} else {
				phoneEditText.postDelayed(() -> setKeyboardVisible(false), 100);
			}
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		// Records this screen in the analytics flow under its toolbar title.
		AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());

		// The presenter is created in onViewCreated, so onPause and onResume depend on onViewCreated
		// having run first.
		smsPresenter = new SmsPresenterImpl(
			RepositoryProvider.getBaseRepository(AppContainer.getContext()), this
		);

		yesButton = (Button) rootView.findViewById(ViewIds.auth_manual_button_yes);
		termsView = rootView.findViewById(ViewIds.auth_start_terms_of_use);

		termsClickListener = new TermsClickListener();
		yesButton.setOnClickListener(v -> onSubmitClicked());
		termsView.setOnClickListener(termsClickListener);

		phoneEditText = ((EditText) rootView.findViewById(ViewIds.auth_manual_ed_phone_number));
		// Returning true consumes the send action only when there is no number to send. A sent
		// number, or any other action, returns false and leaves the event to default handling.
		phoneEditText.setOnEditorActionListener((v, actionId, event) -> {
			boolean isLastAction = false;
			if (actionId == EditorInfo.IME_ACTION_SEND) {
				String phoneNumber = null;
				if (phoneTextWatcher != null) {
					phoneNumber = phoneTextWatcher.getPhoneNumber();
				}
				if (!TextUtils.isEmpty(phoneNumber)) {
					sendSmsPassword(phoneNumber);
					isLastAction = false;
				} else {
					isLastAction = true;
				}
			}
			return isLastAction;
		});

		// The watcher needs both the button and the field, so it is created after both are found.
		// It is attached before the prefill below so that it also sees the prefilled text.
		phoneTextWatcher = new PhoneNumberTextWatcher(yesButton, phoneEditText);

		phoneEditText.addTextChangedListener(phoneTextWatcher);

		Bundle args = getArguments();
		if (args != null && args.getString("phone_number") != null) {
			phoneEditText.setText(args.getString("phone_number"));
		}

		// contentContainer stays null until this point, but showLoading, showContent and
		// showApiError all use it.
		contentContainer = rootView.findViewById(ViewIds.auth_manual_content_container);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Detaches the listeners that onViewCreated set on the terms view and the yes button.
		termsClickListener = null;
		termsView.setOnClickListener(null);
		yesButton.setOnClickListener(null);
	}

	@Override
	public String getToolbarTitle() {
		return getString(StringResources.auth_start_top_message);
	}

	@Override
	public void setKeyboardVisible(boolean visible) {
		// Uses the application context from AppContainer for both showing and hiding the keyboard.
		Context ctx = AppContainer.getContext();
		if (visible) {
			KeyboardUtils.showKeyboard(phoneEditText, ctx);
		} else {
			KeyboardUtils.hideKeyboard(phoneEditText, ctx);
		}
	}

	@Override
	public void onSmsSent(String phoneNumber) {
		AnalyticsTracker.sendSmsLoginCodeEntry(AppContainer.getContext());
		// Logs the code-entry analytics event, then passes the number to the auth activity.
		authActivity.showSmsKeyAuth(phoneNumber);
	}

	public void resendSmsPassword(AuthManualCommand command) {
		// Runs the command's phone through the same path as a submit, including the TV and non-TV
		// split.
		sendSmsPassword(command.getPhone());
	}

	@Override
	public void showApiError(Error error) {
		// Makes the content visible again before any snackbar is shown.
		contentContainer.setVisibility(View.VISIBLE);
		View view = getView();
		BaseActivity activity = getBaseActivity();
		// Nothing is shown if the view or activity is gone, or if the error is null.
		if (view != null && activity != null && error != null) {
			// HTTP 429 (too many requests) gets the too-many-codes snackbar; any other status gets
			// the general error.
			if (error.getStatusCode() == 429) {
				SnackbarUtils.showTooManySmsCodes(activity, view);
			} else {
				SnackbarUtils.showDialogGeneralError(activity, view);
			}
		}
	}

	//==============================
	// Inner classes
	//==============================
	private final class TermsClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			// Only clicks on the terms view open the terms; clicks on other views fall through the
			// switch and do nothing.
			switch (view.getId()) {
				case ViewIds.auth_start_terms_of_use: {
					authActivity.showTerms();
					break;
				}
			}
		}
	}
}
