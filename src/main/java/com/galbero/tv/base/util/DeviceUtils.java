/*
 * Maps the device id string resource to the matching asset folder constant for phone or tablet.
 */
package com.galbero.tv.base.util;

import android.content.Context;

import app.core.StringResources;

import app.di.AppConstants;

public class DeviceUtils  {

    public static String getDeviceTypeFolder(Context context) {
        final String deviceId = context.getString(StringResources.bradbury_device_id);

        switch (deviceId) {
            case "android_phone":
                return AppConstants.PHONE_FOLDER;
            case "android_tablet":
                return AppConstants.TABLET_FOLDER;
            default:
                // Any other resource value throws instead of returning a folder.
                throw new UnsupportedOperationException("Unsupported deviceId: " + deviceId);
        }
    }

}
