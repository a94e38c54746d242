/*
 * Shows one device so the user can rename or delete it. The device id arrives in the fragment
 * arguments, is read in onCreate and is handed to the presenter built in onViewCreated. The
 * presenter loads on each resume and answers through the DeviceView methods, which fill the name
 * field, toggle the delete button, show messages and close the screen. When DeviceUtils reports no
 * connection, rename and delete skip the presenter. They are wrapped as commands and passed to the
 * hosting activity's execute instead.
 */
package app.device.rename;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.galbero.tv.base.data.LocalDataStore;
import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.data.model.command.Command;
import com.galbero.tv.base.data.model.command.DeleteDeviceCommand;
import com.galbero.tv.base.data.model.command.UpdateDeviceNameCommand;
import com.galbero.tv.base.ui.view.CustomLoader;
import com.galbero.tv.base.ui.view.listener.EmptyTextWatcher;
import com.galbero.tv.base.util.AnalyticsTracker;
import com.galbero.tv.base.util.KeyboardUtils;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.network.DeviceUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.dialog.CloseableDialogFragment;

public class DeviceFragment extends CloseableDialogFragment
        implements DeviceView, View.OnClickListener {

    private String deviceId;

    private DeviceFragmentCallbacks callbacks;
    private DevicePresenter presenter;

    private EditText nameInput;
    
    private Button deleteButton;
    private CustomLoader loader;
    private View contentView;

    /**
     * Kept so that onDestroyView can detach the same listener from the name field.
     */
    private EmptyTextWatcher textWatcher;

    public DeviceFragment() {
        // Required empty public constructor
    }

    /**
     * @param deviceId The id of the device to be edited.
     * @return A new instance of fragment DeviceFragment.
     */
    public static DeviceFragment newInstance(String deviceId) {
        DeviceFragment fragment = new DeviceFragment();
        Bundle args = new Bundle();
        // The "device" key must match the key read back in onCreate, or deviceId stays null.
        args.putString("device", deviceId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, deviceId stays null, and that null is passed to the presenter and to
        // both requests.
        if (getArguments() != null) {
            deviceId = getArguments().getString("device");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_device, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The screen is reported to analytics under its toolbar title each time its view is
        // created.
        AnalyticsTracker.getInstance().addVisibleFlowScreen(getToolbarTitle());
        loader = view.findViewById(ViewIds.loader);
        contentView = view.findViewById(ViewIds.device_main_content);

        nameInput = view.findViewById(ViewIds.name_input_value);
        deleteButton = view.findViewById(ViewIds.device_name_delete_button);
        // Both buttons use this fragment as their listener, and onClick tells them apart by view
        // id.
        deleteButton.setOnClickListener(this);

        Button saveButton = view.findViewById(ViewIds.device_name_save_button);
        saveButton.setOnClickListener(this);

        textWatcher = new EmptyTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled only while the name field holds text, so the button cannot
                // submit an empty name. Its state before the first edit comes from the layout.
                saveButton.setEnabled(!TextUtils.isEmpty(s));
            }
        };
        nameInput.addTextChangedListener(textWatcher);

        UserRepository repository = RepositoryProvider.getBaseRepository(AppContainer.getContext());
        LocalDataStore dataManager = AppContainer.getRegistry().get(LocalDataStore.class);
        // The presenter is created here, after deviceId has been read in onCreate, because it captures
        // deviceId at construction.
        presenter = new DevicePresenterImpl(deviceId, dataManager, repository, this);
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.profile_device);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == ViewIds.device_name_delete_button) {
            requestDelete(deviceId);
        } else if (viewId == ViewIds.device_name_save_button) {
            requestUpdateName(deviceId, nameInput.getText().toString());
        }
    }

    @Override
    public void onDestroyView() {
        // The watcher captures saveButton from this view, so it is removed when the view is torn
        // down.
        nameInput.removeTextChangedListener(textWatcher);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        FragmentActivity activity = getActivity();
        // instanceof is also false for a null activity, so a missing host throws here too.
        if (!(activity instanceof DeviceFragmentCallbacks)) {
            throw new IllegalArgumentException(" Activity must implement Callbacks");
        }
        callbacks = (DeviceFragmentCallbacks) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        // Unlike in DevicesFragment, super.onPause runs before the presenter is paused. The
        // keyboard is hidden last.
        super.onPause();
        presenter.pause();
        KeyboardUtils.hideKeyboard(nameInput, getActivity());
    }

    @Override
    public void showLoading() {
        loader.show(contentView);
    }

    @Override
    public void showError() {

    }

    @Override
    public void showContent() {
        loader.hide(contentView);
    }

    @Override
    public void showEmpty() {

    }

    public void requestUpdateName(String deviceId, String name) {
        // When online, the rename goes through the presenter and its result comes back through
        // onUpdateSuccess or showUpdateError. When offline, it becomes an UpdateDeviceNameCommand,
        // tagged with the method name, that is given to the hosting activity.
        if (DeviceUtils.isOnline(getActivity())) {
            presenter.updateDeviceName(deviceId, name);
        } else {
            callbacks.execute(new UpdateDeviceNameCommand(
                    "DeviceFragment#updateDeviceName", deviceId, name
            ));
        }
    }

    @Override
    public void showDevice(Device device, boolean ownDevice) {
        // The name is filled only while the field is empty, so later emissions of the device do
        // not overwrite what the user has typed. The cursor is moved to the end and the keyboard
        // is opened only on that first fill.
        if (TextUtils.isEmpty(nameInput.getText())) {
            nameInput.setText(device.getName());
            nameInput.setSelection(nameInput.getText().length());
            KeyboardUtils.showKeyboard(nameInput, getActivity());
        }
        // The user's own device cannot be deleted here. The presenter decides ownership by
        // comparing iids.
        deleteButton.setEnabled(!ownDevice);
    }

    public void requestDelete(String deviceId) {
        // Same online check as requestUpdateName. When offline, the delete becomes a
        // DeleteDeviceCommand for the activity.
        if (DeviceUtils.isOnline(getActivity())) {
            presenter.deleteDevice(deviceId);
        } else {
            callbacks.execute(new DeleteDeviceCommand(
                    "DeviceFragment#deleteDevice", deviceId
            ));
        }
    }

    @Override
    public void showDeleteError() {
        // The snackbar needs both getView() and the base activity; if either is missing, the error is
        // dropped silently.
        if (getView() != null && getBaseActivity() != null) {
            SnackbarUtils.showGeneralError(getBaseActivity(), getView());
        }
    }

    @Override
    public void onUpdateSuccess() {
        if (getView() != null && getBaseActivity() != null) {
            SnackbarUtils.showDeviceNameUpdated(getBaseActivity(), getView());
        }
        // The screen closes only when isAdded() holds; otherwise it stays open after the success
        // message.
        if (isAdded()) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void showUpdateError() {
        if (getView() != null && getBaseActivity() != null) {
            SnackbarUtils.showGeneralError(getBaseActivity(), getView());
        }
    }

    @Override
    public void onDeviceDeleted(Device device) {
        // The device is null when the response carries no result. Then the snackbar is skipped,
        // but the screen still closes.
        if (getView() != null && getBaseActivity() != null && device != null) {
            SnackbarUtils.showDeviceNameDeleted(getBaseActivity(), getView(), device.getName());
        }
        if (isAdded()) {
            getActivity().onBackPressed();
        }
    }

    /**
     * Implemented by the hosting activity, which receives the commands built while offline.
     */
    public interface DeviceFragmentCallbacks {
        void execute(Command command);
    }

    @Override
    public void onDeviceUnavailable() {
        // Leaves the screen when the presenter reports that the device could not be loaded.
        if (isAdded()) {
            getActivity().onBackPressed();
        }
    }
}
