/*
 * Shows the same alert layout and force-check flow as the command variant, but for an indent that
 * is being processed. Arguments hold a title, a button title and the indent id. onActivityCreated
 * binds the host as listener and creates the presenter. Both buttons share one click handler that
 * dispatches by view id. A confirmed indent goes to onIndentReady, with no command attached.
 */
package f.b.a.d.s0.b.alertstatus;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galbero.tv.base.data.model.app.Indent;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.fragments.LoaderFragment;

public class ProcessingStatusFragment extends LoaderFragment implements View.OnClickListener, AlertStatusView {

    /**
     * Host callbacks; the activity must implement this or onActivityCreated throws
     * IllegalStateException.
     */
    public interface OnProcessingStatusListener {
        void onIndentReady(final Indent indent);
        void onProcessingStatusCancel();
    }

    private static final String EXTRA_TITLE = "extra_title";
    private static final String EXTRA_BTN_TITLE = "extra_btn_title";
    private static final String EXTRA_INDENT_ID = "extra_indent_id";

    private OnProcessingStatusListener listener;

    private String title;
    private int indentId;
    private ForceCheckPresenter presenter;

    private View contentView;

    /**
     * Packs the title, button title and indent id into the argument bundle that onCreate reads.
     */
    public static ProcessingStatusFragment newInstance(final String title, final String btnTitle, final int indentId) {
        ProcessingStatusFragment fragment = new ProcessingStatusFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_TITLE, title);
        args.putString(EXTRA_BTN_TITLE, btnTitle);
        args.putInt(EXTRA_INDENT_ID, indentId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        androidx.fragment.app.FragmentActivity activity = getActivity();
        if (!(activity instanceof OnProcessingStatusListener)) {
            throw new IllegalStateException("Activity must implement OnProcessingStatusListener");
        }
        listener = (OnProcessingStatusListener) activity;
        // The presenter is created here, so forceCheck from onClick relies on this having run
        // first.
        presenter = new ForceCheckPresenterImpl(RepositoryProvider.getAccountRepository(getActivity()), this);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Missing arguments leave title null and indentId 0, and 0 would then be passed to
        // forceCheck.
        if (bundle != null) {
            title = bundle.getString(EXTRA_TITLE);
            bundle.getString(EXTRA_BTN_TITLE);
            indentId = bundle.getInt(EXTRA_INDENT_ID);
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(LayoutRes.fragment_video_alert_status, viewGroup, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Both buttons use this fragment as their listener, and onClick tells them apart by id.
        view.findViewById(ViewIds.btn_confirm).setOnClickListener(this);
        view.findViewById(ViewIds.btn_cancel).setOnClickListener(this);
        ((TextView) view.findViewById(ViewIds.tv_error_text)).setText(title);
        contentView = view.findViewById(ViewIds.video_alert_status_content);
    }

    @Override
    public void onClick(View v) {
        final int viewId = v.getId();
        // Any other view id falls through both branches and does nothing.
        if (viewId == ViewIds.btn_confirm) {
            presenter.forceCheck(indentId);
        } else if (viewId == ViewIds.btn_cancel) {
            listener.onProcessingStatusCancel();
        }
    }

    @Override
    public void showLoading() {
        // Covers contentView with the loader; contentView is set in onViewCreated.
        showLoader(contentView);
    }

    @Override
    public void showContent() {
        hideLoader(contentView);
    }

    @Override
    public void showIndent(final Indent indent) {
        // Reached when the presenter finds the indent on or pending off.
        listener.onIndentReady(indent);
    }

    @Override
    public void showEmpty() {
        // Empty and error only hide the loader, leaving the title text visible.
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
