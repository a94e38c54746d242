package com.galbero.tv.base.util;

import android.os.Build;

public class DeviceInfo {
    /**
     * Возвращает строковое наименование устройства
     * в виде "DEVICE_MODEL".
     */
    public static String getDeviceName() {
        // Device and model are joined by an underscore, which is not escaped inside either value.
        return Build.DEVICE.concat("_").concat(Build.MODEL);
    }
}
