/*
 * Presenter for the device list, with a request to remove other devices.
 */
package app.device.list;

import app.presenter.Presenter;

public interface DevicesPresenter extends Presenter {

    void removeOtherDevices();

}
