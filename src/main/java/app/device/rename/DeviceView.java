/*
 * Callbacks the single-device presenter uses to show the loader, fill in the device, report rename
 * and delete results, and close the screen.
 */
package app.device.rename;

import com.galbero.tv.base.data.model.app.Device;

import app.presenter.PresenterView;

public interface DeviceView extends PresenterView {
    void showLoading();
    void showError();
    void showDeleteError();
    void onDeviceDeleted(Device device);
    void onDeviceUnavailable();
    void showDevice(Device device, boolean ownDevice);
    void onUpdateSuccess();
    void showUpdateError();
}
