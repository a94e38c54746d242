/*
 * Runs the email-editing dialog. onViewCreated builds an EmailPresenter with this fragment as its
 * EmailView, then calls its destroy method, which fills the input with the stored email. Save goes
 * through submitEmail. Offline, a SendEmailCommand goes to the host; online, the presenter
 * validates and sends the address. The presenter answers through showLoading, hideLoading,
 * showError, onEmailDone and onEmailUpdated, and the last three forward to the EmailHost activity.
 * onResume and onPause pass through to the presenter so that a request cut off by a pause is sent
 * again.
 */
package app.email;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.SendEmailCommand;
import com.galbero.tv.base.ui.view.CustomLoader;
import com.galbero.tv.base.ui.view.listener.EmptyTextWatcher;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.network.NetworkUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.CloseableDialogFragment;

/**
 * Dialog for editing the user's email. The host activity must implement EmailHost, otherwise
 * onActivityCreated throws IllegalArgumentException.
 */
public class EmailFragment extends CloseableDialogFragment implements View.OnClickListener, EmailView {

    /**
     * Host activity, assigned in onActivityCreated. showError, onEmailDone, onEmailUpdated and the
     * offline path of submitEmail all call it and assume it is already set.
     */
    private EmailHost listener;
    private EmailPresenterContract presenter;
    private EditText emailInput;
    private View mainContent;
    private CustomLoader loader;
    /**
     * Kept as a field so onDestroyView removes the same watcher instance that onActivityCreated
     * added.
     */
    private EmptyTextWatcher textWatcher;
    private Button saveButton;

    public static EmailFragment newInstance() {
        return new EmailFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_email, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The toolbar title doubles as the screen name recorded in the analytics flow.
        AnalyticsTracker.sendProfileEmailOpen(AppContainer.getContext());
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());

        loader = view.findViewById(ViewIds.loader);
        mainContent = view.findViewById(ViewIds.email_main_content);
        emailInput = view.findViewById(ViewIds.email_input_value);
        saveButton = view.findViewById(ViewIds.email_save_button);
        saveButton.setOnClickListener(this);

        UserRepository repository = RepositoryProvider.getBaseRepository(AppContainer.getContext());
        // The EmailPresenter constructor rejects a null context or repository, so getActivity() must not
        // return null here.
        presenter = new EmailPresenter(getActivity(), repository, this);
        // EmailPresenter.destroy reads the stored email from AppPreferences and calls showEmail
        // only when that address passes validation.
        presenter.destroy();

        Context context = AppContainer.getContext();
        // AppContainer.getContext() may be null, so the keyboard is shown only when a context
        // exists.
        if (context != null) {
            KeyboardUtils.showKeyboard(emailInput, context);
        }
    }

    @Override
    public void showEmail(String email) {
        // This runs from onViewCreated, before onActivityCreated adds the text watcher, so setText
        // does not reach the watcher and the button is enabled here directly.
        emailInput.setText(email);
        saveButton.setEnabled(true);
    }

    @Override
    public void onActivityCreated(Bundle args) {
        super.onActivityCreated(args);

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // onActivityCreated runs after onViewCreated, so the listener is still null while the
        // presenter prefills the input.
        if (activity instanceof EmailHost) {
            listener = (EmailHost) activity;
        } else {
            throw new IllegalArgumentException(" Activity must implement OnEmailFragment");
        }


        // the save button is only enabled while the input contains an "@"
        textWatcher = new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Example: typing "ab" disables save and "a@b" enables it. The presenter still
                // rejects "a@b" on submit, because Patterns.EMAIL_ADDRESS needs a dot in the
                // domain.
                saveButton.setEnabled(s.toString().contains("@"));
            }
        };
        emailInput.addTextChangedListener(textWatcher);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the addTextChangedListener call in onActivityCreated.
        emailInput.removeTextChangedListener(textWatcher);
        // As in onViewCreated, the keyboard is hidden only when the application context is
        // available.
        Context context = AppContainer.getContext();
        if (context != null) {
            KeyboardUtils.hideKeyboard(emailInput, context);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Lets the presenter resend an update that was still running at the last pause.
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        // If a request is still running, the presenter first hides the loader and marks the
        // request for resubmission. The keyboard is hidden through the input's own context, not
        // AppContainer's.
        presenter.pause();
        KeyboardUtils.hideKeyboard(emailInput,emailInput.getContext());
    }

    @Override
    public void showError(String message) {
        // The message is ignored and the host's onEmailError gives all feedback. The presenter
        // passes the rejected input as the message.
        listener.onEmailError();
    }

    @Override
    public void onClick(View v) {
        // Only the save button registers this fragment as its click listener; the id check keeps
        // any other view from submitting.
        if (v.getId() == ViewIds.email_save_button) {
            submitEmail();
        }
    }

    @Override
    public void showLoading() {
        // Covers mainContent with the loader and disables save while the update request runs.
        loader.show(mainContent);
        saveButton.setEnabled(false);
    }

    @Override
    public void onEmailDone() {
        // Reached when the server reports an unsuccessful update.
        listener.onEmailDone();
    }

    private void submitEmail() {
        // Offline, the typed text is not read. The host gets a SendEmailCommand and must handle
        // the retry.
        if (!NetworkUtils.isConnected()) {
            listener.execute(new SendEmailCommand("EmailFragment #sendEmail"));
        } else {
            presenter.submitEmail(emailInput.getText().toString());
        }
    }

    @Override
    public void hideLoading() {
        // Re-enables save even when the input has no "@"; the text watcher corrects this on the
        // next edit. The keyboard is also hidden here.
        loader.hide(mainContent);
        saveButton.setEnabled(true);
        Context context = AppContainer.getContext();
        if (context != null) {
            KeyboardUtils.hideKeyboard(emailInput, context);
        }
    }

    @Override
    public void onEmailUpdated() {
        // Reached after a successful update whose returned email was saved to preferences.
        listener.onEmailUpdated();
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.email_toolbar_text);
    }

    /**
     * Lets code outside the fragment trigger a save with the same offline handling as the button.
     */
    public void onSaveRequested() {
        // Does nothing when isAdded() is false.
        if (!isAdded()) {
            return;
        }
        submitEmail();
    }

    /**
     * Implemented by the hosting activity. onActivityCreated casts the activity to this type and
     * throws if it does not implement it.
     */
    public interface EmailHost {
        /**
         * Receives the SendEmailCommand when save is pressed while offline.
         */
        void execute(Command cmd);

        /**
         * Called when the presenter rejects the input as not a valid email.
         */
        void onEmailError();

        /**
         * Called after the new email was saved locally.
         */
        void onEmailUpdated();

        /**
         * Called when the server reports the update as unsuccessful.
         */
        void onEmailDone();
    }
}
