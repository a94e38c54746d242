/*
 * Callbacks the device-list presenter uses to fill the list, toggle removal, and show loading,
 * errors and success.
 */
package app.device.list;

import java.util.List;

public interface DevicesView {
    void enableRemoveOthers();
    void disableRemoveOthers();

    void showDevices(List<DeviceListItem> devices);
    void showLoading();
    void hideLoading();
    void showLoadError();
    void showRemovedToast();
}
