/*
 * Screen that shows whether device log sending is on and lets the user toggle it. onViewCreated
 * binds the views, creates the presenter with the base repository, wires the action button to
 * toggleLogging and the close button to a back press. On each resume the presenter loads the
 * current config and drives this screen through showProgress, setLoggingEnabled, hideProgress and,
 * on failure, showError.
 */
package app.ui.logging;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.fragments.LoaderFragment;

public class LoggingFragment extends LoaderFragment implements LoggingView {

    private View content;
    private Button actionButton;
    private TextView hintText;
    private LoggingPresenter presenter;

    public static LoggingFragment newInstance() {
        return new LoggingFragment();
    }

    @Override
    public void setLoggingEnabled(boolean enabled) {
        // When enabled, the second hint and the disable label are shown; otherwise the first hint
        // and the enable label.
        hintText.setText(enabled ? StringResources.enable_logging_fragment_hint_2 :
                StringResources.enable_logging_fragment_hint_1);
        actionButton.setText(enabled? StringResources.enable_logging_fragment_btn_action_disable:
                StringResources.enable_logging_fragment_btn_action_enable);
    }

    @Override
    public void onPause() {
        super.onPause();
        // presenter is assigned only in onViewCreated, so this depends on onViewCreated having
        // already run.
        presenter.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(ViewIds.enable_logging_content);
        hintText = view.findViewById(ViewIds.enable_logging_hint);
        actionButton = view.findViewById(ViewIds.btn_enable_logging_action);
        // Closing sends a back press to the host activity.
        view.findViewById(ViewIds.btn_enable_logging_close).setOnClickListener(v -> getActivity().onBackPressed());
        UserRepository baseRepository = RepositoryProvider.getBaseRepository(getActivity());
        // A new presenter is created each time the view is created; onResume and onPause use
        // whichever instance is current.
        presenter = new LoggingPresenterImpl(getActivity(), baseRepository, this);
        actionButton.setOnClickListener(v -> presenter.toggleLogging());
    }

    @Override
    public void hideProgress() {
        hideLoader(content);
    }

    @Override
    public void showProgress() {
        showLoader(content);
    }

    /**
     * Errors use the loader's error display.
     */
    @Override
    public void showError() {
        showLikeError();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_enable_logging, container, false);
    }

    @Override
    public String getToolbarTitle() {
        // This screen supplies no toolbar title.
        return null;
    }
}
