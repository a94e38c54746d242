/*
 * Dialog fragment that shows the no-devices message. It inflates its own layout, creates a
 * NoDevicesDialog presenter with itself as the view, and sends the close button to the host
 * activity's onDismissed. The host must implement SmartTvFeatureCallbacks; this is checked once
 * the activity is created, so a wrong host fails at that point rather than on the first click.
 */
package app.setup.nodevices;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import app.core.LayoutRes;
import app.dialog.SmartTvFeatureCallbacks;
import f.b.a.d.s0.b.dialog.DialogPresenter;
import f.b.a.d.s0.b.dialog.TextDialogFragment;

public class NoDevicesFragment extends TextDialogFragment implements Callbacks {
    /**
     * Event name handed to the presenter together with this view.
     */
    private static final String DIALOG_EVENT_SMARTTV_NO_DEVICES = "smarttv_nodevices";

    private SmartTvFeatureCallbacks callbacks;

    public static NoDevicesFragment newInstance() {
        return new NoDevicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_smarttv_no_devices, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The host is checked and stored here, which is why onCloseClicked calls callbacks without
        // a null check.
        if (activity instanceof SmartTvFeatureCallbacks)
            callbacks = (SmartTvFeatureCallbacks) activity;
        else
            throw new IllegalStateException("Context must implement SingleDialogInterface");
    }

    @Override
    protected DialogPresenter createPresenter() {
        return new NoDevicesDialog(this, DIALOG_EVENT_SMARTTV_NO_DEVICES);
    }

    @Override
    protected void onCloseClicked() {
        callbacks.onDismissed();
    }
}
