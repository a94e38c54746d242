/*
 * Reports device brand, device, manufacturer and model from Build. In debug builds, brand returns
 * the configured version name and model returns the build type instead.
 */
package ru.valvonex.utils

import android.os.Build
import ru.valvonex.constants.GeneralConstants

object BrandModelProvider {
    @JvmStatic
    val brand: String
        get() = if (GeneralConstants.DevelopOptions.Build.debug) {
            GeneralConstants.DevelopOptions.Build.versionName
        } else Build.BRAND

    @JvmStatic
    val device: String
        get() = Build.DEVICE

    @JvmStatic
    val manufacturer: String
        get() = Build.MANUFACTURER

    @JvmStatic
    val model: String
        get() = if (GeneralConstants.DevelopOptions.Build.debug) {
            GeneralConstants.DevelopOptions.Build.buildType
        } else Build.MODEL
}
