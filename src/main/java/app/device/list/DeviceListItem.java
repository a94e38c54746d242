/*
 * Holds one row of the device list. A row is either a device, marked as the current or another
 * device, or a header that carries only a string resource id. Each factory sets just the fields
 * its kind of row uses.
 */
package app.device.list;

import com.galbero.tv.base.data.model.app.Device;

public class DeviceListItem {

    // 0: other device, 1: current device, 2: header text
    private int type;
    private Device device;
    private int textRes;

    private DeviceListItem() {
    }

    public static DeviceListItem ofDevice(Device device, boolean currentDevice) {
        DeviceListItem item = new DeviceListItem();
        item.type = currentDevice ? 1 : 0;
        item.device = device;
        return item;
    }

    public static DeviceListItem ofHeader(int textRes) {
        DeviceListItem item = new DeviceListItem();
        item.type = 2;
        item.textRes = textRes;
        return item;
    }

    public Device getDevice() {
        return device;
    }

    public int getTextRes() {
        return textRes;
    }

    public int getType() {
        return type;
    }
}
