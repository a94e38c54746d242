/*
 * Holds a touch lock flag that UnlockTouchRunnable clears when it runs.
 */
package ru.valvonex.tools.view

class PlayerVolumeGestureHandler {
    private var touchLocked = false

    private inner class UnlockTouchRunnable : Runnable {
        override fun run() {
            touchLocked = false
        }
    }

    companion object
}
