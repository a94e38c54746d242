/*
 * Decides whether the current device matches a brand and an optional list of model substrings,
 * reading both from BrandModelProvider. isBrandModelMatch tests the brand as a case-insensitive
 * prefix and then defers to checkModelList. checkModelList returns a caller-chosen default for a
 * null or empty list; otherwise it asks containsDeviceModel for a case-insensitive substring
 * match.
 */
package ru.valvonex.model

import android.text.TextUtils
import java.util.Locale
import ru.valvonex.utils.BrandModelProvider

/**
 * Вспомогательный класс для подстановки изменения в зависимости от модели и бренда
 */

object BrandModelChecker {
    /**
     * Проверка брэнда и модели устройства
     */
    @JvmStatic
    fun isBrandModelMatch(brand: String, ms: Array<String>?, checkBrandOnly: Boolean): Boolean {
        var isBrandMatch = false
            val brandOfDevice: String? = BrandModelProvider.brand

            if (TextUtils.isEmpty(brandOfDevice) && !checkBrandOnly) {
                return false
            }
            // For example, a device brand "Samsung" matches brand "sam", because the check is a
            // prefix test that ignores case.
            if (brandOfDevice!=null && brandOfDevice.startsWith(brand, true)) {
                isBrandMatch = true
            } else if (checkBrandOnly) {
                // With checkBrandOnly true, a brand mismatch is not final: the model list decides,
                // and a null or empty list gives false.
                return checkModelList(ms, false)
            } // else isBrandMatch == false
            if (!isBrandMatch) {
                return false
            }

            // Once the brand matches, a null or empty list accepts any model.
            return checkModelList(ms, true)


    }

    private fun containsDeviceModel(ms: Array<String>): Boolean {
        val modelOfDevice = BrandModelProvider.model
        // When the device reports no model, only an empty entry in the list counts as a match.
        if (modelOfDevice == null || modelOfDevice.isEmpty()) {
            for (m in ms) {
                if (m.isEmpty()) {
                    return true
                }
            }
            return false
        }
        val modelLowerCase = modelOfDevice.lowercase(Locale.getDefault())
        for (m in ms) {
            if (!TextUtils.isEmpty(m)) {
                val modelConstraintLowerCase = m.lowercase(Locale.getDefault())
                // For example, device model "SM-G960F" matches the entry "sm-g96", since both are
                // lowercased and the entry only needs to be contained.
                if (modelLowerCase.contains(modelConstraintLowerCase)) {
                    return true
                }
            }
        }
        return false
    }

    private fun checkModelList(deviceModelArray: Array<String>?, defaultValue: Boolean): Boolean {
        return if (deviceModelArray == null || deviceModelArray.isEmpty()) {
            defaultValue
        } else {
            containsDeviceModel(deviceModelArray)
        }
    }
}
