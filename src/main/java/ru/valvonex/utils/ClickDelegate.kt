/*
 * Spreads touch delegation over several views: each view maps to a rectangle, and when the finger
 * lifts, the first rectangle containing the touch point clicks its view.
 */
package ru.valvonex.utils

import android.graphics.Rect
import android.view.MotionEvent
import android.view.TouchDelegate
import android.view.View

class ClickDelegate(bounds: Rect, delegateView: View) : TouchDelegate(bounds, delegateView) {

    private val delegateRects: HashMap<View, Rect> = HashMap()

    init {
        addDelegateView(bounds, delegateView)
    }

    fun addDelegateView(bounds: Rect, delegateView: View) {
        // Adding the same view again replaces its rectangle.
        delegateRects.put(delegateView, bounds)
    }

    /**
     * Consumes every down so that the up event arrives. On up, coordinates are truncated to ints,
     * and HashMap order decides which view wins when rectangles overlap. Cancel and all other
     * actions return false.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.getAction()) {
            MotionEvent.ACTION_DOWN -> {
                return true
            }
            MotionEvent.ACTION_UP -> {
                val x = event.getX().toInt()
                val y = event.getY().toInt()
                val iterator = delegateRects.keys.iterator()
                while (iterator.hasNext()) {
                    val delegateView = iterator.next()
                    val delegateRect = delegateRects.getValue(delegateView)

                    if (delegateRect.contains(x, y)) {
                        delegateView.performClick()

                        return true
                    }
                }
                return false
            }
            MotionEvent.ACTION_CANCEL -> return false
        }
        return false
    }
}
