/*
 * Hides the status and navigation bars of the attached activity by setting system UI visibility
 * flags on its decor view. UiListener keeps them hidden: whenever visibility changes while the
 * hidden flags are still the last request, it applies them again.
 */
package ru.valvonex.tools.view.systemui

import android.app.Activity
import android.view.View
import android.view.Window

open class SystemUiHider : ISystemUiHider {
    /**
     * Last requested flags; with no activity attached they are stored but nothing is applied.
     */
    private var uiFlags = 0
    private var activity: Activity? = null

    private val window: Window?
        get() = this.activity?.window

    private val decorView: View?
        get() = this.window?.decorView

    private fun setUiFlags(flags: Int) {
        uiFlags = flags
        decorView?.setSystemUiVisibility(uiFlags)
    }

    open fun hide() {
        setUiFlags(HIDDEN_UI_FLAGS)
    }

    private inner class UiListener : View.OnSystemUiVisibilityChangeListener {
        override fun onSystemUiVisibilityChange(visibility: Int) {
            // Hide the system UI again while the hidden state is requested
            if (uiFlags == HIDDEN_UI_FLAGS) {
                hide()
            }
        }
    }

    companion object {
        /**
         * Immersive sticky, fullscreen and hidden navigation, plus layout flags so content is laid
         * out as if the bars were absent.
         */
        private const val HIDDEN_UI_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                View.SYSTEM_UI_FLAG_LOW_PROFILE
    }
}
