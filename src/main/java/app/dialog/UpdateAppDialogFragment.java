/*
 * Prompts the user to update the app and changes its layout based on two flags, force and
 * critical, read from the arguments in onCreate. A forced update inflates a separate layout. Only
 * a non-forced, non-critical update shows the later button. Confirm opens the store through
 * NavigationUtils, and later is forwarded to UpdateDialogCallbacks.onLaterClicked on the host
 * activity. onActivityCreated also sends an analytics event carrying the force flag.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.BradburyLogger;
import com.galbero.tv.base.util.NavigationUtils;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.fragments.BaseScreenFragment;

public class UpdateAppDialogFragment extends BaseScreenFragment implements View.OnClickListener {

    private static final String TAG = BradburyLogger.makeLogTag(UpdateAppDialogFragment.class);
    private UpdateDialogCallbacks callbacks;
    private boolean forceUpdate;
    private boolean criticalUpdate;

    public interface UpdateDialogCallbacks {
        void onLaterClicked();
    }

    /**
     * The force flag is stored under "extraUpdateType", which onCreate reads back into
     * forceUpdate.
     */
    public static UpdateAppDialogFragment newInstance(boolean forceUpdate, boolean isCritical) {
        UpdateAppDialogFragment fragment = new UpdateAppDialogFragment();
        Bundle args = new Bundle();
        args.putBoolean("extraUpdateType", forceUpdate);
        args.putBoolean("extraIsCritical", isCritical);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Reports whatever forceUpdate holds at this point; it is false until onCreate has read the
        // arguments.
        AnalyticsTracker.sendUpdateAvailable(getActivity(), forceUpdate);
        // This cast is unchecked, so a host that does not implement UpdateDialogCallbacks throws
        // ClassCastException here.
        callbacks = (UpdateDialogCallbacks) getActivity();

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getArguments();
        if(extras != null) {
            // Missing keys read as false, which selects the regular, postponable layout.
            forceUpdate = extras.getBoolean("extraUpdateType");
            criticalUpdate = extras.getBoolean("extraIsCritical");
        }
        BradburyLogger.logDebug(TAG, "mIsForceUpdate: " + forceUpdate
                + " mIsCriticalUpdate: " + criticalUpdate);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Depends on the flags read in onCreate; both default to false.
        final int layoutId = forceUpdate ? LayoutRes.fragment_update_force_app : LayoutRes.fragment_update_app;
        View view = inflater.inflate(layoutId, container, false);
        // update button
        Button updateBtn = (Button) view.findViewById(ViewIds.btn_confirm);
        updateBtn.setOnClickListener(this);

        // Example: force=false with critical=true still uses fragment_update_app, but without the
        // later button or the non-critical text.
        if(!forceUpdate && !criticalUpdate) {
            TextView forceUpdateTv = (TextView) view.findViewById(ViewIds.info_dialog_title);
            forceUpdateTv.setText(StringResources.fragment_update_app_text_update_non_critical);
            // a non-critical update can be postponed
            View laterButton = view.findViewById(ViewIds.btn_cancel);
            // The later button is made visible and wired only in this branch; otherwise it stays
            // as inflated and has no listener.
            laterButton.setVisibility(View.VISIBLE);
            laterButton.setOnClickListener(this);
        }
        return view;
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == ViewIds.btn_confirm) {
           onUpdateClicked();
        }else if(viewId == ViewIds.btn_cancel) {
            // Reached only when the later button was wired, which means the update is neither
            // forced nor critical.
            callbacks.onLaterClicked();
        }else{
            BradburyLogger.logWarning(TAG, "Unknown click by view "+view);
        }
    }

    private void onUpdateClicked(){
        // The store opens only while isAdded() is true.
        if(isAdded()) {
            NavigationUtils.openPlayMarket(getActivity());
        }
    }

    /**
     * Reports the argument value only after onCreate; before that it is false.
     */
    public boolean isForceUpdate(){
        return forceUpdate;
    }



}
