/*
 * Builds a Bundle of device details from AppPreferences, adding the render device name and the
 * install id each only when it is non-null, so if both are missing the returned Bundle is empty.
 */
package com.galbero.logger.sysinfo;

import android.content.Context;
import android.os.Bundle;

import com.galbero.tv.base.util.AppPreferences;

public final class DeviceInfo {
    public static Bundle buildInfoBundle(Context context) {
        Bundle devinfo = new Bundle();

        String renderName = AppPreferences.getRenderName(context);
        if (renderName != null)
            devinfo.putString("Render device name", renderName);
        String installId = AppPreferences.getInstallId(context);
        if (installId != null)
            devinfo.putString("InstallId", installId);

        return devinfo;
    }
}
