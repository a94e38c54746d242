/*
 * Presenter for one device's screen, with delete and rename requests.
 */
package app.device.rename;

import app.presenter.Presenter;

public interface DevicePresenter extends Presenter {
    void deleteDevice(String deviceId);
    void updateDeviceName(String deviceId, String name);
}
