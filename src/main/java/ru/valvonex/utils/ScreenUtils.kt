/*
 * Holds a screen rotation enum: UNKNOWN plus four orientations.
 */
package ru.valvonex.utils

object ScreenUtils {
    enum class ScreenRotation {
        UNKNOWN,
        PORTRAIT,
        LANDSCAPE,
        REVERSE_PORTRAIT,
        REVERSE_LANDSCAPE
    }
}
