/*
 * Shows a notice about a smart TV connection with close and don't-show-again buttons. Both buttons
 * end by calling SmartTvFeatureCallbacks.onDismissed on the host activity, which onActivityCreated
 * requires to implement that interface. Don't-show-again first stores false through
 * ServiceIntents.saveShowSmartTvConnected.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.service.command.ServiceIntents;

import app.core.LayoutRes;
import app.core.ViewIds;
import app.ui.fragments.BaseScreenFragment;

public class SmartTvConnectedDialogFragment extends BaseScreenFragment {

    private SmartTvFeatureCallbacks callbacks;

    public static SmartTvConnectedDialogFragment newInstance() {
        return new SmartTvConnectedDialogFragment();
    }

    private void onCloseClicked() {
        callbacks.onDismissed();
    }

    private void onDontShowAgainClicked() {
        // Stores false before notifying the host, and after that takes the same path as the close
        // button.
        ServiceIntents.saveShowSmartTvConnected(getContext(), false);
        callbacks.onDismissed();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.dialog_smarttv_connected, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // The callback is checked once here and then used by both click handlers without null
        // checks.
        if(activity instanceof SmartTvFeatureCallbacks) {
            callbacks = (SmartTvFeatureCallbacks) activity;
        }else{
            throw new IllegalArgumentException("Activity must implement SmarttvFeatureDialogFragment.Callbacks");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        View dontShowAgainButton = view.findViewById(ViewIds.btn_dont_show_again);
        dontShowAgainButton.setOnClickListener(v -> onDontShowAgainClicked());

        View closeButton = view.findViewById(ViewIds.btn_close);
        closeButton.setOnClickListener(v -> onCloseClicked());
    }
}
