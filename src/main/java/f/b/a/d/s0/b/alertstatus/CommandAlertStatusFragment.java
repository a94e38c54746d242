/*
 * Shows an alert screen with a title, a confirm button and a cancel button, and reports the
 * outcome to the host activity. The factory packs the title, indent id and optional command into
 * the arguments, and onCreate reads them back. onActivityCreated binds the activity as listener
 * and builds the presenter, and onViewCreated wires the buttons. Confirm asks the presenter to
 * force-check the indent, which drives showLoading and showContent over contentView and calls
 * showIndent on success. showIndent forwards the indent together with the stored command. Cancel
 * goes straight to the listener without the presenter.
 */
package f.b.a.d.s0.b.alertstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.fragments.LoaderFragment;

public class CommandAlertStatusFragment extends LoaderFragment implements AlertStatusView {

    /**
     * Callbacks the host activity must implement; onActivityCreated throws if it does not.
     */
    public interface OnAlertStatusListener {
        void onIndentConfirmed(final Indent indent, Command command);

        void onAlertStatusCancel();
    }

    /**
     * Argument keys; onCreate reads back exactly these three.
     */
    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_INDENT_ID = "extra_indent_id";
    private static final String EXTRA_COMMAND = "extra_command";

    /**
     * The host activity, cast and stored in onActivityCreated; the click and showIndent paths
     * dereference it.
     */
    private OnAlertStatusListener listener;

    private String title;
    private int indentId;
    private Command command;
    private ForceCheckPresenter presenter;

    private View contentView;

    @Deprecated
    public static CommandAlertStatusFragment newInstance(final String title, final int indentId) {
        return newInstanceWithCommand(title, indentId, null);
    }

    /**
     * The command goes in as a Parcelable and may be null; title and indentId are stored as given.
     */
    public static CommandAlertStatusFragment newInstanceWithCommand(final String title, final int indentId, final Command command) {
        CommandAlertStatusFragment fragment = new CommandAlertStatusFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putInt(EXTRA_INDENT_ID, indentId);
        args.putParcelable(EXTRA_COMMAND, command);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return layoutInflater.inflate(LayoutRes.fragment_video_alert_status, viewGroup, false);
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        androidx.fragment.app.FragmentActivity activity = getActivity();
        // A null activity also fails the instanceof test and so throws as well.
        if (!(activity instanceof OnAlertStatusListener)) {
            throw new IllegalStateException("Activity must implement OnAlertStatusListener");
        }
        listener = (OnAlertStatusListener) activity;
        // The presenter is null until this runs, and onResume and onPause dereference it without a check.
        presenter = new ForceCheckPresenterImpl(RepositoryProvider.getAccountRepository(getActivity()), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(false);

        final Bundle bundle = getArguments();
        // Without arguments the fields keep their defaults: title null, indentId 0 and command
        // null.
        if (bundle != null) {
            title = bundle.getString(EXTRA_TITLE);
            indentId = bundle.getInt(EXTRA_INDENT_ID);
            command = bundle.getParcelable(EXTRA_COMMAND);
        }
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // indentId is read when the button is clicked, so it is the value that onCreate stored.
        view.findViewById(ViewIds.btn_confirm).setOnClickListener(v -> presenter.forceCheck(indentId));
        view.findViewById(ViewIds.btn_cancel).setOnClickListener(v -> listener.onAlertStatusCancel());
        ((TextView) view.findViewById(ViewIds.tv_error_text)).setText(title);
        // The loader methods pass contentView, which is null until onViewCreated has run.
        contentView = view.findViewById(ViewIds.video_alert_status_content);
    }

    @Override
    public void showLoading() {
        // Puts the loader over the content area while the presenter's lookup runs.
        showLoader(contentView);
    }

    @Override
    public void showContent() {
        hideLoader(contentView);
    }

    @Override
    public void showIndent(final Indent indent) {
        // Forwards the indent with the command taken from the arguments.
        listener.onIndentConfirmed(indent, command);
    }

    @Override
    public void showEmpty() {
        // Empty and error states only hide the loader and leave the alert text as it was.
        showContent();
    }

    public void showError() {
        showContent();
    }

    @Override
    public String getToolbarTitle() {
        return "";
    }
}
