/*
 * Runs the screen where the user types the SMS code sent to a phone number, which arrives through
 * the fragment arguments. A typed code, sent from the input or from onSkipped, goes to
 * presenter.requestUserInfo, and the repeat button calls presenter.requestSmsCode. The presenter
 * reports back through the SmsKeyView methods: loading, content, keyboard, user info and errors.
 * Error status codes become snackbars: 401 for a wrong code, 409 for an expired one and 429 for
 * too many requests; other failures go to authActivity.showAuthError with a command. Fields bound
 * in onViewCreated (codeInput, contentView, presenter) must exist before any callback or lifecycle
 * method uses them.
 */
package app.auth.sms;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.command.GetSmsCodeCommand;
import com.galbero.tv.base.data.model.command.RegisterDeviceCommand;
import com.galbero.tv.base.ui.view.PhoneEditText;
import com.galbero.tv.base.util.ActivityResultUtils;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.auth.base.AuthBaseFragment;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;

public class AuthSmsKeyFragment extends AuthBaseFragment implements SmsKeyView {

    /**
     * Key under which newInstance stores the phone number and onCreate reads it back.
     */
    private static final String SMS_KEY_PHONE = "SmskeyPhoneNumber";
    private PhoneEditText codeInput;
    /**
     * Stays empty until onCreate, and becomes "X" when arguments exist but lack the key.
     */
    private String phoneNumber = "";
    /**
     * Text placed in the screen message; it stays empty when there are no arguments or the phone
     * number is "X".
     */
    private String maskedPhone = "";
    private SmsKeyPresenter presenter;
    private View contentView;

    /**
     * The presenter drops the code if a request is already running or the code length differs from
     * the configured length, so repeated sends are harmless.
     */
    private void submitCode(String code) {
        presenter.requestUserInfo(phoneNumber, code);
    }

    /**
     * Shared by both flows for status 409. It is always reported as an expired code, but the
     * snackbar shows only while getView() and getBaseActivity() are both non-null.
     */
    private void handleConflict() {
        AnalyticsTracker.sendSmsCodeExpired(AppContainer.getContext());
        if (getView() != null && getBaseActivity() != null) {
            SnackbarUtils.showAuthExpiredSmsCode(getBaseActivity(), getView());
        }
    }

    @Override
    public void clearCodeInput() {
        codeInput.clearInput();
    }

    public static AuthSmsKeyFragment newInstance(String number) {
        AuthSmsKeyFragment fragment = new AuthSmsKeyFragment();
        Bundle arguments = new Bundle();
        arguments.putString(SMS_KEY_PHONE, number);
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.auth_sms_message);
    }

    /**
     * Works on the input's focus view, so it needs codeInput, which is bound only in
     * onViewCreated.
     */
    @Override
    public void setKeyboardVisible(boolean please) {
        Context context = AppContainer.getContext();
        if (please) {
            KeyboardUtils.showKeyboard(codeInput.getFocusEditText(), context);
        } else {
            KeyboardUtils.hideKeyboard(codeInput.getFocusEditText(), context);
        }
    }

    @Override
    public void onUserInfoReceived(UserInfo user) {
        authActivity.onUserInfoReceived(user);
    }

    @Override
    public void showGift(UserInfo user, Message welcome) {
        authActivity.showGift(user, welcome);
    }

    /**
     * Submits whatever code the input currently holds, exactly as a send from the input would.
     */
    @Override
    public void onSkipped() {
        this.submitCode(codeInput.getSmsCode());
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_authorization_smskey, container, false);
    }

    @Override
    public void showContent() {
        hideLoader(contentView);
    }

    @Override
    public void showLoading() {
        showLoader(contentView);
    }

    @Override
    public void hideKeyboard() {
        setKeyboardVisible(false);
    }

    @Override
    public void setCancelable(boolean cancelable) {
    }

    /**
     * Receives failures of requestUserInfo. With an Error, the keyboard is shown again and the
     * input is cleared for every status: 401 and 409 get messages, and other codes get none. With
     * only a throwable, the typed code is kept on a network error so the same code can be sent
     * again, and the failure goes to the activity with a RegisterDeviceCommand carrying that code.
     * With neither, showEmpty handles it.
     */
    @Override
    public void showError(String smsCode, Error error, Throwable throwable) {
        contentView.setVisibility(View.VISIBLE);
        if (error != null) {
            setKeyboardVisible(true);
            switch (error.getStatusCode()) {
                case 401: {
                    // The analytics event and the snackbar both need the view and the activity, so
                    // a detached fragment records nothing.
                    if (getView() != null && getBaseActivity() != null) {
                        AnalyticsTracker.sendInvalidSmsCode(AppContainer.getContext());
                        SnackbarUtils.showIncorrectSmsCode(getBaseActivity(), getView());
                    }
                    break;
                }
                case 409: {
                    handleConflict();
                    break;
                }
            }
            clearCodeInput();
        } else if (throwable != null) {
            if (!DeviceUtils.isNetworkError(throwable)) {
                clearCodeInput();
            }
            final String errorTag = getToolbarTitle() + " (AuthSmsKeyFragment#showUserInfoError)";
            authActivity.showAuthError(new RegisterDeviceCommand(smsCode, errorTag), null, throwable);
        } else {
            showEmpty();
        }
    }

    /**
     * Treats a result with no error and no throwable as a failed request: it clears the input,
     * reports through showAuthError with a GetSmsCodeCommand and no cause, and then makes the
     * content visible.
     */
    @Override
    public void showEmpty() {
        clearCodeInput();
        final String errorTag = getToolbarTitle() + " (AuthSmsKeyFragment#showError)";
        authActivity.showAuthError(new GetSmsCodeCommand(errorTag), null, null);
        contentView.setVisibility(View.VISIBLE);
    }

    /**
     * Receives failures of requestSmsCode and has the same shape as showError, but it leaves the
     * keyboard to the presenter and maps 409 and 429. Other status codes only clear the input.
     */
    @Override
    public void showGetSmsError(Error error, Throwable throwable) {
        contentView.setVisibility(View.VISIBLE);
        if (error != null) {
            switch (error.getStatusCode()) {
                case 409: {
                    handleConflict();
                    break;
                }
                case 429: {
                    if (getView() != null && getBaseActivity() != null) {
                        SnackbarUtils.showTooManySmsCodes(getBaseActivity(), getView());
                    }
                    break;
                }
            }
            clearCodeInput();
        } else if (throwable != null) {
            // A network error leaves the typed code in place, and any other throwable clears it.
            if (!DeviceUtils.isNetworkError(throwable)) {
                clearCodeInput();
            }
            final String errorTag = getToolbarTitle() + " (AuthSmsKeyFragment#showGetSmsError)";
            authActivity.showAuthError(new GetSmsCodeCommand(errorTag), null, throwable);
        } else {
            showEmpty();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        final Bundle arguments = getArguments();
        if (arguments != null) {
            // "X" is the fallback when the key is missing, and masking is then skipped.
            phoneNumber = arguments.getString(SMS_KEY_PHONE, "X");
            if (!phoneNumber.equals("X")) {
                maskedPhone = ActivityResultUtils.maskPhone(phoneNumber);
                // If maskPhone returns an empty string, the message shows "X" instead of an empty
                // number.
                if (TextUtils.isEmpty(maskedPhone)) {
                    maskedPhone = "X";
                }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AnalyticsTracker analyticsTracker = AnalyticsTracker.getInstance();
        final String toolbarTitle = getToolbarTitle();
        analyticsTracker.addVisibleFlowScreen(toolbarTitle);
        final View repeatButton = view.findViewById(ViewIds.auth_sms_key_button_Repeat);
        codeInput = (PhoneEditText) view.findViewById(ViewIds.et_auth_sms_key_code);
        codeInput.setSendListener(code -> {
            this.submitCode(code);
        });
        contentView = view.findViewById(ViewIds.auth_sms_key_content);
        final TextView phoneMessage = view.findViewById(ViewIds.auth_sms_key_phone_message);
        // The message is formatted with maskedPhone as its argument, so the full number is not
        // shown.
        phoneMessage.setText(getString(StringResources.auth_sms_key_user_message, maskedPhone));
        repeatButton.setOnClickListener(v -> {
            // A new code is requested only while isAdded() holds. The old input is cleared once the
            // request has started.
            if (isAdded()) {
                presenter.requestSmsCode(phoneNumber);
                clearCodeInput();
            }
        });
        // A new presenter is built each time the view is created, so onResume and onPause depend
        // on onViewCreated having run first.
        presenter = new SmsKeyPresenterImpl(this,
                RepositoryProvider.getBaseRepository(AppContainer.getContext()),
                RepositoryProvider.getAccountRepository(AppContainer.getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
        // Keyboard visibility is applied 100 ms after resume, posted on the input view, and
        // follows DeviceUtils.shouldShowKeyboard().
        codeInput.postDelayed(() -> setKeyboardVisible(DeviceUtils.shouldShowKeyboard()), 100);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the screen stops, whatever onResume chose.
        setKeyboardVisible(false);
    }

    /**
     * Public entry with the same effect as submitCode, for a code that comes from outside the
     * input.
     */
    public void verifySmsCode(String smsCode) {
        presenter.requestUserInfo(phoneNumber, smsCode);
    }

    @Override
    public void hideLoading() {
        // This screen ends loading through showContent, and any call here throws.
        throw new UnsupportedOperationException(" class doesn't support hideError ");
    }

}
