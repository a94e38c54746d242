/*
 * Dialog fragment that introduces the smart-TV feature. It inflates its own layout, creates a
 * SmarttvFeatureDialog presenter with itself as the view, and sends the close button to the host
 * activity's onDismissed. The host must implement SmartTvFeatureCallbacks; this is checked when
 * the activity is created, and a wrong host throws IllegalArgumentException.
 */
package app.setup.smarttv;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.LayoutRes;
import app.dialog.SmartTvFeatureCallbacks;
import f.b.a.d.s0.b.dialog.DialogPresenter;
import f.b.a.d.s0.b.dialog.TextDialogFragment;

public class SmarttvFeatureFragment extends TextDialogFragment implements Callbacks {
    /**
     * Event name handed to the presenter together with this view.
     */
    private static final String DIALOG_EVENT_SMARTTV_FIRST = "smarttv_first";

    private SmartTvFeatureCallbacks callbacks;

    public static SmarttvFeatureFragment newInstance() {
        return new SmarttvFeatureFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_smarttv_feature, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        if (activity instanceof SmartTvFeatureCallbacks)
            callbacks = (SmartTvFeatureCallbacks) activity;
        else
            throw new IllegalArgumentException("Activity must implement SmarttvFeatureDialogFragment.Callbacks");
    }

    @Override
    protected DialogPresenter createPresenter() {
        return new SmarttvFeatureDialog(this, DIALOG_EVENT_SMARTTV_FIRST);
    }

    @Override
    protected void onCloseClicked() {
        // Close does nothing when no host was stored.
        if (callbacks != null)
            callbacks.onDismissed();
    }
}
