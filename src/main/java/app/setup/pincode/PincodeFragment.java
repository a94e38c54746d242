/*
 * Screen that asks for a four-digit PIN twice and, once the presenter accepts it, asks the host
 * activity to open the command given at creation. onCreate builds PincodePresenterImpl and reads
 * the command from the arguments. setupViews then sends each completed entry to
 * presenter.submitPincode. onResume and onPause resume and pause the presenter, which answers
 * through the PincodeView methods: prompts, mismatch, loading and finally confirm or reject. The
 * host activity must implement the nested Callbacks, or onActivityCreated throws.
 */
package app.setup.pincode;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.model.command.LockAccessCompatibleCommand;
import com.galbero.tv.base.ui.view.PhoneEditText;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.DrawableRes;
import app.core.LayoutRes;
import app.core.StringResources;
import app.core.StyleIds;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.fragments.LoaderFragment;
import app.dialog.SmartTvFeatureCallbacks;

public class PincodeFragment extends LoaderFragment implements PincodeView {
    /**
     * Bundle key for the Parcelable command that this screen unlocks.
     */
    private static final String ARG_OPEN_COMMAND = "arg_open_command";

    private PincodePresenter presenter;
    private View contentContainer;
    private PhoneEditText pincodeInput;
    private View pincodeInputContainer;
    private View dontMatchContainer;
    private TextView messageView;
    private Callbacks callbacks;
    /**
     * Set in onCreate from the arguments and never null afterwards. It supplies the toolbar title
     * and is passed on in both outcomes.
     */
    private LockAccessCompatibleCommand openCommand;

    /**
     * The only way the command is supplied; a fragment built without it throws in onCreate.
     */
    public static PincodeFragment newInstance(LockAccessCompatibleCommand command) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(ARG_OPEN_COMMAND, command);
        PincodeFragment pincodeFragment = new PincodeFragment();
        pincodeFragment.setArguments(bundle);
        return pincodeFragment;
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void showLoading() {
        // Covers the content container with the loader; showContent removes it.
        showLoader(contentContainer);
    }

    @Override
    protected int getNavigationIconRes() {
        return DrawableRes.ic_close;
    }

    @Override
    public void showContent() {
        hideLoader(contentContainer);
    }

    @Override
    public void showFirstPrompt() {
        // The keyboard is hidden and the input cleared before each prompt, so a new entry always
        // starts empty.
        hideKeyboard();
        pincodeInput.clearInput();
        // The presenter shows this prompt when no PIN is stored yet: on resume with no entries and
        // after restart.
        messageView.setText(StringResources.fragment_setup_pincode_input_message);
        pincodeInputContainer.setVisibility(View.VISIBLE);
        dontMatchContainer.setVisibility(View.GONE);
    }

    @Override
    public void showRepeatPrompt() {
        hideKeyboard();
        pincodeInput.clearInput();
        // Shown once the first entry is stored and the repeat entry is still empty.
        messageView.setText(StringResources.fragment_setup_pincode_repeat_message);
        pincodeInputContainer.setVisibility(View.VISIBLE);
        dontMatchContainer.setVisibility(View.GONE);
    }

    @Override
    public void showMismatch() {
        // Replaces the input with the mismatch panel; that panel's try-again button calls
        // presenter.restart.
        dontMatchContainer.setVisibility(View.VISIBLE);
        pincodeInputContainer.setVisibility(View.GONE);
    }

    @Override
    public void onPincodeConfirmed() {
        // Hands the unlocked command to the host to open.
        callbacks.onPincodeOpenRequested(openCommand);
    }

    @Override
    public void onPincodeRejected() {
        // On rejection the screen is dismissed first, then the same command goes back to the host
        // as an ordinary selection.
        callbacks.onDismissed();
        callbacks.onCommandSelected(openCommand);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates with the no-action-bar app theme whatever the host activity's own theme is.
        final LayoutInflater localInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), StyleIds.AppTheme_NoActionBar));
        return localInflater.inflate(LayoutRes.fragment_setup_pincode, container, false);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews(view);
    }

    @Override
    public String getToolbarTitle() {
        // Relies on onCreate having already set openCommand.
        return openCommand.getTitle();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The keyboard is hidden again after the view is torn down; pincodeInput is still held at
        // this point.
        hideKeyboard();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The presenter is paused before the keyboard is hidden through the focused input's own
        // context.
        presenter.pause();
        EditText focusInput = pincodeInput.getFocusEditText();
        KeyboardUtils.hideKeyboard(focusInput, focusInput.getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    private void hideKeyboard() {
        // Uses the application context instead of the input's context.
        Context context = AppContainer.getContext();
        KeyboardUtils.hideKeyboard(pincodeInput.getFocusEditText(), context);
    }

    private void setupViews(View rootView) {
        // Swallow clicks on the background
        rootView.setOnClickListener(v -> {
        });

        contentContainer = rootView.findViewById(ViewIds.content_container);
        pincodeInputContainer = rootView.findViewById(ViewIds.pincode_input_container);

        pincodeInput = (PhoneEditText) rootView.findViewById(ViewIds.pincode);
        // Each entry is four characters long. A completed entry goes to presenter.submitPincode,
        // so the presenter must already exist; onCreate creates it before the view.
        pincodeInput.setLengthSmsCode(4);
        pincodeInput.setSendListener(presenter::submitPincode);

        messageView = (TextView) rootView.findViewById(ViewIds.message);
        dontMatchContainer = rootView.findViewById(ViewIds.pincode_dontmatch_container);

        // Try again clears both stored entries through the presenter, which then shows the first
        // prompt.
        rootView.findViewById(ViewIds.btn_try_again).setOnClickListener(v -> onTryAgainClicked(v));
    }

    private void onTryAgainClicked(View view) {
        presenter.restart();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host is stored here; onPincodeConfirmed and onPincodeRejected call it without a null
        // check.
        if (activity instanceof Callbacks)
            callbacks = (Callbacks) activity;
        else
            throw new IllegalStateException("Activity must implement OnPincode");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        // The presenter is created here, before onViewCreated, because setupViews binds
        // presenter::submitPincode.
        presenter = new PincodePresenterImpl(this, RepositoryProvider.getBaseRepository(AppContainer.getContext()));
        readOpenCommand();
    }

    private void readOpenCommand() {
        Bundle args = getArguments();
        // Missing arguments and a missing command entry both end in the same exception.
        LockAccessCompatibleCommand openCommand = args == null ? null : (LockAccessCompatibleCommand) args.getParcelable(ARG_OPEN_COMMAND);
        if (openCommand == null)
            throw new IllegalArgumentException(ARG_OPEN_COMMAND + " extra can not be null");

        this.openCommand = openCommand;
    }

    /**
     * Host contract. It adds the open request to the onDismissed and onCommandSelected methods
     * this fragment calls through SmartTvFeatureCallbacks.
     */
    public interface Callbacks extends SmartTvFeatureCallbacks {
        void onPincodeOpenRequested(LockAccessCompatibleCommand openCommand);
    }
}
