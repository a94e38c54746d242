/*
 * Decides whether MRAID ads may be used. They are off when the static switch is cleared, when a
 * remote device controller reports itself available, or when the version info is missing or
 * disables MRAID.
 */
package ru.valvonex.player.adv;

import ru.valvonex.models.VersionInfo;
import ru.valvonex.player.cast.RemoteDeviceController;

public class MraidUtils {

    private static boolean mraidEnabled = true;

    private static boolean isMraidDisabled(final VersionInfo versionInfo, final RemoteDeviceController remoteDeviceController) {
        // && binds tighter than ||, so isAvailable is only asked of a non-null controller, and a
        // null versionInfo stops evaluation before parameters is read.
        return !mraidEnabled ||
               remoteDeviceController != null && remoteDeviceController.isAvailable() ||
               versionInfo == null || !versionInfo.parameters.enableMraid;
    }

    public static boolean isMraidEnabled(final VersionInfo versionInfo, final RemoteDeviceController remoteDeviceController) {
        return !isMraidDisabled(versionInfo, remoteDeviceController);
    }
}
