/*
 * Plain mutable holder for app version, Android version, model and device strings, with no
 * serialization annotations or parcel support. DeviceRegistrationModel imports a different
 * DeviceInfo from the util package, not this one.
 */
package com.galbero.tv.base.data.model.app;

public class DeviceInfo {

    private String mAppVersion;
    private String mAndroidVersion;
    private String mModel;
    private String mDevice;

    public String getAndroidVersion() {
        return mAndroidVersion;
    }

    public String getAppVersion() {
        return mAppVersion;
    }

    public String getDevice() {
        return mDevice;
    }

    public String getModel() {
        return mModel;
    }

    public void setAndroidVersion(String androidVersion) {
        mAndroidVersion = androidVersion;
    }

    public void setAppVersion(String appVersion) {
        mAppVersion = appVersion;
    }

    public void setDevice(String device) {
        mDevice = device;
    }

    public void setModel(String model) {
        mModel = model;
    }
}
