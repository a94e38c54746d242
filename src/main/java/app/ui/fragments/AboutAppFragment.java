/*
 * Shows the about screen as a closeable dialog with rate, feedback and logging rows and the app
 * version, and passes each row's tap to the host activity through AboutListener. The activity is
 * bound in onActivityCreated and must implement AboutListener, or an IllegalArgumentException is
 * thrown. The click handlers call that listener, so they depend on the binding being done first.
 * Each handler first makes the tapped view unclickable for half a second to absorb repeated taps.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galbero.tv.base.util.AnalyticsTracker;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppConstants;
import app.dialog.CloseableDialogFragment;

public class AboutAppFragment extends CloseableDialogFragment {
    /**
     * Set from the host activity in onActivityCreated and null until then; every click handler
     * dereferences it.
     */
    private AboutListener listener;

    public interface AboutListener {

        void onRateRequested();

        void onFeedbackRequested();

        void onLoggingRequested();

    }

    private void onFeedbackClick(View v) {
        disableClicksBriefly(v);
        listener.onFeedbackRequested();
    }

    /**
     * Clickability comes back 500 ms later through a runnable posted on the same view, so a second
     * tap within that window reaches no handler.
     */
    private void disableClicksBriefly(View view) {
        view.setClickable(false);
        view.postDelayed(() -> view.setClickable(true), 500);
    }

    private void onLoggingClick(View v) {
        disableClicksBriefly(v);
        listener.onLoggingRequested();
    }

    public static AboutAppFragment newInstance() {
        return new AboutAppFragment();
    }

    private void onRateClick(View v) {
        disableClicksBriefly(v);
        listener.onRateRequested();
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.profile_about);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Class<AboutListener> type = AboutListener.class;
        final androidx.fragment.app.FragmentActivity activity = getActivity();

        if (!type.isInstance(activity)) {
            throw new IllegalArgumentException(" Activity must implement OnOpenPageSelected");
        }
        listener = (AboutListener) activity;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Records the open event and adds the toolbar title to the tracked flow each time the view
        // is created, not only on the first creation.
        AnalyticsTracker.sendAboutAppOpen(getActivity());
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());

        view.findViewById(ViewIds.rate_btn_layout).setOnClickListener(this::onRateClick);
        ((RelativeLayout) view.findViewById(ViewIds.feedback_btn_layout)).setOnClickListener(this::onFeedbackClick);
        view.findViewById(ViewIds.logging_btn_layout).setOnClickListener(this::onLoggingClick);


        final TextView versionView = (TextView) view.findViewById(ViewIds.tv_app_version);
        // Builds the label, one space, then VERSION_NAME.
        versionView.setText(String.format("%s %s", getString(StringResources.about_app_version_short), AppConstants.VERSION_NAME));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_about_app, container, false);
    }
}
