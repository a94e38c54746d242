/*
 * Shows an age-confirmation screen with confirm, cancel, lock and license buttons and reports each
 * choice to the hosting activity, which must implement OnConfirmAge. onCreate reads the required
 * command from the arguments, onActivityCreated binds the activity as listener and creates the
 * presenter, and onViewCreated wires the buttons. Confirm goes through the presenter, which calls
 * showLoading, then showContent and either onConfirmed or onConfirmError; onConfirmed hands the
 * stored command back to the activity. Cancel, lock and license go straight to the activity, and
 * every click disables its own view for half a second.
 */
package app.ui.confirmage;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.model.command.LockAccessCompatibleCommand;
import com.galbero.tv.base.util.repository.RepositoryProvider;
import com.google.common.base.Preconditions;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.dialog.SmartTvFeatureCallbacks;
import app.ui.fragments.LoaderFragment;

public class ConfirmAgeFragment extends LoaderFragment implements ConfirmAgeView {

    /**
     * View that showLoading and showContent cover and uncover with the loader.
     */
    private View content;
    private LockAccessCompatibleCommand command;
    private OnConfirmAge listener;
    private ConfirmAgePresenter presenter;

    private void bindViews(View rootView) {
        // The layout must contain every id looked up here; a missing view would fail at
        // setOnClickListener or setText.
        content = rootView.findViewById(ViewIds.confirm_content);
        rootView.findViewById(ViewIds.btn_confirm).setOnClickListener(this::onConfirmClick);
        rootView.findViewById(ViewIds.btn_cancel).setOnClickListener(this::onCancelClick);
        rootView.findViewById(ViewIds.btn_lock).setOnClickListener(this::onLockClick);
        TextView licenseText = rootView.findViewById(ViewIds.license);
        licenseText.setOnClickListener(this::onLicenseClick);
        licenseText.setText(buildLicenseText());
    }

    /**
     * Stores the command under "arg_open_command", the key onCreate reads back; a null command
     * fails here with a NullPointerException instead of later in onCreate.
     */
    public static ConfirmAgeFragment newInstance(LockAccessCompatibleCommand openCommand){
        Preconditions.checkNotNull(openCommand, " command ");
        final Bundle args = new Bundle();
        args.putParcelable("arg_open_command", openCommand);
        final ConfirmAgeFragment fragment = new ConfirmAgeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void onCancelClick(View v) {
        disableClicksBriefly(v);
        // onDismissed is not declared in OnConfirmAge, so it comes from SmartTvFeatureCallbacks.
        listener.onDismissed();
    }

    private void onConfirmClick(View v) {
        disableClicksBriefly(v);
        presenter.confirm();
    }

    private void onLicenseClick(View v) {
        disableClicksBriefly(v);
        listener.openLicense();
    }

    private void onLockClick(View v) {
        disableClicksBriefly(v);
        listener.openLock();
    }

    // Underlines the last six characters of the license text.
    private SpannableString buildLicenseText() {
        // The resource string must be at least six characters long, or setSpan gets a negative
        // start; SPAN_EXCLUSIVE_INCLUSIVE lets text inserted at the very end join the underline.
        final String pattern = getString(StringResources.dialog_confirm_age_license);
        int len = pattern.length();
        final SpannableString spannable = new SpannableString(pattern);
        spannable.setSpan(new UnderlineSpan(), len  - 6, len, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Clearing clickable makes the view ignore further presses until the posted task restores it
     * 500 ms later, so a quick double press triggers only one action.
     */
    private void disableClicksBriefly(View v) {
        v.setClickable(false);
        v.postDelayed(() -> v.setClickable(true), 500);
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter is created in onActivityCreated, so this depends on onActivityCreated having
        // already run.
        presenter.pause();
    }

    @Override
    public void onActivityCreated(Bundle context) {
        super.onActivityCreated(context);
        final FragmentActivity activity = getActivity();
        // Any host activity that does not implement OnConfirmAge fails here, before the presenter
        // exists.
        if (activity instanceof OnConfirmAge) {
            this.listener = (OnConfirmAge) activity;
        } else {
            throw new IllegalStateException("Context must implement ConfirmAgeFragment.OnConfirmAge");
        }
        // Because the presenter is created here, onResume and onPause rely on onActivityCreated
        // having already run.
        presenter = new ConfirmAgePresenterImpl(RepositoryProvider.getAccountRepository(getActivity()),
                this);
    }


    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onConfirmed() {
        // Passes on the same command that was read from the arguments in onCreate.
        listener.onAgeConfirmed(command);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        bindViews(view);
    }

    @Override
    public void showContent() {
        hideLoader(content);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);
        Bundle args = getArguments();
        Preconditions.checkNotNull(args, " args ");
        // After this check the command is non-null for the fragment's lifetime; a fragment built
        // without newInstance fails here with a NullPointerException.
        command = args.getParcelable("arg_open_command");
        Preconditions.checkNotNull(command, " mOpenCommand ");
    }

    @Override
    public void showLoading() {
        showLoader(content);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_confirm_age, container, false);
    }

    @Override
    public void onConfirmError(Throwable throwable) {
        listener.showError(throwable);
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }

    @Override
    public void showEmpty() {

    }

    /**
     * Loader removal goes through showContent, which the presenter calls on both success and
     * error, so this method is left empty.
     */
    @Override
    public void hideLoading() {

    }

    /**
     * onDismissed, used by the cancel button, is inherited from SmartTvFeatureCallbacks;
     * onAgeConfirmed receives the same command passed to newInstance.
     */
    public interface OnConfirmAge extends SmartTvFeatureCallbacks {
        void openLicense();
        void showError(Throwable error);
        void onAgeConfirmed(LockAccessCompatibleCommand command);
        void openLock();
    }
}
