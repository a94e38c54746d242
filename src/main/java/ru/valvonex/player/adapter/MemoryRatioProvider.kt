/*
 * Returns a memory ratio for the current device: 0.05 when DeviceUtils.getBrandModel() equals
 * CINEMOOD ignoring case, otherwise 0.3.
 */
package ru.valvonex.player.adapter

import ru.valvonex.utils.DeviceUtils

/**
 * Хранилище коэффициентов памяти для моделей устройств.
 */
object MemoryRatioProvider {
    @JvmStatic
    fun getMemoryRatio(): Float {
        for (devices in Devices.values()) {
            val deviceModel: String = DeviceUtils.getBrandModel()
            // This needs a whole-string match, so a model string that only contains "cinemood"
            // gets the DEFAULT ratio.
            if (deviceModel.equals(devices.name, ignoreCase = true)) {
                return devices.ratio
            }
        }
        return Devices.DEFAULT.ratio
    }

    private enum class Devices(val ratio: Float) {
        CINEMOOD(0.05f),
        DEFAULT(0.3f)
    }
}
