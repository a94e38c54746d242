/*
 * Shows the user's devices in a list, with one button that removes every device except the current
 * one. The presenter is built once the view exists, loads on each resume and is destroyed with the
 * view. It drives the fragment back through the DevicesView methods to fill the list, enable or
 * disable the remove button, and switch between loader, content and error. Taps on a device row go
 * to the hosting activity, which must implement DevicesFragmentCallbacks.
 */
package app.device.list;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galbero.tv.base.data.UserRepository;
import com.galbero.tv.base.data.model.app.Device;
import com.galbero.tv.base.ui.view.CustomLoader;
import com.galbero.tv.base.util.SnackbarUtils;
import com.galbero.tv.base.util.repository.RepositoryProvider;

import app.core.LayoutRes;
import app.core.StringResources;
import app.core.ViewIds;
import app.di.AppContainer;
import app.ui.adapter.DeviceListAdapter;
import app.dialog.CloseableDialogFragment;

import java.util.List;

public class DevicesFragment extends CloseableDialogFragment
        implements DevicesView, DeviceListAdapter.OnDeviceItemClickListener {

    private View contentView;
    private RecyclerView recyclerView;
    private DeviceListAdapter adapter;
    private CustomLoader loader;
    private DevicesFragmentCallbacks callbacks;
    private DevicesPresenter presenter;
    private View errorView;
    private View removeButton;

    public static DevicesFragment newInstance() {
        return new DevicesFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutRes.fragment_devices, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // bindViews runs before createPresenter, so every view field is set before the presenter
        // can call back into them.
        bindViews(view);
        createPresenter();
    }

    private void bindViews(View view) {
        contentView = view.findViewById(ViewIds.main_content);
        loader = view.findViewById(ViewIds.loader);
        errorView = view.findViewById(ViewIds.view_base_error_root);
        removeButton = view.findViewById(ViewIds.delete);
        // The button only forwards to the presenter. Whether it can be clicked is set by
        // enableRemoveOthers and disableRemoveOthers after each list load.
        removeButton.setOnClickListener(this::onRemoveClick);

        // The fragment is the adapter's click listener, so row taps arrive in onDeviceClicked.
        adapter = new DeviceListAdapter(DevicesFragment.this);
        recyclerView = view.findViewById(ViewIds.recycler);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);
    }

    private void onRemoveClick(View view) {
        presenter.removeOtherDevices();
    }

    private void createPresenter() {
        UserRepository repository = RepositoryProvider.getBaseRepository(AppContainer.getContext());
        presenter = new DevicesPresenterImpl(this, repository);
    }

    @Override
    public void onDeviceClicked(Device device) {
        // The device is opened only while isAdded() holds.
        if (isAdded()) {
            callbacks.openDevice(device.getIid());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        try {
            // A host activity that does not implement the callbacks interface fails here, with a
            // message naming that activity.
            callbacks = (DevicesFragmentCallbacks) getActivity();
        } catch (ClassCastException e) {
            throw new ClassCastException(getActivity().toString()
                    + " must implement DevicesFragment.Callbacks");
        }
    }

    @Override
    public void showDevices(List<DeviceListItem> devices) {
        adapter.setItems(devices);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume starts a fresh load of the device list.
        presenter.resume();
    }

    @Override
    public void showRemovedToast() {
        // The snackbar needs both the base activity and a view, so the message is dropped when
        // either is gone.
        if (getBaseActivity() != null && getView() != null) {
            SnackbarUtils.showDeviceDeleteCompleted(getBaseActivity(), getView());
        }
    }

    @Override
    public String getToolbarTitle() {
        return getString(StringResources.profile_devices);
    }

    @Override
    public void onPause() {
        // The presenter is paused before super.onPause(), the reverse of the order in onResume.
        presenter.pause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // The presenter was created in onViewCreated and holds this fragment as its view, so it is
        // destroyed before the view goes.
        presenter.destroy();
        super.onDestroyView();
    }

    @Override
    public void showLoading() {
        // The error view is hidden first, so a load started after showLoadError shows the loader
        // rather than the error.
        errorView.setVisibility(View.GONE);
        loader.show(contentView);
    }

    @Override
    public void hideLoading() {
        loader.hide(contentView);
    }

    @Override
    public void showLoadError() {
        // The error state hides both content and loader and leaves only the error view.
        contentView.setVisibility(View.GONE);
        loader.setVisibility(View.GONE);
        errorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void enableRemoveOthers() {
        removeButton.setEnabled(true);
    }

    @Override
    public void disableRemoveOthers() {
        removeButton.setEnabled(false);
    }

    /**
     * Implemented by the hosting activity, which receives the iid of the tapped device.
     */
    public interface DevicesFragmentCallbacks {
        void openDevice(String deviceId);
    }

}
