/*
 * Declares the storage operations for Device records: wiping and bulk-inserting them, one-shot
 * reads by id or group, a count over a list of ids, io.reactivex.Flowable streams of all devices
 * or one device, a single delete, and a rename.
 */
package com.galbero.tv.base.data.db;

import com.galbero.tv.base.data.model.app.Device;

import java.util.List;

public interface DeviceDao {
    void deleteAll();

    void insertAll(List<Device> devices);

    List<Device> getAll();

    io.reactivex.Flowable<List<Device>> observeAllDevices();

    io.reactivex.Flowable<Device> observeDevice(String deviceId);

    public int countDevices(List<String> ids);

    public void deleteDevice(String id);

    public Device getDevice(String deviceId);

    public List<Device> getDevicesByGroup(String group);

    void updateDeviceName(String deviceId, String name);
}
