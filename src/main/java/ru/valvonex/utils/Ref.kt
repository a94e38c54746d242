package ru.valvonex.utils

/**
 * value can change only through take(), which sets it to null.
 */
class Ref<T: Any>(value: T?) {
    var value: T? = value
        private set

    // Returns the held value and clears the reference
    fun take(): T? {
        val current = value
        value = null
        return current
    }
}
