/*
 * Forwards analytics calls to one settable delegate. Each static method does nothing while
 * delegate is null, so any call made before a delegate is set is dropped.
 */
package ru.valvonex.utils

import android.os.Bundle

object Analytics {
    @JvmField
    var delegate: AnalyticsDelegate? = null

    interface AnalyticsDelegate {
        fun logParameters(parameters: Iterable<Map.Entry<String, String>>)
        fun logEvent(event: String?, extras: Bundle?)
        fun logEventWithKeyValues(event: String?, keyValues: Array<out Any?>)
        fun logMessage(message: String?)
        fun logException(e: Throwable?)
    }

    @JvmStatic
    fun logParameters(parameters: Iterable<Map.Entry<String, String>>) {
        delegate?.logParameters(parameters)
    }

    @JvmStatic
    fun logEvent(event: String?, extras: Bundle?) {
        delegate?.logEvent(event, extras)
    }

    @JvmStatic
    fun logEventWithKeyValues(event: String?, vararg keyValues: Any?) {
        // The vararg values reach the delegate as a single array.
        delegate?.logEventWithKeyValues(event, keyValues)
    }

    @JvmStatic
    fun logMessage(message: String?) {
        delegate?.logMessage(message)
    }

    @JvmStatic
    fun logException(e: Throwable?) {
        delegate?.logException(e)
    }
}
