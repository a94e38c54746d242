/*
 * Asks the user to confirm turning off a service and reports the choice to the host. newInstance
 * packs id, name and cost into the arguments, and onCreate reads the id and name back.
 * onCreateView builds the prompt from the name and sets this fragment as the listener on both
 * buttons. onClick then routes by view id to ServiceTurnOffCallbacks, which onActivityCreated
 * requires the activity to implement.
 */
package app.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.util.BradburyLogger;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.ui.fragments.BaseScreenFragment;

public class ServiceTurnOffDialogFragment extends BaseScreenFragment implements View.OnClickListener  {

    private static final String TAG = BradburyLogger.makeLogTag(ServiceTurnOffDialogFragment.class);
    private String serviceName;
    /**
     * Holds -1 when the arguments lack the id key, and that value is passed unchanged to
     * onConfirmTurnOff.
     */
    private int serviceId;

    private ServiceTurnOffCallbacks callbacks;

    public static ServiceTurnOffDialogFragment newInstance(int id, String name, double cost) {
        Bundle args = new Bundle();
        args.putInt("extra_service_id", id);
        args.putString("extra_service_name", name);
        args.putDouble("extra_cost", cost);

        ServiceTurnOffDialogFragment dialog = new ServiceTurnOffDialogFragment();
        dialog.setArguments(args);
        return dialog;
    }

    public interface ServiceTurnOffCallbacks {
        void onConfirmTurnOff(String serviceName, int serviceId);

        void onCancelTurnOff();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // isInstance returns false for a null activity, so a missing activity also ends in the
        // exception below.
        boolean implementsInterface = ServiceTurnOffCallbacks.class.isInstance(activity);
        if(implementsInterface) {
            callbacks = (ServiceTurnOffCallbacks) activity;
        }else{
            throw new IllegalArgumentException(" Activity must implement OnAuthInfo");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are used without a null check, so the fragment must be built through
        // newInstance or onCreate throws NullPointerException.
        Bundle args = getArguments();
        serviceId = args.getInt("extra_service_id", -1);
        double cost = args.getDouble("extra_cost", 0);
        serviceName = args.getString("extra_service_name");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutRes.fragment_service_turn_off, container, false);
        TextView prompt = (TextView) view.findViewById(ViewIds.info_dialog_title);
        // serviceName comes from onCreate. When it is null, the generic caption is used instead of the
        // formatted one.
        if (serviceName == null){
            prompt.setText(StringResources.fragment_service_off_caption_text_empty);
        }else {
            prompt.setText(getString(StringResources.fragment_service_off_caption_text, serviceName));
        }
        // Both buttons share this listener; onClick tells them apart by view id.
        view.findViewById(ViewIds.btn_confirm).setOnClickListener(this);
        view.findViewById(ViewIds.btn_cancel).setOnClickListener(this);
        return view;
    }


    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if(viewId == ViewIds.btn_confirm) {
            callbacks.onConfirmTurnOff(serviceName, serviceId);
        }else if(viewId == ViewIds.btn_cancel){
            callbacks.onCancelTurnOff();
        }else{
            // Clicks from any other view are only logged and reach no callback.
            BradburyLogger.logWarning(TAG, "Unknown click by view "+view);
        }
    }
}
