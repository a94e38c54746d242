/*
 * Dialog that asks for a four-digit PIN before opening a locked item and hands the outcome to the
 * hosting activity. The command arrives in the arguments and is validated both in newInstance and
 * again in onCreate; its user info supplies the expected PIN and attempt count that build a
 * PincodePresenter. The input view sends each entered code to the presenter, which calls back
 * showTriesLeft, onUnlocked or onLocked; the fragment turns the last two into listener calls and
 * shows or hides the keyboard around these steps.
 */
package app.auth.pincode;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.model.app.UserInfo;
import com.galbero.tv.base.data.model.command.LockAccessCompatibleCommand;
import com.galbero.tv.base.ui.view.PhoneEditText;
import com.galbero.tv.base.util.KeyboardUtils;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringRes;
import app.core.StyleIds;
import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.CloseableDialogFragment;

public class PincodeFragment extends CloseableDialogFragment implements PincodeView {

    /**
     * Argument key for the command, read back in readArguments.
     */
    private static final String ARG_OPEN_COMMAND = "arg_open_command";

    private PincodeFragmentListener listener;
    private TextView triesCountView;
    private PincodeSendListener presenter;
    private String pincode;
    private int attemptsLeft;
    /**
     * Kept after onCreate so onUnlocked can return it and the toolbar can show its title.
     */
    private LockAccessCompatibleCommand command;
    private PhoneEditText pincodeInput;

    private static void validateCommand(LockAccessCompatibleCommand command) {
        // Rejects a command without user info, an empty pincode or one equal to "0", and an
        // attempt count below 1; for example 0 attempts throws IllegalArgumentException.
        final UserInfo userInfo = command.getUserInfo();
        if (userInfo == null) throw new IllegalArgumentException("UserInfo can not be null");

        final String pincode = userInfo.getPincode();
        final int attemps = userInfo.getPincodeAttempts();
        if (TextUtils.isEmpty(pincode) || pincode.equals("0") || attemps < 1) {
            throw new IllegalArgumentException("pincode can not be null, attempts must be >= 1");
        }
    }

    public static PincodeFragment newInstance(LockAccessCompatibleCommand command) {
        // Validating here makes a bad command fail at the call site instead of when the fragment
        // is created.
        validateCommand(command);
        final Bundle args = new Bundle();
        args.putParcelable(ARG_OPEN_COMMAND, command);
        final PincodeFragment fragment = new PincodeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void hideKeyboard() {
        KeyboardUtils.hideKeyboard(pincodeInput.getFocusEditText(), AppContainer.getContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        final FragmentActivity activity = getActivity();
        // The activity is the listener that onResetClicked, onUnlocked and onLocked call.
        if (!(activity instanceof PincodeFragmentListener)) {
            throw new IllegalStateException("Activity must implement OnPincode");
        }
        listener = (PincodeFragmentListener) activity;
    }

    private void bindViews(View rootView) {
        rootView.setOnClickListener(view -> {
            // Empty: swallows clicks on the background.
        });
        pincodeInput = rootView.findViewById(ViewIds.pincode);
        // Limits input to four characters and hands each entered code to the presenter; presenter
        // already exists because onCreate builds it before onViewCreated runs.
        pincodeInput.setLengthSmsCode(4);
        pincodeInput.setSendListener(presenter::onPincodeSent);
        triesCountView = rootView.findViewById(ViewIds.tries_count);
        final View resetPassBtn = rootView.findViewById(ViewIds.reset_code);
        resetPassBtn.setOnClickListener(view -> onResetClicked());
    }

    private void onResetClicked() {
        listener.onResetPincode();
    }

    private void showKeyboard() {
        KeyboardUtils.showKeyboard(pincodeInput.getFocusEditText(), AppContainer.getContext());
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
        // Hides the keyboard on pause using the input's own context, while the other keyboard
        // calls use the application context.
        final EditText focus = pincodeInput.getFocusEditText();
        KeyboardUtils.hideKeyboard(focus, focus.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void readArguments() {
        final Bundle args = getArguments();
        // A missing bundle or command throws, since the expected pincode and attempt count come
        // only from here.
        final LockAccessCompatibleCommand command = args == null
                ? null
                : (LockAccessCompatibleCommand) args.getParcelable(ARG_OPEN_COMMAND);
        if (command == null) throw new IllegalArgumentException("arg_open_command extra can not be null");
        // Checked again here so the fields below are never set from an invalid command.
        validateCommand(command);
        final UserInfo userInfo = command.getUserInfo();
        this.command = command;
        pincode = userInfo.getPincode();
        attemptsLeft = userInfo.getPincodeAttempts();
    }

    @Override
    protected int getNavigationIconRes() {
        return DrawableRes.ic_close;
    }

    @Override
    public String getToolbarTitle() {
        return command.getTitle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void showTriesLeft(int triesLeft) {
        // Each wrong entry clears the input and reopens the keyboard for the next try.
        showKeyboard();
        pincodeInput.clearInput();
        // The plural form is chosen by triesLeft and the same number fills the format, so 1 gives
        // the singular text.
        final String triesCount = getResources().getQuantityString(
                StringRes.fragment_input_pincode_tries_count,
                triesLeft,
                triesLeft);
        triesCountView.setText(triesCount);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // Arguments must be read first, since the presenter is built from the pincode and attempt
        // count they set.
        readArguments();
        presenter = new PincodePresenter(this, pincode, attemptsLeft);
    }

    @Override
    public void onUnlocked() {
        // onPincodeOpenRequested comes from the inherited Callbacks interface; the command is
        // passed back so the host can open what it describes.
        listener.onPincodeOpenRequested(command);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wraps the activity in a fixed no-action-bar theme so the layout's styles don't depend on
        // the host's theme.
        final Context context = new androidx.appcompat.view.ContextThemeWrapper(getActivity(), StyleIds.AppTheme_NoActionBar);
        return inflater.cloneInContext(context).inflate(
                LayoutRes.fragment_input_pincode,
                container,
                false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideKeyboard();
    }

    @Override
    public void onLocked() {
        // Reached once attempts run out; the presenter sends the lock request itself.
        listener.onBlocked();
    }

    /**
     * Adds reset and blocked events to the inherited callbacks.
     */
    public interface PincodeFragmentListener
            extends app.setup.pincode.PincodeFragment.Callbacks {
        void onResetPincode();

        void onBlocked();
    }
}
