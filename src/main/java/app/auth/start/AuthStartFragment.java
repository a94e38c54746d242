/*
 * Runs the first auth screen, which asks the user to confirm a phone number. The number travels
 * from newInstance to onCreate through the arguments, and onViewCreated shows it formatted.
 * onViewCreated also wires the three buttons and creates the presenter. "Yes" starts device
 * detection: until DeviceUtils reports detection, each attempt sends an AuthDetectCommand through
 * the base activity, and handleAuthDetect tries again. Once detection is reported, the presenter
 * starts authorization. Callbacks from the presenter are forwarded to the host AuthView or shown
 * as loader states over the scroll view.
 */
package app.auth.start;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import app.auth.base.AuthBaseFragment;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;

import com.galbero.tv.base.data.model.app.Error;
import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.bradbury.Message;
import com.galbero.tv.base.data.model.command.AuthDetectCommand;
import com.galbero.tv.base.ui.activity.base.BaseActivity;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.PhoneFormatUtils;
import com.galbero.tv.base.util.crashlytics.CrashReporter;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.galbero.tv.base.util.network.DeviceUtils;

public class AuthStartFragment extends AuthBaseFragment implements AuthStartView {

    private AuthStartPresenter presenter;
    private View scrollView;

    /**
     * With a null number no arguments are set, so phoneNumber stays null and formatPhoneNumber
     * receives null.
     */
    public static AuthStartFragment newInstance(@Nullable String phoneNumber) {
        AuthStartFragment fragment = new AuthStartFragment();
        if (phoneNumber != null) {
            Bundle args = new Bundle();
            args.putString(EXTRA_NUMBER, phoneNumber);
            fragment.setArguments(args);
        }
        return fragment;
    }

    private String phoneNumber;


    private void onYesClicked() {
        startDetection();
    }

    /**
     * handleAuthDetect re-enters here. Authorization starts only once
     * DeviceUtils.isAuthDetected() is true; until then every call sends another
     * AuthDetectCommand.
     */
    private void startDetection() {
        // With no base activity, the failure is recorded as non-fatal and neither detection nor
        // authorization starts.
        BaseActivity activity = getBaseActivity();
        if (activity == null) {
            CrashReporter.recordNonFatal(new IllegalStateException("activity can't be null here"));
            return;
        }
        if (!DeviceUtils.isAuthDetected()) {
            final AuthDetectCommand command = new AuthDetectCommand(activity.getScreenName());
            activity.sendCommand(command);
        } else {
            presenter.startAuthorization();
        }
    }

    /**
     * AuthPresenter calls this only on its exception path, and this screen ignores it.
     */
    @Override
    public void setCancelable(boolean cancelable) {
        //not supported
    }

    @Override
    public void showGift(UserInfo userInfo, Message message) {
        authActivity.showGift(userInfo, message);
    }

    @Override
    public void onUserInfoReceived(UserInfo userInfo) {
        authActivity.onUserInfoReceived(userInfo);
    }

    /**
     * The same key is used to write the number in newInstance and to read it in onCreate.
     */
    private static final String EXTRA_NUMBER = "AuthPhoneNumber";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        scrollView = view.findViewById(ViewIds.scrollview);

        // Registers this screen with the analytics tracker under its toolbar title.
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());

        final TextView textView = view.findViewById(ViewIds.auth_start_phone_number);
        textView.setText(PhoneFormatUtils.formatPhoneNumber(phoneNumber));
        view.findViewById(ViewIds.auth_start_button_yes).setOnClickListener(v -> onYesClicked());
        // "No" hands control to the host's manual auth flow.
        view.findViewById(ViewIds.auth_start_button_no).setOnClickListener(v -> authActivity.showManualAuth());
        view.findViewById(ViewIds.auth_start_terms_of_use).setOnClickListener(v -> authActivity.showTerms());

        Context context = AppContainer.getContext();
        // presenter stays null until this runs. startDetection, onResume and onPause all dereference it.
        presenter = new AuthStartPresenterImpl(this,
                RepositoryProvider.getBaseRepository(context),
                RepositoryProvider.getAccountRepository(context));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        Bundle arguments = getArguments();
        if (arguments != null) {
            phoneNumber = arguments.getString(EXTRA_NUMBER);
        }
    }

    @Override
    public void hideKeyboard() {
        authActivity.hideKeyboard();
    }

    @Nullable
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_authorization_start, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fragment lifecycle runs onViewCreated before onResume, so the presenter exists by
        // this point.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    /**
     * Left empty; the loader is hidden through showContent instead.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public void showContent() {
        hideLoader(scrollView);
    }

    @Override
    public void showLoading() {
        showLoader(scrollView);
    }

    @Override
    public void showEmpty() {
        // Empty and error both show the same error-like state; the tag, error and throwable are
        // not shown.
        showLikeError();
    }

    @Override
    public void showError(String tag, Error error, Throwable throwable) {
        showEmpty();
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.auth_start_top_message);
    }

    /**
     * Each incoming detection result re-runs the check, which either starts authorization or sends
     * another command.
     */
    public void handleAuthDetect(AuthDetectCommand command) {
        startDetection();
    }
}
