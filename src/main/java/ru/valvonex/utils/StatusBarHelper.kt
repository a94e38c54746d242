/*
 * Records the top system window inset and hands it to each listener in the set. The insets
 * callback stores the value, then notifies through Assert.runSafely, reaching listeners by weak
 * reference.
 */
package ru.valvonex.utils

import android.view.View
import android.view.WindowInsets
import java.lang.ref.WeakReference

@Suppress("DEPRECATION")
object StatusBarHelper {
    private var statusBarHeight: Int = 0
    /**
     * WeakReference compares by identity, so wrapping one listener twice adds two entries.
     */
    private val listeners = HashSet<WeakReference<StatusBarHeightListener>>()

    // Stores the top system inset and notifies listeners on the UI thread.
    private object ContentInsetsListener : View.OnApplyWindowInsetsListener {
        override fun onApplyWindowInsets(v: View, insets: WindowInsets): WindowInsets {
            // Null root insets, as on a detached view, give 0.
            val topHeight = v.rootWindowInsets?.systemWindowInsetTop ?: 0
            statusBarHeight = topHeight
            Assert.runSafely(ApplyInsetsRunnable)
            return insets
        }
    }

    private object ApplyInsetsRunnable : Runnable {
        override fun run() { notifyListeners() }
    }

    private fun notifyListeners() {
        for (listener in listeners) {
            notifyListener(listener)
        }
    }

    private fun notifyListener(reference: WeakReference<StatusBarHeightListener>) {
        // A cleared reference skips the call.
        Assert.runSafely(Runnable { reference.get()?.onStatusBarHeightChanged(statusBarHeight) })
    }

    interface StatusBarHeightListener {
        fun onStatusBarHeightChanged(statusBarHeight: Int)
    }
}
